/*
 * Binds remote images to ImageViews. display checks the memory layer of the shared ImageDiskCache
 * and, on a miss, starts a BitmapLoadTask that tries the disk file, then downloads over HTTP,
 * decodes the bytes and writes them to disk. While the task runs, the view holds an AsyncDrawable
 * that shows the default picture and weakly points back to the task. This lets a new request on
 * the same view cancel a load for another URL, and lets the finished task check that the view
 * still belongs to it. Bitmaps read from disk are also put in memory.
 */
package com.cytavo.official.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.cytavo.lib.network.CrashHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

public class ImageLoader {

    // 网络连接超时
    private final static int CONNECT_TIMEOUT_MS = 10 * 1000;
    // 读取超时
    private final static int READ_TIMEOUT_MS = 5 * 1000;

    private static final int FALLBACK_SAMPLE_SIZE = 128;

    private static final int MAX_SAMPLE_SIZE = 300;

    private Context context;
    private ImageDiskCache diskCache;

    public ImageLoader(Context c) {
        context = c;
        diskCache = ImageDiskCache.getInstance(context);
    }

    /**
     * Leaves context and diskCache null, so display and the download path need the Context
     * constructor.
     */
    public ImageLoader() {
    }

    public void display(String url, ImageView imageView, int defaultResID) {

        Bitmap defaultPic = null;
        // -1000 means no default picture.
        if (defaultResID != -1000) {
            defaultPic = BitmapFactory.decodeResource(context.getResources(), defaultResID);
        }
        int defaultType = 1;
        // Null, empty or non-http URLs never reach the cache or the network; the view keeps its
        // current image unless a default picture exists.
        if (StringUtils.isEmpty(url) || !url.startsWith("http")) {
            if (defaultPic != null) {
                imageView.setImageBitmap(defaultPic);
            }
            return;
        }
        Bitmap cachedImage = loadFromCache(url, defaultType);

        if (cachedImage == null) {
            startDownload(url, imageView, defaultPic, defaultType);
        } else {
            // Putting the hit back marks it as recently used in the LruCache, and any task still
            // loading another URL into this view is cancelled.
            diskCache.putInMemory(url, defaultType, cachedImage);
            cancelPotentialDownload(url, imageView);
            imageView.setImageBitmap(cachedImage);
        }

    }

    private static BitmapLoadTask getBitmapTask(ImageView imageView) {
        if (imageView != null) {
            // Returns null when the view shows anything but an AsyncDrawable or when its task has
            // been garbage-collected.
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                AsyncDrawable downloadedDrawable = (AsyncDrawable) drawable;
                return downloadedDrawable.getBitmapTask();
            }
        }

