/*
 * Parses date text into timestamps and formats epoch milliseconds into date, time, weekday and
 * elapsed-time labels. A fixed millisecond string, NODATESTAMP, and often zero, mark an unset date
 * and yield "待定", a dash or a resource string instead of a formatted value. Several methods build
 * on each other: parseDateMillis wraps parseDate and toMillis. formatEndDate and
 * formatDateTimeIfDiffDay compare strings produced by formatDateIso, formatClock and
 * formatMonthDayShort. Formatting uses the device's default time zone; only getCurrentHourGmt8
 * fixes its own zone.
 */
package com.cytavo.official.util;

import android.net.ParseException;

import com.cytavo.business.R;
import com.cytavo.lib.network.CrashHandler;

import java.util.Calendar;

public class RecruitDateUtils {
    private static final java.lang.String TAG = "h0";
    /**
     * Kept as a string and compared either by parsing to long or by matching String.valueOf(time),
     * depending on the method.
     */
    private static final java.lang.String NODATESTAMP = "2145888000000";

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private RecruitDateUtils() {
    }

    public static java.util.Date parseDate(java.lang.String str, java.lang.String format) throws ParseException {
        java.util.Date dateStamp = null;
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(format);
        try {
            // When the text does not match the pattern, the error is logged through CrashHandler
            // and the method returns null instead of throwing.
            dateStamp = sdf.parse(str);
        } catch (java.text.ParseException e1) {
            CrashHandler.saveCrashLog(e1);
            e1.printStackTrace();
        }
        return dateStamp;
    }

    public static long parseDateMillis(java.lang.String str, java.lang.String format) throws ParseException {
        java.util.Date date = parseDate(str, format);
        // Null from parseDate becomes 0, so callers cannot tell a parse failure from the epoch
        // itself.
        if (date == null)
            return 0;
        return toMillis(date);
    }

    public static java.lang.String formatMonthDayOrTime(long timeStamp) {
        java.util.Date date = new java.util.Date(timeStamp);
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("MM月dd日");
        java.lang.String result = format.format(date);
        java.util.Calendar ca = java.util.Calendar.getInstance();
        ca.setTimeInMillis(java.lang.System.currentTimeMillis());
        java.util.Date now = ca.getTime();
        java.lang.String nowStr = format.format(now);
        // Comparing today's formatted month-day with the target's decides between date and time
        // output; a time earlier today gives HH:mm.
        if (nowStr != null && nowStr.equals(result)) {
            format = new java.text.SimpleDateFormat("HH:mm");
            result = format.format(date);
        }
        if (!com.cytavo.official.util.StringUtils.isEmpty(result)) {
            // Drops one leading zero, so "03月05日" becomes "3月05日" and "09:30" becomes "9:30"; the
            // day part keeps its zero.
            if (result.trim().substring(0, 1).equals("0")) {
                result = result.substring(1, result.length());
            }
        }
        return result;
    }

    public static java.lang.String formatShortDateTime(long timeStamp) {
        java.util.Date date = new java.util.Date(timeStamp);
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("MM-dd HH:mm");
        return format.format(date);
    }

