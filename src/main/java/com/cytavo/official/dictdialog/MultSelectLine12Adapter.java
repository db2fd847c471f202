/*
 * Adds no behaviour to DictDialogAdapter: rows, selection and colours all come from the parent
 * adapter.
 */
package com.cytavo.official.dictdialog;

import android.content.Context;

import java.util.List;

/**
 * 多级列表的第一、二级, selectFlag 记着其下选中的项数
 */
public class MultSelectLine12Adapter extends DictDialogAdapter {

    public MultSelectLine12Adapter(Context context, List<DictUnit> units) {
        super(context, units);
    }
}
