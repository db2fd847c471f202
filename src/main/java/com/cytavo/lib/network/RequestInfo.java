/*
 * A record of one request's url, method, caller class, options and parameters.
 */
package com.cytavo.lib.network;

public class RequestInfo {
    public String url;
    public int method;
    public Class<?> contextClass;
    public RequestOptions config;
    public CommonRequestParams params;
}
