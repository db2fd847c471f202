/*
 * Drives the account screens end to end under StubServerRunner. Each test either calls resetApp
 * and registers or binds an account, or signs in with Seeker.login. It then opens a screen with
 * start or open, types into fields, and clicks through buttons and dialogs. Finally it checks the
 * server's shared STATE, or which screen, dialog or toast follows. SMS codes are never typed from
 * a fixed value: each flow waits until the server has issued a code for that phone and reads it
 * back with lastCode.
 */
package com.cytavo.official.ui;

import static com.cytavo.official.ui.Seeker.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.business.login.activity.CytavoLogin;
import com.cytavo.official.bean.BindBean;
import com.cytavo.official.bean.User;
import com.cytavo.official.commons.CacheConfig;
import com.cytavo.official.widget.SlipButton;
import com.cytavo.official.widget.swipemenu.SwipeMenuLayout;
import com.cytavo.stubserver.Account;
import com.cytavo.stubserver.StubServerRunner;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The other version's account screens against the server stand-in: registration, password
 * recovery, settings, privacy, blacklist, push settings, version check, the account phone, about,
 * clear cache, feedback and binding a platform account.
 */
@RunWith(StubServerRunner.class)
public class SeekerAccountTest {

    @Test
    public void registerByPhoneAsStudentLogsIn() throws Exception {
        resetApp();
        // Each registering test uses its own phone, ending 0001, 0002 or 0003. The account is
        // later looked up by this phone through STATE.accountByName.
        String phone = "13961000001";
        PhoneRegistUI phoneStep = start(PhoneRegistUI.class, intent(PhoneRegistUI.class));
        type(phoneStep, R.id.edtPhone, phone);
        phoneStep.findViewById(R.id.regetBt).performClick();
        // The code can only be read after the server has recorded it. Reading earlier would type
        // null into the field.
        await("code sent", () -> StubServerRunner.server().lastCode(phone) != null);
        type(phoneStep, R.id.edtReNum, StubServerRunner.server().lastCode(phone));
        type(phoneStep, R.id.editPassword, "secret1");
        phoneStep.findViewById(R.id.btnRegist).performClick();

        // awaitStarted yields the Intent that the phone step launched, so the info screen is built
        // with the same extras it would get in the app.
        RegistBaseInfoUI info = start(RegistBaseInfoUI.class, awaitStarted(RegistBaseInfoUI.class));
        type(info, R.id.edtName, "宋雨");
        info.findViewById(R.id.gender_layout).performClick();
        // The gender dialog is found by its visible text, and its male option is then chosen.
        awaitDialog("男").findViewById(R.id.tv_gender_male).performClick();
        type(info, R.id.edtSchool, "复旦大学");
        info.findViewById(R.id.edtEducationalBg).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.singledict_lv)).performItemClick(null, 1, 0);
        type(info, R.id.edtSubjectName, "统计学");
        type(info, R.id.edtXueYuan, "管理学院");
        info.findViewById(R.id.edtTimeToSchool).performClick();
        // Confirms the date picker with the value it already shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        info.findViewById(R.id.reg_btnNext).performClick();

        // Registration counts as finished only once the main screen is launched.
        awaitStarted(MainActivity.class);
        Account account = STATE.accountByName(phone);
        assertEquals("宋雨", account.name);
        assertEquals("复旦大学", rows("profiles", "uid", account.uid).get(0).get("schoolOrCorp").getAsString());
        // The token the app now holds must map to a session of the new uid. This proves the app
        // signed in as this account and not as an earlier one.
        assertEquals(account.uid, STATE.sessions.get(CytavoApp.userToken).uid);
    }

    @Test
    public void registerAsWorkerLogsInAndOpensTheMainScreen() throws Exception {
        resetApp();
        String phone = "13961000002";
        RegistActivity regist = start(RegistActivity.class, intent(RegistActivity.class));
        type(regist, R.id.et_phone, phone);
        regist.findViewById(R.id.bt_next).performClick();
        // Each of the three steps is started from the Intent the previous step launched, so the
        // phone travels on through the extras.
        GetIdentCodeActivity code = start(GetIdentCodeActivity.class, awaitStarted(GetIdentCodeActivity.class));
        await("code sent", () -> StubServerRunner.server().lastCode(phone) != null);
        // On this screen the code field reuses the id et_phone, as the password field does on the
        // next one.
        type(code, R.id.et_phone, StubServerRunner.server().lastCode(phone));
        code.findViewById(R.id.bt_next).performClick();
        SetPwdActivity password = start(SetPwdActivity.class, awaitStarted(SetPwdActivity.class));
        type(password, R.id.et_phone, "secret1");
        password.findViewById(R.id.bt_next).performClick();

        AddInfoActivity info = start(AddInfoActivity.class, awaitStarted(AddInfoActivity.class));
        // Picks the work role first. The assertion at the end shows that et_item1 then holds the
        // company that is stored as corpName.
        info.findViewById(R.id.iv_work_role).performClick();
        type(info, R.id.et_name, "雷鸣");
        type(info, R.id.et_item1, "江海航运");
        type(info, R.id.et_item2, "船舶调度");
        // Both the start and end date dialogs are confirmed with their preset values.
        info.findViewById(R.id.et_start_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        info.findViewById(R.id.et_end_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        info.findViewById(R.id.bt_next).performClick();

        awaitStarted(MainActivity.class);
        Account account = STATE.accountByName(phone);
        assertEquals("江海航运", account.corpName);
        assertEquals(account.uid, STATE.sessions.get(CytavoApp.userToken).uid);
    }

    @Test
    public void studentEndDateOfTheRegistrationOffersThisYear() throws Exception {
        resetApp();
        // as the phone step hands the new user on
        Intent intent = intent(RegistBaseInfoUI.class);
        intent.putExtra("reg_user", new User());
        // The end-date check needs only the screen. No server step runs before it.
        RegistBaseInfoUI info = start(RegistBaseInfoUI.class, intent);

        info.findViewById(R.id.edtEndTimeToSchool).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();

        String year = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR));
        // The field's own text is the failure message, so a failing run shows what the picker
        // filled in.
        assertTrue(text(info.findViewById(R.id.edtEndTimeToSchool)), text(info.findViewById(R.id.edtEndTimeToSchool)).startsWith(year));
    }

    @Test
    public void studentEndDateOfTheQuickRegistrationOffersThisYear() throws Exception {
        resetApp();
        // Opened without a reg_user extra, unlike the registration end-date test.
        AddInfoActivity info = start(AddInfoActivity.class, intent(AddInfoActivity.class));

        info.findViewById(R.id.et_end_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();

        String year = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR));
        assertTrue(text(info.findViewById(R.id.et_end_time)), text(info.findViewById(R.id.et_end_time)).startsWith(year));
    }

    @Test
    public void registrationAvatarPhotoTakenAndCroppedIsUploadedAndShown() throws Exception {
        resetApp();
        Intent intent = intent(RegistBaseInfoUI.class);
        intent.putExtra("reg_user", new User());
        RegistBaseInfoUI info = start(RegistBaseInfoUI.class, intent);
        // Counts the stored files before the tap. The test can then wait for exactly one new
        // upload, whatever earlier tests stored.
        int stored = STATE.files.size();

        // avatarPhotoCropped returns the bitmap handed back as the crop result. assertSame below
        // requires that very object to be shown, not an image loaded again.
        Bitmap cropped = avatarPhotoCropped(info, info.findViewById(R.id.imgAvatar));

        await("uploaded", () -> STATE.files.size() == stored + 1);
        assertSame(cropped, ((BitmapDrawable) ((ImageView) info.findViewById(R.id.imgAvatar)).getDrawable()).getBitmap());
    }

    @Test
    public void quickRegistrationAvatarPhotoTakenAndCroppedIsUploadedAndShown() throws Exception {
        resetApp();
        Intent intent = intent(AddInfoActivity.class);
        intent.putExtra("reg_user", new User());
        AddInfoActivity info = start(AddInfoActivity.class, intent);
        // The worker role is chosen first. The tap then goes to layout_avatar, while the picture
        // is read from iv_avatar.
        info.findViewById(R.id.iv_work_role).performClick();
        int stored = STATE.files.size();

        Bitmap cropped = avatarPhotoCropped(info, info.findViewById(R.id.layout_avatar));

        await("uploaded", () -> STATE.files.size() == stored + 1);
        assertSame(cropped, ((BitmapDrawable) ((ImageView) info.findViewById(R.id.iv_avatar)).getDrawable()).getBitmap());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        resetApp();
        // An existing account that is not signed in. Its phone is the one the reset code goes to.
        Account account = Seeker.account("韩梅");
        FindBackPwdInputActivity input = start(FindBackPwdInputActivity.class, intent(FindBackPwdInputActivity.class));
        type(input, R.id.editAccount, account.phone);
        input.findViewById(R.id.getcode_btn).performClick();

        Intent next = awaitStarted(FindBackPwdActivity2.class);
        // The phone reaches the code step through the account_key extra.
        assertEquals(account.phone, next.getStringExtra("account_key"));
        FindBackPwdActivity2 code = start(FindBackPwdActivity2.class, next);
        type(code, R.id.edit_code, StubServerRunner.server().lastCode(account.phone));
        code.findViewById(R.id.next_btn).performClick();

        ResetPasswordActivity reset = start(ResetPasswordActivity.class, awaitStarted(ResetPasswordActivity.class));
        type(reset, R.id.edit_new_password, "secret9");
        type(reset, R.id.edit_sure_password, "secret9");
        reset.findViewById(R.id.finish_btn).performClick();

        // A finishing reset screen marks success. account is the object the server holds, so its
        // password field shows the change without a lookup.
        await("password changed", () -> reset.isFinishing());
        assertEquals("secret9", account.password);
    }

    @Test
    public void logoutFromSettingsOpensLogin() throws Exception {
        Seeker.login("程远");
        // Keeps the token before logging out, because the session is later checked by this value.
        String ticket = CytavoApp.userToken;
        SetActivity settings = start(SetActivity.class, intent(SetActivity.class));
        settings.findViewById(R.id.set_out_bt).performClick();
        // The confirmation dialog is found by its message resource.
        Dialog dialog = awaitDialog(settings.getString(R.string.exit_login_dialog_message));
        dialog.findViewById(R.id.tv_ok).performClick();

        awaitStarted(CytavoLogin.class);
        // Passes once the session under the old token has been removed.
        await("session closed", () -> !STATE.sessions.containsKey(ticket));
    }

    @Test
    public void phoneChangedInAccountSettingsIsBound() throws Exception {
        Seeker me = Seeker.login("戚远");
        String phone = "13961000003";
        SetActivity settings = start(SetActivity.class, intent(SetActivity.class));
        AccountManageUI accounts = open(settings.findViewById(R.id.layout_set_account), AccountManageUI.class);
        // The account screen must show at least the tail of the phone. For an 11-digit number such
        // as 13961000003, substring(7) is "0003".
        awaitText(accounts.findViewById(R.id.account_phone), me.account.phone.substring(7));
        // A height above zero means the row is laid out and shown, not just present in the layout.
        assertTrue(accounts.findViewById(R.id.layout_push_phone).getHeight() > 0);
        ChangePhoneActivity change = open(accounts.findViewById(R.id.layout_push_phone), ChangePhoneActivity.class);
        type(change, R.id.change_phone, phone);
        change.findViewById(R.id.change_getauth_code).performClick();
        await("code sent", () -> StubServerRunner.server().lastCode(phone) != null);
        type(change, R.id.change_auth_code, StubServerRunner.server().lastCode(phone));
        // The title bar's right button submits the new phone and code.
        change.findViewById(R.id.ll_title_btn_right).performClick();
        // the dialog's positive button is its left one
        awaitDialog(change.getString(R.string.bind_phone_msg_one)).findViewById(R.id.tv_cancel).performClick();

        // me.account is the server's live object, so the bound phone appears there once the
        // request lands.
        await("phone bound", () -> phone.equals(me.account.phone));
        await("closed", change::isFinishing);
    }

    @Test
    public void settingsRowsShowTheirWordsAndATapWhereTheyLieOpensTheirScreens() throws Exception {
        Seeker.login("秦川");
        Object[][] rows = { { R.id.layout_set_push, "推送通知", PushNotificationUI.class },
                { R.id.layout_set_account, "账号管理", AccountManageUI.class },
                { R.id.layout_set_private, "隐私设置", PrivateSetUI.class },
                { R.id.layout_set_about, "关于我们", AboutUI.class } };
        for (Object[] row : rows) {
            // A fresh settings screen each turn, since each tap launches another screen.
            SetActivity settings = start(SetActivity.class, intent(SetActivity.class));
            // Lets layout finish so that sizes and window positions are real before they are read.
            idle();
            View view = settings.findViewById((Integer) row[0]);
            assertEquals(row[1], text(view).trim());
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // Taps the decor view at the row's centre in window coordinates. The tap reaches the
            // row only if nothing covers it there.
            tap(settings.getWindow().getDecorView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
            awaitStarted((Class<? extends Activity>) row[2]);
        }
    }

    @Test
    public void privacySwitchIsStoredOnTheServer() throws Exception {
        Seeker me = Seeker.login("林夏");
        SetActivity settings = start(SetActivity.class, intent(SetActivity.class));
        PrivateSetUI privacy = open(settings.findViewById(R.id.layout_set_private), PrivateSetUI.class);
        // The switch must be laid out before the tap at (1, 1) inside it can hit.
        idle();

        tap(privacy.findViewById(R.id.all_can_see_bt), 1, 1);
        // the row may not be stored yet: wait for it rather than index an empty list
        await("profile hidden", () -> !rows("privacy", "uid", me.account.uid).isEmpty()
                && rows("privacy", "uid", me.account.uid).get(0).get("profile").getAsInt() == 0);
    }

    @Test
    public void blacklistShowsShieldedPeopleAndUnshieldsThem() throws Exception {
        Seeker me = Seeker.login("钱坤");
        Account other = Seeker.account("赵敏");
        // The shield is written straight into the server table, so the list has one person to
        // show.
        add("shields", "{\"uid\": " + me.account.uid + ", \"shieldedUid\": " + other.uid + "}");
        PrivateSetUI privacy = start(PrivateSetUI.class, intent(PrivateSetUI.class));
        BlackListActivity blacklist = open(privacy.findViewById(R.id.layout_black_list), BlackListActivity.class);
        ListView list = (ListView) blacklist.findViewById(R.id.list_view);
        awaitText(list, "赵敏");

        // The first row below any header views is the shielded person.
        SwipeMenuLayout row = (SwipeMenuLayout) list.getChildAt(list.getHeaderViewsCount());
        row.smoothOpenMenu();
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        // The confirm dialog names the person, and tv_ok agrees.
        awaitDialog("赵敏").findViewById(R.id.tv_ok).performClick();

        // Only one shield was added for this uid, so an empty list means it was removed.
        await("unshielded", () -> rows("shields", "uid", me.account.uid).isEmpty());
        await("row gone", () -> !text(list).contains("赵敏"));
    }

    @Test
    public void pushSwitchShowsItsWordAndIsStoredOnTheServer() throws Exception {
        Seeker me = Seeker.login("孙悦");
        SetActivity settings = start(SetActivity.class, intent(SetActivity.class));
        PushNotificationUI push = open(settings.findViewById(R.id.layout_set_push), PushNotificationUI.class);
        SlipButton invite = (SlipButton) push.findViewById(R.id.position_bt);
        // The screen sets the invite switch to NowChoose 1 only after it has loaded the stored
        // values. Waiting for this avoids tapping before the load.
        await("switches shown", () -> invite.NowChoose == 1);
        // Night quiet starts off, so the change below can be seen.
        assertFalse(me.account.push.get("nightNotDisturb"));

        assertEquals("夜间免打扰", text((View) push.findViewById(R.id.night_push_bt).getParent()).trim());
        // The width of the on-state switch bitmap. The tap at width - 1 lands one pixel inside its
        // right edge.
        int switchWidth = BitmapFactory.decodeResource(push.getResources(), R.drawable.switch_on).getWidth();
        tap(push.findViewById(R.id.night_push_bt), switchWidth - 1, 1);
        await("night quiet on", () -> me.account.push.get("nightNotDisturb"));
        // Turning night quiet on leaves the invite switch as it was.
        assertTrue(me.account.push.get("inviteSet"));
        // a switch the screen does not show stays as it was
        assertTrue(me.account.push.get("commentSet"));
    }

    @Test
    public void checkForUpdateAnswersFromTheLatestVersion() throws Exception {
        Seeker.login("郑伟");
        SetActivity settings = start(SetActivity.class, intent(SetActivity.class));
        settings.findViewById(R.id.check_version_bt).performClick();
        // With only the versions already stored, the check reports that no update exists.
        awaitToast(settings.getString(R.string.more_hint_has_no_new_update));

        // A version far above the app's, with its notes, so the next check must offer it.
        add("versions", "{\"version\": \"99.0.0\", \"downloadUrl\": \"http://127.0.0.1/app.apk\", \"whatsNew\": \"视频面试\"}");
        try {
            settings.findViewById(R.id.check_version_bt).performClick();
            // The update dialog is found by the version text, and its whole window must show the
            // notes.
            assertTrue(text(awaitDialog("99.0.0").getWindow().getDecorView()).contains("视频面试"));
        } finally {
            // Removes the last row, the one just added, even when the check fails. Later tests
            // then see the table as before.
            STATE.table("versions").remove(STATE.table("versions").size() - 1);
        }
    }

    @Test
    public void aboutRowsDialTheServiceOpenTheDisclaimerAndTheTermsAndClearTheCache() throws Exception {
        Seeker.login("周明");
        File cached = new File(CacheConfig.SD_PATH + "/Cytavo/image_cache/photo");
        cached.getParentFile().mkdirs();
        // createNewFile returns true only if the file did not exist, so the cache starts with a
        // known entry.
        assertTrue(cached.createNewFile());
        SetActivity settings = start(SetActivity.class, intent(SetActivity.class));
        AboutUI about = open(settings.findViewById(R.id.layout_set_about), AboutUI.class);
        View tel = about.findViewById(R.id.layout_service_tel);
        assertTrue(tel.getHeight() > 0 && text(tel).contains("客服电话"));
        tap(tel, 1, 1);
        idle();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Skips screens started earlier in the test until the dial Intent is reached.
        while (!Intent.ACTION_DIAL.equals(dial.getAction())) {
            dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The dialled number comes from the service_tel resource, prefixed with tel:.
        assertEquals("tel:" + about.getString(R.string.service_tel), dial.getDataString());

        View row = about.findViewById(R.id.layout_about_disclaimer);
        assertTrue(row.getHeight() > 0);
        tap(row, 1, 1);
        DisclaimerUI disclaimer = start(DisclaimerUI.class, awaitStarted(DisclaimerUI.class));
        // The disclaimer screen must show the full disclaimer_content text.
        assertTrue(text(disclaimer).contains(disclaimer.getString(R.string.disclaimer_content)));

        ServiceTermsUI terms = open(about.findViewById(R.id.layout_about_service), ServiceTermsUI.class);
        assertTrue(text(terms), text(terms).contains("帐号") && text(terms).contains("您发布的信息"));

        about.findViewById(R.id.layout_set_clean).performClick();
        awaitToast(about.getString(R.string.qingliwanbi));
        // The toast alone is not enough: the cached file must be gone from disk.
        assertFalse(cached.exists());
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
        Seeker me = Seeker.login("蒋楠");
        FeedbackUI feedback = start(FeedbackUI.class, intent(FeedbackUI.class));
        // Sending with an empty content field must be refused with the feedback_content_null
        // toast.
        feedback.findViewById(R.id.ll_title_btn_save).performClick();
        awaitToast(feedback.getString(R.string.feedback_content_null));

        type(feedback, R.id.layout_feedback_content, "消息列表希望能置顶");
        // the title bar's send button shows its picture and a tap on it sends
        View send = feedback.findViewById(R.id.title_btn_save);
        // Lets layout run, so the send button's size and position are real before they are
        // checked.
        idle();
        assertTrue(send.isShown() && send.getWidth() > 0 && send.getHeight() > 0);
        int[] at = new int[2];
        send.getLocationInWindow(at);
        // Taps at the button's centre in window coordinates, through the decor view, as a finger
        // would.
        tap(feedback.getWindow().getDecorView(), at[0] + send.getWidth() / 2f, at[1] + send.getHeight() / 2f);
        awaitToast(feedback.getString(R.string.feedback_msg_success));
        // Success both toasts and closes the screen.
        assertTrue(feedback.isFinishing());
        // This new user has a single feedback row, so get(0) is the text just sent.
        assertEquals("消息列表希望能置顶", rows("feedback", "uid", me.account.uid).get(0).get("content").getAsString());
    }

    @Test
    public void smsLoginBindsTheSignedInPlatformAccountInPlaceOfTheOldOne() throws Exception {
        resetApp();
        Account me = Seeker.account("曹宁");
        // A full profile for the account, so the app can go on past binding.
        add("profiles", "{\"uid\": " + me.uid + ", \"name\": \"曹宁\", \"identity\": 0,"
                + " \"schoolOrCorp\": \"复旦大学\", \"majorOrPosition\": \"统计学\"}");
        // An existing binding of the same type with an old id. The flow must replace it.
        add("bindings", "{\"uid\": " + me.uid + ", \"type\": 3, \"id\": \"wx-old\", \"token\": \"old\"}");
        BindBean weChat = new BindBean();
        weChat.setType(3);
        weChat.setToken("wx-token");
        weChat.setTokenId("wx-openid");
        // The platform account to bind comes in through the bind_bean extra.
        AccountBindUI bind = start(AccountBindUI.class, intent(AccountBindUI.class).putExtra("bind_bean", weChat));
        type(bind, R.id.edtAccount, me.phone);
        bind.findViewById(R.id.btn_get_code).performClick();
        await("code sent", () -> StubServerRunner.server().lastCode(me.phone) != null);
        type(bind, R.id.et_code, StubServerRunner.server().lastCode(me.phone));
        bind.findViewById(R.id.btnBind).performClick();
        // the account has a WeChat account bound already: it is replaced once the user agrees
        awaitDialog("该手机已被其他微信号占用").findViewById(R.id.tv_right).performClick();

        awaitStarted(MainActivity.class);
        // Exactly one binding remains, and it carries the new open id. It replaced the old one and
        // was not added beside it.
        assertEquals(1, rows("bindings", "uid", me.uid).size());
        assertEquals("wx-openid", rows("bindings", "uid", me.uid).get(0).get("id").getAsString());
    }

    @Test
    public void feedbackDraftIsKeptWhenLeaving() throws Exception {
        Seeker.login("吴桐");
        FeedbackUI feedback = start(FeedbackUI.class, intent(FeedbackUI.class));
        type(feedback, R.id.layout_feedback_content, "希望能按城市筛选");
        // Leaving with the back key closes the screen with text still in the field.
        feedback.onBackPressed();
        assertTrue(feedback.isFinishing());

        FeedbackUI again = start(FeedbackUI.class, intent(FeedbackUI.class));
        // A fresh FeedbackUI must show the same draft. So the text outlives the instance that took
        // it.
        assertEquals("希望能按城市筛选", text(again.findViewById(R.id.layout_feedback_content)).trim());
    }
}
