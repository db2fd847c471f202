/*
 * Login-failure dialog with a title, a message and three buttons. The constructor inflates the
 * layout and looks up every view, so the setters work right after construction. Setting a listener
 * on a button also makes that button visible. show() and dismiss() are overridden so that failures
 * while showing or hiding go to the crash log instead of being thrown.
 */
package com.cytavo.official.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.exception.CrashUtil;

/**
 * 用于显示登录错误对话框
 */
public class LoginErrorDialog extends Dialog
{
    private TextView tv_login_fail_title, tv_login_fail_msg;
    private Button btn_login_by_captcha, btn_find_password, btn_cancel;

    public LoginErrorDialog(Context context)
    {
        // With no theme given, the CustomListAlertDialog style is used.
        this(context, R.style.CustomListAlertDialog);
    }

    public LoginErrorDialog(Context context, int theme)
    {
        super(context, theme);
        setContentView(R.layout.login_error_dialog);

        // A touch outside the dialog cancels it.
        setCanceledOnTouchOutside(true);

        initViews();
    }

    /**
     * 初始化页面
     */
    private void initViews()
    {
        tv_login_fail_title = (TextView)findViewById(R.id.tv_login_fail_title);
        tv_login_fail_msg = (TextView)findViewById(R.id.tv_login_fail_msg);
        btn_login_by_captcha = (Button)findViewById(R.id.btn_login_by_captcha);
        btn_find_password = (Button)findViewById(R.id.btn_find_password);
        btn_cancel = (Button)findViewById(R.id.btn_cancel);
    }

    public void setLoginOnClickListener(View.OnClickListener listener)
    {
        // The button is made visible here whether or not the layout shows it to begin with.
        btn_login_by_captcha.setVisibility(View.VISIBLE);
        btn_login_by_captcha.setOnClickListener(listener);
    }

    public void setFindPasswordOnClickListener(View.OnClickListener listener)
    {
        btn_find_password.setVisibility(View.VISIBLE);
        btn_find_password.setOnClickListener(listener);
    }

    public void setCancelOnClickListener(View.OnClickListener listener)
    {
        btn_cancel.setVisibility(View.VISIBLE);
        btn_cancel.setOnClickListener(listener);
    }

    public void setDialogTitle(String title)
    {
        tv_login_fail_title.setText(title);
    }

    public void setDialogTitle(int titleId)
    {
        tv_login_fail_title.setText(titleId);
    }

    public void setDialogMessage(String message)
    {
        tv_login_fail_msg.setText(message);
    }

    public void setDialogMessage(int messageId)
    {
        tv_login_fail_msg.setText(messageId);
    }

    @Override
    public void show()
    {
        // A finishing Activity gets no dialog. Otherwise show runs inside try, and failures are
        // logged.
        Context base = ((ContextWrapper) getContext()).getBaseContext();
        // getContext() is cast to ContextWrapper and unwrapped one level, so the finishing check
        // applies only when that base context is an Activity.
        if (base instanceof Activity && ((Activity) base).isFinishing())
        {
            return;
        }
        try
        {
            super.show();
        }
        catch (Exception e)
        {
            CrashUtil.saveCrashInfoToFile(e);
        }
    }

    @Override
    public void dismiss()
    {
        try
        {
            super.dismiss();
        }
        catch (Exception e)
        {
            CrashUtil.saveCrashInfoToFile(e);
        }
    }
}
