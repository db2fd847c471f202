package com.cytavo.business.talentsearch;

import static com.cytavo.business.RecruitScreens.findText;
import static com.cytavo.business.RecruitScreens.mine;
import static com.cytavo.business.RecruitScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.business.RecruiterSession;
import com.cytavo.business.talentsearch.activity.SearchActivity;
import com.cytavo.business.talentsearch.activity.TalentInfoWebViewActivity;
import com.cytavo.business.talentsearch.fragment.TabTalentSearchFragment;
import com.cytavo.business.talentsearch.fragment.TalentSearchFragment;
import com.cytavo.stubserver.StubServerRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The talent search tab: hot keywords, a search by keyword, a talent opened and favoured, and the
 * search kept in the history.
 */
@RunWith(StubServerRunner.class)
public class TalentSearchTest {

    @Test
    public void talentFoundByKeywordIsFavouredAndTheSearchIsKept() {
        RecruiterSession.loginVerifiedRecruiter();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.rb_search_talent).performClick();
        RecruiterSession.settle();
        View tab = fragment(main, TabTalentSearchFragment.class).getView();
        assertNotNull(findText(tab.findViewById(R.id.tagview), "机械工程师"));

        tab.findViewById(R.id.tv_talent_search).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        RecruiterSession.settle();
        EditText input = (EditText) search.findViewById(R.id.search_content);
        input.setText("Java");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecruiterSession.settle();
        TalentSearchFragment results = (TalentSearchFragment) search.getSupportFragmentManager().getFragments().get(0);
        ListView list = (ListView) results.getView().findViewById(R.id.listview);
        View found = row(list, "李明");
        assertNotNull(found);

        found.findViewById(R.id.rl_center_content).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        TalentInfoWebViewActivity talent = Robolectric.buildActivity(TalentInfoWebViewActivity.class, detail).setup().get();
        talent.findViewById(R.id.iv_interested).performClick();
        RecruiterSession.settle();
        assertEquals(20001, mine("favoriteTalents").get(0).getAsJsonObject().get("uid").getAsInt());

        controller.pause().resume();
        RecruiterSession.settle();
        assertNotNull(findText(tab.findViewById(R.id.ll_search_history), "Java"));
    }

    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
