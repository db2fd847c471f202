/*
 * Opens the campus recruiting screens directly with intents carrying a "school_id", after seeding
 * career talks, campus projects, jobs and follows on the stub server through Seeker.add. Each test
 * logs in its own seeker and creates its own company through CompanyPagesTest.company, so the rows
 * it seeds and reads back by uid do not mix with other tests. Sign-ups, applications and
 * favourites are checked by reading the server's rows after polling with await. The paging tests
 * rely on pages of 30 rows: helpers seed 31 projects, scroll to the list footer and tap it, then
 * read the data rows through the adapter wrapped by HeaderViewListAdapter.
 */
package com.cytavo.official.ui;

import static com.cytavo.official.ui.Seeker.await;
import static com.cytavo.official.ui.Seeker.awaitText;
import static com.cytavo.official.ui.Seeker.rows;
import static com.cytavo.official.ui.Seeker.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cytavo.business.R;
import com.cytavo.stubserver.StubServerRunner;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/**
 * Campus recruiting of the other version: a career talk's detail and the sign-up from it
 * (CampusDetailUI, CareerTalkRegistrationUI) and a campus project's detail (ShoolProDetailUI),
 * each opened with the "school_id" the lists put.
 */
@RunWith(StubServerRunner.class)
public class CampusTest {

    /**
     * One day in milliseconds, 86,400,000; the long literal keeps the product out of int
     * arithmetic.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /**
     * Seeds a career talk of the given company starting three days from now and lasting 7,200,000
     * ms, two hours, and returns the id the screens are opened with.
     */
    private static int talk(int corpId, String title) {
        int id = Seeker.STATE.nextId("careerTalk");
        long begin = System.currentTimeMillis() + 3 * DAY;
        Seeker.add("careerTalks", "{\"id\": " + id + ", \"corpId\": " + corpId + ", \"title\": \"" + title
                + "\", \"schoolName\": \"清华大学\", \"place\": \"第三教学楼\", \"content\": \"介绍校招岗位\", \"beginTime\": "
                + begin + ", \"endTime\": " + (begin + 7200000) + ", \"tags\": \"包食宿\"}");
        return id;
    }

    @Test
    public void careerTalkDetailSignsUp() throws Exception {
        Seeker me = Seeker.login("应届生");
        int id = talk(CompanyPagesTest.company("北辰软件"), "北辰软件2027校园宣讲会");
        Intent intent = Seeker.intent(CampusDetailUI.class);
        intent.putExtra("school_id", id);
        intent.putExtra("logourl", "");
        CampusDetailUI detail = Seeker.start(CampusDetailUI.class, intent);
        awaitText(detail.findViewById(R.id.tv_title), "北辰软件2027校园宣讲会");
        // The location row joins the talk's school name and place with one space.
        awaitText(detail.findViewById(R.id.tv_location), "清华大学 第三教学楼");
        // The sign-up button reads "报名" before the tap and "已报名" once the server has stored the
        // sign-up.
        awaitText(detail.findViewById(R.id.company_introducea), "报名");

        detail.findViewById(R.id.btLayout_applay).performClick();
        await("signed up", () -> rows("talkSignups", "uid", me.account.uid).size() == 1);
        // Signing up from the detail screen uses the logged-in account's phone, so no number is
        // typed there.
        assertEquals(me.account.phone, rows("talkSignups", "uid", me.account.uid).get(0).get("mobileNumber").getAsString());
        awaitText(detail.findViewById(R.id.company_introducea), "已报名");
    }

    @Test
    public void registrationFormSignsUpWithTheNumberTyped() throws Exception {
        Seeker me = Seeker.login("填表的应届生");
        int id = talk(CompanyPagesTest.company("南星网络"), "南星网络宣讲会");
        Intent intent = Seeker.intent(CareerTalkRegistrationUI.class);
        intent.putExtra("school_id", id);
        CareerTalkRegistrationUI form = Seeker.start(CareerTalkRegistrationUI.class, intent);
        // A four-digit number is refused with a toast before anything is sent; only the
        // eleven-digit number typed next produces a sign-up.
        Seeker.type(form, R.id.career_talk_registration_edit, "1234");
        form.findViewById(R.id.title_right_text).performClick();
        Seeker.awaitToast("请填写正确的手机号");

        Seeker.type(form, R.id.career_talk_registration_edit, "13911112222");
        form.findViewById(R.id.title_right_text).performClick();
        Seeker.awaitToast("报名成功");
        assertEquals("13911112222", rows("talkSignups", "uid", me.account.uid).get(0).get("mobileNumber").getAsString());
        assertTrue(form.isFinishing());
    }

