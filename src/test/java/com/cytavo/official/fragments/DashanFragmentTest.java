/*
 * Hosts DashanFragment in a plain FragmentActivity after Seeker.login, then waits for the tabs and
 * the first card. It swipes that card right with a hand-built touch sequence. The result is
 * checked on the server: a feelings row must go from the logged-in seeker to the card's uid with
 * status 1.
 */
package com.cytavo.official.fragments;

import static com.cytavo.official.ui.Seeker.*;

import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.ui.Seeker;
import com.example.swipecardlib.SwipeFlingAdapterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The dashan tabs (DashanFragment) around the people cards (DashanSwitchFragment), against the
 * server stand-in.
 */
@RunWith(com.cytavo.stubserver.StubServerRunner.class)
public class DashanFragmentTest {

    @Test
    public void cardUnderTheLabTabsSwipedRightIsMarkedInteresting() throws Exception {
        Seeker me = Seeker.login("柏然");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DashanFragment()).commitNow();

        awaitText(host.findViewById(R.id.th), "同事");
        SwipeFlingAdapterView cards = (SwipeFlingAdapterView) host.findViewById(R.id.frame);
        await("a card", () -> cards.getSelectedView() != null);
        View card = cards.getSelectedView();
        String name = ((TextView) card.findViewById(R.id.tv_name)).getText().toString();
        // The card shows only a name, so the uid is found in the server's seekers rows by that
        // name; the name must be unique there.
        int uid = rows("seekers", "name", name).get(0).get("uid").getAsInt();

        long now = SystemClock.uptimeMillis();
        // Down at x 10, then a move and an up at x 2000, 100 ms apart, drag the card far past the
        // right edge so that the swipe view flings it right.
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 2000, 10, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 2000, 10, 0));
        // await keeps polling because the interest is recorded by a request that finishes some
        // time after the fling.
        await("interested in " + name, () -> rows("feelings", "fromUid", me.account.uid).stream()
                .anyMatch(f -> f.get("toUid").getAsInt() == uid && f.get("status").getAsInt() == 1));
    }
}
