/*
 * Stand-in for com.justalk.cloud.lemon.MtcApi of the JusTalk Cloud SDK, which no registry
 * serves. The JusTalk servers are not rebuilt: login signs in a user id of the recruiting service
 * at once and reports MtcLoginOkNotification (any other uri: MtcLoginDidFailNotification), as
 * local broadcasts; nothing is reported before LoginDelegate.init. logout signs out.
 */
package com.justalk.cloud.lemon;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.justalk.cloud.juslogin.LoginDelegate;

import org.json.JSONObject;

public class MtcApi {

    /** login's answer when the request was made / could not be made. */
    private static final int OK = 0;
    private static final int FAILED = 1;

    private static String user;

    public static int login(String uri, JSONObject info) {
        Context context = LoginDelegate.getContext();
        if (context == null) {
            return FAILED;
        }
        user = uri != null && uri.matches("[1-9][0-9]*") ? uri : null;
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent(user != null ? "MtcLoginOkNotification" : "MtcLoginDidFailNotification"));
        return user != null ? OK : FAILED;
    }

    public static void logout() {
        user = null;
    }

    /** The signed-in user, or null (MtcCallDelegate calls only from one). */
    public static String user() {
        return user;
    }
}
