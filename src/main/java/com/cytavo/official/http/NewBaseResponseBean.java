/*
 * Common reply fields shared by response beans, plus the originating RequestParams and a swipe
 * flag that defaults to true.
 */
package com.cytavo.official.http;

public class NewBaseResponseBean {

    // 状态码
    public int status;

    public int code;

    public String msg;

    // 返回给用户的内容
    public String message;

    public RequestParams requestParams;

    /** 指示Activity是否可滑动支持的标志，默认为true（可滑动）。*/
    public boolean bCanSwipe = true;

}
