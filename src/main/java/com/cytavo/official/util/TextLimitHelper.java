/*
 * Attaches a length limit to an EditText: an anonymous LengthFilter subclass keeps the platform
 * truncation and adds a toast whenever characters are dropped.
 */
package com.cytavo.official.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.TextView;

import com.cytavo.official.widget.ToastFactory;

/**
 * 输入框字数上限：超出 maxLength 的输入被截掉，并提示最多可输入的字数。
 * 剩余字数的显示由页面自己的 TextWatcher 更新 countText。
 */
public class TextLimitHelper {

    public static void bindInputLimit(final Context context, EditText editText, TextView countText,
            final int maxLength) {
        // setFilters replaces any filters the EditText already had, such as an earlier length
        // filter.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                    int dstart, int dend) {
                // LengthFilter returns null when the edit fits and a shortened or empty sequence
                // when it does not. With maxLength 10 and 9 characters present, pasting 3 keeps
                // only the first and shows the toast.
                CharSequence result = super.filter(source, start, end, dest, dstart, dend);
                if (result != null) {
                    ToastFactory.showToast(context, "最多输入" + maxLength + "个字");
                }
                return result;
            }
        }});
    }
}
