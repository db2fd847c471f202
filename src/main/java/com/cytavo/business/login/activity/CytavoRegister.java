/*
 * Drives a sign-up screen where the user enters a phone number or email, gets a verification code,
 * then adds a password and name and submits. Tapping the get-code control first asks the server
 * about the account through checkAccount, and only a reply code of 0 goes on to requestAuthCode;
 * code 1 offers a jump to the login screen. submitRegister needs the agreement box ticked, sends
 * the form, and on success logs in with the same account and password. One InputWatcher on all
 * four fields enables the register button and shows or hides each field's clear icon.
 */
package com.cytavo.business.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.R;
import com.cytavo.business.i.LoginApi;
import com.cytavo.business.i.LoginHelper;
import com.cytavo.business.gxb.AgreementViewHolder;
import com.cytavo.business.login.bean.AuthCodeRequestBean;
import com.cytavo.business.login.bean.RegisterRequestBean;
import com.cytavo.business.login.bean.RegisterResponseBean;
import com.cytavo.business.widget.CustomDialog;
import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.bean.CheckAccountRequestBean;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import com.cytavo.official.util.ProfileNavigator;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.ToastFactory;

/**
 * Uses mContext and the loading-dialog helpers from BaseCustomTitleActivity; initViews must run
 * before addListener, because every listener is attached to views that initViews looks up.
 */
public class CytavoRegister extends BaseCustomTitleActivity {
    
    /**
     * True means the password is shown as plain text. It starts true, so the field opens unmasked
     * and the toggle flips it on each tap.
     */
    private boolean passwordVisible = true;
    private EditText accountInput;
    private ImageView clearAccountButton;
    private TextView getAuthCodeButton; 
    private EditText authCodeInput;
    private ImageView clearAuthCodeButton;
    private EditText passwordInput;
    private ImageView togglePasswordButton;
    private ImageView clearPasswordButton;
    private EditText nameInput;
    private ImageView clearNameButton;
    /**
     * Wraps the agreement layout; submitRegister reads its agreeCheckBox and refuses to send while
     * it is unticked.
     */
    private AgreementViewHolder protocolView;
    private Button loginButton;
    private Button registerButton;

