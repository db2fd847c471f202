/*
 * Exercises the candidate tab's lists as a logged-in recruiter, driving them through the
 * RecruitScreens helpers and checking results both on screen and in the server's stored rows. Each
 * test logs in with its own phone number and the position titles it needs, and gets a list
 * fragment's view from candidateList. It then clicks filters, picks options and taps row buttons,
 * calling settle after each step that starts work, before asserting. Outcomes live on the server
 * side: applicationState reads an application's state by id, and mine reads the recruiter's own
 * tables. sendInvitationWithAddress is shared by the two invitation tests and returns the address
 * it entered, for later comparison.
 */
package com.cytavo.business.candidate;

import static com.cytavo.business.LoggedInRecruiter.awaitDialog;
import static com.cytavo.business.LoggedInRecruiter.awaitStarted;
import static com.cytavo.business.LoggedInRecruiter.open;
import static com.cytavo.business.LoggedInRecruiter.start;
import static com.cytavo.business.LoggedInRecruiter.type;
import static com.cytavo.business.RecruitScreens.applicationState;
import static com.cytavo.business.RecruitScreens.candidateList;
import static com.cytavo.business.RecruitScreens.click;
import static com.cytavo.business.RecruitScreens.clickInDialog;
import static com.cytavo.business.RecruitScreens.clickRow;
import static com.cytavo.business.RecruitScreens.login;
import static com.cytavo.business.RecruitScreens.mine;
import static com.cytavo.business.RecruitScreens.pickFirst;
import static com.cytavo.business.RecruitScreens.pickText;
import static com.cytavo.business.RecruitScreens.returnResult;
import static com.cytavo.business.RecruitScreens.row;
import static com.cytavo.business.RecruitScreens.settle;
import static com.cytavo.business.RecruitScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.LoggedInRecruiter;
import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.business.candidate.activity.AutoFilterPositionListActivity;
import com.cytavo.business.candidate.activity.AutoFilterSetActivity;
import com.cytavo.business.candidate.activity.CandidateInfoWebViewActivity;
import com.cytavo.business.candidate.activity.InterviewInviteActivity;
import com.cytavo.business.candidate.fragment.AutoFilterCandidateListFragment;
import com.cytavo.business.candidate.fragment.UnDisposedCandidateListFragment;
import com.cytavo.business.pay.DjPayWidgetDialog;
import com.cytavo.business.position.activity.EditPositionAddrActivity;
import com.cytavo.stubserver.StubServerRunner;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/**
 * The candidate tab, from the launcher as a logged-in recruiter: the job seekers who applied to
 * the recruiter's positions, filtered by position, city or work years and marked interested or not
 * (one recommended by the service after paying for his contact), invited to an interview, and an
 * auto-filter set on a position.
 */
@RunWith(StubServerRunner.class)
public class CandidateTabTest {

    @Test
    public void pendingCandidatesAreFilteredByPositionAndMarked() throws Exception {
        // The two titles given to login are the ones the position filter below offers to pickText.
        MainActivity main = login("13700009101", "Java 开发", "市场专员");
        View pending = candidateList(main, UnDisposedCandidateListFragment.class).getView();
        ListView list = (ListView) pending.findViewById(R.id.listview);
        // row finds a list row by the candidate's displayed name; the assertNull checks below rely
        // on it giving null when none matches.
        assertNotNull(row(list, "李明"));
        assertNotNull(row(list, "王芳"));
        // a direct applicant: his tag, the chat and invite buttons and his contact
        assertEquals(View.VISIBLE, row(list, "李明").findViewById(R.id.tv_direct_delivery).getVisibility());
        assertEquals(View.VISIBLE, row(list, "李明").findViewById(R.id.tv_chat).getVisibility());
        // A direct applicant's phone is shown in full here, unlike the recommended candidate's
        // masked number in the paid-contact test.
        assertEquals("13900000001", ((TextView) row(list, "李明").findViewById(R.id.tv_phone)).getText().toString());

        // layout_01 opens the position filter, and settle lets its choices appear before pickText
        // picks one.
        pending.findViewById(R.id.layout_01).performClick();
        settle();
        pickText("Java 开发");
        assertNotNull(row(list, "李明"));
        // With the first position chosen, only its applicant stays listed.
        assertNull(row(list, "王芳"));
        row(list, "李明").findViewById(R.id.tv_follow).performClick();
        settle();
        // 20001 is the application behind the first row, and the follow click must store interest
        // for it.
        assertEquals("interest", applicationState(20001));

        pending.findViewById(R.id.layout_01).performClick();
        settle();
        // Switching the filter to the other position brings the second applicant back, so his row
        // exists for the unfollow click.
        pickText("市场专员");
        row(list, "王芳").findViewById(R.id.tv_unfollow).performClick();
        settle();
        // The unfollow click must store uninterest for application 20002.
        assertEquals("uninterest", applicationState(20002));
    }

