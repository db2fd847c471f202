/*
 * Wraps one RequestInfo in a public field and has no logic of its own.
 */
package com.cytavo.lib.network;

public class RequestParamsHolder {
    public RequestInfo requestInfo;
}
