/*
 * A dialog sized to the full display that shows either a sending panel or a success panel. The
 * constructor picks one of them once from isSuccess. close dismisses the dialog and logs any
 * exception through CrashHandler instead of throwing it.
 */
package com.cytavo.business.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.cytavo.business.R;
import com.cytavo.lib.network.CrashHandler;

public class AudioDialog extends Dialog {
    private Activity mActivity;
    private RelativeLayout sending_layout;
    private RelativeLayout success_layout;

    public AudioDialog(Activity activity, boolean isSuccess) {
        super(activity, R.style.dialog_normal);
        this.mActivity = activity;
        setContentView(R.layout.audio_send_dlg_position_detail);

        sending_layout = (RelativeLayout) findViewById(R.id.sending_layout);
        success_layout = (RelativeLayout) findViewById(R.id.success_layout);
        // Exactly one of the two panels is visible; nothing later switches them.
        if (isSuccess) {
            sending_layout.setVisibility(View.GONE);
            success_layout.setVisibility(View.VISIBLE);
        }else {
            sending_layout.setVisibility(View.VISIBLE);
            success_layout.setVisibility(View.GONE);
        }
        setProperty();
    }

    /**
     * Sets the window to the display's full height and width, after setContentView in the
     * constructor.
     */
    private void setProperty() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        Display dm = getWindow().getWindowManager().getDefaultDisplay();
        lp.height = dm.getHeight() * 1;
        lp.width = dm.getWidth() * 1;
        window.setAttributes(lp);
    }

    /**
     * dismiss is not overridden here, so a direct dismiss call can throw; close is the guarded
     * path.
     */
    public void close() {
        try {
            dismiss();
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        }
    }

}
