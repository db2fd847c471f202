/*
 * Covers publishing, editing, searching and viewing positions. Each test logs in through
 * RecruitScreens.login with an account number and any starting position names, drives screens from
 * the position tab, and checks stored positions through mine. Screens opened by a click are
 * started from their awaited intent by open or start, and settle is called after steps that load
 * asynchronously. The intro and address editors are separate activities whose results are handed
 * back to the publishing screen with returnResult. Part-time fields are found in the part-time
 * fragment's view, and one test switches to the Seeker side.
 */
package com.cytavo.business.position;

import static com.cytavo.business.LoggedInRecruiter.awaitStarted;
import static com.cytavo.business.LoggedInRecruiter.open;
import static com.cytavo.business.LoggedInRecruiter.start;
import static com.cytavo.business.LoggedInRecruiter.type;
import static com.cytavo.business.RecruitScreens.candidateList;
import static com.cytavo.business.RecruitScreens.click;
import static com.cytavo.business.RecruitScreens.clickInDialog;
import static com.cytavo.business.RecruitScreens.clickRow;
import static com.cytavo.business.RecruitScreens.login;
import static com.cytavo.business.RecruitScreens.mine;
import static com.cytavo.business.RecruitScreens.pickFirst;
import static com.cytavo.business.RecruitScreens.pickText;
import static com.cytavo.business.RecruitScreens.positionPage;
import static com.cytavo.business.RecruitScreens.returnResult;
import static com.cytavo.business.RecruitScreens.row;
import static com.cytavo.business.RecruitScreens.settle;
import static com.cytavo.business.RecruitScreens.tabFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.LoggedInRecruiter;
import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.business.candidate.fragment.UnDisposedCandidateListFragment;
import com.cytavo.business.position.activity.EditPositionAddrActivity;
import com.cytavo.business.position.activity.EditPositionIntroActivity;
import com.cytavo.business.position.activity.PositionInfoActivity;
import com.cytavo.business.position.activity.PositionSearchActivity;
import com.cytavo.business.position.activity.PositionTemplateActivity;
import com.cytavo.business.position.activity.PubPositionActivity;
import com.cytavo.official.widget.LoadingDialog;
import com.cytavo.official.widget.wheelview.WheelView;
import com.cytavo.business.position.fragment.PositionPubFulltimeFragment;
import com.cytavo.business.position.fragment.PositionPubParttimeFragment;
import com.cytavo.official.ui.GoudaJobInfoUI;
import com.cytavo.official.ui.HrJobsActivity;
import com.cytavo.official.ui.Seeker;
import com.cytavo.stubserver.StubServerRunner;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The position tab, from the launcher as a logged-in recruiter: publishing a full-time position,
 * a part-time one and one from a template, editing one (a released part-time one also saved and
 * refreshed), searching one's positions and opening a position's detail (also one whose request
 * gets no answer), an address pasted with trailing spaces; and a job seeker opening a released
 * position from its recruiter's jobs.
 */
@RunWith(StubServerRunner.class)
public class PositionTabTest {

