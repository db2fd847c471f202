/*
 * Stand-in for com.umeng.socialize.utils.Log of the Umeng social SDK, which no registry
 * serves: writes to Android's log.
 */
package com.umeng.socialize.utils;

public class Log {

    public static void w(String tag, String message) {
        android.util.Log.w(tag, message);
    }
}
