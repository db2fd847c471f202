/*
 * Adds nothing to DictDialogAdapter; it only gives the single-level multi-select list its own
 * type.
 */
package com.cytavo.official.dictdialog;

import android.content.Context;

import java.util.List;

/**
 * 单级多选列表的适配器
 */
public class MultSelectDictDialogAdapter extends DictDialogAdapter {

    public MultSelectDictDialogAdapter(Context context, List<DictUnit> units) {
        super(context, units);
    }
}
