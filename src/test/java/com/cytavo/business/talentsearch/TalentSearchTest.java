/*
 * Drives the recruiter app's talent search tab under Robolectric with the stub server runner, each
 * test logging in with its own phone number and checking both the screens and the server's records
 * read through mine(...). The path is the same in every test: log in, switch to the search tab,
 * open SearchActivity from the search box, type a keyword and fire the keyboard's search action,
 * let replies settle, then read the first fragment of SearchActivity as the result list.
 * searchResults packs that path for the tests that only need the results, and row(...) finds a
 * result row by the talent's shown name.
 */
package com.cytavo.business.talentsearch;

import static com.cytavo.business.LoggedInRecruiter.STATE;
import static com.cytavo.business.LoggedInRecruiter.awaitToast;
import static com.cytavo.business.LoggedInRecruiter.open;
import static com.cytavo.business.RecruitScreens.click;
import static com.cytavo.business.RecruitScreens.clickInRow;
import static com.cytavo.business.RecruitScreens.findText;
import static com.cytavo.business.RecruitScreens.login;
import static com.cytavo.business.RecruitScreens.mine;
import static com.cytavo.business.RecruitScreens.pickFirst;
import static com.cytavo.business.RecruitScreens.pickText;
import static com.cytavo.business.RecruitScreens.row;
import static com.cytavo.business.RecruitScreens.settle;
import static com.cytavo.business.RecruitScreens.tabFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.business.talentsearch.activity.SearchActivity;
import com.cytavo.business.talentsearch.activity.TalentInfoWebViewActivity;
import com.cytavo.business.talentsearch.fragment.TabTalentSearchFragment;
import com.cytavo.business.talentsearch.fragment.TalentSearchFragment;
import com.cytavo.stubserver.StubServerRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/**
 * The talent search tab, from the launcher as a logged-in recruiter: hot keywords, a search by
 * keyword and city, a talent opened and favoured, the search kept in the history and made again
 * from it, and results filtered by city and degree, a locked contact shown masked with its unlock
 * button.
 */
@RunWith(StubServerRunner.class)
public class TalentSearchTest {

    @Test
    public void talentFoundByKeywordIsFavouredAndTheSearchIsKept() throws Exception {
        MainActivity main = login("13700009201");
        click(main, R.id.rb_search_talent);
        // The tab fragment's view is fetched only after the tab button is clicked, and the hot
        // keywords are looked up as text inside its tag view.
        View tab = tabFragment(main, TabTalentSearchFragment.class).getView();
        assertNotNull(findText(tab.findViewById(R.id.tagview), "机械工程师"));

        // open is given the search box and the activity class it is expected to start, and returns
        // that activity; settle then lets the hot keyword and history requests answer.
        SearchActivity search = open(tab.findViewById(R.id.tv_talent_search), SearchActivity.class);
        settle();
        EditText input = (EditText) search.findViewById(R.id.search_content);
        input.setText("Java");
        // Setting the text alone runs no search; the editor action with IME_ACTION_SEARCH is what
        // the search key on the keyboard would send.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // The results live in the first fragment of SearchActivity, and the cast holds only while
        // that fragment is a TalentSearchFragment.
        TalentSearchFragment results = (TalentSearchFragment) search.getSupportFragmentManager().getFragments().get(0);
        // layout_01 opens the city choice and pickFirst takes its first entry; the history check
        // later expects that city to come back in tv_01.
        results.getView().findViewById(R.id.layout_01).performClick();
        settle();
        pickFirst();
        View found = row((ListView) results.getView().findViewById(R.id.listview), "李明");
        assertNotNull(found);

        TalentInfoWebViewActivity talent = open(found.findViewById(R.id.rl_center_content), TalentInfoWebViewActivity.class);
        talent.findViewById(R.id.iv_interested).performClick();
        settle();
        // The favourite is read back from the server's record for this recruiter, and its first
        // entry must carry uid 20001.
        assertEquals(20001, mine("favoriteTalents").get(0).getAsJsonObject().get("uid").getAsInt());

        // Finishing the search and switching to another tab and back makes the search tab show the
        // history with the search just made.
        search.finish();
        click(main, R.id.rb_me);
        click(main, R.id.rb_search_talent);
        View history = findText(tabFragment(main, TabTalentSearchFragment.class).getView().findViewById(R.id.ll_search_history), "Java");
        // the search from the history is made again with its keyword and city
        SearchActivity again = open((View) history.getParent(), SearchActivity.class);
        settle();
        View shown = again.getSupportFragmentManager().getFragments().get(0).getView();
        // The city picked before the search has to be restored with the keyword, which the
        // presence of one talent and the absence of another confirm.
        assertEquals("上海", ((TextView) shown.findViewById(R.id.tv_01)).getText().toString());
        assertNotNull(row((ListView) shown.findViewById(R.id.listview), "李明"));
        assertNull(row((ListView) shown.findViewById(R.id.listview), "王芳"));
    }

