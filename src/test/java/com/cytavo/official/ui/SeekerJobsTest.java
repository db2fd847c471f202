/*
 * Drives the job seeker's job screens through Robolectric under StubServerRunner. Each test seeds
 * server tables with add, logs a seeker in, starts a screen from an intent and acts on its views.
 * It then checks the tables through rows or checks the text the screen shows. The helpers job,
 * applied and choose build the shared setup, and job's returned jid is what later checks match in
 * jobActions or applications rows. Ids come from STATE.nextId, so each seeded position,
 * subscription or application gets its own number within the shared state.
 */
package com.cytavo.official.ui;

import static com.cytavo.official.ui.Seeker.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.cytavo.business.R;
import com.cytavo.official.bean.DianPingBean;
import com.cytavo.official.bean.FilterInfoBean;
import com.cytavo.official.bean.ListTopicsBean;
import com.cytavo.official.bean.listCommentNotificationBean;
import com.cytavo.official.widget.swipemenu.SwipeMenuLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cytavo.stubserver.Account;
import com.cytavo.stubserver.StubServerRunner;
import com.example.swipecardlib.SwipeFlingAdapterView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The other version's job-seeker job screens against the server stand-in: swiping job cards and
 * applying, subscriptions and job filters, collected jobs, applications and notifications.
 */
@RunWith(StubServerRunner.class)
public class SeekerJobsTest {

    /** A recruiter of another company with a published position; answers its jid. */
    private static String job(String corp, String name, String city) {
        // The recruiter account is created first because the position row needs its uid as hrUid;
        // the company name and the HR position are set on the Account object itself, not in a
        // table row.
        Account hr = Seeker.account("招聘" + corp);
        hr.corpName = corp;
        hr.position = "HR";
        // One counter value feeds both the numeric jobSeq and the jid string. For example, seq 7
        // gives jobSeq 7 and jid "j7", and "j7" is what the method returns.
        int seq = STATE.nextId("jobSeq");
        // The row is built as raw JSON by string concatenation, so corp, name and city must hold
        // no quotes or backslashes. Every job gets the same released status, kind 1 and a salary
        // range of 8000 to 12000.
        add("positions", "{\"jobSeq\": " + seq + ", \"jid\": \"j" + seq + "\", \"hrUid\": " + hr.uid
                + ", \"name\": \"" + name + "\", \"status\": \"released\", \"kind\": 1, \"city\": \"" + city
                + "\", \"cityName\": \"" + city + "\", \"fullTimeSalaryStart\": 8000, \"fullTimeSalaryEnd\": 12000}");
        return "j" + seq;
    }

    /**
     * Returns the card the SwipeFlingAdapterView holds as selected. The test waits first because
     * getSelectedView answers null until a card has been dealt, and callers read the card's text
     * or tap inside it.
     */
    private static View topCard(android.app.Activity screen) throws Exception {
        SwipeFlingAdapterView cards = (SwipeFlingAdapterView) screen.findViewById(R.id.frame);
        await("a card", () -> cards.getSelectedView() != null);
        return cards.getSelectedView();
    }

    /**
     * Tests that pressing the right button collects the job: a jobActions row for this seeker must
     * carry the job's jid and the action fav.
     */
    @Test
    public void swipingACardRightCollectsTheJob() throws Exception {
        Seeker me = Seeker.login("郑好");
        String jid = job("青禾教育", "课程顾问", "北京");
        GoudaChanceUI cards = start(GoudaChanceUI.class, intent(GoudaChanceUI.class));
        // The single seeded job has to be the top card before the button is pressed, so the
        // collect is known to apply to it.
        assertTrue(text(topCard(cards)).contains("课程顾问"));

        cards.findViewById(R.id.right).performClick();
        await("collected", () -> rows("jobActions", "uid", me.account.uid).stream()
                .anyMatch(a -> jid.equals(a.get("jid").getAsString()) && "fav".equals(a.get("action").getAsString())));
    }

