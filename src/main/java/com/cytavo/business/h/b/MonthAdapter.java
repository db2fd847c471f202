/*
 * Feeds a RecyclerView of MonthView pages, one per month from startDay to endDay, each page as
 * wide as the screen. The adapter is the day-click listener of every page: a tap records the day
 * as selected, forwards it to the outer listener, and rebinds all pages so the mark moves.
 * setRange must be called first; until both ends are set the item count is zero. setSelectDay lets
 * outside code move the selection the same way.
 */
package com.cytavo.business.h.b;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cytavo.official.bean.CalendarDay;
import com.cytavo.official.util.CalendarUtils;
import com.cytavo.util.view.MonthView;

import java.util.ArrayList;

public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.MonthViewHolder> implements MonthView.OnDayClickListener
{

    /**
     * The first month shown; every page gets it as its first day and offsets from it by its
     * position.
     */
    private CalendarDay startDay;

    private CalendarDay endDay;

    private CalendarDay selectDay;

    /**
     * The adapter's own list; setRange copies into it rather than keeping the caller's list.
     */
    private ArrayList<CalendarDay> selectedDays;

    private Context context;

    private MonthView.OnDayClickListener dayClickListener;

    public MonthAdapter(Context context, MonthView.OnDayClickListener dayClickListener)
    {
        this.context = context;
        this.dayClickListener = dayClickListener;
        selectedDays = new ArrayList<CalendarDay>();
        // Until a tap or setSelectDay, the selection is the current day.
        selectDay = new CalendarDay(System.currentTimeMillis());
    }

    public void setRange(CalendarDay startDay, CalendarDay endDay, ArrayList<CalendarDay> selectedDays)
    {
        this.startDay = startDay;
        this.endDay = endDay;
        // A null list leaves the earlier selections untouched, while the range is still replaced.
        if (selectedDays != null)
        {
            this.selectedDays.clear();
            this.selectedDays.addAll(selectedDays);
        }
        notifyDataSetChanged();
    }

    /**
     * Before setRange this prints a stack trace and returns null; the exception is caught here and
     * never reaches the caller.
     */
    public CalendarDay getStartDay()
    {
        if (startDay != null)
        {
            return startDay;
        } else
        {
            try
            {
                throw new Exception("The StartDay must initial before the select Day!");
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onDayClick(CalendarDay day)
    {
        // The new selection is stored before the outer listener runs, and all pages are rebound
        // after it, so the mark moves to the tapped day.
        selectDay = day;
        dayClickListener.onDayClick(day);
        notifyDataSetChanged();
    }


    @Override
    public MonthViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        MonthView monthView = new MonthView(context);
        monthView.setOnDayClickListener(this);
        // Each page takes the full screen width in pixels.
        int displayWith = context.getResources().getDisplayMetrics().widthPixels;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(displayWith, ViewGroup.LayoutParams.MATCH_PARENT);
        monthView.setLayoutParams(lp);
        // The start day is fixed into the holder when it is created. Binding refreshes it after a
        // later setRange.
        return new MonthViewHolder(monthView, startDay, selectedDays);
    }

    public void setSelectDay(CalendarDay day)
    {
        if (day == null)
        {
            return;
        }
        selectDay = day;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        if (startDay != null && endDay != null)
        {
            // The count comes from CalendarUtils using both ends of the range.
            return CalendarUtils.countMonthsInclusive(startDay, endDay);
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(MonthViewHolder monthViewHolder, int i)
    {
        // The first day is set again on each bind because a holder keeps the start day it had when
        // created, which is outdated after a new setRange.
        monthViewHolder.monthView.setFirstDay(startDay);
        monthViewHolder.bind(i, selectDay);
    }

    public static class MonthViewHolder extends RecyclerView.ViewHolder
    {

        MonthView monthView;

        public MonthViewHolder(View view, CalendarDay startDay, ArrayList<CalendarDay> selectedDays)
        {
            super(view);
            monthView = (MonthView) view;
            monthView.setFirstDay(startDay);
        }

        /**
         * Applies the selection, then tells the page which month, counted from the first day, it
         * shows.
         */
        public void bind(int monthPosition, CalendarDay selectDay)
        {
            monthView.setSelectDay(selectDay);
            monthView.setMonthPosition(monthPosition);
        }

    }
}
