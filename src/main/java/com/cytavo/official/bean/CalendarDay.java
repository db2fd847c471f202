package com.cytavo.official.bean;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

/**
 * One day of the calendar, at 00:00 local time. month counts from 1; values outside the month or
 * year roll over (month 0 is December of the year before).
 */
public class CalendarDay implements Serializable {

	private static final long serialVersionUID = 1L;

	public Calendar calendar;

	public int year;

	public int month;

	public int day;

	public CalendarDay(long timeInMillis) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timeInMillis);
		setDay(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
	}

	public CalendarDay(Calendar calendar) {
		setDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH));
	}

	public CalendarDay(int year, int month, int day) {
		setDay(year, month, day);
	}

	private void setDay(int year, int month, int day) {
		calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, day);
		this.year = calendar.get(Calendar.YEAR);
		this.month = calendar.get(Calendar.MONTH) + 1;
		this.day = calendar.get(Calendar.DAY_OF_MONTH);
	}

	public long getTime() {
		return calendar.getTimeInMillis();
	}

	/**
	 * The day as "yyyy-MM-dd".
	 */
	public String getDayString() {
		return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
	}
}
