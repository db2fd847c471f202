/*
 * Drives the company screens through Robolectric against the server that StubServerRunner runs,
 * reaching its data through Seeker. Each test logs a user in with Seeker.login and seeds accounts
 * and rows through Seeker.add or the shared Seeker.STATE. It then starts an activity with
 * Seeker.start and waits with await or awaitText for the asynchronous replies. Only then does it
 * assert on views and on server rows read back with rows. Writes to Seeker.STATE fields are made
 * inside synchronized blocks on that object.
 */
package com.cytavo.official.ui;

import static com.cytavo.official.ui.Seeker.await;
import static com.cytavo.official.ui.Seeker.awaitText;
import static com.cytavo.official.ui.Seeker.rows;
import static com.cytavo.official.ui.Seeker.text;
import static com.cytavo.official.ui.Seeker.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cytavo.business.R;
import com.cytavo.stubserver.Account;
import com.cytavo.stubserver.StubServerRunner;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The other version's company lists: the company list with its filters, following a company from
 * the search list, the jobs of followed companies, and praising and commenting a review and an
 * interview experience from their detail screens as a notification opens them.
 */
@RunWith(StubServerRunner.class)
public class CompanyListsTest {

    /** A company of the stand-in (see CompanyPagesTest) in an industry of the dictionary. */
    private static int company(String name, String industry) {
        // CompanyPagesTest.company numbers the company 70000 plus its recruiter's uid, so
        // subtracting 70000 finds that recruiter's account again. For example, uid 12 gives corpId
        // 70012 and account 12. The industry code is written under the same lock that company
        // takes when it fills the other company fields.
        int corpId = CompanyPagesTest.company(name);
        synchronized (Seeker.STATE) {
            Seeker.STATE.accountById(corpId - 70000).corpIndustry = industry;
        }
        return corpId;
    }

    @Test
    public void companyListIsFilteredByIndustry() throws Exception {
        Seeker.login("找公司的人");
        company("青藤网络", "101");
        company("金桥银行", "201");
        CompanyListActivity list = Seeker.start(CompanyListActivity.class, Seeker.intent(CompanyListActivity.class));
        final View companies = list.findViewById(R.id.companyListView);
        // Both companies must be listed before the filter is applied. Otherwise the later absence
        // check could pass only because nothing had loaded yet.
        awaitText(companies, "青藤网络");
        awaitText(companies, "金桥银行");

        // The industry filter opens a dialog with two lists. Tapping the first row of each picks a
        // top-level entry and then a secondary one, and the header must then show the chosen
        // label.
        list.findViewById(R.id.ll_industyLayout).performClick();
        Dialog industries = ShadowDialog.getLatestDialog();
        tap((ListView) industries.findViewById(R.id.singledict_lv), 0);
        tap((ListView) industries.findViewById(R.id.secondarydict_lv), 0);
        awaitText(list.findViewById(R.id.industyLayout), "互联网");
        // The bank is awaited to disappear, because the filtered list comes back asynchronously.
        // The next assertion checks that the company in the chosen industry is still there.
        await("only the internet company", () -> !text(companies).contains("金桥银行"));
        assertTrue(text(companies).contains("青藤网络"));
    }

