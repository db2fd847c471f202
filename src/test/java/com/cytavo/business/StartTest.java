/*
 * Runs the app's login, registration, account, push and scan flows end to end under Robolectric
 * against a stub server whose shared State the tests seed and then check. A test reaches a screen
 * by launching MainActivity, waiting for the intent the app starts with awaitStarted, and building
 * that activity itself with start, which records it in SHOWN. Server replies are handled on the
 * main looper, so the helpers and several tests poll in ten-second loops that idle it between
 * checks. setUp must run before each test so the app's static singletons and event registrations
 * don't carry over from the previous one.
 */
package com.cytavo.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import app.database.AppPrefs;
import app.database.DatabaseCenter;
import app.stack.ActivityLifecycleMonitor;
import app.stack.ActivityStack;

import com.cytavo.business.authentication.activity.CompanyAddressActivity;
import com.cytavo.business.gxb.LogOffActivity;
import com.cytavo.business.gxb.PrivacyProtocolDialog;
import com.cytavo.business.h.VideoInterviewCallManager;
import com.cytavo.business.justalkcloud.activity.ZxingEmptyActivity;
import com.cytavo.business.login.activity.CompleteCompanyInfoActivity;
import com.cytavo.business.login.activity.CompleteRecruitInfoActivity;
import com.cytavo.business.login.activity.CytavoLogin;
import com.cytavo.business.login.activity.CytavoRegister;
import com.cytavo.business.login.activity.FindPassActivity;
import com.cytavo.business.login.activity.ResetPassActivity;
import com.cytavo.business.me.activity.SettingActivity;
import com.cytavo.business.me.bean.entity.MeData;
import com.cytavo.business.widget.AppUpdateCustomDialog;
import com.cytavo.business.widget.CustomDialog;
import com.cytavo.lib.network.RequestManager;
import com.cytavo.official.cache.DataCacheManager;
import com.cytavo.official.widget.ToastFactory;
import com.cytavo.stubserver.Account;
import com.cytavo.stubserver.InviteApi;
import com.cytavo.stubserver.State;
import com.cytavo.stubserver.StubServerRunner;
import com.justalk.cloud.juscall.CallScreen;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start of the app from its launcher against the server stand-in: a new user ends on the
 * login screen; register, log in with a password or an SMS code, find and reset the password,
 * complete the recruiter and company info, switch the main tabs, log out and apply to delete the
 * account (the next start asks to log in); pushes reaching the main screen, and its scan result.
 */
@RunWith(StubServerRunner.class)
public class StartTest {

    /**
     * One State object serves every test in the class and tests change it directly, so each test
     * creates its account under its own phone number and lookups by phone don't collide.
     */
    private static final State STATE = StubServerRunner.server().state();

    /** Robolectric keeps static state between tests: the app's singletons start anew. */
    @Before
    public void setUp() throws Exception {
        // Clearing the cached request manager and token keeps the previous test's login from being
        // reused.
        RequestManager.instance = null;
        CytavoApp.userToken = null;
        ActivityStack.getInstance().clearAll();
        // Both classes keep their singleton in a private static field named instance, cleared by
        // reflection; renaming that field makes setUp fail with NoSuchFieldException.
        for (Class<?> type : new Class<?>[] { AppPrefs.class, ActivityLifecycleMonitor.class }) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // ToastFactory's private static isShow is set to true by reflection before every test.
        Field toastShown = ToastFactory.class.getDeclaredField("isShow");
        toastShown.setAccessible(true);
        toastShown.set(null, true);
        // the call service signs out and its events are let go, as at a log-out
        VideoInterviewCallManager.logout();
        VideoInterviewCallManager.unregisterCallEvents(RuntimeEnvironment.getApplication());
        CytavoApp app = (CytavoApp) RuntimeEnvironment.getApplication();
        // Unregistering first lets initApp register the application with EventBus again; EventBus
        // throws when a subscriber is registered twice.
        EventBus.getDefault().unregister(app);
        // initApp re-runs the app's start-up on the application object Robolectric keeps between
        // tests.
        app.initApp();
    }

    @Test
    public void newUserEndsOnLoginScreenWithPrivacyDialog() throws Exception {
        CytavoLogin login = openLogin();

        // Nothing is clicked first, so the privacy dialog has to appear on its own at the first
        // start with no user.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyProtocolDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(login.findViewById(R.id.view_pager));
    }

