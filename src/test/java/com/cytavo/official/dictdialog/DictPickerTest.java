/*
 * Opens each kind of dictionary dialog that DictDialogFactory builds on a bare Activity and drives
 * it as a user would. It checks what the listeners receive and that the dialog closes. The unit
 * and confirm listeners both append to picked, so the assertions read the picks in the order they
 * were reported. The column dialogs report one DictUnit through the select listener when their
 * last column is tapped. The multi-select and salary dialogs report a list through the confirm
 * listener when the right button is pressed. The shown Dialog is found through
 * ShadowDialog.getLatestDialog after refresh or show.
 */
package com.cytavo.official.dictdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cytavo.business.R;
import com.cytavo.official.widget.wheelview.WheelView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The dictionary pickers as the factory hands them out, over the dictionaries in assets/dict.
 */
@RunWith(RobolectricTestRunner.class)
public class DictPickerTest {

    private Activity activity;

    /**
     * JUnit builds a new instance for each test, so each test starts with an empty picked list.
     */
    private final List<DictUnit> picked = new ArrayList<DictUnit>();

    @Before
    public void setUp() {
        // setup runs the activity through create, start and resume, so that dialogs can be shown
        // over it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Taps row position of the list as the user would. */
    private static void tap(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        // The row view comes from the list's own adapter, and performItemClick hands the position
        // and id to the list's item-click listener as a real tap would.
        list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
    }

    /** The dialogs close 300 ms after a pick. */
    private static boolean closed(Dialog dialog) {
        // Moving the main looper's clock forward by exactly that delay runs the pending close
        // before isShowing is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return !dialog.isShowing();
    }

    private final DictDialogCallbacks.DictUnitSelectListener unitListener = new DictDialogCallbacks.DictUnitSelectListener() {
        @Override
        public void onSelected(DictUnit unit) {
            picked.add(unit);
        }
    };

    private final DictDialogCallbacks.DictConfirmListener confirmListener = new DictDialogCallbacks.DictConfirmListener() {
        @Override
        public void onConfirm(List<DictUnit> units) {
            picked.addAll(units);
        }
    };

    @Test
    public void cityIsPickedProvinceFirst() {
        IDictDialog dialog = DictDialogFactory.create(IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG, activity,
                DictDataManager.DictType.CITY1);
        dialog.setTitle("工作城市");
        dialog.setSelectListener(unitListener);
        dialog.refresh();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());

        // Position 2 in the first column fills the second column. Position 1 there is the city
        // with id 302, and only this second tap reports a pick.
        tap((ListView) shown.findViewById(R.id.singledict_lv), 2);
        tap((ListView) shown.findViewById(R.id.secondarydict_lv), 1);

        // The province tap reports nothing, so exactly one unit is picked.
        assertEquals(1, picked.size());
        assertEquals("深圳", picked.get(0).name);
        assertEquals(302, picked.get(0).id);
        assertTrue(closed(shown));
    }

    @Test
    public void positionIsPickedInThreeColumns() {
        IDictDialog dialog = DictDialogFactory.create(IDictDialog.DictDialogType.THIRD_DICT_DIALOG, activity,
                DictDataManager.DictType.POSITION_FUNCTION);
        dialog.setOnSelectListener(unitListener);
        dialog.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        android.support.v4.view.ViewPager pager = shown.findViewById(R.id.viewpager);
        List<ListView> columns = new ArrayList<ListView>();
        // Each page is instantiated up front so that the first two columns can be tapped.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            columns.add((ListView) pager.getAdapter().instantiateItem(pager, i));
        }

        tap(columns.get(0), 0);
        tap(columns.get(1), 1);
        // The third column is instantiated again after the first two choices, so its list matches
        // them.
        ListView third = (ListView) pager.getAdapter().instantiateItem(pager, 2);
        tap(third, 0);

        // The first reported unit is the third-column entry at position 0 under the two choices
        // made.
        assertEquals("Web前端", picked.get(0).name);
        assertTrue(closed(shown));
    }

    @Test
    public void twoDegreesAreConfirmedTogether() {
        IDictDialog dialog = DictDialogFactory.create(IDictDialog.DictDialogType.MULT_SELECT_SINGLE_DICT_DIALOG, activity,
                DictDataManager.DictType.ASSETS_DEGREE);
        dialog.setOnConfirmListener(confirmListener);
        dialog.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        ListView list = shown.findViewById(R.id.singledict_lv);

        // Positions 2 and 3 are toggled on. Nothing is reported until the right button confirms,
        // and the units then come in list order.
        tap(list, 2);
        tap(list, 3);
        shown.findViewById(R.id.dictdialog_right_tv).performClick();

        assertEquals(2, picked.size());
        assertEquals("本科", picked.get(0).name);
        assertEquals("硕士", picked.get(1).name);
        assertTrue(closed(shown));
    }

    @Test
    public void confirmingNoDegreeOnlyCloses() {
        IDictDialog dialog = DictDialogFactory.create(IDictDialog.DictDialogType.MULT_SELECT_SINGLE_DICT_DIALOG, activity,
                DictDataManager.DictType.ASSETS_DEGREE);
        dialog.setConfirmListener(confirmListener);
        dialog.refresh();
        Dialog shown = ShadowDialog.getLatestDialog();

        // With nothing toggled, picked stays empty after the confirm, and the dialog still closes.
        shown.findViewById(R.id.dictdialog_right_tv).performClick();

        assertTrue(picked.isEmpty());
        assertTrue(closed(shown));
    }

    @Test
    public void salaryRangeIsPickedOnTwoWheels() {
        IDictDialog dialog = DictDialogFactory.create(IDictDialog.DictDialogType.SALARY_PICKER_DICT_DIALOG, activity,
                DictDataManager.DictType.FULLTIME_SALARY_WEB);
        dialog.setConfirmListener(confirmListener);
        dialog.refresh();
        Dialog shown = ShadowDialog.getLatestDialog();
        WheelView from = shown.findViewById(R.id.firstWheelView);
        WheelView to = shown.findViewById(R.id.secondWheelView);

        // Item 2 of the first wheel and item 1 of the second give the two ends of the range,
        // reported with the first wheel's unit first.
        from.setCurrentItem(2);
        to.setCurrentItem(1);
        shown.findViewById(R.id.dictdialog_right_tv).performClick();

        assertEquals(2, picked.size());
        assertEquals("3K", picked.get(0).name);
        assertEquals("8K", picked.get(1).name);
    }

    @Test
    public void cancellingTheSalaryWheelsReportsNothing() {
        IDictDialog dialog = DictDialogFactory.create(IDictDialog.DictDialogType.SALARY_PICKER_DICT_DIALOG, activity,
                DictDataManager.DictType.FULLTIME_SALARY_WEB);
        dialog.setConfirmListener(confirmListener);
        dialog.refresh();
        Dialog shown = ShadowDialog.getLatestDialog();

        // The left button cancels: nothing is reported and the dialog closes.
        shown.findViewById(R.id.dictdialog_left_tv).performClick();

        assertTrue(picked.isEmpty());
        assertTrue(closed(shown));
    }
}
