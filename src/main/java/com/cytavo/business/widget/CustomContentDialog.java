/*
 * A dialog with a title, a message, a text input, a warning line and two buttons, built from the
 * dialog_content_custom layout. Callers set what they need, and each setter makes its view
 * visible. getContent reads the input with surrounding whitespace trimmed. The color setters pass
 * their argument straight to setTextColor, so it is taken as a color value. show skips a finishing
 * Activity, and show and dismiss log exceptions through CrashHandler.
 */
package com.cytavo.business.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.lib.network.CrashHandler;

public class CustomContentDialog extends Dialog {
    private TextView tvTitle;

    private TextView tvMsg;

    private EditText etContent;

    private TextView tvWarning;

    private TextView negativeButton;

    private TextView positiveButton;

    public CustomContentDialog(Context context) {
        this(context, R.style.CustomListAlertDialog);
    }

    public CustomContentDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_content_custom);
        // A tap outside the dialog cancels it, and any typed text is then lost unless read first.
        setCanceledOnTouchOutside(true);
        // Must follow setContentView so the views can be found.
        initViews();
    }

    private void initViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvMsg = (TextView) findViewById(R.id.tv_msg);
        etContent = (EditText) findViewById(R.id.et_content);
        tvWarning = (TextView) findViewById(R.id.tv_warning);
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
     * Trims the input at both ends, e.g. "  abc " gives "abc". Whitespace-only input gives an
     * empty string, never null.
     */
    public String getContent() {
        return etContent.getText().toString().trim();
    }

    /**
     * Each message setter also makes the message view visible.
     */
    public void setMessage(int resId) {
        tvMsg.setVisibility(View.VISIBLE);
        tvMsg.setText(resId);
    }

    public void setMessage(String text) {
        tvMsg.setVisibility(View.VISIBLE);
        tvMsg.setText(text);
    }

    public void setMessage(Spanned text) {
        tvMsg.setVisibility(View.VISIBLE);
        tvMsg.setText(text);
    }

    /**
     * Replaces the button's listener. The dialog is not dismissed automatically, so the listener
     * must do it.
     */
    public void setNegativeButton(int resId, View.OnClickListener listener) {
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(resId);
        negativeButton.setOnClickListener(listener);
    }

    /**
     * setTextColor(int) reads the argument as an ARGB color, so pass a resolved color, not an
     * R.color id.
     */
    public void setNegativeButtonColor(int resId) {
        negativeButton.setTextColor(resId);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
    }

    /**
     * Shows the button with its layout text and attaches the listener.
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

    /**
     * Same as the negative color: the argument is used directly as a color value.
     */
    public void setPositiveButtonColor(int resId) {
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
     * Writes into the layout's title view instead of setting the window title.
     */
    @Override
    public void setTitle(int resId) {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(resId);
    }

    public void setTitle(String title) {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
    }

    public void setTitle(Spanned title) {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
    }

    /**
     * Shows the warning line. No method here hides it again.
     */
    public void setWarning(String warnning) {
        tvWarning.setVisibility(View.VISIBLE);
        tvWarning.setText(warnning);
    }

    @Override
    public void show() {
        // A finishing Activity gets no dialog. Otherwise show runs inside try, and failures are
        // logged.
        Context base = ((ContextWrapper) getContext()).getBaseContext();
        // getBaseContext is the context the caller passed in; only a finishing Activity stops the
        // show.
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
