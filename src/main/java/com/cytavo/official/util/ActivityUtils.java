/*
 * Thin helpers for activity screens. Both size methods hand off to DensityUtil, and the animation
 * methods call overridePendingTransition directly or through DisplayUtil. The two stack methods
 * remove the activity from the shared ActivityStack singleton.
 */
package com.cytavo.official.util;

import android.app.Activity;
import android.content.Context;

import com.cytavo.business.R;

import app.stack.ActivityStack;

/**
 * 页面栈与切换动画的小工具。
 */
public class ActivityUtils {

    public static int dip2px(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }

    public static int dipToPx(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }

    /** 打开新页面后调用，播放打开动画。 */
    public static void applyOpenAnimation(Activity activity) {
        DisplayUtil.setActivityOpenAnim(activity);
    }

    /** 在 finish 之后调用，播放关闭动画。 */
    public static void onActivityFinish(Activity activity) {
        DisplayUtil.setActivityCloseAnim(activity);
    }

    /** 从当前页跳到新页面后调用：新页面淡入。 */
    public static void finishWithTransition(Activity activity) {
        // Only takes effect when called right after startActivity or finish; it uses the fade pair
        // instead of DisplayUtil's push animations.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /** 页面销毁时把它移出页面栈。 */
    public static void onActivityDestroyed(Activity activity) {
        ActivityStack.getInstance().removeActivity(activity);
    }

    /** 页面返回时把它移出页面栈。 */
    public static void clearStack(Activity activity) {
        // Does exactly what onActivityDestroyed does, so calling both removes the same activity
        // twice.
        ActivityStack.getInstance().removeActivity(activity);
    }
}
