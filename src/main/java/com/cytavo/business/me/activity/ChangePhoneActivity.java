/*
 * Lets the user bind a phone number when the stored user has none, or replace the stored one,
 * after verifying it with an SMS code. onCreate gets the database, cache and input-method helpers,
 * then runs initViews, initState and initListeners in that order, because the later steps use the
 * views and currentUser set by the earlier ones. Both the code request and the bind first go
 * through checkPhoneAccount, whose action argument picks sendAuthCode or bindPhone once the server
 * answers code 0. A sent code starts a Timer whose ticks reach countdownHandler to drive the
 * resend button. A successful bind rewrites the stored user and the cached login record, then
 * switches the screen to change mode.
 */
package com.cytavo.business.me.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.login.bean.LoginResponseBean;
import com.cytavo.business.login.bean.SendLoginCaptchaResponseBean;
import com.cytavo.business.me.bean.BindPhoneRequestBean;
import com.cytavo.business.request.MeApi;
import com.cytavo.business.i.LoginApi;
import com.cytavo.business.widget.CustomDialog;
import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.bean.CheckAccountRequestBean;
import com.cytavo.official.bean.User;
import com.cytavo.official.cache.DataCacheManager;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import com.cytavo.official.util.DensityUtils;
import com.cytavo.official.util.SoftKeyboardDetector;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.ToastFactory;
import app.database.AppPrefs;
import app.database.DatabaseCenter;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 更换手机号页面
 */
public class ChangePhoneActivity extends BaseCustomTitleActivity {

    // 获取和绑定手机验证码
    private static final int TYPE_SEND_CODE = 1;
    private static final int TYPE_BIND_PHONE = 2;

    private LinearLayout rootView;
    private ImageView phoneTipIcon;
    private TextView bindPhoneHint;
    private TextView phoneNumberText;
    private EditText phoneInput;
    private ImageView phoneClearButton;
    private EditText authCodeInput;
    private ImageView authCodeClearButton;
    private TextView bindPhoneTip;

    private TextView getCodeButton;

    private Button modifyButton;

    /**
     * True only when the stored user's mobile is empty at start. The screen is then in bind mode
     * and the modify button checks and binds at once; otherwise a confirmation dialog comes first.
     * bindPhone sets it back to false after a successful bind.
     */
    private boolean isPhoneBound;
    /**
     * Loaded in initState. MODE_CHANGE shows its mobile, and bindPhone updates that mobile and
     * writes the user back.
     */
    private User currentUser;