    @Test
    public void applyingFromTheCardsJobDetailReachesTheRecruiter() throws Exception {
        Seeker me = Seeker.login("冯远");
        String jid = job("蓝海物流", "调度专员", "上海");
        GoudaChanceUI cards = start(GoudaChanceUI.class, intent(GoudaChanceUI.class));
        View card = topCard(cards);
        View name = card.findViewById(R.id.tv_positionName);
        // Taps near the card's right edge at the height of the position name. The name's top is
        // relative to its parent, so parent top plus name top plus one is a y inside the name's
        // row in card coordinates.
        tap(card, card.getWidth() - 2, ((View) name.getParent()).getTop() + name.getTop() + 1);
        // The tap is expected to launch the job detail; awaitStarted yields the launched intent,
        // and start builds that activity from it.
        GoudaJobInfoUI detail = start(GoudaJobInfoUI.class, awaitStarted(GoudaJobInfoUI.class));
        awaitText(detail.getWindow().getDecorView(), "调度专员");

        detail.findViewById(R.id.btn_apply).performClick();
        // Exactly one application row for this seeker shows that one apply request was made; its
        // jobTitle must then equal the position name.
        await("applied", () -> rows("applications", "seekerUid", me.account.uid).size() == 1);
        assertEquals("调度专员", rows("applications", "seekerUid", me.account.uid).get(0).get("jobTitle").getAsString());
        // After applying, the detail screen is expected to finish on its own.
        await("detail closes", detail::isFinishing);
    }

    /**
     * Tests that a subscription limited to one city appears in the subscription list, and that
     * opening it deals only the job of that city out of the two seeded ones.
     */
    @Test
    public void subscriptionIsListedAndDealsOnlyItsJobs() throws Exception {
        Seeker me = Seeker.login("何畅");
        job("杭州云栖", "用户运营", "杭州");
        job("蜀道科技", "测试工程师", "成都");
        int id = STATE.nextId("subscription");
        add("subscriptions", "{\"id\": " + id + ", \"uid\": " + me.account.uid + ", \"type\": 0, "
                + "\"filterType\": 0, \"city\": \"杭州\"}");
        SubscribedChancesActivity subscriptions = start(SubscribedChancesActivity.class,
                intent(SubscribedChancesActivity.class));
        ExpandableListView list = (ExpandableListView) subscriptions.findViewById(R.id.expandable_listview);
        // Both a group and a first child must exist before the child can be clicked, so the test
        // waits on both counts.
        await("subscription listed", () -> list.getExpandableListAdapter().getGroupCount() > 0
                && list.getExpandableListAdapter().getChildrenCount(0) > 0);

        // performItemClick takes a flat position, which counts group rows as well as child rows,
        // so the packed child position of group 0 and child 0 is converted first.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        list.performItemClick(null, flat, 0);
        Intent open = awaitStarted(ChanceSwitchConditionUI.class);
        // The opened card screen must get the subscription's id as the filterId extra; 0 is the
        // default, so a missing extra would fail unless the id were 0.
        assertEquals(id, open.getIntExtra("filterId", 0));
        ChanceSwitchConditionUI cards = start(ChanceSwitchConditionUI.class, open);
        assertTrue(text(topCard(cards)).contains("用户运营"));
        // An adapter count of 1 shows that the job from the other city was not dealt.
        assertEquals(1, ((SwipeFlingAdapterView) cards.findViewById(R.id.frame)).getAdapter().getCount());
    }

