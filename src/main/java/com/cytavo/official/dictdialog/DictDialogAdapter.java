/*
 * Each method forwards its argument unchanged to one setter of MultiSelectDictAdapter, so
 * dividers, selection and row colours are all handled by the parent. For example, setData hands
 * the list to setUnits.
 */
package com.cytavo.official.dictdialog;

import android.content.Context;

import java.util.List;

/**
 * 字典对话框(DictDialogImpl 系列)的列表适配器: MultiSelectDictAdapter 的行, 以这些对话框调用的名字
 */
public class DictDialogAdapter extends MultiSelectDictAdapter {

    public DictDialogAdapter(Context context, List<DictUnit> units) {
        super(context, units);
    }

    public void setHasDivider(boolean flag) {
        setShowDivider(flag);
    }

    /**
     * The position is passed on as given, and no range check happens here.
     */
    public void setSelectedItem(int position) {
        setSelectedPosition(position);
    }

    public void setData(List<DictUnit> units) {
        setUnits(units);
    }

    public void setNormalBackgroundResource(int resId) {
        setNormalColor(resId);
    }

    public void setSelectedBackground(int resId) {
        setSelectedColor(resId);
    }
}
