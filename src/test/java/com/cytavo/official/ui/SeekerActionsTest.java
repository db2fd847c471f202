/*
 * Checks the job seeker's answers on detail screens. Each test signs in a Seeker and inserts
 * positions, invitations or strategies into the server's STATE tables, using ids from
 * STATE.nextId. It then opens the screen with the extras the list screens would pass and clicks an
 * answer. Results are awaited, because the screens reach the server asynchronously. Rows are
 * looked up by the id the test inserted, so data left by other tests cannot match.
 */
package com.cytavo.official.ui;

import static com.cytavo.official.ui.Seeker.*;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cytavo.business.R;
import com.cytavo.stubserver.Account;
import com.cytavo.stubserver.StubServerRunner;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The job seeker's answers on the other version's detail screens against the server stand-in:
 * accepting a job invitation and collecting a company's job-hunting strategy.
 */
@RunWith(StubServerRunner.class)
public class SeekerActionsTest {

    @Test
    public void jobInvitationIsReadAndAcceptedFromTheJobDetail() throws Exception {
        Seeker me = Seeker.login("收到职位邀请的人");
        Account hr = Seeker.account("招聘青禾咨询");
        hr.corpName = "青禾咨询";
        int seq = STATE.nextId("jobSeq");
        // The jid is built from a fresh sequence number, so it is unique across runs in the shared
        // state.
        String jid = "sa" + seq;
        add("positions", "{\"jobSeq\": " + seq + ", \"jid\": \"" + jid + "\", \"hrUid\": " + hr.uid
                + ", \"name\": \"咨询助理\", \"status\": \"released\", \"kind\": 1, \"city\": \"2\", \"cityName\": \"上海\", "
                + "\"fullTimeSalaryStart\": 8000, \"fullTimeSalaryEnd\": 10000}");
        int id = STATE.nextId("seekerInvitation");
        // The invitation starts unread and not accepted, so both changes below come from the
        // screen.
        add("seekerInvitations", "{\"id\": " + id + ", \"uid\": " + me.account.uid + ", \"type\": 2, \"hrUid\": " + hr.uid
                + ", \"jid\": \"" + jid + "\", \"isAccept\": 0, \"read\": false, \"time\": 1700000000000}");
        // the extras the detail reads for an invitation of the job list (InvitePositionFragment)
        Intent intent = intent(GoudaJobInfoUI.class);
        intent.putExtra(GoudaJobInfoUI.JID_KEY, jid);
        intent.putExtra("invitationId", id);
        intent.putExtra("invitation_status", 0);
        intent.putExtra("whichActivity", "InvitePositionFragment");
        GoudaJobInfoUI detail = start(GoudaJobInfoUI.class, intent);
        View answers = detail.findViewById(R.id.rl_gouda_detail_buttons_invite);
        // The answer buttons appear only once the detail has loaded the invitation.
        await("invitation buttons shown", () -> answers.getVisibility() == View.VISIBLE);
        // Opening the detail alone must mark the invitation read on the server.
        await("read", () -> rows("seekerInvitations", "id", id).get(0).get("read").getAsBoolean());

        detail.findViewById(R.id.btn_invite_accept).performClick();

        await("accepted", () -> rows("seekerInvitations", "id", id).get(0).get("isAccept").getAsInt() == 1);
        // After accepting, the grey answered block replaces the buttons.
        await("shown as answered", () -> detail.findViewById(R.id.rl_gouda_detail_buttons_invite_gray).getVisibility() == View.VISIBLE);
    }

    @Test
    public void strategyIsCollectedFromItsDetail() throws Exception {
        Seeker me = Seeker.login("收藏攻略的人");
        // CompanyPagesTest.company returns the id of a company that the strategy can be filed
        // under.
        int corpId = CompanyPagesTest.company("岭南制药");
        int topicId = STATE.nextId("topic");
        add("strategies", "{\"topicId\": " + topicId + ", \"corpId\": " + corpId
                + ", \"title\": \"岭南制药面试攻略\", \"contents\": \"群面之后还有单面\", \"createTime\": 1700000000000}");
        Intent intent = intent(CompanyStrategyActivity.class);
        // Put as a long, not an int. Intent extras are typed, and the value must match the getter
        // used to read it.
        intent.putExtra("corpId", (long) corpId);
        CompanyStrategyActivity list = start(CompanyStrategyActivity.class, intent);
        // The pull-to-refresh widget wraps the ListView that holds the rows.
        ListView strategies = ((PullToRefreshListView) list.findViewById(R.id.attention_company_lv)).getRefreshableView();
        awaitText(strategies, "岭南制药面试攻略");
        strategies.performItemClick(strategies.getChildAt(1), 1, 0); // the first row, below the loading row
        StrategyDetailsUI detail = start(StrategyDetailsUI.class, awaitStarted(StrategyDetailsUI.class));
        // The strategy's contents must reach the detail's list before collecting.
        awaitText(detail.findViewById(R.id.listComments), "群面之后还有单面");

        detail.findViewById(R.id.oldPare).performClick();

        // Exactly one favourite for this uid, and it must point at this topic.
        await("collected", () -> rows("strategyFavs", "uid", me.account.uid).size() == 1
                && rows("strategyFavs", "uid", me.account.uid).get(0).get("topicId").getAsInt() == topicId);
    }

    @Test
    public void jobDetailGivenAnotherInvitationMarksThatOneRead() throws Exception {
        Seeker me = Seeker.login("收到两个职位邀请的人");
        Account hr = Seeker.account("招聘北辰咨询");
        int[] ids = new int[2];
        Intent[] intents = new Intent[2];
        // Two positions, each with its own invitation and an Intent carrying the extras for it.
        for (int i = 0; i < 2; i++) {
            int seq = STATE.nextId("jobSeq");
            add("positions", "{\"jobSeq\": " + seq + ", \"jid\": \"sn" + seq + "\", \"hrUid\": " + hr.uid
                    + ", \"name\": \"咨询助理\", \"status\": \"released\", \"kind\": 1, \"city\": \"2\", \"cityName\": \"上海\"}");
            ids[i] = STATE.nextId("seekerInvitation");
            add("seekerInvitations", "{\"id\": " + ids[i] + ", \"uid\": " + me.account.uid + ", \"type\": 2, \"hrUid\": " + hr.uid
                    + ", \"jid\": \"sn" + seq + "\", \"isAccept\": 0, \"read\": false, \"time\": 1700000000000}");
            intents[i] = intent(GoudaJobInfoUI.class);
            intents[i].putExtra(GoudaJobInfoUI.JID_KEY, "sn" + seq);
            intents[i].putExtra("invitationId", ids[i]);
            intents[i].putExtra("whichActivity", "InvitePositionFragment");
        }
        // Keeps the controller instead of a bare activity, so a later Intent can be delivered to
        // this same instance.
        ActivityController<GoudaJobInfoUI> detail = Robolectric.buildActivity(GoudaJobInfoUI.class, intents[0]).setup();
        await("first read", () -> rows("seekerInvitations", "id", ids[0]).get(0).get("read").getAsBoolean());

        // the open detail is handed the second invitation
        detail.newIntent(intents[1]);

        await("second read", () -> rows("seekerInvitations", "id", ids[1]).get(0).get("read").getAsBoolean());
        // Ends the activity's lifecycle once the checks pass.
        detail.pause().stop().destroy();
    }
}
