/*
 * Turns epoch-millisecond timestamps into fixed date and time strings; every public method passes
 * a pattern to one private helper. The helper builds a new SimpleDateFormat with Locale.CHINA on
 * each call, so no formatter instance is shared between threads. Formatting uses the device's
 * default time zone.
 */
package com.cytavo.official.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 毫秒时间的格式化。
 */
public class TimeTools {

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 按 pattern 格式化，例如 parseTime(context, t, "yyyy-MM") 得到 "2015-09"。
     */
    public static String parseTime(Context context, long millis, String pattern) {
        // An invalid pattern makes SimpleDateFormat throw IllegalArgumentException.
        return format(millis, pattern);
    }

    /** 例如 "2015-09-01"。 */
    public static String getDateYearString(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    /** 例如 "2015年09月01日"。 */
    public static String getDateYearOther(long millis) {
        return format(millis, "yyyy年MM月dd日");
    }

    /** 日期加时分，再接上 suffix，例如 "2015-09-01 14:00 至 待定"。 */
    public static String getDateYearFormatString(long millis, String suffix) {
        // The trailing space in the pattern separates the time from the suffix; a null suffix is
        // appended as the text "null".
        return format(millis, "yyyy-MM-dd HH:mm ") + suffix;
    }

    /** 起止时间，例如 "2015-09-01 14:00 至 2015-09-01 16:00"。 */
    public static String getDateYearFormatString(long start, long end) {
        return format(start, "yyyy-MM-dd HH:mm") + " 至 " + format(end, "yyyy-MM-dd HH:mm");
    }

    /** 时分，例如 "14:00"。 */
    public static String getMMSSString(long millis) {
        // HH is the 24-hour field, so 2 pm prints as "14:00"; the output is hours and minutes, not
        // minutes and seconds.
        return format(millis, "HH:mm");
    }

    /** 例如 "09月01日"。 */
    public static String getMonthDay(long millis) {
        return format(millis, "MM月dd日");
    }

    /** 不含年份，例如 "09-01 14:00"。 */
    public static String getDateNoYearStringSTR(long millis) {
        return format(millis, "MM-dd HH:mm");
    }

    /** 例如 "2015-09-01 14:00"。 */
    public static String getDateString(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm");
    }
}
