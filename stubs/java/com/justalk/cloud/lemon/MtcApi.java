/*
 * Stand-in for com.justalk.cloud.lemon.MtcApi of the JusTalk Cloud SDK, which no registry
 * serves. The JusTalk servers are not rebuilt: a sign-in never succeeds. login answers that it
 * failed and sends MtcLoginDidFailNotification as a local broadcast.
 */
package com.justalk.cloud.lemon;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.justalk.cloud.juslogin.LoginDelegate;

import org.json.JSONObject;

public class MtcApi {

    /** login's answer when the request could not be made. */
    private static final int FAILED = 1;

    public static int login(String uri, JSONObject info) {
        Context context = LoginDelegate.getContext();
        if (context != null) {
            LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(new Intent("MtcLoginDidFailNotification"));
        }
        return FAILED;
    }

    public static void logout() {
    }
}
