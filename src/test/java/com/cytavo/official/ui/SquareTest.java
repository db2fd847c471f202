/*
 * These tests drive the square, discover, discussion and strategy screens against the stub server.
 * Each test logs a user in through Seeker, starts an activity with the extras its caller would
 * pass, and then waits for text to appear in that activity's list. The posting tests check both
 * ends: they count rows in a server table after a submit, then look for the posted text in the
 * list the app shows. The shows helper checks every row of a list, including rows that start off
 * screen.
 */
package com.cytavo.official.ui;

import static com.cytavo.official.ui.Seeker.await;
import static com.cytavo.official.ui.Seeker.awaitText;
import static com.cytavo.official.ui.Seeker.rows;
import static com.cytavo.official.ui.Seeker.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cytavo.business.R;
import com.cytavo.stubserver.StubServerRunner;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The square and discover pages of the other version and what is posted from them: an area's
 * list (ExcluysiveAreaActivity), the discover feed (DiscoverUI), a discussion topic (DissCUI) and
 * a comment on a company's strategy (CompanyStrategyActivity, StrategyDetailsUI).
 */
@RunWith(StubServerRunner.class)
public class SquareTest {

    /** Whether a row of the list shows the text; the list lays out only the rows on screen. */
    private static boolean shows(ListView list, String text) {
        // Selecting each position in turn makes the list lay that row out. After idle, the row's
        // child index is its position minus the first visible position; for example, position 12
        // with position 10 first on screen is child 2.
        for (int position = 0; position < list.getCount(); position++) {
            list.setSelection(position);
            Seeker.idle();
            int i = position - list.getFirstVisiblePosition();
            // The range check passes over a position whose row is not among the laid-out children,
            // instead of reading a missing or wrong child.
            if (i >= 0 && i < list.getChildCount() && Seeker.text(list.getChildAt(i)).contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void squareAreaListsItsContent() throws Exception {
        Seeker.login("逛广场的人");
        // the square's "全部" of an area with titled rows opens it with its squareId and name
        Intent intent = Seeker.intent(ExcluysiveAreaActivity.class);
        intent.putExtra("squareId", 3);
        intent.putExtra("name", "求职干货");
        ExcluysiveAreaActivity area = Seeker.start(ExcluysiveAreaActivity.class, intent);
        awaitText(area.findViewById(R.id.replayback_listview), "简历怎么写");
        awaitText(area.findViewById(R.id.replayback_listview), "面试前的准备");
    }

    @Test
    public void discoverFeedIsListed() throws Exception {
        Seeker.login("看发现的人");
        DiscoverUI discover = Seeker.start(DiscoverUI.class, Seeker.intent(DiscoverUI.class));
        awaitText(discover.findViewById(R.id.pull_listview), "本周热门职位");
        awaitText(discover.findViewById(R.id.pull_listview), "去看看");
    }

    @Test
    public void tapOnTheRowBelowTheDiscoverFeedIsIgnored() throws Exception {
        Seeker.login("点发现页底部的人");
        DiscoverUI discover = Seeker.start(DiscoverUI.class, Seeker.intent(DiscoverUI.class));
        awaitText(discover.findViewById(R.id.pull_listview), "去看看");
        ListView list = ((PullToRefreshListView) discover.findViewById(R.id.pull_listview)).getRefreshableView();

        // getCount() - 1 is the last adapter position, the row below the feed entries. A null view
        // is passed because only the position is exercised.
        list.performItemClick(null, list.getCount() - 1, 0);
        Seeker.idle();
        // The tap must not close the screen; the activity still running is the whole check.
        assertEquals(false, discover.isFinishing());
    }

    @Test
    public void topicPostedFromDissCUIIsListed() throws Exception {
        Seeker me = Seeker.login("发讨论的人");
        int corpId = CompanyPagesTest.company("远帆电子");
        Intent intent = Seeker.intent(DissCUI.class);
        intent.putExtra("corpId", (long) corpId);
        DissCUI post = Seeker.start(DissCUI.class, intent);
        // Submitting with both fields empty checks the title validation before anything is typed.
        post.findViewById(R.id.submit_bt).performClick();
        Seeker.awaitToast("请填写讨论标题");
        type(post, R.id.layout_feedback_title, "实习能转正吗");
        type(post, R.id.layout_feedback_content, "能转正吗");
        // The content 能转正吗 has four characters, below the 10-character minimum the next toast
        // names, so this submit is refused for length.
        post.findViewById(R.id.submit_bt).performClick();
        Seeker.awaitToast("内容需在10到500字之间");
        // This content has 13 characters, inside the 10 to 500 range, so the third submit goes
        // through.
        type(post, R.id.layout_feedback_content, "去年的实习生有多少转正了？");
        post.findViewById(R.id.submit_bt).performClick();
        Seeker.awaitToast("操作成功");
        // Exactly one topic row for this author shows that the two refused submits stored nothing.
        assertEquals(1, rows("topics", "authorId", me.account.uid).size());

        ViewPager discussions = (ViewPager) CompanyPagesTest.open(corpId).findViewById(R.id.id_stickynavlayout_viewpager);
        discussions.setCurrentItem(6);
        awaitText(discussions, "实习能转正吗");
    }

    @Test
    public void strategyCommentIsPostedAndListed() throws Exception {
        Seeker me = Seeker.login("看攻略的人");
        int corpId = CompanyPagesTest.company("恒远物流");
        // The strategy row goes straight into the server's strategies table with a fresh topic id,
        // so the list has one known entry whose contents the detail screen must show.
        Seeker.add("strategies", "{\"topicId\": " + Seeker.STATE.nextId("topic") + ", \"corpId\": " + corpId
                + ", \"title\": \"恒远物流笔试经验\", \"contents\": \"笔试考行测和英语\", \"createTime\": 1700000000000}");
        // the campus project's "求职攻略" opens the company's strategies with its corpId
        Intent intent = Seeker.intent(CompanyStrategyActivity.class);
        intent.putExtra("corpId", (long) corpId);
        CompanyStrategyActivity list = Seeker.start(CompanyStrategyActivity.class, intent);
        ListView strategies = ((PullToRefreshListView) list.findViewById(R.id.attention_company_lv)).getRefreshableView();
        awaitText(strategies, "恒远物流笔试经验");
        strategies.performItemClick(strategies.getChildAt(1), 1, 0); // the first row, below the loading row

        StrategyDetailsUI detail = Seeker.start(StrategyDetailsUI.class, Seeker.awaitStarted(StrategyDetailsUI.class));
        awaitText(detail.findViewById(R.id.listComments), "笔试考行测和英语");
        type(detail, R.id.input_edit, "英语是六级难度吗？");
        detail.findViewById(R.id.send_btn).performClick();
        // await polls until the server holds one comment row for this uid, because the send
        // completes after the click returns.
        await("comment stored", () -> rows("topicComments", "uid", me.account.uid).size() == 1);
        final ListView comments = (ListView) detail.findViewById(R.id.listComments);
        // shows is used rather than awaitText, so the new comment is found even when its row
        // starts off screen.
        await("comment shown", () -> shows(comments, "英语是六级难度吗？"));
    }

    @Test
    public void commentPostedAfterLoadingMoreListsTheFirstPageAgain() throws Exception {
        Seeker me = Seeker.login("翻评论的人");
        int corpId = CompanyPagesTest.company("青禾物流");
        int topicId = Seeker.STATE.nextId("topic");
        Seeker.add("strategies", "{\"topicId\": " + topicId + ", \"corpId\": " + corpId
                + ", \"title\": \"青禾物流面试经验\", \"contents\": \"群面加单面\", \"createTime\": 1700000000000}");
        // a full first page of comments and one more on the second
        for (int i = 1; i <= 31; i++) {
            Seeker.add("topicComments", "{\"commentId\": " + Seeker.STATE.nextId("comment") + ", \"topicId\": " + topicId
                    + ", \"uid\": " + me.account.uid + ", \"content\": \"第" + i + "条评论\", \"anonymous\": 1, \"createDate\": "
                    + (1700000000000L + i) + "}");
        }
        Intent intent = Seeker.intent(CompanyStrategyActivity.class);
        intent.putExtra("corpId", (long) corpId);
        CompanyStrategyActivity list = Seeker.start(CompanyStrategyActivity.class, intent);
        ListView strategies = ((PullToRefreshListView) list.findViewById(R.id.attention_company_lv)).getRefreshableView();
        awaitText(strategies, "青禾物流面试经验");
        strategies.performItemClick(strategies.getChildAt(1), 1, 0);

        StrategyDetailsUI detail = Seeker.start(StrategyDetailsUI.class, Seeker.awaitStarted(StrategyDetailsUI.class));
        final ListView comments = (ListView) detail.findViewById(R.id.listComments);
        // The list's adapter is a HeaderViewListAdapter once header or footer views wrap it. The
        // wrapped count reaching 30 means the first page is in, and the 31st comment is left for
        // page two.
        await("first page listed", () -> comments.getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) comments.getAdapter()).getWrappedAdapter().getCount() == 30);
        // The wrapped adapter is kept, so later waits read counts from this same object as it
        // grows or is refilled.
        final ListAdapter shown = ((HeaderViewListAdapter) comments.getAdapter()).getWrappedAdapter();
        // Scrolling to the last row brings the footer on screen, so findViewById on the list can
        // reach it.
        comments.setSelection(comments.getCount() - 1);
        Seeker.idle();
        comments.findViewById(R.id.footer).performClick();
        await("second page listed", () -> shown.getCount() == 31);

        type(detail, R.id.input_edit, "群面一般多少人？");
        detail.findViewById(R.id.send_btn).performClick();
        // The 31 seeded comments plus the one just sent make 32 rows for this uid.
        await("comment stored", () -> rows("topicComments", "uid", me.account.uid).size() == 32);
        // Any count other than 31 means the list was rebuilt after the post; the next assertion
        // requires the first comment, 第1条评论, to be listed again.
        await("list reloaded", () -> shown.getCount() != 31);
        assertTrue(shows(comments, "第1条评论"));
    }
}
