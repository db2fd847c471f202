package com.cytavo.business.candidate;

import static com.cytavo.business.RecruitScreens.pickText;
import static com.cytavo.business.RecruitScreens.publish;
import static com.cytavo.business.RecruitScreens.row;
import static com.cytavo.business.RecruitScreens.mine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.business.RecruiterSession;
import com.cytavo.business.candidate.fragment.CandidateFragment;
import com.cytavo.business.candidate.fragment.UnDisposedCandidateListFragment;
import com.cytavo.stubserver.StubServerRunner;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The candidate tab: the job seekers who applied to the recruiter's positions, filtered by
 * position and marked interested or not.
 */
@RunWith(StubServerRunner.class)
public class CandidateListTest {

    @Test
    public void pendingCandidatesAreFilteredByPositionAndMarked() {
        RecruiterSession.loginVerifiedRecruiter();
        publish("Java 开发");
        publish("市场专员");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecruiterSession.settle();
        UnDisposedCandidateListFragment pending = child(main, UnDisposedCandidateListFragment.class);
        ListView list = (ListView) pending.getView().findViewById(R.id.listview);
        assertNotNull(row(list, "李明"));
        assertNotNull(row(list, "王芳"));

        pending.getView().findViewById(R.id.layout_01).performClick();
        RecruiterSession.settle();
        pickText("Java 开发");
        assertNotNull(row(list, "李明"));
        assertNull(row(list, "王芳"));
        row(list, "李明").findViewById(R.id.tv_follow).performClick();
        RecruiterSession.settle();
        assertEquals("interest", state(20001));

        pending.getView().findViewById(R.id.layout_01).performClick();
        RecruiterSession.settle();
        pickText("市场专员");
        row(list, "王芳").findViewById(R.id.tv_unfollow).performClick();
        RecruiterSession.settle();
        assertEquals("uninterest", state(20002));
    }

    static <T extends Fragment> T child(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CandidateFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(c)) {
                        return type.cast(c);
                    }
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The state of the seeker's application to this recruiter's positions. */
    static String state(int seekerUid) {
        String found = null;
        for (JsonElement e : mine("applications")) {
            if (e.getAsJsonObject().get("seekerUid").getAsInt() == seekerUid) {
                found = e.getAsJsonObject().get("state").getAsString();
            }
        }
        return found;
    }
}
