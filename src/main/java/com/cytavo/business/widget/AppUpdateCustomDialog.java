/*
 * A dialog with a title, a message and two buttons, built from the dialog_custom_height_wrap
 * layout. Callers fill it through setters, and each button setter makes its button visible and
 * sets its click listener. show does nothing when the owning Activity is finishing. show and
 * dismiss both catch exceptions and log them through CrashHandler instead of throwing. setMessage
 * leaves the message view's visibility alone, and the color setters take a color resource id and
 * resolve it.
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

public class AppUpdateCustomDialog extends Dialog {

    private TextView titleView;

    private TextView msgView;

    private TextView negativeButton;

    private TextView positiveButton;

    public AppUpdateCustomDialog(Context context) {
        // Uses the CustomListAlertDialog theme when the caller gives none.
        this(context, R.style.CustomListAlertDialog);
    }

    public AppUpdateCustomDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_custom_height_wrap);
        // A tap outside the dialog cancels it.
        setCanceledOnTouchOutside(true);
        // Must run after setContentView, since findViewById searches the content set there.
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
        // Errors from the window during dismiss are logged, not thrown, so callers need no try
        // block of their own.
        try {
            super.dismiss();
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        }
    }

    /**
     * Unlike the title setters, this does not change the message view's visibility, so the
     * layout's default applies.
     */
    public void setMessage(int resId) {
        msgView.setText(resId);
    }

    public void setMessage(String text) {
        msgView.setText(text);
    }

    public void setMessage(Spanned text) {
        msgView.setText(text);
    }

    /**
     * Each call replaces the button's listener. Nothing here dismisses the dialog on a click, so
     * the listener must call dismiss itself if it should close.
     */
    public void setNegativeButton(int resId, View.OnClickListener listener) {
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(resId);
        negativeButton.setOnClickListener(listener);
    }

    public void setNegativeButtonColor(int resId) {
        // resId names a color resource and is resolved to a color before use, e.g. R.color.x, not
        // a raw ARGB value.
        negativeButton.setTextColor(getContext().getResources().getColor(resId));
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
    }

    /**
     * Keeps the text the layout gives the button and only shows it and attaches the listener.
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
        positiveButton.setTextColor(getContext().getResources().getColor(resId));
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
     * Writes into the layout's title view, not the window title that Dialog.setTitle would set.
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
        // Dialog wraps the constructor's context in a theme wrapper, so getBaseContext yields the
        // context the caller passed in. The finishing check applies only when that context is an
        // Activity.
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
