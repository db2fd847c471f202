/*
 * A dialog with a title, a message and two buttons, built from the dialog_custom layout. Each
 * setter fills one view and makes it visible, and each button setter also sets its click listener.
 * show does nothing when the owning Activity is finishing. show and dismiss catch exceptions and
 * log them through CrashHandler. The color setters hand their argument straight to setTextColor,
 * so it must be a color value.
 */
package com.cytavo.business.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.lib.network.CrashHandler;

public class CustomDialog extends Dialog {

    private TextView titleView;

    private TextView msgView;

    private TextView negativeButton;

    private TextView positiveButton;

    public CustomDialog(Context context) {
        this(context, R.style.CustomListAlertDialog);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_custom);
        // A tap outside the dialog cancels it.
        setCanceledOnTouchOutside(true);
        // Must follow setContentView, since the views are looked up in that layout.
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        msgView = (TextView) findViewById(R.id.tv_msg);
        negativeButton = (TextView) findViewById(R.id.tv_negative);
        positiveButton = (TextView) findViewById(R.id.tv_positive);
    }

    @Override
    public void dismiss() {
        try {
            // Exceptions during dismiss are logged, not thrown.
            super.dismiss();
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        }
    }

    /**
     * Each message setter also makes the message view visible.
     */
    public void setMessage(int resId) {
        msgView.setVisibility(View.VISIBLE);
        msgView.setText(resId);
    }

    public void setMessage(String text) {
        msgView.setVisibility(View.VISIBLE);
        msgView.setText(text);
    }

    public void setMessage(Spanned text) {
        msgView.setVisibility(View.VISIBLE);
        msgView.setText(text);
    }

    /**
     * Replaces the button's listener. Nothing here closes the dialog on a click, so the listener
     * must call dismiss.
     */
    public void setNegativeButton(int resId, View.OnClickListener listener) {
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(resId);
        negativeButton.setOnClickListener(listener);
    }

    public void setNegativeButtonColor(int resId) {
        // The argument is read as an ARGB color; an R.color id must be resolved first.
        negativeButton.setTextColor(resId);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
    }

    /**
     * Keeps the layout's button text and only shows the button and attaches the listener.
     */
    public void setNegativeButton(View.OnClickListener listener) {
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setOnClickListener(listener);
    }

    public void setPositiveButton(int resId, View.OnClickListener listener) {
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setText(resId);
        positiveButton.setOnClickListener(listener);
    }

    public void setPositiveButtonColor(int resId) {
        // Same as the negative color: the argument is used directly as a color value.
        positiveButton.setTextColor(resId);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
    }

    public void setPositiveButton(View.OnClickListener listener) {
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setOnClickListener(listener);
    }

    /**
     * Fills the layout's title view rather than the window title.
     */
    @Override
    public void setTitle(int resId) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(resId);
    }

    public void setTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    public void setTitle(Spanned title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    @Override
    public void show() {
        // A finishing Activity gets no dialog. Otherwise show runs inside try, and failures are
        // logged.
        Context base = ((ContextWrapper) getContext()).getBaseContext();
        // getBaseContext returns the caller's context; only a finishing Activity skips the show.
        if (base instanceof Activity && ((Activity) base).isFinishing()) {
            return;
        }
        try {
            // Failures in show are logged, not thrown.
            super.show();
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        }
    }
}
