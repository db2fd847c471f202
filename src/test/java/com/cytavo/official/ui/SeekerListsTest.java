/*
 * Drives the job seeker's list screens under StubServerRunner. Each test logs in a seeker, seeds
 * rows with add, starts an activity with start and intent, and waits on list text with await or
 * awaitText. It then taps a row or button and checks either the rows read back through rows or the
 * activity awaited with awaitStarted. The private helpers build a released full-time position,
 * click an adapter row as a user would, and gather the text of every adapter row. Ids come from
 * the shared STATE counters through nextId.
 */
package com.cytavo.official.ui;

import static com.cytavo.official.ui.Seeker.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cytavo.business.R;
import com.cytavo.stubserver.Account;
import com.cytavo.stubserver.SeekerJobApi;
import com.cytavo.stubserver.StubServerRunner;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/**
 * The other version's job-seeker lists against the server stand-in: the full-time job filter,
 * an invitation received, the interview invitation of an application and the career talks signed
 * up for.
 */
@RunWith(StubServerRunner.class)
public class SeekerListsTest {

    /**
     * One day in milliseconds, 86,400,000; the 1000L makes the product a long, so multiples such
     * as 4 * DAY or days * DAY are computed in long as well.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /** A published full-time position of another company's recruiter; answers the position row. */
    private static JsonObject job(String corp, String name, int salaryStart, int salaryEnd) {
        // The recruiter account is named after the company and given that corpName, so the
        // position's hrUid belongs to an account of that company.
        Account hr = Seeker.account("招聘" + corp);
        hr.corpName = corp;
        // jobSeq comes from the shared counter and the jid is "sl" plus the same number, so
        // distinct counter values give distinct jids the row can be looked up by.
        int seq = STATE.nextId("jobSeq");
        // Only the name and salary range vary between calls; status, kind and city are the same
        // for every position built here.
        add("positions", "{\"jobSeq\": " + seq + ", \"jid\": \"sl" + seq + "\", \"hrUid\": " + hr.uid
                + ", \"name\": \"" + name + "\", \"status\": \"released\", \"kind\": 1, \"city\": \"2\", \"cityName\": \"上海\", "
                + "\"fullTimeSalaryStart\": " + salaryStart + ", \"fullTimeSalaryEnd\": " + salaryEnd + "}");
        // The stored row is read back by jid, so the caller gets a JsonObject with the jid, jobSeq
        // and hrUid fields later tests read.
        return rows("positions", "jid", "sl" + seq).get(0);
    }

    /**
     * Builds the row view from the adapter and hands it, with its position and item id, to
     * performItemClick, so the list's item listener runs even for a row never laid out on screen.
     */
    private static void tapRow(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
    }

