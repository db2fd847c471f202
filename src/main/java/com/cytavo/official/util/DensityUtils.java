/*
 * Four alias names for one dp-to-pixel conversion; each passes its arguments straight to
 * DensityUtil.dip2px and returns the same rounded result.
 */
package com.cytavo.official.util;

import android.content.Context;

/**
 * 与 {@link DensityUtil} 是同一换算，调用方用了不同的名字。
 */
public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }

    public static int dp2px(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }

    public static int dipToPx(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }

    public static int dpToPx(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }
}