    @Test
    public void campusProjectDetailShowsItsStages() throws Exception {
        Seeker.login("看项目的应届生");
        int corpId = CompanyPagesTest.company("西岭制造");
        int id = Seeker.STATE.nextId("campusProject");
        long now = System.currentTimeMillis();
        // Three stages are seeded; only the first has start and end dates, so only the online
        // application row can show a date range joined by "至".
        Seeker.add("campusProjects", "{\"id\": " + id + ", \"corpId\": " + corpId
                + ", \"title\": \"西岭制造2027管培生\", \"place\": \"成都\", \"content\": \"<p>三个月轮岗</p>\", \"scheduleBegin\": "
                + now + ", \"scheduleEnd\": " + (now + 30 * DAY) + ", \"statusList\": [{\"name\": \"网申\", \"status\": 0, \"startDate\": "
                + now + ", \"endDate\": " + (now + 10 * DAY) + "}, {\"name\": \"笔试\", \"status\": 1}, {\"name\": \"面试\", \"status\": 1}]}");
        Intent intent = Seeker.intent(ShoolProDetailUI.class);
        intent.putExtra("school_id", id);
        intent.putExtra("logourl", "");
        ShoolProDetailUI detail = Seeker.start(ShoolProDetailUI.class, intent);
        awaitText(detail.findViewById(R.id.info_title), "西岭制造2027管培生");
        awaitText(detail.findViewById(R.id.job_name), "西岭制造");
        awaitText(detail.findViewById(R.id.project_tv_company), "西岭制造");
        assertTrue(text(detail.findViewById(R.id.tv_wangshen_time)).contains("至"));
    }

    @Test
    public void campusProjectIsAppliedForThroughItsCompanysJobs() throws Exception {
        Seeker me = Seeker.login("网申的应届生");
        int id = Seeker.STATE.nextId("campusProject");
        // isOnlineApply makes the footer offer "立即申请", and the apply link leads to the company's
        // job list rather than a web page.
        Seeker.add("campusProjects", "{\"id\": " + id + ", \"corpId\": " + CompanyPagesTest.company("云杉数据")
                + ", \"title\": \"云杉数据2027校招\", \"isOnlineApply\": true, \"applyUrl\": \"http://campus.example/1\"}");
        Intent intent = Seeker.intent(ShoolProDetailUI.class);
        intent.putExtra("school_id", id);
        ShoolProDetailUI detail = Seeker.start(ShoolProDetailUI.class, intent);
        awaitText(detail.findViewById(R.id.rl_foot), "立即申请");

        OnlineApplyJobsActivity jobs = Seeker.open(detail.findViewById(R.id.company_introducea), OnlineApplyJobsActivity.class);
        ListView list = ((PullToRefreshListView) jobs.findViewById(R.id.hr_jobs_pull_listview)).getRefreshableView();
        awaitText(list, "数据工程师");
        // Position 1 skips the pull-to-refresh list's own header row at position 0.
        list.performItemClick(list.getChildAt(1), 1, 0);
        GoudaJobInfoUI job = Seeker.start(GoudaJobInfoUI.class, Seeker.awaitStarted(GoudaJobInfoUI.class));
        awaitText(job.getWindow().getDecorView(), "数据工程师");
        job.findViewById(R.id.btn_apply).performClick();
        await("applied", () -> rows("applications", "seekerUid", me.account.uid).size() == 1);
        // Starting the detail screen again with the same intent must show the project as applied
        // for.
        awaitText(Seeker.start(ShoolProDetailUI.class, intent).findViewById(R.id.company_introducea), "已申请");
    }

