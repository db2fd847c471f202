/*
 * Robolectric tests that log a seeker in, start profile screens with hand-built intents, drive
 * their views, and then check the rows the test server holds or what the screens show. Seed data
 * comes in through add and Seeker.account. The screens talk to the server themselves, so each
 * check polls with await instead of asserting at once. The helpers baseInfo and sendEducation make
 * up the base-info flow that the first three tests share, and awaitSaved holds a test until its
 * reply is handled.
 */
package com.cytavo.official.ui;

import static com.cytavo.official.ui.Seeker.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.i.LoginHelper;
import com.cytavo.business.login.activity.CytavoLogin;
import com.cytavo.official.bean.BindBean;
import com.cytavo.official.bean.User;
import com.cytavo.official.widget.DatePickerDialog;
import com.cytavo.stubserver.Account;
import com.cytavo.stubserver.StubServerRunner;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The other version's profile jobs against the server stand-in: completing the base info with an
 * experience, inviting contacts to appraise an experience, the evaluators of a strength.
 */
@RunWith(StubServerRunner.class)
public class SeekerProfileTest {

    @Test
    public void baseInfoStepStoresTheEducationAndMakesItTheIdentity() throws Exception {
        // The account made at login supplies the uid that keys the server rows and the phone and
        // password that baseInfo puts on the user.
        Seeker me = Seeker.login("莫言");
        User user = new User();
        user.setUserName("莫言");
        AddInfoActivity info = baseInfo(me, user);

        // idle lets the role switch settle before sendEducation types into the education fields.
        info.findViewById(R.id.iv_student_role).performClick();
        idle();
        sendEducation(info, "吉林大学", "化学");

        // The profile row may be written after the click returns, so this polls until some
        // profile's schoolOrCorp equals the typed school.
        await("identity set", () -> rows("profiles", "uid", me.account.uid).stream()
                .anyMatch(p -> "吉林大学".equals(field(p, "schoolOrCorp"))));
        // Only one experience is expected, so index 0 is the one just sent; its major must also be
        // copied into the profile's majorOrPosition.
        JsonObject edu = rows("experiences", "uid", me.account.uid).get(0);
        assertEquals("edu", edu.get("kind").getAsString());
        assertEquals("化学", edu.get("majorName").getAsString());
        assertEquals("化学", field(rows("profiles", "uid", me.account.uid).get(0), "majorOrPosition"));
        awaitSaved(info);
    }

    @Test
    public void baseInfoStepSendsTheSexPickedWhenTheNameIsKept() throws Exception {
        Seeker me = Seeker.login("钟灵");
        // The server account and the user both start with sex 2 and the name already set, so the
        // tv_male click is the only change; waiting for 1 shows that the picked sex is sent even
        // when the name is not edited.
        me.account.sex = 2;
        User user = new User();
        user.setUserName("钟灵");
        user.setName("钟灵");
        user.setSex(2);
        AddInfoActivity info = baseInfo(me, user);

        info.findViewById(R.id.iv_student_role).performClick();
        idle();
        info.findViewById(R.id.tv_male).performClick();
        sendEducation(info, "兰州大学", "物理");

        await("sex stored", () -> me.account.sex == 1);
        awaitSaved(info);
    }

    @Test
    public void workEndPickedAsNowShowsNow() throws Exception {
        Seeker me = Seeker.login("莫言");
        User user = new User();
        user.setUserName("莫言");
        AddInfoActivity info = baseInfo(me, user);

        info.findViewById(R.id.iv_work_role).performClick();
        idle();
        info.findViewById(R.id.et_end_time).performClick();
        DatePickerDialog end = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // "至今" is the last year on the wheel
        end.getFirstWheelView().setCurrentItem(end.getFirstWheelView().getViewAdapter().getItemsCount() - 1);
        end.findViewById(R.id.btnOk).performClick();
        // the year 2030 that the screen takes for "now" (stored as its until-now time)
        assertEquals("至今", ((TextView) info.findViewById(R.id.et_end_time)).getText().toString());
    }

