/*
 * Callback with a chosen year, month, date type and direction.
 */
package com.cytavo.official.util;

public interface DatePickerDialogListener {
	public void onClickOk(int year, int month, int dateType, int direction);
}
