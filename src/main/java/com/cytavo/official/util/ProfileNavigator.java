/*
 * Starts the own or other-user profile screen by class name, and answers queries about
 * connectivity, app version, device id and version order. Network checks and push statistics hand
 * off to CommonUtil. onLogout clears the cached user and AppPreferences. The version queries share
 * getPackageInfo, and isLatestVersion relies on compareVersion, which orders versions number by
 * number, segment by segment.
 */
package com.cytavo.official.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;

import com.cytavo.business.CytavoApp;

/**
 * 打开他人资料页，以及设备、版本、网络状态等查询。
 */
public class ProfileNavigator {

    /** 他人资料页；自己的资料页是 ProfilesActivity。按类名启动。 */
    private static final String OTHER_PROFILE_ACTIVITY = "com.cytavo.official.ui.OtherPeopleActivity";
    private static final String OWN_PROFILE_ACTIVITY = "com.cytavo.official.ui.ProfilesActivity";

    public static void openProfile(Context context, int uid) {
        // Converts the int uid to its decimal string and takes the same path as the String
        // overload.
        openProfile(context, String.valueOf(uid));
    }

    /**
     * 打开 uid 的资料页：当前登录用户打开自己的资料页，其他人打开他人资料页（extra "other_user_id"）。
     * uid 为空时不做任何事。
     */
    public static void openProfile(Context context, String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        Intent intent = new Intent();
        // Compares against the signed-in user's id from CytavoApp; any other uid opens the
        // other-user screen, with uid passed as "other_user_id".
        if (uid.equals(CytavoApp.getCurrentUserId())) {
            intent.setClassName(context, OWN_PROFILE_ACTIVITY);
        } else {
            intent.setClassName(context, OTHER_PROFILE_ACTIVITY);
            intent.putExtra("other_user_id", uid);
        }
        if (!(context instanceof android.app.Activity)) {
            // A context that is not an Activity, such as a service or the application, needs a new
            // task to start an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean isNetworkAvailable(Context context) {
        return CommonUtil.isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return CommonUtil.isNetworkAvailable(context);
    }

    /**
     * 当前连接的是 Wi-Fi。
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only the active network is checked, so Wi-Fi that is on but not the active network gives
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 当前安装的版本名。取不到时返回 ""。
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 设备标识：系统的 ANDROID_ID，取不到时为 ""。
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * 已安装的版本不低于服务端给出的 version 时返回 true。按 "." 分段逐段比较数字，
     * 例如已装 3.2.0、服务端 3.10 时返回 false。version 为空时返回 true。
     */
    public static boolean isLatestVersion(Context context, String version) {
        if (TextUtils.isEmpty(version)) {
            return true;
        }
        return compareVersion(getVersionName(context), version) >= 0;
    }

    /**
     * 没有比已安装版本更新的 version 时视为可忽略，不再提醒。
     */
    public static boolean isVersionIgnored(Context context, String version) {
        // Gives the same result as isLatestVersion: true when the given version is not newer than
        // the installed one.
        return isLatestVersion(context, version);
    }

    /**
     * 收到推送时的统计，交给 {@link CommonUtil#statPushReceive}。
     */
    public static void handlePush(Context context, int type, String tag, int state, Object from) {
        CommonUtil.statPushReceive(context, type, tag, state, from);
    }

    /**
     * 从通知打开页面时的统计，交给 {@link CommonUtil#statPushOpen}。
     */
    public static void navigate(Context context, int type, String tag, int state, Object from) {
        CommonUtil.statPushOpen(context, type, tag, state, from);
    }

    /**
     * 退出登录时清掉本类相关的用户数据：缓存的用户信息和提示记录。
     */
    public static void onLogout(Context context) {
        Utility.userinfor = null;
        // Clears the whole preferences file, so the invite count and every tip flag are reset.
        AppPreferences.getInstance(context).clear();
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Callers turn this null into "" or 0.
            return null;
        }
    }

    private static int compareVersion(String v1, String v2) {
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        // A shorter list is padded with 0, so "3.2" and "3.2.0" compare as equal. Segments are
        // compared as numbers, so 3.2.0 against 3.10 stops at 2 < 10 and returns -1.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? StringUtils.toInt(a[i]) : 0;
            int y = i < b.length ? StringUtils.toInt(b[i]) : 0;
            if (x != y) {
                // Returns at the first segment that differs, so later segments never matter.
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }
}
