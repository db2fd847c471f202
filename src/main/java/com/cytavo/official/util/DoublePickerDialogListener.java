/*
 * Callback with the index, label and id from each of two wheels.
 */
package com.cytavo.official.util;

/**
 * 双滚轮选择回调
 */
public interface DoublePickerDialogListener {
    void onClickOk(int leftIndex, String leftString,
            int rightIndex, String rightString, int mLeftId, int mRightId);
}
