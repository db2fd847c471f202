/*
 * Adds one method to FilterableArrayAdapter: setObjects, which hands a new suggestion list to the
 * inherited setItems.
 */
package com.cytavo.official.adapters;

import android.content.Context;

import java.util.List;

/**
 * 公司名称的联想输入: FilterableArrayAdapter 的行, 联想结果回来后以 setObjects 换上
 */
public class CorpAutoCompleteAdapter<T> extends FilterableArrayAdapter<T> {

    public CorpAutoCompleteAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }

    public void setObjects(List<T> objects) {
        setItems(objects);
    }
}
