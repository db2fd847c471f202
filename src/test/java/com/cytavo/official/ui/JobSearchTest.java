/*
 * Opens SearchActivity directly with the intent_search_type extra set to 2 in the job tests and to
 * 4 in the campus tests. It checks hot words, suggestions while typing, the results of a chosen
 * suggestion, and marking two results at once. It also checks that the campus result list leaves
 * the default EventBus when the screen is destroyed. The results and position helpers type and
 * submit a query and find a suggestion by its text. The asynchronous parts are covered with await
 * and awaitText.
 */
package com.cytavo.official.ui;

import static com.cytavo.official.ui.Seeker.await;
import static com.cytavo.official.ui.Seeker.awaitText;
import static com.cytavo.official.ui.Seeker.rows;
import static com.cytavo.official.ui.Seeker.type;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.cytavo.business.R;
import com.cytavo.official.bean.SuggestBean;
import com.cytavo.stubserver.Account;
import com.cytavo.stubserver.StubServerRunner;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The other version's search screen (SearchActivity) searching jobs, as the full-time job list
 * opens it, and campus projects: hot words, suggestions while typing, and the results of a
 * suggestion.
 */
@RunWith(StubServerRunner.class)
public class JobSearchTest {

    @Test
    public void suggestsJobsWhileTypingAndSearchesTheChosenOneDatedAsPublished() throws Exception {
        Seeker me = Seeker.login("找工作的人");
        Account hr = Seeker.account("招聘者");
        synchronized (Seeker.STATE) {
            hr.corpName = "远帆移动";
        }
        int seq = Seeker.STATE.nextId("jobSeq");
        // The job carries a fixed refreshDate string, which the result row is later expected to
        // show as given.
        Seeker.add("positions", "{\"jid\": \"j" + seq + "\", \"jobSeq\": " + seq + ", \"hrUid\": " + hr.uid
                + ", \"kind\": 1, \"name\": \"安卓开发工程师\", \"cityName\": \"上海\", \"status\": \"released\","
                + " \"refreshDate\": \"2024-03-08 09:30\"}");
        Intent intent = Seeker.intent(SearchActivity.class);
        intent.putExtra("intent_search_type", 2);
        SearchActivity search = Seeker.start(SearchActivity.class, intent);
        // The job is expected in the hot-word list before anything is typed.
        awaitText(search.findViewById(R.id.most_search_lsitview), "安卓开发工程师");

        type(search, R.id.search_content, "安卓");
        final ListView suggestions = (ListView) search.findViewById(R.id.suggest_listview);
        // position reads adapter items rather than views, so it finds a suggestion whether or not
        // its row is laid out.
        await("suggested", () -> position(suggestions, "安卓开发工程师") >= 0);
        int row = position(suggestions, "安卓开发工程师");
        // The click passes no view and uses the row as its id, so the suggestion listener must
        // work from the position alone.
        suggestions.performItemClick(null, row, row);

        awaitText(search.findViewById(R.id.praListView), "远帆移动");
        awaitText(search.findViewById(R.id.praListView), "安卓开发工程师");
        awaitText(search.findViewById(R.id.praListView), "2024-03-08 09:30");
        // Exactly one stored search is expected for the user after choosing the suggestion.
        await("search remembered", () -> rows("searches", "uid", me.account.uid).size() == 1);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void twoJobsMarkedAtOnceFromSearchAreBothShownMarked() throws Exception {
        Seeker.login("标记职位的人");
        Account hr = Seeker.account("招聘者");
        for (String name : new String[] {"嵌入式开发工程师", "嵌入式测试工程师"}) {
            int seq = Seeker.STATE.nextId("jobSeq");
            Seeker.add("positions", "{\"jid\": \"j" + seq + "\", \"jobSeq\": " + seq + ", \"hrUid\": " + hr.uid
                    + ", \"kind\": 1, \"name\": \"" + name + "\", \"cityName\": \"上海\", \"status\": \"released\"}");
        }
        Intent intent = Seeker.intent(SearchActivity.class);
        intent.putExtra("intent_search_type", 2);
        SearchActivity search = Seeker.start(SearchActivity.class, intent);
        final ListView results = results(search, "嵌入式");
        awaitText(results, "嵌入式开发工程师");
        awaitText(results, "嵌入式测试工程师");

        // Both taps go out before either reply is handled.
        results.getChildAt(0).findViewById(R.id.bt_interist).performClick();
        // Both taps are made before any reply is awaited. The results must still show each row as
        // marked, checked below by counting labels: two occurrences split into three pieces.
        results.getChildAt(1).findViewById(R.id.bt_interist).performClick();
        await("both shown marked", () -> Seeker.text(results).split("已感兴趣", -1).length == 3);
    }

    @Test
    public void campusSearchSuggestsOnlyProjectsAndFindsTheChosenOne() throws Exception {
        Seeker.login("搜校招的人");
        int corpId = CompanyPagesTest.company("星河电子");
        Seeker.add("careerTalks", "{\"id\": " + Seeker.STATE.nextId("careerTalk") + ", \"corpId\": " + corpId
                + ", \"title\": \"星河电子宣讲会\"}");
        Seeker.add("campusProjects", "{\"id\": " + Seeker.STATE.nextId("campusProject") + ", \"corpId\": " + corpId
                + ", \"title\": \"星河电子2027校招\"}");
        Intent intent = Seeker.intent(SearchActivity.class);
        intent.putExtra("intent_search_type", 4);
        SearchActivity search = Seeker.start(SearchActivity.class, intent);

        type(search, R.id.search_content, "星河");
        final ListView suggestions = (ListView) search.findViewById(R.id.suggest_listview);
        await("suggested", () -> position(suggestions, "星河电子2027校招") >= 0);
        // The career talk shares the typed prefix but must not be suggested here, so its position
        // is -1.
        assertEquals(-1, position(suggestions, "星河电子宣讲会"));
        int row = position(suggestions, "星河电子2027校招");
        suggestions.performItemClick(null, row, row);
        awaitText(search.findViewById(R.id.praListView), "星河电子2027校招");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void twoProjectsMarkedAtOnceFromCampusSearchAreBothShownMarked() throws Exception {
        Seeker.login("标记校招的人");
        int corpId = CompanyPagesTest.company("海岳科技");
        for (String title : new String[] {"海岳科技2027校招", "海岳科技2027实习生"}) {
            Seeker.add("campusProjects", "{\"id\": " + Seeker.STATE.nextId("campusProject") + ", \"corpId\": " + corpId
                    + ", \"title\": \"" + title + "\"}");
        }
        Intent intent = Seeker.intent(SearchActivity.class);
        intent.putExtra("intent_search_type", 4);
        SearchActivity search = Seeker.start(SearchActivity.class, intent);
        final ListView results = results(search, "海岳");
        awaitText(results, "海岳科技2027校招");
        awaitText(results, "海岳科技2027实习生");

        // Both taps go out before either reply is handled.
        for (int i = 0; i < results.getChildCount(); i++) {
            // Children without the button, such as header views, are skipped, so only the result
            // rows get tapped.
            View button = results.getChildAt(i).findViewById(R.id.bt_interist);
            if (button != null) {
                button.performClick();
            }
        }
        // Two marked labels in the list text give three pieces with split limit -1, one piece more
        // than the number of occurrences.
        await("both shown marked", () -> Seeker.text(results).split("已感兴趣", -1).length == 3);
    }

    @Test
    public void closedCampusSearchLeavesItsResultListOffTheEventBus() throws Exception {
        Seeker.login("搜过校招的人");
        int corpId = CompanyPagesTest.company("云岭电子");
        Seeker.add("campusProjects", "{\"id\": " + Seeker.STATE.nextId("campusProject") + ", \"corpId\": " + corpId
                + ", \"title\": \"云岭电子2027校招\"}");
        Intent intent = Seeker.intent(SearchActivity.class);
        intent.putExtra("intent_search_type", 4);
        // The activity is built with Robolectric.buildActivity so the test keeps the controller
        // and can drive the lifecycle down to destroy.
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        ListView results = results(screen.get(), "云岭");
        awaitText(results, "云岭电子2027校招");
        // The ListView wraps its adapter in a HeaderViewListAdapter, and the wrapped adapter is
        // the object checked for EventBus registration.
        Object campus = ((HeaderViewListAdapter) results.getAdapter()).getWrappedAdapter();

        screen.pause().stop().destroy();
        // After destroy, this adapter must no longer be registered on the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(campus));
    }

    /** Searches for the text from the keyboard's search key and gives the result list. */
    private static ListView results(SearchActivity search, String text) {
        // The list is returned right after the search is submitted, so callers await the rows they
        // expect.
        type(search, R.id.search_content, text);
        ((EditText) search.findViewById(R.id.search_content)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return ((PullToRefreshListView) search.findViewById(R.id.praListView)).getRefreshableView();
    }

    /** The row of the suggestion list whose suggestion is the text, or -1. */
    private static int position(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each item is cast to SuggestBean and its suggestContent is matched exactly. The
            // first match wins, and -1 means no item matched.
            if (text.equals(((SuggestBean) list.getAdapter().getItem(i)).suggestContent)) {
                return i;
            }
        }
        return -1;
    }
}
