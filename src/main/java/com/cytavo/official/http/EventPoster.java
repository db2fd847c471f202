/*
 * Publishes request-lifecycle events on the default EventBus. Each method creates a new event
 * carrying the RequestParams so subscribers can tell which request it concerns. Start, success and
 * the three error variants all use RequestStatusEvent and differ only in status and in which extra
 * field is set; unset fields keep their defaults. A missing network is reported as a separate
 * NoNetworkEvent type.
 */
package com.cytavo.official.http;

import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

/**
 * 事件发送类
 */
public class EventPoster {
	/** 网络不通 */
	public static void postNoNetworkEvent(RequestParams requestParams) {
		NoNetworkEvent event = new NoNetworkEvent();
		event.requestParams = requestParams;
		EventBus.getDefault().post(event);
	}

	/** 网络请求开始 */
	public static void postRequestStartEvent(RequestParams requestParams) {
		RequestStatusEvent statusEvent = new RequestStatusEvent();
		statusEvent.requestStatus = RequestStatusEvent.STATUS_REQUEST_START;
		statusEvent.requestParams = requestParams;
		EventBus.getDefault().post(statusEvent);
	}

	/** 网络请求结束-请求成功 */
	public static void postRequestEndSuccessEvent(RequestParams requestParams) {
		RequestStatusEvent statusEvent = new RequestStatusEvent();
		statusEvent.requestStatus = RequestStatusEvent.STATUS_REQUEST_END_SUCCESS;
		statusEvent.requestParams = requestParams;
		EventBus.getDefault().post(statusEvent);
	}

	/** 网络请求结束-请求失败 */
	public static void postRequestEndErrorEvent(RequestParams requestParams) {
		RequestStatusEvent statusEvent = new RequestStatusEvent();
		statusEvent.requestStatus = RequestStatusEvent.STATUS_REQUEST_END_ERROR;
		statusEvent.requestParams = requestParams;
		EventBus.getDefault().post(statusEvent);
	}

	/** 网络请求结束-请求失败（返回码错误） */
	public static void postRequestEndErrorEvent(RequestParams requestParams, int statusCode) {
		// Carries the server's status code, leaving volleyError unset.
		RequestStatusEvent statusEvent = new RequestStatusEvent();
		statusEvent.requestStatus = RequestStatusEvent.STATUS_REQUEST_END_ERROR;
		statusEvent.requestParams = requestParams;
		statusEvent.statusCode = statusCode;
		EventBus.getDefault().post(statusEvent);
	}

	/** 网络请求结束-请求失败（请求出错） */
	public static void postRequestEndErrorEvent(RequestParams requestParams, VolleyError error) {
		// Carries the Volley error, leaving statusCode at its default.
		RequestStatusEvent statusEvent = new RequestStatusEvent();
		statusEvent.requestStatus = RequestStatusEvent.STATUS_REQUEST_END_ERROR;
		statusEvent.requestParams = requestParams;
		statusEvent.volleyError = error;
		EventBus.getDefault().post(statusEvent);
	}
}
