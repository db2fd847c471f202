/*
 * A friend-request dialog that collects an optional or required reason and passes the send tap to
 * a listener supplied by the caller. The constructor loads the layout, then wires the views. The
 * caller reads the trimmed text through getReasonText. The show and dismiss overrides log
 * exceptions from the base Dialog instead of throwing them.
 */
package com.cytavo.official.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.lib.network.CrashHandler;

/**
 * 对话框
 */
public class AddFriendsAlertDialog extends Dialog {

    private AlertDialog mAlertDialog;
    private TextView OKBtn;
    private boolean isNeedPostScript;
    private View.OnClickListener mOnClickListener;
    private EditText et_reason;


    /**
     * The layout must be set before initViews, because initViews looks up its views by id and
     * would find nothing otherwise.
     */
    public AddFriendsAlertDialog(Context context, int theme,boolean isNeedPostScript,
                                 View.OnClickListener onClickListener) {
        super(context, theme);
        setContentView(R.layout.dialog_add_friends);
        this.isNeedPostScript = isNeedPostScript;
        mOnClickListener=onClickListener;

        setCanceledOnTouchOutside(true);
        initViews();

    }



    /**
     * Only the caller's listener is attached to send, so the dialog stays open after a tap unless
     * that listener closes it. The flag changes only the hint text.
     */
    private void initViews() {
        et_reason=(EditText)findViewById(R.id.et_reason);
        OKBtn=(TextView)findViewById(R.id.tv_send);
        OKBtn.setOnClickListener(mOnClickListener);
        if (isNeedPostScript){
            et_reason.setHint("对方开启了联系人验证，请说明添加理由 （必填，5-50字）。");
        }else {
            et_reason.setHint("简单说明来意，对方更易接受 （50字以内）。");
        }
    }



    @Override
    public void dismiss() {
        try {
            // Any exception from the base dismiss is passed to CrashHandler and not rethrown.
            super.dismiss();
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        }
    }

    /**
     * Leading and trailing whitespace is removed, so an input of only spaces returns an empty
     * string.
     */
    public String getReasonText(){
        return   et_reason.getText().toString().trim();
    }

    /**
     * Passes the flag straight to Dialog with no other effect.
     */
    @Override
    public void setCancelable(boolean cancel) {
        super.setCancelable(cancel);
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
