/*
 * Stand-in for com.igexin.sdk.PushManager of the Getui push SDK, which no registry serves.
 * The push service is not rebuilt: starting it does nothing and no message ever arrives.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> userServiceClass) {
    }
}
