/*
 * Covers the Me tab and the settings reached from it, each test logging in its own recruiter and
 * acting through the real screens. Data the screens read is either set on hr.account or loaded
 * into STATE before the action. Results are checked on screen or back on the account, and steps
 * that wait on server replies go through await, awaitText, awaitDialog or awaitToast rather than
 * immediate assertions. The update-check test removes the version row it adds in a finally block,
 * so the table is left as it was found.
 */
package com.cytavo.business.me;

import static com.cytavo.business.LoggedInRecruiter.STATE;
import static com.cytavo.business.LoggedInRecruiter.await;
import static com.cytavo.business.LoggedInRecruiter.awaitDialog;
import static com.cytavo.business.LoggedInRecruiter.awaitText;
import static com.cytavo.business.LoggedInRecruiter.awaitToast;
import static com.cytavo.business.LoggedInRecruiter.open;
import static com.cytavo.business.LoggedInRecruiter.text;
import static com.cytavo.business.LoggedInRecruiter.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.LoggedInRecruiter;
import com.cytavo.business.R;
import com.cytavo.business.me.activity.AboutActivity;
import com.cytavo.business.me.activity.ChangePhoneActivity;
import com.cytavo.business.me.activity.PushAlertActivity;
import com.cytavo.business.me.activity.SettingActivity;
import com.cytavo.official.ui.ProfileWebViewActivity;
import com.cytavo.official.widget.SlipButton;
import com.cytavo.stubserver.StubServerRunner;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The Me tab and its settings, from the launcher as a logged-in recruiter, against the server
 * stand-in.
 */
@RunWith(StubServerRunner.class)
public class MeTabTest {

    @Test
    public void meTabShowsProfileAndCounters() throws Exception {
        LoggedInRecruiter hr = LoggedInRecruiter.login("13800000401", 0, true);
        int uid = hr.account.uid;
        // Set directly on the account, so the 35 the tab shows comes from here and not from the
        // loaded data.
        hr.account.points = 35;
        // The expected coupon count is 2: the first ticket's count of 2, with the used ticket's 1
        // left out. The single interview is dated far ahead, so the schedule counter of 1 counts
        // an upcoming one.
        STATE.load("{\"tickets\": [{\"id\": 1, \"hrUid\": " + uid + ", \"count\": 2},"
                + " {\"id\": 2, \"hrUid\": " + uid + ", \"count\": 1, \"used\": true}],"
                + " \"favoriteTalents\": [{\"hrUid\": " + uid + ", \"uid\": 20001}],"
                + " \"unlocks\": [{\"hrUid\": " + uid + ", \"uid\": 20002}],"
                + " \"interviewInvites\": [{\"hrUid\": " + uid + ", \"auid\": 20001, \"day\": \"2999-01-01\"}]}");
        hr.main.findViewById(R.id.rb_me).performClick();

        // The coupons come from the data loaded above, so the tab shows them only once it has read
        // the account after that load.
        awaitText((TextView) hr.main.findViewById(R.id.tv_coupon), "2");
        assertEquals("35", ((TextView) hr.main.findViewById(R.id.tv_point)).getText().toString());
        assertEquals("测试", ((TextView) hr.main.findViewById(R.id.tv_name)).getText().toString());
        // One favourite and one unlock row give the two counts of 1.
        assertEquals("1", ((TextView) hr.main.findViewById(R.id.tv_talent_i_liked_count)).getText().toString());
        assertEquals("1", ((TextView) hr.main.findViewById(R.id.tv_resume_payed_count)).getText().toString());
        assertEquals("1", ((TextView) hr.main.findViewById(R.id.tv_my_interview_schedule)).getText().toString());
        assertEquals("签到", ((TextView) hr.main.findViewById(R.id.tv_sign)).getText().toString());
    }

