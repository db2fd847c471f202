package com.cytavo.business;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.position.api.PositionApi;
import com.cytavo.business.position.bean.request.PublishJobRequestBean;
import com.cytavo.stubserver.StubServerRunner;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the recruiting tests do on screens as a user would (taps, typing, picking in the choice
 * dialogs), and what they read of the server stand-in.
 */
public class RecruitScreens {

    /** The rows of a table of the server stand-in, as JSON (which crosses the sandbox). */
    public static JsonArray rows(String table) {
        return JsonParser.parseString(String.valueOf(StubServerRunner.server().state().table(table))).getAsJsonArray();
    }

    /** The rows of a table that belong to the logged-in recruiter. */
    public static JsonArray mine(String table) {
        JsonArray mine = new JsonArray();
        for (com.google.gson.JsonElement row : rows(table)) {
            if (row.getAsJsonObject().has("hrUid")
                    && row.getAsJsonObject().get("hrUid").getAsString().equals(CytavoApp.getCurrentUserId())) {
                mine.add(row);
            }
        }
        return mine;
    }

    /** Publishes a full-time position, filled in as the publish form would, through the app's PositionApi. */
    public static void publish(String name) {
        Context context = RuntimeEnvironment.getApplication();
        PublishJobRequestBean job = new PublishJobRequestBean();
        job.kind = 1;
        job.name = name;
        job.positionFunction = 111;
        job.experience = 1;
        job.experienceName = "应届生";
        job.degree = 1;
        job.degreeName = "大专";
        job.intro = "负责" + name + "的日常工作";
        job.cityName = "上海";
        job.city = com.cytavo.official.dictdialog.DictDataManager.getCityIdByName(context, "上海");
        job.workingAddr = "张江路100号";
        RecruiterSession.call(r -> PositionApi.submitJob(context, job, r));
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        RecruiterSession.settle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Hands the result of a finished screen to the screen that started it. */
    public static void returnResult(Activity caller, Intent request, Activity callee) {
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        RecruiterSession.settle();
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
                dialog.findViewById(dialog.getContext().getResources()
                        .getIdentifier("dictdialog_right_tv", "id", dialog.getContext().getPackageName())).performClick();
            }
            RecruiterSession.settle();
        }
    }

    /** Taps the row of the open choice dialog that shows the text. */
    public static void pickText(String text) {
        ListView list = (ListView) findType(laidOutDialog(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (findText(row, text) != null) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                RecruiterSession.settle();
                return;
            }
        }
        throw new AssertionError("no choice " + text);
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
                RecruiterSession.settle();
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
        RecruiterSession.settle();
    }

    public static void clickInDialog(String text) {
        View button = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, button);
        button.performClick();
        RecruiterSession.settle();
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
