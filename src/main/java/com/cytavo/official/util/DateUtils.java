/*
 * Converts epoch-millisecond timestamps into display strings and Calendar fields, and builds
 * millisecond values from year, month and day, all in the default time zone. Months passed in or
 * returned are 1-based, shifted from Calendar's 0-based MONTH field. Each method makes its own
 * Calendar and SimpleDateFormat per call, so no formatter state is shared between calls. Many
 * formatters pick a shorter pattern when the time falls in the current year or day, and return a
 * placeholder instead of a date for zero, non-positive, year-1970 or specific sentinel values.
 */
package com.cytavo.official.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date Utils
 * 
 */
public class DateUtils {

	/**
	 * Milliseconds per minute.
	 */
	private static final long MILLIS_PER_MINUTE = 60 * 1000;

	/**
	 * Milliseconds per hour.
	 */
	private static final long MILLIS_PER_HOUR = MILLIS_PER_MINUTE * 60;

	/**
	 * Milliseconds per day.
	 */
	public static final long MILLIS_PER_DAY = MILLIS_PER_HOUR * 24;

	/**
	 * The far future date used to represent the far future.
	 */
	private static final Date FAR_FUTURE_DATE = new Date("2030/01/01");

	/**
	 * Returns the current time moved into the specified year, in milliseconds
	 */
	public static long getYearStartMillis(int year) {
		Calendar cal = Calendar.getInstance();
		// Only the year changes; month, day and time of day stay at the current moment. Because
		// Calendar is lenient by default, a February 29 today moved into a non-leap year rolls
		// over to March 1.
		cal.set(Calendar.YEAR, year);
		return cal.getTimeInMillis();
	}

	public static int getCurrentYear() {
		Calendar cal = Calendar.getInstance();
		return cal.get(Calendar.YEAR);
	}

	/**
	 * Day of month is 1-based, from 1 to 31.
	 */
	public static int getCurrentDay() {
		Calendar cal = Calendar.getInstance();
		return cal.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Returns the time in milliseconds for the first moment of the specified
	 * month in the specified year
	 */
	public static long getMonthStartMillis(int year, int month) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		// The month argument is 1-based, so 1 becomes Calendar.JANUARY (0) and 12 becomes DECEMBER
		// (11).
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		// Clearing every time field down to milliseconds makes the result local midnight on the
		// first day, not the current time of day.
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}

