/*
 * Tests the year-month picker. Before each test, the picker is set to September 2020 with
 * showMyDialog, whose returned wheel positions are passed to show(), and its listener records the
 * confirmed year and then month. One test sets both wheels and confirms. The other cancels, and
 * both check that the dialog closed.
 */
package com.cytavo.official.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cytavo.business.R;
import com.cytavo.official.util.DatePickerDialogListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The year-month picker as the profile screens open it.
 */
@RunWith(RobolectricTestRunner.class)
public class DatePickerDialogTest {

    private DatePickerDialog dialog;

    private final List<Integer> picked = new ArrayList<Integer>();

    @Before
    public void openOnSeptember2020() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new DatePickerDialog(activity, R.style.PickerViewDialogTheme);
        dialog.setIsNowshow(false, false);
        // The returned pair holds the wheel positions of September 2020, which show() then places
        // the wheels on.
        int[] pos = dialog.showMyDialog(new DatePickerDialogListener() {
            @Override
            public void onClickOk(int year, int month, int yearPos, int monthPos) {
                picked.add(year);
                picked.add(month);
            }
        }, 2020, 9);
        dialog.show(pos[0], pos[1]);
    }

    @Test
    public void turningTheWheelsPicksThatMonth() {
        // getNowMonthPos gives the year wheel's position of 2018; index 2 on the month wheel is
        // expected to be March.
        dialog.getFirstWheelView().setCurrentItem(dialog.getNowMonthPos(2018, 3)[0]);
        dialog.getSecondWheelView().setCurrentItem(2);
        dialog.findViewById(R.id.btnOk).performClick();

        // The listener appended the year first and the month second.
        assertEquals(2018, (int) picked.get(0));
        assertEquals(3, (int) picked.get(1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelPicksNothing() {
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnCancel).performClick();

        assertTrue(picked.isEmpty());
        assertFalse(dialog.isShowing());
    }
}
