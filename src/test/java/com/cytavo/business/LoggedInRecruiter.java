package com.cytavo.business;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import app.database.AppPrefs;
import app.stack.ActivityLifecycleMonitor;
import app.stack.ActivityStack;

import com.cytavo.business.authentication.bean.AuthorizeStatus;
import com.cytavo.business.h.VideoInterviewCallManager;
import com.cytavo.business.login.activity.CytavoLogin;
import com.cytavo.lib.network.RequestManager;
import com.cytavo.official.ui.Seeker;
import com.cytavo.official.widget.ToastFactory;
import com.cytavo.stubserver.Account;
import com.cytavo.stubserver.State;
import com.cytavo.stubserver.StubServerRunner;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.util.List;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A recruiter of the server stand-in, logged in through the app's login screen from the launcher,
 * with the main screen open on the Me tab; and the small steps the Me tab's tests share.
 */
public class LoggedInRecruiter {

    public static final State STATE = StubServerRunner.server().state();

    public final Account account;
    public final MainActivity main;

    private LoggedInRecruiter(Account account, MainActivity main) {
        this.account = account;
        this.main = main;
    }

    /**
     * Starts the app anew, adds a recruiter with complete info, a company verified (or not) and
     * some points, logs in from the launcher and opens the Me tab.
     */
    public static LoggedInRecruiter login(String phone, int points, boolean verified) throws Exception {
        resetApp();
        Account a;
        synchronized (STATE) {
            a = new Account();
            a.uid = STATE.nextId("user");
            a.phone = phone;
            a.password = "secret1";
            a.name = "测试";
            a.position = "HR";
            a.contactEmail = "hr" + phone + "@mail.example";
            a.avatar = "http://127.0.0.1/a.png";
            a.corpName = "星桥科技" + phone;
            a.points = points;
            a.createDate = System.currentTimeMillis();
            STATE.accounts.add(a);
        }
        STATE.load("{\"corpAuths\": [{\"hrUid\": " + a.uid + ", \"auditStatus\": " + (verified ? 1 : 0) + "}]}");
        StartTest.launch();
        CytavoLogin login = start(CytavoLogin.class, awaitStarted(CytavoLogin.class));
        View page = login.findViewById(R.id.et_normal_login_account);
        while (!(page.getParent() instanceof ViewPager)) {
            page = (View) page.getParent();
        }
        ((TextView) page.findViewById(R.id.et_normal_login_account)).setText(phone);
        ((TextView) page.findViewById(R.id.et_normal_login_password)).setText("secret1");
        ((CheckBox) page.findViewById(R.id.cb_protocol)).setChecked(true);
        page.findViewById(R.id.btn_login).performClick();
        MainActivity main = start(MainActivity.class, awaitStarted(MainActivity.class));
        main.findViewById(R.id.rb_me).performClick();
        // toasts of the screens before the login hold back the next toast for 2 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return new LoggedInRecruiter(a, main);
    }

    /** Robolectric keeps static state between tests: the app's singletons start anew. */
    private static void resetApp() throws Exception {
        RequestManager.instance = null;
        CytavoApp.userToken = null;
        AuthorizeStatus.clearPreChooseType();
        ActivityStack.getInstance().clearAll();
        for (Class<?> type : new Class<?>[] { AppPrefs.class, ActivityLifecycleMonitor.class }) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Field toastShown = ToastFactory.class.getDeclaredField("isShow");
        toastShown.setAccessible(true);
        toastShown.set(null, true);
        // the call service signs out and its events are let go, as at a log-out
        VideoInterviewCallManager.logout();
        VideoInterviewCallManager.unregisterCallEvents(RuntimeEnvironment.getApplication());
        CytavoApp app = (CytavoApp) RuntimeEnvironment.getApplication();
        EventBus.getDefault().unregister(app);
        Seeker.resumeEventBusDelivery();
        app.initApp();
    }

    /** Clicks a view of the Me tab and opens the screen it starts. */
    public <T extends Activity> T openFromMe(int id, Class<T> type) throws Exception {
        main.findViewById(id).performClick();
        return start(type, awaitStarted(type));
    }

    /** Clicks a view of a screen and opens the screen it starts. */
    public static <T extends Activity> T open(View clicked, Class<T> type) throws Exception {
        clicked.performClick();
        return start(type, awaitStarted(type));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the server answers on another thread). */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue(what, condition.call());
    }

    public static Intent awaitStarted(Class<? extends Activity> type) throws InterruptedException {
        return StartTest.awaitStarted(type);
    }

    public static void awaitText(final TextView view, final String text) throws Exception {
        await(text + " shown, not " + view.getText(), new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        });
    }

    public static void awaitToast(final String text) throws Exception {
        await("toast " + text + ", not " + ShadowToast.getTextOfLatestToast(), new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // the app shows no other toast until this one is gone
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The dialog on top once one showing says the text. */
    public static Dialog awaitDialog(final String text) throws Exception {
        await("a dialog saying " + text, new Callable<Boolean>() {
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && text(dialog.getWindow().getDecorView()).contains(text);
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /** All the text a view and its children show. */
    public static String text(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /**
     * The recruiter's row of a server table, as JSON of this side (the server's own rows are of
     * another class loader).
     */
    public JsonObject row(String table) {
        JsonObject found = null;
        synchronized (STATE) { // the server changes its tables under this lock
            for (Object row : (List<?>) STATE.table(table)) {
                JsonObject json = JsonParser.parseString(row.toString()).getAsJsonObject();
                if (json.has("hrUid") && json.get("hrUid").getAsInt() == account.uid) {
                    found = json;
                }
            }
        }
        return found;
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
