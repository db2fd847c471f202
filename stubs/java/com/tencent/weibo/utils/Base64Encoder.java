/*
 * Stand-in for com.tencent.weibo.utils.Base64Encoder of the Tencent Weibo SDK, which no
 * registry serves. Written from the app's call: standard Base64 of the given bytes, on one line.
 */
package com.tencent.weibo.utils;

import android.util.Base64;

public class Base64Encoder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
