/*
 * Sends analytics events through MobclickAgent; trackEvent and both track overloads only forward
 * to the matching onEvent, so a change to the two onEvent methods covers every entry point.
 */
package com.cytavo.business.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 统计事件上报，交给友盟统计。onEvent、trackEvent 和 track 是同一事件的几种叫法。
 */
public class EventTracker {

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * The attributes map is handed over as given.
     */
    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        MobclickAgent.onEvent(context, eventId, attributes);
    }

    public static void trackEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void track(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void track(Context context, String eventId, Map<String, String> attributes) {
        onEvent(context, eventId, attributes);
    }
}
