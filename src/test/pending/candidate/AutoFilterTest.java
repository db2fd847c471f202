package com.cytavo.business.candidate;

import static com.cytavo.business.RecruitScreens.mine;
import static com.cytavo.business.RecruitScreens.clickInDialog;
import static com.cytavo.business.RecruitScreens.clickRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.cytavo.business.R;
import com.cytavo.business.RecruiterSession;
import com.cytavo.business.candidate.activity.AutoFilterPositionListActivity;
import com.cytavo.business.candidate.activity.AutoFilterSetActivity;
import com.cytavo.business.position.api.PositionApi;
import com.cytavo.business.position.bean.request.PublishJobRequestBean;
import com.cytavo.stubserver.StubServerRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * An auto-filter on a position's degree moves the applicants below it off the pending list.
 */
@RunWith(StubServerRunner.class)
public class AutoFilterTest {

    @Test
    public void degreeFilterSetOnPositionFiltersApplicantsBelowIt() {
        RecruiterSession.loginVerifiedRecruiter();
        Context context = RuntimeEnvironment.getApplication();
        PublishJobRequestBean job = new PublishJobRequestBean();
        job.kind = 1;
        job.name = "Java 架构师";
        job.degree = 3;
        job.degreeName = "硕士";
        RecruiterSession.call(r -> PositionApi.submitJob(context, job, r));

        AutoFilterPositionListActivity positions = Robolectric.buildActivity(AutoFilterPositionListActivity.class,
                new Intent(context, AutoFilterPositionListActivity.class)).setup().get();
        RecruiterSession.settle();
        clickRow((ListView) positions.findViewById(R.id.listview), "Java 架构师");
        Intent open = shadowOf(positions).getNextStartedActivityForResult().intent;
        AutoFilterSetActivity setting = Robolectric.buildActivity(AutoFilterSetActivity.class, open).setup().get();
        RecruiterSession.settle();
        tap(setting.findViewById(R.id.slb_degree));
        setting.titleRightText.performClick();
        RecruiterSession.settle();
        clickInDialog("确定");

        assertEquals(1, mine("positions").get(0).getAsJsonObject().get("degreeIsCheck").getAsInt());
        assertEquals("filter", CandidateListTest.state(20001));
    }

    /** A finger laid on the switch's right half and lifted. */
    static void tap(View view) {
        float x = Math.max(1, view.getWidth() * 3 / 4f);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 1, 0));
    }
}
