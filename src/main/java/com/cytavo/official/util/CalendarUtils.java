package com.cytavo.official.util;

import com.cytavo.official.bean.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 工具类，日历和日期
 * 
 */
public class CalendarUtils {

	/**
	 * 一年的月数
	 */
	public static final int MONTHS_PER_YEAR = 12;
	/**
	 * 一周的天数
	 */
	public static final int DAYS_PER_WEEK = 7;
	/**
	 * 毫秒数： 一天
	 */
	private static final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000;

	/**
	 * 获取当天的开始时间
	 */
	public static long getDayStartMillis() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		// Sets the millisecond to 0, so the result is exactly local midnight.
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}

	/**
	 * 获取两个日子之间的月份，如果两个都是一个月，返回1
	 */
	public static int countMonthsInclusive(CalendarDay calFromDay,
			CalendarDay calToDay) {
		int startYear = calFromDay.year;
		int endYear = calToDay.year;
		if (startYear == endYear) {
			// Counts both ends, so the same month gives 1; December 2014 to February 2015 gives
			// 0*12 + 0 + 2 + 1 = 3. An earlier end year gives 0.
			return calToDay.month - calFromDay.month + 1;
		} else if (startYear < endYear) {
			return (endYear - startYear - 1) * 12 + (12 - calFromDay.month)
					+ calToDay.month + 1;
		}

		return 0;
	}

	/**
	 * Counts the number of months between the two {@link CalendarDay} values
	 */
	public static int countMonthsBetween(CalendarDay calFromDay,
			CalendarDay calToDay) {
		int startYear = calFromDay.year;
		int endYear = calToDay.year;
		if (startYear == endYear) {
			return calToDay.month - calFromDay.month;
		} else if (startYear < endYear) {
			return (endYear - startYear - 1) * 12 + (12 - calFromDay.month)
					+ calToDay.month;
		}

		return 0;
	}

	/**
	 * 获取相差周数
	 */
	public static int countWeeksBetween(CalendarDay calFromDay,
			CalendarDay calToDay) {
		// The days division truncates.
		int days = (int) ((calToDay.getTime() - calFromDay.getTime())
				/ MILLIS_PER_DAY);

		// The two calendars are on the same week if the end cal's day of week
		// is after/same day as the first
		// calendar's.
		Calendar startCal = Calendar.getInstance();
		startCal.setTimeInMillis(calFromDay.getTime());
		int startDay = startCal.get(Calendar.DAY_OF_WEEK);
		Calendar endCal = Calendar.getInstance();
		endCal.setTimeInMillis(calToDay.getTime());
		int endDay = endCal.get(Calendar.DAY_OF_WEEK);

		// One more week is added when the end weekday comes before the start weekday.
		int weekDay = (days / DAYS_PER_WEEK) + 1;
		if (endDay < startDay) {
			weekDay++;
		}

		return weekDay;
	}

	/**
	 * 获取所在周的第一天（星期日）
	 */
	public static CalendarDay getWeekStart(CalendarDay calDay) {
		int ridgetDay = calDay.calendar.get(Calendar.DAY_OF_WEEK);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(calDay.getTime());
		// DAY_OF_WEEK 1 is Sunday, so stepping back DAY_OF_WEEK − 1 days reaches Sunday.
		cal.add(Calendar.DAY_OF_YEAR, -ridgetDay + 1);
		return new CalendarDay(cal);
	}

	/**
	 * 获取两个日子之间相差的天数
	 */
	public static int countDaysBetween(CalendarDay calFromDay,
			CalendarDay calToDay) {
		// Truncates toward zero, and is negative when calToDay is earlier.
		int days = (int) ((calToDay.getTime() - calFromDay.getTime())
				/ MILLIS_PER_DAY);
		return days;
	}

	/**
	 * 获取一个月的天数
	 */
	public static int getDaysInMonth(int month, int year) {
		// month is a zero-based Calendar constant here, unlike the 1–12 of DateUtils; 12 throws.
		switch (month) {
		case Calendar.JANUARY:
		case Calendar.MARCH:
		case Calendar.MAY:
		case Calendar.JULY:
		case Calendar.AUGUST:
		case Calendar.OCTOBER:
		case Calendar.DECEMBER:
			return 31;
		case Calendar.APRIL:
		case Calendar.JUNE:
		case Calendar.SEPTEMBER:
		case Calendar.NOVEMBER:
			return 30;
		case Calendar.FEBRUARY:
			return (year % 4 == 0) ? 29 : 28;
		default:
			throw new IllegalArgumentException("Invalid Month");
		}
	}

	/**
	 * Returns the calendar of a specified long time in millis in English
	 * format(like May 01, 2014)
	 * 
	 * @param longtime
	 *            time in millis
	 * @return format(like May 01, 2014)
	 */
	public static String formatMonthDayYearEnglish(long longtime) {
		// Locale.ENGLISH keeps month names English whatever the device locale.
		SimpleDateFormat sdf = new SimpleDateFormat(
				"MMM dd, yyyy", Locale.ENGLISH);
		return sdf.format(new Date(longtime));
	}
}
