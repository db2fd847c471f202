/*
 * Loads remote images through Universal Image Loader or a plain HttpURLConnection, saves bitmaps
 * as files under CacheConfig.IMAGE_PATH, and decodes local files, optionally downsampled. Saving
 * goes through savePicToSdcard, which first creates the parent directory via AssetUtils.ensureDir.
 * savePicture names the file after the URL, so the same URL always maps to the same file. Failures
 * are returned as null.
 */
package com.cytavo.official.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cytavo.official.commons.CacheConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 头像等图片的加载与本地保存。本地图片放在 {@link CacheConfig#IMAGE_PATH} 下。
 */
public class AsyncLoaderImage {

    /** tarImageToBitmap 解码后的最长边（像素）。 */
    private static final int MAX_SIDE = 800;

    /**
     * 把 url 的图片异步显示到 imageView。图片已在内存缓存中时同时返回它，否则返回 null。
     */
    public Bitmap getAvatarIconBitmap(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        ImageLoader imageLoader = ImageLoader.getInstance();
        // displayImage loads asynchronously, so on a first request the cache lookup below usually
        // finds nothing and null is returned, while the view still fills in later.
        imageLoader.displayImage(url, imageView);
        // The cache can hold the same URI at several sizes; the first match is returned.
        List<Bitmap> cached = MemoryCacheUtils.findCachedBitmapsForImageUri(url, imageLoader.getMemoryCache());
        return cached.isEmpty() ? null : cached.get(0);
    }

    /**
     * 同步下载图片，不保存。须在后台线程调用。失败返回 null。
     */
    public static Bitmap getBitmapFromURLNoSave(String url, Context context) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each give up after 10 seconds with an IOException, which
            // becomes null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            in = conn.getInputStream();
            // decodeStream returns null for data that is not an image; an HTTP error status makes
            // getInputStream throw instead.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            StreamUtil.closeStream(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 把图片以 PNG 保存。name 是绝对路径时直接用，否则存为 IMAGE_PATH/name。返回保存的文件，失败返回 null。
     */
    public static File savePicToSdcard(Bitmap bitmap, String name) {
        if (bitmap == null || TextUtils.isEmpty(name)) {
            return null;
        }
        File file = name.startsWith("/") ? new File(name) : new File(CacheConfig.IMAGE_PATH, name);
        if (file.getParentFile() != null) {
            AssetUtils.ensureDir(file.getParentFile().getAbsolutePath());
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            StreamUtil.closeStream(out);
        }
    }

    /**
     * 按头像地址保存：文件名是地址的 hashCode，例如 hashCode 为 -123 时存为 IMAGE_PATH/-123。
     */
    public static File savePicture(Bitmap bitmap, String url) {
        if (url == null) {
            return null;
        }
        // Different URLs with the same hashCode share one file and overwrite each other, and the
        // name may begin with "-".
        return savePicToSdcard(bitmap, String.valueOf(url.hashCode()));
    }

    /**
     * 读取本地图片，文件不存在或无法解码时返回 null。
     */
    public static Bitmap getPicFromPath(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 读取本地照片并缩小到最长边不超过 800 像素（按 2 的幂采样）。失败返回 null。
     */
    public static Bitmap tarImageToBitmap(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        // Doubles sample until the longest side divided by sample is at most 800. For example,
        // 3000x2000 tries 3000, 1500 and 750, so sample becomes 4 and the result is 750x500. A
        // missing file leaves outWidth at -1, so sample stays 1 and the second decode returns
        // null.
        while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }
}