    @Test
    public void companyFollowedFromSearchIsInFollowedList() throws Exception {
        Seeker me = Seeker.login("关注公司的人");
        int corpId = company("岩松科技", "102");
        CompanyListActivity list = Seeker.start(CompanyListActivity.class, Seeker.intent(CompanyListActivity.class));
        SearchActivity search = Seeker.open(list.findViewById(R.id.title_right_img), SearchActivity.class);
        // The query is typed and then submitted through the field's editor action with
        // IME_ACTION_SEARCH, the same path as the keyboard's search key.
        type(search, R.id.search_content, "岩松科技");
        ((EditText) search.findViewById(R.id.search_content)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View results = search.findViewById(R.id.praListView);
        awaitText(results, "岩松科技");

        View follow = results.findViewById(R.id.bt_interist);
        // The button must read the unfollowed label before the click, so the later label proves
        // that this click changed it.
        assertEquals("关注", text(follow).trim());
        follow.performClick();
        // The server row is awaited before the label, since the label only changes once the reply
        // is handled.
        await("followed", () -> rows("corpFollows", "uid", me.account.uid).size() == 1);
        awaitText(results, "已关注");
        // get(0) is valid because exactly one follow row was just awaited for this user.
        assertEquals(corpId, rows("corpFollows", "uid", me.account.uid).get(0).get("corpId").getAsInt());

        // A freshly started followed-companies screen loads its list from the server, so the
        // company appearing there shows the follow was stored where that screen reads it.
        AttentionCorpActivity followed = Seeker.start(AttentionCorpActivity.class, Seeker.intent(AttentionCorpActivity.class));
        awaitText(followed.findViewById(R.id.attention_pull_listview), "岩松科技");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void twoCompaniesFollowedAtOnceFromSearchAreBothShownFollowed() throws Exception {
        Seeker me = Seeker.login("关注两家公司的人");
        company("松柏科技", "102");
        company("松柏物流", "102");
        CompanyListActivity list = Seeker.start(CompanyListActivity.class, Seeker.intent(CompanyListActivity.class));
        SearchActivity search = Seeker.open(list.findViewById(R.id.title_right_img), SearchActivity.class);
        type(search, R.id.search_content, "松柏");
        ((EditText) search.findViewById(R.id.search_content)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // getRefreshableView gives the inner ListView, whose children include any header views
        // ahead of the result rows.
        final ListView results = ((PullToRefreshListView) search.findViewById(R.id.praListView)).getRefreshableView();
        awaitText(results, "松柏科技");
        awaitText(results, "松柏物流");

        // Both taps go out before either reply is handled.
        int first = results.getHeaderViewsCount();
        // Header views come first among the children, so getChildAt at the header count is the
        // first result row and the next index is the second. This holds while the list is at its
        // top.
        results.getChildAt(first).findViewById(R.id.bt_interist).performClick();
        results.getChildAt(first + 1).findViewById(R.id.bt_interist).performClick();
        await("both followed", () -> rows("corpFollows", "uid", me.account.uid).size() == 2);
        // split with limit -1 keeps trailing empty pieces, so the piece count is the number of
        // occurrences plus one. Two followed labels give three pieces, and one gives two.
        await("both shown followed", () -> text(results).split("已关注", -1).length == 3);
    }

    @Test
    public void jobsOfFollowedCompaniesAreListed() throws Exception {
        Seeker me = Seeker.login("看公司职位的人");
        int corpId = CompanyPagesTest.company("白杨制造");
        // The follow row is seeded directly on the server, so this test covers only the jobs
        // screen reading it.
        Seeker.add("corpFollows", "{\"uid\": " + me.account.uid + ", \"corpId\": " + corpId + "}");
        Intent intent = Seeker.intent(PositionPageActivity.class);
        // The corpId is cast so the extra is stored as a long. Reading a long extra that was
        // stored as an int gives the default instead.
        intent.putExtra(PositionPageActivity.INTENT_KEY_CORPID, (long) corpId);
        PositionPageActivity jobs = Seeker.start(PositionPageActivity.class, intent);
        // This job name is the one that CompanyPagesTest.company adds for every company it builds.
        awaitText(jobs.findViewById(R.id.attention_company_lv), "数据工程师");
    }

    @Test
    public void reviewIsPraisedAndCommentedFromItsDetail() throws Exception {
        Seeker me = Seeker.login("读点评的人");
        Account author = Seeker.account("写点评的人");
        int corpId = CompanyPagesTest.company("松果教育");
        // The id is taken up front so the review row can be seeded with it and later queried by
        // it.
        int reviewId = Seeker.STATE.nextId("review");
        Seeker.add("reviews", "{\"commentId\": " + reviewId + ", \"corpId\": " + corpId + ", \"authorId\": " + author.uid
                + ", \"contents\": \"课程设计用心，节奏稍快。\", \"rate\": 4, \"ceoRate\": 1, \"isAnonymous\": 1,"
                + " \"createTime\": 1700000000000}");
        // The detail screen is reached with the same intent a notification sends, carrying the
        // review id as computed by fromNotification.
        NoticeDianPinDetailUI detail = Seeker.start(NoticeDianPinDetailUI.class, fromNotification(NoticeDianPinDetailUI.class, 2, reviewId));
        awaitText(detail.findViewById(R.id.contents), "课程设计用心，节奏稍快。");

        praiseAndComment(detail, "节奏快但收获大。");
        // Exactly one praise row is expected. A second tap or a duplicated request would make this
        // count two.
        assertEquals(1, rows("reviewPraises", "reviewId", reviewId).size());
        assertEquals("节奏快但收获大。", rows("reviewComments", "reviewId", reviewId).get(0).get("content").getAsString());
        assertEquals(me.account.uid, rows("reviewComments", "reviewId", reviewId).get(0).get("uid").getAsInt());
    }

    @Test
    public void interviewExperienceIsPraisedAndCommentedFromItsDetail() throws Exception {
        Seeker me = Seeker.login("读面经的人");
        Account author = Seeker.account("写面经的人");
        int corpId = CompanyPagesTest.company("石榴电商");
        int quizId = Seeker.STATE.nextId("interviewExp");
        Seeker.add("interviewExps", "{\"id\": " + quizId + ", \"corpId\": " + corpId + ", \"authorId\": " + author.uid
                + ", \"positionName\": \"运营专员\", \"contents\": \"群面讨论选品，终面聊职业规划。\", \"isAnonymous\": 1,"
                + " \"createTime\": 1700000000000}");
        NoticMianJinDetailUI detail = Seeker.start(NoticMianJinDetailUI.class, fromNotification(NoticMianJinDetailUI.class, 1, quizId));
        awaitText(detail.findViewById(R.id.contents), "群面讨论选品，终面聊职业规划。");

        praiseAndComment(detail, "终面问得很细。");
        assertEquals(1, rows("interviewExpPraises", "quizId", quizId).size());
        assertEquals("终面问得很细。", rows("interviewExpComments", "quizId", quizId).get(0).get("content").getAsString());
        assertEquals(me.account.uid, rows("interviewExpComments", "quizId", quizId).get(0).get("uid").getAsInt());
    }

    @Test
    public void discussionOpenedFromANoticeKeepsItsCommentsWhenOneIsSent() throws Exception {
        Seeker.login("回讨论的人");
        int corpId = CompanyPagesTest.company("青禾农业");
        // The topic and its comment are seeded with author and uid 0. The test then checks that
        // sending a new comment keeps the seeded one listed.
        int topicId = Seeker.STATE.nextId("topic");
        Seeker.add("topics", "{\"topicId\": " + topicId + ", \"corpId\": " + corpId + ", \"authorId\": 0,"
                + " \"title\": \"实习转正难吗\", \"contents\": \"想听听大家的经历\", \"isAnonymous\": 0,"
                + " \"createTime\": 1700000000000, \"replyTime\": 1700000000000}");
        Seeker.add("topicComments", "{\"commentId\": " + Seeker.STATE.nextId("comment") + ", \"topicId\": " + topicId
                + ", \"uid\": 0, \"content\": \"看部门，我们组都转了。\", \"anonymous\": 0, \"createDate\": 1700000000000}");
        NoticeCommentsUI detail = Seeker.start(NoticeCommentsUI.class, fromNotification(NoticeCommentsUI.class, 0, topicId));
        final ListView comments = (ListView) detail.findViewById(R.id.listComments);
        await("comment listed", () -> shows(comments, "看部门，我们组都转了。"));

        type(detail, R.id.input_edit, "去年转正了一半。");
        detail.findViewById(R.id.send_btn).performClick();
        await("new comment listed", () -> shows(comments, "去年转正了一半。"));
        // After the reply to the send, the list must hold both the old and the new comment, not
        // only the new one.
        assertTrue("first comment still listed", shows(comments, "看部门，我们组都转了。"));
    }

    /** The intent NotificationActivity sends for a comment notification of a post. */
    private static Intent fromNotification(Class<? extends Activity> type, int kind, int postId) {
        // The post id travels as a String under commentId, while id is a long 0. The detail
        // screens in these tests load the post named by commentId, and kind is passed unchanged
        // under type.
        Intent intent = Seeker.intent(type);
        intent.putExtra("type", kind);
        intent.putExtra("id", 0L);
        intent.putExtra("commentId", "" + postId);
        return intent;
    }

    /**
     * Once the (empty) comment list is loaded, taps the praise bar, then writes and sends a
     * comment, until the comment is listed.
     */
    private static void praiseAndComment(Activity detail, String comment) throws Exception {
        // Waiting for the empty comment count first means the detail has loaded before the praise
        // is sent. The praise count is then awaited before commenting, so the two requests are
        // never in flight together.
        awaitText(detail.findViewById(R.id.countShu), "评论0");
        detail.findViewById(R.id.zanLayout).performClick();
        awaitText(detail.findViewById(R.id.zanShu), "赞数:1");
        type(detail, R.id.input_edit, comment);
        detail.findViewById(R.id.send_btn).performClick();
        final ListView comments = (ListView) detail.findViewById(R.id.listComments);
        // The new comment is looked up with shows, because the row may sit below the visible part
        // of the list.
        await("comment listed", () -> shows(comments, comment));
    }

    /** True when a row of the list shows the text (the list lays out only the rows on screen). */
    private static boolean shows(ListView list, String text) {
        // For each position, the list scrolls there with setSelection and Seeker.idle runs before
        // the layout is read. The position is then turned into a child index by subtracting the
        // first visible position, so with rows 3 to 7 on screen, position 5 is child 2. The bounds
        // check skips a position that was not brought on screen.
        for (int position = 0; position < list.getCount(); position++) {
            list.setSelection(position);
            Seeker.idle();
            int i = position - list.getFirstVisiblePosition();
            if (i >= 0 && i < list.getChildCount() && text(list.getChildAt(i)).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Taps row position of a dictionary dialog's list as the user would. */
    private static void tap(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        // The row view is built from the adapter with no recycled view and passed with its id to
        // performItemClick. This runs the list's item click listener even when the row is not laid
        // out.
        list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
    }
}