    /** What all the rows of a list show, scrolled through. */
    private static String rowsText(ListView list) {
        // Asks the adapter for every row instead of reading child views, so rows outside the
        // visible area count too; a null view adds nothing, and an empty adapter gives an empty
        // string.
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            all.append(row == null ? "" : text(row));
        }
        return all.toString();
    }

    @Test
    public void fullTimeFilterBySalaryListsOnlyMatchingJobs() throws Exception {
        Seeker.login("筛薪资的人");
        // Ranges 11000 to 14000 and 3000 to 4000: only the first falls inside the 10K-15K choice
        // picked below.
        job("长风证券", "行业研究员", 11000, 14000);
        job("小满奶茶", "门店店员", 3000, 4000);
        PositionfilterUI filter = start(PositionfilterUI.class, intent(PositionfilterUI.class));
        ListView list = ((PullToRefreshListView) filter.findViewById(R.id.praListView)).getRefreshableView();
        // Both jobs must be listed before filtering, otherwise the later absence of the second job
        // would prove nothing.
        await("both jobs listed", () -> rowsText(list).contains("门店店员") && rowsText(list).contains("行业研究员"));

        // The salary layout opens a dialog; ShadowDialog.getLatestDialog returns the one just
        // shown.
        filter.findViewById(R.id.ll_saleryLayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView salaries = (ListView) dialog.findViewById(R.id.singledict_lv);
        // The loop has no upper bound, so it relies on the dialog offering a 10K-15K row.
        int row = 0;
        while (!text(salaries.getAdapter().getView(row, null, salaries)).contains("10K-15K")) {
            row++;
        }
        tapRow(salaries, row);

        // Success needs both halves: the matching job still listed and the other job gone.
        await("only the matching job", () -> rowsText(list).contains("行业研究员") && !rowsText(list).contains("门店店员"));
    }

    @Test
    public void careerTalkInvitationIsListedReadAndAccepted() throws Exception {
        Seeker me = Seeker.login("被邀请的学生");
        // The company id from CompanyPagesTest.company becomes the talk's corpId.
        int corpId = CompanyPagesTest.company("澄江航运");
        int talk = STATE.nextId("careerTalk");
        // The talk begins four days ahead and ends 7,200,000 ms later, which is two hours.
        long begin = System.currentTimeMillis() + 4 * DAY;
        add("careerTalks", "{\"id\": " + talk + ", \"corpId\": " + corpId + ", \"title\": \"澄江航运校园宣讲会\", "
                + "\"schoolName\": \"大连海事大学\", \"place\": \"报告厅\", \"beginTime\": " + begin + ", \"endTime\": "
                + (begin + 7200000) + "}");
        // SeekerJobApi.invite returns the invitation id, which is how the test later finds this
        // invitation's row.
        int id = SeekerJobApi.invite(StubServerRunner.server(), corpId - 70000, me.account.uid, SeekerJobApi.INVITE_TALK, talk);
        Intent intent = intent(InviteActivity.class);
        intent.putExtra("currentType", 1);
        InviteActivity invites = start(InviteActivity.class, intent);
        ListView list = ((PullToRefreshListView) invites.findViewById(R.id.invite_talk_listview)).getRefreshableView();
        awaitText(list, "澄江航运校园宣讲会");

        // In a ListView, header views take the first positions, so getHeaderViewsCount is the
        // position of the first data row; a null view and id 0 are passed as the listener's other
        // arguments.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        // The intent awaited from the list click is passed to start, so the detail screen is
        // launched with the extras the list put on it.
        CampusDetailUI detail = start(CampusDetailUI.class, awaitStarted(CampusDetailUI.class));
        awaitText(detail.findViewById(R.id.tv_title), "澄江航运校园宣讲会");
        // The read flag is awaited before tapping accept, so marking read on opening and accepting
        // are checked as separate steps.
        await("read", () -> rows("seekerInvitations", "id", id).get(0).get("read").getAsBoolean());
        detail.findViewById(R.id.layout_bottom_invite).performClick();

        awaitStarted(CareerTalkRegistrationUI.class);
        // Once the registration screen has started, isAccept is expected to be 1 already, so it is
        // checked once without await.
        assertEquals(1, rows("seekerInvitations", "id", id).get(0).get("isAccept").getAsInt());
    }

    @Test
    public void interviewInvitationIsAcceptedFromTheFeedbackDetail() throws Exception {
        Seeker me = Seeker.login("等面试的人");
        JsonObject p = job("鹿鸣影业", "剧本统筹", 9000, 12000);
        int applicationId = STATE.nextId("application");
        // The apply action and the application share applicationId and the position's hrUid and
        // jobSeq, which ties this seeker's application to the position.
        add("jobActions", "{\"uid\": " + me.account.uid + ", \"jid\": \"" + p.get("jid").getAsString()
                + "\", \"action\": \"apply\", \"applicationId\": " + applicationId + ", \"time\": 1700000000000}");
        add("applications", "{\"id\": " + applicationId + ", \"seekerUid\": " + me.account.uid + ", \"hrUid\": "
                + p.get("hrUid").getAsInt() + ", \"jobSeq\": " + p.get("jobSeq").getAsInt()
                + ", \"jobTitle\": \"剧本统筹\", \"state\": \"interest\", \"time\": 1700000000000}");
        // day(3) gives the interview date three days after today in yyyy-MM-dd.
        int inviteId = STATE.nextId("interview");
        // as the recruiter's interview invitation is stored
        add("interviewInvites", "{\"id\": " + inviteId + ", \"hrUid\": " + p.get("hrUid").getAsInt() + ", \"auid\": "
                + me.account.uid + ", \"jobSeq\": " + p.get("jobSeq").getAsInt() + ", \"day\": \"" + day(3)
                + "\", \"time\": \"10:00\", \"address\": \"朝阳区影视基地2号楼\", \"contact\": \"周女士\", \"replied\": false}");
        ApplyBackListActivity applies = start(ApplyBackListActivity.class, intent(ApplyBackListActivity.class));
        ListView list = ((PullToRefreshListView) applies.findViewById(R.id.replayback_listview)).getRefreshableView();
        awaitText(list, "剧本统筹");

        // Opens the first data row, the application, past any header views.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        ApplyBackDetailActivity detail = start(ApplyBackDetailActivity.class, awaitStarted(ApplyBackDetailActivity.class));
        awaitText(detail.findViewById(R.id.interview_detail_place), "朝阳区影视基地2号楼");
        assertTrue(text(detail.findViewById(R.id.interview_detail_hrname)).contains("通知你参加面试"));
        detail.findViewById(R.id.interview_detail_accept).performClick();

        // Only the presence of the accepted key is checked, not its value.
        await("accepted", () -> rows("interviewInvites", "id", inviteId).get(0).has("accepted"));
        // After accepting, the detail is expected to show the accepted-or-ignored view.
        await("shown as accepted", () -> detail.findViewById(R.id.btn_interview_accepted_or_ignored).getVisibility() == View.VISIBLE);
    }

    @Test
    public void careerTalksSignedUpForAreListed() throws Exception {
        Seeker me = Seeker.login("报名宣讲会的学生");
        int id = STATE.nextId("careerTalk");
        long begin = System.currentTimeMillis() + 5 * DAY;
        add("careerTalks", "{\"id\": " + id + ", \"corpId\": " + CompanyPagesTest.company("远山建筑")
                + ", \"title\": \"远山建筑2027宣讲会\", \"schoolName\": \"同济大学\", \"place\": \"大礼堂\", \"beginTime\": "
                + begin + ", \"endTime\": " + (begin + 7200000) + "}");
        // The signup row links the talk id, as scheduleId, to this seeker's uid and phone; the
        // signed-up list is expected to show the talk from it.
        add("talkSignups", "{\"scheduleId\": " + id + ", \"uid\": " + me.account.uid + ", \"mobileNumber\": \""
                + me.account.phone + "\"}");
        Intent intent = intent(CustomSubcribedActivity.class);
        // The type extra is the value CustomSubcribedActivity is started with for this list.
        intent.putExtra("type", "xuanjianghui_sign");
        CustomSubcribedActivity signedUp = start(CustomSubcribedActivity.class, intent);
        ListView list = ((PullToRefreshListView) signedUp.findViewById(R.id.listView)).getRefreshableView();
        awaitText(list, "远山建筑2027宣讲会");

        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        // The detail intent carries the talk id as school_id; 0 is the default, so a missing extra
        // fails the assertion.
        assertEquals(id, awaitStarted(CampusDetailUI.class).getIntExtra("school_id", 0));
    }

    /** The day a number of days from today, as the interview form writes it. */
    private static String day(int days) {
        // Adds days * DAY to the current time and formats it in the default time zone; a new
        // SimpleDateFormat is made on each call.
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + days * DAY));
    }
}
