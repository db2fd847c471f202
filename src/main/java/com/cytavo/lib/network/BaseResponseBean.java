/*
 * Plain public fields shared by response beans; NewResponseListBean and SendHttpErrorResponseBean
 * extend it.
 */
package com.cytavo.lib.network;

public class BaseResponseBean {
    public int code;
    public String message;
    public String msg;
    public RequestInfo requestParams;
    public int status;

}
