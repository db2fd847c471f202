package com.cytavo.official.ui;

import static com.cytavo.official.ui.Seeker.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cytavo.business.R;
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
        tap(card, 5, 5);
        GoudaJobInfoUI detail = start(GoudaJobInfoUI.class, awaitStarted(GoudaJobInfoUI.class));
        awaitText(detail.getWindow().getDecorView(), "调度专员");

        detail.findViewById(R.id.btn_apply).performClick();
        await("applied", () -> rows("applications", "seekerUid", me.account.uid).size() == 1);
        assertEquals("调度专员", rows("applications", "seekerUid", me.account.uid).get(0).get("jobTitle").getAsString());
        await("detail closes", detail::isFinishing);
    }
}
