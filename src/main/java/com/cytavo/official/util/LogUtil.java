/*
 * Forwards each log call to Logger with the caller's tag or a fixed one. pushi always logs at info
 * level under PUSH_TAG, and logDns at debug level under DNS_TAG.
 */
package com.cytavo.official.util;

/**
 * 日志工具：各方法交给 {@link Logger}，是否输出由 Logger 决定。
 */
public class LogUtil {

    private static final String PUSH_TAG = "GeTui";
    private static final String DNS_TAG = "dns";

    public static void i(String tag, String msg) {
        Logger.logInfo(tag, msg);
    }

    public static void d(String msg) {
        Logger.logDebug(msg);
    }

    public static void d(String tag, String msg) {
        Logger.logDebug(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger.logError(tag, msg);
    }

    /** 个推相关日志 */
    public static void pushi(String msg) {
        Logger.logInfo(PUSH_TAG, msg);
    }

    /** 域名解析相关日志 */
    public static void logDns(String msg) {
        Logger.logDebug(DNS_TAG, msg);
    }
}
