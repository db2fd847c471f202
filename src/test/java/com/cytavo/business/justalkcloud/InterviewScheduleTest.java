package com.cytavo.business.justalkcloud;

import static com.cytavo.business.LoggedInRecruiter.STATE;
import static com.cytavo.business.LoggedInRecruiter.await;
import static com.cytavo.business.LoggedInRecruiter.awaitText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.cytavo.business.LoggedInRecruiter;
import com.cytavo.business.R;
import com.cytavo.business.justalkcloud.activity.MyInterviewActivity;
import com.cytavo.business.widget.YearDataDialog;
import com.cytavo.official.bean.CalendarDay;
import com.cytavo.stubserver.StubServerRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The interview schedule of the Me tab, day by day, from the interviews the recruiter sent.
 */
@RunWith(StubServerRunner.class)
public class InterviewScheduleTest {

    @Test
    public void interviewScheduleForADate() throws Exception {
        LoggedInRecruiter hr = LoggedInRecruiter.login("13800000801", 0, true);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        String next = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime());
        STATE.load("{\"interviewInvites\": ["
                + "{\"id\": 1, \"hrUid\": " + hr.account.uid + ", \"auid\": 20001, \"day\": \"" + today + "\", \"time\": \"10:00\", \"interviewType\": 2},"
                + "{\"id\": 2, \"hrUid\": " + hr.account.uid + ", \"auid\": 20002, \"day\": \"" + next + "\", \"time\": \"15:30\", \"interviewType\": 1}]}");

        MyInterviewActivity schedule = hr.openFromMe(R.id.rl_my_interview_schedule, MyInterviewActivity.class);
        AdapterView<?> list = (AdapterView<?>) schedule.findViewById(R.id.listview);
        awaitText((TextView) schedule.findViewById(R.id.dateNumber), "1");
        assertEquals("李明", text(list, R.id.name));
        assertEquals(today + " 10:00", text(list, R.id.time));
        assertEquals("2", ((TextView) schedule.findViewById(R.id.nearCount)).getText().toString());

        schedule.findViewById(R.id.date).performClick();
        YearDataDialog days = (YearDataDialog) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        days.onDayClick(new CalendarDay(tomorrow));
        awaitText((TextView) schedule.findViewById(R.id.date), next);
        await("the interview of " + next, new Callable<Boolean>() {
            public Boolean call() {
                return (next + " 15:30").equals(text(list, R.id.time));
            }
        });
    }

    /** A view of the first interview row. */
    private static String text(AdapterView<?> list, int id) {
        Adapter rows = list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        if (rows.getCount() == 0) {
            return null;
        }
        return ((TextView) rows.getView(0, null, (ViewGroup) list).findViewById(id)).getText().toString();
    }
}