    @Test
    public void onlineJobsAskedForMoreWithoutNetworkListTheNextPageOnceBackOnline() throws Exception {
        Seeker.login("没网翻职位的应届生");
        int corpId = CompanyPagesTest.company("北岭化工");
        // 30 jobs added on top of the company's existing job make 31, one more than a first page
        // holds.
        for (int i = 1; i <= 30; i++) {
            int seq = Seeker.STATE.nextId("jobSeq");
            Seeker.add("positions", "{\"jid\": \"j" + seq + "\", \"jobSeq\": " + seq + ", \"hrUid\": " + (corpId - 70000)
                    + ", \"name\": \"北岭化工第" + i + "号职位\", \"status\": \"released\"}");
        }
        Intent intent = Seeker.intent(OnlineApplyJobsActivity.class);
        intent.putExtra("corpid", corpId);
        OnlineApplyJobsActivity jobs = Seeker.start(OnlineApplyJobsActivity.class, intent);
        final ListView list = ((PullToRefreshListView) jobs.findViewById(R.id.hr_jobs_pull_listview)).getRefreshableView();
        awaitText(list, "北岭化工第30号职位");
        // The wrapped adapter counts only job rows, without the list's header and footer.
        final ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Scrolling to the last position lays out the footer, so the lookup of R.id.footer below
        // finds it.
        list.setSelection(list.getCount() - 1);
        Seeker.idle();

        // The first footer tap is made without network and must fail; the second, once online, has
        // to fetch the next page anyway.
        Seeker.network(false);
        list.findViewById(R.id.footer).performClick();
        Seeker.idle();
        Seeker.network(true);
        list.findViewById(R.id.footer).performClick();

        // the oldest job, the company's first, is all the second page holds
        await("second page", () -> rows.getCount() == 31);
        // Index 30 is the 31st job row, the only row of the second page.
        assertTrue(text(rows.getView(30, null, list)).contains("数据工程师"));
    }

    @Test
    public void followedCompaniesCampusFeedOpensTheRowTapped() throws Exception {
        Seeker me = Seeker.login("关注校招的应届生");
        int corpId = CompanyPagesTest.company("北岸能源");
        // Following the company is what puts its talk and project into the followed companies'
        // feed.
        Seeker.add("corpFollows", "{\"uid\": " + me.account.uid + ", \"corpId\": " + corpId + "}");
        int talk = talk(corpId, "北岸能源宣讲会");
        int project = Seeker.STATE.nextId("campusProject");
        Seeker.add("campusProjects", "{\"id\": " + project + ", \"corpId\": " + corpId
                + ", \"title\": \"北岸能源2027管培生\", \"place\": \"天津\", \"scheduleBegin\": " + (System.currentTimeMillis() + 5 * DAY) + "}");
        SchoolPageActivity feed = Seeker.start(SchoolPageActivity.class, Seeker.intent(SchoolPageActivity.class));
        ListView list = ((PullToRefreshListView) feed.findViewById(R.id.attention_company_lv)).getRefreshableView();
        awaitText(list, "北岸能源宣讲会");

        // the latest, the project, is the first row, below the list's loading row; the talk follows
        assertTrue(text(list.getChildAt(1)).contains("北岸能源2027管培生"));
        list.performItemClick(list.getChildAt(1), 1, 0);
        // awaitStarted gives the intent of the screen the tap started, so the id passed along can
        // be compared with the one seeded.
        assertEquals(project, Seeker.awaitStarted(ShoolProDetailUI.class).getIntExtra("school_id", 0));
        list.performItemClick(list.getChildAt(2), 2, 0);
        assertEquals(talk, Seeker.awaitStarted(CampusDetailUI.class).getIntExtra("school_id", 0));
    }

