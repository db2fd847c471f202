/*
 * Adds nothing to FilterableArrayAdapter; the constructor takes the choices as an array and passes
 * them on.
 */
package com.cytavo.official.adapters;

import android.content.Context;

/**
 * 学校名称的联想输入: FilterableArrayAdapter 的行
 */
public class AutoCompleteAdapter<T> extends FilterableArrayAdapter<T> {

    public AutoCompleteAdapter(Context context, int resource, T[] objects) {
        super(context, resource, objects);
    }
}
