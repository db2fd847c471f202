/*
 * Caches images under a key derived from the URL in two layers: an in-memory LruCache of decoded
 * bitmaps and raw files in a fixed folder on external storage. getInstance creates one
 * process-wide instance, which keeps the connectivity service and creates the folder if needed.
 * Callers check memory first, then read the disk through readFromDisk, and store fresh bytes with
 * writeToDisk; those two disk methods are synchronized on the instance.
 */
package com.cytavo.official.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;

import com.cytavo.lib.network.CrashHandler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageDiskCache {

	// 默认类型
	public final static int DEFAULT_TYPE = 1;
	// 缓存子目录
	private String cacheSubdir = "Cytavo/image_cache";
	// 获取系统网络服务工具类
	private ConnectivityManager connectivityManager;
	// 图片内存缓存类
	private android.support.v4.util.LruCache<String, Bitmap> memoryCache;
	// 缓存目录
	private File cacheDir;

	private ImageDiskCache(Context context) {
		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// The folder is created here, before any call to writeToDisk, because createNewFile there
		// needs the parent directory to exist.
		cacheDir = new File(getCacheDirPath());

		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}

        // sizeOf is not overridden, so each bitmap counts as 1 and the cache holds at most 30
        // entries whatever their byte size.
        memoryCache = new android.support.v4.util.LruCache<String, Bitmap>(30);
    }

    public void clearCache() {
        File file = new File(getCacheDirPath());
        // listFiles returns null when the folder is missing or unreadable, and then nothing is
        // deleted; only direct children go, and the memory cache is left untouched.
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (int i = 0; i < listFiles.length; i++) {
                listFiles[i].delete();
            }
        }
    }

    // -1 when there is no active network
    public int getNetworkType() {
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (networkInfo != null) {
                // The value is a ConnectivityManager TYPE_ constant, which ImageLoader compares
                // against TYPE_MOBILE to choose a proxy.
                return networkInfo.getType();
            }
        }

        return -1;
    }

    protected boolean isCached(String url, int type) {
        boolean cached = true;
        String cachePath = getCacheDirPath() + File.separator + fileNameFor(url);
        File file = new File(cachePath);
        cached = file.exists();
        return cached;
    }

    protected boolean isNetworkAvailable() {
        boolean isAvailable = false;
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (networkInfo != null) {
                isAvailable = networkInfo.isAvailable();
            }
        }

        return isAvailable;
    }

    protected final String getCacheDirPath() {
        String mCacheDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + cacheSubdir;

        return mCacheDirPath;
    }

    public Bitmap getFromMemory(String url, int type) {
        try {
            String fileName = fileNameFor(url);
            Bitmap cachedImage = memoryCache.get(fileName);
            if (cachedImage != null) {
                return cachedImage;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashHandler.saveCrashLog(e);
        }
        return null;
    }

    public String fileNameFor(String url) {
        // The decimal hash code, which may be negative such as "-1234567", is the key for both
        // memory and disk, so URLs with equal hash codes share one entry.
        return "" + url.hashCode();
    }

    public synchronized Bitmap readFromDisk(String url, int type) throws IOException {
        File file = new File(getCacheDirPath() + File.separator + fileNameFor(url));

        if (!file.exists()) {
            // BitmapLoadTask treats this exception as a miss and falls back to downloading.
            throw new IOException("File " + url + " at " + file.getPath() + " does not exist.");
        }

        BufferedInputStream bais = null;
        try {
            bais = new BufferedInputStream(new FileInputStream(file));
            byte[] data = new byte[(int) file.length()];
            bais.read(data);

            BitmapFactory.Options opt = new BitmapFactory.Options();
            // RGB_565 stores 2 bytes per pixel and drops alpha, half of ARGB_8888.
            opt.inPreferredConfig = Bitmap.Config.RGB_565;

            // decodeByteArray returns null for bytes it cannot decode, so a null result comes
            // without an exception.
            Bitmap dataBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
            file.setLastModified(System.currentTimeMillis());
            return dataBitmap;
        } finally {
            if (bais != null) {
                bais.close();
            }
        }
    }

    public static long getAvailableSpace(String path) {
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Both factors are long, so for example 1,000,000 free blocks of 4096 bytes give
        // 4,096,000,000 bytes without int overflow.
        return availableBlocks * blockSize;
    }

    public synchronized void writeToDisk(String url, int type, byte[] bt) throws IOException {
        File file = new File(getCacheDirPath() + File.separator + fileNameFor(url));
        // An existing file is kept as is, so the first bytes stored for a key win and later writes
        // for that URL are skipped.
        if (!file.exists()) {
            try {
                file.createNewFile();
                BufferedOutputStream bos = null;
                try {
                    bos = new BufferedOutputStream(new FileOutputStream(file));
                    bos.write(bt);
                } finally {
                    if (bos != null) {
                        bos.close();
                    }
                }
            } catch (Exception e) {
                // The partly written file is deleted so isCached and readFromDisk never find a
                // truncated image, and the cause is logged before a bare IOException is thrown.
                CrashHandler.saveCrashLog(e);
                file.delete();
                throw new IOException();
            }
        }
    }

    public void putInMemory(String url, int type, Bitmap bmp) {
        memoryCache.put(fileNameFor(url), bmp);
    }

	private static ImageDiskCache instance;

	/**
	 * Synchronized so concurrent first calls build one instance; the context is used only on the
	 * first call, and later arguments are ignored.
	 */
	public synchronized static ImageDiskCache getInstance(Context context) {
		if (instance == null) {
			instance = new ImageDiskCache(context);
		}
		return instance;
	}

	protected static String picCacheName = "PicCache";
}
