/*
 * Exercises the people screens with Robolectric under StubServerRunner. Seeded tables such as
 * seekers, feelings, friends, experiences and appraisals feed the dashan cards, interest lists,
 * profiles, contacts and search. Each test then checks a table through rows or checks the text a
 * screen shows. The helpers seeker, profileOf and row supply a person with a seekers row, an
 * opened profile, and the laid-out list row holding some text. Some tests build activities with
 * ActivityController to drive newIntent or destroy, and a few change STATE under its lock so that
 * the server's answer differs from what a screen already shows.
 */
package com.cytavo.official.ui;

import static com.cytavo.official.ui.Seeker.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.AdvantageAppraiseBean;
import com.cytavo.official.bean.AdvantageBean;
import com.cytavo.official.bean.WorkAndEdu;
import com.cytavo.official.db.DatabaseCenter;
import com.cytavo.official.fragments.DashanFragment;
import com.cytavo.official.widget.swipemenu.SwipeMenuLayout;
import com.cytavo.stubserver.Account;
import com.cytavo.stubserver.StubServerRunner;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/**
 * The other version's people screens against the server stand-in: dashan people cards and the
 * interested lists, one's own profile with experiences and skill tags, appraisals, contacts and
 * friend requests, visitors.
 */
@RunWith(StubServerRunner.class)
public class SeekerPeopleTest {

    /** A job seeker the people screens can show. */
    private static Account seeker(String name, String school, String major) {
        // Creates the account and a seekers row with the given school and major; sex 2 and
        // userType 0 are the same for every seeker made here.
        Account a = Seeker.account(name);
        add("seekers", "{\"uid\": " + a.uid + ", \"name\": \"" + name + "\", \"school\": \"" + school
                + "\", \"major\": \"" + major + "\", \"sex\": 2, \"userType\": 0}");
        return a;
    }

    /** Opens the profile screen of a job seeker and waits until it shows the name. */
    private static OtherPeopleActivity profileOf(Account other) throws Exception {
        Intent intent = intent(OtherPeopleActivity.class);
        // The profile screen takes the other person's uid as a string extra.
        intent.putExtra("other_user_id", String.valueOf(other.uid));
        OtherPeopleActivity profile = start(OtherPeopleActivity.class, intent);
        // Waiting for the name means the profile data has been loaded and bound before the test
        // acts on the screen.
        awaitText(profile.getWindow().getDecorView(), other.name);
        return profile;
    }

    /** The row of a list that shows the text. */
    private static View row(ListView list, String text) {
        // Only the currently laid-out children are searched, so a row scrolled out of view is not
        // found. The AssertionError carries the whole list's text to show what was there.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + text(list));
    }

    @Test
    public void dashanFilterOfMySchoolDealsItsCardsToMarkInteresting() throws Exception {
        Seeker me = Seeker.login("高翔");
        // Gives me an education experience at the same school as the seeker created next, so the
        // classmate filter has a school to offer and a person to deal.
        add("experiences", "{\"id\": " + STATE.nextId("experience") + ", \"uid\": " + me.account.uid
                + ", \"kind\": \"edu\", \"schoolName\": \"同济大学\", \"majorName\": \"土木工程\"}");
        Account other = seeker("苏晴", "同济大学", "建筑学");
        // DashanFragment is hosted in a bare FragmentActivity; commitNow adds it synchronously, so
        // its views exist for the findViewById calls that follow.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DashanFragment()).commitNow();
        awaitText(host.findViewById(R.id.th), "同学");

        DashanFilterUI filter = open(host.findViewById(R.id.ivFilter), DashanFilterUI.class);
        // The filter screen must prefill the school from my education experience.
        awaitText(filter.findViewById(R.id.tvClassmateSchool), "同济大学");
        filter.findViewById(R.id.btnOK).performClick();
        DashanSwitchFilterUI cards = start(DashanSwitchFilterUI.class, awaitStarted(DashanSwitchFilterUI.class));
        awaitText(cards.findViewById(R.id.frame), "苏晴");

        // The right button marks the dealt person as interesting, which must store a feeling from
        // me to that person with status 1.
        cards.findViewById(R.id.right).performClick();
        await("interested", () -> rows("feelings", "fromUid", me.account.uid).stream()
                .anyMatch(f -> f.get("toUid").getAsInt() == other.uid && f.get("status").getAsInt() == 1));
    }

