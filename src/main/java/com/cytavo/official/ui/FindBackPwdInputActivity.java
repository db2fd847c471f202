/*
 * First step of password recovery: it takes an email or phone number, checks it locally, and then
 * asks the server whether the account exists. When the check returns code 1, the same loading
 * dialog stays up while a recovery code request is chained for the account. When that request
 * succeeds, the flow moves to FindBackPwdActivity2 with the account. Replies arrive through
 * EventBus and are filtered by poster class. checkAccountReply records whether the last check was
 * for an email or a phone, which chooses the message for send-code result 8.
 */
package com.cytavo.official.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.bean.CheckAccountRequestBean;
import com.cytavo.official.http.NewBaseResponseBean;
import com.cytavo.official.http.NoNetworkEvent;
import com.cytavo.official.http.RequestStatusEvent;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.CustomAutoCompleteTextView;
import com.cytavo.official.widget.ToastFactory;

import java.util.regex.Pattern;

import de.greenrobot.event.EventBus;

public class FindBackPwdInputActivity extends BaseCustomTitleActivity {


    /**
     * 账号输入框
     */
    private com.cytavo.official.widget.CustomAutoCompleteTextView mEditAccount;
    /**
     * 删除账号输入框内容
     */
    private LinearLayout mDelBtn;
    /**
     * 获取验证码的按钮控件
     */
    private Button mGetCodeBtn;