    @Test
    public void registerLogsInAndAsksForRecruiterInfo() throws Exception {
        CytavoLogin login = openLogin();
        // The register button is looked up within the ViewPager page that holds the password-login
        // account field.
        click(page(login, R.id.et_normal_login_account), R.id.btn_to_register);
        // awaitStarted only returns the intent; start builds the activity from it, since
        // Robolectric records started activities without launching them.
        CytavoRegister register = start(CytavoRegister.class, awaitStarted(CytavoRegister.class));

        type(register, R.id.et_account, "13800000301");
        register.findViewById(R.id.tv_get_auth_code).performClick();
        // The code is read back from what the stub server recorded as sent to this number, polled
        // until it appears.
        String code = awaitCode("13800000301");
        type(register, R.id.et_auth_code, code);
        type(register, R.id.et_pass, "secret1");
        type(register, R.id.et_name, "王芳");
        ((CheckBox) register.findViewById(R.id.cb_protocol)).setChecked(true);
        register.findViewById(R.id.btn_register).performClick();

        awaitStarted(CompleteRecruitInfoActivity.class);
        // The server's account record shows what the register request carried.
        Account account = STATE.accountByName("13800000301");
        assertEquals("王芳", account.name);
        assertEquals("secret1", account.password);
    }

    @Test
    public void passwordLoginShowsErrorThenOpensMain() throws Exception {
        Account account = account("13800000302", "secret1", true);
        CytavoLogin login = openLogin();
        View page = page(login, R.id.et_normal_login_account);
        type(page, R.id.et_normal_login_account, "13800000302");
        type(page, R.id.et_normal_login_password, "wrong1");
        ((CheckBox) page.findViewById(R.id.cb_protocol)).setChecked(true);
        // Advancing the main looper clock three seconds lets work the login screen posted with a
        // delay of up to that long run before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        click(page, R.id.btn_login);
        // A wrong password must produce the account_error toast; the same page is then reused with
        // the right password.
        awaitToast(login.getString(R.string.account_error));

        type(page, R.id.et_normal_login_password, "secret1");
        click(page, R.id.btn_login);
        awaitStarted(MainActivity.class);

        // the stored user is what CytavoApp loads at the next start
        String ticket = new DatabaseCenter(login).getUserDao().getUser().getT();
        // The stored ticket has to be a live server session belonging to this account's uid.
        assertEquals(account.uid, STATE.sessions.get(ticket).uid);
    }

