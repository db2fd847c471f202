/*
 * Registration screen for a phone number: the user types digits that are grouped with spaces as
 * they go, and the next button checks the network and the number's format before sending a
 * check-account request. A successful check chains into a second request that sends a verification
 * SMS, and its success opens GetIdentCodeActivity with the number without spaces. The network
 * callbacks never touch views themselves; each posts a message id to mHandler, which does the UI
 * work on the thread that created it. Both requests share the same start and finish messages, so
 * the loading dialog opens and closes around each one.
 */
package com.cytavo.official.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cytavo.business.login.activity.CytavoLogin;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.ResponseBean;
import com.cytavo.official.bean.User;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.util.CommonUtil;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.CustomDialog;
import com.cytavo.official.widget.ToastFactory;

/**
 * * Description: 注册界面
 */
public class RegistActivity extends BaseCustomTitleActivity implements View.OnClickListener {

    /**
     * Service-terms link; initView makes it visible, and clicking it opens ServiceTermsUI.
     */
    private TextView        tv_serve;
    /**
     * Number without spaces that was last handed to getNumber; it is set when MSG_ID_GET_CODE is
     * handled.
     */
    private String          phoneNum              = "";
    private Button bt_next;
    private EditText et_phone;
    private Handler         mHandler;
    /**
     * Message what codes for mHandler. START and FINISH show and close the loading dialog around
     * each request, and UNAVAILABLE expects a String in obj, which it shows as a toast.
     */
    private final int       MSG_ID_REG_CHECK_ACCOUNT_START  = 3001;
    private final int       MSG_ID_REG_ACCOUNT_UNAVAILABLE    = 3003;
    private final int       MSG_ID_REG_CHECK_ACCOUNT_FINISH = 3004;
    /**
     * Posted when the server reports the phone as already registered; the handler does not read
     * its obj string, and clears the field and shows the login dialog instead.
     */
    private final int MSG_ID_REG_ACCOUNT_ALLREADY = 3034;
    /**
     * Posted after a successful account check, so that the SMS request is started from the
     * handler's thread.
     */
    private final int MSG_ID_GET_CODE = 3035;
    /**
     * Posted when the SMS request succeeds; handling it leads to GetIdentCodeActivity.
     */
    private final int GET_CODE_SUCCESS = 10001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_regist, getString(R.string.regist));
        // The handler is created before the listeners are attached, so mHandler already exists
        // when a click reaches checkAccount and its callbacks post messages.
        initHandler();
        initView();
        addListener();
    }

    /**
     * 初始化handler
     */
    private void initHandler() {
        // A Handler built with no arguments binds to the looper of the thread running onCreate, so
        // the view and dialog calls below run there, whichever thread the network callbacks post
        // from.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_ID_REG_CHECK_ACCOUNT_START: {
                        showLoadingDialog();
                        break;
                    }
                    case MSG_ID_REG_ACCOUNT_UNAVAILABLE: {
                        // obj must be a String; every UNAVAILABLE sender in this class passes one.
                        ToastFactory.getToast(mContext, (String) msg.obj).show();
                        break;
                    }
                    case MSG_ID_REG_ACCOUNT_ALLREADY: {
                        // Clearing the text fires onTextChanged with an empty string, which
                        // disables bt_next until a new number is typed.
                        et_phone.setText("");
                        showDialog();
                        break;
                    }
                    case MSG_ID_GET_CODE: {
                        // The number is read again from the field when the message is handled, not
                        // carried in the message, and it is stored in phoneNum before the SMS
                        // request goes out.
                        phoneNum = et_phone.getText().toString().replace(" ", "");
                        getNumber(generateUser(phoneNum));
                        break;
                    }
                    case GET_CODE_SUCCESS: {
                        String phone = et_phone.getText().toString().replace(" ", "");
                        // The format is checked once more before leaving; if the field no longer
                        // holds a valid number, the success is dropped without feedback.
                        if (TextUtil.phoneFormat(phone)) {
                            Intent it = new Intent();
                            it.setClass(RegistActivity.this, GetIdentCodeActivity.class);
                            // The phoneNum extra carries the number without spaces, e.g. 138 1234
                            // 5678 arrives as 13812345678.
                            it.putExtra("phoneNum", phone);
                            startActivity(it);
                        }
                        break;
                    }
                    case MSG_ID_REG_CHECK_ACCOUNT_FINISH: {
                        closeLoadingDialog();
                        break;
                    }
                    
                }
                // Runs after the switch for every what value, including values not handled above.
                super.handleMessage(msg);
            }
        };
    }

    private void initView() {
        // Title bar action labelled for login; onClick opens CytavoLogin from it.
        ll_title_btn_save.setVisibility(View.VISIBLE);
        addDefine.setVisibility(View.VISIBLE);
        addDefine.setText("登录");
        et_phone = ((EditText) findViewById(R.id.et_phone));
        CommonUtil.setHintAndSize(et_phone, "请输入有效手机号码", 16);
        // 13 characters fit an 11-digit number plus the two spaces the watcher inserts, e.g. 138
        // 1234 5678.
        et_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        bt_next = (Button) findViewById(R.id.bt_next);
        // Stays disabled until the watcher sees non-empty text.
        bt_next.setEnabled(false);
        tv_serve = ((TextView) findViewById(R.id.tv_serve));
        tv_serve.setVisibility(View.VISIBLE);
    }

    private void addListener() {
        addDefine.setOnClickListener(this);
        bt_next.setOnClickListener(this);
        tv_serve.setOnClickListener(this);
        // Accepts only digits and the space used for grouping; the phone input type asks the
        // keyboard for a phone pad.
        et_phone.setKeyListener(new NumberKeyListener() {

            @Override
            public int getInputType() {
                return android.text.InputType.TYPE_CLASS_PHONE;
            }

            @Override
            protected char[] getAcceptedChars() {
                return new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', ' '};
            }
        });
        et_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, even a lone space, enables the button; the format is only
                // checked on click.
                if (TextUtil.isEmpty(s.toString())) {
                    bt_next.setEnabled(false);
                } else {
                    // 有内容
                    bt_next.setEnabled(true);
                }
                // Inserts a grouping space after the third and seventh digits. Typing 138 gives
                // length 3 with before 0, so the text becomes 138 followed by a space and the
                // cursor moves to 4; typing on to 138 1234 reaches length 8 and gets the second
                // space. A deletion has before greater than 0, so backspacing over a space does
                // not add it back. The setText call re-enters this method with length 4 or 9,
                // which matches neither case, so it does not loop.
                if (s.length() == 3 || s.length() == 8) {
                    if (before == 0) {
                        et_phone.setText(s.toString() + " ");
                        // Moves the cursor past the appended space, to the end of the text.
                        et_phone.setSelection(s.length() + 1);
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addDefine: {
                Intent it = new Intent();
                it.setClass(mContext, CytavoLogin.class);
                startActivity(it);
                break;
            }
            case R.id.bt_next: {
                // The network is checked before the format, so a user who is offline sees only the
                // no-network toast.
                if (!CommonUtil.checkNetWorkStatus(mContext)) {
                    ToastFactory.getToast(mContext, mContext.getString(R.string.network_null)).show();
                    return;
                }
                // Spaces are stripped before validation, so the text grouped by the watcher is
                // checked as bare digits.
                if (TextUtil.phoneFormat(et_phone.getText().toString().replace(" ", ""))) {
                    checkAccount();
                } else {
                    ToastFactory.getToast(mContext, mContext.getString(R.string.verify_phone_tip_toast_t)).show();
                }
                break;
            }
            case R.id.tv_serve : {
                Intent sIntent = new Intent(mContext, ServiceTermsUI.class);
                startActivity(sIntent);
                break;
            }
            default : {
                break;
            }
        }
    }
    /**
     * Request body for the account check; only phone is set, before JsonUtil.toJson turns it into
     * the posted JSON.
     */
    class MyRequest extends BaseBean {
        public String phone;
    }
    /**
     * 验证用户所选类型是否可用
     */
    protected void checkAccount() {
        MyRequest mRequest = new MyRequest();
        mRequest.phone = et_phone.getText().toString().replace(" ", "");
        // launchProgress and cancelProgress post START and FINISH, which show and close the
        // loading dialog around this request.
        NetworkManager.getInstance(this).asyncPostRequest(APIProtocol.CMD_CHECK_ACCOUNT, JsonUtil.toJson(mRequest),
                                                          null, new JSONInterpret() {
                                                              @Override
                                                              public void launchProgress() {
                                                                  mHandler.sendEmptyMessage(MSG_ID_REG_CHECK_ACCOUNT_START);
                                                              }

                                                              // Maps the server code to a message: 0 means
                                                              // available and posts MSG_ID_GET_CODE, which chains
                                                              // into getNumber; 1 posts the already-registered
                                                              // message; 2 and 3 post toast text. Any other code
                                                              // posts nothing. Each branch parses the JSON again
                                                              // through JsonUtil.parseUser.
                                                              @Override
                                                              public void interpret(String json) {
                                                                  // 获取返回的code
                                                                  if (JsonUtil.parseUser(json).getCode() == 0) {// 类型可用
                                                                      mHandler.sendEmptyMessage(MSG_ID_GET_CODE);
                                                                  } else if (JsonUtil.parseUser(json).getCode() == 1) {// 手机已存在
                                                                      mHandler.obtainMessage(MSG_ID_REG_ACCOUNT_ALLREADY,
                                                                                             getString(R.string.reg_mobile_unavailable))
                                                                              .sendToTarget();
                                                                  } else if (JsonUtil.parseUser(json).getCode() == 2) {// 邮箱格式错误
                                                                      mHandler.obtainMessage(MSG_ID_REG_ACCOUNT_UNAVAILABLE,
                                                                                             "邮箱格式有误，请重新输入")
                                                                              .sendToTarget();
                                                                  } else if (JsonUtil.parseUser(json).getCode() == 3) {// 手机号错误
                                                                      mHandler.obtainMessage(MSG_ID_REG_ACCOUNT_UNAVAILABLE,
                                                                                             "手机号有误，请重新输入")
                                                                              .sendToTarget();
                                                                  }
                                                              }

                                                              @Override
                                                              public void cancelProgress() {
                                                                  mHandler.sendEmptyMessage(MSG_ID_REG_CHECK_ACCOUNT_FINISH);
                                                              }

                                                              @Override
                                                              public void networkException(NetworkException e) {
                                                                  // A network failure and having no network both end
                                                                  // in an UNAVAILABLE toast; neither callback posts
                                                                  // FINISH itself.
                                                                  mHandler.obtainMessage(MSG_ID_REG_ACCOUNT_UNAVAILABLE,
                                                                                         getString(R.string.network_error))
                                                                          .sendToTarget();
                                                              }

                                                              @Override
                                                              public void noNetwork() {
                                                                  mHandler.obtainMessage(MSG_ID_REG_ACCOUNT_UNAVAILABLE,
                                                                                         getString(R.string.network_null))
                                                                          .sendToTarget();
                                                              }
                                                          });
    }

    // 获取验证码
    private void getNumber(User user) {
        // Sends the verification SMS request for the User built by generateUser, with the same
        // loading-dialog messages as checkAccount.
        NetworkManager.getInstance(this).asyncPostRequest(APIProtocol.SENDVERIFYMSG, JsonUtil.toJson(user), null,
                                                          new JSONInterpret() {

                                                              @Override
                                                              public void launchProgress() {
                                                                  mHandler.sendEmptyMessage(MSG_ID_REG_CHECK_ACCOUNT_START);
                                                              }

                                                              // Maps the ResponseBean code: 0 posts
                                                              // GET_CODE_SUCCESS, 1 to 3 each post their own toast
                                                              // text, and a null bean or any other code falls back
                                                              // to the network error toast.
                                                              @Override
                                                              public void interpret(String json) {
                                                                  ResponseBean rs = JsonUtil.fromJson(json, ResponseBean.class);
                                                                  // A null result from fromJson is reported the same
                                                                  // way as a network error.
                                                                  if (rs == null) {
                                                                      mHandler.obtainMessage(MSG_ID_REG_ACCOUNT_UNAVAILABLE,
                                                                                             getString(R.string.network_error))
                                                                              .sendToTarget();
                                                                  } else if (rs.getCode() == 0) {// 发送短信成功
                                                                      mHandler.obtainMessage(GET_CODE_SUCCESS).sendToTarget();
                                                                  } else if (rs.getCode() == 1) {// 该手机今日获取验证码次数已达上限
                                                                      mHandler.obtainMessage(MSG_ID_REG_ACCOUNT_UNAVAILABLE,
                                                                                             getString(R.string.reg_tomany_tiem))
                                                                              .sendToTarget();
                                                                  } else if (rs.getCode() == 2) {// 发送失败（无法发送短信，服务器错误）
                                                                      mHandler.obtainMessage(MSG_ID_REG_ACCOUNT_UNAVAILABLE,
                                                                                             getString(R.string.reg_send_error))
                                                                              .sendToTarget();
                                                                  } else if (rs.getCode() == 3) {// 手机号错误
                                                                      mHandler.obtainMessage(MSG_ID_REG_ACCOUNT_UNAVAILABLE,
                                                                                             getString(R.string.reg_phonenum_error))
                                                                              .sendToTarget();
                                                                  } else {
                                                                      mHandler.obtainMessage(MSG_ID_REG_ACCOUNT_UNAVAILABLE,
                                                                                             getString(R.string.network_error))
                                                                              .sendToTarget();
                                                                  }
                                                              }

                                                              @Override
                                                              public void cancelProgress() {
                                                                  mHandler.sendEmptyMessage(MSG_ID_REG_CHECK_ACCOUNT_FINISH);
                                                              }

                                                              @Override
                                                              public void networkException(NetworkException e) {
                                                                  mHandler.obtainMessage(MSG_ID_REG_ACCOUNT_UNAVAILABLE,
                                                                                         getString(R.string.network_error))
                                                                          .sendToTarget();
                                                              }

                                                              @Override
                                                              public void noNetwork() {
                                                                  // Unlike checkAccount, having no network here shows
                                                                  // network_error rather than network_null.
                                                                  mHandler.obtainMessage(MSG_ID_REG_ACCOUNT_UNAVAILABLE,
                                                                                         getString(R.string.network_error))
                                                                          .sendToTarget();
                                                              }
                                                          });
    }

    /**
     * Builds a User with only the phone number set; that object is the whole JSON body of the SMS
     * request.
     */
    private User generateUser(String phoneNum) {
        User user = new User();
        user.setPhoneNumber(phoneNum);
        return user;
    }

    /**
     * 显示已存在账号的对话框
     */
    private void showDialog() {
        // The button labelled cancel only dismisses. The one labelled login dismisses and opens
        // CytavoLogin, leaving this activity in the stack.
        final CustomDialog alertDialog = new CustomDialog(mContext);
        alertDialog.setMessage(R.string.phone_aready_exist);
        alertDialog.setPositiveButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setNegativeButton(R.string.login, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Intent it = new Intent();
                it.setClass(mContext, CytavoLogin.class);
                mContext.startActivity(it);
            }
        });
        alertDialog.show();
    }
}