    public static java.lang.String formatDateIso(long timeStamp) {
        java.util.Date date = new java.util.Date(timeStamp);
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    public static java.lang.String formatDateMinute(long timeStamp) {
        java.util.Date date = new java.util.Date(timeStamp);
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    public static java.lang.String formatChineseDate(long timeStamp) {
        java.util.Date date = new java.util.Date(timeStamp);
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy年MM月dd日");
        return format.format(date);
    }

    public static java.lang.String formatTimeOfDay(long timeStamp) {
        java.util.Date date = new java.util.Date(timeStamp);
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    public static java.lang.String formatClock(long timeStamp) {
        java.util.Date date = new java.util.Date(timeStamp);
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    public static java.lang.String formatMonthDayOrPending(long timeStamp) {
        // Zero and the NODATESTAMP value both mean unset.
        if (timeStamp == 0 || timeStamp == java.lang.Long.parseLong(NODATESTAMP)) {
            return "待定";
        } else {
            java.util.Date date = new java.util.Date(timeStamp);
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("MM-dd");
            return format.format(date);
        }
    }

    public static java.lang.String formatMonthDay(long timeStamp) {
        java.util.Date date = new java.util.Date(timeStamp);
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("MM-dd");
        return format.format(date);
    }

    public static java.lang.String formatDateSmart(long currentTimeInMillis, long expectTimeInMillis) {
        java.lang.String result = "";
        java.text.SimpleDateFormat sdf = ((java.text.SimpleDateFormat) (java.text.SimpleDateFormat.getInstance()));
        java.util.Calendar start = java.util.Calendar.getInstance();
        start.setTimeInMillis(currentTimeInMillis);
        java.util.Calendar end = java.util.Calendar.getInstance();
        end.setTimeInMillis(expectTimeInMillis);
        // Only the years of the two arguments are compared, so the first acts as the reference
        // point, usually now.
        if (start.get(java.util.Calendar.YEAR) == end.get(java.util.Calendar.YEAR)) {
            sdf.applyPattern("MM-dd");
        } else {
            sdf.applyPattern("yyyy-MM-dd");
        }
        result = sdf.format(new java.util.Date(expectTimeInMillis));
        return result;
    }

    public static long toMillis(java.util.Date date) {
        long timeStamp = 0;
        // Calling getTime on a null date throws NullPointerException; parseDateMillis checks for
        // null before calling this.
        timeStamp = date.getTime();
        return timeStamp;
    }

    /**
     * return日期或时间 以当前date为准，如果是当天则返回小时分 否则返回日期
     *
     * @param hasDay  是否要带年份
     */
    public static java.lang.String formatDateOrTime(android.content.Context context, long date, boolean hasDay) {
        java.text.SimpleDateFormat sdf;
        // The chosen pattern also sets how strictly "today" is matched, since the same formatted
        // string for the date and now triggers the HH:mm form.
        if (hasDay) {
            sdf = new java.text.SimpleDateFormat("yyyy-MM-dd");
        } else {
            sdf = new java.text.SimpleDateFormat("MM月dd日");
        }
        java.util.Calendar ca = java.util.Calendar.getInstance();
        ca.setTimeInMillis(date);
        java.util.Date d = ca.getTime();
        java.lang.String dStr = sdf.format(d);
        java.lang.String nowStr = sdf.format(java.lang.System.currentTimeMillis());
        if (dStr != null && dStr.equals(nowStr)) {
            dStr = new java.text.SimpleDateFormat("HH:mm").format(ca.getTime());
        }
        return dStr;
    }

    public static java.lang.String getWeekdayName(java.util.Date date) {
        java.lang.String[] weekdays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTime(date);
        java.lang.String result = "";
        // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so subtracting one indexes the array from 0
        // to 6.
        int i = c.get(Calendar.DAY_OF_WEEK) - 1;
        if (i < 0) {
            i = 0;
        }
        result = weekdays[i];
        return result;
    }

    // 结束时间未定，或结束于开始当天23:59时，显示待定
    public static java.lang.String formatEndDate(long startDate, long endDate) {
        // Both sides are formatted in the default zone, so the same-day and 23:59 checks follow
        // local time.
        if (endDate == java.lang.Long.parseLong(NODATESTAMP) || (formatDateIso(startDate).equals(formatDateIso(endDate)) && "23:59".equals(formatClock(endDate)))) {
            return "待定";
        }
        return formatDateIso(endDate);
    }

    public static java.lang.String formatDateTimeIfDiffDay(long startDate, long endDate) {
        java.lang.String result = "";
        // The same-day test compares only MM-dd strings, and zero or NODATESTAMP also yield "待定";
        // otherwise the end shows with minutes.
        if (endDate == 0 || endDate == java.lang.Long.parseLong(NODATESTAMP) || formatMonthDayShort(startDate).equals(formatMonthDayShort(endDate))) {
            result = "待定";
        } else {
            java.util.Date date = new java.util.Date(endDate);
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
            result = format.format(date);
        }
        return result;
    }

    public static java.lang.String formatTimeAgo(android.content.Context context, long lastMillis) {
        // lastMillis is an elapsed duration, not a timestamp; a negative value gets the "latest"
        // resource string.
        if (lastMillis < 0) {
            return context.getString(R.string.latest);
        } else if (lastMillis / (1000 * 60 * 60 * 24) >= 7) {
            return (lastMillis / (1000 * 60 * 60 * 24 * 7)) + context.getString(R.string.week_ago);
        } else if (lastMillis / (1000 * 60 * 60 * 24) > 0) {
            return (lastMillis / (1000 * 60 * 60 * 24)) + context.getString(R.string.day_ago);
        } else if (lastMillis / (1000 * 60 * 60) > 0) {
            return (lastMillis / (1000 * 60 * 60)) + context.getString(R.string.hour_ago);
        } else if (lastMillis / (1000 * 60) >= 1) {
            return (lastMillis / (1000 * 60)) + context.getString(R.string.minute_ago);
        } else {
            // Below one minute the minute count is 0, so 45000 ms reads as 45 plus the seconds
            // suffix.
            return (lastMillis / (1000) - 60 * (lastMillis / (1000 * 60))) + context.getString(R.string.second_ago);
        }
    }

    public static java.lang.String formatMonthDayShort(long time) {
        java.util.Date date = new java.util.Date(time);
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("MM-dd");
        return format.format(date);
    }

    /**
     * 如果同一年发表的显示月-日 时:分,否则显示年-月-日 时:分
     */
    public static java.lang.String formatTimeRangeDetailed(long start, long end) {
        // Either bound at or below zero makes the whole range unset; unlike
        // DateUtils.formatDateRange, there is no 1970 check here.
        if (start <= 0 || end <= 0) {
            return "时间待定";
        }
        java.text.SimpleDateFormat sdfYear = new java.text.SimpleDateFormat("yyyy");
        java.text.SimpleDateFormat sdfLong = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        java.text.SimpleDateFormat sdfShort = new java.text.SimpleDateFormat("MM-dd HH:mm");
        java.util.Date a = new java.util.Date(start);
        java.util.Date b = new java.util.Date(end);
        java.util.Date now = new java.util.Date();
        java.lang.String yearA = sdfYear.format(a);
        java.lang.String yearB = sdfYear.format(b);
        java.lang.String yearNow = sdfYear.format(now);
        // Short form only when start, end and now share one year.
        if (yearNow.equals(yearA) && yearNow.equals(yearB)) {
            return sdfShort.format(start) + "至" + sdfShort.format(end);
        } else {
            return sdfLong.format(start) + "至" + sdfLong.format(end);
        }
    }

    /**
     * 如果同一年发表的显示月-日 时:分,否则显示年-月-日 时:分
     *
     * @param more 后缀，如发表、开始
     */
    public static java.lang.String formatTimeWithSuffix(long time, java.lang.String more) {
        // Zero and negative times give "时间待定" before any formatting.
        if (time <= 0) {
            return "时间待定";
        }
        java.text.SimpleDateFormat sdfYear = new java.text.SimpleDateFormat("yyyy");
        java.text.SimpleDateFormat sdfLong = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        java.text.SimpleDateFormat sdfShort = new java.text.SimpleDateFormat("MM-dd HH:mm");
        java.util.Date a = new java.util.Date(time);
        java.util.Date now = new java.util.Date();
        java.lang.String yearA = sdfYear.format(a);
        java.lang.String yearNow = sdfYear.format(now);
        if (yearNow.equals(yearA)) {
            return sdfShort.format(time) + more;// 如果同一年发表的显示月-日 时:分
        }
        return sdfLong.format(time) + more;// 否则显示年-月-日 时:分
    }

    /**
     * 东八区当前小时，范围为[1,24]
     */
    public static int getCurrentHourGmt8() {
        // Uses a fixed GMT+8 zone whatever the device zone; 00:30 there reports 24.
        java.util.Calendar calendar = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT+8"));
        int hour = calendar.get(java.util.Calendar.HOUR_OF_DAY);
        if (hour == 0) {
            hour = 24;
        }
        return hour;
    }

    public static java.lang.String formatDateWithPattern(android.content.Context context, long time, java.lang.String pattern) {
        // Zero is shown as a dash, checked before the NODATESTAMP match.
        if (time == 0)
            return "—";
        if (java.lang.String.valueOf(time).equals(NODATESTAMP)) {
            return context.getString(R.string.recr_detail_no_date);
        } else {
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            calendar.setTimeInMillis(time);
            java.util.Date date = calendar.getTime();
            // pattern is supplied by the caller, and an invalid one makes the SimpleDateFormat
            // constructor throw IllegalArgumentException.
            java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat(pattern);
            return dateFormat.format(date);
        }
    }
}
