package com.cytavo.official.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.database.AppPrefs;
import app.stack.ActivityLifecycleMonitor;
import app.stack.ActivityStack;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.i.LoginHelper;
import com.cytavo.business.login.activity.CytavoLogin;
import com.cytavo.lib.network.RequestManager;
import com.cytavo.official.commons.CacheConfig;
import com.cytavo.official.http.AsyncHttpExecutor;
import com.cytavo.official.widget.ToastFactory;
import com.cytavo.stubserver.Account;
import com.cytavo.stubserver.State;
import com.cytavo.stubserver.StubServerRunner;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * A job seeker of the server stand-in, logged in through the app's own LoginHelper, and the
 * steps the tests of the other version's job-seeker screens share.
 */
public class Seeker {

    public static final State STATE = StubServerRunner.server().state();
    private static int next = 1;
    private static final List<ActivityController<?>> SHOWN = new ArrayList<ActivityController<?>>();

    public final Account account;

    private Seeker(Account account) {
        this.account = account;
    }

    /** Starts the app anew, adds a job seeker and logs in with the password. */
    public static Seeker login(String name) throws Exception {
        return login(account(name));
    }

    /** Starts the app anew and logs in as a user of the stand-in. */
    public static Seeker login(Account a) throws Exception {
        resetApp();
        CytavoLogin login = start(CytavoLogin.class, new Intent(RuntimeEnvironment.getApplication(), CytavoLogin.class));
        LoginHelper.loginWithPassword(login, a.phone, a.password);
        // the app may start with the ticket of the last user of this test
        await("logged in", () -> {
            synchronized (STATE) {
                return CytavoApp.userToken != null && STATE.sessions.containsKey(CytavoApp.userToken)
                        && STATE.sessions.get(CytavoApp.userToken).uid == a.uid;
            }
        });
        // toasts of the screens before hold back the next toast for 2 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ShadowToast.reset();
        return new Seeker(a);
    }

    /** Another user of the stand-in (not logged in here). */
    public static Account account(String name) {
        synchronized (STATE) {
            Account a = new Account();
            a.uid = STATE.nextId("user");
            a.phone = "1396000" + String.format("%04d", next++);
            a.password = "secret1";
            a.name = name;
            a.createDate = System.currentTimeMillis();
            STATE.accounts.add(a);
            return a;
        }
    }

    /**
     * Robolectric empties the main looper between tests; a delivery EventBus had queued there for
     * its main-thread subscribers is lost, and its poster, still marked active, would never pass on
     * events posted from other threads (the network layer's request status, IMService's polls):
     * hand it a new turn.
     */
    public static void resumeEventBusDelivery() throws Exception {
        Field field = EventBus.class.getDeclaredField("mainThreadPoster");
        field.setAccessible(true);
        Handler poster = (Handler) field.get(EventBus.getDefault());
        poster.sendMessage(poster.obtainMessage());
    }

    /** Robolectric keeps static state between tests: the app's singletons start anew. */
    static void resetApp() throws Exception {
        for (ActivityController<?> shown : SHOWN) {
            try {
                shown.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that finished itself
            }
        }
        SHOWN.clear();
        RequestManager.instance = null;
        AsyncHttpExecutor.mInstance = null;
        CytavoApp.userToken = null;
        ActivityStack.getInstance().clearAll();
        for (Class<?> type : new Class<?>[] { AppPrefs.class, ActivityLifecycleMonitor.class }) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Field toastShown = ToastFactory.class.getDeclaredField("isShow");
        toastShown.setAccessible(true);
        toastShown.set(null, true);
        CytavoApp app = (CytavoApp) RuntimeEnvironment.getApplication();
        EventBus.getDefault().unregister(app);
        resumeEventBusDelivery();
        java.lang.reflect.Method init = CytavoApp.class.getDeclaredMethod("initApp");
        init.setAccessible(true);
        init.invoke(app);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // the device is on Wi-Fi
        network(true);
    }

    /** Puts the device on Wi-Fi, or takes it off every network. */
    public static void network(boolean on) {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Adds a row to a stand-in table. */
    public static void add(String table, String json) {
        STATE.load("{\"" + table + "\": [" + json + "]}");
    }

    /**
     * A copy of the rows of a stand-in table (the stand-in's own JSON classes come from another
     * class loader than the test's).
     */
    public static List<JsonObject> rows(String table) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        synchronized (STATE) {
            for (Object row : STATE.table(table)) {
                rows.add(JsonParser.parseString(row.toString()).getAsJsonObject());
            }
        }
        return rows;
    }

