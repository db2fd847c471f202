/*
 * Posts and reads what job seekers put on a company page: a review, an interview experience and a
 * comment on a discussion topic. Each test opens CompanyIndexUI through CompanyPagesTest.open and
 * moves its pager to a fixed tab index. It then either opens the write screen from the footer
 * button or taps a list row found by its text, and follows the started intent into the detail
 * activity. Stored rows are checked with Seeker.rows, then the same text must show on a freshly
 * opened page or detail screen. row scans a list by scrolling it, and tap picks dictionary
 * entries.
 */
package com.cytavo.official.ui;

import static com.cytavo.official.ui.Seeker.await;
import static com.cytavo.official.ui.Seeker.awaitText;
import static com.cytavo.official.ui.Seeker.rows;
import static com.cytavo.official.ui.Seeker.type;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.stubserver.StubServerRunner;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/**
 * What job seekers post on a company's home page and read there: reviews, interview experiences
 * and the comments of discussion topics, each reached from the page's tab as the app reaches it.
 */
@RunWith(StubServerRunner.class)
public class CompanyPostsTest {

    /**
     * Pager indexes of the review, interview-experience and discussion tabs. CompanyPagesTest's
     * comments place the introduction, campus project and jobs at 0, 1 and 2.
     */
    private static final int REVIEWS = 3, EXPERIENCES = 4, DISCUSSIONS = 6;

    /** The company page opened on a tab. */
    private static ViewPager tab(CompanyIndexUI page, int index) {
        ViewPager pager = (ViewPager) page.findViewById(R.id.id_stickynavlayout_viewpager);
        pager.setCurrentItem(index);
        // Idling after setCurrentItem lets the pager create and lay out the chosen page before its
        // views are searched.
        Seeker.idle();
        return pager;
    }

    /** Taps the row of a page's list that shows the text. */
    private static void tapRow(ViewPager pager, int listId, String text) throws Exception {
        final ListView list = ((PullToRefreshListView) pager.findViewById(listId)).getRefreshableView();
        await("a row with " + text, () -> row(list, text) >= 0);
        // The row is looked up again after the wait, and that lookup leaves the matching position
        // selected, so it is on screen for the click.
        int row = row(list, text);
        // Position minus the first visible position turns the adapter position into a child index,
        // and the position is passed as the item id too.
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
    }

    /**
     * Returns the first position whose row text contains the given text, or -1; an empty list
     * returns -1 at once.
     */
    private static int row(ListView list, String text) {
        // the list lays out only the rows on screen: bring each one up in turn
        for (int position = 0; position < list.getCount(); position++) {
            list.setSelection(position);
            Seeker.idle();
            int i = position - list.getFirstVisiblePosition();
            if (i >= 0 && i < list.getChildCount() && Seeker.text(list.getChildAt(i)).contains(text)) {
                return position;
            }
        }
        return -1;
    }

    @Test
    public void reviewIsPostedAndRead() throws Exception {
        Seeker me = Seeker.login("点评的人");
        int corpId = CompanyPagesTest.company("云杉咨询");
        CompanyIndexUI page = CompanyPagesTest.open(corpId);
        awaitText(page.findViewById(R.id.company_name), "云杉咨询");
        tab(page, REVIEWS);
        awaitText(page.findViewById(R.id.layout_footer_container), "写点评");

        // On the write screen, clicking the rating bar's fourth child gives the rate of 4 asserted
        // below.
        PubCorpReviewCUI write = Seeker.open(page.findViewById(R.id.btn_pub), PubCorpReviewCUI.class);
        ((ViewGroup) write.findViewById(R.id.ratingbar)).getChildAt(3).performClick();
        type(write, R.id.layout_feedback_content, "团队氛围很好，导师带得认真，加班不多。");
        write.findViewById(R.id.submit_bt).performClick();
        Seeker.awaitToast("操作成功");
        JsonObject review = rows("reviews", "authorId", me.account.uid).get(0);
        assertEquals(4, review.get("rate").getAsInt());
        assertEquals(corpId, review.get("corpId").getAsInt());

        // A new page is opened so the review list is fetched after the post.
        ViewPager reviews = tab(CompanyPagesTest.open(corpId), REVIEWS);
        tapRow(reviews, R.id.corp_comment_lv, "导师带得认真");
        DianPinDetailUI detail = Seeker.start(DianPinDetailUI.class, Seeker.awaitStarted(DianPinDetailUI.class));
        awaitText(detail.findViewById(R.id.contents), "团队氛围很好，导师带得认真，加班不多。");
    }

