/*
 * Stand-in for com.umeng.update.UmengUpdateAgent of the Umeng update SDK, which no registry
 * serves. The update service is not rebuilt: a check cannot reach it and reports a time-out.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    private static final int STATUS_TIMEOUT = 3;

    private static UmengUpdateListener updateListener;

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void update(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (updateListener != null) {
                    updateListener.onUpdateReturned(STATUS_TIMEOUT, null);
                }
            }
        });
    }

    /** Only a found update has a dialog; no check finds one here. */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }
}
