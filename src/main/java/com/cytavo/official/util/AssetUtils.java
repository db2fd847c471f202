/*
 * Reads text from assets or plain files as UTF-8, copies files, creates directories and checks
 * external storage. Reads and copies go through 8192-byte buffers. Every path that writes a file
 * first calls ensureDir on its parent. Failures come back as "" or false rather than as
 * exceptions.
 */
package com.cytavo.official.util;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * assets 与 SD 卡文件的读写。
 */
public class AssetUtils {

    /** 录音等文件的存放目录，由页面在打开时设置。 */
    private static String basePath;

    /**
     * 读取 assets 下的文本文件（UTF-8）。文件不存在或读取失败时返回 ""。
     */
    public static String readAsset(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            // The whole asset is buffered before decoding, so a multibyte character split across
            // two reads still decodes correctly.
            return new String(readBytes(in), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            StreamUtil.closeStream(in);
        }
    }

    public static String readAssetText(Context context, String fileName) {
        return readAsset(context, fileName);
    }

    /**
     * 读取文件全文（UTF-8）。文件不存在或读取失败时返回 ""。
     */
    public static String readFile(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            return new String(readBytes(in), "UTF-8");
        } catch (IOException e) {
            // Unlike readAsset, nothing is printed on failure, so a missing file goes unnoticed.
            return "";
        } finally {
            StreamUtil.closeStream(in);
        }
    }

    /**
     * 复制文件，目标所在目录不存在时先建好。成功返回 true。
     */
    public static boolean copyFile(String fromPath, String toPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File to = new File(toPath);
            if (to.getParentFile() != null) {
                // If the directory cannot be made, the FileOutputStream below throws and the
                // IOException branch returns false.
                ensureDir(to.getParentFile().getAbsolutePath());
            }
            in = new FileInputStream(fromPath);
            // An existing target file is truncated and overwritten.
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            StreamUtil.closeStream(in);
            StreamUtil.closeStream(out);
        }
    }

    /**
     * 目录不存在时创建（含上级目录）。目录已存在或创建成功时返回 true。
     */
    public static boolean ensureDir(String path) {
        File dir = new File(path);
        // If path already exists as a regular file, isDirectory is false and mkdirs fails, so the
        // result is false.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean createDir(String path) {
        return ensureDir(path);
    }

    public static void setBasePath(String path) {
        basePath = path;
        ensureDir(basePath);
    }

    /**
     * SD 卡已挂载且可写。
     */
    public static boolean isSdCardAvailable() {
        // Only MEDIA_MOUNTED counts; a read-only mount reports a different state and gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean hasSdCard() {
        return isSdCardAvailable();
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }
}