    @Test
    public void returnToForegroundSendsHeartbeatAndStatus() throws Exception {
        account("13800000307", "secret1", true);
        loginWithPassword("13800000307", "secret1");
        // After login CytavoApp.userToken holds the ticket, which keys the server's session.
        State.Session session = STATE.sessions.get(CytavoApp.userToken);
        // Zeroing the heartbeat time makes any later nonzero value proof that a new heartbeat
        // arrived.
        session.lastHeartbeat = 0;

        // Pausing and stopping every recorded activity puts the app in the background; building
        // MainActivity again brings it back to the foreground.
        for (ActivityController<?> shown : SHOWN) {
            shown.pause().stop();
        }
        start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        long end = System.currentTimeMillis() + 10000;
        // Waits until both the heartbeat and appStatus 1 have reached the server or ten seconds
        // pass; the two asserts then show which one is missing.
        while ((session.lastHeartbeat == 0 || session.appStatus != 1) && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(session.lastHeartbeat > 0);
        assertEquals(1, session.appStatus);
    }

    @Test
    public void mainTabsSwitchAndMeBadgeShowsNewInterviewReplies() throws Exception {
        Account account = account("13800000309", "secret1", true);
        // Seeds an invite from this recruiter that already has a reply, which the me badge is
        // expected to show.
        STATE.load("{\"interviewInvites\": [{\"hrUid\": " + account.uid + ", \"replied\": \"true\"}]}");
        MainActivity main = start(MainActivity.class, loginWithPassword("13800000309", "secret1"));

        // tags and buttons pair by index: clicking buttons[i] must make tags[i] the current tab,
        // in this order.
        String[] tags = { MainActivity.TAB_POSITION, MainActivity.TAB_TALENT_SEARCH, MainActivity.TAB_MESSAGE,
                MainActivity.TAB_ME, MainActivity.TAB_CANDIDATE };
        int[] buttons = { R.id.rb_position, R.id.rb_search_talent, R.id.rb_message, R.id.rb_me, R.id.rb_candidate };
        for (int i = 0; i < tags.length; i++) {
            main.findViewById(buttons[i]).performClick();
            idle();
            assertEquals(tags[i], main.tabHost.getCurrentTabTag());
        }
        View meBadge = main.findViewById(R.id.main_me_count_warn);
        long end = System.currentTimeMillis() + 10000;
        // The badge follows a server reply, so it is polled for; the message badge must stay GONE
        // meanwhile.
        while (meBadge.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, meBadge.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_message_count_warn).getVisibility());
        // the app's version is the server's latest: no update dialog
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof AppUpdateCustomDialog);
        }
    }

    @Test
    public void invitationPushInForegroundRefreshesMeBadge() throws Exception {
        final Account account = account("13800000310", "secret1", true);
        final MainActivity main = start(MainActivity.class, loginWithPassword("13800000310", "secret1"));
        long end = System.currentTimeMillis() + 10000;
        // Waits until the me data is cached, so the badge is checked GONE after the first load has
        // finished rather than while it is pending.
        while (DataCacheManager.getInstance(main).selectAll(MeData.class).isEmpty() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        View meBadge = main.findViewById(R.id.main_me_count_warn);
        assertEquals(View.GONE, meBadge.getVisibility());

        // a seeker replies to an interview invitation; the push service hands its message over
        STATE.load("{\"interviewInvites\": [{\"hrUid\": " + account.uid + ", \"replied\": \"true\"}]}");
        // The invite is seeded only after the badge was seen GONE, so only this push can make it
        // visible; the broadcast carries the action and payload extras the push receiver reads.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.igexin.sdk.action.YOUR_GETUI_APP_ID")
                .putExtra("action", 10001).putExtra("payload", "{\"type\": 3, \"content\": \"面试邀请有新回复\"}".getBytes()));
        end = System.currentTimeMillis() + 10000;
        while (meBadge.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, meBadge.getVisibility());
    }

    @Test
    public void xiaomiNotificationClickOpensTheApp() throws Exception {
        MiPushMessage message = new MiPushMessage();
        message.setContent("您有新的候选人");
        message.setNotified(true);
        // The message is marked as notified and delivered by broadcast to the app's own package;
        // with no login done first, the test needs only MainActivity to be started from it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("message_type", 2).putExtra("key_message", message));

        awaitStarted(MainActivity.class);
    }

    @Test
    public void scannedCodeOffersAVideoInterviewWithItsSeeker() throws Exception {
        account("13800000311", "secret1", true);
        MainActivity main = start(MainActivity.class, loginWithPassword("13800000311", "secret1"));
        idle();

        // a code the server never issued shows as scanned text
        scan(main, "not-a-known-code");
        // An unknown code goes to ZxingEmptyActivity with the raw text in the sanresult extra.
        assertEquals("not-a-known-code", awaitStarted(ZxingEmptyActivity.class).getStringExtra("sanresult"));

        // A code the stub server did issue leads instead to a CustomDialog offering a video
        // interview, polled for since it follows a server reply.
        scan(main, InviteApi.scanCode(StubServerRunner.server(), 20001));
        long end = System.currentTimeMillis() + 10000;
        while (!(ShadowDialog.getLatestDialog() instanceof CustomDialog) && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        android.app.Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof CustomDialog && offer.isShowing());
        assertEquals("您将向对方发起视频面试", ((TextView) offer.findViewById(R.id.tv_title)).getText().toString());

        // 确定 starts the call with him, once the network is confirmed
        RecruitScreens.clickInDialog("确定");
        // The second confirmation answers the network hint; only after it does the call screen
        // start.
        LoggedInRecruiter.awaitDialog(main.getString(R.string.video_call_hint));
        RecruitScreens.clickInDialog("确定");
        CallScreen call = start(CallScreen.class, awaitStarted(CallScreen.class));
        // The call screen shows the seeker's name as the server holds it, and hanging up ends with
        // a toast.
        assertTrue(LoggedInRecruiter.text(call.getWindow().getDecorView()).contains("李明"));
        RecruitScreens.findText(call.getWindow().getDecorView(), "挂断").performClick();
        awaitToast("通话结束");
    }

    @Test
    public void laterStartWithPermissionsSignsInToTheCallService() throws Exception {
        account("13800000312", "secret1", true);
        Intent main = loginWithPassword("13800000312", "secret1");
        // the first start shows the permission guide; the permissions are granted later, in the settings
        start(MainActivity.class, main);
        // Permissions are granted after the first start; the second start with the same intent has
        // to find them and sign in to the call service.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        start(MainActivity.class, main);
        assertTrue(VideoInterviewCallManager.isLoggedIn());
    }

    /** Taps the candidate tab's scan button and hands the scanner's result back to the main screen. */
    private static void scan(MainActivity main, String code) {
        main.findViewById(R.id.scan_zxing).performClick();
        // The scanner's start-for-result intent is taken so receiveResult can match it to its
        // request code.
        Intent scanner = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result", code));
    }

    @Test
    public void smsCodeLoginOpensMain() throws Exception {
        account("13800000303", "secret1", true);
        CytavoLogin login = openLogin();
        // The SMS login is a different ViewPager page, found from its own account field.
        View page = page(login, R.id.et_quick_login_account);
        type(page, R.id.et_quick_login_account, "13800000303");
        click(page, R.id.tv_quick_login_get_auth_code);
        type(page, R.id.et_quick_login_auth_code, awaitCode("13800000303"));
        ((CheckBox) page.findViewById(R.id.cb_protocol)).setChecked(true);
        click(page, R.id.btn_login);

        awaitStarted(MainActivity.class);
    }

    @Test
    public void findAndResetPassword() throws Exception {
        Account account = account("13800000304", "secret1", true);
        CytavoLogin login = openLogin();
        // The forget-password link is on the password-login page.
        click(page(login, R.id.et_normal_login_account), R.id.tv_forget_pass);
        FindPassActivity find = start(FindPassActivity.class, awaitStarted(FindPassActivity.class));
        type(find, R.id.et_account, "13800000304");
        find.findViewById(R.id.tv_get_auth_code).performClick();
        type(find, R.id.et_auth_code, awaitCode("13800000304"));
        find.findViewById(R.id.btn_next).performClick();

        // A confirmed code leads to ResetPassActivity; saving the new password is expected to log
        // in and open MainActivity.
        ResetPassActivity reset = start(ResetPassActivity.class, awaitStarted(ResetPassActivity.class));
        type(reset, R.id.et_pass, "secret2");
        reset.findViewById(R.id.btn_next).performClick();

        awaitStarted(MainActivity.class);
        // account is the object placed in STATE.accounts, so this reads the password as the server
        // holds it after the reset.
        assertEquals("secret2", account.password);
    }

    @Test
    public void completeRecruiterAndCompanyInfo() throws Exception {
        // No position, email or avatar is set, so this login is expected to lead to the
        // recruiter-info screen.
        account("13800000305", "secret1", false);
        CytavoLogin login = openLogin();
        View page = page(login, R.id.et_normal_login_account);
        type(page, R.id.et_normal_login_account, "13800000305");
        type(page, R.id.et_normal_login_password, "secret1");
        ((CheckBox) page.findViewById(R.id.cb_protocol)).setChecked(true);
        click(page, R.id.btn_login);

        CompleteRecruitInfoActivity info = start(CompleteRecruitInfoActivity.class, awaitStarted(CompleteRecruitInfoActivity.class));
        // Idling first lets work the screen posts on start run before its fields are typed into.
        idle();
        type(info, R.id.et_name, "赵磊");
        type(info, R.id.et_company, "星桥科技");
        type(info, R.id.et_position, "招聘经理");
        type(info, R.id.et_email, "hr@xingqiao.example");
        type(info, R.id.et_mobile, "13800000305");
        info.findViewById(R.id.tv_male).performClick();
        info.findViewById(R.id.btn_ok).performClick();

        CompleteCompanyInfoActivity company = start(CompleteCompanyInfoActivity.class,
                awaitStarted(CompleteCompanyInfoActivity.class));
        Account account = STATE.accountByName("13800000305");
        assertEquals("赵磊", account.name);
        assertEquals("招聘经理", account.position);

        // Each of these rows opens a dictionary dialog, and pickInDictDialog chooses from it.
        company.findViewById(R.id.rl_company_industry).performClick();
        pickInDictDialog();
        company.findViewById(R.id.rl_company_scale).performClick();
        pickInDictDialog();
        company.findViewById(R.id.rl_company_nature).performClick();
        pickInDictDialog();
        company.findViewById(R.id.rl_company_address).performClick();
        // The address screen is started for a result; the request intent is kept so the result can
        // be handed back below.
        Intent addressRequest = awaitStarted(CompanyAddressActivity.class);
        CompanyAddressActivity address = start(CompanyAddressActivity.class, addressRequest);
        address.findViewById(R.id.ll_position_city).performClick();
        pickInDictDialog();
        type(address, R.id.auto_complete_tv, "科技园路1号");
        // The title's right text confirms the address and sets the result intent, which
        // receiveResult then delivers to the company screen as a return would.
        address.titleRightText.performClick();
        shadowOf(company).receiveResult(addressRequest, Activity.RESULT_OK,
                shadowOf(address).getResultIntent());
        company.findViewById(R.id.btn_save).performClick();

        awaitStarted(MainActivity.class);
        assertEquals("星桥科技", account.corpName);
        assertEquals("科技园路1号", account.corpAddress);
        // Scale is chosen from the dictionary, so only its presence is checked.
        assertNotNull(account.corpScale);
    }

    /** Picks the first entry of the dictionary dialog on screen, and of its second level if any. */
    private static void pickInDictDialog() {
        idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.ListView first = (android.widget.ListView) dialog.findViewById(R.id.singledict_lv);
        // The first list is clicked at position 1 and the second, below, at position 0.
        first.performItemClick(null, 1, 0);
        idle();
        android.widget.ListView second = (android.widget.ListView) dialog.findViewById(R.id.secondarydict_lv);
        // A dictionary with one level closes after the first click or has no second list, and the
        // second click is skipped then.
        if (dialog.isShowing() && second != null) {
            second.performItemClick(null, 0, 0);
            idle();
        }
    }

    @Test
    public void logoutFromSettingsEndsTheSession() throws Exception {
        account("13800000308", "secret1", true);
        loginWithPassword("13800000308", "secret1");
        String ticket = CytavoApp.userToken;

        SettingActivity settings = start(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        // signed in to the call service, as the permission guide of the first start does
        VideoInterviewCallManager.initJusCall(settings);
        settings.findViewById(R.id.tv_logout).performClick();
        // Log-out asks for confirmation, and tv_positive confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        // Backing out of the login screen opened by log-out leaves it as a user would.
        start(CytavoLogin.class, awaitStarted(CytavoLogin.class)).onBackPressed();
        // the next user's video interview signs in anew
        assertFalse(VideoInterviewCallManager.isLoggedIn());

        // the app opened again in the same process asks to log in
        launch();
        awaitStarted(CytavoLogin.class);

        long end = System.currentTimeMillis() + 10000;
        // The log-out request may still be in flight, so the server's session table is polled
        // until the ticket is gone.
        while (STATE.sessions.containsKey(ticket) && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        assertFalse(STATE.sessions.containsKey(ticket));
        // The stored user must keep no ticket, or the next start would load it again.
        assertEquals(null, new DatabaseCenter(settings).getUserDao().getUser().getT());
    }

    @Test
    public void logOffDisablesTheAccount() throws Exception {
        Account account = account("13800000306", "secret1", true);
        loginWithPassword("13800000306", "secret1");

        SettingActivity settings = start(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        settings.findViewById(R.id.layout_log_off).performClick();
        LogOffActivity logOff = start(LogOffActivity.class, awaitStarted(LogOffActivity.class));
        idle();
        // Applying opens the reason form; the checked reason and the message go with the log-off
        // request.
        logOff.findViewById(R.id.btn_apply).performClick();
        idle();
        ((RadioButton) logOff.findViewById(R.id.rb_reason_finished)).setChecked(true);
        type(logOff, R.id.et_msg, "招满了");
        logOff.findViewById(R.id.btn_log_off).performClick();
        long end = System.currentTimeMillis() + 10000;
        // btn_ok appears only once the log-off has been answered, so its presence ends the wait.
        while (logOff.findViewById(R.id.btn_ok) == null && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(account.disabled);
        // The last logoffs row is the request just made, and its text has to contain the label of
        // the checked reason.
        Object row = STATE.table("logoffs").get(STATE.table("logoffs").size() - 1);
        assertTrue(row.toString().contains("招聘已完成"));

        logOff.findViewById(R.id.btn_ok).performClick();
        // A disabled account is expected to be asked to log in at the next start.
        launch();
        awaitStarted(CytavoLogin.class);
    }

    // ---- helpers

    private static Account account(String phone, String password, boolean complete) {
        // Locks STATE while the id is taken and the account added, so other code that locks STATE
        // sees both changes together.
        synchronized (STATE) {
            Account a = new Account();
            a.uid = STATE.nextId("user");
            a.phone = phone;
            a.password = password;
            a.name = "测试";
            a.createDate = System.currentTimeMillis();
            // complete fills position, contact email and avatar; without them login leads to the
            // recruiter-info screen, as completeRecruiterAndCompanyInfo relies on.
            if (complete) {
                a.position = "HR";
                a.contactEmail = "hr" + phone + "@example.com";
                a.avatar = "http://127.0.0.1/a.png";
            }
            STATE.accounts.add(a);
            return a;
        }
    }

    /** Activities the test has on screen. */
    private static final List<ActivityController<?>> SHOWN = new ArrayList<ActivityController<?>>();

    /**
     * setup() runs create through visible, and the controller is kept in SHOWN so a test can pause
     * and stop it later.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        SHOWN.add(controller);
        return controller.get();
    }

    private static CytavoLogin openLogin() throws Exception {
        // SHOWN is cleared only here, when a flow starts at the login screen; start alone keeps
        // adding to it.
        SHOWN.clear();
        launch();
        return start(CytavoLogin.class, awaitStarted(CytavoLogin.class));
    }

    /**
     * Opens the app from its launcher with no session: MainActivity sends the user to login and
     * finishes in onCreate, and Android runs no more of it.
     */
    static void launch() {
        // The controller is dropped: only create runs, and the redirect it causes is read later
        // through awaitStarted.
        Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).create();
    }

    /** Logs in through the login screen and returns the intent that opens the main screen. */
    private static Intent loginWithPassword(String account, String password) throws Exception {
        CytavoLogin login = openLogin();
        View page = page(login, R.id.et_normal_login_account);
        type(page, R.id.et_normal_login_account, account);
        type(page, R.id.et_normal_login_password, password);
        ((CheckBox) page.findViewById(R.id.cb_protocol)).setChecked(true);
        click(page, R.id.btn_login);
        // The intent is returned so the caller builds MainActivity from it, with whatever extras
        // the login put in it.
        return awaitStarted(MainActivity.class);
    }

    /** The ViewPager page that holds the view. */
    private static View page(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Climbs parents until the direct child of the ViewPager; a missing id or a view outside
        // any ViewPager ends in an exception.
        while (!(view.getParent() instanceof ViewPager)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * setText runs the field's text watchers but sends no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    private static void idle() {
        // Runs the main-looper tasks due now; delayed ones wait until the looper clock reaches
        // them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String awaitCode(String to) throws InterruptedException {
        // Polls for ten seconds of wall time, idling each pass so the app can handle the server's
        // reply and request the code.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            String code = StubServerRunner.server().lastCode(to);
            if (code != null) {
                return code;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no code sent to " + to);
    }

    private static void awaitToast(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            // Only the latest toast is compared, so one replaced by another within a single pass
            // is missed.
            if (text.equals(ShadowToast.getTextOfLatestToast())) {
                return;
            }
            Thread.sleep(20);
        }
        // Asserting rather than throwing lets the failure show both the expected and the latest
        // text.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    static Intent awaitStarted(Class<? extends Activity> type) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            // Drains every queued started intent, discarding those for other activities; a
            // discarded intent can't be found by a later awaitStarted.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (next != null) {
                // Implicit intents have no component and are skipped.
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    return next;
                }
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            Thread.sleep(20);
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }
}
