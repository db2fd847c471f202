/*
 * Single entry point for logout; it passes both arguments unchanged to LogoutHelper.logout.
 */
package com.cytavo.official.util;

import android.content.Context;

/**
 * 退出登录，交给 {@link LogoutHelper}。
 */
public class AppUtil {

    public static void logout(Context context, boolean removeStackTop) {
        LogoutHelper.logout(context, removeStackTop);
    }
}