    @Test
    public void interviewExperienceIsPostedAndRead() throws Exception {
        Seeker me = Seeker.login("写面经的人");
        int corpId = CompanyPagesTest.company("青石游戏");
        CompanyIndexUI page = CompanyPagesTest.open(corpId);
        awaitText(page.findViewById(R.id.company_name), "青石游戏");
        tab(page, EXPERIENCES);
        awaitText(page.findViewById(R.id.layout_footer_container), "写面经");

        PubQuizUI write = Seeker.open(page.findViewById(R.id.btn_pub), PubQuizUI.class);
        type(write, R.id.posionV, "游戏策划");
        write.findViewById(R.id.tv_city).performClick();
        Dialog city = ShadowDialog.getLatestDialog();
        // The third first-level entry and then the second entry under it; the test expects these
        // taps to store cityId 302 and show 深圳.
        tap((ListView) city.findViewById(R.id.singledict_lv), 2);
        tap((ListView) city.findViewById(R.id.secondarydict_lv), 1);
        write.findViewById(R.id.time).performClick();
        // Each picker is confirmed with OK at the value it opens on.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        write.findViewById(R.id.tv_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // One tap changes the label to 拿到但拒绝了offer, which is stored as interviewResult 1.
        write.findViewById(R.id.say_yes_no).performClick();
        assertEquals("拿到但拒绝了offer", ((TextView) write.findViewById(R.id.say_yes_no)).getText().toString());
        type(write, R.id.mian_content, "一面聊项目经历，二面做了一道策划题。");
        write.findViewById(R.id.submit_bt).performClick();
        Seeker.awaitToast("操作成功");
        JsonObject exp = rows("interviewExps", "authorId", me.account.uid).get(0);
        assertEquals("游戏策划", exp.get("positionName").getAsString());
        assertEquals(302, exp.get("cityId").getAsInt());
        assertEquals(1, exp.get("interviewResult").getAsInt());

        // the rounds picked (the picker's first, 1), the result as the form said it and the city
        ViewPager experiences = tab(CompanyPagesTest.open(corpId), EXPERIENCES);
        // The list row shows the result without "offer", while the detail's infor2 keeps it.
        awaitText(experiences, "共面试1轮  拿到但拒绝了");
        awaitText(experiences, "游戏策划 | 深圳");
        tapRow(experiences, R.id.attention_company_lv, "游戏策划");
        MianJinDetailUI detail = Seeker.start(MianJinDetailUI.class, Seeker.awaitStarted(MianJinDetailUI.class));
        awaitText(detail.findViewById(R.id.contents), "一面聊项目经历，二面做了一道策划题。");
        awaitText(detail.findViewById(R.id.infor1), "游戏策划 | 面试地点:深圳");
        awaitText(detail.findViewById(R.id.infor2), "面试1轮| 拿到但拒绝了offer");
    }

    @Test
    public void discussionCommentIsPostedAndRead() throws Exception {
        Seeker me = Seeker.login("讨论的人");
        int corpId = CompanyPagesTest.company("蓝湾物流");
        // The topic exists only as a seeded row, with fixed createTime and replyTime so the data
        // doesn't depend on the clock.
        Seeker.add("topics", "{\"topicId\": " + Seeker.STATE.nextId("topic") + ", \"corpId\": " + corpId
                + ", \"authorId\": 0, \"title\": \"加班多吗\", \"contents\": \"想了解一下仓储岗的作息\", \"isAnonymous\": 0,"
                + " \"createTime\": 1700000000000, \"replyTime\": 1700000000000}");
        ViewPager discussions = tab(CompanyPagesTest.open(corpId), DISCUSSIONS);
        // In the discussion tab, topics are listed in a view whose id is listComments, the same id
        // the topic screen uses for its comments.
        tapRow(discussions, R.id.listComments, "加班多吗");
        DissListCommentsUI topic = Seeker.start(DissListCommentsUI.class, Seeker.awaitStarted(DissListCommentsUI.class));
        awaitText(topic.findViewById(R.id.contents), "想了解一下仓储岗的作息");

        type(topic, R.id.input_edit, "旺季会忙一些，平时准点下班。");
        topic.findViewById(R.id.send_btn).performClick();
        // The stored row is polled first, then the list is scanned with row, which scrolls it,
        // until the comment shows.
        await("comment stored", () -> rows("topicComments", "uid", me.account.uid).size() == 1);
        final ListView comments = (ListView) topic.findViewById(R.id.listComments);
        await("comment shown", () -> row(comments, "旺季会忙一些，平时准点下班。") >= 0);
    }

    /** Taps row position of a dictionary dialog's list as the user would. */
    private static void tap(ListView list, int position) {
        // The row view comes from the adapter rather than from laid-out children, so the tap works
        // before the dialog's list has been laid out.
        ListAdapter adapter = list.getAdapter();
        list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
    }
}
