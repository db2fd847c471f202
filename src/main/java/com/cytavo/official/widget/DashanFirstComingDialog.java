/*
 * Shows the dialog_dashan layout through CustomResDialog and lets the caller attach a click
 * handler to its guide button.
 */
package com.cytavo.official.widget;

import android.content.Context;
import android.view.View;

import com.cytavo.business.R;

/**
 * 第一次进入搭讪时的引导对话框。
 */
public class DashanFirstComingDialog extends CustomResDialog {

    public DashanFirstComingDialog(Context context) {
        super(context, R.layout.dialog_dashan);
    }

    /** 引导按钮的点击处理，需要时在其中 dismiss。 */
    public void setOnClickListener(View.OnClickListener l) {
        // Only btn_guide gets the listener, and nothing here dismisses the dialog.
        findViewById(R.id.btn_guide).setOnClickListener(l);
    }
}