    @Test
    public void subscriptionKeywordIsChanged() throws Exception {
        Seeker me = Seeker.login("池青");
        int id = STATE.nextId("subscription");
        add("subscriptions", "{\"id\": " + id + ", \"uid\": " + me.account.uid + ", \"type\": 0, "
                + "\"filterType\": 0, \"city\": \"北京\", \"keyword\": \"销售\"}");
        SubscribedChancesActivity subscriptions = start(SubscribedChancesActivity.class,
                intent(SubscribedChancesActivity.class));
        ExpandableListView list = (ExpandableListView) subscriptions.findViewById(R.id.expandable_listview);
        await("subscription listed", () -> list.getExpandableListAdapter().getGroupCount() > 0
                && list.getExpandableListAdapter().getChildrenCount(0) > 0);
        // getChildAt indexes only the laid-out children, so the flat position is reduced by
        // getFirstVisiblePosition to find the row's view.
        SwipeMenuLayout row = (SwipeMenuLayout) list.getChildAt(
                list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)) - list.getFirstVisiblePosition());
        // Opens the swipe menu. The menu is the row's second child, and its first button is
        // expected to open the condition form.
        row.smoothOpenMenu();
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();

        SubscribeConditionActivity condition = start(SubscribeConditionActivity.class,
                awaitStarted(SubscribeConditionActivity.class));
        type(condition, R.id.keyword_text, "大客户销售");
        condition.findViewById(R.id.addDefine).performClick();
        // The stored row with the same id must now hold the new keyword, so the edit updates the
        // subscription instead of adding another.
        await("keyword stored", () -> "大客户销售".equals(rows("subscriptions", "id", id).get(0).get("keyword").getAsString()));
    }

    /** Taps the row of the subscription form showing the label, and in its dialog the entries, column by column. */
    private static Dialog choose(SubscribeConditionActivity form, String label, int... entries) {
        // Walks the form's rows in order until one row's text contains the label, so the label
        // must be present among the rows.
        ViewGroup rows = (ViewGroup) form.findViewById(R.id.content_layout);
        View row = null;
        for (int i = 0; row == null; i++) {
            row = text(rows.getChildAt(i)).contains(label) ? rows.getChildAt(i) : null;
        }
        // A row with zero height could not be reached by a user, so the assertion checks that the
        // form laid it out; the test using choose sets a 360dp by 640dp screen for this.
        assertTrue(label + " has no height", row.getHeight() > 0);
        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first entry is clicked in the single list and the second in the secondary list. So
        // choose(form, label, 3, 1) picks entry 3 and then its sub-entry 1, and passing no entries
        // only opens the dialog.
        int[] columns = { R.id.singledict_lv, R.id.secondarydict_lv };
        for (int i = 0; i < entries.length; i++) {
            ListView list = (ListView) dialog.findViewById(columns[i]);
            // Passes a freshly built item view and the adapter's item id, so a listener that reads
            // the view or the id gets values matching the clicked position.
            list.performItemClick(list.getAdapter().getView(entries[i], null, list), entries[i], list.getAdapter().getItemId(entries[i]));
        }
        return dialog;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void jobSubscriptionIsSavedByTappingItsRows() throws Exception {
        Seeker me = Seeker.login("舒白");
        SubscribedChancesActivity subscriptions = start(SubscribedChancesActivity.class,
                intent(SubscribedChancesActivity.class));
        // Adds a subscription from scratch: the add button opens the kinds screen, and its job
        // entry opens the condition form.
        NewSubscribeActivity kinds = open(subscriptions.findViewById(R.id.addDefine), NewSubscribeActivity.class);
        await("kinds shown", () -> kinds.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        SubscribeConditionActivity form = open(kinds.findViewById(R.id.job), SubscribeConditionActivity.class);
        // Lets pending main-looper work run, so the form's rows are laid out before choose checks
        // their height.
        idle();

        choose(form, "工作城市", 3, 1);
        choose(form, "从事行业", 0, 0);
        choose(form, "薪资范围", 1);
        choose(form, "工作经验", 1);
        Dialog categories = choose(form, "职位类别");
        // The category dialog holds a ViewPager of three lists, one per level of the category
        // tree.
        ViewPager pager = (ViewPager) categories.findViewById(R.id.viewpager);
        int[] path = { 0, 1, 0 };
        for (int column = 0; column < 3; column++) {
            // Each column's list is obtained from instantiateItem and clicked at path[column],
            // which picks entries 0, 1 and 0 down the three levels.
            ListView list = (ListView) pager.getAdapter().instantiateItem(pager, column);
            list.performItemClick(list.getAdapter().getView(path[column], null, list), path[column], 0);
        }
        // The category dialog is confirmed first; only then is the form saved.
        categories.findViewById(R.id.dictdialog_right_tv).performClick();
        form.findViewById(R.id.addDefine).performClick();

        await("subscription stored", () -> rows("subscriptions", "uid", me.account.uid).size() == 1);
        JsonObject stored = rows("subscriptions", "uid", me.account.uid).get(0);
        // The city and the job type are stored as the codes the form sends, compared as strings.
        assertEquals("302", stored.get("city").getAsString());
        assertEquals("121", stored.get("jobType").getAsString());
        // Saving is expected to start the subscriptions list again, and that list must show the
        // chosen city's name.
        SubscribedChancesActivity listed = start(SubscribedChancesActivity.class, awaitStarted(SubscribedChancesActivity.class));
        awaitText(listed.findViewById(R.id.expandable_listview), "深圳");
    }

    /**
     * Tests that a keyword filter deals only the cards whose title matches: of two jobs from the
     * same company, one card is left.
     */
    @Test
    public void filterDealsOnlyMatchingCards() throws Exception {
        Seeker.login("凌霄");
        job("星河传媒", "视频剪辑师", "广州");
        job("星河传媒", "行政助理", "广州");
        FilterInfoBean filter = new FilterInfoBean();
        filter.setFilterType(0);
        filter.setKeyword("剪辑");
        Intent intent = intent(ChanceSwitchFilterUI.class);
        intent.putExtra("FilterInfoBean", filter);
        // The title extra comes from the screen's own getTitle, so the intent matches what the app
        // would build for this filter.
        intent.putExtra("SUBSCRIBED_TITLE", ChanceSwitchFilterUI.getTitle(filter));
        ChanceSwitchFilterUI cards = start(ChanceSwitchFilterUI.class, intent);

        assertTrue(text(topCard(cards)).contains("视频剪辑师"));
        assertEquals(1, ((SwipeFlingAdapterView) cards.findViewById(R.id.frame)).getAdapter().getCount());
    }

    @Test
    public void cardIgnoredAfterOneAppliedFromItsDetailIsTheSwipedOne() throws Exception {
        Seeker me = Seeker.login("骆川");
        String diver = job("蓝湾潜水", "潜水教练", "三亚");
        String guide = job("蓝湾潜水", "潜水向导", "三亚");
        FilterInfoBean filter = new FilterInfoBean();
        filter.setFilterType(0);
        filter.setKeyword("潜水");
        Intent intent = intent(ChanceSwitchFilterUI.class);
        intent.putExtra("FilterInfoBean", filter);
        intent.putExtra("SUBSCRIBED_TITLE", ChanceSwitchFilterUI.getTitle(filter));
        ChanceSwitchFilterUI cards = start(ChanceSwitchFilterUI.class, intent);
        // Which job lies on top is not fixed, so the test reads the top card to decide which jid
        // is applied and which one remains. For example, if the card shows the instructor title,
        // applied is diver and next is guide.
        View card = topCard(cards);
        String applied = text(card).contains("潜水教练") ? diver : guide;
        String next = applied.equals(diver) ? guide : diver;
        View name = card.findViewById(R.id.tv_positionName);
        tap(card, card.getWidth() - 2, ((View) name.getParent()).getTop() + name.getTop() + 1);
        GoudaJobInfoUI detail = start(GoudaJobInfoUI.class, awaitStarted(GoudaJobInfoUI.class));
        detail.findViewById(R.id.btn_apply).performClick();
        await("detail closes", detail::isFinishing);
        // Robolectric does not pass the detail's result back to the card screen by itself, so
        // receiveResult hands over the detail's intent, its result code and its result data, as
        // returning from the detail would.
        shadowOf(cards).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // The applied job's card must leave the top before the left button is pressed, otherwise
        // the ignore would hit the wrong card.
        await("applied card gone", () -> !text(topCard(cards)).contains(applied.equals(diver) ? "潜水教练" : "潜水向导"));

        // The ignore must land on the remaining job; the assertion after the wait checks its jid,
        // not just that some ignore was stored.
        cards.findViewById(R.id.left).performClick();
        await("ignored", () -> rows("jobActions", "uid", me.account.uid).stream()
                .anyMatch(a -> "ignore".equals(a.get("action").getAsString())));
        assertTrue(rows("jobActions", "uid", me.account.uid).stream()
                .anyMatch(a -> next.equals(a.get("jid").getAsString()) && "ignore".equals(a.get("action").getAsString())));
    }

    @Test
    public void collectedJobIsListed() throws Exception {
        Seeker me = Seeker.login("柏舟");
        String jid = job("北辰设计", "平面设计师", "南京");
        // The collect is seeded directly as a fav action, so only the listing screen is under
        // test.
        add("jobActions", "{\"uid\": " + me.account.uid + ", \"jid\": \"" + jid + "\", \"action\": \"fav\"}");
        MyCollectActivity collected = start(MyCollectActivity.class, intent(MyCollectActivity.class));

        awaitText(collected.findViewById(R.id.viewpager), "平面设计师");
    }

    /** An application of the seeker for the job, with the state the recruiter gave it. */
    private static void applied(Seeker me, String jid, String state) {
        // Writes both sides of an application: a jobActions apply row that points to the new
        // application id, and the application row. The application row copies hrUid, jobSeq and
        // the title from the job's position row, so that position must already exist.
        int id = STATE.nextId("application");
        JsonObject position = rows("positions", "jid", jid).get(0);
        add("jobActions", "{\"uid\": " + me.account.uid + ", \"jid\": \"" + jid + "\", \"action\": \"apply\", "
                + "\"applicationId\": " + id + ", \"time\": 1700000000000}");
        add("applications", "{\"id\": " + id + ", \"seekerUid\": " + me.account.uid + ", \"hrUid\": "
                + position.get("hrUid").getAsInt() + ", \"jobSeq\": " + position.get("jobSeq").getAsInt()
                + ", \"jobTitle\": \"" + position.get("name").getAsString() + "\", \"state\": \"" + state
                + "\", \"status\": \"read\", \"time\": 1700000000000}");
    }

    /**
     * Tests that feedback states show as labels in the list, that an unused label is absent, and
     * that opening an application shows it and marks it read by the seeker.
     */
    @Test
    public void applicationFeedbackIsLabelledAndReadInDetail() throws Exception {
        Seeker me = Seeker.login("祁山");
        applied(me, job("远航船舶", "轮机工程师", "大连"), "interest");
        applied(me, job("北港码头", "调度员", "大连"), "uninterest");
        ApplyBackListActivity applies = start(ApplyBackListActivity.class, intent(ApplyBackListActivity.class));
        ListView list = ((PullToRefreshListView) applies.findViewById(R.id.replayback_listview)).getRefreshableView();
        awaitText(list, "远航船舶");
        assertTrue(text(list), text(list).contains("HR感兴趣") && text(list).contains("不合适"));
        assertTrue(text(list), !text(list).contains("面试邀请已接受"));

        // Row order is not assumed: the row is the header count plus 0 if the first data row shows
        // the engineer title, and plus 1 otherwise.
        int row = list.getHeaderViewsCount() + (text(list.getChildAt(list.getHeaderViewsCount())).contains("轮机工程师") ? 0 : 1);
        list.performItemClick(null, row, 0);
        ApplyBackDetailActivity detail = start(ApplyBackDetailActivity.class, awaitStarted(ApplyBackDetailActivity.class));
        awaitText(detail.getWindow().getDecorView(), "轮机工程师");
        // applied at 1700000000000
        awaitText(detail.findViewById(R.id.applyback_detail_time_success), "2023-11-1");
        // Opening the detail is expected to set seekerRead to true on the stored application.
        await("read", () -> rows("applications", "jobTitle", "轮机工程师").stream()
                .anyMatch(a -> a.has("seekerRead") && a.get("seekerRead").getAsBoolean()));
    }

    @Test
    public void interviewNoticeIsLabelledShowsItsDayAndIsDeclinedWithAReason() throws Exception {
        Seeker me = Seeker.login("岳川");
        String jid = job("青川教育", "数学老师", "成都");
        JsonObject position = rows("positions", "jid", jid).get(0);
        // The invite row takes hrUid and jobSeq from the job's position row, so the notice can
        // name the job and its recruiter.
        add("interviewInvites", "{\"id\": " + STATE.nextId("interview") + ", \"hrUid\": " + position.get("hrUid").getAsInt()
                + ", \"auid\": " + me.account.uid + ", \"jobSeq\": " + position.get("jobSeq").getAsInt()
                + ", \"day\": \"2031-05-06\", \"address\": \"青川路8号\", \"content\": \"请来面试\"}");
        ListApplyFeedBackNotificationUI notices = start(ListApplyFeedBackNotificationUI.class,
                intent(ListApplyFeedBackNotificationUI.class));
        ListView list = ((PullToRefreshListView) notices.findViewById(R.id.attention_company_lv)).getRefreshableView();
        awaitText(list, "请来面试");
        // The list must show a readable label and not the raw type constant.
        assertTrue(text(list), text(list).contains("邀请面试") && !text(list).contains("INTERVIEW_NOTICE"));
        list.performItemClick(list.getChildAt(list.getHeaderViewsCount()), list.getHeaderViewsCount(), 0);
        ApplayBackFeedUI notice = start(ApplayBackFeedUI.class, awaitStarted(ApplayBackFeedUI.class));
        awaitText(notice.findViewById(R.id.time_ref), "2031-05-06");

        notice.findViewById(R.id.invent_refuse).performClick();
        AlertDialog reasons = (AlertDialog) awaitDialog("请选择原因");
        // The reason at list position 1 is picked; the assertion below expects it to be stored as
        // reason 2.
        reasons.getListView().performItemClick(null, 1, 1);
        await("declined", () -> rows("interviewInvites", "auid", me.account.uid).get(0).has("refused"));
        assertEquals(2, rows("interviewInvites", "auid", me.account.uid).get(0).get("reason").getAsInt());
        // After declining, the notice screen itself must show the refused status, not only the
        // stored row.
        awaitText(notice.findViewById(R.id.invent_status), "拒绝");
    }

    @Test
    public void commentAndPraiseOfMyPostsAreNotifiedAndOpenThem() throws Exception {
        Account author = Seeker.account("景行");
        int corpId = CompanyPagesTest.company("南山茶业");
        int topicId = STATE.nextId("topic"), reviewId = STATE.nextId("review");
        // The topic and the review both belong to the author and are anonymous; the author only
        // logs in later, to read the notifications the other user's actions cause.
        add("topics", "{\"topicId\": " + topicId + ", \"corpId\": " + corpId + ", \"authorId\": " + author.uid
                + ", \"title\": \"新人培训多久\", \"contents\": \"想了解一下\", \"isAnonymous\": 1,"
                + " \"createTime\": 1700000000000, \"replyTime\": 1700000000000}");
        add("reviews", "{\"commentId\": " + reviewId + ", \"corpId\": " + corpId + ", \"authorId\": " + author.uid
                + ", \"contents\": \"茶园环境很好\", \"rate\": 4, \"isAnonymous\": 1, \"createTime\": 1700000000000}");
        Seeker.login("韦一");
        ListTopicsBean topic = new ListTopicsBean();
        topic.setTopicId(topicId);
        topic.setCorpId(corpId);
        Intent discussion = intent(DissListCommentsUI.class);
        discussion.putExtra("infor2", topic);
        // The commenter opens the topic's discussion with a ListTopicsBean carrying only the topic
        // and company ids.
        DissListCommentsUI comments = start(DissListCommentsUI.class, discussion);
        type(comments, R.id.input_edit, "说得很对，两周左右");
        comments.findViewById(R.id.send_btn).performClick();
        Intent review = intent(DianPinDetailUI.class);
        review.putExtra(DianPinDetailUI.EXTRA_INFOR,
                new Gson().fromJson("{\"commentId\": " + reviewId + ", \"corpId\": " + corpId + "}", DianPingBean.class));
        start(DianPinDetailUI.class, review).findViewById(R.id.zanLayout).performClick();
        // Both the praise row and the comment row must exist before switching users, so the
        // author's notifications are computed with both present.
        await("praised", () -> rows("reviewPraises", "reviewId", reviewId).size() == 1
                && rows("topicComments", "topicId", topicId).size() == 1);

        Seeker.login(author);
        NotificationActivity notifications = start(NotificationActivity.class, intent(NotificationActivity.class));
        ListView list = ((PullToRefreshListView) notifications.findViewById(R.id.notifications_pull_listview)).getRefreshableView();
        awaitText(list, "说得很对，两周左右");
        assertTrue(text(list), text(list).contains("1 人赞了你"));
        // The praise notice is expected at the first data row and the comment notice at the
        // second. Clicking the second must open NoticeCommentsUI with type 0 and the topic id
        // passed as the commentId string.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        Intent opened = awaitStarted(NoticeCommentsUI.class);
        assertEquals(0, opened.getIntExtra("type", -1));
        assertEquals(String.valueOf(topicId), opened.getStringExtra("commentId"));

        // Clicking the first data row opens the praise list, which must name the user who praised.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        ZanListUI praises = start(ZanListUI.class, awaitStarted(ZanListUI.class));
        awaitText(praises.findViewById(R.id.attention_company_lv), "韦一");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void commentNoticesPastTheFirstPageLoadFromTheFooter() throws Exception {
        Seeker me = Seeker.login("回复很多的人");
        // Seeds 31 comment notices one second apart, starting an hour back. The oldest, i = 0, has
        // its own text, so the test can tell that it is missing from the first page and then
        // appears after loading more.
        long first = System.currentTimeMillis() - 3600 * 1000L;
        for (int i = 0; i <= 30; i++) {
            add("notifications", "{\"id\": " + STATE.nextId("notification") + ", \"toUserId\": " + me.account.uid
                    + ", \"type\": \"comment\", \"postType\": 0, \"commentId\": 1, \"fromUserName\": \"路人\", \"content\": \""
                    + (i == 0 ? "最早的一条回复" : "回复" + i) + "\", \"createDate\": " + (first + i * 1000L) + ", \"isRead\": 0}");
        }
        NotificationActivity notifications = start(NotificationActivity.class, intent(NotificationActivity.class));
        ListView list = ((PullToRefreshListView) notifications.findViewById(R.id.notifications_pull_listview)).getRefreshableView();
        // contents reads the adapter's items, so the check does not depend on which rows fit on
        // the screen.
        await("first page listed", () -> contents(list).contains("回复30"));
        assertTrue(contents(list), !contents(list).contains("最早的一条回复"));

        // The footer is taken as the adapter's last item, built fresh by getView, and it must
        // contain R.id.footer and be visible.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        View more = footer.findViewById(R.id.footer);
        assertTrue("load-more footer shown", more != null && footer.getVisibility() == View.VISIBLE);
        more.performClick();
        await("next page listed", () -> contents(list).contains("最早的一条回复"));
    }

    /** The contents of all the comment notices a list holds. */
    private static String contents(ListView list) {
        // Reads the adapter's items instead of the visible rows, so notices outside the screen
        // count too. Items that are not listCommentNotificationBean are skipped by the instanceof
        // check, and each notice's content ends with a newline.
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof listCommentNotificationBean) {
                all.append(((listCommentNotificationBean) item).getContent()).append('\n');
            }
        }
        return all.toString();
    }
}
