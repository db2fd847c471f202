/*
 * Stand-in for com.justalk.cloud.juslogin.LoginDelegate of the JusTalk Cloud SDK, which no
 * registry serves. The video-call service is not rebuilt. init sets up the local part (1, as
 * the callers check; no key is checked), so the app registers for the call events through
 * which sign-in and calls report (MtcApi, MtcCallDelegate).
 */
package com.justalk.cloud.juslogin;

import android.content.Context;

public class LoginDelegate {

    /** Implemented by the application that owns the SDK. */
    public interface InitStat {
    }

    private static Context context;

    public static int init(Context context, String appKey) {
        LoginDelegate.context = context.getApplicationContext();
        return 1;
    }

    public static void destroy() {
        context = null;
    }

    /** The context given to init, or null before init; the SDK's events are sent through it. */
    public static Context getContext() {
        return context;
    }
}
