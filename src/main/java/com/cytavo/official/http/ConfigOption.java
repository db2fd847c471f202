/*
 * A mutable holder of one request's settings: target path, request bean, whether a reply is
 * expected, the Type used to parse the reply, an id, an optional IM message, and whether parse
 * failures show a tip.
 */
package com.cytavo.official.http;

import com.cytavo.official.cache.im.model.MMessage;

import java.lang.reflect.Type;

public final class ConfigOption {
    /** 是否需要返回，当false时为通知式请求 */
    public boolean needResponse = true;

    /** POST或GET方式 */
    public int uploadType;

    /** 请求的路径 */
    public String tag;

    /** 请求时带的参数Bean */
    public Object requestBean;

    /** 返回结果解析成JavaBean所需的Type对象 */
    public Type type;

    /** 请求的唯一标识 */
    public int id;

    /** IM消息 */
    public MMessage imMessage;

    /**
     * 解析成Model时失败是否显示提示，默认true。
     */
    public boolean showErrorTip = true;
}
