/*
 * Logging entry points whose bodies are all empty, so no call writes anything whatever the DEBUG
 * flag or tag; callers still pay for building the message strings they pass.
 */
package com.cytavo.official.util;

/**
 * 日志记录类（输出已关闭）。
 */
public class Logger {
    /** 应用TAG */
    private static final String APP_TAG = "CytavoOfficial";
    private static final String PUSH_TAG = "GeTui";
    private static final String DNS_TAG = "dns";
    /** DEBUG开关 */
    private static final boolean DEBUG = false;

    public static void logInfo(String name) {
    }

    public static void logInfo(String tag, String name) {
    }

    public static void logDebug(String name) {
    }

    public static void logDebug(String tag, String name) {
    }

    public static void logWarn(String name) {
    }

    public static void logWarn(String tag, String name) {
    }

    public static void logError(String tag, String name) {
    }
}
