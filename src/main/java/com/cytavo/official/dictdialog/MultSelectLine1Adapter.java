/*
 * A named subtype of DictDialogAdapter only; the constructor passes the context and rows straight
 * on.
 */
package com.cytavo.official.dictdialog;

import android.content.Context;

import java.util.List;

/**
 * 多选时的第一级列表, selectFlag 记着其下选中的项数
 */
public class MultSelectLine1Adapter extends DictDialogAdapter {

    public MultSelectLine1Adapter(Context context, List<DictUnit> units) {
        super(context, units);
    }
}
