/*
 * Guide dialog with a fixed layout and one button, whose click handler the caller sets through
 * setOnClickListener after construction. It closes on outside touch, skips showing while its base
 * Activity is finishing, and passes exceptions from show or dismiss to CrashUtil instead of
 * throwing.
 */
package com.cytavo.official.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.Button;

import com.cytavo.business.R;
import com.cytavo.official.exception.CrashUtil;

/**
 * 第一次进入苟达，教学告知dialog
 *
 */
public class GoudaFirstComingDialog extends Dialog {

    private Button btn_guide;

    public GoudaFirstComingDialog(Context context) {
        this(context, R.style.CustomListAlertDialog);
    }

    public GoudaFirstComingDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.gouda_first_comming_dialog);
        setCanceledOnTouchOutside(true);
        initViews();
    }

    private void initViews() {
        // Runs in the constructor after setContentView, so btn_guide exists before
        // setOnClickListener can be called.
        btn_guide = (Button) findViewById(R.id.btn_guide);
    }

    public void setOnClickListener(View.OnClickListener l) {
        btn_guide.setOnClickListener(l);
    }

    @Override
    public void show() {
        // A finishing Activity gets no dialog. Otherwise show runs inside try, and failures are
        // logged.
        Context base = ((ContextWrapper) getContext()).getBaseContext();
        // The cast and finishing check sit outside the try, so a context that is not a
        // ContextWrapper throws here.
        if (base instanceof Activity && ((Activity) base).isFinishing()) {
            return;
        }
        try {
            super.show();
        } catch (Exception e) {
            CrashUtil.saveCrashInfoToFile(e);
        }
    }

    /**
     * 调用此方法时候一定要捕获异常
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            CrashUtil.saveCrashInfoToFile(e);
        }
    }
}
