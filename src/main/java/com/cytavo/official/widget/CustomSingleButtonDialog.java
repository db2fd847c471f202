/*
 * Message dialog with one button and a title area that can be toggled. The constructor inflates
 * the single-button layout and looks up its views. Callers set the message, the button text and
 * listener, and optionally a title, before calling show. show is skipped for a finishing Activity
 * and, like dismiss, sends failures to the crash log.
 */
package com.cytavo.official.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.lib.network.CrashHandler;

/**
 * 对话框
 */
public class CustomSingleButtonDialog extends Dialog {

    private TextView mTitleView;
    private TextView mMsgView;
    private TextView mButton;

    public CustomSingleButtonDialog(Context context) {
        this(context, R.style.CustomListAlertDialog);
    }

    /**
     * Touching outside the dialog cancels it.
     */
    public CustomSingleButtonDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dlg_single_layout);
        setCanceledOnTouchOutside(true);
        initViews();
    }

    private void initViews() {
        mTitleView = (TextView) findViewById(R.id.title);
        mMsgView = (TextView) findViewById(R.id.tv_msg);
        mButton = (TextView) findViewById(R.id.tv_ok);
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        }
    }

    public void setMessage(int resId) {
        mMsgView.setText(resId);
    }

    public void setMessage(String msg) {
        mMsgView.setText(msg);
    }

    public void setMessage(Spanned msg){
        mMsgView.setText(msg);
    }

    /**
     * The listener is the only reaction to a tap; the dialog stays open unless the listener
     * dismisses it.
     */
    public void setSingleButton(int res, View.OnClickListener listener) {
        mButton.setText(res);
        mButton.setOnClickListener(listener);
    }

    public void setSingleButton(String text, View.OnClickListener listener) {
        mButton.setText(text);
        mButton.setOnClickListener(listener);
    }

    /**
     * Setting a title also makes the surrounding title_layout visible.
     */
    @Override
    public void setTitle(int resId) {
        mTitleView.setText(resId);
        findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
        findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
    }

    /**
     * Shows or hides the whole title area without changing its text.
     */
    public void setTitleEnable(boolean enable) {
        findViewById(R.id.title_layout).setVisibility(enable?View.VISIBLE:View.GONE);
    }

    @Override
    public void show() {
        // A finishing Activity gets no dialog. Otherwise show runs inside try, and failures are
        // logged.
        Context base = ((ContextWrapper) getContext()).getBaseContext();
        if (base instanceof Activity && ((Activity) base).isFinishing()) {
            return;
        }
        try {
            super.show();
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        }
    }
}
