/*
 * Event describing a request's stage. requestStatus stays at STATUS_REQUEST_NONE (-1) until it is
 * set to start, success or error, and an error can carry the VolleyError and a status code.
 */
package com.cytavo.official.http;

import com.android.volley.VolleyError;

/**
 * @ClassName: RequestStatusEvent
 * @Description: 请求状态事件类
 */
public class RequestStatusEvent {

    public static final int STATUS_REQUEST_NONE = -1;

    public static final int STATUS_REQUEST_START = 0; // 请求开始

    public static final int STATUS_REQUEST_END_SUCCESS = 1; // 请求成功返回状态

    public static final int STATUS_REQUEST_END_ERROR = 2; // 请求失败的状态

    public int requestStatus = STATUS_REQUEST_NONE;

    public int statusCode;

    public RequestParams requestParams;

    public VolleyError volleyError;

}