    /**
     * 0 means the last checked account was an email and 1 means a phone number. It is set in
     * checkAccount before each request, so it always matches the account whose code request may
     * later return 8.
     */
    private int checkAccountReply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.layout_findback_pwd_input, getString(R.string.findback_password_text));
        initViews();
        addListenner();
    }

    /**
     * 初始化界面数据
     */
    private void initViews() {

        mEditAccount = (CustomAutoCompleteTextView) findViewById(R.id.editAccount);
        mEditAccount.setDropDownVerticalOffset(0);
        mDelBtn = (LinearLayout) findViewById(R.id.del_iv);
        mGetCodeBtn = (Button) findViewById(R.id.getcode_btn);
    }

    /**
     * 添加监听器
     */
    private void addListenner() {

        // Runs each time the account field gains focus, not on every keystroke.
        mEditAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    TextUtil.matchEmail(mContext, mEditAccount);
                }
            }
        });

        mEditAccount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The clear button and the send button both follow the field. They are hidden or
                // disabled while it is empty and shown or enabled otherwise.
                if (TextUtils.isEmpty(s)) {
                    mDelBtn.setVisibility(View.GONE);
                    mGetCodeBtn.setEnabled(false);
                } else {
                    mDelBtn.setVisibility(View.VISIBLE);
                    mGetCodeBtn.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mDelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEditAccount.setText("");
            }
        });

        mGetCodeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String account = mEditAccount.getText().toString();
                if (checkEditText(account)) {
                    showLoadingDialog();
                    checkAccount(account);
                }
            }
        });
    }

    /**
     * 验证输入的正确性
     */
    private boolean checkEditText(String edit) {
        // Returns true only for an input accepted as an email or a phone number. Every rejection
        // shows a toast, so callers need not report anything.
        boolean result = false;

        if (!TextUtil.isEmpty(edit)) {
            // An "@" anywhere sends the input down the email branch, so "abc@" is judged only by
            // TextUtil.isEmail.
            if (edit.contains("@")) {
                if (TextUtil.isEmail(edit)) {
                    // 邮箱
                    result = true;
                } else {
                    Toast.makeText(mContext, "请输入正确的邮箱帐号", Toast.LENGTH_SHORT).show();
                }
            } else {
                // matches() requires the whole string to be digits. For example, "138abc" fails
                // here and gets the email message, while "13800000000" goes on to
                // TextUtil.phoneNumt. The empty string would match, but it was excluded above.
                Pattern pattern = Pattern.compile("[0-9]*");
                if (pattern.matcher(edit).matches()) {
                    if (TextUtil.phoneNumt(edit)) {
                        // 手机号码
                        result = true;
                    } else {
                        Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "请输入正确的邮箱", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(mContext, R.string.verify_phone_tip_toast, Toast.LENGTH_SHORT).show();
        }

        return result;
    }

    /**
     * 验证该手机/邮箱是否已经注册
     */
    private void checkAccount(String account) {
        CheckAccountRequestBean bean = new CheckAccountRequestBean();
        // The same isEmail test as in checkEditText decides which field is filled, so the email
        // and phone branches agree.
        if (TextUtil.isEmail(account)) {
            bean.email = account;
            checkAccountReply = 0;
        } else {
            bean.phone = account;
            checkAccountReply = 1;
        }
        CytavoApp.getInstance().httpExecutor.executePostRequest(APIProtocol.CMD_CHECK_ACCOUNT, bean, NewBaseResponseBean.class, this, null);
    }

    /**
     * 获取验证码(手机/邮箱)
     */
    private void getCode(String account) {
        AuthentiCodeRequestBean bean = new AuthentiCodeRequestBean();
        if (TextUtil.isEmail(account)) {
            bean.email = account;
        } else {
            bean.phoneNumber = account;
        }
        CytavoApp.getInstance().httpExecutor.executePostRequest(APIProtocol.SEND_AUTH_CODE_4_FIND_PWD, bean, NewBaseResponseBean.class, this,
                null);
    }

    /**
     * 处理网络请求返回的事件
     */
    public void onEventMainThread(NewBaseResponseBean response) {
        if (response != null) {

            if (response.requestParams.posterClass != getClass()) {
                return;
            }

            if (response.requestParams.url.equals(APIProtocol.CMD_CHECK_ACCOUNT)) {
                switch (response.code) {
                    // Only this case and the ones below close the loading dialog. Case 1 leaves it
                    // open for the chained code request.
                    case 0:
                        closeLoadingDialog();
                        ToastFactory.showToast(mContext, "该邮箱尚未开通企业版，请至大街网PC端开通");
                        break;
                    case 1:
                        // The account is read from the field again when the reply arrives, not
                        // taken from the value validated before the request.
                        getCode(mEditAccount.getText().toString());
                        break;
                    case 2:
                    case 3:
                        closeLoadingDialog();
                        //手机号/邮箱不准确，请重新输入
                        ToastFactory.showToast(mContext, "手机号/邮箱不准确，请重新输入");
                        break;
                    default:
                        closeLoadingDialog();
                        ToastFactory.showToast(mContext, response.msg);
                        break;
                }
            } else if (response.requestParams.url.equals(APIProtocol.SEND_AUTH_CODE_4_FIND_PWD)) {
                switch (response.code) {
                    // The code has been sent, so the next screen starts its resend countdown
                    // straight away.
                    case 0:
                        entryActivity();
                        break;
                    case 1:
                        // 同一号码一天只能发送三次验证码
                        ToastFactory.showToast(mContext, "同一号码一天只能发送三次验证码");
                        break;
                    case 2:
                        // 调用服务端发送异常,请稍后重试
                        ToastFactory.showToast(mContext, "调用服务端发送异常,请稍后重试");
                        break;
                    case 3:
                        // 请输入有效的手机号
                        ToastFactory.showToast(mContext, "请输入有效的手机号");
                        break;
                    case 4:
                        // 请输入有效的邮箱
                        ToastFactory.showToast(mContext, "请输入有效的邮箱");
                        break;
                    case 5:
                        ToastFactory.showToast(mContext, "该邮箱尚未开通企业版，请至大街网PC端开通");
                        break;
                    case 6:
                        ToastFactory.showToast(mContext, "该手机号尚未开通企业版，请至大街网PC端开通");
                        break;
                    case 7:
                        ToastFactory.showToast(mContext, "抱歉，此账号已被禁用或注销，请更换帐号登录");
                        break;
                    case 8:
                        // If checkAccountReply is neither 0 nor 1, no message is shown for this
                        // code.
                        if (checkAccountReply == 0) {
                            ToastFactory.showToast(mContext, "该邮箱尚未开通企业版，请至大街网PC端开通");
                        } else if (checkAccountReply == 1) {
                            ToastFactory.showToast(mContext, "该手机尚未开通企业版，请至大街网PC端开通");
                        }
                        break;
                    default:
                        // For any unlisted code, the server message is shown only when it is
                        // non-empty.
                        if (!TextUtil.isEmpty(response.msg)) {
                            ToastFactory.showToast(mContext, response.msg);
                        }
                        break;
                }
            }
        }
    }

    /**
     * 处理网络请求事件
     */
    public void onEventMainThread(RequestStatusEvent event) {
        if (event.requestParams.posterClass != getClass()) {
            return;
        }

        switch (event.requestStatus) {
            case RequestStatusEvent.STATUS_REQUEST_END_SUCCESS:
                // Success leaves the dialog open unless the URL is SEND_AUTH_CODE_4_FIND_PWD. After a
                // successful account check, the chained code request therefore keeps the same
                // dialog up. An error always closes it.
                if (event.requestParams.url.equals(APIProtocol.SEND_AUTH_CODE_4_FIND_PWD)) {
                    closeLoadingDialog();
                }
                break;
            case RequestStatusEvent.STATUS_REQUEST_END_ERROR:
                closeLoadingDialog();
                if (event.volleyError != null) {
                    ToastFactory.showToast(mContext, getString(R.string.network_error));
                }
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(NoNetworkEvent event) {
        closeLoadingDialog();
    }

    /**
     * 打开验证码验证界面
     */
    private void entryActivity() {
        // FindBackPwdActivity2 reads the account from the "account_key" extra. finish() means Back
        // from there skips this input screen.
        Intent i = new Intent(this, FindBackPwdActivity2.class);
        i.putExtra("account_key", mEditAccount.getText().toString());
        startActivity(i);
        finish();
    }

    /**
     * 此方法用来设置 EditText的文本内容后，将光标移动到EditText最后面
     */
    public static void setEditTextSelection(EditText et) {
        CharSequence text = et.getText();
        // The cast works because an EditText's text is an Editable, which is Spannable.
        Spannable spanText = (Spannable) text;
        Selection.setSelection(spanText, text.length());
    }

    @Override
    protected void onDestroy() {
        // Unregistering keeps EventBus from delivering replies to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