    @Test
    public void pendingCandidatesAreFilteredByCityAndWorkYears() throws Exception {
        MainActivity main = login("13700009104", "Java 开发", "市场专员");
        View pending = candidateList(main, UnDisposedCandidateListFragment.class).getView();
        ListView list = (ListView) pending.findViewById(R.id.listview);
        // The first option of the layout_04 filter must still leave the first applicant listed.
        pending.findViewById(R.id.layout_04).performClick();
        settle();
        pickFirst();
        assertNotNull(row(list, "李明"));
        pending.findViewById(R.id.layout_03).performClick();
        settle();
        // The work-year option chosen here leaves the second applicant and drops the first.
        pickText("1-3年");
        assertNotNull(row(list, "王芳"));
        assertNull(row(list, "李明"));
    }

    @Test
    public void recommendedCandidateIsMarkedInterestedOnceHisContactIsPaidFor() throws Exception {
        MainActivity main = login("13700009105", "Java 开发");
        // The points are set on the stored account before paying: paying for the contact must take
        // 10 of these 30, leaving the 20 asserted at the end.
        LoggedInRecruiter.STATE.accountByName("13700009105").points = 30;
        ListView list = (ListView) candidateList(main, UnDisposedCandidateListFragment.class)
                .getView().findViewById(R.id.listview);
        View recommended = row(list, "张伟");
        assertEquals(View.VISIBLE, recommended.findViewById(R.id.tv_intelligent_recommend).getVisibility());
        // The recommended candidate's phone stays masked until his contact is paid for.
        assertEquals("139****0003", ((TextView) recommended.findViewById(R.id.tv_phone)).getText().toString());

        CandidateInfoWebViewActivity resume = open(recommended.findViewById(R.id.rl_center_content), CandidateInfoWebViewActivity.class);
        settle();
        // This candidate's resume screen hides the chat button.
        assertEquals(View.GONE, resume.findViewById(R.id.tv_chat).getVisibility());
        click(resume, R.id.tv_interest);
        // Marking interest opens the payment dialog instead of storing at once; awaitDialog is
        // given the dialog's text.
        DjPayWidgetDialog pay = (DjPayWidgetDialog) awaitDialog("查看联系方式");
        pay.findViewById(R.id.rl_pay).performClick();
        settle();
        // The state is interest only after paying, not after the interest click alone.
        assertEquals("interest", applicationState(20003));
        assertEquals(20, LoggedInRecruiter.STATE.accountByName("13700009105").points);
    }

    @Test
    public void invitationToPendingCandidateIsSent() throws Exception {
        MainActivity main = login("13700009102", "Java 开发");
        ListView list = (ListView) candidateList(main, UnDisposedCandidateListFragment.class)
                .getView().findViewById(R.id.listview);
        // The interview button opens a choice, and the plain interview entry starts the invitation
        // screen.
        row(list, "李明").findViewById(R.id.tv_interview).performClick();
        settle();
        pickText("面试通知");
        InterviewInviteActivity invite = start(InterviewInviteActivity.class, awaitStarted(InterviewInviteActivity.class));
        settle();
        sendInvitationWithAddress(invite);

        // The first stored invitation must carry the applicant id 20001 and the interviewer name
        // typed in the helper.
        JsonObject sent = mine("interviewInvites").get(0).getAsJsonObject();
        assertEquals(20001, sent.get("auid").getAsInt());
        assertEquals("王招聘", sent.get("contact").getAsString());
        // Sending the invitation also sets the application's interviewStatus to 1.
        assertEquals(1, mine("applications").get(0).getAsJsonObject().get("interviewStatus").getAsInt());
    }

