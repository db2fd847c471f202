/*
 * Reacts to the ticket-invalid broadcast according to its error code. An expired ticket shows a
 * toast and, if the sender marked the app as running, opens the login screen. A signature error
 * shows a toast only.
 */
package com.cytavo.business.receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.stack.ActivityStack;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.login.activity.CytavoLogin;
import com.cytavo.official.commons.Constants;
import com.cytavo.official.widget.ToastFactory;

public class GlobalBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent != null && intent.getAction() != null
                && intent.getAction().equals(Constants.ACTION_TICKET_INVALID)) {
            // A missing extra gives -1, which falls to the default case and does nothing.
            int mCode = intent.getIntExtra(Constants.INTENT_KEY_RESPONSE_ERROR, -1);
            switch (mCode) {
                case Constants.RESPONSE_CODE_TICKET_INVALID:
                    // With no valid user id the invalid ticket is ignored, with no toast and no
                    // login screen.
                    if (CytavoApp.hasValidUserId()) {
                        ToastFactory.showToast(CytavoApp.getInstance(),
                                CytavoApp.getInstance().getString(R.string.tips_ticket_invalidation));
                        // The login screen opens only when the sender set appIsRuning to true;
                        // otherwise just the toast appears.
                        if (intent.getBooleanExtra("appIsRuning", false)) {
                            Intent loginIntent = new Intent();
                            loginIntent.setClass(context, CytavoLogin.class);
                            Activity currActivity = ActivityStack.getInstance().getTopActivity();
                            // Starting from the top activity needs no NEW_TASK flag. The
                            // receiver's context is not an activity, so that fallback must add the
                            // flag.
                            if (currActivity != null) {// 优先在当前显示的界面弹出登陆
                                currActivity.startActivity(loginIntent);
                            } else {// 在context界面弹出登陆
                                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(loginIntent);
                            }
                        }
                    }
                    break;
                // Shows a toast only; the login screen is not opened.
                case Constants.RESPONSE_CODE_SIG_ERROR:
                    ToastFactory.showToast(CytavoApp.getInstance(),
                            CytavoApp.getInstance().getString(R.string.tips_sig_error));
                    break;
                default:
                    break;
            }
        }
    }
}
