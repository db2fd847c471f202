package com.cytavo.official.dictdialog;

import android.content.Context;

import java.util.List;

/**
 * 单选字典列表的适配器(DictDialogCallbacks 系列)
 */
public class DictListAdapter extends SimpleDictAdapter {

    public DictListAdapter(Context context, List<DictUnit> units) {
        super(context, units);
    }

    /**
     * Rows are marked the same way in every mode: the tapped row and rows whose selectFlag is set.
     */
    public void setSelectionMode(int mode) {
    }
}