    @Test
    public void collectedProjectIsInTheProjectTab() throws Exception {
        Seeker me = Seeker.login("收藏项目的应届生");
        int id = Seeker.STATE.nextId("campusProject");
        Seeker.add("campusProjects", "{\"id\": " + id + ", \"corpId\": " + CompanyPagesTest.company("东湖光电")
                + ", \"title\": \"东湖光电2027研发培训生\", \"place\": \"武汉\", \"scheduleBegin\": " + System.currentTimeMillis() + "}");
        Intent intent = Seeker.intent(ShoolProDetailUI.class);
        intent.putExtra("school_id", id);
        intent.putExtra("logourl", "");
        ShoolProDetailUI detail = Seeker.start(ShoolProDetailUI.class, intent);
        awaitText(detail.findViewById(R.id.info_title), "东湖光电2027研发培训生");
        detail.findViewById(R.id.layout_save).performClick();
        // The label changes to "已收藏" only after the tap, and the server must then hold a favourite
        // with this project's id.
        awaitText(detail.findViewById(R.id.tv_save), "已收藏");
        assertEquals(id, rows("projectFavs", "uid", me.account.uid).get(0).get("projectId").getAsInt());

        // as ChanceXiaozhaoFragment opens the collected projects
        Intent collected = Seeker.intent(MyCollectActivity.class);
        collected.putExtra("currentTab", 1);
        collected.putExtra("collectProjectCounts", 1);
        collected.putExtra("positionOrProject", "project");
        MyCollectActivity list = Seeker.start(MyCollectActivity.class, collected);
        awaitText(list.findViewById(R.id.viewpager), "东湖光电2027研发培训生");
    }

    @Test
    public void followedCompaniesCampusFeedKeepsItsRowsWhenNothingMoreComes() throws Exception {
        Seeker me = Seeker.login("翻到底的应届生");
        int corpId = CompanyPagesTest.company("南湖重工");
        Seeker.add("corpFollows", "{\"uid\": " + me.account.uid + ", \"corpId\": " + corpId + "}");
        // a full page, and nothing after it
        long begin = System.currentTimeMillis() + 5 * DAY;
        // 30 projects, each starting one minute before the previous, so project 1 is the latest
        // and the first row of a full page.
        for (int i = 1; i <= 30; i++) {
            Seeker.add("campusProjects", "{\"id\": " + Seeker.STATE.nextId("campusProject") + ", \"corpId\": " + corpId
                    + ", \"title\": \"南湖重工第" + i + "期管培生\", \"place\": \"长沙\", \"scheduleBegin\": " + (begin - i * 60000L) + "}");
        }
        SchoolPageActivity feed = Seeker.start(SchoolPageActivity.class, Seeker.intent(SchoolPageActivity.class));
        final ListView list = ((PullToRefreshListView) feed.findViewById(R.id.attention_company_lv)).getRefreshableView();
        awaitText(list, "南湖重工第1期管培生");
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(30, rows.getCount());

        list.setSelection(list.getCount() - 1);
        Seeker.idle();
        final View progress = list.findViewById(R.id.search_progressBar);
        list.findViewById(R.id.footer).performClick();
        // The footer's progress bar disappearing marks the end of the load-more request.
        await("load more answered", () -> progress.getVisibility() == View.GONE);
        // Half a second more, then an idle, lets any late rows be added before the count is
        // checked again.
        Thread.sleep(500);
        Seeker.idle();
        assertEquals(30, rows.getCount());
        list.setSelection(0);
        // Scrolling back to the top must still show the first project, so the empty second page
        // replaced nothing.
        awaitText(list, "南湖重工第1期管培生");
    }

    /** The campus project list with 31 projects, its footer tapped once for the second page. */
    private static ProjectfilterUI projectsLoadedPastThe30th(String corp) throws Exception {
        // The list is already scrolled to its footer by the helper, so the footer can be tapped at
        // once.
        ProjectfilterUI filter = projectsListedDownToTheFooter(corp);
        final ListView list = ((PullToRefreshListView) filter.findViewById(R.id.praListView)).getRefreshableView();
        final ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        list.findViewById(R.id.footer).performClick();
        // More than 30 rows means the second page was appended to the first.
        await("second page", () -> rows.getCount() > 30);
        return filter;
    }

