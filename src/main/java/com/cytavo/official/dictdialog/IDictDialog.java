package com.cytavo.official.dictdialog;

import com.cytavo.business.candidate.bean.entity.FilterConditionType;

import java.util.List;

/**
 * Common operations of the dictionary dialogs, with the layouts listed in DictDialogType.
 */
public interface IDictDialog {
    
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
    
    public void setDismissListener(BaseDictDialog.DictConfirmListener dictDismissListener);
    
    public void setItemClickListener(BaseDictDialog.ItemClickListener itemClickListener);
    
    public void setItemLongClickListener(BaseDictDialog.DictUnitSelectListener itemLongClickListener);
    
    /**
     * Takes a load-more listener despite the method's name.
     */
    public void setSelectListener(BaseDictDialog.DictLoadMoreListener listener);
    
    public void setConfirmListener(BaseDictDialog.ConfirmListener listener);
    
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
