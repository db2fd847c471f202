/*
 * Callback with the chosen Degree and its position in the list.
 */
package com.cytavo.official.util;

import com.cytavo.official.bean.Degree;

public interface DegreePickerDialogListener {
	public void onClickOk(Degree degree, int index);
}
