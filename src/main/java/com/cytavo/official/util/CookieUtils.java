/*
 * Writes cookies sent by the server into the WebView CookieManager, persists them with flush, and
 * can wipe them all.
 */
package com.cytavo.official.util;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.cytavo.official.bean.Cookie;

import java.util.List;

/**
 * 把服务端下发的 Cookie 写进 WebView 的 CookieManager，供 H5 页面使用。
 */
public class CookieUtils {

    /**
     * 逐个写入 cookie（name=value，作用于 cookie 的 domain，path 为 /），写完后落盘。
     * domain 为空的 cookie 被跳过。
     */
    public static void syncCookies(Context context, List<Cookie> cookies) {
        if (cookies == null || cookies.isEmpty()) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (Cookie cookie : cookies) {
            if (cookie == null || TextUtils.isEmpty(cookie.getDomain())) {
                continue;
            }
            String domain = cookie.getDomain();
            String url = domain.startsWith("http") ? domain : "http://" + (domain.startsWith(".") ? domain.substring(1) : domain);
            // The domain attribute keeps the original value, including any leading dot, so the
            // cookie also covers subdomains.
            cookieManager.setCookie(url, cookie.getName() + "=" + cookie.getValue()
                    + "; domain=" + domain + "; path=/");
        }
        flushCookies(context);
    }

    /**
     * 把内存中的 cookie 写入存储。
     */
    public static void flushCookies(Context context) {
        CookieManager.getInstance().flush();
    }

    /**
     * 退出登录时清空所有 cookie。
     */
    public static void clearCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Removal runs asynchronously with no callback; the flush that follows persists the store.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
