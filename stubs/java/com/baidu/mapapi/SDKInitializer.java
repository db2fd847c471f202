/*
 * Stand-in for com.baidu.mapapi.SDKInitializer of the Baidu map SDK, which no registry
 * serves. The map service is not rebuilt; there is nothing to set up.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
