/*
 * Wraps request outcomes in event objects and publishes them on the default EventBus, so
 * subscribers learn of a request's progress without holding a callback. Every method builds a
 * fresh event that carries the given RequestInfo, which lets subscribers match the event to its
 * request. RequestErrorEvent.type tells the cases apart: 0 comes from postStart, 1 from
 * postSuccess and 2 from all three failure methods. A failure may also carry a server code or a
 * VolleyError.
 */
package com.cytavo.lib.network;

import com.android.volley.VolleyError;

import org.greenrobot.eventbus.EventBus;

public class EventPoster {

    public static void postNetworkEvent(RequestInfo requestInfo) {
        // Uses a separate event class from RequestErrorEvent, so subscribers can handle
        // NetworkManager's offline case on its own.
        RequestParamsHolder holder = new RequestParamsHolder();
        holder.requestInfo = requestInfo;
        EventBus.getDefault().post(holder);
    }

    public static void postFailure(RequestInfo requestInfo) {
        RequestErrorEvent errorEvent = new RequestErrorEvent();
        errorEvent.type = 2;
        errorEvent.requestInfo = requestInfo;
        EventBus.getDefault().post(errorEvent);
    }

    public static void postSuccess(RequestInfo requestInfo) {
        RequestErrorEvent errorEvent = new RequestErrorEvent();
        errorEvent.type = 1;
        errorEvent.requestInfo = requestInfo;
        EventBus.getDefault().post(errorEvent);
    }

    public static void postStart(RequestInfo requestInfo) {
        RequestErrorEvent errorEvent = new RequestErrorEvent();
        errorEvent.type = 0;
        errorEvent.requestInfo = requestInfo;
        EventBus.getDefault().post(errorEvent);
    }

    public static void postFailureCode(RequestInfo requestInfo, int code) {
        RequestErrorEvent errorEvent = new RequestErrorEvent();
        errorEvent.type = 2;
        errorEvent.requestInfo = requestInfo;
        errorEvent.serverCode = code;
        EventBus.getDefault().post(errorEvent);
    }

    public static void postVolleyError(RequestInfo requestInfo, VolleyError error) {
        RequestErrorEvent errorEvent = new RequestErrorEvent();
        errorEvent.type = 2;
        errorEvent.requestInfo = requestInfo;
        errorEvent.error = error;
        EventBus.getDefault().post(errorEvent);
    }
}
