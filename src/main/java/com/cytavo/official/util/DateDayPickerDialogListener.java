/*
 * Callback with two year/month/day triples from a day-range picker.
 */
package com.cytavo.official.util;

public interface DateDayPickerDialogListener {
	public void onClickDayOk(int year, int month, int day, int year2, int month2, int day2);
}
