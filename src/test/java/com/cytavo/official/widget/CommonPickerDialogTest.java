/*
 * These tests show CommonPickerDialog over a bare activity, with six degree names, before each
 * test. Every item the listener reports is recorded in picked. Each test then checks picked and
 * whether the dialog closed after OK or Cancel. The wheel is moved with synthetic touch events,
 * and the main looper is idled so layout and scrolling finish before anything is read.
 */
package com.cytavo.official.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.cytavo.business.R;
import com.cytavo.official.widget.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cytavo.stubserver.StubServerRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The single-wheel picker: drag the wheel to an item and confirm, or cancel. */
@RunWith(StubServerRunner.class)
public class CommonPickerDialogTest {

    /**
     * Index 2 is 硕士, the item the drag test expects after moving two rows.
     */
    private static final String[] DEGREES = {"大专", "本科", "硕士", "博士", "MBA", "其他"};

    private CommonPickerDialog dialog;
    private final List<String> picked = new ArrayList<String>();

    @Before
    public void showDialog() {
        show(Robolectric.buildActivity(Activity.class).setup().get(), DEGREES, "学历");
    }

    /** Shows a picker of the items (a null title keeps the layout's), reporting picks into picked. */
    private void show(Context context, String[] items, String title) {
        dialog = new CommonPickerDialog(context, R.style.PickerViewDialogTheme);
        dialog.setItems(items).setTitle(title);
        dialog.setonItemClickListener(new CommonPickerDialog.onItemClickListener() {
            @Override
            public void onItemClick(String item) {
                picked.add(item);
            }
        });
        dialog.show();
        // Idling the main looper lets the dialog lay itself out, so the wheel has the height the
        // drag test depends on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void draggingUpTwoRowsAndConfirmingReportsThatItem() {
        WheelView wheel = (WheelView) dialog.findViewById(R.id.firstWheelView);
        assertTrue(wheel.getHeight() > 0);
        // one row is the 36dp height of layout_station_wheel_text
        dragUp(wheel, 2 * (int) (36 * wheel.getResources().getDisplayMetrics().density));
        // A second of idle time lets the wheel finish settling on a row before its current item is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(2, wheel.getCurrentItem());
        dialog.findViewById(R.id.btnOk).performClick();

        assertEquals(Arrays.asList("硕士"), picked);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelClosesWithNothingPicked() {
        dialog.findViewById(R.id.btnCancel).performClick();

        assertTrue(picked.isEmpty());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void confirmingWithNoItemsClosesWithNothingPicked() {
        dialog.dismiss();
        // The new dialog reuses the old one's context, and picked is still empty from setup.
        show(dialog.getContext(), new String[0], null);

        dialog.findViewById(R.id.btnOk).performClick();

        assertTrue(picked.isEmpty());
        assertFalse(dialog.isShowing());
    }

    /** A slow drag (no fling): down, moves of 4 px every 100 ms, a rest, then up. */
    private static void dragUp(WheelView wheel, int distance) {
        long down = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        // The drag starts half the distance below the wheel's centre and ends half above it. For a
        // height of 300 and a distance of 108, y goes from 204 to 96.
        float y = wheel.getHeight() / 2f + distance / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        long t = down;
        // 4 px every 100 ms is 40 px a second, so there is no fling. A 108 px drag sends 27 moves.
        for (int moved = 4; moved <= distance; moved += 4) {
            t += 100;
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, x, y - moved, 0));
        }
        // Holding still for 500 ms before the last move and the up event keeps the release
        // velocity near zero.
        t += 500;
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, x, y - distance, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, t + 10, MotionEvent.ACTION_UP, x, y - distance, 0));
    }
}