    @Test
    public void interviewAddressIsKeptAfterAVideoInvitation() throws Exception {
        MainActivity main = login("13700009106", "Java 开发", "市场专员");
        ListView list = (ListView) candidateList(main, UnDisposedCandidateListFragment.class)
                .getView().findViewById(R.id.listview);
        row(list, "李明").findViewById(R.id.tv_interview).performClick();
        settle();
        pickText("面试通知");
        // The first intent is kept so the same invitation screen can be started again at the end,
        // for the same applicant.
        Intent first = awaitStarted(InterviewInviteActivity.class);
        InterviewInviteActivity invite = start(InterviewInviteActivity.class, first);
        settle();
        String address = sendInvitationWithAddress(invite);

        // a video interview has no address: the one saved for the next invitation stays
        row(list, "王芳").findViewById(R.id.tv_interview).performClick();
        settle();
        pickText("视频面试通知");
        InterviewInviteActivity video = start(InterviewInviteActivity.class, awaitStarted(InterviewInviteActivity.class));
        settle();
        // Only the date and time are confirmed for the video invitation; no address is entered.
        click(video, R.id.ll_interview_date);
        // btnOk accepts the picker dialog's preset value.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        click(video, R.id.ll_interview_time);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        click(video, R.id.tv_interview_send);
        // Two stored invitations mean the video one was sent as well as the first.
        assertEquals(2, mine("interviewInvites").size());

        // Started again from the kept intent, a new invitation must show the address entered for
        // the first one, despite the video send in between.
        InterviewInviteActivity next = start(InterviewInviteActivity.class, first);
        settle();
        assertEquals(address, ((TextView) next.findViewById(R.id.tv_interview_address)).getText().toString());
    }

    /**
     * Fills an interview invitation (an address, the first date and time, the interviewer), sends
     * it and gives the address it showed.
     */
    private static String sendInvitationWithAddress(InterviewInviteActivity invite) throws Exception {
        // The address editor is opened from the invitation, and its result is handed back with
        // returnResult, so the invitation gets the address as from a real return.
        EditPositionAddrActivity addr = open(invite.findViewById(R.id.ll_interview_address), EditPositionAddrActivity.class);
        click(addr, R.id.ll_position_city);
        // pickFirst takes the first city offered.
        pickFirst();
        type(addr, R.id.auto_complete_tv, "张江路100号");
        // The title's right text saves the address.
        addr.titleRightText.performClick();
        returnResult(invite, addr);
        // Read after returnResult, the first point at which the invitation can show the new
        // address.
        String address = ((TextView) invite.findViewById(R.id.tv_interview_address)).getText().toString();
        click(invite, R.id.ll_interview_date);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        click(invite, R.id.ll_interview_time);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        type(invite, R.id.et_interviewer_name, "王招聘");
        type(invite, R.id.et_interviewer_phone, "13700000000");
        click(invite, R.id.tv_interview_send);
        return address;
    }

    @Test
    public void degreeFilterSetOnPositionFiltersApplicantsBelowIt() throws Exception {
        MainActivity main = login("13700009103", "Java 架构师");
        // Clicking the title must show the mask over the main screen, where the auto-filter entry
        // is chosen.
        click(main, R.id.tv_title);
        assertEquals(View.VISIBLE, main.maskView.getVisibility());
        click(main, R.id.tv_auto_filter);
        View filtered = candidateList(main, AutoFilterCandidateListFragment.class).getView();
        AutoFilterPositionListActivity positions = open(filtered.findViewById(R.id.ll_top_tips), AutoFilterPositionListActivity.class);
        settle();
        clickRow((ListView) positions.findViewById(R.id.listview), "Java 架构师");
        AutoFilterSetActivity setting = start(AutoFilterSetActivity.class, awaitStarted(AutoFilterSetActivity.class));
        settle();
        // Tapping the degree bar turns on the degree rule of this position's filter.
        tap(setting.findViewById(R.id.slb_degree));
        setting.titleRightText.performClick();
        settle();
        // Saving asks for confirmation, and the position is checked only after it is confirmed.
        clickInDialog("确定");

        // degreeIsCheck 1 means the rule is stored on the position, and application 20001 must
        // then be in state filter.
        assertEquals(1, mine("positions").get(0).getAsJsonObject().get("degreeIsCheck").getAsInt());
        assertEquals("filter", applicationState(20001));
    }
}
