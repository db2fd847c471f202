/*
 * Keeps one picker per activity in a WeakHashMap and removes it when that activity is destroyed,
 * so calling from() again in onActivityResult finds the same listener. setCrop, cameraOnly and
 * galleryOnly set options for the next pick only; pick copies crop into cropPending, resets the
 * options and starts REQUEST_PICK. handleResult turns the result into a Uri and a cache path: data
 * Uris are copied by copyToCache, and bitmap extras are saved by saveToCache. When a crop is
 * pending, it starts REQUEST_CROP and waits for that result, whose bitmap then goes to the
 * listener.
 */
package image.picker.lib.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Picks one image from the camera or the gallery, crops it on request, and hands the listener
 * the image's Uri and the path of a local copy (in the app's cache folder). One picker belongs
 * to each activity: from(activity) returns it again in onActivityResult, where handleResult
 * must get every result.
 */
public class ImagePicker {

    public static abstract class PickListener {
        public abstract void onImagePicked(Uri uri, String path);

        public void onImagePickCancelled() {
        }
    }

    private static final int REQUEST_PICK = 0x3A01;
    private static final int REQUEST_CROP = 0x3A02;
    private static final int SOURCE_ANY = 0;
    private static final int SOURCE_CAMERA = 1;
    private static final int SOURCE_GALLERY = 2;
    private static final int CROP_SIZE = 400;

    private static final Map<Activity, ImagePicker> PICKERS = new WeakHashMap<>();

    private final Activity activity;
    private boolean crop;
    private int source = SOURCE_ANY;
    /**
     * Records whether this pick's result must be cropped, because pick resets crop for the next
     * call.
     */
    private boolean cropPending;
    /**
     * Non-null only while a request is outstanding; handleResult clears it before calling back, so
     * a late or repeated result finds null and is dropped.
     */
    private PickListener listener;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker from(Activity activity) {
        ImagePicker picker = PICKERS.get(activity);
        if (picker == null) {
            picker = new ImagePicker(activity);
            PICKERS.put(activity, picker);
            activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityDestroyed(Activity destroyed) {
                    // Only the destruction of this picker's own activity removes the entry and
                    // unregisters the callback; other activities leave it in place.
                    if (destroyed == activity) {
                        PICKERS.remove(destroyed);
                        destroyed.getApplication().unregisterActivityLifecycleCallbacks(this);
                    }
                }

                @Override
                public void onActivityCreated(Activity a, Bundle state) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle state) {
                }
            });
        }
        return picker;
    }

    public ImagePicker setCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    /** The next pick takes a photo with the camera. */
    public ImagePicker cameraOnly() {
        source = SOURCE_CAMERA;
        return this;
    }

    /** The next pick chooses an image from the gallery. */
    public ImagePicker galleryOnly() {
        source = SOURCE_GALLERY;
        return this;
    }

    /**
     * Returns the same picker; the options take effect through pick.
     */
    public ImagePicker build() {
        return this;
    }

    /** Opens the camera, the gallery or a choice of both; the options then start over. */
    public void pick(PickListener listener) {
        this.listener = listener;
        cropPending = crop;
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        Intent intent;
        if (source == SOURCE_CAMERA) {
            intent = camera;
        } else if (source == SOURCE_GALLERY) {
            intent = gallery;
        } else {
            // A chooser over gallery apps with the camera offered as an extra choice; a null title
            // leaves the system default.
            intent = Intent.createChooser(gallery, null)
                    .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        // Options apply to one pick only, so the next pick starts from no crop and any source.
        crop = false;
        source = SOURCE_ANY;
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    /** Takes the results of the picker's own requests and ignores all others. */
    public void handleResult(int requestCode, int resultCode, Intent data) {
        // && binds tighter than ||, so a result is taken only for the picker's own two codes and
        // only while a listener waits.
        if (requestCode != REQUEST_PICK && requestCode != REQUEST_CROP || listener == null) {
            return;
        }
        PickListener current = listener;
        Uri uri = null;
        boolean savedPhoto = false;
        String path = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                // The camera without an output file, and the crop screen with return-data, send a
                // Bitmap in the "data" extra; gallery apps send a content Uri instead, which is
                // checked first.
                Bitmap photo = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
                if (data.getData() != null) {
                    uri = data.getData();
                    path = copyToCache(uri);
                } else if (photo != null) {
                    path = saveToCache(photo);
                    uri = Uri.fromFile(new File(path));
                    savedPhoto = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A cancelled result, missing data or a failed copy all end in onImagePickCancelled, and
        // the listener is released.
        if (uri == null) {
            listener = null;
            current.onImagePickCancelled();
            return;
        }
        // the crop screen is another app: it gets a photo saved here through the FileProvider
        if (requestCode == REQUEST_PICK && cropPending && startCrop(savedPhoto
                ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path)) : uri)) {
            return;
        }
        // Cleared before the callback, so a pick started inside it keeps its new listener.
        listener = null;
        current.onImagePicked(uri, path);
    }

    private boolean startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP")
                .setDataAndType(uri, "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .putExtra("crop", "true")
                .putExtra("aspectX", 1)
                .putExtra("aspectY", 1)
                .putExtra("outputX", CROP_SIZE)
                .putExtra("outputY", CROP_SIZE)
                .putExtra("return-data", true);
        // Returns false when no installed app handles the crop action, which lets handleResult
        // fall back to the uncropped image.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivityForResult(intent, REQUEST_CROP);
        return true;
    }

    private String copyToCache(Uri uri) throws IOException {
        // A file Uri already points at a readable path, so it is returned without a copy.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = newCacheFile();
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot read " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
        return file.getAbsolutePath();
    }

    private String saveToCache(Bitmap bitmap) throws IOException {
        File file = newCacheFile();
        OutputStream out = new FileOutputStream(file);
        try {
            // Compresses to JPEG at quality 90 into the .jpg file that newCacheFile names.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }

    private File newCacheFile() {
        File dir = new File(activity.getCacheDir(), "picked_images");
        dir.mkdirs();
        // File names come from the current time in milliseconds.
        return new File(dir, "image_" + System.currentTimeMillis() + ".jpg");
    }
}