    /** The campus project list with 31 projects, its first page scrolled down to the footer. */
    private static ProjectfilterUI projectsListedDownToTheFooter(String corp) throws Exception {
        int corpId = CompanyPagesTest.company(corp);
        // 31 projects without start times; the tests expect the last one added, number 31, on top
        // of the first page and number 1 on the second.
        for (int i = 1; i <= 31; i++) {
            Seeker.add("campusProjects", "{\"id\": " + Seeker.STATE.nextId("campusProject") + ", \"corpId\": " + corpId
                    + ", \"title\": \"" + corp + "第" + i + "期学员\", \"place\": \"成都\"}");
        }
        ProjectfilterUI filter = Seeker.start(ProjectfilterUI.class, Seeker.intent(ProjectfilterUI.class));
        final ListView list = ((PullToRefreshListView) filter.findViewById(R.id.praListView)).getRefreshableView();
        // The list's adapter is wrapped and the wrapped adapter set only once the first reply is
        // shown; reading it earlier could fail.
        await("first page", () -> list.getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != null);
        assertEquals(30, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        // Scrolling to the last position brings the footer into the layout, where the callers tap
        // it.
        list.setSelection(list.getCount() - 1);
        Seeker.idle();
        return filter;
    }

    /** Waits until the project list shows a first page again, the newest project on top. */
    private static void awaitFirstPageOfProjects(ProjectfilterUI filter, String newest) throws Exception {
        final ListView list = ((PullToRefreshListView) filter.findViewById(R.id.praListView)).getRefreshableView();
        final ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // A count of exactly 30 with the newest project in row 0 means the list was replaced by a
        // fresh first page, not appended to.
        await("the newest project listed again", () -> rows.getCount() == 30
                && text(rows.getView(0, null, list)).contains(newest));
    }

    @Test
    public void projectTypePickedAfterTheFooterLoadedMoreListsTheFirstPageAgain() throws Exception {
        Seeker.login("筛项目的应届生");
        ProjectfilterUI filter = projectsLoadedPastThe30th("西岭航空");

        filter.findViewById(R.id.ll_postionType).performClick();
        ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.singledict_lv);
        // The type at position 1 is picked as a user tap would pick it, with the view, position
        // and id from the dialog's adapter.
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, types.getAdapter().getItemId(1));

        awaitFirstPageOfProjects(filter, "西岭航空第31期学员");
    }

    @Test
    public void projectListPulledDownAfterTheFooterLoadedMoreListsTheFirstPageAgain() throws Exception {
        Seeker.login("刷新项目的应届生");
        ProjectfilterUI filter = projectsLoadedPastThe30th("东川船舶");

        ((PullToRefreshListView) filter.findViewById(R.id.praListView)).setRefreshing();

        awaitFirstPageOfProjects(filter, "东川船舶第31期学员");
    }

    @Test
    public void companyNameTappedWhenTheProjectCouldNotLoadKeepsThePageOpen() throws Exception {
        Seeker.login("没网的应届生");
        int id = Seeker.STATE.nextId("campusProject");
        Seeker.add("campusProjects", "{\"id\": " + id + ", \"corpId\": " + CompanyPagesTest.company("北川能源")
                + ", \"title\": \"北川能源2027校招\"}");
        // the device loses its network
        Seeker.network(false);
        Intent intent = Seeker.intent(ShoolProDetailUI.class);
        intent.putExtra("school_id", id);
        ShoolProDetailUI detail = Seeker.start(ShoolProDetailUI.class, intent);
        Seeker.idle();

        detail.findViewById(R.id.project_tv_company).performClick();

        // The tap on the company name of a project that never loaded must leave the screen open.
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void projectsAskedForMoreWithoutNetworkListTheNextPageOnceBackOnline() throws Exception {
        Seeker.login("没网翻项目的应届生");
        ProjectfilterUI filter = projectsListedDownToTheFooter("北川矿业");
        final ListView list = ((PullToRefreshListView) filter.findViewById(R.id.praListView)).getRefreshableView();
        final ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();

        // The first footer tap fails without network; the second, after network returns, must
        // still fetch the next page.
        Seeker.network(false);
        list.findViewById(R.id.footer).performClick();
        Seeker.idle();
        Seeker.network(true);
        list.findViewById(R.id.footer).performClick();

        await("second page", () -> rows.getCount() > 30);
        // Index 30 is the first row of the second page, which holds the oldest project, number 1.
        assertTrue(text(rows.getView(30, null, list)).contains("北川矿业第1期学员"));
    }
}
