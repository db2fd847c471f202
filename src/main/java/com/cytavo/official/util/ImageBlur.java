/*
 * blur copies the source into a mutable ARGB_8888 bitmap. boxBlur then runs along rows into a
 * scratch array and along columns back again, so each output pixel approximates the average of a
 * square 2r+1 pixels on each side.
 */
package com.cytavo.official.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 图片模糊：水平、竖直各做一次半径为 radius 的均值模糊。返回新图，原图不变。
 */
public class ImageBlur {

    public static Bitmap blur(Context context, Bitmap source, int radius) {
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // A separate output array is needed because boxBlur keeps reading neighbours from in while
        // it writes to out.
        int[] tmp = new int[w * h];
        boxBlur(pixels, tmp, w, h, radius, true);
        boxBlur(tmp, pixels, w, h, radius, false);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 沿一行（horizontal）或一列求 2*radius+1 个像素的平均值，越界的位置取边缘像素。
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int div = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, r = 0, g = 0, b = 0;
            // Seeds the running sums with the window around index 0, repeating edge pixels. For
            // example, radius 1 over 10, 20, 30 sums 10+10+20 = 40, so the first output is 13.
            for (int i = -radius; i <= radius; i++) {
                int p = in[index(line, clamp(i, len), w, horizontal)];
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                out[index(line, i, w, horizontal)] = ((a / div) << 24) | ((r / div) << 16) | ((g / div) << 8) | (b / div);
                // Slides the window one step by dropping the leftmost pixel and adding the next
                // one on the right. The same row then gives 60/3 = 20 and 80/3 = 26.
                int pOut = in[index(line, clamp(i - radius, len), w, horizontal)];
                int pIn = in[index(line, clamp(i + radius + 1, len), w, horizontal)];
                a += (pIn >>> 24) - (pOut >>> 24);
                r += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }
}
