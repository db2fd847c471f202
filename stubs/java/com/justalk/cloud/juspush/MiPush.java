/*
 * Stand-in for com.justalk.cloud.juspush.MiPush of the JusTalk Cloud SDK, which no registry
 * serves. Push for calls is not rebuilt: there is nothing to register with.
 */
package com.justalk.cloud.juspush;

import android.content.Context;

public class MiPush {

    public static void setCallPushParm() {
    }

    public static void start(Context context, String appId, String appKey) {
    }

    public static void register(Context context, String regId) {
    }
}
