/*
 * Drives the recruiter's interview schedule under StubServerRunner. Each test logs in a recruiter,
 * loads interviewInvites rows for that recruiter's uid into the shared STATE, opens the schedule
 * from the Me tab, and polls the list until it shows the loaded data. The day test switches the
 * date through the popup day picker. The video test places a call from a row, hangs up, then reads
 * the videoCalls table back. The helpers read the first data row past any header adapter, and they
 * build that row anew on each call, so polling always sees current adapter data.
 */
package com.cytavo.business.justalkcloud;

import static com.cytavo.business.LoggedInRecruiter.STATE;
import static com.cytavo.business.LoggedInRecruiter.await;
import static com.cytavo.business.LoggedInRecruiter.awaitDialog;
import static com.cytavo.business.LoggedInRecruiter.awaitText;
import static com.cytavo.business.LoggedInRecruiter.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.cytavo.business.LoggedInRecruiter;
import com.cytavo.business.R;
import com.cytavo.business.RecruitScreens;
import com.cytavo.business.justalkcloud.activity.MyInterviewActivity;
import com.cytavo.business.widget.YearDataDialog;
import com.cytavo.official.bean.CalendarDay;
import com.cytavo.stubserver.StubServerRunner;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.justalk.cloud.juscall.CallScreen;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The interview schedule of the Me tab, day by day, from the interviews the recruiter sent, and
 * its video interviews.
 */
@RunWith(StubServerRunner.class)
public class InterviewScheduleTest {

    @Test
    public void interviewScheduleForADate() throws Exception {
        LoggedInRecruiter hr = LoggedInRecruiter.login("13800000801", 0, true);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Days are written as yyyy-MM-dd, the same text the row's time field is compared with, for
        // example today followed by " 10:00".
        String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        String next = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime());
        // Two invites for this recruiter, one today at 10:00 and one tomorrow at 15:30, so the
        // default day and the picked day each have exactly one.
        STATE.load("{\"interviewInvites\": ["
                + "{\"id\": 1, \"hrUid\": " + hr.account.uid + ", \"auid\": 20001, \"day\": \"" + today + "\", \"time\": \"10:00\", \"interviewType\": 2},"
                + "{\"id\": 2, \"hrUid\": " + hr.account.uid + ", \"auid\": 20002, \"day\": \"" + next + "\", \"time\": \"15:30\", \"interviewType\": 1}]}");

        MyInterviewActivity schedule = hr.openFromMe(R.id.rl_my_interview_schedule, MyInterviewActivity.class);
        AdapterView<?> list = (AdapterView<?>) schedule.findViewById(R.id.listview);
        // The first data row must be today's 10:00 invite, while nearCount is asserted as 2 with
        // both loaded invites present.
        awaitText((TextView) schedule.findViewById(R.id.dateNumber), "1");
        assertEquals("李明", text(list, R.id.name));
        assertEquals(today + " 10:00", text(list, R.id.time));
        assertEquals("2", ((TextView) schedule.findViewById(R.id.nearCount)).getText().toString());

        schedule.findViewById(R.id.date).performClick();
        // Clicking the date opens a popup window. The latest one is cast to the day picker, and
        // its day callback is called directly with tomorrow instead of tapping a cell.
        YearDataDialog days = (YearDataDialog) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        days.onDayClick(new CalendarDay(tomorrow));
        awaitText((TextView) schedule.findViewById(R.id.date), next);
        // The list reloads after the date change, so the first row's time is polled until it reads
        // tomorrow's 15:30. text returns null while the list is empty, which keeps the poll from
        // throwing.
        await("the interview of " + next, new Callable<Boolean>() {
            public Boolean call() {
                return (next + " 15:30").equals(text(list, R.id.time));
            }
        });
    }

    @Test
    public void videoInterviewConnectsAndIsReportedWhenHungUp() throws Exception {
        LoggedInRecruiter hr = LoggedInRecruiter.login("13800000802", 0, true);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        // A single invite for today, which is the row the call is placed from.
        STATE.load("{\"interviewInvites\": [{\"id\": 3, \"hrUid\": " + hr.account.uid
                + ", \"auid\": 20001, \"day\": \"" + today + "\", \"time\": \"11:00\", \"interviewType\": 3}]}");
        MyInterviewActivity schedule = hr.openFromMe(R.id.rl_my_interview_schedule, MyInterviewActivity.class);
        AdapterView<?> list = (AdapterView<?>) schedule.findViewById(R.id.listview);
        await("the video interview listed", () -> "李明".equals(text(list, R.id.name)));

        // row builds the first row's view afresh from the adapter, so this clicks the call button
        // on a newly bound view.
        row(list).findViewById(R.id.take_video).performClick();
        awaitDialog(schedule.getString(R.string.video_call_hint));
        RecruitScreens.clickInDialog("确定");
        // The call screen is started from its awaited intent, and its decor view text must include
        // the seeker's name shown on the schedule row.
        CallScreen call = LoggedInRecruiter.start(CallScreen.class, LoggedInRecruiter.awaitStarted(CallScreen.class));
        assertTrue(LoggedInRecruiter.text(call.getWindow().getDecorView()).contains("李明"));
        RecruitScreens.findText(call.getWindow().getDecorView(), "挂断").performClick();
        // Hanging up must show the call-ended toast and finish the call screen before the stored
        // reports are checked.
        awaitToast("通话结束");
        assertTrue(call.isFinishing());
        // the reports of the call: outgoing (0), talking (4), ended (3), from the recruiter to the seeker
        await("the call's reports stored", () -> "0,4,3,".equals(reports(hr.account.uid)));
    }

    /** The types of the video call reports of the recruiter, each followed by "," when it went from them to 20001. */
    private static String reports(int hrUid) {
        StringBuilder reports = new StringBuilder();
        synchronized (STATE) { // the server changes its tables under this lock
            // Each row's string form is parsed as JSON, so the check depends only on its fields.
            for (Object row : (List<?>) STATE.table("videoCalls")) {
                JsonObject report = JsonParser.parseString(row.toString()).getAsJsonObject();
                // Rows of other recruiters are skipped. For this recruiter, the type is appended
                // followed by a comma when the call went from the recruiter to 20001, otherwise by
                // a question mark. Three such rows of types 0, 4 and 3 give "0,4,3,", and a row
                // going the other way would put "?" in place of its comma.
                if (report.get("hrUid").getAsInt() == hrUid) {
                    reports.append(report.get("type").getAsInt()).append(report.get("senderUid").getAsInt() == hrUid
                            && report.get("receiverUid").getAsInt() == 20001 ? "," : "?");
                }
            }
        }
        return reports.toString();
    }

    /** A view of the first interview row. */
    private static String text(AdapterView<?> list, int id) {
        View row = row(list);
        // An empty list gives null instead of an exception, so await callers can poll before data
        // arrives.
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The first interview row, or null. */
    private static View row(AdapterView<?> list) {
        // A list with headers or footers wraps its adapter in HeaderViewListAdapter. Unwrapping it
        // makes position 0 the first data row rather than a header.
        Adapter rows = list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        // Passing null as the convert view inflates a new row each time, bound to the adapter's
        // current data.
        return rows.getCount() == 0 ? null : rows.getView(0, null, (ViewGroup) list);
    }
}
