/*
 * Converts dp and sp to pixels using the display metrics of the given context, adding 0.5 before
 * the int cast so that 3dp at density 1.5 gives 5px.
 */
package com.cytavo.official.util;

import android.content.Context;

/**
 * dp、sp 与像素之间的换算。DensityUtils、DisplayUtil、ActivityUtils 的同名换算都交给这里。
 */
public class DensityUtil {

    /**
     * dp 转为像素，四舍五入。例如密度 2.0 时 40dp 为 80px。
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * sp 转为像素，四舍五入。
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font size setting, so an sp value can give more pixels
        // than the same dp value.
        return (int) (spValue * fontScale + 0.5f);
    }
}