	/**
	 * Returns this specified day's time in millis
	 */
	public static long getDateMillis(int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.DAY_OF_MONTH, day);
		// No time fields are reset, so the result carries the current hour, minute, second and
		// millisecond on the given date.
		return cal.getTimeInMillis();
	}

	/**
	 * Returns the current month, starting from 1
	 */
	public static int getCurrentMonth() {
		Calendar cal = Calendar.getInstance();
		return cal.get(Calendar.MONTH) + 1;
	}

	/**
	 * 格式化时间区间
	 * 
	 * @param start
	 *            开始时间戳
	 * @param end
	 *            结束时间戳
	 * @return 返回格式为<code>2015-01-01 10:00至2015-02-01 12:00</code>
	 */
	public static String formatTimeRange(long start, long end) {

		String endStr = "";

		SimpleDateFormat ymd = (SimpleDateFormat) SimpleDateFormat
				.getInstance();
		// The start is always printed with a full date; only the end's pattern varies.
		ymd.applyPattern("yyyy-MM-dd HH:mm");
		SimpleDateFormat df = (SimpleDateFormat) SimpleDateFormat.getInstance();

		Calendar startCal = Calendar.getInstance();
		startCal.setTimeInMillis(start);

		Calendar endCal = Calendar.getInstance();
		endCal.setTimeInMillis(end);
		// If both ends fall on the same calendar day, the end shows only HH:mm. For example,
		// 2015-01-01 10:00 to 2015-01-01 12:00 renders as the start's full date, then 至, then
		// "12:00".
		if (startCal.get(Calendar.YEAR) == endCal.get(Calendar.YEAR)
				&& startCal.get(Calendar.MONTH) == endCal.get(Calendar.MONTH)
				&& startCal.get(Calendar.DAY_OF_MONTH) == endCal
						.get(Calendar.DAY_OF_MONTH)) {
			df.applyPattern("HH:mm");
			endStr = df.format(new Date(end));
		} else {
			df.applyPattern("yyyy-MM-dd HH:mm");
			// An end that formats to exactly this minute is shown as the placeholder instead of a
			// date.
			if (df.format(new Date(end)).equals("2038-01-01 00:00")) {
				endStr = "待定";
			} else {
				endStr = df.format(new Date(end));
			}

		}

		// This check runs after the formatting branches, so a zero end overrides whatever end
		// string they produced.
		if (end == 0) {
			endStr = "待定";
		}
		return ymd.format(new Date(start)) + "至" + endStr;
	}

	public static String formatChineseMonthDay(long time) {
		SimpleDateFormat df = (SimpleDateFormat) SimpleDateFormat.getInstance();
		df.applyPattern("MM月dd日");
		return df.format(new Date(time));
	}

	/**
	 * 按格式"yyyy-MM-dd"格式化时间戳，如果没传，显示待定
	 */
	public static String formatDate(long time) {
		// Zero and negative times return the placeholder before any formatting happens.
		if (time <= 0) {
			return "待定";
		}
		Date date = new Date(time);
		SimpleDateFormat df = (SimpleDateFormat) SimpleDateFormat.getInstance();
		df.applyPattern("yyyy-MM-dd");
		// The sentinel date is matched on the formatted day only, so any time of day on that date
		// gives the placeholder.
		if (df.format(new Date(time)).equals("2038-01-01")) {
			return "待定";
		}
		return df.format(date);
	}

	/**
	 * 返回时间格式为"yyyy-MM-dd HH:mm"
	 */
	public static String formatDateTimeMinute(long time) {
		Date date = new Date(time);
		SimpleDateFormat df = (SimpleDateFormat) SimpleDateFormat.getInstance();
		df.applyPattern("yyyy-MM-dd HH:mm");
		return df.format(date);
	}

	/**
	 * Returns the data format of "yyyy-MM-dd HH:mm:ss"
	 */
	public static String formatDateTimeSecond(long time) {
		Date date = new Date(time);
		SimpleDateFormat df = (SimpleDateFormat) SimpleDateFormat.getInstance();
		df.applyPattern("yyyy-MM-dd HH:mm:ss");
		return df.format(date);
	}

	/**
	 * Returns the data format of "MM-dd"
	 */
	public static String formatMonthDash(long time) {
		Date date = new Date(time);
		SimpleDateFormat df = (SimpleDateFormat) SimpleDateFormat.getInstance();
		df.applyPattern("MM-dd");
		return df.format(date);
	}

	/**
	 * Returns the data format of "yyyy-MM-dd"
	 */
	public static String formatIsoDate(long time) {
		Date date = new Date(time);
		SimpleDateFormat df = (SimpleDateFormat) SimpleDateFormat.getInstance();
		df.applyPattern("yyyy-MM-dd");
		return df.format(date);
	}

	/**
	 * 返回两位数的日
	 */
	public static String formatDayOfMonth(long time) {
		SimpleDateFormat df = (SimpleDateFormat) SimpleDateFormat.getInstance();
		df.applyPattern("dd");
		return df.format(new Date(time));
	}

	/**
	 * 按当前日期格式化截止结束时间，如果是今年，只显示月日，如果是今天跳过月日，只显示时间
	 */
	public static String formatRelativeDate(long time) {
		SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat.getInstance();
		Calendar targetCalendar = Calendar.getInstance();
		targetCalendar.setTimeInMillis(time);
		// Any time in local year 1970 is treated as unset, which includes 0 and small positive
		// values.
		if (targetCalendar.get(Calendar.YEAR) == 1970) {
			return "待定";
		}
		Calendar nowCalendar = Calendar.getInstance();
		// Other years get the full date. In the current year, a month or day of month other than
		// today's gives MM-dd; only a time today gives HH:mm.
		if (targetCalendar.get(Calendar.YEAR) != nowCalendar
				.get(Calendar.YEAR)) {
			sdf.applyPattern("yyyy-MM-dd");
		} else if (targetCalendar.get(Calendar.MONTH) != nowCalendar
				.get(Calendar.MONTH)) {
			sdf.applyPattern("MM-dd");
		} else if (targetCalendar.get(Calendar.DAY_OF_MONTH) != nowCalendar
				.get(Calendar.DAY_OF_MONTH)) {
			sdf.applyPattern("MM-dd");

		} else {
			sdf.applyPattern("HH:mm");
		}
		return sdf.format(new Date(time));
	}

	public static String formatMonthDayTime(long time) {
		SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat.getInstance();
		Calendar targetCalendar = Calendar.getInstance();
		targetCalendar.setTimeInMillis(time);
		Calendar nowCalendar = Calendar.getInstance();
		// Times in other years get the full date and minute. Both current-year branches use the
		// same MM-dd HH:mm pattern, so in practice only the year decides the format.
		if (targetCalendar.get(Calendar.YEAR) != nowCalendar
				.get(Calendar.YEAR)) {
			sdf.applyPattern("yyyy-MM-dd HH:mm");
		} else if (targetCalendar.get(Calendar.MONTH) < nowCalendar
				.get(Calendar.MONTH)) {
			sdf.applyPattern("MM-dd HH:mm");
		} else {
			sdf.applyPattern("MM-dd HH:mm");
		}
		return sdf.format(new Date(time));
	}

	/**
	 * 按当前日期格式化面宣时间，如果是1970年显示待定，如果是今年，只显示月日
	 */
	public static String formatRelativeMonthDay(long time) {
		SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat.getInstance();
		Calendar targetCalendar = Calendar.getInstance();
		targetCalendar.setTimeInMillis(time);
		// As in formatRelativeDate, a year of 1970 means no date was set.
		if (targetCalendar.get(Calendar.YEAR) == 1970) {
			return "待定";
		}
		Calendar nowCalendar = Calendar.getInstance();
		// Only the year decides the output here as well: MM-dd for the current year, yyyy-MM-dd
		// for any other.
		if (targetCalendar.get(Calendar.YEAR) != nowCalendar
				.get(Calendar.YEAR)) {
			sdf.applyPattern("yyyy-MM-dd");
		} else if (targetCalendar.get(Calendar.MONTH) < nowCalendar
				.get(Calendar.MONTH)) {
			sdf.applyPattern("MM-dd");
		} else {
			sdf.applyPattern("MM-dd");
		}
		return sdf.format(new Date(time));
	}

	/**
	 * 返回格式为"MM"
	 */
	public static String formatMonth(long time) {
		SimpleDateFormat df = (SimpleDateFormat) SimpleDateFormat.getInstance();
		df.applyPattern("MM");
		return df.format(new Date(time));
	}

	/**
	 * 返回格式为"yyyy"
	 */
	public static String formatYear(long time) {
		SimpleDateFormat df = (SimpleDateFormat) SimpleDateFormat.getInstance();
		df.applyPattern("yyyy");
		return df.format(new Date(time));
	}

	public static int[] splitYearMonth(long millions) {
		int[] ymArr = new int[2];
		// A zero timestamp gives {0, 0} instead of the date of the epoch.
		if (millions == 0) {
			ymArr[0] = 0;
			ymArr[1] = 0;
			return ymArr;
		}
		// Formats to "yyyy-MM" and splits on the dash. For example, a time in March 2015 gives
		// "2015-03" and then {2015, 3}, with a 1-based month.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
		String ymStr = df.format(new Date(millions));
		String[] arr = ymStr.split("-");
		ymArr[0] = StringUtils.parseInt(arr[0]);
		ymArr[1] = StringUtils.parseInt(arr[1]);

		return ymArr;
	}

	/**
	 * 返回格式为"yyyy-MM-dd"
	 */
	public static String formatDayString(long time) {
		// Delegates so both names produce the same yyyy-MM-dd string.
		return formatIsoDate(time);
	}

	/**
	 * 相对时间
	 */
	public static String formatRelativeTime(long time) {
		Date mDate = new Date();
		Date d = new Date(time);
		// A future time makes this offset negative, which falls into the first branch and shows as
		// 1 minute ago because of the Math.max floor.
		long offDate = mDate.getTime() - time;
		if (offDate < MILLIS_PER_HOUR) {
			// Integer division truncates. For example, 90 seconds ago gives 1 minute, and 0 to 59
			// seconds is raised to 1.
			return Math.max(1, offDate / MILLIS_PER_MINUTE) + "分钟前";
		} else if (offDate < MILLIS_PER_DAY) {
			// For example, 150 minutes ago divides to 2 hours.
			return Math.max(1, offDate / MILLIS_PER_HOUR) + "小时前";
		} else if (offDate < 3 * MILLIS_PER_DAY) {
			// Covers offsets from 1 day up to, but not including, 3 days, so only 1 or 2 days ago
			// can appear.
			return Math.max(1, offDate / MILLIS_PER_DAY) + "天前";
		} else {
			// Date.getYear returns the year minus 1900 for both values, so comparing them still
			// tests for the same calendar year.
			if (mDate.getYear() == d.getYear()) {
				return formatMonthDash(time);
			}
			return formatIsoDate(time);
		}
	}

	/**
	 * 格式化起止时间
	 */
	public static String formatDateRange(long start, long end) {
		// A missing start or end gives the whole-range placeholder rather than a half-formatted
		// range.
		if (start <= 0 || end <= 0) {
			return "时间待定";
		}
		SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
		SimpleDateFormat sdfLong = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdfShort = new SimpleDateFormat("MM-dd");
		Date a = new Date(start);
		Date b = new Date(end);
		Date now = new Date();
		String yearA = sdfYear.format(a);
		String yearB = sdfYear.format(b);
		String yearNow = sdfYear.format(now);
		// Only the end year is checked for 1970; a positive start in 1970 is still formatted.
		if ("1970".equals(yearB)) {
			return "待定";
		}
		// The short MM-dd form is used only when both ends fall in the current year; if either end
		// is in another year, both are printed with the year.
		if (yearNow.equals(yearA) && yearNow.equals(yearB)) {
			// DateFormat.format accepts the long here because a Number argument is read as epoch
			// milliseconds.
			return sdfShort.format(start) + "至" + sdfShort.format(end);
		} else {
			return sdfLong.format(start) + "至" + sdfLong.format(end);
		}
	}

	/**
	 * 如果同一年发表的显示月-日,否则显示年-月-日
	 */
	public static String formatDateWithSuffix(long time, String more) {
		if (time <= 0) {
			return "时间待定";
		}
		SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
		SimpleDateFormat sdfLong = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdfShort = new SimpleDateFormat("MM-dd");

		Date a = new Date(time);
		Date now = new Date();
		String yearA = sdfYear.format(a);
		String yearNow = sdfYear.format(now);
		// 判断是否是当年数据
		if (yearNow.equals(yearA)) {
			// The suffix is appended as given, so a null suffix appears as the text "null".
			return sdfShort.format(time) + more;
		}
		return sdfLong.format(time) + more;
	}
}
