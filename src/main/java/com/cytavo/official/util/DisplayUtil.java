/*
 * Wraps overridePendingTransition with fixed push animation pairs for opening and closing screens,
 * and forwards dp conversion to DensityUtil.
 */
package com.cytavo.official.util;

import android.app.Activity;
import android.content.Context;

import com.cytavo.business.R;

/**
 * 页面切换动画与尺寸换算。
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }

    /**
     * 在 startActivity 之后调用：新页面从右侧推入。
     */
    public static void setActivityOpenAnim(Activity activity) {
        // Only takes effect when called right after startActivity, before the transition begins.
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * 在 finish 之后调用：当前页面向右侧退出。
     */
    public static void setActivityCloseAnim(Activity activity) {
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
