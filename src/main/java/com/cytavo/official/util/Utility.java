/*
 * Process-wide statics for the current user and the screen width, plus file helpers and bitmap
 * greying. getFileSize and delSDFile walk directories recursively, depth-first. setFileSize turns
 * a byte count, such as getFileSize's result, into k or M text. The lazily created singleton
 * carries no state and only gives access to the two instance methods.
 */
package com.cytavo.official.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Environment;

import com.cytavo.official.bean.User;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 当前用户信息、屏幕宽度、缓存文件大小与清理、图片置灰。
 */
public class Utility {

    /** 当前登录用户的信息，登录或资料更新后由页面设置，退出登录时清空。 */
    public static User userinfor;

    /** 屏幕宽度（像素）。 */
    public static int systemWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

    private static Utility instance;

    public static synchronized Utility getInstance() {
        if (instance == null) {
            instance = new Utility();
        }
        return instance;
    }

    /**
     * 文件或目录（含子目录）的总字节数，不存在时为 0。
     */
    public long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable directory or on an I/O error, which then counts
        // as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * 字节数转为显示文字：不足 1M 用 k，否则用 M，保留两位小数。例如 1536 得到 "1.5k"。
     */
    public String setFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.##");
        if (size < 1024 * 1024) {
            // "#.##" keeps at most two decimals and drops trailing zeros: 0 gives "0k", and
            // 1048576 gives "1M".
            return df.format(size / 1024.0) + "k";
        }
        return df.format(size / (1024.0 * 1024.0)) + "M";
    }

    /**
     * 删除目录下的所有文件（含子目录），路径等于 keepPath 的文件保留。全部删除成功返回 true。
     */
    public static boolean delSDFile(File dir, String keepPath) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        boolean ok = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // &= does not short-circuit, so every child is still tried after a failure.
                    // Directories themselves are emptied but not deleted.
                    ok &= delSDFile(child, keepPath);
                } else if (!child.getAbsolutePath().equals(new File(keepPath).getAbsolutePath())) {
                    ok &= child.delete();
                }
            }
        }
        return ok;
    }

    public static boolean isSDCardMounted() {
        // Read-only media reports MEDIA_MOUNTED_READ_ONLY, so it counts as not mounted here.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 返回图片的灰度副本，原图不变。null 返回 null。
     */
    public static Bitmap bitmap2Gray(Bitmap bmSrc) {
        if (bmSrc == null) {
            return null;
        }
        // The copy is always ARGB_8888, whatever the source's config, so transparency survives.
        Bitmap bmpGray = Bitmap.createBitmap(bmSrc.getWidth(), bmSrc.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmpGray);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 maps each pixel to a weighted grey of its red, green and blue values.
        cm.setSaturation(0);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(bmSrc, 0, 0, paint);
        return bmpGray;
    }
}
