package com.cytavo.official.ui;

import static com.cytavo.official.ui.Seeker.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.cytavo.business.R;
import com.cytavo.official.bean.FilterInfoBean;
import com.cytavo.official.widget.swipemenu.SwipeMenuLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cytavo.stubserver.Account;
import com.cytavo.stubserver.StubServerRunner;
import com.example.swipecardlib.SwipeFlingAdapterView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The other version's job-seeker job screens against the server stand-in: swiping job cards and
 * applying, subscriptions and job filters, collected jobs, applications and notifications.
 */
@RunWith(StubServerRunner.class)
public class SeekerJobsTest {

    /** A recruiter of another company with a published position; answers its jid. */
    private static String job(String corp, String name, String city) {
        Account hr = Seeker.account("招聘" + corp);
        hr.corpName = corp;
        hr.position = "HR";
        int seq = STATE.nextId("jobSeq");
        add("positions", "{\"jobSeq\": " + seq + ", \"jid\": \"j" + seq + "\", \"hrUid\": " + hr.uid
                + ", \"name\": \"" + name + "\", \"status\": \"released\", \"kind\": 1, \"city\": \"" + city
                + "\", \"cityName\": \"" + city + "\", \"fullTimeSalaryStart\": 8000, \"fullTimeSalaryEnd\": 12000}");
        return "j" + seq;
    }

    private static View topCard(android.app.Activity screen) throws Exception {
        SwipeFlingAdapterView cards = (SwipeFlingAdapterView) screen.findViewById(R.id.frame);
        await("a card", () -> cards.getSelectedView() != null);
        return cards.getSelectedView();
    }

    @Test
    public void swipingACardRightCollectsTheJob() throws Exception {
        Seeker me = Seeker.login("郑好");
        String jid = job("青禾教育", "课程顾问", "北京");
        GoudaChanceUI cards = start(GoudaChanceUI.class, intent(GoudaChanceUI.class));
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
        tap(card, card.getWidth() - 2, ((View) name.getParent()).getTop() + name.getTop() + 1);
        GoudaJobInfoUI detail = start(GoudaJobInfoUI.class, awaitStarted(GoudaJobInfoUI.class));
        awaitText(detail.getWindow().getDecorView(), "调度专员");

        detail.findViewById(R.id.btn_apply).performClick();
        await("applied", () -> rows("applications", "seekerUid", me.account.uid).size() == 1);
        assertEquals("调度专员", rows("applications", "seekerUid", me.account.uid).get(0).get("jobTitle").getAsString());
        await("detail closes", detail::isFinishing);
    }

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
        await("subscription listed", () -> list.getExpandableListAdapter().getGroupCount() > 0
                && list.getExpandableListAdapter().getChildrenCount(0) > 0);

        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        list.performItemClick(null, flat, 0);
        Intent open = awaitStarted(ChanceSwitchConditionUI.class);
        assertEquals(id, open.getIntExtra("filterId", 0));
        ChanceSwitchConditionUI cards = start(ChanceSwitchConditionUI.class, open);
        assertTrue(text(topCard(cards)).contains("用户运营"));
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
        SwipeMenuLayout row = (SwipeMenuLayout) list.getChildAt(
                list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)) - list.getFirstVisiblePosition());
        row.smoothOpenMenu();
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();

        SubscribeConditionActivity condition = start(SubscribeConditionActivity.class,
                awaitStarted(SubscribeConditionActivity.class));
        type(condition, R.id.keyword_text, "大客户销售");
        condition.findViewById(R.id.addDefine).performClick();
        await("keyword stored", () -> "大客户销售".equals(rows("subscriptions", "id", id).get(0).get("keyword").getAsString()));
    }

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
        intent.putExtra("SUBSCRIBED_TITLE", ChanceSwitchFilterUI.getTitle(filter));
        ChanceSwitchFilterUI cards = start(ChanceSwitchFilterUI.class, intent);

        assertTrue(text(topCard(cards)).contains("视频剪辑师"));
        assertEquals(1, ((SwipeFlingAdapterView) cards.findViewById(R.id.frame)).getAdapter().getCount());
    }

    @Test
    public void collectedJobIsListed() throws Exception {
        Seeker me = Seeker.login("柏舟");
        String jid = job("北辰设计", "平面设计师", "南京");
        add("jobActions", "{\"uid\": " + me.account.uid + ", \"jid\": \"" + jid + "\", \"action\": \"fav\"}");
        MyCollectActivity collected = start(MyCollectActivity.class, intent(MyCollectActivity.class));

        awaitText(collected.findViewById(R.id.viewpager), "平面设计师");
    }

    @Test
    public void applicationFeedbackIsListedAndReadInDetail() throws Exception {
        Seeker me = Seeker.login("祁山");
        String jid = job("远航船舶", "轮机工程师", "大连");
        add("jobActions", "{\"uid\": " + me.account.uid + ", \"jid\": \"" + jid + "\", \"action\": \"apply\", "
                + "\"applicationId\": 66001, \"time\": 1700000000000}");
        JsonObject position = rows("positions", "jid", jid).get(0);
        add("applications", "{\"id\": 66001, \"seekerUid\": " + me.account.uid + ", \"hrUid\": "
                + position.get("hrUid").getAsInt() + ", \"jobSeq\": " + position.get("jobSeq").getAsInt()
                + ", \"jobTitle\": \"轮机工程师\", \"status\": \"interest\", \"time\": 1700000000000}");
        ApplyBackListActivity applies = start(ApplyBackListActivity.class, intent(ApplyBackListActivity.class));
        ListView list = ((PullToRefreshListView) applies.findViewById(R.id.replayback_listview)).getRefreshableView();
        awaitText(list, "远航船舶");

        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        ApplyBackDetailActivity detail = start(ApplyBackDetailActivity.class, awaitStarted(ApplyBackDetailActivity.class));
        awaitText(detail.getWindow().getDecorView(), "轮机工程师");
        await("read", () -> rows("applications", "id", 66001).get(0).get("seekerRead").getAsBoolean());
    }

    @Test
    public void commentNotificationIsListed() throws Exception {
        Seeker me = Seeker.login("韦一");
        add("notifications", "{\"toUserId\": " + me.account.uid + ", \"type\": \"comment\", \"fromUserId\": 1, "
                + "\"fromUserName\": \"景行\", \"content\": \"说得很对\", \"createDate\": 1700000000000}");
        NotificationActivity notifications = start(NotificationActivity.class, intent(NotificationActivity.class));

        awaitText(notifications.findViewById(R.id.notifications_pull_listview), "说得很对");
    }
}
