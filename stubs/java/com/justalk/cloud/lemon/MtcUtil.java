/*
 * Stand-in for com.justalk.cloud.lemon.MtcUtil of the JusTalk Cloud SDK, which no registry
 * serves: its log goes to Android's log.
 */
package com.justalk.cloud.lemon;

import android.util.Log;

public class MtcUtil {

    public static void Mtc_AnyLogInfoStr(String tag, String message) {
        Log.i(tag, message);
    }
}