    /** The copies of the rows of a table whose field holds the value. */
    public static List<JsonObject> rows(String table, String field, Object value) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject row : rows(table)) {
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(String.valueOf(value))) {
                found.add(row);
            }
        }
        return found;
    }

    public static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        SHOWN.add(controller);
        return controller.get();
    }

    /** Clicks a view and opens the screen it starts. */
    public static <T extends Activity> T open(View clicked, Class<T> type) throws Exception {
        clicked.performClick();
        return start(type, awaitStarted(type));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the server answers on another thread). */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // time passes on the device too: animations and delayed steps go on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue(what, condition.call());
    }

    public static Intent awaitStarted(Class<? extends Activity> type) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (next != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    return next;
                }
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            Thread.sleep(20);
        }
        throw new AssertionError(type.getSimpleName() + " was not started; last toast: "
                + ShadowToast.getTextOfLatestToast());
    }

    /** Waits until the view (or one inside it) shows the text. */
    public static void awaitText(final View view, final String text) throws Exception {
        await("\"" + text + "\" shown in: " + text(view), () -> text(view).contains(text));
    }

    public static void awaitToast(final String text) throws Exception {
        await("toast " + text + ", not " + ShadowToast.getTextOfLatestToast(), () -> ShadowToast.showedToast(text));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The dialog on top once one showing says the text. */
    public static Dialog awaitDialog(final String text) throws Exception {
        await("a dialog saying " + text, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && text(dialog.getWindow().getDecorView()).contains(text);
        });
        return ShadowDialog.getLatestDialog();
    }

    /** All the text a view and its children show. */
    public static String text(View view) {
        StringBuilder all = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    public static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * A device with a crop screen. Robolectric gives each test its own storage, but the app's
     * paths and the FileProvider's roots stay those of the tests that first read them: the storage
     * is the one of the app's paths, the FileProvider reads its roots anew, and the app's folder is
     * there.
     */
    public static void deviceWithCropScreen(Context context) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(CacheConfig.SD_PATH));
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        new File(CacheConfig.IMAGE_PATH).mkdirs();
        ComponentName cropScreen = new ComponentName("com.android.camera", "com.android.camera.CropActivity");
        IntentFilter crops = new IntentFilter("com.android.camera.action.CROP");
        crops.addCategory(Intent.CATEGORY_DEFAULT);
        crops.addDataType("image/*");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(cropScreen);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(cropScreen, crops);
    }

    /**
     * Picks 拍照 ("take a photo") for the avatar and hands the screen the camera's photo and then the
     * crop screen's picture, on an Android 7 to 10 device with a crop screen, where the platform
     * stops an app of targetSdk 24 or later that hands another app a file address. The camera and
     * the crop screen must each get an address that the app's FileProvider serves. Returns the
     * cropped picture.
     */
    public static Bitmap avatarPhotoCropped(Activity screen, View avatar) throws Exception {
        deviceWithCropScreen(screen);
        Robolectric.buildContentProvider(MediaStoreOf7To10.class).create(MediaStore.AUTHORITY);
        shadowOf(screen.getContentResolver()).registerOutputStream(MediaStoreOf7To10.ADDED, new ByteArrayOutputStream());
        StrictMode.enableDeathOnFileUriExposure();
        try {
            avatar.performClick();
            ListView items = (ListView) awaitDialog("拍照").findViewById(R.id.list);
            for (int i = 0; i < items.getCount(); i++) {
                if ("拍照".equals(items.getItemAtPosition(i))) {
                    items.performItemClick(null, i, 0);
                }
            }
            Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
            // the camera writes the photo to the file behind the address
            try (FileOutputStream out = new FileOutputStream(new File(CacheConfig.IMAGE_PATH,
                    served(screen, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))))) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
            Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertEquals("com.android.camera.action.CROP", crop.getAction());
            served(screen, crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
            Bitmap cropped = Bitmap.createBitmap(36, 36, Bitmap.Config.ARGB_8888);
            shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
            return cropped;
        } finally {
            StrictMode.disableDeathOnFileUriExposure();
        }
    }

    /**
     * A device's media store of Android 7 to 10: it keeps the photo a screen adds for the crop
     * screen (the test gives its bytes a stream), and it leaves a file address handed to the
     * camera as it is (Android 11 and later make one of the app's files a media address).
     */
    public static class MediaStoreOf7To10 extends ContentProvider {
        static final Uri ADDED = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);

        public boolean onCreate() { return true; }
        public Uri insert(Uri uri, ContentValues values) { return ADDED; }
        public Bundle call(String method, String file, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(file)));
            return scanned;
        }
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
        public String getType(Uri uri) { return null; }
        public int update(Uri uri, ContentValues values, String where, String[] args) { return 1; }
        public int delete(Uri uri, String where, String[] args) { return 0; }
    }

    /** The name of the file that the app's FileProvider serves at the address. */
    private static String served(Activity screen, Uri address) {
        assertEquals(screen.getPackageName() + ".fileprovider", address.getAuthority());
        try (Cursor file = screen.getContentResolver().query(address, null, null, null, null)) {
            assertTrue(address.toString(), file.moveToFirst());
            return file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME));
        }
    }

    /** A tap at a point of the view, as a finger gives it. */
    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
