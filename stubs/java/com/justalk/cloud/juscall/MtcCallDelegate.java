/*
 * Stand-in for com.justalk.cloud.juscall.MtcCallDelegate of the JusTalk Cloud SDK, which no
 * registry serves. The JusTalk servers are not rebuilt: a call cannot connect. call sends
 * MtcCallDidTermNotification with status 1200 (ended by the server) as a local broadcast,
 * as the SDK reports a call that ends.
 */
package com.justalk.cloud.juscall;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.justalk.cloud.juslogin.LoginDelegate;

import java.util.Map;

public class MtcCallDelegate {

    private static final int STATUS_SERVER_ENDED = 1200;

    public static void init(Context context) {
    }

    public static void call(String peerUri, String displayName, String peerName,
                            boolean videoCall, Map<String, String> extraHeaders) {
        Context context = LoginDelegate.getContext();
        if (context != null) {
            Intent intent = new Intent("MtcCallDidTermNotification");
            intent.putExtra("extra_info", "{\"MtcCallStatusCodeKey\":" + STATUS_SERVER_ENDED + "}");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    public static void termAll() {
    }
}
