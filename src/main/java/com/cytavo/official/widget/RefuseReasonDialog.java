/*
 * A full-width dialog anchored to the bottom of the window, with five buttons. showDialog binds
 * every button to the given listener and then shows the dialog. A click dismisses the dialog
 * first, then picks a callback by the button's position in BUTTON_IDS.
 */
package com.cytavo.official.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.cytavo.business.R;

/**
 * 婉拒原因对话框：四个原因按钮和一个取消按钮，点任一按钮后对话框关闭并回调对应的方法。
 */
public class RefuseReasonDialog extends Dialog {

    /**
     * The callbacks follow BUTTON_IDS order, so onClickButtonFive belongs to the cancel button.
     */
    public interface RefuseReasonDialogClickListener {
        void onClickButtonOne();

        void onClickButtonTwo();

        void onClickButtonThree();

        void onClickButtonFour();

        void onClickButtonFive();
    }

    /**
     * The position in this array selects the callback, so reordering it changes which method each
     * button calls.
     */
    private static final int[] BUTTON_IDS = {R.id.btn_reason_one, R.id.btn_reason_two, R.id.btn_reason_three,
            R.id.btn_reason_four, R.id.btn_reason_cancel};

    public RefuseReasonDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_refuse_reason);
        setCanceledOnTouchOutside(true);
        // The window attributes are changed after setContentView so the dialog spans the width and
        // sits at the bottom.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
    }

    /**
     * Calling this again replaces the click listeners. With a null listener the buttons still
     * close the dialog.
     */
    public void showDialog(final RefuseReasonDialogClickListener listener) {
        for (int i = 0; i < BUTTON_IDS.length; i++) {
            final int index = i;
            findViewById(BUTTON_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing before the callback means the dialog closes even when there is no
                    // listener.
                    dismiss();
                    if (listener == null) {
                        return;
                    }
                    switch (index) {
                        case 0:
                            listener.onClickButtonOne();
                            break;
                        case 1:
                            listener.onClickButtonTwo();
                            break;
                        case 2:
                            listener.onClickButtonThree();
                            break;
                        case 3:
                            listener.onClickButtonFour();
                            break;
                        // Index 4, the cancel button, lands here.
                        default:
                            listener.onClickButtonFive();
                            break;
                    }
                }
            });
        }
        show();
    }
}
