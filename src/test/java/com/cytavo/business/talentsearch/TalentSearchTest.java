package com.cytavo.business.talentsearch;

import static com.cytavo.business.LoggedInRecruiter.open;
import static com.cytavo.business.RecruitScreens.click;
import static com.cytavo.business.RecruitScreens.findText;
import static com.cytavo.business.RecruitScreens.login;
import static com.cytavo.business.RecruitScreens.mine;
import static com.cytavo.business.RecruitScreens.row;
import static com.cytavo.business.RecruitScreens.settle;
import static com.cytavo.business.RecruitScreens.tabFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.business.talentsearch.activity.SearchActivity;
import com.cytavo.business.talentsearch.activity.TalentInfoWebViewActivity;
import com.cytavo.business.talentsearch.fragment.TabTalentSearchFragment;
import com.cytavo.business.talentsearch.fragment.TalentSearchFragment;
import com.cytavo.stubserver.StubServerRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The talent search tab, from the launcher as a logged-in recruiter: hot keywords, a search by
 * keyword, a talent opened and favoured, and the search kept in the history.
 */
@RunWith(StubServerRunner.class)
public class TalentSearchTest {

    @Test
    public void talentFoundByKeywordIsFavouredAndTheSearchIsKept() throws Exception {
        MainActivity main = login("13700009201");
        click(main, R.id.rb_search_talent);
        View tab = tabFragment(main, TabTalentSearchFragment.class).getView();
        assertNotNull(findText(tab.findViewById(R.id.tagview), "机械工程师"));

        SearchActivity search = open(tab.findViewById(R.id.tv_talent_search), SearchActivity.class);
        settle();
        EditText input = (EditText) search.findViewById(R.id.search_content);
        input.setText("Java");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        TalentSearchFragment results = (TalentSearchFragment) search.getSupportFragmentManager().getFragments().get(0);
        View found = row((ListView) results.getView().findViewById(R.id.listview), "李明");
        assertNotNull(found);

        TalentInfoWebViewActivity talent = open(found.findViewById(R.id.rl_center_content), TalentInfoWebViewActivity.class);
        talent.findViewById(R.id.iv_interested).performClick();
        settle();
        assertEquals(20001, mine("favoriteTalents").get(0).getAsJsonObject().get("uid").getAsInt());

        search.finish();
        click(main, R.id.rb_me);
        click(main, R.id.rb_search_talent);
        assertNotNull(findText(tabFragment(main, TabTalentSearchFragment.class).getView().findViewById(R.id.ll_search_history), "Java"));
    }
}