    private DatabaseCenter userStore;
    private AppPrefs authService;
    private InputMethodManager inputMethodManager;
    /**
     * Swallows one focus gain of phoneInput so it does not replay a click and slide the layout. It
     * starts true for the screen's first focus, and bindPhone sets it true again before it
     * refocuses the field.
     */
    private boolean ignoreNextFocus = true;
    private DataCacheManager dataCacheManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone, "修改手机号");
        authService = AppPrefs.getInstance(mContext);
        userStore = new DatabaseCenter(mContext);
        dataCacheManager = DataCacheManager.getInstance(mContext);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        initViews();
        initState();
        initListeners();
    }

    /**
     * Tracks whether the layout is already shifted for the keyboard, so repeated clicks on an
     * input do not animate again. It is cleared when the keyboard hides or the root view is
     * tapped.
     */
    private boolean keyboardShown;
    private Timer countdownTimer;
    private TimerTask countdownTask;
    private final int captchaTotalSeconds = 60;
    /**
     * The value shown next on the resend button. The handler counts it down, and it is reset to
     * captchaTotalSeconds when the countdown ends.
     */
    private int countdownSeconds = captchaTotalSeconds;

    /**
     * View modes for applyModeView; any other value leaves the views untouched.
     */
    final private int MODE_CHANGE = 1000;
    final private int MODE_BIND = 1001;

    /**
     * Both checks must pass; && skips the code check when the phone check already fails.
     */
    private boolean isInputValid() {
        return StringUtils.isValidPhone(mContext, phoneInput.getText().toString())
                && StringUtils.isValidAuthCode(mContext, authCodeInput.getText().toString());
    }

    /**
     * Created without a Looper, so it binds to the thread that builds the activity, the main
     * thread; the timer thread's messages therefore change the button there. What 1 shows the
     * current count and then decrements it. What 0 restores the button, resets the count and stops
     * the timer. With 60 seconds the ticks show 60, 59, ... 1, and the tick that finds 0 ends the
     * countdown.
     */
    final Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getCodeButton.setEnabled(false);
                    getCodeButton.setText(countdownSeconds + " 秒后重获");
                    countdownSeconds--;
                    break;
                case 0:
                    getCodeButton.setEnabled(true);
                    getCodeButton.setText("获取验证码");
                    countdownSeconds = captchaTotalSeconds;
                    stopCountdown();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 初始化相应的View
     */
    private void initViews() {
        rootView = (LinearLayout) findViewById(R.id.root_view);
        phoneTipIcon = (ImageView) findViewById(R.id.iv_phone_tip);
        bindPhoneHint = (TextView) findViewById(R.id.tv_bind_phone_hint);
        phoneNumberText = (TextView) findViewById(R.id.tv_phone_number);
        getCodeButton = (TextView) findViewById(R.id.tv_get_auth_code);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        authCodeInput = (EditText) findViewById(R.id.et_auth_code);
        phoneClearButton = (ImageView) findViewById(R.id.iv_phone_clear);
        authCodeClearButton = (ImageView) findViewById(R.id.iv_auth_code_clear);
        bindPhoneTip = (TextView) findViewById(R.id.tv_bind_phone_tip);
        modifyButton = (Button) findViewById(R.id.btn_modify_phone);

        // 判断按钮是否可用
        if (StringUtils.isEmpty(phoneInput.getText().toString().trim())) {
            getCodeButton.setEnabled(false);
        }
        // This is only the first pass; the text watchers added in initListeners keep both buttons
        // in step after this.
        if (StringUtils.isEmpty(phoneInput.getText().toString().trim())
                || StringUtils.isEmpty(authCodeInput.getText().toString().trim())) {
            modifyButton.setEnabled(false);
        }
    }

    /**
     * 初始化数据
     */
    private void initState() {
        // A null user would throw at getMobile below, so a stored user is a precondition of this
        // screen.
        currentUser = userStore.getUserDao().getUser();

        /**
         * 当前用户未设置手机号时进入绑定模式
         */
        if (StringUtils.isEmpty(currentUser.getMobile())) {
            isPhoneBound = true;
        }

        if (isPhoneBound) {
            applyModeView(MODE_BIND);
        } else {
            applyModeView(MODE_CHANGE);
        }
    }

    /**
     * 初始化当前页面监听器
     */
    private void initListeners() {

        // Tapping outside the inputs hides the keyboard and slides the layout back to zero offset.
        // Below Honeycomb, which has no ObjectAnimator, the tip icon is shown again instead.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                keyboardShown = false;
                int apiLevel = Build.VERSION.SDK_INT;
                if (apiLevel >= Build.VERSION_CODES.HONEYCOMB) {
                    // ObjectAnimator turns the property name into setTranslationY, and the single
                    // value animates from the current offset to 0 dp over 300 ms.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(rootView, "TranslationY",
                            new float[]{
                                    DensityUtils.dip2px(mContext, 0)
                            });
                    animator.setDuration(300);
                    animator.start();
                } else {
                    phoneTipIcon.setVisibility(View.VISIBLE);
                }
            }
        });

        phoneInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the editor action to the default handling.
                return false;
            }
        });

        /**
         * 监操作手机号editText
         */
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty phone disables both buttons and hides the clear icon. Any text enables
                // the code button, and the number is only validated on click. Modify is enabled
                // only when the code field also has non-blank text.
                if (TextUtils.isEmpty(s)) {
                    phoneClearButton.setVisibility(View.GONE);
                    getCodeButton.setEnabled(false);
                    modifyButton.setEnabled(false);
                } else {
                    phoneClearButton.setVisibility(View.VISIBLE);
                    getCodeButton.setEnabled(true);
                    String authCode = authCodeInput.getText().toString().trim();
                    if (!StringUtils.isEmpty(authCode)) {
                        modifyButton.setEnabled(true);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        /**
         * 监操作短信验证码editText
         */
        authCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the phone watcher: modify is enabled only when both fields have
                // text.
                if (TextUtils.isEmpty(s)) {
                    modifyButton.setEnabled(false);
                    authCodeClearButton.setVisibility(View.GONE);
                } else {
                    authCodeClearButton.setVisibility(View.VISIBLE);
                    String phonenum = phoneInput.getText().toString().trim();
                    if (!StringUtils.isEmpty(phonenum)) {
                        modifyButton.setEnabled(true);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        authCodeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Go on the code field hides the keyboard and takes the same path as tapping
                // modify, including its validation. Returning true consumes the action; other
                // actions fall through.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    modifyButton.performClick();// 触发“绑定”按钮事件
                    return true;
                }
                return false;
            }
        });

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An invalid number sends nothing. A valid one is first checked with the server,
                // and only code 0 leads on to sendAuthCode.
                if (StringUtils.isValidPhone(mContext, phoneInput.getText().toString().trim())) {
                    checkPhoneAccount(phoneInput.getText().toString().trim(), TYPE_SEND_CODE);
                }
            }
        });

        modifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // In bind mode the account check and the bind start at once; in change mode a
                // confirmation dialog comes between the click and the check.
                if (isInputValid()) {
                    if (isPhoneBound) {
                        checkPhoneAccount(phoneInput.getText().toString().trim(), TYPE_BIND_PHONE);
                    } else {
                        showBindDialog();
                    }
                }
            }
        });

        phoneClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires the text watcher, which disables the buttons and hides this icon.
                phoneInput.setText("");
            }
        });

        authCodeClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                authCodeInput.setText("");
            }
        });

        // The detector watches the root view. onHidden undoes any slide the input clicks applied,
        // so keyboardShown stays in step with the real keyboard.
        SoftKeyboardDetector detector = new SoftKeyboardDetector(rootView);
        detector.addListener(new SoftKeyboardDetector.KeyboardListener() {
            @Override
            public void onShown(int keyboardSize) {
                keyboardShown = true;
            }

            @Override
            public void onHidden() {
                keyboardShown = false;
                int apiLevel = Build.VERSION.SDK_INT;
                if (apiLevel >= Build.VERSION_CODES.HONEYCOMB) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(rootView, "TranslationY",
                            new float[]{
                                    DensityUtils.dip2px(mContext, 0)
                            });
                    animator.setDuration(300);
                    animator.start();
                } else {
                    phoneTipIcon.setVisibility(View.VISIBLE);
                }
            }
        });

        phoneInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneInput.setCursorVisible(true);
                // The phone field slides the layout up 60 dp, but only on the first click while
                // the keyboard is not yet tracked as shown. Older platforms hide the tip icon
                // instead.
                if (!keyboardShown) {
                    keyboardShown = true;
                    int apiLevel = Build.VERSION.SDK_INT;
                    if (apiLevel >= Build.VERSION_CODES.HONEYCOMB) {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(rootView, "TranslationY",
                                new float[]{
                                        DensityUtils.dip2px(mContext, -60)
                                });
                        animator.setDuration(300);
                        animator.start();
                    } else {
                        phoneTipIcon.setVisibility(View.GONE);
                    }
                }

            }
        });

        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The first focus gain after the flag is set only clears it. Later gains
                    // replay a click, so focusing the field by other means still slides the
                    // layout.
                    if (ignoreNextFocus) {
                        ignoreNextFocus = !ignoreNextFocus;
                    } else {
                        phoneInput.performClick();
                    }
                }
            }
        });

        authCodeInput.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                authCodeInput.setCursorVisible(true);
                // Same as the phone field, but with a smaller shift of 20 dp.
                if (!keyboardShown) {
                    keyboardShown = true;
                    int apiLevel = Build.VERSION.SDK_INT;
                    if (apiLevel >= Build.VERSION_CODES.HONEYCOMB) {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(rootView, "TranslationY",
                                new float[]{
                                        DensityUtils.dip2px(mContext, -20)
                                });
                        animator.setDuration(300);
                        animator.start();
                    } else {
                        phoneTipIcon.setVisibility(View.GONE);
                    }
                }
            }
        });
        authCodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // There is no skip flag here, so every focus gain replays the click.
                    authCodeInput.performClick();
                }
            }
        });

    }

    /**
     * Creates the timer and task only if they are absent, so after stopCountdown nulls them a
     * fresh pair is built; a cancelled Timer cannot take new tasks. The task fires at once and
     * then every 1000 ms on the timer thread. It only posts messages and leaves the view changes
     * to the handler.
     */
    private void startCountdown() {
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }
        if (countdownTask == null) {
            countdownTask = new TimerTask() {

                @Override
                public void run() {
                    if (countdownSeconds > 0) {
                        Message msg = new Message();
                        msg.what = 1;
                        countdownHandler.sendMessage(msg);
                    } else {
                        // Reaching zero posts what 0; the handler then resets the count and
                        // cancels the timer.
                        countdownSeconds = 0;
                        Message msg = new Message();
                        msg.what = 0;
                        countdownHandler.sendMessage(msg);
                    }
                }
            };
        }
        if (countdownTimer != null && countdownTask != null) {
            countdownTimer.schedule(countdownTask, 0, 1000);
        }
    }

    /**
     * Cancels both and drops the references so startCountdown rebuilds them. It does nothing when
     * neither exists.
     */
    private void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer first ends new messages. Pending ones are then removed so the handler
        // does not touch views after the activity is gone.
        stopCountdown();
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Confirmation shown in change mode. OK dismisses the dialog and runs the bind-path account
     * check with the current field text; Cancel only dismisses. Any exception while building or
     * showing the dialog is printed and saved through CrashHandler rather than ending the screen.
     */
    protected void showBindDialog() {
        try {
            final CustomDialog dialog = new CustomDialog(mContext);
            dialog.setTitle(R.string.bind_phone_title);
            dialog.setMessage(R.string.bind_phone_msg_one);
            dialog.setPositiveButton(R.string.exit_dialog_ok_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    checkPhoneAccount(phoneInput.getText().toString().trim(), TYPE_BIND_PHONE);
                }
            });
            dialog.setNegativeButton(R.string.exit_dialog_cancel_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashHandler.saveCrashLog(e);
        }
    }

    /**
     * 获取手机验证码
     *
     * @param phone
     */
    private void sendAuthCode(final String phone) {
        // Requests an SMS code for the trimmed number. Only server code 0 starts the countdown.
        // Codes 2 and 3 get fixed messages, and other codes show the server message when it is
        // non-empty.
        BindPhoneRequestBean bean = new BindPhoneRequestBean();
        bean.phoneNumber = phone.trim();
        MeApi.addPhoneWithCode(mContext, bean, new ResponseHandler<SendLoginCaptchaResponseBean>() {

            @Override
            public void onSuccess(SendLoginCaptchaResponseBean t) {
                switch (t.code) {
                    case 0:
                        ToastFactory.showToast(mContext, "发送成功");
                        startCountdown();
                        break;
                    case 2:
                        ToastFactory.showToast(mContext, "发送验证码超过次数限制");
                        break;
                    case 3:
                        ToastFactory.showToast(mContext, "发送验证码失败");
                        break;
                    default:
                        if (!StringUtils.isEmpty(t.msg)) {
                            ToastFactory.showToast(mContext, t.msg);
                        }
                        break;
                }
            }

            // Closes the loading dialog opened by checkPhoneAccount when the request finishes.
            @Override
            public void onFinish() {
                super.onFinish();
                closeLoadingDialog();
            }
        });

    }

    /**
     * 检测手机号是否可用，是否已注册
     *
     * @param phone
     * @param action
     */
    private void checkPhoneAccount(String phone, final int action) {
        // The dialog is shown here and again in onStart. Each callback here (success, failure, no
        // network, finish) closes it.
        showLoadingDialog();
        CheckAccountRequestBean bean = new CheckAccountRequestBean();
        bean.phone = phone;
        LoginApi.checkAccount(mContext, bean, new ResponseHandler<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean t) {
                closeLoadingDialog();
                switch (t.code) {
                    case 0:
                        // On code 0 the next step reads the fields again rather than the phone
                        // argument, so it uses the text present when the answer arrives.
                        if (action == TYPE_BIND_PHONE) {
                            bindPhone(phoneInput.getText().toString().trim(), authCodeInput.getText()
                                    .toString().trim());
                        } else if (action == TYPE_SEND_CODE) {
                            sendAuthCode(phoneInput.getText().toString().trim());
                        }
                        break;
                    case 1:
                        // Codes 1 to 3 reject the input with fixed messages. Other codes fall back
                        // to the server message if there is one.
                        ToastFactory.showToast(mContext, getString(R.string.reg_mobile_unavailable_try_again));
                        break;
                    case 2:
                        ToastFactory.showToast(mContext, "邮箱格式不准确，请重新输入");
                        break;
                    case 3:
                        ToastFactory.showToast(mContext, "手机号不准确，请重新输入");
                        break;
                    default:
                        if (!StringUtils.isEmpty(t.msg)) {
                            ToastFactory.showToast(mContext, t.msg);
                        }
                        break;
                }
            }

            @Override
            public void onFailed(String message) {
                super.onFailed(message);
                closeLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeLoadingDialog();
            }

            @Override
            public void onNoNet() {
                closeLoadingDialog();
            }

            @Override
            public void onStart() {
                showLoadingDialog();
            }

        });
    }

    /**
     * Sends the trimmed number and code. On code 0 the local state is brought in line with the
     * server before the view changes.
     */
    private void bindPhone(final String phone, String authCode) {
        BindPhoneRequestBean bean = new BindPhoneRequestBean();
        bean.phoneNumber = phone.trim();
        bean.authenticode = authCode.trim();
        MeApi.activatePhone(mContext, bean, new ResponseHandler<SendLoginCaptchaResponseBean>() {

            @Override
            public void onSuccess(SendLoginCaptchaResponseBean t) {
                switch (t.code) {
                    case 0:
                        ToastFactory.showToast(mContext, "绑定成功");
                        // If a countdown exists, zeroing the count makes its next tick post what
                        // 0, which restores the code button and stops the timer.
                        if (countdownTimer != null) {
                            countdownSeconds = 0;
                        }
                        ignoreNextFocus = true;

                        currentUser.setMobile(phone.trim());
                        // The user table is cleared and the updated user reinserted, so it holds
                        // just this user with the new mobile.
                        userStore.getUserDao().clearUsers();
                        userStore.getUserDao().insertUser(currentUser);

                        // 更新缓存数据
                        List list = DataCacheManager.getInstance(mContext).selectAll(
                                LoginResponseBean.class);
                        // Only the first cached login record is updated. Clearing the class and
                        // then inserting the record again leaves that single record with the new
                        // mobile.
                        if (list != null && !list.isEmpty()) {
                            LoginResponseBean loginBean = (LoginResponseBean) list.get(0);
                            if (loginBean != null) {
                                loginBean.mobile = phone.trim();
                                dataCacheManager.clearDataCache(LoginResponseBean.class);
                                dataCacheManager.insert(loginBean, LoginResponseBean.class);
                            }
                        }
                        // Clearing fires the watchers, which disable both buttons.
                        // ignoreNextFocus, set above, keeps the requestFocus below from replaying
                        // a click and sliding the layout.
                        phoneInput.setText("");
                        authCodeInput.setText("");
                        phoneInput.requestFocus();
                        // After a first bind the screen switches to change mode and shows the new
                        // number from currentUser; later changes go through the confirmation
                        // dialog.
                        isPhoneBound = false;
                        applyModeView(MODE_CHANGE);
                        break;
                    case 1:
                        // Codes 1 to 3 are rejections with fixed messages, and nothing local
                        // changes.
                        ToastFactory.showToast(mContext, getString(R.string.verify_code_format_toast));
                        break;
                    case 2:
                        ToastFactory.showToast(mContext, getString(R.string.re_set_phone_faile));
                        break;
                    case 3:
                        ToastFactory.showToast(mContext, "手机号已经是合法用户帐号");
                        break;
                    default:
                        if (!StringUtils.isEmpty(t.msg)) {
                            ToastFactory.showToast(mContext, t.msg);
                        }
                        break;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeLoadingDialog();
            }
        });
    }

    /**
     * Switches the title, icon, hint, current-number line and tip between the two modes.
     * MODE_CHANGE reads currentUser, so currentUser must be set before this runs.
     */
    private void applyModeView(int mode) {
        if (MODE_BIND == mode) {
            titleCenterText.setText("绑定手机号");
            phoneTipIcon.setBackgroundResource(R.drawable.icon_bind_phone2);
            bindPhoneHint.setText(R.string.not_set_phone_yet);
            phoneNumberText.setText("");
            phoneNumberText.setVisibility(View.GONE);
            bindPhoneTip.setText(R.string.bind_phone_tip2);
        } else if (MODE_CHANGE == mode) {
            titleCenterText.setText("修改手机号");
            phoneTipIcon.setBackgroundResource(R.drawable.icon_bind_phone1);
            bindPhoneHint.setText(R.string.current_phone);
            phoneNumberText.setText(currentUser.getMobile());
            phoneNumberText.setVisibility(View.VISIBLE);
            bindPhoneTip.setText(R.string.bind_phone_tip);
        }
    }

}
