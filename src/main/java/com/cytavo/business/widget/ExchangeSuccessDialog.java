/*
 * Shows a fixed-layout dialog reporting a successful exchange, closed by its close icon or by a
 * touch outside it. Callers can reveal the coupon line and the check button through the two
 * setters. Both show and dismiss catch any exception and pass it to CrashHandler instead of
 * throwing.
 */
package com.cytavo.business.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.lib.network.CrashHandler;

/**
 * 自定义Dialog——兑换成功
 */
public class ExchangeSuccessDialog extends Dialog {

    private ImageView ivClose;

    private Button btnCheckNow;

    private TextView tvGetCoupon;

    public ExchangeSuccessDialog(Context context) {
        this(context, R.style.CustomListAlertDialog);
    }

    /**
     * The content view must be set before initViews(), because findViewById searches that layout
     * and would otherwise find nothing to bind.
     */
    private ExchangeSuccessDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_exchange_success);
        setCanceledOnTouchOutside(true);
        initViews();
        initListener();
    }

    private void initListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initViews() {
        ivClose = (ImageView) findViewById(R.id.iv_close);
        tvGetCoupon = (TextView) findViewById(R.id.tv_get_coupon);
        btnCheckNow = (Button) findViewById(R.id.btn_check_now);
    }

    @Override
    public void dismiss() {
        // Any exception from dismissing is logged and swallowed, so callers never see it.
        try {
            super.dismiss();
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        }
    }

    /**
     * Makes the line visible and prepends a fixed prefix to name. String concatenation turns a
     * null name into the text "null".
     */
    public void setCouponName(String name) {
        tvGetCoupon.setVisibility(View.VISIBLE);
        tvGetCoupon.setText("已获得一张" + name);
    }

    /**
     * Reveals the button and attaches the listener. The dialog stays open after a click unless the
     * listener dismisses it.
     */
    public void setOnButtonClickListener(View.OnClickListener onClickListener) {
        btnCheckNow.setVisibility(View.VISIBLE);
        btnCheckNow.setOnClickListener(onClickListener);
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
