package com.cytavo.official.dictdialog;

import android.content.Context;

import com.cytavo.business.candidate.bean.entity.FilterConditionType;

import java.util.List;

public class DictDialogFactory {

	/**
	 * Each overload handles its own set of dialog types and returns null for any other type.
	 */
	public static IDictDialog createDictDialog(IDictDialog.DictDialogType mDictDialogType, Context mContext, DictDataManager.DictType mDictType) {
		DictDialogImpl tmp = null;
		switch (mDictDialogType) {
			case SINGLE_DICT_DIALOG:
				tmp = new SingleLevelDictDialog(mDictType, mContext);
				break;
			case SECONDARY_DICT_DIALOG:
				tmp = new SecondaryLevelDictDialog(mDictType, mContext);
				break;
			case THIRD_DICT_DIALOG:
				tmp = new ThirdLevelDictDialog(mDictType, mContext);
				break;
			case MULT_SELECT_THIRD_DICT_DIALOG:
				tmp = new MultSelectThirdLevelDictDialog(mDictType, mContext);
				break;
			case GRID_VIEW_DIALOG:
				tmp = new GridViewDictDialog(mDictType, mContext);
				break;
			case SALARY_PICKER_DICT_DIALOG:
				tmp = new SalaryPickerDictDialog(mDictType, mContext);
				break;
			case MULT_SELECT_SINGLE_DICT_DIALOG:
				tmp = new MultSelectSingleLevelDictDialog(mDictType, mContext);
				break;
			default:
				break;
		}
		return tmp;
	}
	
	public static IDictDialog createDictDialog(IDictDialog.DictDialogType mDictDialogType, Context mContext, DictDataManager.DictType mDictType, int id) {
		IDictDialog tmp = null;
		switch (mDictDialogType) {
			case PART_TIME_SUB_CLASS_DICT_DIALOG:
				tmp = new PartTimeSubClassDictDialog(mDictType, mContext, id);
				break;
			default:
				break;
		}
		return tmp;
	}
	
	/**
	 * 创建支持使用动态字典的字典对话框
	 * 
	 * @param mDictDialogType
	 * @param mContext
	 * @param dictList
	 */
	public static IDictDialog createDictDialog(IDictDialog.DictDialogType mDictDialogType, Context mContext, String dictList) {
		IDictDialog tmp = null;
		switch (mDictDialogType) {
			case DYNAMIC_SINGLE_DICT_DIALOG:
				// Dynamic dialogs get a null DictType because their data comes from the argument,
				// not from an asset file.
				tmp = new DynamicSingleLevelDictDialog(null, mContext, dictList);
				break;
			default:
				break;
		}
		return tmp;
	}
	
	/**
	 * 创建支持使用动态字典的字典对话框
	 * 
	 * @param mDictDialogType
	 * @param mContext
	 * @param conditionList
	 */
	public static IDictDialog createDictDialog(IDictDialog.DictDialogType mDictDialogType, Context mContext, List<FilterConditionType> conditionList) {
		// Both types here take their rows from conditionList, whose units have id 0 and the key in
		// idStr.
		DictDialogImpl tmp = null;
		switch (mDictDialogType) {
			case DYNAMIC_LIST_SINGLE_DICT_DIALOG:
				tmp = new DynamicListSingleLevelDictDialog(null, mContext, conditionList);
				break;
			case MULT_SELECT_DYNAMIC_LIST_SINGLE_DICT_DIALOG:
				tmp = new MultSelectDynamicListSingleLevelDictDialog(null, mContext, conditionList);
				break;
			default:
				break;
		}
		return tmp;
	}
}
