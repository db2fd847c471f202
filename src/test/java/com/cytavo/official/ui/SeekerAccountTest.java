package com.cytavo.official.ui;

import static com.cytavo.official.ui.Seeker.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.business.login.activity.CytavoLogin;
import com.cytavo.official.widget.SlipButton;
import com.cytavo.official.widget.swipemenu.SwipeMenuLayout;
import com.cytavo.stubserver.Account;
import com.cytavo.stubserver.StubServerRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/**
 * The other version's account screens against the server stand-in: registration, password
 * recovery, settings, privacy, blacklist, push settings, about and feedback.
 */
@RunWith(StubServerRunner.class)
public class SeekerAccountTest {

    @Test
    public void registerByPhoneAsStudentLogsIn() throws Exception {
        resetApp();
        String phone = "13961000001";
        PhoneRegistUI phoneStep = start(PhoneRegistUI.class, intent(PhoneRegistUI.class));
        type(phoneStep, R.id.edtPhone, phone);
        phoneStep.findViewById(R.id.regetBt).performClick();
        await("code sent", () -> StubServerRunner.server().lastCode(phone) != null);
        type(phoneStep, R.id.edtReNum, StubServerRunner.server().lastCode(phone));
        type(phoneStep, R.id.editPassword, "secret1");
        phoneStep.findViewById(R.id.btnRegist).performClick();

        RegistBaseInfoUI info = start(RegistBaseInfoUI.class, awaitStarted(RegistBaseInfoUI.class));
        type(info, R.id.edtName, "宋雨");
        info.findViewById(R.id.gender_layout).performClick();
        awaitDialog("男").findViewById(R.id.tv_gender_male).performClick();
        type(info, R.id.edtSchool, "复旦大学");
        info.findViewById(R.id.edtEducationalBg).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.singledict_lv)).performItemClick(null, 1, 0);
        type(info, R.id.edtSubjectName, "统计学");
        type(info, R.id.edtXueYuan, "管理学院");
        info.findViewById(R.id.edtTimeToSchool).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        info.findViewById(R.id.reg_btnNext).performClick();

        awaitStarted(MainActivity.class);
        Account account = STATE.accountByName(phone);
        assertEquals("宋雨", account.name);
        assertEquals("复旦大学", rows("profiles", "uid", account.uid).get(0).get("schoolOrCorp").getAsString());
        assertEquals(account.uid, STATE.sessions.get(CytavoApp.userToken).uid);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        resetApp();
        Account account = Seeker.account("韩梅");
        FindBackPwdInputActivity input = start(FindBackPwdInputActivity.class, intent(FindBackPwdInputActivity.class));
        type(input, R.id.editAccount, account.phone);
        input.findViewById(R.id.getcode_btn).performClick();

        Intent next = awaitStarted(FindBackPwdActivity2.class);
        assertEquals(account.phone, next.getStringExtra("account_key"));
        FindBackPwdActivity2 code = start(FindBackPwdActivity2.class, next);
        type(code, R.id.edit_code, StubServerRunner.server().lastCode(account.phone));
        code.findViewById(R.id.next_btn).performClick();

        ResetPasswordActivity reset = start(ResetPasswordActivity.class, awaitStarted(ResetPasswordActivity.class));
        type(reset, R.id.edit_new_password, "secret9");
        type(reset, R.id.edit_sure_password, "secret9");
        reset.findViewById(R.id.finish_btn).performClick();

        await("password changed", () -> reset.isFinishing());
        assertEquals("secret9", account.password);
    }

    @Test
    public void logoutFromSettingsOpensLogin() throws Exception {
        Seeker.login("程远");
        String ticket = CytavoApp.userToken;
        SetActivity settings = start(SetActivity.class, intent(SetActivity.class));
        settings.findViewById(R.id.set_out_bt).performClick();
        Dialog dialog = awaitDialog(settings.getString(R.string.exit_login_dialog_message));
        dialog.findViewById(R.id.tv_ok).performClick();

        awaitStarted(CytavoLogin.class);
        await("session closed", () -> !STATE.sessions.containsKey(ticket));
    }

    @Test
    public void settingsRowsShowTheirWordsAndATapWhereTheyLieOpensTheirScreens() throws Exception {
        Seeker.login("秦川");
        Object[][] rows = { { R.id.layout_set_push, "推送通知", PushNotificationUI.class },
                { R.id.layout_set_account, "账号管理", AccountManageUI.class },
                { R.id.layout_set_private, "隐私设置", PrivateSetUI.class },
                { R.id.layout_set_about, "关于我们", AboutUI.class } };
        for (Object[] row : rows) {
            SetActivity settings = start(SetActivity.class, intent(SetActivity.class));
            idle();
            View view = settings.findViewById((Integer) row[0]);
            assertEquals(row[1], text(view).trim());
            int[] at = new int[2];
            view.getLocationInWindow(at);
            tap(settings.getWindow().getDecorView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
            awaitStarted((Class<? extends Activity>) row[2]);
        }
    }

    @Test
    public void privacySwitchIsStoredOnTheServer() throws Exception {
        Seeker me = Seeker.login("林夏");
        SetActivity settings = start(SetActivity.class, intent(SetActivity.class));
        PrivateSetUI privacy = open(settings.findViewById(R.id.layout_set_private), PrivateSetUI.class);
        idle();

        tap(privacy.findViewById(R.id.all_can_see_bt), 1, 1);
        await("profile hidden", () -> rows("privacy", "uid", me.account.uid).get(0).get("profile").getAsInt() == 0);
    }

    @Test
    public void blacklistShowsShieldedPeopleAndUnshieldsThem() throws Exception {
        Seeker me = Seeker.login("钱坤");
        Account other = Seeker.account("赵敏");
        add("shields", "{\"uid\": " + me.account.uid + ", \"shieldedUid\": " + other.uid + "}");
        PrivateSetUI privacy = start(PrivateSetUI.class, intent(PrivateSetUI.class));
        BlackListActivity blacklist = open(privacy.findViewById(R.id.layout_black_list), BlackListActivity.class);
        ListView list = (ListView) blacklist.findViewById(R.id.list_view);
        awaitText(list, "赵敏");

        SwipeMenuLayout row = (SwipeMenuLayout) list.getChildAt(list.getHeaderViewsCount());
        row.smoothOpenMenu();
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        awaitDialog("赵敏").findViewById(R.id.tv_ok).performClick();

        await("unshielded", () -> rows("shields", "uid", me.account.uid).isEmpty());
        await("row gone", () -> !text(list).contains("赵敏"));
    }

    @Test
    public void pushSwitchIsStoredOnTheServer() throws Exception {
        Seeker me = Seeker.login("孙悦");
        SetActivity settings = start(SetActivity.class, intent(SetActivity.class));
        PushNotificationUI push = open(settings.findViewById(R.id.layout_set_push), PushNotificationUI.class);
        SlipButton invite = (SlipButton) push.findViewById(R.id.position_bt);
        await("switches shown", () -> invite.NowChoose == 1);
        assertFalse(me.account.push.get("nightNotDisturb"));

        int switchWidth = BitmapFactory.decodeResource(push.getResources(), R.drawable.switch_on).getWidth();
        tap(push.findViewById(R.id.night_push_bt), switchWidth - 1, 1);
        await("night quiet on", () -> me.account.push.get("nightNotDisturb"));
        assertTrue(me.account.push.get("inviteSet"));
    }

    @Test
    public void aboutOpensTheDisclaimer() throws Exception {
        Seeker.login("周明");
        SetActivity settings = start(SetActivity.class, intent(SetActivity.class));
        AboutUI about = open(settings.findViewById(R.id.layout_set_about), AboutUI.class);
        DisclaimerUI disclaimer = open(about.findViewById(R.id.layout_about_disclaimer), DisclaimerUI.class);

        assertTrue(text(disclaimer).contains(disclaimer.getString(R.string.disclaimer_content)));
    }

    @Test
    public void feedbackDraftIsKeptWhenLeaving() throws Exception {
        Seeker.login("吴桐");
        FeedbackUI feedback = start(FeedbackUI.class, intent(FeedbackUI.class));
        type(feedback, R.id.layout_feedback_content, "希望能按城市筛选");
        feedback.onBackPressed();
        assertTrue(feedback.isFinishing());

        FeedbackUI again = start(FeedbackUI.class, intent(FeedbackUI.class));
        assertEquals("希望能按城市筛选", text(again.findViewById(R.id.layout_feedback_content)).trim());
    }
}
