/*
 * Hosts DashanFragment in a bare FragmentActivity against the stub server and checks that swiping
 * a people card right records interest on the server. Loading is asynchronous, so each step polls
 * with Seeker's await and awaitText, or idles the main looper, before it looks at the cards. A
 * card's uid is recovered by looking up its shown name in the server's seekers table, and interest
 * is a feelings row from the logged-in seeker to that uid with status 1. swipeRight sends raw
 * touch events to the top card so the card library's own fling handling runs.
 */
package com.cytavo.official.fragments;

import static com.cytavo.official.ui.Seeker.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.ui.DashanFilterUI;
import com.cytavo.official.ui.DashanSwitchFilterUI;
import com.cytavo.official.ui.Seeker;
import com.cytavo.stubserver.Account;
import com.example.swipecardlib.SwipeFlingAdapterView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The dashan tabs (DashanFragment) around the people cards (DashanSwitchFragment), against the
 * server stand-in.
 */
@RunWith(com.cytavo.stubserver.StubServerRunner.class)
public class DashanFragmentTest {

    @Test
    public void cardUnderTheLabTabsSwipedRightIsMarkedInteresting() throws Exception {
        Seeker me = Seeker.login("柏然");
        // setup() creates, starts and resumes the host, and commitNow adds the fragment at once so
        // its views can be looked up on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DashanFragment()).commitNow();

        // The tab header has to show its label before the cards are looked up; the first card then
        // appears once the list arrives.
        awaitText(host.findViewById(R.id.th), "同事");
        SwipeFlingAdapterView cards = (SwipeFlingAdapterView) host.findViewById(R.id.frame);
        await("a card", () -> cards.getSelectedView() != null);
        // The uid is taken before the swipe, while this card is still the selected view.
        int uid = topUid(cards);

        swipeRight(cards.getSelectedView());
        await("interested in the card", () -> interested(me, uid));
    }

    @Test
    public void cardSwipedAfterTheNextPageCameWithAFilterIsMarkedItself() throws Exception {
        Seeker me = Seeker.login("岑溪");
        // The seeker gets a work experience before the fragment starts; the test then waits for
        // the header to show the tab it expects for such a seeker.
        add("experiences", "{\"id\": " + STATE.nextId("experience") + ", \"uid\": " + me.account.uid
                + ", \"kind\": \"work\", \"corpName\": \"远航物流\", \"positionName\": \"调度\"}");
        // more people than one page of cards holds
        for (int i = 0; i < 32; i++) {
            Account a = Seeker.account("卡片人" + i);
            add("seekers", "{\"uid\": " + a.uid + ", \"name\": \"卡片人" + i + "\", \"sex\": 1}");
        }
        ActivityController<FragmentActivity> shown = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = shown.get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DashanFragment()).commitNow();
        awaitText(host.findViewById(R.id.th), "同行");
        SwipeFlingAdapterView cards = (SwipeFlingAdapterView) host.findViewById(R.id.frame);
        // cards kept from before show first; the first page comes a second later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await("the first page", () -> cards.getSelectedView() != null && cards.getAdapter().getCount() == 30);
        // The first page can still be settling after the count reaches 30, so a second of real
        // time passes before the top card is read.
        settle();
        int first = topUid(cards);
        swipeRight(cards.getSelectedView());
        await("interested in the first", () -> interested(me, first));
        // The next card's uid can only be read once the swiped card has left the top.
        await("the next card on top", () -> cards.getSelectedView() != null && topUid(cards) != first);
        int second = topUid(cards);

        // the filter deals that card too, and it is marked there
        DashanFilterUI filter = open(host.findViewById(R.id.ivFilter), DashanFilterUI.class);
        // The top card's name is typed as the filter keyword, so the filter screen deals that same
        // card.
        String name = ((TextView) cards.getSelectedView().findViewById(R.id.tv_name)).getText().toString();
        type(filter, R.id.tvIndustryKeywords, name);
        filter.findViewById(R.id.btnOK).performClick();
        // awaitStarted gives the intent the filter started, and start launches the filter's card
        // screen from it.
        DashanSwitchFilterUI filtered = start(DashanSwitchFilterUI.class, awaitStarted(DashanSwitchFilterUI.class));
        awaitText(filtered.findViewById(R.id.frame), name);
        // The right button on the filtered screen records interest without a swipe; the wait
        // checks it is for this second card.
        filtered.findViewById(R.id.right).performClick();
        await("interested in the second", () -> interested(me, second));
        filtered.finish();
        // back on the cards, which then take their next page
        shown.pause().resume();
        await("next page", () -> cards.getSelectedView() != null && topUid(cards) != second);
        int third = topUid(cards);

        swipeRight(cards.getSelectedView());
        await("interested in the card swiped", () -> interested(me, third));
    }

    /** Lets answers still on their way arrive. */
    private static void settle() throws Exception {
        // The loop runs for one second of real time, idling Seeker every 20 ms, so replies
        // arriving on background threads are handled as they come.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            Seeker.idle();
            Thread.sleep(20);
        }
    }

    private static int topUid(SwipeFlingAdapterView cards) {
        String name = ((TextView) cards.getSelectedView().findViewById(R.id.tv_name)).getText().toString();
        // The first seekers row with the shown name gives the uid, so each name in play must
        // belong to one seeker only.
        return rows("seekers", "name", name).get(0).get("uid").getAsInt();
    }

    private static boolean interested(Seeker me, int uid) {
        // Any feelings row of the seeker counts only when it targets this uid and has status 1.
        return rows("feelings", "fromUid", me.account.uid).stream()
                .anyMatch(f -> f.get("toUid").getAsInt() == uid && f.get("status").getAsInt() == 1);
    }

    /** A finger dragging the card off to the right. */
    private static void swipeRight(View card) {
        // Down at x 10, a move to x 2000 100 ms later, and up at x 2000 after 200 ms: a 1990-pixel
        // drag to the right with no vertical travel.
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 2000, 10, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 2000, 10, 0));
    }
}
