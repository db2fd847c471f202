/*
 * Pages months sideways in a horizontal RecyclerView, snapping one page at a time with
 * PagerSnapHelper. MonthAdapter is built once with a forwarding listener that reads
 * onDayClickListener at click time, so setOnDayClickListener can be called before or after data is
 * set. setSelectDay passes the day to the adapter and scrolls to the month offset from the
 * adapter's start day.
 */
package com.cytavo.util.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.cytavo.business.h.b.MonthAdapter;
import com.cytavo.official.bean.CalendarDay;

/**
 * 左右翻页的月历：从 setData 的起始月到结束月，每页一个 MonthView。点某天时回调 OnDayClickListener。
 */
public class MonthSwitchView extends RecyclerView {

    private final MonthAdapter adapter;
    private MonthView.OnDayClickListener onDayClickListener;

    public MonthSwitchView(Context context) {
        this(context, null);
    }

    public MonthSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(this);
        // Forwards to whatever listener is set when the click happens.
        adapter = new MonthAdapter(context, new MonthView.OnDayClickListener() {
            @Override
            public void onDayClick(CalendarDay day) {
                if (onDayClickListener != null) {
                    onDayClickListener.onDayClick(day);
                }
            }
        });
        setAdapter(adapter);
    }

    /** 显示从 startDay 所在月到 endDay 所在月的月历。 */
    public void setData(CalendarDay startDay, CalendarDay endDay) {
        adapter.setRange(startDay, endDay, null);
    }

    public void setOnDayClickListener(MonthView.OnDayClickListener listener) {
        this.onDayClickListener = listener;
    }

    /** 选中 day，并翻到它所在的月份。 */
    public void setSelectDay(CalendarDay day) {
        adapter.setSelectDay(day);
        CalendarDay start = adapter.getStartDay();
        if (day != null && start != null) {
            // Months between the start month and day's month. Example: start month 11 and day
            // month 2 of the next year give 12 + (2 - 11) = 3.
            int position = (day.year - start.year) * 12 + (day.month - start.month);
            // Days outside the adapter's range are selected but nothing scrolls.
            if (position >= 0 && position < adapter.getItemCount()) {
                scrollToPosition(position);
            }
        }
    }
}
