/*
 * Stand-in for com.umeng.analytics.MobclickAgent of the Umeng analytics SDK, which no
 * registry serves. The analytics service is not rebuilt: events are dropped.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
    }
}
