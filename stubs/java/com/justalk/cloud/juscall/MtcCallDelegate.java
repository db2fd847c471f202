/*
 * Stand-in for com.justalk.cloud.juscall.MtcCallDelegate of the JusTalk Cloud SDK, which no
 * registry serves. The JusTalk servers are not rebuilt: a call from the signed-in user (MtcApi)
 * to a user id of the recruiting service is answered at once (MtcCallOutgoingNotification with
 * the call's id, then MtcCallTalkingNotification) and the call screen (CallScreen) opens; it ends
 * when the app or the screen hangs up (MtcCall.Mtc_CallTerm, termAll: MtcCallDidTermNotification
 * with that status). Any other call ends at once with 1101, the callee not online
 * (MtcCallTermedNotification). The events are local broadcasts, as the SDK sends them.
 */
package com.justalk.cloud.juscall;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.justalk.cloud.juslogin.LoginDelegate;
import com.justalk.cloud.lemon.MtcApi;

import java.util.Map;

public class MtcCallDelegate {

    private static final int STATUS_HANG_UP = 1000;
    private static final int STATUS_NOT_ONLINE = 1101;

    private static int lastCallId;
    /** The call that is up, 0 when none. */
    private static int callId;

    public static void init(Context context) {
    }

    public static void call(String peerUri, String displayName, String peerName,
                            boolean videoCall, Map<String, String> extraHeaders) {
        Context context = LoginDelegate.getContext();
        if (context == null) {
            return;
        }
        int id = ++lastCallId;
        send(context, "MtcCallOutgoingNotification", "{\"MtcCallIdKey\":" + id + "}");
        if (MtcApi.user() == null || peerUri == null || !peerUri.matches("[1-9][0-9]*")) {
            send(context, "MtcCallTermedNotification", "{\"MtcCallIdKey\":" + id
                    + ",\"MtcCallStatusCodeKey\":" + STATUS_NOT_ONLINE + "}");
            return;
        }
        callId = id;
        send(context, "MtcCallTalkingNotification", "{\"MtcCallIdKey\":" + id + "}");
        context.startActivity(new Intent(context, CallScreen.class)
                .putExtra(CallScreen.EXTRA_CALL_ID, id)
                .putExtra(CallScreen.EXTRA_NAME, peerName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void termAll() {
        end(callId, STATUS_HANG_UP);
    }

    /** Ends the call with this id if it is up. */
    public static void end(int id, int status) {
        Context context = LoginDelegate.getContext();
        if (id == 0 || id != callId || context == null) {
            return;
        }
        callId = 0;
        send(context, "MtcCallDidTermNotification", "{\"MtcCallIdKey\":" + id
                + ",\"MtcCallStatusCodeKey\":" + status + "}");
    }

    private static void send(Context context, String event, String info) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(event).putExtra("extra_info", info));
    }
}
