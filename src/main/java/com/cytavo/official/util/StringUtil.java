package com.cytavo.official.util;

/**
 * 分享标题、描述等文字的清理。
 */
public class StringUtil {

    /**
     * null 变为 ""，去掉首尾空白和换行。例如 " 标题\n" 得到 "标题"。
     */
    public static String clean(String str) {
        if (str == null) {
            return "";
        }
        return str.replaceAll("[\\r\\n]", "").trim();
    }
}
