/*
 * Forwards asset reading and directory creation to AssetUtils. saveToSdcard writes a bitmap as
 * JPEG into a fixed subfolder of the public Pictures directory, then asks the media scanner to
 * index the file.
 */
package com.cytavo.official.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件读写：assets 文本、目录、图片保存。
 */
public class FileTools {

    public static String readAssetsTXT(Context context, String fileName) {
        return AssetUtils.readAsset(context, fileName);
    }

    public static boolean checkAndMakeDir(String path) {
        return AssetUtils.ensureDir(path);
    }

    /**
     * 把图片以 JPEG 存到相册目录 Pictures/Cytavo 下，文件名取 path 的文件名，并通知媒体库。成功返回 true。
     */
    public static boolean saveToSdcard(Bitmap bitmap, String path, Context context) {
        if (bitmap == null || !AssetUtils.isSdCardAvailable()) {
            return false;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Cytavo");
        AssetUtils.ensureDir(dir.getAbsolutePath());
        String name = new File(path).getName();
        // Only the name part of path is used. ".jpg" is added unless the name already ends that
        // way in any letter case, so "a.png" becomes "a.png.jpg" and "b.JPG" stays as it is.
        File file = new File(dir, name.toLowerCase().endsWith(".jpg") ? name : name + ".jpg");
        FileOutputStream out = null;
        try {
            // An existing file with the same name is overwritten.
            out = new FileOutputStream(file);
            boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            if (saved) {
                // The broadcast is sent only after a successful compress, so a failed save never
                // reaches the gallery.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
            return saved;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            StreamUtil.closeStream(out);
        }
    }
}
