/*
 * Contract for the dictionary picker dialogs. DictDialogType lists the picker layouts;
 * implementations supply the title, data, selection and display. Each default listener setter is
 * an alias that forwards to one or both of setUnitSelectListener,
 * setConfirmListener(DictConfirmListener) and setLoadMoreListener. The remaining setters are
 * abstract and must be implemented separately.
 */
package com.cytavo.official.dictdialog;

import com.cytavo.business.candidate.bean.entity.FilterConditionType;

import java.util.List;

public interface IDictDialog {
    
    /**
     * Chooses which picker layout a dialog builds.
     */
    public static enum DictDialogType {
        /**
         * 单层下拉
         */
        SINGLE_DICT_DIALOG,
        
        /**
         * 二级下拉
         */
        SECONDARY_DICT_DIALOG,
        
        /**
         * 三级下拉
         */
        THIRD_DICT_DIALOG,
        
        /**
         * 三级多选
         */
        MULT_SELECT_THIRD_DICT_DIALOG,
        
        /**
         * 网格视图
         */
        GRID_VIEW_DIALOG,
        
        /**
         * 兼职二级分类下拉对话框, 大类 - 小类
         */
        PART_TIME_SUB_CLASS_DICT_DIALOG,
        
        /**
         * 薪资选择
         */
        SALARY_PICKER_DICT_DIALOG,
        
        /**
         * 动态单层下拉
         */
        DYNAMIC_SINGLE_DICT_DIALOG,
        
        /**
         * 动态列表单层下拉
         */
        DYNAMIC_LIST_SINGLE_DICT_DIALOG,
        
        /**
         * 带加载更多的动态列表单层下拉
         */
        DYNAMIC_LOAD_MORE_LIST_SINGLE_DICT_DIALOG,
        
        /**
         * 单层多选
         */
        MULT_SELECT_SINGLE_DICT_DIALOG,
        
        /**
         * 动态列表单层多选
         */
        MULT_SELECT_DYNAMIC_LIST_SINGLE_DICT_DIALOG,
        
        /**
         * 单层可多选项
         */
        SINGLE_DICT_MULT_DIALOG,
        
        /**
         * 二级多选
         */
        SECONDARY_DICT_MULT_DIALOG
    }
    
    public void setTitle(String str);
    
    /**
     * Despite its name, this registers the listener as the confirm listener.
     */
    public default void setDismissListener(DictDialogCallbacks.DictConfirmListener dictDismissListener) {
        setConfirmListener(dictDismissListener);
    }
    
    public void setItemClickListener(DictDialogCallbacks.ItemClickListener itemClickListener);
    
    /**
     * A long-press listener becomes the ordinary unit-select listener; this interface has no
     * separate long-click slot.
     */
    public default void setItemLongClickListener(DictDialogCallbacks.DictUnitSelectListener itemLongClickListener) {
        setUnitSelectListener(itemLongClickListener);
    }
    
    /**
     * Overloaded by parameter type: this one goes to load more, and the next overloads go to unit
     * select and confirm. The argument's static type picks the target.
     */
    public default void setSelectListener(DictDialogCallbacks.DictLoadMoreListener listener) {
        setLoadMoreListener(listener);
    }
    
    /**
     * Takes the other ConfirmListener type. None of the default aliases reach it; they pass a
     * DictConfirmListener and resolve to the overload below.
     */
    public void setConfirmListener(DictDialogCallbacks.ConfirmListener listener);
    
    /**
     * 选中一项时回调, 其余的 set...Listener(DictUnitSelectListener) 都交给这里
     */
    public void setUnitSelectListener(DictDialogCallbacks.DictUnitSelectListener listener);
    
    /**
     * Target of setDismissListener, setOnConfirmListener and the confirm overload of
     * setSelectListener.
     */
    public void setConfirmListener(DictDialogCallbacks.DictConfirmListener listener);
    
    public void setLoadMoreListener(DictDialogCallbacks.DictLoadMoreListener listener);
    
    public default void setSelectListener(DictDialogCallbacks.DictUnitSelectListener listener) {
        setUnitSelectListener(listener);
    }
    
    public default void setSelectListener(DictDialogCallbacks.DictConfirmListener listener) {
        setConfirmListener(listener);
    }
    
    /**
     * A listener that takes both a tapped row and a confirmed list gets both.
     */
    public default <T extends Object & DictDialogCallbacks.DictUnitSelectListener & DictDialogCallbacks.DictConfirmListener> void setSelectListener(T listener) {
        // T must implement both interfaces; the same object is registered in both slots.
        setUnitSelectListener(listener);
        setConfirmListener(listener);
    }
    
    /**
     * Overload of the abstract setItemClickListener: an ItemClickListener goes to the
     * implementation's own slot, while a DictUnitSelectListener becomes the unit-select listener.
     */
    public default void setItemClickListener(DictDialogCallbacks.DictUnitSelectListener listener) {
        setUnitSelectListener(listener);
    }
    
    /**
     * This and the next two setters are further aliases of setUnitSelectListener with no extra
     * behaviour.
     */
    public default void setOnSelectListener(DictDialogCallbacks.DictUnitSelectListener listener) {
        setUnitSelectListener(listener);
    }
    
    public default void setOnDictSelectedListener(DictDialogCallbacks.DictUnitSelectListener listener) {
        setUnitSelectListener(listener);
    }
    
    public default void setOnDictUnitSelectListener(DictDialogCallbacks.DictUnitSelectListener listener) {
        setUnitSelectListener(listener);
    }
    
    /**
     * setOnConfirmListener and setOnLoadMoreListener forward their listener unchanged.
     */
    public default void setOnConfirmListener(DictDialogCallbacks.DictConfirmListener listener) {
        setConfirmListener(listener);
    }
    
    public default void setOnLoadMoreListener(DictDialogCallbacks.DictLoadMoreListener listener) {
        setLoadMoreListener(listener);
    }
    
    /**
     * These listener types are declared in DictDialogImpl rather than DictDialogCallbacks, and
     * each has its own setter; nothing in this interface links them to the aliases above.
     */
    public void setonItemClickListener(DictDialogImpl.DictItemClickListener listener);
    
    public void setonItemClickListener(DictDialogImpl.DictItemClickListener2 listener);
    
    public void setonMultSelectListener(DictDialogImpl.DictMultSelectListener listener);
    
    public void setonMultGridViewSelectListener(DictDialogImpl.DictMultGridViewSelectListener listener);
    
    /**
     * 在 index 处插入一项, 已有相同 id 时不插入
     */
    public void setDictUnit(int index, DictUnit dictUnit);
    
    /**
     * 在最前面插入 "不限"(id 0)
     */
    public void setUnLimit();
    
    /**
     * Counterpart of setDictUnit that addresses an item by id rather than by index.
     */
    public void deleteDictUnit(int id);
    
    /**
     * The dialogs build their rows when created, so there is nothing left to prepare.
     */
    public default void prepare() {
    }
    
    /**
     * Each dialog has a single selection mode, fixed by its type.
     */
    public default void setMode(int mode) {
    }
    
    public void show();
    
    /**
     * 按指定高度显示
     */
    public void showWithHeight(int height);
    
    /**
     * 选择过相应的项目
     * 
     * @param tag
     * @param unit
     */
    public void selectUnit(int tag, DictUnit unit);
    
    /**
     * 设置数据
     * 
     * @param list
     */
    public void setData(List<FilterConditionType> list);
    
    /**
     * 更新数据
     */
    public void refresh();
    
    /**
     * 关闭对话框
     */
    void close();
    
}