    @Test
    public void dashanFilterWithNothingToFilterByIsNotSaved() throws Exception {
        Seeker.login("还没有经历的人");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DashanFragment()).commitNow();
        awaitText(host.findViewById(R.id.th), "同学");

        DashanFilterUI filter = open(host.findViewById(R.id.ivFilter), DashanFilterUI.class);
        // Taps through a touch at the button's corner instead of performClick, then idles, so any
        // follow-up runs before the filter button is pressed again.
        tap(filter.findViewById(R.id.btnOK), 1, 1);
        idle();
        // no history with an empty row: the filter button opens the filter again
        open(host.findViewById(R.id.ivFilter), DashanFilterUI.class);
    }

    @Test
    public void answeringInterestInMeMakesAMatchAndAnsweredRowsOfferNoButtons() throws Exception {
        Seeker me = Seeker.login("邵峰");
        Account other = seeker("白露", "南京大学", "新闻学");
        Account ignored = seeker("齐鸣", "南京大学", "法学");
        // The person to be ignored has interest in me and an answer from me with status 2, so that
        // row counts as answered. The other person has only incoming interest, so that row still
        // offers its button.
        add("feelings", "{\"fromUid\": " + ignored.uid + ", \"toUid\": " + me.account.uid + ", \"status\": 1}");
        add("feelings", "{\"fromUid\": " + me.account.uid + ", \"toUid\": " + ignored.uid + ", \"status\": 2}");
        add("feelings", "{\"fromUid\": " + other.uid + ", \"toUid\": " + me.account.uid + ", \"status\": 1}");
        Intent intent = intent(DashanActivityNew.class);
        // currentType 1 selects the list these tests treat as interest in me.
        intent.putExtra("currentType", 1);
        DashanActivityNew lists = start(DashanActivityNew.class, intent);
        ListView list = (ListView) lists.findViewById(R.id.list_view);
        awaitText(list, "齐鸣");
        // The answered row must hide its interest button.
        assertEquals(View.GONE, row(list, "齐鸣").findViewById(R.id.btn_interest).getVisibility());

        // Answering interest with interest must store my status 1 feeling toward that person, and
        // the row must then hide its button as well.
        row(list, "白露").findViewById(R.id.btn_interest).performClick();
        await("match", () -> rows("feelings", "fromUid", me.account.uid).stream()
                .anyMatch(f -> f.get("toUid").getAsInt() == other.uid && f.get("status").getAsInt() == 1));
        await("answered", () -> row(list, "白露").findViewById(R.id.btn_interest).getVisibility() == View.GONE);
    }

    @Test
    public void deletingAMatchFromInterestInMeIsStored() throws Exception {
        Seeker me = Seeker.login("韩雪");
        Account other = seeker("龙飞", "复旦大学", "经济学");
        // Feelings in both directions with status 1 make the seeded match.
        add("feelings", "{\"fromUid\": " + other.uid + ", \"toUid\": " + me.account.uid + ", \"status\": 1}");
        add("feelings", "{\"fromUid\": " + me.account.uid + ", \"toUid\": " + other.uid + ", \"status\": 1}");
        Intent intent = intent(DashanActivityNew.class);
        intent.putExtra("currentType", 1);
        DashanActivityNew lists = start(DashanActivityNew.class, intent);
        ListView list = (ListView) lists.findViewById(R.id.list_view);
        awaitText(list, "龙飞");

        // The first data row sits after the header views; its swipe menu's second child holds the
        // delete button.
        SwipeMenuLayout row = (SwipeMenuLayout) list.getChildAt(list.getHeaderViewsCount());
        row.smoothOpenMenu();
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        awaitDialog("确定要删除吗").findViewById(R.id.tv_ok).performClick();
        // The check is only that no feeling toward me remains: the deleted match removes the
        // incoming row.
        await("match deleted", () -> rows("feelings", "toUid", me.account.uid).isEmpty());
    }

    @Test
    public void ownProfileShowsExperiencesAndTags() throws Exception {
        Seeker me = Seeker.login("陆川");
        add("profiles", "{\"uid\": " + me.account.uid + ", \"name\": \"陆川\", \"schoolOrCorp\": \"浙江大学\", "
                + "\"majorOrPosition\": \"软件工程\"}");
        // Fixed ids 77001 and 88001 are used here because this test seeds only one experience and
        // one tag.
        add("experiences", "{\"id\": 77001, \"uid\": " + me.account.uid + ", \"kind\": \"work\", "
                + "\"corpName\": \"云帆科技\", \"position\": \"安卓开发\", \"startDate\": 1420070400000}");
        add("skillTags", "{\"uid\": " + me.account.uid + ", \"tagId\": 88001, \"tag\": \"Kotlin\"}");

        ProfilesActivity profile = start(ProfilesActivity.class, intent(ProfilesActivity.class));
        awaitText(profile.getWindow().getDecorView(), "云帆科技");
        assertTrue(text(profile).contains("陆川"));
        // The tag must appear in the tag view itself, not only somewhere on the screen.
        assertTrue(text(profile.findViewById(R.id.tagview)).contains("Kotlin"));
    }

    @Test
    public void educationAddedFromProfileIsStored() throws Exception {
        Seeker me = Seeker.login("方舟");
        ProfilesActivity profile = start(ProfilesActivity.class, intent(ProfilesActivity.class));
        awaitText(profile.findViewById(R.id.tv_name), "方舟");
        WorkOrEducationExperienceListActivity list = open(profile.findViewById(R.id.tv_edu_exp_edit),
                WorkOrEducationExperienceListActivity.class);
        EducationInfoEditUI edit = open(list.findViewById(R.id.ll_add_new_experience), EducationInfoEditUI.class);
        type(edit, R.id.edtSchool, "武汉大学");
        type(edit, R.id.edtSubjectName, "法学");
        edit.findViewById(R.id.edtEducationalBg).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.singledict_lv)).performItemClick(null, 2, 0);
        edit.findViewById(R.id.edtTimeToSchool).performClick();
        // Both date pickers are confirmed with their initial values, so only the school, subject
        // and level are chosen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        edit.findViewById(R.id.endTimeToSchool).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        edit.findViewById(R.id.addDefine).performClick();

        await("stored", () -> rows("experiences", "uid", me.account.uid).size() == 1);
        JsonObject row = rows("experiences", "uid", me.account.uid).get(0);
        // Exactly one experience row must exist, and it must be stored as an education with the
        // typed school.
        assertEquals("edu", row.get("kind").getAsString());
        assertEquals("武汉大学", row.get("schoolName").getAsString());
    }

    @Test
    public void educationEndDateOffersThisYear() throws Exception {
        Seeker.login("在读的人");
        EducationInfoEditUI edit = start(EducationInfoEditUI.class, intent(EducationInfoEditUI.class));

        // the end picker opens on this year, as a student still at school would pick it
        edit.findViewById(R.id.endTimeToSchool).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();

        // The expected year is read from the current calendar, so the check follows the year in
        // which the test runs.
        String year = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR));
        assertTrue(text(edit.findViewById(R.id.endTimeToSchool)), text(edit.findViewById(R.id.endTimeToSchool)).startsWith(year));
    }

    @Test
    public void skillTagAddedFromProfileIsStored() throws Exception {
        Seeker me = Seeker.login("聂然");
        ProfilesActivity profile = start(ProfilesActivity.class, intent(ProfilesActivity.class));
        awaitText(profile.findViewById(R.id.tv_name), "聂然");
        ProfileSkillTagsEditUI tags = open(profile.findViewById(R.id.btn_add_tag), ProfileSkillTagsEditUI.class);
        tags.findViewById(R.id.btn_add_tag).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_msg)).setText("数据分析");
        dialog.findViewById(R.id.tv_right).performClick();
        tags.findViewById(R.id.addDefine).performClick();

        await("stored", () -> rows("skillTags", "uid", me.account.uid).stream()
                .anyMatch(t -> "数据分析".equals(t.get("tag").getAsString())));
    }

    @Test
    public void avatarPhotoTakenAndCroppedIsUploadedAndShown() throws Exception {
        Seeker.login("柏舟");
        ProfilesActivity profile = start(ProfilesActivity.class, intent(ProfilesActivity.class));
        awaitText(profile.findViewById(R.id.tv_name), "柏舟");
        BaseProfileInfoUI info = open(profile.findViewById(R.id.tv_name), BaseProfileInfoUI.class);

        Bitmap cropped = avatarPhotoCropped(info, info.findViewById(R.id.rl_image));

        ImageView avatar = (ImageView) info.findViewById(R.id.imgAvatar);
        // Compares by identity: the avatar's bitmap must be the very object that
        // avatarPhotoCropped returned.
        await("uploaded and shown", () -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap() == cropped);
    }

    @Test
    public void contactsStrengthsRatedFromTheirProfileShowInItsChartNotAmongMyExperienceAppraisals() throws Exception {
        Seeker me = Seeker.login("欧阳");
        Account other = seeker("尹琪", "中山大学", "会计");
        // A friends row with status 3 makes the two people contacts; the accept test below expects
        // the same status after a request is accepted.
        add("friends", "{\"hrUid\": " + me.account.uid + ", \"uid\": " + other.uid + ", \"status\": 3}");
        Intent intent = intent(OtherPeopleActivity.class);
        intent.putExtra("other_user_id", String.valueOf(other.uid));
        OtherPeopleActivity profile = start(OtherPeopleActivity.class, intent);
        awaitText(profile.findViewById(R.id.btn_add_ability), "我要评价");

        AdvantageAppraiseActivity strengths = open(profile.findViewById(R.id.btn_add_ability), AdvantageAppraiseActivity.class);
        GridView grid = (GridView) strengths.findViewById(R.id.GridView);
        // Picks grid items 0, 3 and 5; each click passes the child view at that position and the
        // position as the id.
        for (int i : new int[] { 0, 3, 5 }) {
            grid.performItemClick(grid.getChildAt(i), i, i);
        }
        RatingBarAppraise rating = start(RatingBarAppraise.class, awaitStarted(RatingBarAppraise.class));
        // All three rating bars are set to 4 before completing.
        for (int id : new int[] { R.id.Ratingbar1, R.id.Ratingbar2, R.id.Ratingbar3 }) {
            ((RatingBar) rating.findViewById(id)).setRating(4);
        }
        rating.findViewById(R.id.complete_layout).performClick();
        await("stored", () -> rows("appraisals", "fromUid", me.account.uid).size() == 1);
        // The scores are stored as a JSON string; one of its pairs must be "4":"4".
        assertTrue(rows("appraisals", "fromUid", me.account.uid).get(0).get("scores").getAsString().contains("\"4\":\"4\""));

        // Starting the same intent again must show one appraisal, switch the button text to the
        // already-appraised label, and show the ability chart.
        OtherPeopleActivity again = start(OtherPeopleActivity.class, intent);
        awaitText(again.findViewById(R.id.tv_ability_count), "已有1人评价");
        assertEquals("我已评价", ((TextView) again.findViewById(R.id.btn_add_ability)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.layoutAbilityContainer).getVisibility());

        // A second contact with an education experience gets a written appraisal. My appraisals
        // screen must list only that one, naming the person and school, and must not list the
        // strengths rating of the first contact.
        Account classmate = seeker("贺兰", "中山大学", "会计");
        add("friends", "{\"hrUid\": " + me.account.uid + ", \"uid\": " + classmate.uid + ", \"status\": 3}");
        add("experiences", "{\"id\": " + STATE.nextId("experience") + ", \"uid\": " + classmate.uid
                + ", \"kind\": \"edu\", \"schoolName\": \"中山大学\", \"majorName\": \"会计\"}");
        // The intent is reused with the second contact's uid; the earlier screen was started from
        // it already.
        intent.putExtra("other_user_id", String.valueOf(classmate.uid));
        OtherPeopleActivity classmates = start(OtherPeopleActivity.class, intent);
        awaitText(classmates.getWindow().getDecorView(), "尚未有人评价");
        PersonEvaluateActivity evaluate = open(classmates.findViewById(R.id.tv_comment), PersonEvaluateActivity.class);
        ((TextView) evaluate.findViewById(R.id.evaluateConvert)).setText("做事踏实，乐于帮助同学");
        evaluate.findViewById(R.id.evaluateComplete).performClick();
        await("appraised", () -> rows("appraisals", "fromUid", me.account.uid).size() == 2);

        MyAppraiseActivity appraisals = start(MyAppraiseActivity.class, intent(MyAppraiseActivity.class));
        ((TabHost) appraisals.findViewById(R.id.th)).setCurrentTab(1);
        // The list is taken from the fragment behind tab 1, after selecting that tab.
        View mine = appraisals.mFragments.get(1).getView().findViewById(R.id.replayback_listview);
        awaitText(mine, "评价了 贺兰 在“中山大学”的经历");
        assertTrue(text(mine).contains("“做事踏实，乐于帮助同学”"));
        assertTrue(!text(mine).contains("尹琪"));
    }

    @Test
    public void strengthUnpickedAfterAnEarlierOneIsTheOneLeftOut() throws Exception {
        Seeker me = Seeker.login("江月");
        Account other = seeker("程远", "南京大学", "历史");
        add("friends", "{\"hrUid\": " + me.account.uid + ", \"uid\": " + other.uid + ", \"status\": 3}");
        Intent intent = intent(OtherPeopleActivity.class);
        intent.putExtra("other_user_id", String.valueOf(other.uid));
        OtherPeopleActivity profile = start(OtherPeopleActivity.class, intent);
        awaitText(profile.findViewById(R.id.btn_add_ability), "我要评价");

        AdvantageAppraiseActivity strengths = open(profile.findViewById(R.id.btn_add_ability), AdvantageAppraiseActivity.class);
        GridView grid = (GridView) strengths.findViewById(R.id.GridView);
        // picks the sixth, then the first, unpicks the sixth, then picks the fourth and the eighth
        for (int i : new int[] { 5, 0, 5, 3, 7 }) {
            grid.performItemClick(grid.getChildAt(i), i, i);
        }
        // The picked strengths travel in the AdvantageBean extra of the rating screen's intent.
        // Their positions are 1-based, so grid indexes 0, 3 and 7 give "1 4 8 " and index 5,
        // picked and then unpicked, is left out.
        AdvantageBean picked = (AdvantageBean) awaitStarted(RatingBarAppraise.class).getSerializableExtra("advantageBean");
        StringBuilder positions = new StringBuilder();
        for (AdvantageAppraiseBean bean : picked.list) {
            positions.append(bean.position).append(' ');
        }
        assertEquals("1 4 8 ", positions.toString());
    }

    @Test
    public void othersSeeTheAppraisalsShownWithRelationAndExperience() throws Exception {
        Seeker.login("霍然");
        Account other = seeker("桑榆", "重庆大学", "市场营销");
        Account colleague = seeker("祝融", "重庆大学", "物流");
        int exp = STATE.nextId("experience");
        // Both appraisals refer to this work experience; one is handled (handleType 1) and one is
        // not (handleType 0).
        add("experiences", "{\"id\": " + exp + ", \"uid\": " + other.uid + ", \"kind\": \"work\", "
                + "\"corpName\": \"山城物流\", \"position\": \"市场专员\"}");
        add("appraisals", "{\"appraiseId\": " + STATE.nextId("appraisal") + ", \"fromUid\": " + colleague.uid
                + ", \"toUid\": " + other.uid + ", \"appraiseInfo\": \"做事认真，沟通顺畅\", \"relation\": 101, "
                + "\"expId\": " + exp + ", \"expType\": 1, \"handleType\": 1}");
        add("appraisals", "{\"appraiseId\": " + STATE.nextId("appraisal") + ", \"fromUid\": " + colleague.uid
                + ", \"toUid\": " + other.uid + ", \"appraiseInfo\": \"还没确认的评价内容\", \"relation\": 103, "
                + "\"expId\": " + exp + ", \"expType\": 1, \"handleType\": 0}");
        Intent intent = intent(OtherPeopleActivity.class);
        intent.putExtra("other_user_id", String.valueOf(other.uid));
        OtherPeopleActivity profile = start(OtherPeopleActivity.class, intent);
        // The count must include only the handled appraisal.
        awaitText(profile.findViewById(R.id.tv_evaluate_count), "全部1条");

        OthersAppraiseActivity all = open(profile.findViewById(R.id.tv_evaluate_count), OthersAppraiseActivity.class);
        View list = all.findViewById(R.id.replayback_listview);
        awaitText(list, "做事认真，沟通顺畅");
        assertTrue(text(list).contains("上级"));
        assertTrue(text(list).contains("山城物流"));
        // The unhandled appraisal must not show, and relation 101 must show as its label rather
        // than as the number.
        assertTrue(!text(list).contains("还没确认") && !text(list).contains("101"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void longPressOnTheMoreRowOfMyExperienceAppraisalsKeepsTheScreen() throws Exception {
        Seeker me = Seeker.login("欧阳朔");
        Account colleague = seeker("卫青", "南开大学", "管理");
        int exp = STATE.nextId("experience");
        add("experiences", "{\"id\": " + exp + ", \"uid\": " + me.account.uid + ", \"kind\": \"work\", "
                + "\"corpName\": \"津门科技\", \"position\": \"产品经理\"}");
        // 31 appraisals of one experience, so the list has more than one page; the text of the
        // last one added, index 30, is awaited.
        for (int i = 0; i < 31; i++) {
            add("appraisals", "{\"appraiseId\": " + STATE.nextId("appraisal") + ", \"fromUid\": " + colleague.uid
                    + ", \"toUid\": " + me.account.uid + ", \"appraiseInfo\": \"靠谱的同事" + i + "\", \"relation\": 101, "
                    + "\"expId\": " + exp + ", \"expType\": 1, \"handleType\": 1}");
        }
        // ProfilesActivity's row of the experience
        WorkAndEdu work = new WorkAndEdu();
        work.id = exp;
        work.corpName = "津门科技";
        work.position = "产品经理";
        Intent intent = intent(JingLiDetailUI.class);
        intent.putExtra("WorkAndEdu", work);
        intent.putExtra("expType", 1);
        intent.putExtra("fromActivity", 1);
        JingLiDetailUI detail = start(JingLiDetailUI.class, intent);
        ListView list = ((PullToRefreshListView) detail.findViewById(R.id.corp_comment_lv)).getRefreshableView();
        awaitText(list, "靠谱的同事30");

        // the more row below the first page
        list.setSelection(list.getCount() - 1);
        idle();
        // Keeps the last laid-out child that contains R.id.search_more, taken as the more row
        // after scrolling to the end.
        View more = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.search_more) != null) {
                more = list.getChildAt(i);
            }
        }
        long now = SystemClock.uptimeMillis();
        View moreText = more.findViewById(R.id.search_more); // the row's part outside its button
        // The touch point is the row's horizontal middle and the vertical middle of its
        // search_more part, in list coordinates.
        float x = more.getLeft() + more.getWidth() / 2f, y = more.getTop() + moreText.getTop() + moreText.getHeight() / 2f;
        // Down and up are sent with the same down time. Idling past the long-press timeout in
        // between lets the list's long-press handling fire before the up event.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 500));
        list.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();

        assertTrue(!detail.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Either no dialog is showing or the one showing is not the delete-appraisal dialog, so
        // the long press on the more row offers no delete.
        assertTrue(dialog == null || !dialog.isShowing() || !text(dialog.getWindow().getDecorView()).contains("删除评价"));
    }

    @Test
    public void closedExperienceAppraisalsScreenLeavesItsListOffTheEventBus() throws Exception {
        Seeker me = Seeker.login("司南");
        Account colleague = seeker("苏禾", "南开大学", "管理");
        int exp = STATE.nextId("experience");
        add("experiences", "{\"id\": " + exp + ", \"uid\": " + me.account.uid + ", \"kind\": \"work\", "
                + "\"corpName\": \"津门科技\", \"position\": \"产品经理\"}");
        add("appraisals", "{\"appraiseId\": " + STATE.nextId("appraisal") + ", \"fromUid\": " + colleague.uid
                + ", \"toUid\": " + me.account.uid + ", \"appraiseInfo\": \"认真的同事\", \"relation\": 101, "
                + "\"expId\": " + exp + ", \"expType\": 1, \"handleType\": 0}");
        WorkAndEdu work = new WorkAndEdu();
        work.id = exp;
        work.corpName = "津门科技";
        work.position = "产品经理";
        Intent intent = intent(JingLiDetailUI.class);
        intent.putExtra("WorkAndEdu", work);
        intent.putExtra("expType", 1);
        intent.putExtra("fromActivity", 1);
        // Built with an ActivityController so the test can later drive pause, stop and destroy
        // itself.
        ActivityController<JingLiDetailUI> screen = Robolectric.buildActivity(JingLiDetailUI.class, intent).setup();
        ListView list = ((PullToRefreshListView) screen.get().findViewById(R.id.corp_comment_lv)).getRefreshableView();
        awaitText(list, "认真的同事");
        // The list's adapter is a HeaderViewListAdapter, so the appraisal adapter is the wrapped
        // one; it is that object whose EventBus registration is checked.
        Object appraisals = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();

        screen.pause().stop().destroy();
        // After destroy, the adapter must no longer be registered on the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(appraisals));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void twoPeopleMarkedAtOnceFromSearchAreBothShownMarked() throws Exception {
        Seeker.login("找人脉的人");
        seeker("岑北辰", "中山大学", "法学");
        seeker("岑北斗", "中山大学", "历史");
        Intent intent = intent(SearchActivity.class);
        intent.putExtra("intent_search_type", 3);
        SearchActivity search = start(SearchActivity.class, intent);
        type(search, R.id.search_content, "岑北");
        ((EditText) search.findViewById(R.id.search_content)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ListView results = ((PullToRefreshListView) search.findViewById(R.id.praListView)).getRefreshableView();
        awaitText(results, "岑北辰");
        awaitText(results, "岑北斗");

        // Both taps go out before either reply is handled.
        row(results, "岑北辰").findViewById(R.id.bt_interist).performClick();
        row(results, "岑北斗").findViewById(R.id.bt_interist).performClick();
        // split with limit -1 keeps trailing empty pieces, so three pieces mean exactly two marked
        // labels in the list.
        await("both shown marked", () -> text(results).split("已感兴趣", -1).length == 3);
    }

    @Test
    public void receivedAppraisalIsListed() throws Exception {
        Seeker me = Seeker.login("穆青");
        Account other = seeker("常乐", "四川大学", "金融");
        // The appraisal has an empty scores object and is unhandled, yet it must still be listed
        // by its author's name.
        add("appraisals", "{\"appraiseId\": 99001, \"fromUid\": " + other.uid + ", \"toUid\": " + me.account.uid
                + ", \"scores\": \"{}\", \"appraiseInfo\": \"沟通能力强\", \"handleType\": 0}");
        MyAppraiseActivity appraisals = start(MyAppraiseActivity.class, intent(MyAppraiseActivity.class));

        awaitText(appraisals.findViewById(R.id.pager), "常乐");
    }

    @Test
    public void friendRequestIsAcceptedFromContacts() throws Exception {
        Seeker me = Seeker.login("简宁");
        Account friend = seeker("左岸", "厦门大学", "英语");
        Account asking = seeker("尚文", "山东大学", "历史");
        add("friends", "{\"hrUid\": " + me.account.uid + ", \"uid\": " + friend.uid + ", \"status\": 3}");
        // A status 0 row with a noticeId is a pending request; accepting it is expected to raise
        // the status to 3.
        add("friends", "{\"hrUid\": " + me.account.uid + ", \"uid\": " + asking.uid + ", \"status\": 0, "
                + "\"noticeId\": 5501}");
        MyContactsActivity contacts = start(MyContactsActivity.class, intent(MyContactsActivity.class));
        awaitText(contacts.findViewById(R.id.cardholder_listview), "左岸");

        // The new-requests entry is the parent view of the count label, so it is clicked rather
        // than the label.
        MyContactsNewActivity requests = open((View) contacts.findViewById(R.id.new_contacts_count).getParent(),
                MyContactsNewActivity.class);
        ListView list = (ListView) requests.findViewById(R.id.list_view);
        awaitText(list, "尚文");
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.accept_btn).performClick();

        await("friends", () -> rows("friends", "uid", asking.uid).get(0).get("status").getAsInt() == 3);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void friendRequestsOpenFromContactsWithNoneNew() throws Exception {
        Seeker.login("温言");
        MyContactsActivity contacts = start(MyContactsActivity.class, intent(MyContactsActivity.class));
        ListView list = (ListView) contacts.findViewById(R.id.cardholder_listview);
        awaitText(list, "未处理的请求");

        View entry = (View) contacts.findViewById(R.id.new_contacts_count).getParent();
        // The entry is tapped at its centre through the list, in list coordinates, even though no
        // request is new.
        tap(list, list.getWidth() / 2f, entry.getTop() + entry.getHeight() / 2f);
        start(MyContactsNewActivity.class, awaitStarted(MyContactsNewActivity.class));
    }

    @Test
    public void friendRequestIsSentFromSomeonesProfile() throws Exception {
        Seeker me = Seeker.login("巩固");
        Account other = seeker("游川", "兰州大学", "地理");
        OtherPeopleActivity profile = profileOf(other);

        profile.findViewById(R.id.layout_friends).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_reason)).setText("同为地理人");
        dialog.findViewById(R.id.tv_send).performClick();

        // A friends row with me as hrUid and the other person as uid shows that the request was
        // stored.
        await("request sent", () -> rows("friends", "hrUid", me.account.uid).stream()
                .anyMatch(f -> f.get("uid").getAsInt() == other.uid));
    }

    @Test
    public void myProfileChangedElsewhereLeavesMeStoredAsMyselfWhileSomeonesProfileIsOpen() throws Exception {
        Seeker.login("司马");
        Account other = seeker("贝宁", "厦门大学", "法学");
        OtherPeopleActivity profile = profileOf(other);

        add("experiences", "{\"id\": " + STATE.nextId("experience") + ", \"uid\": " + other.uid
                + ", \"kind\": \"edu\", \"schoolName\": \"集美大学\", \"majorName\": \"航海\"}");
        // This broadcast makes the profile reload, which must pick up the new school.
        profile.sendBroadcast(new Intent("change_profileinfo_Send"));
        awaitText(profile.getWindow().getDecorView(), "集美大学");

        // The locally stored user must still be me and not the person whose profile reloaded.
        assertEquals("司马", new DatabaseCenter(profile).getUserControl().query().getUserName());
    }

    @Test
    public void unblockRefusedByTheServerIsNotShownAsDone() throws Exception {
        Seeker me = Seeker.login("雷鸣");
        Account other = seeker("柳岸", "湖南大学", "法学");
        add("shields", "{\"uid\": " + me.account.uid + ", \"shieldedUid\": " + other.uid + "}");
        OtherPeopleActivity profile = profileOf(other);

        // unblocked meanwhile on another device
        synchronized (STATE) {
            // Holds STATE's lock while clearing, so the change does not interleave with other code
            // synchronized on it.
            STATE.table("shields").clear();
        }
        profile.findViewById(R.id.ll_title_more).performClick();
        ((ListView) awaitDialog("取消屏蔽柳岸").findViewById(R.id.list)).performItemClick(null, 0, 0);
        // The menu still offers unblocking, and the server's refusal must surface as this toast.
        awaitToast("不在黑名单中");
    }

    @Test
    public void failedReloadKeepsTheShownProfile() throws Exception {
        Seeker.login("卢照");
        Account other = seeker("钟灵", "湖南大学", "中文");
        OtherPeopleActivity profile = profileOf(other);

        // the person leaves: the reload fails
        synchronized (STATE) {
            // Rows are matched by their serialized text beginning with the uid key of the person
            // who left; the account itself is removed too.
            STATE.accounts.remove(other);
            for (String table : new String[] { "profiles", "seekers" }) {
                ((List<?>) STATE.table(table)).removeIf(row -> row.toString().startsWith("{\"uid\":" + other.uid + ","));
            }
        }
        profile.sendBroadcast(new Intent("change_profileinfo_Send"));
        awaitToast("用户不存在");
        profile.findViewById(R.id.ll_title_more).performClick();
        // After the failed reload, the menu still offers blocking under the name that was shown.
        awaitDialog("屏蔽钟灵");
    }

    @Test
    public void profileReusedForAnotherPersonShowsThatPerson() throws Exception {
        Seeker.login("邹阳");
        Account first = seeker("甘棠", "湖南大学", "中文");
        Account second = seeker("杜若", "湖南大学", "历史");
        Intent intent = intent(OtherPeopleActivity.class);
        intent.putExtra("other_user_id", String.valueOf(first.uid));
        ActivityController<OtherPeopleActivity> screen = Robolectric.buildActivity(OtherPeopleActivity.class, intent).setup();
        awaitText(screen.get().findViewById(R.id.tv_name), "甘棠");

        Intent next = intent(OtherPeopleActivity.class);
        next.putExtra("other_user_id", String.valueOf(second.uid));
        // newIntent sends the same activity a second person; the name view must switch to that
        // person.
        screen.newIntent(next);
        awaitText(screen.get().findViewById(R.id.tv_name), "杜若");
        screen.pause().stop().destroy();
    }

    @Test
    public void sharingTheProfileOfSomeoneWithoutAvatarKeepsTheScreen() throws Exception {
        Seeker.login("莫问");
        Account other = seeker("林泉", "湖南大学", "中文");
        OtherPeopleActivity profile = profileOf(other);

        // The person has no avatar; sharing must leave the profile running.
        profile.findViewById(R.id.tv_share).performClick();
        idle();
        assertFalse(profile.isFinishing());
    }

    @Test
    public void visitorOfMyProfileIsListed() throws Exception {
        Seeker me = Seeker.login("卓然");
        Account visitor = seeker("俞飞", "湖南大学", "机械");
        // A visits row with me as uid and the visitor's uid is what the visitor list reads.
        add("visits", "{\"uid\": " + me.account.uid + ", \"visitorUid\": " + visitor.uid + "}");
        ProfilesActivity profile = start(ProfilesActivity.class, intent(ProfilesActivity.class));
        awaitText(profile.findViewById(R.id.tv_name), "卓然");
        MyVisitorActivity visitors = open(profile.findViewById(R.id.layout_recent_visitor), MyVisitorActivity.class);

        awaitText(visitors.findViewById(R.id.list_view), "俞飞");
    }
}
