/*
 * Two-button message dialog with an optional title. The constructor inflates the layout, and
 * initViews looks up the title, message, both buttons and a divider. Callers then set text and
 * listeners before calling show. The Negative setters drive the right-hand view and the Positive
 * setters drive the left-hand one. show and dismiss route failures to the crash log, and show is
 * skipped for a finishing Activity.
 */
package com.cytavo.official.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.lib.network.CrashHandler;

/**
 * 对话框
 */
public class CustomDialog extends Dialog {

    private TextView mTitleView;
    private TextView mMsgView;
    private TextView mLeftButton;
    private TextView mRightButton;
    /**
     * This divider is hidden together with the left button by setvisible.
     */
    private View xian;

    public CustomDialog(Context context) {
        this(context, R.style.CustomListAlertDialog);
    }

    /**
     * Views exist only after setContentView, so initViews must run after it.
     */
    public CustomDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dlg_position_detail);
        setCanceledOnTouchOutside(true);
        initViews();
    }

    private void initViews() {
        mTitleView = (TextView) findViewById(R.id.tv_title);
        mMsgView = (TextView) findViewById(R.id.tv_msg);
        mLeftButton = (TextView) findViewById(R.id.tv_cancel);
        mRightButton = (TextView) findViewById(R.id.tv_ok);
        xian = findViewById(R.id.xian);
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
     * Sets the text and click handler of the right-hand view. Nothing here dismisses the dialog,
     * so the handler must do so if needed.
     */
    public void setNegativeButton(int res, View.OnClickListener listener) {
        mRightButton.setText(res);
        mRightButton.setOnClickListener(listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        mRightButton.setText(text);
        mRightButton.setOnClickListener(listener);
    }

    /**
     * When isEnable is false the text is greyed, but the listener is still attached and taps still
     * reach it. A later call with true does not restore the previous color.
     */
    public void setNegativeButton(int res, boolean isEnable, View.OnClickListener listener) {
        if (!isEnable) {
            mRightButton.setTextColor(Color.parseColor("#666666"));
        }
        mRightButton.setText(res);
        mRightButton.setOnClickListener(listener);
    }

    public void setNegativeButton(String text, boolean isEnable, View.OnClickListener listener) {
        if (!isEnable) {
            mRightButton.setTextColor(Color.parseColor("#666666"));
        }
        mRightButton.setText(text);
        mRightButton.setOnClickListener(listener);
    }

    /**
     * The argument goes straight to setTextColor(int), which treats it as a color value.
     */
    public void setNegativeButtonColor(int resid) {
        mRightButton.setTextColor(resid);
    }

    public void setPositiveButton(int res, View.OnClickListener listener) {
        mLeftButton.setText(res);
        mLeftButton.setOnClickListener(listener);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        mLeftButton.setText(text);
        mLeftButton.setOnClickListener(listener);
    }

    public void setPositiveButtonColor(int resid) {
        mLeftButton.setTextColor(resid);
    }

    /**
     * Each title setter also makes the title view visible.
     */
    @Override
    public void setTitle(int resId) {
        mTitleView.setVisibility(View.VISIBLE);
        mTitleView.setText(resId);
    }

    public void setTitle(String title) {
        mTitleView.setVisibility(View.VISIBLE);
        mTitleView.setText(title);
    }

    /**
     * Hides the left button and the divider, leaving only the right-hand button.
     */
    public void setvisible() {
        mLeftButton.setVisibility(View.GONE);
        xian.setVisibility(View.GONE);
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