    @Test
    public void fullTimePositionWithoutTitleIsRefusedAndWithOneIsReleased() throws Exception {
        MainActivity main = login("13700009001");
        click(main, R.id.rb_position);
        main.findViewById(R.id.iv_publish).performClick();
        // The publish button opens a choice dialog, and its full-time option opens the publishing
        // screen.
        PubPositionActivity pub = open(ShadowDialog.getLatestDialog().findViewById(R.id.iv_quanzhi), PubPositionActivity.class);
        settle();

        click(pub, R.id.ll_position_type);
        pickFirst();
        // With only a type picked, publishing is refused with a toast and no position is stored.
        click(pub, R.id.rl_pub);
        LoggedInRecruiter.awaitToast("请把职位信息填写完整");
        assertEquals(0, mine("positions").size());

        type(pub, R.id.tv_position_name, "Java 开发工程师");
        click(pub, R.id.ll_position_salary);
        // 3K-15K is refused (five times the minimum), 3K-8K passes
        Dialog salary = ShadowDialog.getLatestDialog();
        ((WheelView) salary.findViewById(R.id.firstWheelView)).setCurrentItem(2);
        ((WheelView) salary.findViewById(R.id.secondWheelView)).setCurrentItem(3);
        // Confirming 3K-15K fails because 15 is not below 5 x 3 = 15. The second wheel is then
        // moved to 8K, which is below 15 and passes.
        salary.findViewById(R.id.dictdialog_right_tv).performClick();
        LoggedInRecruiter.awaitToast("最高薪资须低于最低薪资的五倍");
        ((WheelView) salary.findViewById(R.id.secondWheelView)).setCurrentItem(1);
        salary.findViewById(R.id.dictdialog_right_tv).performClick();
        settle();
        click(pub, R.id.ll_position_exp);
        pickText("3-5年");
        click(pub, R.id.ll_position_degree);
        pickFirst();
        // For the full-time screen the form is the activity's decor view, where the intro and
        // address rows live.
        fillIntroAndAddress(pub, pub.getWindow().getDecorView(), "负责后台服务的开发和维护");

        click(pub, R.id.rl_pub);
        // Publishing finishes the screen. The recruiter's first stored position is then released
        // under the typed name, with a success toast.
        LoggedInRecruiter.await("published", pub::isFinishing);
        JsonObject saved = mine("positions").get(0).getAsJsonObject();
        assertEquals("Java 开发工程师", saved.get("name").getAsString());
        assertEquals("released", saved.get("status").getAsString());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // 李明 applied for Java and 张伟 was recommended for it: the recruiter handles one of the two
        click(main, R.id.rb_candidate);
        ListView pending = (ListView) candidateList(main, UnDisposedCandidateListFragment.class).getView().findViewById(R.id.listview);
        // One of the two pending candidates is handled, so the detail's processing rate reads 1 of
        // 2, that is 50%.
        row(pending, "李明").findViewById(R.id.tv_unfollow).performClick();
        settle();
        click(main, R.id.rb_position);
        PositionInfoActivity detail = open(row(positionPage(main, 0), "Java 开发工程师").findViewById(R.id.ll_position_detail), PositionInfoActivity.class);
        settle();
        assertEquals("3年工作经验", ((TextView) detail.findViewById(R.id.tv_workExperience)).getText().toString());
        assertEquals("50%", ((TextView) detail.findViewById(R.id.tv_hr_resumeprocessrate)).getText().toString());
    }

