/*
 * Runs the second step of password recovery: it takes the account and verification code passed by
 * FindPassActivity and lets the user set a new password. A watcher enables next once six
 * characters are typed, and the click handler then enforces a length of 6 to 20. After that check,
 * changePassword picks the email or phone endpoint from the account's form. On a success code the
 * new password is used at once to log in through LoginHelper.loginWithPassword. The eye icon
 * toggles the field between plain and masked text, tracked by passwordVisible.
 */
package com.cytavo.business.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.business.i.LoginApi;
import com.cytavo.business.i.LoginHelper;
import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.bean.ChangePasswordRequestBean;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.ToastFactory;

/**
 * 重置密码页面
 */
public class ResetPassActivity extends BaseCustomTitleActivity {

    private Button nextButton;
    private EditText passwordInput;
    private ImageView clearPasswordButton;
    private ImageView togglePasswordButton;

    /**
     * Both come from the intent extras set by FindPassActivity; identCode is sent as the request's
     * authenticode.
     */
    private String account;
    private String identCode;

    /**
     * Starts true because initViews shows the password as plain text; each toggle click flips it
     * together with the transformation method and the icon.
     */
    private boolean passwordVisible = true;

    /**
     * Set on each next click for the length check; changePassword reads the input again rather
     * than this field.
     */
    private String newPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.djb_activity_reset_pass, "重置密码");
        // Extras are read before views and listeners so account and identCode are ready for any
        // later click.
        readIntentExtras();
        initViews();
        addListener();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        account = intent.getStringExtra("account");
        identCode = intent.getStringExtra("identCode");
    }

    private void addListener() {
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                newPassword = passwordInput.getText().toString();
                // The watcher enables next at 6 characters but sets no upper bound, so this check
                // also catches long input; example: a 21-character password is rejected with the
                // illegal-password toast and no request is sent.
                if (newPassword.length() < 6 || newPassword.length() > 20) {
                    ToastFactory.showToast(mContext, getString(R.string.password_illegal_error));
                    return;
                }
                changePassword();
            }
        });
        clearPasswordButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                passwordInput.setText("");
            }
        });
        // 控制密码是否可见
        togglePasswordButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (passwordVisible) {// 密码可见，设置为不可见
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Setting the transformation method can move the cursor, so on both branches
                    // it is put back at the end of the text.
                    passwordInput.setSelection(passwordInput.getText().toString().length());
                    togglePasswordButton.setImageResource(R.drawable.icon_login_eyes_closed);
                    passwordVisible = false;
                } else {// 设置为可见
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordInput.setSelection(passwordInput.getText().toString().length());
                    togglePasswordButton.setImageResource(R.drawable.icon_login_eyes_normal);
                    passwordVisible = true;
                }
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() { // 密码

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: a fifth character keeps next disabled and the sixth enables it; an
                // empty field also hides the clear icon.
                nextButton.setEnabled(s.length() >= 6);
                clearPasswordButton.setVisibility(s.length() <= 0 ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }

    private void initViews() {
        passwordInput = (EditText) findViewById(R.id.et_pass);
        clearPasswordButton = (ImageView) findViewById(R.id.iv_pass_clear);
        togglePasswordButton = (ImageView) findViewById(R.id.iv_pass_visibility);
        nextButton = (Button) findViewById(R.id.btn_next);
        // Plain-text display here must agree with passwordVisible starting true, or the first
        // toggle click would leave the field unchanged.
        passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        nextButton.setEnabled(false);
        clearPasswordButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Starts the info page with CompleteInfoEntry set to 1, then sets RESULT_OK before finish so a
     * caller that started this page for a result receives it.
     */
    void gotoCompleteInfo() {
        Intent intent = new Intent();
        intent.setClass(mContext, CompleteRecruitInfoActivity.class);
        intent.putExtra("CompleteInfoEntry", 1);
        startActivity(intent);
        setResult(Activity.RESULT_OK);
        finish();
    }

    void gotoMain() {
        // The result is set before finish so it is delivered along with closing this page.
        setResult(Activity.RESULT_OK);
        Intent intent = new Intent();
        intent.setClass(mContext, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 重置密码
     */
    void changePassword() {
        showLoadingDialog();
        // Declared final so the response handlers can read request.newPassword when logging in.
        final ChangePasswordRequestBean request = new ChangePasswordRequestBean();

        request.authenticode = identCode;
        request.newPassword = passwordInput.getText().toString();
        // isEmail on the account selects the endpoint: email accounts go to changePasswordByEmail,
        // and everything else is sent to changePasswordByPhone as a phone number.
        if (StringUtils.isEmail(account)) {
            request.email = account;
            LoginApi.changePasswordByEmail(mContext, request, new ResponseHandler<BaseResponseBean>() {

                @Override
                public void onSuccess(BaseResponseBean response) {
                    // The email path shows a success toast and then logs in; any other code shows
                    // only the server message, and nothing if that message is empty.
                    if (response.code == 0) {
                        ToastFactory.showToast(mContext, "密码重置成功");
                        LoginHelper.loginWithPassword(getBaseActivity(),account, request.newPassword);
                    } else if (!StringUtils.isEmpty(response.msg)) {
                        ToastFactory.showToast(mContext, response.msg);
                    }
                }

                @Override
                public void onFinish() {
                    closeLoadingDialog();
                }
            });
        } else {
            request.phoneNumber = account;
            LoginApi.changePasswordByPhone(mContext, request, new ResponseHandler<BaseResponseBean>() {

                @Override
                public void onSuccess(BaseResponseBean response) {
                    // The phone path maps each known code to its own toast and logs in on 0
                    // without a toast; unknown codes fall back to the server message or the system
                    // error.
                    switch (response.code) {
                        case 0:
                            LoginHelper.loginWithPassword(getBaseActivity(),account, request.newPassword);
                            break;
                        case 1:
                            ToastFactory.showToast(mContext, "手机号对应的验证码不存在");
                            break;
                        case 2:
                            ToastFactory.showToast(mContext, "验证码过期");
                            break;
                        case 3:
                            ToastFactory.showToast(mContext, "验证码错误");
                            break;
                        case 4:
                            ToastFactory.showToast(mContext, "手机号不能为空");
                            break;
                        case 5:
                            ToastFactory.showToast(mContext, "新密码不能为空");
                            break;
                        case 6:
                            ToastFactory.showToast(mContext, "验证出错");
                            break;
                        case 7:
                            ToastFactory.showToast(mContext, "手机号对应的帐号不存在");
                            break;
                        case 8:
                            ToastFactory.showToast(mContext, "更新密码失败");
                            break;
                        case 20:
                            // Code 20 reuses the same illegal-password message as the local length
                            // check in the click handler.
                            ToastFactory.showToast(mContext, getString(R.string.password_illegal_error));
                            break;
                        default:
                            if (!StringUtils.isEmpty(response.msg)) {
                                ToastFactory.showToast(mContext, response.msg);
                            } else {
                                ToastFactory.showToast(mContext, getString(R.string.system_error));
                            }
                            break;
                    }
                }

                @Override
                public void onFinish() {
                    closeLoadingDialog();
                }
            });
        }
    }
}