    @Test
    public void aFavouredTalentTappedAgainIsNoLongerFavoured() throws Exception {
        // A separate phone number keeps this recruiter's favourites apart from those made in the
        // first test.
        View found = row((ListView) searchResults("13700009204", "Java").findViewById(R.id.listview), "李明");
        TalentInfoWebViewActivity talent = open(found.findViewById(R.id.rl_center_content), TalentInfoWebViewActivity.class);
        talent.findViewById(R.id.iv_interested).performClick();
        settle();
        // The second tap on the same icon must undo the first, so the server ends with no
        // favourites at all for this recruiter.
        talent.findViewById(R.id.iv_interested).performClick();
        settle();
        assertEquals(0, mine("favoriteTalents").size());
    }

    @Test
    public void talentsAreFilteredByCityAndDegreesAndALockedContactCanBeGot() throws Exception {
        // The broader keyword returns talents from several cities, so the city filter has rows it
        // can remove.
        View results = searchResults("13700009202", "大学");
        ListView list = (ListView) results.findViewById(R.id.listview);
        results.findViewById(R.id.layout_01).performClick();
        settle();
        pickFirst();
        assertNotNull(row(list, "李明"));
        // After the first city is picked, a talent from elsewhere must be gone from the same list
        // view.
        assertNull(row(list, "张伟"));

        // layout_04 opens a dialog that takes several degrees at once; each pickText adds one, and
        // the dialog's right button confirms them.
        results.findViewById(R.id.layout_04).performClick();
        settle();
        pickText("大专");
        pickText("硕士");
        ShadowDialog.getLatestDialog().findViewById(R.id.dictdialog_right_tv).performClick();
        settle();
        // Adding the degree filter on top of the city filter removes a talent shown before it.
        assertNull(row(list, "李明"));
        View found = row(list, "王芳");
        // A locked contact shows only the first three and last four digits of its phone, with four
        // stars in between, and its unlock button stays visible.
        assertEquals("139****0002", ((TextView) found.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals(View.VISIBLE, found.findViewById(R.id.tv_get_contact).getVisibility());
    }

    @Test
    public void aContactAskedForAfterTheSessionEndedElsewhereAsksToLogInAgain() throws Exception {
        ListView list = (ListView) searchResults("13700009203", "大学").findViewById(R.id.listview);

        // the password is reset on another phone, which ends this session: the server answers 125
        STATE.closeSessions(Integer.parseInt(CytavoApp.getCurrentUserId()));
        // The tap on the unlock button in that talent's row is the first request after the session
        // closed; the toast awaited next is the app's reaction to the server's answer.
        clickInRow(list, "王芳", R.id.tv_get_contact);
        awaitToast("登录已失效，请重新登录");
    }

    /** Logs in, searches talents by the keyword from the search tab, and gives the results' view. */
    private static View searchResults(String phone, String keyword) throws Exception {
        MainActivity main = login(phone);
        click(main, R.id.rb_search_talent);
        SearchActivity search = open(tabFragment(main, TabTalentSearchFragment.class).getView()
                .findViewById(R.id.tv_talent_search), SearchActivity.class);
        settle();
        EditText input = (EditText) search.findViewById(R.id.search_content);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // Returns the view of the result fragment, not the fragment, so callers only look up views
        // by id.
        return search.getSupportFragmentManager().getFragments().get(0).getView();
    }
}
