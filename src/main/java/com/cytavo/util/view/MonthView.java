/*
 * Draws one month as a grid of seven columns, Sunday first, with a weekday header row above one
 * row per week, and turns a tap into a CalendarDay. setFirstDay and setMonthPosition both feed
 * updateMonth, which derives the shown year and month and asks for a new layout, because the row
 * count, and so the height, depends on the month. onMeasure, onDraw and onTouchEvent each rebuild
 * the same first-of-month Calendar, so the cell a day is drawn in is the cell a tap maps back to.
 * Until firstDay is set, nothing is drawn and touches are not consumed.
 */
package com.cytavo.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cytavo.official.bean.CalendarDay;

import java.util.Calendar;

/**
 * 一个月的日历：第一行是星期，下面每行一周。显示的月份是 firstDay 所在月份之后的第 monthPosition 个月。
 * 点一天时回调 OnDayClickListener，选中的那天画成圆形高亮。
 */
public class MonthView extends View {

    public interface OnDayClickListener {
        void onDayClick(CalendarDay day);
    }

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int TEXT_COLOR = 0xFF333333;
    private static final int WEEK_COLOR = 0xFF999999;
    private static final int SELECTED_COLOR = 0xFF3BA1FF;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Height of the header row and of every week row: 40 dp converted to pixels.
     */
    private final int rowHeight;
    private CalendarDay firstDay;
    private CalendarDay selectDay;
    private int monthPosition;
    private OnDayClickListener onDayClickListener;
    /**
     * Derived by updateMonth; month is 1-based like CalendarDay.month, which the selection check
     * in onDraw compares against.
     */
    private int year;
    private int month;

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        rowHeight = (int) (40 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        circlePaint.setColor(SELECTED_COLOR);
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        this.onDayClickListener = listener;
    }

    public void setFirstDay(CalendarDay firstDay) {
        this.firstDay = firstDay;
        updateMonth();
    }

    public void setSelectDay(CalendarDay selectDay) {
        this.selectDay = selectDay;
        invalidate();
    }

    public void setMonthPosition(int monthPosition) {
        this.monthPosition = monthPosition;
        updateMonth();
    }

    private void updateMonth() {
        if (firstDay == null) {
            return;
        }
        // Counts months from year zero so the offset can cross year ends: for firstDay month 11
        // and monthPosition 3, index is year*12+13, which gives the next year and month 2.
        int index = firstDay.year * 12 + (firstDay.month - 1) + monthPosition;
        year = index / 12;
        month = index % 12 + 1;
        requestLayout();
        invalidate();
    }

    private Calendar firstOfMonth() {
        Calendar cal = Calendar.getInstance();
        // clear() drops the current time of day, so only the date fields set below count.
        cal.clear();
        cal.set(year, month - 1, 1);
        return cal;
    }

    private int weeks() {
        Calendar cal = firstOfMonth();
        // DAY_OF_WEEK is 1 for Sunday, so offset is the number of empty cells before day 1, which
        // lines up with WEEK_DAYS starting on Sunday.
        int offset = cal.get(Calendar.DAY_OF_WEEK) - 1;
        int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Rounds the cells used up to whole weeks: offset 6 with 31 days gives (6+31+6)/7 = 6
        // rows.
        return (offset + days + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // One header row plus the week rows; before a month is known, room for six weeks is
        // reserved.
        int height = rowHeight * (1 + (firstDay == null ? 6 : weeks()));
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (firstDay == null) {
            return;
        }
        float cellWidth = getWidth() / 7f;
        // ascent is negative, so this moves the baseline down by half the text height and centres
        // each label on its y.
        float textOffset = -(textPaint.descent() + textPaint.ascent()) / 2;
        textPaint.setColor(WEEK_COLOR);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_DAYS[i], cellWidth * i + cellWidth / 2, rowHeight / 2f + textOffset, textPaint);
        }
        Calendar cal = firstOfMonth();
        int offset = cal.get(Calendar.DAY_OF_WEEK) - 1;
        int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            // Zero-based grid cell; its row is cell/7 plus one for the header, and its column is
            // cell%7.
            int cell = offset + d - 1;
            float cx = cellWidth * (cell % 7) + cellWidth / 2;
            float cy = rowHeight * (1 + cell / 7) + rowHeight / 2f;
            boolean selected = selectDay != null && selectDay.year == year && selectDay.month == month
                    && selectDay.day == d;
            if (selected) {
                canvas.drawCircle(cx, cy, rowHeight * 0.4f, circlePaint);
            }
            textPaint.setColor(selected ? Color.WHITE : TEXT_COLOR);
            canvas.drawText(String.valueOf(d), cx, cy + textOffset, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (firstDay == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Inverts the drawing layout; subtracting one skips the header, so a tap in the header
            // gives row -1 and is rejected below. With offset 3, a tap in row 0, column 5 gives
            // day 3.
            int row = (int) (event.getY() / rowHeight) - 1;
            int column = (int) (event.getX() / (getWidth() / 7f));
            int offset = firstOfMonth().get(Calendar.DAY_OF_WEEK) - 1;
            int day = row * 7 + column - offset + 1;
            if (row >= 0 && day >= 1 && day <= firstOfMonth().getActualMaximum(Calendar.DAY_OF_MONTH)) {
                CalendarDay clicked = new CalendarDay(year, month, day);
                selectDay = clicked;
                invalidate();
                if (onDayClickListener != null) {
                    onDayClickListener.onDayClick(clicked);
                }
            }
        }
        // Returns true for every event once a month is shown, so the view keeps receiving the
        // gesture through ACTION_UP.
        return true;
    }
}
