package com.cytavo.business.candidate;

import static com.cytavo.business.RecruitScreens.click;
import static com.cytavo.business.RecruitScreens.mine;
import static com.cytavo.business.RecruitScreens.pickFirst;
import static com.cytavo.business.RecruitScreens.pickText;
import static com.cytavo.business.RecruitScreens.publish;
import static com.cytavo.business.RecruitScreens.returnResult;
import static com.cytavo.business.RecruitScreens.row;
import static com.cytavo.business.RecruitScreens.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.business.RecruiterSession;
import com.cytavo.business.candidate.activity.InterviewInviteActivity;
import com.cytavo.business.candidate.fragment.UnDisposedCandidateListFragment;
import com.cytavo.business.position.activity.EditPositionAddrActivity;
import com.cytavo.stubserver.StubServerRunner;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * An on-site interview invitation sent to a pending candidate.
 */
@RunWith(StubServerRunner.class)
public class InterviewInviteTest {

    @Test
    public void invitationToPendingCandidateIsSent() {
        RecruiterSession.loginVerifiedRecruiter();
        publish("Java 开发");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecruiterSession.settle();
        ListView list = (ListView) CandidateListTest.child(main, UnDisposedCandidateListFragment.class)
                .getView().findViewById(R.id.listview);
        row(list, "李明").findViewById(R.id.tv_interview).performClick();
        RecruiterSession.settle();
        pickText("面试通知");
        Intent open = shadowOf(main).getNextStartedActivity();
        InterviewInviteActivity invite = Robolectric.buildActivity(InterviewInviteActivity.class, open).setup().get();
        RecruiterSession.settle();

        click(invite, R.id.ll_interview_address);
        Intent addr = shadowOf(invite).getNextStartedActivityForResult().intent;
        EditPositionAddrActivity addrScreen = Robolectric.buildActivity(EditPositionAddrActivity.class, addr).setup().get();
        click(addrScreen, R.id.ll_position_city);
        pickFirst();
        type(addrScreen, R.id.auto_complete_tv, "张江路100号");
        addrScreen.titleRightText.performClick();
        returnResult(invite, addr, addrScreen);
        click(invite, R.id.ll_interview_date);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        click(invite, R.id.ll_interview_time);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        type(invite, R.id.et_interviewer_name, "王招聘");
        type(invite, R.id.et_interviewer_phone, "13700000000");
        click(invite, R.id.tv_interview_send);

        JsonObject sent = mine("interviewInvites").get(0).getAsJsonObject();
        assertEquals(20001, sent.get("auid").getAsInt());
        assertEquals("王招聘", sent.get("contact").getAsString());
        assertEquals(1, mine("applications").get(0).getAsJsonObject().get("interviewStatus").getAsInt());
    }
}
