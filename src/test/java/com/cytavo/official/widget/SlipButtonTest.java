/*
 * Checks that a SlipButton with only a click listener, tapped at the right end of its on-image,
 * reports the tag it was registered under and 1 as the new state.
 */
package com.cytavo.official.widget;

import static org.junit.Assert.assertArrayEquals;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.cytavo.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cytavo.stubserver.StubServerRunner;

/**
 * The on/off switch the settings screens show.
 */
@RunWith(StubServerRunner.class)
public class SlipButtonTest {

    @Test
    public void switchWithOnlyAClickListenerTellsItOfTheNewState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SlipButton button = new SlipButton(activity);
        final int[] heard = new int[2];
        button.SetOnClickedListener(7, new SlipButton.OnClickListener() {
            @Override
            public void OnClicked(int tag, int nowChoose) {
                heard[0] = tag;
                heard[1] = nowChoose;
            }
        });
        // x is the last pixel column of the switch_on bitmap, so the tap lands at the button's
        // right end.
        float right = BitmapFactory.decodeResource(activity.getResources(), R.drawable.switch_on).getWidth() - 1;

        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, right, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, right, 1, 0));

        // The tag 7 given at registration comes back unchanged, and nowChoose is 1 after the tap.
        assertArrayEquals(new int[] { 7, 1 }, heard);
    }
}