        return null;
    }

    /**
     * Rounds the computed sample size up to a power of two, or to a multiple of 8 above 8.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        // For example, an initial size of 5 doubles through 1, 2, 4, 8 and gives 8, while 13 gives
        // (13 + 7) / 8 * 8 = 16.
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    private static boolean cancelPotentialDownload(String url, ImageView imageView) {
        BitmapLoadTask bitmapTask = getBitmapTask(imageView);

        // True means the caller should start a task: none is bound, or the bound one was for
        // another URL and has just been cancelled. False means the same URL is already loading,
        // which avoids a duplicate download.
        if (bitmapTask != null) {
            String bitmapUrl = bitmapTask.url;
            if ((bitmapUrl == null) || (!bitmapUrl.equals(url))) {
                bitmapTask.cancel(true);
            } else {
                return false;
            }
        }
        return true;
    }

    private Bitmap loadFromCache(String url, int defaultType) {
        return diskCache.getFromMemory(url, defaultType);
    }

    private byte[] downloadBytes(String url) throws IOException {
        int code = -1;
        HttpURLConnection conn = null;
        ByteArrayOutputStream baos = null;
        InputStream is = null;

        try {
            Proxy proxy = Proxy.NO_PROXY;
            // On a mobile connection the system's default HTTP proxy is used when both host and
            // port are set; otherwise the connection is direct.
            if (diskCache.getNetworkType() == ConnectivityManager.TYPE_MOBILE) {
                String host = android.net.Proxy.getDefaultHost();
                int port = android.net.Proxy.getDefaultPort();
                if (host != null && port != -1) {
                    proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
                }
            }

            URL PathUrl = new URL(url);
            conn = (HttpURLConnection) PathUrl.openConnection(proxy);
            conn.setDoInput(true);
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.connect();
            code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {

                is = conn.getInputStream();
                // content length is -1 when the server does not send it
                baos = new ByteArrayOutputStream(Math.max(conn.getContentLength(), 0));
                // The data is read in 2048-byte chunks until end of stream; Math.max above keeps
                // the initial capacity at 0 instead of -1, which ByteArrayOutputStream would
                // reject.
                byte[] buf = new byte[2048];
                int len;
                while ((len = is.read(buf)) != -1) {
                    baos.write(buf, 0, len);
                }

                return baos.toByteArray();
            } else {
                throw new IOException("Response failed. code:" + code);
            }
        } catch (Exception e) {
            // Every failure, including the non-200 status thrown just above, leaves as an
            // IOException whose message carries the response code, or -1 when no connection was
            // opened.
            throw new IOException("Response failed. code:" + (conn == null ? "-1" : conn.getResponseCode() + ""));
        } finally {
            // The streams are closed and the connection released whether the download succeeded or
            // failed.
            if (baos != null)
                baos.close();
            if (is != null) {
                is.close();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        final double w = options.outWidth;
        final double h = options.outHeight;
        // With a 4000 x 3000 image and maxNumOfPixels 1,000,000, lowerBound is ceil(sqrt(12)) = 4.
        // With minSideLength 500, upperBound is min(8, 6) = 6 and is returned, while 1000 gives
        // min(4, 3) = 3, below 4, so 4 is returned; -1 turns either limit off.
        final int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        final int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h
                / minSideLength));
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    private void startDownload(String url, ImageView imageView, Bitmap defaultPic, int defaultType) {
        // A null URL clears the view instead of showing the default picture.
        if (url == null) {
            imageView.setImageDrawable(null);
            return;
        }
        if (cancelPotentialDownload(url, imageView)) {
            BitmapLoadTask task = new BitmapLoadTask(imageView, defaultType);
            // The drawable is set before execute so that onPostExecute finds this task on the
            // view, and url is set before execute so a repeated display for the same URL sees it
            // and skips a second start.
            AsyncDrawable asyncDrawable = new AsyncDrawable(task, defaultPic);
            imageView.setImageDrawable(asyncDrawable);
            task.url = url;
            task.execute(url);
        }
    }

    /**
     * The task is held weakly, so the view's placeholder never keeps a finished or abandoned task
     * alive.
     */
    public static class AsyncDrawable extends BitmapDrawable {
        private final WeakReference<BitmapLoadTask> taskRef;

        public AsyncDrawable(BitmapLoadTask mTask, Bitmap defaultPic) {
            super(defaultPic);
            taskRef = new WeakReference<BitmapLoadTask>(mTask);
        }

        public BitmapLoadTask getBitmapTask() {
            return taskRef.get();
        }

    }

    /**
     * Carries a separate placeholder and a weak task reference; getBitmapTask recognises only
     * AsyncDrawable.
     */
    static class ColorPlaceholderDrawable extends ColorDrawable {
        final Drawable placeholder;
        private final WeakReference<BitmapLoadTask> taskRef;

        public ColorPlaceholderDrawable(BitmapLoadTask task, Drawable placeholder) {
            this.placeholder = placeholder;
            taskRef = new WeakReference<BitmapLoadTask>(task);
        }

        public BitmapLoadTask getBitmapTask() {
            return taskRef.get();
        }
    }

    class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
        private final static int BUFFER_SIZE = 1024 * 4;
        private final WeakReference<ImageView> imageViewRef;
        /**
         * Volatile because startDownload and doInBackground write it on different threads and
         * cancelPotentialDownload reads it on the main thread.
         */
        private volatile String url;
        /**
         * Holds the type from startDownload, which is passed on as the type argument of every
         * cache call.
         */
        private int sampleSize;

        public BitmapLoadTask(ImageView imageView, int size) {
            imageViewRef = new WeakReference<ImageView>(imageView);
            this.sampleSize = size;
        }

        public BitmapLoadTask(ImageView imageView, int size, Bitmap defaultImage) {
            imageViewRef = new WeakReference<ImageView>(imageView);
            this.sampleSize = size;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            url = params[0];
            Bitmap bitmap = null;
            try {
                // A missing or unreadable file throws here; the exception is logged and the task
                // falls through to the network.
                bitmap = diskCache.readFromDisk(url, sampleSize);
            } catch (Exception e) {
                e.printStackTrace();
                CrashHandler.saveCrashLog(e);
            }

            try {
                if (bitmap != null) {
                    diskCache.putInMemory(url, sampleSize, bitmap);
                } else {

                    // Downloaded bitmaps go to disk only, not to memory, so the next display of
                    // this URL reads them back from disk.
                    byte[] bytes = downloadBytes(url);
                    if (bytes == null) {
                        return null;
                    }

                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inPreferredConfig = Bitmap.Config.RGB_565;
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opt);
                    // Bytes that do not decode end the task with null before anything is written,
                    // so the disk keeps only data that decoded.
                    if (bitmap == null) {
                        return null;
                    }

                    try {
                        // A failed disk write is logged, but the decoded bitmap is still returned
                        // and shown.
                        diskCache.writeToDisk(url, sampleSize, bytes);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashHandler.saveCrashLog(e);
                    }

                }
            } catch (IOException e) {
                // A failed download is logged and null is returned, which leaves the default
                // picture in place.
                e.printStackTrace();
                CrashHandler.saveCrashLog(e);
            }
            return bitmap;

        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (isCancelled()) {
                result = null;
            }

            if (result != null && imageViewRef != null) {
                ImageView imageView = imageViewRef.get();
                BitmapLoadTask bitmapTask = getBitmapTask(imageView);

                // Drops results for a view since bound to another task, such as a recycled list
                // row; a collected view gives a null task here and fails the check too.
                if (this == bitmapTask) {
                    imageView.setImageBitmap(result);
                }

            }
        }

        /**
         * Copies in 4096-byte chunks until read returns -1; neither stream is closed here.
         */
        public void copyStream(InputStream input, OutputStream output) throws IOException {
            final int bufferSize = 4096;
            final byte[] buffer = new byte[bufferSize];
            for (; true;) {
                int mCount = input.read(buffer);
                if (mCount == -1) {
                    return;
                }
                output.write(buffer, 0, mCount);

            }
        }
    }

}
