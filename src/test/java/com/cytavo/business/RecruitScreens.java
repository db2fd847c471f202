package com.cytavo.business;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.candidate.fragment.CandidateFragment;
import com.cytavo.business.position.api.PositionApi;
import com.cytavo.business.position.bean.request.PublishJobRequestBean;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.dictdialog.DictDataManager;
import com.cytavo.stubserver.StubServerRunner;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the recruiting tests share: a recruiter logged in from the launcher (LoggedInRecruiter) on
 * one of the main tabs, positions published through the app's PositionApi, the steps a user takes
 * on the screens (taps, typing, picking in the choice dialogs) and what the server stand-in stored.
 */
public class RecruitScreens {

    /**
     * Logs a new verified recruiter in from the launcher, publishes the positions (through the
     * app's PositionApi) and, if there are any, starts the app again from the launcher, which then
     * shows them: the main screen on its first tab, candidates.
     */
    public static MainActivity login(String phone, String... positions) throws Exception {
        MainActivity main = LoggedInRecruiter.login(phone, 0, true).main;
        for (String name : positions) {
            publish(name);
        }
        if (positions.length > 0) {
            main.finish();
            main = LoggedInRecruiter.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
            settle();
        }
        return main;
    }

    /** Publishes a full-time position for a master's degree, filled in as the publish form would. */
    private static void publish(String name) {
        Context context = RuntimeEnvironment.getApplication();
        PublishJobRequestBean job = new PublishJobRequestBean();
        job.kind = 1;
        job.name = name;
        job.positionFunction = 111;
        job.experience = 1;
        job.experienceName = "应届生";
        job.degree = 4;
        job.degreeName = "硕士";
        job.intro = "负责" + name + "的日常工作";
        job.cityName = "上海";
        job.city = DictDataManager.getCityIdByName(context, "上海");
        job.workingAddr = "张江路100号";
        final boolean[] done = new boolean[1];
        PositionApi.submitJob(context, job, new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                done[0] = true;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (!done[0] && System.currentTimeMillis() < end) {
            settle();
        }
        assertTrue("published " + name, done[0]);
    }

    /** The rows of a table of the server stand-in that belong to the logged-in recruiter, as JSON. */
    public static JsonArray mine(String table) {
        JsonArray rows = JsonParser.parseString(String.valueOf(StubServerRunner.server().state().table(table))).getAsJsonArray();
        JsonArray mine = new JsonArray();
        for (JsonElement row : rows) {
            if (row.getAsJsonObject().has("hrUid")
                    && row.getAsJsonObject().get("hrUid").getAsString().equals(CytavoApp.getCurrentUserId())) {
                mine.add(row);
            }
        }
        return mine;
    }

    public static String positionStatus() {
        return mine("positions").get(0).getAsJsonObject().get("status").getAsString();
    }

    /** The state of the seeker's application to this recruiter's positions. */
    public static String applicationState(int seekerUid) {
        String found = null;
        for (JsonElement e : mine("applications")) {
            if (e.getAsJsonObject().get("seekerUid").getAsInt() == seekerUid) {
                found = e.getAsJsonObject().get("state").getAsString();
            }
        }
        return found;
    }

    /** Runs the main looper for a while, for replies a screen waits for itself. */
    public static void settle() {
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Hands the result of a finished screen to the screen that started it. */
    public static void returnResult(Activity caller, Activity callee) {
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        settle();
    }

    /** The list of one of the four position tabs. */
    public static ListView positionPage(MainActivity main, int index) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        pager.setCurrentItem(index);
        settle();
        View root = ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
        return (ListView) root.findViewById(R.id.list_view);
    }

    /** The fragment of the candidate tab that shows now. */
    public static <T extends Fragment> T candidateList(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CandidateFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(c) && c.isVisible()) {
                        return type.cast(c);
                    }
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The fragment of a type that a screen (the main screen's tabs, the publish form's kinds) holds. */
    public static <T extends Fragment> T tabFragment(FragmentActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A finger laid on the right half of a view and lifted. */
    public static void tap(View view) {
        float x = Math.max(1, view.getWidth() * 3 / 4f);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 1, 0));
    }

    private static View laidOutDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View decor = dialog.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return decor;
    }

    /** Picks the second (or only) row in each list of the open choice dialog, or confirms a picker. */
    public static void pickFirst() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int step = 0; step < 4 && dialog.isShowing(); step++) {
            ListView list = deepestList(laidOutDialog());
            if (list != null) {
                int rows = list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
                int row = list.getHeaderViewsCount() + (rows > 1 ? 1 : 0);
                list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
            } else {
                dialog.findViewById(R.id.dictdialog_right_tv).performClick();
            }
            settle();
        }
    }

    /** Taps the row of the open choice dialog that shows the text. */
    public static void pickText(String text) {
        clickRow((ListView) findType(laidOutDialog(), ListView.class), text);
    }

    /** The list with rows that lies furthest right (the deepest level of a multi-level dialog). */
    private static ListView deepestList(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        ListView found = v instanceof ListView && ((ListView) v).getAdapter() != null
                && ((ListView) v).getCount() - ((ListView) v).getHeaderViewsCount()
                - ((ListView) v).getFooterViewsCount() > 0 ? (ListView) v : null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView inner = deepestList(((ViewGroup) v).getChildAt(i));
                if (inner != null && (found == null || inner.getLeft() >= found.getLeft())) {
                    found = inner;
                }
            }
        }
        return found;
    }

    /** The list row (as the adapter makes it) that shows the text, or null. */
    public static View row(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (row != null && findText(row, text) != null) {
                return row;
            }
        }
        return null;
    }

    /** Taps the list row that shows the text. */
    public static void clickRow(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (row != null && findText(row, text) != null) {
                list.performItemClick(row, i, adapter.getItemId(i));
                settle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps a view of the list row that shows the text. */
    public static void clickInRow(ListView list, String text, int id) {
        View row = row(list, text);
        assertNotNull("no row " + text, row);
        row.findViewById(id).performClick();
        settle();
    }

    public static void clickInDialog(String text) {
        View button = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, button);
        button.performClick();
        settle();
    }

    public static View findType(View v, Class<?> type) {
        if (type.isInstance(v) && v.getVisibility() == View.VISIBLE) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findType(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
