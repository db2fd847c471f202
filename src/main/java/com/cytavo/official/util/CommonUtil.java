/*
 * Groups connectivity checks, version lookups, hint styling and push logging. Version methods hand
 * off to ProfileNavigator and the foreground check to ServiceUtil. The two push methods only write
 * a log line through LogUtil.pushi.
 */
package com.cytavo.official.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;

import com.cytavo.official.widget.ServiceUtil;

/**
 * 网络状态、版本、输入框提示和推送统计。
 */
public class CommonUtil {

    /**
     * 当前有可用且已连接的网络。
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, and then the device is reported as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }

    public static boolean checkNetWorkStatus(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * 应用是否处于前台，交给 {@link ServiceUtil#appIsRunning(Context)}。
     */
    public static boolean appIsRunning(Context context) {
        return ServiceUtil.appIsRunning(context);
    }

    /**
     * 当前安装的版本名，例如 "3.2.0"。取不到时返回 ""。
     */
    public static String getCurVersion(Context context) {
        return ProfileNavigator.getVersionName(context);
    }

    public static boolean isCurAppLatestVersion(Context context, String version) {
        return ProfileNavigator.isLatestVersion(context, version);
    }

    /**
     * 设置输入框提示文字，提示文字用 size（sp）显示，不影响输入文字的大小。
     */
    public static void setHintAndSize(EditText editText, String hint, int size) {
        SpannableString ss = new SpannableString(hint);
        // The true flag makes size count as dp rather than px. The span covers only the hint, so
        // typed text keeps the view's own size.
        ss.setSpan(new AbsoluteSizeSpan(size, true), 0, ss.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(ss);
    }

    /**
     * 统计收到的推送。state 为 0 表示应用在前台收到，1 表示在后台收到。
     */
    public static void statPushReceive(Context context, int type, String tag, int state, Object from) {
        // from must not be null, because its simple class name is built into the message.
        LogUtil.pushi("push received: type=" + type + " tag=" + tag + " state=" + state
                + " from=" + from.getClass().getSimpleName());
    }

    /**
     * 统计从通知栏打开的推送。
     */
    public static void statPushOpen(Context context, int type, String tag, int state, Object from) {
        LogUtil.pushi("push opened: type=" + type + " tag=" + tag + " state=" + state
                + " from=" + from.getClass().getSimpleName());
    }
}
