/*
 * Switches an activity's window translucency, but only on API level 30 or higher; on older
 * versions both calls do nothing.
 */
package com.cytavo.official.widget.swipeback;

import android.app.Activity;
import android.os.Build;

/**
 * 右滑关闭时需要把页面窗口设为透明，才能看到下层的页面。
 */
public class Utils {

    private Utils() {
    }

    public static void convertActivityToTranslucent(Activity activity) {
        // Activity.setTranslucent is public only from API 30, so older versions are skipped.
        if (Build.VERSION.SDK_INT >= 30) {
            activity.setTranslucent(true);
        }
    }

    public static void convertActivityFromTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= 30) {
            activity.setTranslucent(false);
        }
    }
}