    /**
     * Attaches every click handler plus one shared text watcher. It must run after initViews, or
     * each field here would still be null.
     */
    private void addListener() {
        registerButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              // validateInput shows its own message for the first bad field, so a false result
              // needs no further feedback here.
              if(validateInput()) {
                  // The network check runs only after the form passes, so an offline user with a
                  // bad form sees the form message first.
                  if(!ProfileNavigator.isNetworkAvailable(mContext)) {
                      ToastFactory.getToast(mContext, mContext.getString(R.string.network_null)).show();
                  } else {
                      submitRegister();
                  }
              }
          }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                gotoLogin();
            }

        });
        
        clearAccountButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                accountInput.setText("");
            }
        });
        
        getAuthCodeButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              // The trimmed account is checked locally first, so an invalid entry never starts the
              // server round trip in checkAccount.
              String account = accountInput.getText().toString().trim();
              if (StringUtils.isValidAccount(mContext, account)) {
                  checkAccount();
              }
          }
        });

        clearPasswordButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                passwordInput.setText("");
            }

        });

        togglePasswordButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each branch swaps the transformation, icon and flag together, so the icon always
                // matches the state. For example, a tap while visible masks the text and shows the
                // closed-eye icon.
                if (passwordVisible) {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Keeps the cursor at the end of the text after the transformation method
                    // changes.
                    passwordInput.setSelection(passwordInput.getText().toString().length());
                    togglePasswordButton.setImageResource(R.drawable.icon_login_eyes_closed);
                    passwordVisible = false;
                } else {
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordInput.setSelection(passwordInput.getText().toString().length());
                    togglePasswordButton.setImageResource(R.drawable.icon_login_eyes_normal);
                    passwordVisible = true;
                }
            }
        });
        
        clearAuthCodeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                authCodeInput.setText("");
            }

        });

        clearNameButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                nameInput.setText("");
            }

        });
        
        // A single watcher instance serves all four fields, because afterTextChanged rereads every
        // field rather than using its Editable argument.
        InputWatcher watcher = new InputWatcher();
        accountInput.addTextChangedListener(watcher);
        authCodeInput.addTextChangedListener(watcher);
        passwordInput.addTextChangedListener(watcher);
        nameInput.addTextChangedListener(watcher);
    }

    /**
     * Inflates the layout, binds the views, then wires the listeners, in that order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.djb_layout_register);
        
        initViews();
        addListener();
    }
    
    private void initViews() {
        // May be null when the caller passes no "account" extra; setText(null) then leaves the
        // account field empty.
        String account = getIntent().getStringExtra("account");
        
        accountInput = (EditText) findViewById(R.id.et_account);
        clearAccountButton= (ImageView) findViewById(R.id.iv_account_clear);
        
        authCodeInput = (EditText) findViewById(R.id.et_auth_code);
        clearAuthCodeButton = (ImageView) findViewById(R.id.iv_auth_code_clear);

        clearNameButton = (ImageView) findViewById(R.id.iv_name_clear);
        
        getAuthCodeButton = (TextView) findViewById(R.id.tv_get_auth_code);
        
        passwordInput = (EditText) findViewById(R.id.et_pass);
        clearPasswordButton = (ImageView) findViewById(R.id.iv_pass_clear); 
        togglePasswordButton = (ImageView) findViewById(R.id.iv_pass_visibility);
        
        nameInput = (EditText) findViewById(R.id.et_name);
        
        registerButton = (Button) findViewById(R.id.btn_register);
        loginButton = (Button) findViewById(R.id.btn_to_login);
        protocolView = new AgreementViewHolder(findViewById(R.id.ll_protocol));
        
        // Applies the starting value of passwordVisible, so the field's first look matches the
        // toggle logic in addListener.
        if (passwordVisible) {
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        
        // Starts disabled. Only the InputWatcher enables it, once all four fields hold text.
        registerButton.setEnabled(false);

        // Runs before addListener attaches the watcher, so this prefill alone does not update the
        // clear icon or the register button.
        accountInput.setText(account);
    }
    
    /**
     * First step of getting a code. It sends the account as either email or phone, decided by
     * StringUtils.isEmail, and acts on the server's reply code.
     */
    private void checkAccount() {
        showLoadingDialog();
        final String account = accountInput.getText().toString().trim();
        
        CheckAccountRequestBean params = new CheckAccountRequestBean();
        if (StringUtils.isEmail(account)) {
            params.email = account;
        } else {
            params.phone = account;
        }
        
        LoginApi.checkAccount(mContext, params, new ResponseHandler<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean responseBean) {
                closeLoadingDialog();
                // Code 0 means the account is free and the flow moves on to sending a code. Codes
                // 2 and 3 report a bad email or phone format.
                switch (responseBean.code) {
                    case 0:
                        requestAuthCode(account);
                        break;
                    // The account already exists, so instead of a code the user is offered the
                    // login screen.
                    case 1:
                        showRegisteredDialog();
                        break;
                    case 2:
                        ToastFactory.showToast(mContext, "邮箱格式不正确，请重新输入");
                        break;
                    case 3:
                        ToastFactory.showToast(mContext, "手机号不正确，请重新输入");
                        break;
                    // Any other code shows the server's msg when there is one, and otherwise the
                    // generic system error string.
                    default:
                        if (!StringUtils.isEmpty(responseBean.msg)) {
                            ToastFactory.showToast(mContext, responseBean.msg);
                        } else {
                            ToastFactory.showToast(mContext, getString(R.string.system_error));
                        }
                        break;
                }
            }
            
            @Override
            public void onFailed(String responseString) {
                super.onFailed(responseString);
                ToastFactory.showToast(mContext, getString(R.string.system_error));
            }
            
            @Override
            public void onFinish() {
                closeLoadingDialog();
            }
        });
    }

    /**
     * The try block means an exception while building or showing the dialog is only printed, and
     * the screen stays as it was.
     */
    private void showRegisteredDialog() {
        try {
            final CustomDialog dialog = new CustomDialog(this);
            dialog.setTitle("该帐号已注册，可直接登录");
            dialog.setPositiveButton("去登录", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    gotoLogin();
                }
            });
            dialog.setNegativeButton("取消 ", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Second step, reached only after checkAccount returns code 0. The account fills email or
     * phoneNumber on AuthCodeRequestBean, a different field name than the phone field on
     * CheckAccountRequestBean.
     */
    void requestAuthCode(String account) {
      showLoadingDialog();

      AuthCodeRequestBean params = new AuthCodeRequestBean();
      if (StringUtils.isEmail(account)) {
          params.email = account;
      } else {
          params.phoneNumber = account;
      }

      LoginApi.sendRegAuthCode(mContext, params, new ResponseHandler<BaseResponseBean>() {
          @Override
        public void onSuccess(BaseResponseBean responseBean) {
            // Only code 0 starts the resend countdown. Codes 1 to 6 each map to a fixed message,
            // such as the three-per-day send limit for code 1.
            switch (responseBean.code) {
                case 0:
                    // Hands both the code field and the get-code control to LoginHelper for the
                    // countdown after a successful send.
                    LoginHelper.startResendCountdown(authCodeInput, getAuthCodeButton);
                    break;
                case 1:
                    ToastFactory.showToast(mContext, "同一手机号/邮箱一天最多发送3次验证码");
                    break;
                case 2:
                    ToastFactory.showToast(mContext, "发送失败，请稍后重试");
                    break;
                case 3:
                    ToastFactory.showToast(mContext, "请输入有效的手机号码");
                    break;
                case 4:
                    ToastFactory.showToast(mContext, "请输入有效的企业邮箱");
                    break;
                case 5:
                    ToastFactory.showToast(mContext, "邮箱对应的帐号不存在");
                    break;
                case 6:
                    ToastFactory.showToast(mContext, "邮箱注册错误，邮箱被占用");
                    break;
                default:
                    if (!StringUtils.isEmpty(responseBean.msg)) {
                        ToastFactory.showToast(mContext, responseBean.msg);
                    } else {
                        ToastFactory.showToast(mContext, getString(R.string.system_error));
                    }
                    break;
            }
        }

        @Override
          public void onFailed(String responseString) {
              super.onFailed(responseString);
              ToastFactory.showToast(mContext, getString(R.string.system_error));
          }

          @Override
        public void onFinish() {
            closeLoadingDialog();
        }

      });
    }
    
    /**
     * Checks fields in order and stops at the first failure, so only one message shows. Blank
     * checks use trimmed text, so a name of only spaces fails here even though the watcher enabled
     * the button.
     */
    boolean validateInput() {
        String account = accountInput.getText().toString().trim();
        if (!StringUtils.isValidAccount(mContext, account)) {
            return false;
        }

        // Only emptiness is checked for the code, password and name. Length and format are left to
        // the server's reply codes in submitRegister.
        if (TextUtils.isEmpty(authCodeInput.getText().toString().trim())) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return false;
        }
        
        if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
            Toast.makeText(this, "密码（6-20位数字及字母组合）", Toast.LENGTH_SHORT).show();
            return false;
        }
        
        if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
            Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Opens CompleteRecruitInfoActivity with CompleteInfoEntry set to 1, reports RESULT_OK to the
     * caller, and closes this screen.
     */
    void gotoCompleteInfo() {
        Intent intent = new Intent();
        intent.setClass(mContext, CompleteRecruitInfoActivity.class);
        intent.putExtra("CompleteInfoEntry", 1);
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Finishes this activity after starting login, so back from login does not return to the
     * sign-up form.
     */
    void gotoLogin() {
        startActivity(new Intent(mContext, CytavoLogin.class));
        finish();
    }
    
    /**
     * Runs after validateInput and the network check have passed. The agreement check comes before
     * the loading dialog, so a refusal never shows a spinner.
     */
    void submitRegister() {
        if (protocolView != null && !protocolView.agreeCheckBox.isChecked()) {
            ToastFactory.showToast(mContext, "请阅读并同意相关协议");
            return;
        }

        showLoadingDialog();
        
        RegisterRequestBean params = new RegisterRequestBean();
        // The account, code and password are sent without trimming. Only the name is trimmed
        // before sending.
        String account = accountInput.getText().toString();
        if (StringUtils.isEmail(account)) {
            params.email = account;
        } else {
            params.phoneNumber = account;
        }
        params.authenticode = authCodeInput.getText().toString();
        params.password = passwordInput.getText().toString();
        params.name = nameInput.getText().toString().trim();

        LoginApi.fastRegister(mContext, params, new ResponseHandler<RegisterResponseBean>() {
          @Override
            public void onSuccess(RegisterResponseBean responseBean) {
                // Code 0 means registration succeeded. Every other listed code maps to a fixed
                // string or resource message, and unknown codes fall back to the server's msg or
                // the system error.
                switch (responseBean.code) {
                    case 0:
                        // Signs in right away, rereading the account and password fields rather
                        // than the values already placed in params.
                        LoginHelper.loginWithPassword(CytavoRegister.this.getBaseActivity(),
                                accountInput.getText().toString(), passwordInput.getText().toString());
                        break;
                    case 1:
                        ToastFactory.showToast(mContext, getString(R.string.codenotexist));
                        break;
                    case 2:
                        ToastFactory.showToast(mContext, getString(R.string.verify_code_timeover));
                        break;
                    case 3:
                        ToastFactory.showToast(mContext, getString(R.string.verify_code_format));
                        break;
                    case 4:
                        ToastFactory.showToast(mContext, "服务端异常");
                        break;
                    case 5:
                        ToastFactory.showToast(mContext, "简历创建时出现异常");
                        break;
                    case 6:
                        ToastFactory.showToast(mContext, "教育经历创建时出现异常");
                        break;
                    case 10:
                        ToastFactory.showToast(mContext, "注册参数异常");
                        break;

                    case 12:
                        ToastFactory.showToast(mContext, getString(R.string.verify_regist_name_error));
                        break;

                    case 15:
                        ToastFactory.showToast(mContext, getString(R.string.minganci));
                        break;
                    case 16:
                        ToastFactory.showToast(mContext, getString(R.string.emailexist));
                        break;
                    case 17:
                        ToastFactory.showToast(mContext, getString(R.string.phoneexist));
                        break;

                    case 20:
                        ToastFactory.showToast(mContext, getString(R.string.password_illegal_error));
                        break;

                    case 21:
                        ToastFactory.showToast(mContext, "姓名长度须2-5个汉字或4-40个英文");
                        break;
                    default:
                        if (!StringUtils.isEmpty(responseBean.msg)) {
                            ToastFactory.showToast(mContext, responseBean.msg);
                        } else {
                            ToastFactory.showToast(mContext, getString(R.string.system_error));
                        }
                        break;
                }
            }
          
            @Override
            public void onFailed(String responseString) {
                super.onFailed(responseString);
                ToastFactory.showToast(mContext, getString(R.string.system_error));
            }

          // Closes the loading dialog that submitRegister opened, whatever the outcome.
          @Override
        public void onFinish() {
            closeLoadingDialog();
        }
         
      });
    }

    /**
     * Recomputes all state from the four fields on each edit, so the order in which fields change
     * does not matter.
     */
    private class InputWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Uses untrimmed lengths, so a field holding only spaces counts as filled. For
            // example, a name of " " enables the button, and validateInput then rejects it.
            boolean enabled = accountInput.getText().toString().length() > 0
            && authCodeInput.getText().toString().length() > 0
            && passwordInput.getText().toString().length() > 0
            && nameInput.getText().toString().length() > 0;
            registerButton.setEnabled(enabled);

            // Each clear icon shows only while its own field holds text, and is hidden with GONE
            // otherwise.
            clearAccountButton.setVisibility(accountInput.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);
            clearAuthCodeButton.setVisibility(authCodeInput.getText()
                    .toString().length() > 0 ? View.VISIBLE : View.GONE);
            clearPasswordButton.setVisibility(passwordInput.getText()
                    .toString().length() > 0 ? View.VISIBLE : View.GONE);
            clearNameButton.setVisibility(nameInput.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
