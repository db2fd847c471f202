/*
 * Builds companies on the server and opens the company home page, CompanyIndexUI, by corpId.
 * company turns a recruiter account into a company numbered from its uid and adds one released
 * job, and CompanyListsTest and JobSearchTest reuse it. open passes the corpId as a long extra.
 * The tests walk the page's ViewPager tabs and follow the company. They also check that a refused
 * follow closes the page's loading dialog, and that the campus tab keeps a single stage marker
 * after being shown again.
 */
package com.cytavo.official.ui;

import static com.cytavo.official.ui.Seeker.await;
import static com.cytavo.official.ui.Seeker.awaitText;
import static com.cytavo.official.ui.Seeker.rows;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.widget.LoadingDialog;
import com.cytavo.stubserver.Account;
import com.cytavo.stubserver.StubServerRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/**
 * The company home page of the other version (CompanyIndexUI) and its tabs, as the job seeker
 * opens it from a job with the company's corpId.
 */
@RunWith(StubServerRunner.class)
public class CompanyPagesTest {

    /** A company of the stand-in: a recruiter whose cid numbers it, with a released job. */
    static int company(String name) {
        Account hr = Seeker.account("招聘者");
        // corpId is 70000 plus the recruiter's uid, and the cid is "C" followed by that number.
        // For example, uid 5 gives corpId 70005 and cid "C70005". CompanyListsTest.company relies
        // on this offset to find the account again.
        int corpId = 70000 + hr.uid;
        // The company fields are written under the lock on Seeker.STATE, which the other writers
        // of account fields in these tests also take.
        synchronized (Seeker.STATE) {
            hr.cid = "C" + corpId;
            hr.corpName = name;
            hr.corpCity = "北京";
            hr.corpScale = 2;
            hr.corpIntro = name + "做数据平台。";
        }
        // One sequence number serves as both the jid suffix and jobSeq, so the two identifiers of
        // the job always match.
        int seq = Seeker.STATE.nextId("jobSeq");
        Seeker.add("positions", "{\"jid\": \"j" + seq + "\", \"jobSeq\": " + seq + ", \"hrUid\": " + hr.uid
                + ", \"name\": \"数据工程师\", \"cityName\": \"北京\", \"status\": \"released\"}");
        return corpId;
    }

    static CompanyIndexUI open(int corpId) {
        Intent intent = Seeker.intent(CompanyIndexUI.class);
        intent.putExtra("corpId", (long) corpId);
        return Seeker.start(CompanyIndexUI.class, intent);
    }

    @Test
    public void companyHomePageShowsItsTabsAndFollows() throws Exception {
        Seeker me = Seeker.login("看公司的人");
        int corpId = company("星云数据");
        // The campus project is tied to the company only by corpId, which is what makes it show on
        // the page's second tab.
        Seeker.add("campusProjects", "{\"id\": " + Seeker.STATE.nextId("campusProject") + ", \"corpId\": " + corpId
                + ", \"title\": \"星云数据2027校招\", \"applyUrl\": \"http://campus.example/xy\"}");
        CompanyIndexUI page = open(corpId);

        awaitText(page.findViewById(R.id.company_name), "星云数据");
        // The city and the scale value 2 set in company are expected to appear together in this
        // line of text.
        awaitText(page.findViewById(R.id.company_info), "北京 | 20-99人");
        // the first tab is the introduction, the third the company's jobs
        awaitText(page.findViewById(R.id.id_stickynavlayout_viewpager), "星云数据做数据平台。");
        ViewPager pager = (ViewPager) page.findViewById(R.id.id_stickynavlayout_viewpager);
        // the second tab is the company's campus project, with its apply bar
        pager.setCurrentItem(1);
        awaitText(pager, "星云数据2027校招");
        awaitText(pager, "立即申请");
        // The third tab is expected to list the released job that company added.
        pager.setCurrentItem(2);
        awaitText(pager, "数据工程师");

        Button follow = (Button) page.findViewById(R.id.company_follow_btn);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        // The follow row is awaited on the server before the button label, since the label changes
        // only after the reply is handled.
        await("followed", () -> rows("corpFollows", "uid", me.account.uid).size() == 1);
        awaitText(follow, "已关注");
        assertEquals(corpId, rows("corpFollows", "uid", me.account.uid).get(0).get("corpId").getAsInt());
    }

    @Test
    public void followRefusedByTheServerClosesTheLoadingDialog() throws Exception {
        Seeker.login("关注失败的人");
        int corpId = company("云图科技");
        CompanyIndexUI page = open(corpId);
        awaitText(page.findViewById(R.id.company_name), "云图科技");
        // the company leaves while its page is open: the follow is answered with a non-zero code
        synchronized (Seeker.STATE) {
            // Every account carrying this company's cid is cleared, since the company is found by
            // cid rather than by a single account.
            for (Account a : Seeker.STATE.accounts) {
                if (("C" + corpId).equals(a.cid)) {
                    a.cid = null;
                }
            }
        }
        page.findViewById(R.id.company_follow_btn).performClick();
        // The empty view becoming visible shows that the refusal reply has been handled before the
        // dialogs are inspected.
        await("empty view shown", () -> page.findViewById(R.id.emtytext).getVisibility() == View.VISIBLE);
        await("the page's loading dialog closed", () -> {
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                // the login screen's own dialog may be left showing when a late heartbeat ends its session
                if (shown instanceof LoadingDialog && shown.isShowing()
                        && ((ContextWrapper) shown.getContext()).getBaseContext() == page) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void campusTabShownAgainKeepsOneMarkerOnItsStageBar() throws Exception {
        Seeker.login("回看项目的人");
        int corpId = company("青崖重工");
        // The current time is used as the first stage's start date, so that stage falls at the
        // present when the bar is drawn.
        long now = System.currentTimeMillis();
        Seeker.add("campusProjects", "{\"id\": " + Seeker.STATE.nextId("campusProject") + ", \"corpId\": " + corpId
                + ", \"title\": \"青崖重工2027校招\", \"statusList\": [{\"name\": \"网申\", \"status\": 0, \"startDate\": "
                + now + "}, {\"name\": \"笔试\", \"status\": 1}, {\"name\": \"面试\", \"status\": 1}]}");
        CompanyIndexUI page = open(corpId);
        ViewPager pager = (ViewPager) page.findViewById(R.id.id_stickynavlayout_viewpager);
        pager.setCurrentItem(1);
        awaitText(pager, "青崖重工2027校招");

        pager.setCurrentItem(2);
        TextView title = (TextView) pager.findViewById(R.id.info_title);
        // Clearing the title while another tab is current means the later wait succeeds only once
        // the campus tab has bound its data again.
        title.setText("");
        pager.setCurrentItem(1);
        awaitText(title, "青崖重工2027校招");

        ViewGroup bar = (ViewGroup) pager.findViewById(R.id.project_progressbar);
        int markers = 0;
        // Only ImageView children of the stage bar are counted as markers. Binding a second time
        // must not add another one, so exactly one is expected.
        for (int i = 0; i < bar.getChildCount(); i++) {
            markers += bar.getChildAt(i) instanceof ImageView ? 1 : 0;
        }
        assertEquals(1, markers);
    }
}
