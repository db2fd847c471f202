/*
 * Static helpers that turn epoch milliseconds into display strings and calendar fields, and build
 * epoch milliseconds from year, month and day, all in the default time zone. Each formatting
 * method makes its own formatter, so no formatter is shared between calls. Several methods return
 * the placeholder "待定" (or "时间待定") instead of a date: for non-positive input, for a local year of
 * 1970, or for one fixed formatted value. Relative labels compare the input with the current clock
 * read during the call.
 */
package com.cytavo.official.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Description:日期工具类
 */
public class DateUtil {

    /**
     * 1000 * 60 * 60 = 3,600,000 is computed in int and fits, then widens to long; ONE_DAY
     * multiplies in long.
     */
    private static final long ONE_HOUR = 1000 * 60 * 60;
    public static final long ONE_DAY = ONE_HOUR * 24;
    private static final long ONE_MINUTE = 1000 * 60;

    private static final Date NOW = new Date("2030/01/01");

	/**
	 * 将当前时间的年份设为指定年份后的毫秒数（距离1970年1月1日。。）
	 * 
	 * @param year
	 *            年份
	 * @return 毫秒数
	 */
	public static long generateDateMillisecond(int year) {
		// Only the year is replaced, so month, day and time of day stay those of the current
		// moment.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		return calendar.getTimeInMillis();
	}

