/*
 * Stand-in for com.justalk.cloud.juspush.MtcWakeLock of the JusTalk Cloud SDK, which no
 * registry serves. With no call service to keep awake for, nothing is held.
 */
package com.justalk.cloud.juspush;

import android.content.Context;

public class MtcWakeLock {

    public static void acquire(Context context, long timeoutMs) {
    }
}