    /** AccountBindUI's hand-over for a logged-in account that lacks school and major. */
    private static AddInfoActivity baseInfo(Seeker me, User user) {
        // The user carries the logged-in account's phone, password and the app's current token, so
        // the screen acts for that account.
        user.setPhoneNumber(me.account.phone);
        user.setPassword(me.account.password);
        user.setT(CytavoApp.userToken);
        Intent intent = intent(AddInfoActivity.class);
        intent.putExtra("reg_user", user);
        // These extra keys and values must match what AddInfoActivity reads; an empty BindBean is
        // passed.
        intent.putExtra("usertype", 0);
        intent.putExtra("bindFlag", 1);
        intent.putExtra("bind_bean", new BindBean());
        return start(AddInfoActivity.class, intent);
    }

    /** The student's school and major, the dates as the pickers open, and 下一步. */
    private static void sendEducation(AddInfoActivity info, String school, String major) {
        type(info, R.id.et_item1, school);
        type(info, R.id.et_item2, major);
        // Each picker is opened and confirmed without turning a wheel, so the dates are whatever
        // the pickers show first. The start date is set before the end date.
        info.findViewById(R.id.et_start_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        info.findViewById(R.id.et_end_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // bt_next submits the form; callers await its server effects afterwards.
        info.findViewById(R.id.bt_next).performClick();
    }

    /** Waits for the app to handle the reply, so that it doesn't run in the next test. */
    private static void awaitSaved(AddInfoActivity info) throws Exception {
        // The string is read from the activity's resources before polling, so it is compared with
        // the text the activity itself shows in its toast.
        String saved = info.getString(R.string.registersuc);
        await("reply handled", () -> saved.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String field(JsonObject row, String field) {
        // Returns null when the key is absent or holds JSON null, so a call like
        // "x".equals(field(...)) yields false instead of throwing.
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : null;
    }

    @Test
    public void invitedContactAppraisesTheExperience() throws Exception {
        Seeker me = Seeker.login("冯远");
        Account friend = Seeker.account("柯南");
        // The fixed id 77201 lets the intent's expId point at this experience. The friend row with
        // status 3 links the friend to me as hrUid.
        add("experiences", "{\"id\": 77201, \"uid\": " + me.account.uid + ", \"kind\": \"edu\", "
                + "\"schoolName\": \"厦门大学\", \"majorName\": \"海洋学\"}");
        add("friends", "{\"hrUid\": " + me.account.uid + ", \"uid\": " + friend.uid + ", \"status\": 3}");
        // ProfilesActivity's share sheet, contacts chosen
        Intent intent = intent(MyContactsInviteActivity.class);
        intent.putExtra("expId", 77201);
        intent.putExtra("tepType", 0);
        MyContactsInviteActivity invite = start(MyContactsInviteActivity.class, intent);
        // The search starts only once the contacts list shows the friend.
        awaitText(invite.findViewById(R.id.cardholder_listview), "柯南");

        type(invite, R.id.search_edit, "柯南");
        ListView found = ((PullToRefreshListView) invite.findViewById(R.id.search_listview)).getRefreshableView();
        awaitText(found, "柯南");
        // Position 1 is used because position 0 of the refreshable view is the loading row.
        found.performItemClick(found.getChildAt(1), 1, 0); // the first row, below the loading row
        invite.findViewById(R.id.inviteBtn).performClick();
        // The invite screen finishing is taken as the sign that the invitation went out.
        await("invitation sent", () -> invite.isFinishing());

        // the invited user opens the invitation the chat shows
        JsonObject message = rows("messages", "toUid", friend.uid).get(0);
        // The invitation must be message type 35. Its content card supplies the apprsInvitId and
        // type that open the evaluation screen below.
        assertEquals(35, message.get("msgType").getAsInt());
        JsonObject card = message.getAsJsonObject("content");
        // The app is reset before the friend logs in, so the first user's session does not carry
        // over.
        resetApp();
        CytavoLogin login = start(CytavoLogin.class, intent(CytavoLogin.class));
        LoginHelper.loginWithPassword(login, friend.phone, friend.password);
        // Polls until the app's token maps to a server session whose uid is the friend's.
        await("logged in as the friend", () -> CytavoApp.userToken != null
                && STATE.sessions.containsKey(CytavoApp.userToken) && STATE.sessions.get(CytavoApp.userToken).uid == friend.uid);
        Intent open = intent(PersonEvaluateActivity.class);
        open.putExtra("appraiseId", card.get("apprsInvitId").getAsInt());
        open.putExtra("type", card.get("type").getAsInt());
        open.putExtra("boolean", true);
        PersonEvaluateActivity evaluate = start(PersonEvaluateActivity.class, open);
        // The screen is ready once its text names me and the school of the seeded experience.
        awaitText(evaluate.getWindow().getDecorView(), "冯远在厦门大学的经历");
        ((TextView) evaluate.findViewById(R.id.evaluateConvert)).setText("学习认真，乐于帮助同学，做事有条理");
        evaluate.findViewById(R.id.evaluateComplete).performClick();

        // Exactly one appraisal from the friend must exist, addressed to me and tied to experience
        // 77201.
        await("appraised", () -> rows("appraisals", "fromUid", friend.uid).size() == 1);
        JsonObject appraisal = rows("appraisals", "fromUid", friend.uid).get(0);
        assertEquals(me.account.uid, appraisal.get("toUid").getAsInt());
        assertEquals(77201, appraisal.get("expId").getAsInt());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void contactWithAnEmptyNameLeavesTheOthersToInvite() throws Exception {
        Seeker me = Seeker.login("白露");
        Account friend = Seeker.account("柯蓝");
        // This contact has an empty name and sits in the same list as the named friend.
        Account unnamed = Seeker.account("");
        // The experience id comes from STATE.nextId rather than a fixed number.
        int exp = STATE.nextId("experience");
        add("experiences", "{\"id\": " + exp + ", \"uid\": " + me.account.uid + ", \"kind\": \"edu\", "
                + "\"schoolName\": \"武汉大学\", \"majorName\": \"测绘\"}");
        add("friends", "{\"hrUid\": " + me.account.uid + ", \"uid\": " + friend.uid + ", \"status\": 3}");
        add("friends", "{\"hrUid\": " + me.account.uid + ", \"uid\": " + unnamed.uid + ", \"status\": 3}");
        // ProfilesActivity's share sheet, contacts chosen
        Intent intent = intent(MyContactsInviteActivity.class);
        intent.putExtra("expId", exp);
        intent.putExtra("tepType", 0);
        MyContactsInviteActivity invite = start(MyContactsInviteActivity.class, intent);

        // The test passes once the named friend shows up despite the unnamed contact. The screen
        // qualifier above fixes the layout size.
        awaitText(invite.findViewById(R.id.cardholder_listview), "柯蓝");
    }

    @Test
    public void evaluatorsOfTheTopStrengthAreListed() throws Exception {
        Seeker.login("岳峰");
        Account other = Seeker.account("田甜");
        Account first = Seeker.account("米乐");
        Account last = Seeker.account("闻笛");
        // scores is a JSON string nested in JSON. first gives strength 3 a 5 and strength 6 a 4,
        // and last gives strength 3 a 4, so strength 3 has two evaluators and strength 6 has one.
        add("appraisals", "{\"appraiseId\": 99201, \"fromUid\": " + first.uid + ", \"toUid\": " + other.uid
                + ", \"scores\": \"{\\\"3\\\":\\\"5\\\",\\\"6\\\":\\\"4\\\"}\"}");
        add("appraisals", "{\"appraiseId\": 99202, \"fromUid\": " + last.uid + ", \"toUid\": " + other.uid
                + ", \"scores\": \"{\\\"3\\\":\\\"4\\\"}\"}");
        // OtherPeopleActivity's strengths chart
        Intent intent = intent(AdvantagesEvaluateListActivity.class);
        intent.putExtra("uid", other.uid);
        AdvantagesEvaluateListActivity list = start(AdvantagesEvaluateListActivity.class, intent);
        // the strength most chose is shown first: its evaluators, latest first
        ListView evaluators = (ListView) list.findViewById(R.id.listview3);
        // The row count, excluding footers, must equal the two evaluators of strength 3.
        await("evaluators listed", () -> evaluators.isShown()
                && evaluators.getCount() - evaluators.getFooterViewsCount() == 2);
        // Row 0 should be last, whose appraisal was added after first's; clicking it must open
        // OtherPeopleActivity with last's uid as other_user_id.
        evaluators.performItemClick(evaluators.getChildAt(0), 0, 0);
        assertEquals(String.valueOf(last.uid), awaitStarted(OtherPeopleActivity.class).getStringExtra("other_user_id"));
    }
}