    @Test
    public void turnOffChatPushAlerts() throws Exception {
        final LoggedInRecruiter hr = LoggedInRecruiter.login("13800000402", 0, true);
        SettingActivity settings = hr.openFromMe(R.id.ll_right, SettingActivity.class);
        PushAlertActivity alerts = open(settings.findViewById(R.id.rl_push_alert), PushAlertActivity.class);
        final SlipButton chat = (SlipButton) alerts.findViewById(R.id.sb_chat);
        // NowChoose 1 is the switch's on state; the screen fills it from the account, so it is
        // awaited before the touch.
        await("chat alerts shown on", new Callable<Boolean>() {
            public Boolean call() {
                return chat.NowChoose == 1;
            }
        });

        // A down touch followed by an up touch flips the switch through its touch handling.
        touch(chat, MotionEvent.ACTION_DOWN);
        touch(chat, MotionEvent.ACTION_UP);

        // Turning chat alerts off is stored as privateSet false in the account's push map.
        await("chat alerts stored off", new Callable<Boolean>() {
            public Boolean call() {
                return !hr.account.push.get("privateSet");
            }
        });
        // The night setting keeps its value.
        assertFalse(hr.account.push.get("nightNotDisturb"));
        // a switch the screen does not show stays as it was
        assertTrue(hr.account.push.get("applySet"));
    }

    @Test
    public void ownProfilePageHasTheRecruitersCookie() throws Exception {
        final LoggedInRecruiter hr = LoggedInRecruiter.login("13800000405", 0, true);
        hr.main.findViewById(R.id.iv_avatar).performClick();
        final String url = LoggedInRecruiter.awaitStarted(ProfileWebViewActivity.class).getStringExtra("url");
        await("the page's cookie", new Callable<Boolean>() {
            public Boolean call() {
                // String.valueOf turns a null cookie into the text null, so the check keeps
                // failing until the cookie exists instead of throwing; the cookie must hold _t=
                // followed by the current user token.
                return String.valueOf(CookieManager.getInstance().getCookie(url)).contains("_t=" + CytavoApp.userToken);
            }
        });
    }

    @Test
    public void changeBoundPhoneWithSmsCode() throws Exception {
        final LoggedInRecruiter hr = LoggedInRecruiter.login("13800000403", 0, true);
        SettingActivity settings = hr.openFromMe(R.id.ll_right, SettingActivity.class);
        ChangePhoneActivity change = open(settings.findViewById(R.id.rl_modify_phone), ChangePhoneActivity.class);
        // The screen shows the currently bound number before any change.
        assertEquals("13800000403", ((TextView) change.findViewById(R.id.tv_phone_number)).getText().toString());

        type(change, R.id.et_phone, "13900000403");
        change.findViewById(R.id.tv_get_auth_code).performClick();
        awaitToast("发送成功");
        // code reads the server's last code for the new number, which is why the send toast is
        // awaited first.
        type(change, R.id.et_auth_code, code("13900000403"));
        change.findViewById(R.id.btn_modify_phone).performClick();
        // Binding asks for confirmation, and the positive button goes ahead with it.
        awaitDialog(change.getString(R.string.bind_phone_msg_one)).findViewById(R.id.tv_positive).performClick();
        awaitToast("绑定成功");
        assertEquals("13900000403", hr.account.phone);
    }

    @Test
    public void checkForUpdateOffersTheNewerVersion() throws Exception {
        LoggedInRecruiter hr = LoggedInRecruiter.login("13800000404", 0, true);
        SettingActivity settings = hr.openFromMe(R.id.ll_right, SettingActivity.class);
        AboutActivity about = open(settings.findViewById(R.id.rl_about), AboutActivity.class);
        // Loaded once the About screen is open, the version 99.0.0 is the one the check must
        // offer, with its notes shown in the dialog.
        STATE.load("{\"versions\": [{\"version\": \"99.0.0\", \"downloadUrl\": \"http://127.0.0.1/app.apk\","
                + " \"whatsNew\": \"新的面试日程\"}]}");
        try {
            about.findViewById(R.id.rl_check_version).performClick();
            Dialog dialog = awaitDialog("99.0.0");
            assertTrue(text(dialog.getWindow().getDecorView()).contains("新的面试日程"));
        } finally {
            // Removes the last row, the one added above, so later tests see the table as before
            // even when an assertion fails.
            STATE.table("versions").remove(STATE.table("versions").size() - 1);
        }
    }

    private static String code(String phone) {
        // The last code the server sent to this phone.
        return StubServerRunner.server().lastCode(phone);
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // MotionEvent.obtain takes the down time, the event time, the action, x, y and meta state:
        // both times are now, and the touch lands at (1, 1) with no modifier keys.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

}
