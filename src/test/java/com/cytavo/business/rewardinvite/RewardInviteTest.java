/*
 * Walks one reward invitation from the Me tab's introduction screen through job choice, student
 * conditions, a text message and a package, pays for it with points, and checks that the
 * statistics screen lists the job. The job is chosen through a start-for-result relayed by hand:
 * the request intent is taken from the writing screen, the picker is started from it, and the
 * picker's result intent is fed back with receiveResult. awaitItems unwraps a
 * HeaderViewListAdapter, so header and footer rows do not count as items.
 */
package com.cytavo.business.rewardinvite;

import static com.cytavo.business.LoggedInRecruiter.STATE;
import static com.cytavo.business.LoggedInRecruiter.await;
import static com.cytavo.business.LoggedInRecruiter.awaitDialog;
import static com.cytavo.business.LoggedInRecruiter.awaitStarted;
import static com.cytavo.business.LoggedInRecruiter.idle;
import static com.cytavo.business.LoggedInRecruiter.open;
import static com.cytavo.business.LoggedInRecruiter.start;
import static com.cytavo.business.LoggedInRecruiter.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.cytavo.business.LoggedInRecruiter;
import com.cytavo.business.R;
import com.cytavo.business.pay.DjPayWidgetDialog;
import com.cytavo.business.rewardinvite.activity.ChoiceInvitePositionActivity;
import com.cytavo.business.rewardinvite.activity.InviteInfoRecordTextActivity;
import com.cytavo.business.rewardinvite.activity.InviteInfoTextActivity;
import com.cytavo.business.rewardinvite.activity.InviteSuccessActivity;
import com.cytavo.business.rewardinvite.activity.RewardHomePageActivity;
import com.cytavo.business.rewardinvite.activity.SelectPackageActivity;
import com.cytavo.business.rewardinvite.activity.UnRewardHomePageActivity;
import com.cytavo.business.rewardinvite.activity.WriteInviteInfoActivity;
import com.cytavo.stubserver.StubServerRunner;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/**
 * A reward invitation created through its steps from the Me tab, paid with points, and then
 * shown in the invitation statistics.
 */
@RunWith(StubServerRunner.class)
public class RewardInviteTest {

    @Test
    public void createARewardInvitationAndSeeItInTheStatistics() throws Exception {
        LoggedInRecruiter hr = LoggedInRecruiter.login("13800000701", 200, true);
        // 700000 plus the uid gives this account's seeded position its own jobSeq and jid; it is
        // the only released position seeded, so the picker should list just it.
        int jobSeq = 700000 + hr.account.uid;
        STATE.load("{\"positions\": [{\"hrUid\": " + hr.account.uid + ", \"jobSeq\": " + jobSeq + ", \"jid\": \"j"
                + jobSeq + "\", \"name\": \"Java 实习\", \"status\": \"released\", \"kind\": 3, \"city\": \"1\", \"cityName\": \"上海\"}]}");

        UnRewardHomePageActivity intro = hr.openFromMe(R.id.rl_reward_invitation, UnRewardHomePageActivity.class);
        WriteInviteInfoActivity write = open(intro.findViewById(R.id.tv_invite), WriteInviteInfoActivity.class);

        // the job: picked in the list of released jobs, handed back as the result
        write.findViewById(R.id.choiceInvitePoSition).performClick();
        // Robolectric records an activity started for result instead of launching it; the same
        // intent starts the picker and identifies the request when the result is delivered.
        Intent pick = shadowOf(write).getNextStartedActivityForResult().intent;
        ChoiceInvitePositionActivity jobs = start(ChoiceInvitePositionActivity.class, pick);
        AdapterView<?> list = (AdapterView<?>) jobs.findViewById(R.id.listview);
        awaitItems(list, 1);
        // A null view is passed, so the picker's item handling must rely on the position alone.
        list.performItemClick(null, 0, 0);
        // Delivers the picker's result to the writing screen as RESULT_OK, which fills in the
        // chosen job.
        shadowOf(write).receiveResult(pick, Activity.RESULT_OK, shadowOf(jobs).getResultIntent());
        assertEquals("Java 实习", ((TextView) write.findViewById(R.id.position_text)).getText().toString());

        // an internship invites students: those who graduate this year
        final android.view.View students = write.findViewById(R.id.student_reqLinearlayout1);
        await("the students' conditions", new Callable<Boolean>() {
            public Boolean call() {
                return students.getVisibility() == android.view.View.VISIBLE;
            }
        });
        write.findViewById(R.id.graduateYear).performClick();
        // Letting the main looper run idle lets the year dialog show before it is fetched.
        idle();
        Dialog years = ShadowDialog.getLatestDialog();
        ((AdapterView<?>) years.findViewById(R.id.singledict_lv)).performItemClick(null, 0, 0);
        years.findViewById(R.id.dictdialog_right_tv).performClick();

        // The next button leads to the recording screen; its text option opens the screen where
        // the message is typed.
        InviteInfoRecordTextActivity voice = open(write.findViewById(R.id.invite_info_nextBtn_layout),
                InviteInfoRecordTextActivity.class);
        InviteInfoTextActivity text = open(voice.findViewById(R.id.txt_answer), InviteInfoTextActivity.class);
        type(text, R.id.invite_info_text, "欢迎应届生加入");
        SelectPackageActivity packages = open(text.findViewById(R.id.invite_reward_btn), SelectPackageActivity.class);
        final TextView reached = (TextView) packages.findViewById(R.id.candidatesCount);
        // A non-empty, non-zero count of reached students shows the package screen has loaded
        // before paying.
        await("students reached", new Callable<Boolean>() {
            public Boolean call() {
                return reached.length() > 0 && !"0".equals(reached.getText().toString());
            }
        });

        // 500 invitations, paid with 50 of the 200 points
        packages.findViewById(R.id.invitePay).performClick();
        DjPayWidgetDialog pay = (DjPayWidgetDialog) awaitDialog("悬赏邀约500人");
        // The pay dialog is expected to default to paying with points.
        assertEquals("积分支付", ((TextView) pay.findViewById(R.id.tv_pay_type_name)).getText().toString());
        pay.findViewById(R.id.rl_pay).performClick();
        start(InviteSuccessActivity.class, awaitStarted(InviteSuccessActivity.class));
        // 200 minus 50 leaves 150 once the success screen has started.
        assertEquals(150, hr.account.points);

        // The same Me entry is now expected to open the statistics screen rather than the
        // introduction.
        RewardHomePageActivity statistics = hr.openFromMe(R.id.rl_reward_invitation, RewardHomePageActivity.class);
        AdapterView<?> rows = (AdapterView<?>) statistics.findViewById(R.id.listview);
        awaitItems(rows, 1);
        TextView job = (TextView) rows.getAdapter().getView(0, null, (ViewGroup) rows).findViewById(R.id.position);
        assertEquals("Java 实习", job.getText().toString());
    }

    private static void awaitItems(final AdapterView<?> list, final int count) throws Exception {
        await(count + " items listed", new Callable<Boolean>() {
            public Boolean call() {
                Adapter items = list.getAdapter() instanceof HeaderViewListAdapter
                        ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
                // At least count items, not exactly count, so a list that has already grown past
                // it still passes.
                return items != null && items.getCount() >= count;
            }
        });
    }
}