    @Test
    public void partTimePositionFilledInIsReleased() throws Exception {
        MainActivity main = login("13700009006");
        click(main, R.id.rb_position);
        main.findViewById(R.id.iv_publish).performClick();
        PubPositionActivity pub = open(ShadowDialog.getLatestDialog().findViewById(R.id.iv_jianzhi), PubPositionActivity.class);
        settle();
        // Part-time fields live in the part-time fragment's view, so they are looked up there and
        // not on the activity.
        View form = tabFragment(pub, PositionPubParttimeFragment.class).getView();

        form.findViewById(R.id.ll_position_type).performClick();
        settle();
        // The type picker takes two levels: a category chosen by its text, then its first entry.
        pickText("客服");
        pickFirst();
        ((TextView) form.findViewById(R.id.tv_position_name)).setText("周末在线客服");
        ((TextView) form.findViewById(R.id.et_position_salary)).setText("150");
        form.findViewById(R.id.ll_position_time).performClick();
        settle();
        // Working time is set by selecting all in the dialog and confirming.
        clickInDialog("全选");
        clickInDialog("确定");
        form.findViewById(R.id.ll_position_settling).performClick();
        settle();
        pickText("日结");
        fillIntroAndAddress(pub, form, "周末在线解答顾客的问题");

        click(pub, R.id.rl_pub);
        // The saved row is read right after the click, without waiting for the screen to finish.
        JsonObject saved = mine("positions").get(0).getAsJsonObject();
        assertEquals("周末在线客服", saved.get("name").getAsString());
        assertEquals("released", saved.get("status").getAsString());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void releasedPartTimePositionSavedAndRefreshedKeepsTheNewSalary() throws Exception {
        // The position is loaded with a salary of 150, changed here to 200.
        PubPositionActivity pub = editReleasedPartTimePosition("13700009013");
        ((TextView) tabFragment(pub, PositionPubParttimeFragment.class).getView().findViewById(R.id.et_position_salary)).setText("200");

        click(pub, R.id.ll_save_and_refresh);
        // Save-and-refresh opens a dialog whose rl_pay must be clicked before the change is sent;
        // partTimeSalary then reads 200 rather than 150.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_pay).performClick();
        settle();
        assertEquals("200", mine("positions").get(0).getAsJsonObject().get("partTimeSalary").getAsString());
    }

    @Test
    public void leavingAnEditedPartTimePositionWithItsSalaryClearedAsksFirst() throws Exception {
        PubPositionActivity pub = editReleasedPartTimePosition("13700009014");
        ((TextView) tabFragment(pub, PositionPubParttimeFragment.class).getView().findViewById(R.id.et_position_salary)).setText("");

        // With the salary cleared, back shows a dialog and the screen stays open.
        click(pub, R.id.iv_back);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(pub.isFinishing());
    }

    @Test
    public void templateIsListedByNamesAndFillsThePositionType() throws Exception {
        MainActivity main = login("13700009007");
        click(main, R.id.rb_position);
        main.findViewById(R.id.iv_publish).performClick();
        PositionTemplateActivity templates = open(ShadowDialog.getLatestDialog().findViewById(R.id.iv_template), PositionTemplateActivity.class);
        settle();
        ListView list = (ListView) templates.findViewById(R.id.listview);
        // Template rows are found by name and show their salary, city and degree fields.
        View template = row(list, "Java 开发工程师");
        assertEquals("面议", ((TextView) template.findViewById(R.id.tv_position_salary)).getText().toString());
        assertEquals("不限", ((TextView) template.findViewById(R.id.tv_position_city)).getText().toString());
        assertEquals("应届生", ((TextView) template.findViewById(R.id.tv_position_degree)).getText().toString());

        clickRow(list, "Java 开发工程师");
        // Clicking a template starts the publishing screen from the awaited intent, with the
        // full-time form already holding the template's type and a 60-day validity.
        PubPositionActivity pub = start(PubPositionActivity.class, awaitStarted(PubPositionActivity.class));
        settle();
        View form = tabFragment(pub, PositionPubFulltimeFragment.class).getView();
        assertEquals("Java", ((TextView) form.findViewById(R.id.tv_position_type)).getText().toString());
        assertEquals("60", ((TextView) form.findViewById(R.id.et_position_valid_date)).getText().toString());
    }

    @Test
    public void releasedPositionIsEdited() throws Exception {
        MainActivity main = login("13700009002", "测试工程师");
        click(main, R.id.rb_position);
        View edit = row(positionPage(main, 0), "测试工程师").findViewById(R.id.tv_edit);
        PubPositionActivity pub = open(edit, PubPositionActivity.class);
        settle();
        // The editor opens prefilled with the existing name.
        assertEquals("测试工程师", ((EditText) pub.findViewById(R.id.tv_position_name)).getText().toString());

        type(pub, R.id.tv_position_name, "高级测试工程师");
        // Saving finishes the screen, after which the first stored position carries the new name.
        click(pub, R.id.ll_save);
        LoggedInRecruiter.await("saved", pub::isFinishing);
        assertEquals("高级测试工程师", mine("positions").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void ownPositionsAreSearchedByName() throws Exception {
        MainActivity main = login("13700009004", "测试工程师", "市场专员");
        click(main, R.id.rb_position);
        PositionSearchActivity search = open(main.findViewById(R.id.iv_search), PositionSearchActivity.class);
        EditText input = (EditText) search.findViewById(R.id.et_search);
        input.setText("测试");
        // The search runs from the keyboard's search action. The name containing the term is
        // listed and the other one is not.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        ListView list = (ListView) search.findViewById(R.id.list_view);
        assertNotNull(row(list, "测试工程师"));
        assertNull(row(list, "市场专员"));
    }

    @Test
    public void positionDetailIsOpened() throws Exception {
        MainActivity main = login("13700009005", "测试工程师", "市场专员");
        click(main, R.id.rb_position);
        View released = row(positionPage(main, 0), "测试工程师");
        // released today for 60 days
        assertEquals(LocalDate.now().plusDays(60).toString(), ((TextView) released.findViewById(R.id.tv_stop_time)).getText().toString());
        PositionInfoActivity detail = open(released.findViewById(R.id.ll_position_detail), PositionInfoActivity.class);
        settle();
        assertEquals("测试工程师", ((TextView) detail.findViewById(R.id.tv_position)).getText().toString());
        // The company job count reads 2, the two positions this recruiter was seeded with.
        assertEquals("2", ((TextView) detail.findViewById(R.id.tv_corp_jobcount)).getText().toString());
    }

    @Test
    public void positionDetailThatGetsNoAnswerClosesItsLoadingDialog() throws Exception {
        MainActivity main = login("13700009012", "测试工程师");
        click(main, R.id.rb_position);
        row(positionPage(main, 0), "测试工程师").findViewById(R.id.ll_position_detail).performClick();
        Intent opened = awaitStarted(PositionInfoActivity.class);
        // the stand-in answers nothing until the app's request has timed out
        synchronized (LoggedInRecruiter.STATE) {
            final PositionInfoActivity detail = start(PositionInfoActivity.class, opened);
            LoggedInRecruiter.await("the request failed",
                    () -> detail.findViewById(R.id.layout_gouda_job_info).getVisibility() == View.INVISIBLE);
        }
        // Once the lock is released and pending work runs, the latest dialog must be the loading
        // dialog, already dismissed.
        settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void releasedPositionIsOpenedByASeekerFromItsRecruitersJobs() throws Exception {
        login("13700009008", "数据分析师");
        // The recruiter's uid is read from the current user id string before Seeker.login switches
        // to the seeker.
        int hrUid = Integer.parseInt(CytavoApp.getCurrentUserId());
        Seeker.login("看职位的人");
        HrJobsActivity jobs = Seeker.start(HrJobsActivity.class, Seeker.intent(HrJobsActivity.class).putExtra("uid", hrUid));
        // The pull-to-refresh widget wraps a ListView, which is reached through
        // getRefreshableView.
        ListView list = ((PullToRefreshListView) jobs.findViewById(R.id.hr_jobs_pull_listview)).getRefreshableView();
        Seeker.await("jobs listed", () -> row(list, "数据分析师") != null);
        clickRow(list, "数据分析师");
        GoudaJobInfoUI detail = Seeker.start(GoudaJobInfoUI.class, Seeker.awaitStarted(GoudaJobInfoUI.class));
        Seeker.awaitText(detail.findViewById(R.id.tv_position), "数据分析师");
        // The detail shows the recruiter's company and name.
        assertEquals("星桥科技13700009008", ((TextView) detail.findViewById(R.id.tv_company)).getText().toString());
        assertEquals("测试", ((TextView) detail.findViewById(R.id.tv_hr_name)).getText().toString());
        // Idling lets pending work finish, so any error toast would have appeared before the
        // check.
        Seeker.idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addressPastedWithTrailingSpacesLosesThem() throws Exception {
        MainActivity main = login("13700009009");
        click(main, R.id.rb_position);
        main.findViewById(R.id.iv_publish).performClick();
        PubPositionActivity pub = open(ShadowDialog.getLatestDialog().findViewById(R.id.iv_quanzhi), PubPositionActivity.class);
        settle();
        EditPositionAddrActivity addr = open(pub.findViewById(R.id.ll_position_addr), EditPositionAddrActivity.class);
        TextView field = (TextView) addr.findViewById(R.id.auto_complete_tv);
        ((ClipboardManager) addr.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, "张江路100号  "));
        // The clip ends in two spaces, and pasting through the text context menu must drop them.
        field.onTextContextMenuItem(android.R.id.paste);
        assertEquals("张江路100号", field.getText().toString());
    }

    /** Opens the editor of a released part-time position paid 150 a day. */
    private static PubPositionActivity editReleasedPartTimePosition(String phone) throws Exception {
        MainActivity main = login(phone);
        // Loaded before the position tab opens, so the first fetch lists it. The escaped quotes
        // make partTime a JSON string whose text is itself JSON: the Java literal yields \" inside
        // the JSON, so the field holds [{"DAY":5,"TIME":0}].
        StubServerRunner.server().load("{\"positions\": [{\"jobSeq\": 99200, \"jid\": \"pt1\", \"hrUid\": "
                + CytavoApp.getCurrentUserId() + ", \"kind\": 4, \"validity\": 60, \"name\": \"周末在线客服\","
                + " \"status\": \"released\", \"postDate\": \"" + LocalDate.now() + "\", \"partTimeProfession\": \"3\","
                + " \"partTimeSalary\": 150, \"partTimeSalaryUnit\": 2, \"partTime\": \"[{\\\"DAY\\\":5,\\\"TIME\\\":0}]\","
                + " \"partTimeSalarySettling\": 1, \"partTimeSalarySettlingName\": \"日结\", \"intro\": \"周末在线解答顾客的问题\","
                + " \"cityName\": \"上海\", \"workingAddr\": \"张江路100号\"}]}");
        click(main, R.id.rb_position);
        // The editor opens from the row's tv_edit button on page 0.
        PubPositionActivity pub = open(row(positionPage(main, 0), "周末在线客服").findViewById(R.id.tv_edit), PubPositionActivity.class);
        settle();
        return pub;
    }

    /** Writes the intro and picks the first city with an address, each on its own screen. */
    private static void fillIntroAndAddress(PubPositionActivity pub, View form, String text) throws Exception {
        // Each editor is opened from the given form view and saved with its title's right text,
        // and its result is handed back to pub. The form is the decor view for full-time and the
        // fragment view for part-time.
        EditPositionIntroActivity intro = open(form.findViewById(R.id.ll_position_intro), EditPositionIntroActivity.class);
        type(intro, R.id.et_position_intro, text);
        intro.titleRightText.performClick();
        returnResult(pub, intro);
        EditPositionAddrActivity addr = open(form.findViewById(R.id.ll_position_addr), EditPositionAddrActivity.class);
        // The first city is picked before the street address is typed.
        click(addr, R.id.ll_position_city);
        pickFirst();
        type(addr, R.id.auto_complete_tv, "张江路100号");
        addr.titleRightText.performClick();
        returnResult(pub, addr);
    }
}