	/**
	 * 生成某年某月份1号凌晨的毫秒数（距离1970年1月1日。。）
	 * 
	 * @param year
	 *            年份
	 * @param month
	 *            月份
	 * @return 毫秒数
	 */
	public static long generateDateMillisecond(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		// Callers pass a 1-based month; Calendar months are 0-based, so month 3 becomes index 2.
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// Zeroing every field below the day gives local midnight of the first day, not the current
		// time of day.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/**
	 * @param year
	 *            年份
	 * @param month
	 *            月份
	 * @param day
	 *            具体日期
	 * @return 毫秒数
	 */
	public static long generateDateDayMillisecond(int year, int month, int day) {
		// Unlike the two-argument version, the time-of-day fields are not reset, so the result
		// carries the current hour, minute and second. Calendar is lenient by default, so a day
		// past the month's end rolls into the next month.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		return calendar.getTimeInMillis();
	}

	/**
	 * @param milliSecond
	 * @return 转换毫秒对应的时间为年月
	 */
	public static int[] Millisecond2Date(long milliSecond) {
		int[] intArray = new int[2];
		// Zero maps to {0, 0} rather than to the 1970 month it would otherwise format as; negative
		// input still goes through formatting.
		if (milliSecond == 0) {
			intArray[0] = 0;
			intArray[1] = 0;
		} else {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
			Date date = new Date(milliSecond);
			// Formatting "yyyy-MM" and splitting on "-" yields year and month text, so the array
			// holds the year at index 0 and the 1-based month at index 1.
			String[] strArray = format.format(date).split("-");
			intArray[0] = TextUtil.parseInt(strArray[0]);
			intArray[1] = TextUtil.parseInt(strArray[1]);
		}

		return intArray;
	}

    /**
     * 获取日期对应的yyyy-MM-dd字 符串
     *
     * @param milliSecond 距离1970年1月1日的毫秒数
     * @return yyyy-MM-dd字符串
     */
    public static String getDate(long milliSecond) {
        String data;
        // Zero and negative values both map to the placeholder before any formatting happens.
        if (milliSecond <= 0) {
            data = "待定";
        } else {
            Date date = new Date(milliSecond);
            // The instance is cast so applyPattern can replace its locale default pattern with a
            // fixed one.
            SimpleDateFormat formatter = (SimpleDateFormat) SimpleDateFormat
                    .getInstance();
            formatter.applyPattern("yyyy-MM-dd");

            // A value that formats to exactly this day also returns the placeholder, so that day
            // can never be displayed as a date.
            if (formatter.format(new Date(milliSecond)).equals("2038-01-01")) {
                data = "待定";
            } else {
                data = formatter.format(date);
            }
        }


        return data;
    }

    /**
     * 获取日期对应的yyyy-MM-dd HH:mm字 符串
     *
     * @param milliSecond 距离1970年1月1日的毫秒数
     * @return yyyy-MM-dd HH:mm字符串
     */

    public static String getDateHm(long milliSecond) {
        Date date = new Date(milliSecond);
        SimpleDateFormat formatter = (SimpleDateFormat) SimpleDateFormat
                .getInstance();
        formatter.applyPattern("yyyy-MM-dd HH:mm");
        return formatter.format(date);
    }

    /**
     * 获取日期对应的yyyy-MM-dd HH:mm:ss字 符串
     *
     * @param milliSecond 距离1970年1月1日的毫秒数
     * @return yyyy-MM-dd HH:mm:ss字符串
     */

    public static String getDateHms(long milliSecond) {
        Date date = new Date(milliSecond);
        SimpleDateFormat formatter = (SimpleDateFormat) SimpleDateFormat
                .getInstance();
        formatter.applyPattern("yyyy-MM-dd HH:mm:ss");
        return formatter.format(date);
    }

    /**
     * @param startTime 开始时间
     * @param end 结束时间
     * @return 格式化时间，两个时间都在当年，则返回08-08至08-19；否者，返回2014-08-08至2014-08-18
     */
    public static String getFormatDate(long startTime, long end) {
        String data;
        // If either bound is non-positive, the whole range becomes "时间待定".
        if (startTime <= 0 || end <= 0) {
            data = "时间待定";
        } else {
            SimpleDateFormat YearFormat = new SimpleDateFormat("yyyy");
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat MSFormat = new SimpleDateFormat("MM-dd");

            Date date1 = new Date(startTime);
            Date date2 = new Date(end);
            Date date3 = new Date();

            String str_date1 = YearFormat.format(date1);
            String str_date2 = YearFormat.format(date2);
            String str_date3 = YearFormat.format(date3);

            // Only the end is checked for 1970, so a positive end inside that local year yields
            // "待定".
            if ("1970".equals(str_date2)) {
                data = "待定";
            } else if (str_date3.equals(str_date1) && str_date3.equals(str_date2)) {
                // Format.format accepts a Number here, and DateFormat treats it as epoch
                // milliseconds, so the long needs no Date wrapper.
                data = MSFormat.format(startTime) + "至" + MSFormat.format(end);
            } else {
                data = dateFormat.format(startTime) + "至" + dateFormat.format(end);
            }
        }

        return data;
    }

    /**
     * 获取格式化时间
     *
     * @param startTime 开始时间
     * @param end 追加在日期后的文字
     * @return 格式化时间
     */
    public static String getFormatDate(long startTime, String end) {
        String data;
        if (startTime <= 0) {
            data = "时间待定";
        } else {
            SimpleDateFormat YearFormat = new SimpleDateFormat("yyyy");
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat MSFormat = new SimpleDateFormat("MM-dd");

            Date date1 = new Date(startTime);
            Date date2 = new Date();

            String str_date1 = YearFormat.format(date1);
            String str_date2 = YearFormat.format(date2);

            // Only the start's year is compared with the current year to choose between MM-dd and
            // yyyy-MM-dd; the suffix is appended unchanged.
            if (str_date2.equals(str_date1)) {
                data = MSFormat.format(startTime) + end;
            } else {
                data = dateFormat.format(startTime) + end;
            }
        }

        return data;
    }

    /**
     * @param milliSecond 毫秒数
     * @return MM-dd 格式的日期
     */
    public static String getDateMMDD(long milliSecond) {
        Date date = new Date(milliSecond);
        SimpleDateFormat formatter = (SimpleDateFormat) SimpleDateFormat
                .getInstance();
        formatter.applyPattern("MM-dd");
        return formatter.format(date);
    }

    /**
     * @param milliSecond 毫秒数
     * @return yyyy-MM-dd 格式的日期
     */
    public static String getDateYYYYMMDD(long milliSecond) {
        Date date = new Date(milliSecond);
        SimpleDateFormat formatter = (SimpleDateFormat) SimpleDateFormat
                .getInstance();
        formatter.applyPattern("yyyy-MM-dd");
        return formatter.format(date);
    }

    /**
     * 获取日期的字符串表现形式：不同年份为yyyy-MM-dd，今天之前为MM-dd，否则为HH:mm
     *
     * @param milliSecond 距离1970年1月1日的毫秒数
     * @return 日期的字符串表现形式
     */
    public static String getFormatTime(long milliSecond) {

        SimpleDateFormat formatter = (SimpleDateFormat) SimpleDateFormat
                .getInstance();
        Calendar calendarFrom = Calendar.getInstance();
        calendarFrom.setTimeInMillis(milliSecond);

        // The year is read in the local time zone, so zero and any other instant in local 1970
        // give the placeholder.
        if (calendarFrom.get(Calendar.YEAR) == 1970) {
            return "待定";
        }

        Calendar currentCalendar = Calendar.getInstance();
        // HH:mm is used only for a time today.
        if (calendarFrom.get(Calendar.YEAR) != currentCalendar.get(Calendar.YEAR)) {
            // 年份不同，显示年份
            formatter.applyPattern("yyyy-MM-dd");
        } else if (calendarFrom.get(Calendar.MONTH) != currentCalendar.get(Calendar.MONTH)) {
            // 月份不同，显示日期
            formatter.applyPattern("MM-dd");
        } else if (calendarFrom.get(Calendar.DATE) != currentCalendar.get(Calendar.DATE)) {
            // 日期不同，显示日期
            formatter.applyPattern("MM-dd");
        } else {
            // 日期等于今天，显示时间
            formatter.applyPattern("HH:mm");
        }

        return formatter.format(new Date(milliSecond));
    }

    /**
     * 与getFormatTime的区别：同一年内的日期（包括今天）都显示为MM-dd
     * <p>
     * 获取日期的字符串表现形式：不同年份为yyyy-MM-dd，否则为MM-dd
     *
     * @param milliSecond 距离1970年1月1日的毫秒数
     * @return 日期的字符串表现形式
     */
    public static String getFormatTimeEndDay(long milliSecond) {

        SimpleDateFormat formatter = (SimpleDateFormat) SimpleDateFormat
                .getInstance();
        Calendar calendarFrom = Calendar.getInstance();
        calendarFrom.setTimeInMillis(milliSecond);

        // Same 1970 placeholder rule as getFormatTime; past the year check, every date in the
        // current year gives MM-dd.
        if (calendarFrom.get(Calendar.YEAR) == 1970) {
            return "待定";
        }

        Calendar currentCalendar = Calendar.getInstance();
        if (calendarFrom.get(Calendar.YEAR) != currentCalendar.get(Calendar.YEAR)) {
            // 年份不同，显示年份
            formatter.applyPattern("yyyy-MM-dd");
        } else if (calendarFrom.get(Calendar.MONTH) < currentCalendar.get(Calendar.MONTH)) {
            // 月份早于当前，显示日期
            formatter.applyPattern("MM-dd");
        } else {
            // 同一年，显示日期
            formatter.applyPattern("MM-dd");
        }

        return formatter.format(new Date(milliSecond));
    }

    /**
     * 获取日期的字符串表现形式：不同年份为yyyy-MM-dd HH:mm，否则为MM-dd HH:mm
     *
     * @param milliSecond 距离1970年1月1日的毫秒数
     * @return 日期的字符串表现形式
     */
    public static String getFormatTimeDetail(long milliSecond) {

        SimpleDateFormat formatter = (SimpleDateFormat) SimpleDateFormat
                .getInstance();
        Calendar calendarFrom = Calendar.getInstance();
        calendarFrom.setTimeInMillis(milliSecond);

        Calendar currentCalendar = Calendar.getInstance();
        // No 1970 check here, so zero formats as a full 1970 date and time.
        if (calendarFrom.get(Calendar.YEAR) != currentCalendar.get(Calendar.YEAR)) {
            // 年份不同，显示年份
            formatter.applyPattern("yyyy-MM-dd HH:mm");
        } else if (calendarFrom.get(Calendar.MONTH) < currentCalendar.get(Calendar.MONTH)) {
            // 月份早于当前，显示日期
            formatter.applyPattern("MM-dd HH:mm");
        } else {
            // 其他情况，显示日期
            formatter.applyPattern("MM-dd HH:mm");
        }

        return formatter.format(new Date(milliSecond));
    }

    /**
     * 获取日期表现形式为 yyyy-MM-dd HH:mm 至 yyyy-MM-dd
     * HH:mm，两个日期如果是同一年月日，则省略日期显示，即为08:00至18:00
     *
     * @param milliSecondStart 距离1970年1月1日的毫秒数
     * @param milliSecondEnd 距离1970年1月1日的毫秒数
     * @return
     */
    public static String getFormatTime(long milliSecondStart,
                                       long milliSecondEnd) {

        SimpleDateFormat formatterLeft = (SimpleDateFormat) SimpleDateFormat
                .getInstance();
        // The start is always shown in full; only the end side is shortened.
        formatterLeft.applyPattern("yyyy-MM-dd HH:mm");

        SimpleDateFormat formatterRight = (SimpleDateFormat) SimpleDateFormat
                .getInstance();

        Calendar calendarLeft = Calendar.getInstance();
        calendarLeft.setTimeInMillis(milliSecondStart);
        Calendar calendarRight = Calendar.getInstance();
        calendarRight.setTimeInMillis(milliSecondEnd);

        String dateRight = null;
        // Year, month and day must all match in local time for the end to be shown as time only,
        // e.g. 08:00 and 18:00 on one day give "yyyy-MM-dd 08:00至18:00".
        if (calendarLeft.get(Calendar.YEAR) == calendarRight.get(Calendar.YEAR)
                && calendarLeft.get(Calendar.MONTH) == calendarRight
                .get(Calendar.MONTH)
                && calendarLeft.get(Calendar.DATE) == calendarRight
                .get(Calendar.DATE)) {
            formatterRight.applyPattern("HH:mm");
            dateRight = formatterRight.format(new Date(milliSecondEnd));
        } else {
            formatterRight.applyPattern("yyyy-MM-dd HH:mm");
            // The fixed "2038-01-01 00:00" text is checked only when the days differ, so that
            // instant shows as "待定" instead of a date.
            if (formatterRight.format(new Date(milliSecondEnd))
                    .equals("2038-01-01 00:00")) {
                dateRight = "待定";
            } else {
                dateRight = formatterRight.format(new Date(milliSecondEnd));
            }
        }

        // Runs last so a zero end overrides either branch; without it zero would print as a 1970
        // time.
        if (milliSecondEnd == 0) {
            dateRight = "待定";
        }
        return formatterLeft.format(new Date(milliSecondStart)) + "至"
                + dateRight;
    }

    public static String getYearFromMillisecond(long milliseconds) {
        SimpleDateFormat formatter = (SimpleDateFormat) SimpleDateFormat
                .getInstance();
        formatter.applyPattern("yyyy");
        return formatter.format(new Date(milliseconds));
    }

    public static String getDateFromMillisecond(long milliseconds) {
        SimpleDateFormat formatter = (SimpleDateFormat) SimpleDateFormat
                .getInstance();
        // MM and dd are zero-padded, so the third of March gives "03月03日".
        formatter.applyPattern("MM月dd日");
        return formatter.format(new Date(milliseconds));
    }

    public static String getMonthFromMillisecond(long milliseconds) {
        SimpleDateFormat formatter = (SimpleDateFormat) SimpleDateFormat
                .getInstance();
        // Two-digit zero-padded month text, e.g. "03", not the number 3 that getCurrentMonth
        // returns.
        formatter.applyPattern("MM");
        return formatter.format(new Date(milliseconds));
    }

    public static String getDayFromMillisecond(long milliseconds) {
        SimpleDateFormat formatter = (SimpleDateFormat) SimpleDateFormat
                .getInstance();
        formatter.applyPattern("dd");
        return formatter.format(new Date(milliseconds));
    }

    /**
     * @return 获取当前时间的年，如，2014
     */
    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * @return 获取当前时间月份，如，3月应该返回3
     */
    public static int getCurrentMonth() {
        // Calendar.MONTH is 0-based, so March reads as 2 and the + 1 returns 3.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * @return 获取当前时间是当月的第几天
     */
    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * @param date 需要格式化的期时
     * @return 格式化后的日期
     */
    public static String formatDateMMDD(long date) {
        Date now = new Date();
        Date inDate = new Date(date);

        // Elapsed time from the input to now picks the tier; each division truncates toward zero.
        long timespan = now.getTime() - date;
        if (timespan < ONE_HOUR) {
            // Math.max keeps the count at least 1, so 30 seconds (30,000 / 60,000 = 0) reads as
            // "1分钟前"; 90 seconds gives 1 too.
            return Math.max(1, timespan / ONE_MINUTE) + "分钟前";
        } else if (timespan < ONE_DAY) {
            // 5 h 30 min gives 19,800,000 / 3,600,000 = 5, so "5小时前".
            return Math.max(1, timespan / ONE_HOUR) + "小时前";
        } else if (timespan < ONE_DAY * 3) {
            // Under three days counts whole days, e.g. 50 hours gives 2, so "2天前"; from three days
            // on, the date itself is shown.
            return Math.max(1, timespan / ONE_DAY) + "天前";
        } else if (now.getYear() == inDate.getYear()) {
            return getDateMMDD(date);
        } else {
            return getDateYYYYMMDD(date);
        }
    }

    /**
     * @param date 需要格式化的期时
     * @return 格式化后的日期
     */
    public static String formatDateYYYYMMDD(long date) {
        // Plain delegation with no relative labels, unlike formatDateMMDD.
        return getDateYYYYMMDD(date);
    }

}
