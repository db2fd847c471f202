/*
 * Static factory that maps a DictDialogType plus a data source (a DictType, a DictType with an id,
 * a dictionary string, or a FilterConditionType list) to an IDictDialog. The createDictDialog
 * overloads build the older dialog classes. The create overloads build the classes described on
 * create below. The createDialog helpers either delegate to create or build a dialog and pass it
 * preset units. Every overload switches only on the types it knows and returns null for any other
 * type, so callers must check the result.
 */
package com.cytavo.official.dictdialog;

import android.content.Context;

import com.cytavo.business.candidate.bean.entity.FilterConditionType;

import java.util.List;

public class DictDialogFactory {

	/**
	 * Covers seven types; any other type, for example PART_TIME_SUB_CLASS_DICT_DIALOG, falls to
	 * default and returns null.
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
	
	/**
	 * The id is passed only to PART_TIME_SUB_CLASS_DICT_DIALOG; any other type returns null.
	 */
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
				// No DictType is given; the entries come from the dictList string.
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
		DictDialogImpl tmp = null;
		switch (mDictDialogType) {
			case DYNAMIC_LIST_SINGLE_DICT_DIALOG:
				// Both cases pass a null DictType and take their entries from conditionList.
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

	/**
	 * The dialogs built on DictDialogCallbacks, by type. THIRD_DICT_DIALOG has no such dialog and
	 * comes from createDictDialog; SECONDARY_DICT_MULT_DIALOG lists every entry of the dictionary
	 * for several picks. Other types give null.
	 */
	public static IDictDialog create(IDictDialog.DictDialogType dictDialogType, Context context, DictDataManager.DictType dictType) {
		IDictDialog tmp = null;
		switch (dictDialogType) {
			case SINGLE_DICT_DIALOG:
				tmp = new SingleDictDialog2(dictType, context);
				break;
			case SECONDARY_DICT_DIALOG:
				tmp = new SecondaryDictDialog(dictType, context);
				break;
			case THIRD_DICT_DIALOG:
				// Delegates to the first createDictDialog overload, which returns a
				// ThirdLevelDictDialog for this type.
				tmp = createDictDialog(dictDialogType, context, dictType);
				break;
			case MULT_SELECT_THIRD_DICT_DIALOG:
				tmp = new MultiSelectDictDialog2(dictType, context);
				break;
			case GRID_VIEW_DIALOG:
				tmp = new GridMultiSelectDictDialog(dictType, context);
				break;
			case SALARY_PICKER_DICT_DIALOG:
				tmp = new DictWheelDialog(dictType, context);
				break;
			case MULT_SELECT_SINGLE_DICT_DIALOG:
			// These three types all map to the same MultiDictDialog class.
			case SINGLE_DICT_MULT_DIALOG:
			case SECONDARY_DICT_MULT_DIALOG:
				tmp = new MultiDictDialog(dictType, context);
				break;
			default:
				break;
		}
		return tmp;
	}

	public static IDictDialog create(IDictDialog.DictDialogType dictDialogType, Context context, DictDataManager.DictType dictType, int id) {
		IDictDialog tmp = null;
		switch (dictDialogType) {
			case PART_TIME_SUB_CLASS_DICT_DIALOG:
				// The id is forwarded to GroupedDictDialog; every other type returns null.
				tmp = new GroupedDictDialog(dictType, context, id);
				break;
			default:
				break;
		}
		return tmp;
	}

	public static IDictDialog create(IDictDialog.DictDialogType dictDialogType, Context context, String dictString) {
		IDictDialog tmp = null;
		switch (dictDialogType) {
			case DYNAMIC_SINGLE_DICT_DIALOG:
				tmp = new SingleDictDialog(null, context, dictString);
				break;
			default:
				break;
		}
		return tmp;
	}

	public static IDictDialog create(IDictDialog.DictDialogType dictDialogType, Context context, List<FilterConditionType> conditionList) {
		IDictDialog tmp = null;
		switch (dictDialogType) {
			case DYNAMIC_LIST_SINGLE_DICT_DIALOG:
			// Both list types build the same FilterDictDialog from conditionList with a null
			// DictType.
			case DYNAMIC_LOAD_MORE_LIST_SINGLE_DICT_DIALOG:
				tmp = new FilterDictDialog(null, context, conditionList);
				break;
			case MULT_SELECT_DYNAMIC_LIST_SINGLE_DICT_DIALOG:
				tmp = new MultiSelectDictDialog(null, context, conditionList);
				break;
			default:
				break;
		}
		return tmp;
	}

	public static IDictDialog createDialog(IDictDialog.DictDialogType dictDialogType, Context context, DictDataManager.DictType dictType) {
		// Same result as create with the same arguments, including null for unsupported types.
		return create(dictDialogType, context, dictType);
	}

	/**
	 * 三级多选
	 */
	public static IDictDialog createDialog(Context context, DictDataManager.DictType dictType) {
		// Builds the same class that create returns for MULT_SELECT_THIRD_DICT_DIALOG, without
		// needing a type argument.
		return new MultiSelectDictDialog2(dictType, context);
	}

	/**
	 * 单选; collectType 0 lists the dictionary, any other value "不限" and then the given units
	 */
	public static IDictDialog createDialog(Context context, DictDataManager.DictType dictType, List<DictUnit> units, int collectType) {
		SingleDictDialog2 dialog = new SingleDictDialog2(dictType, context);
		// showWithUnits is called on the new dialog before it is returned; it gets the context and
		// dictType again, along with units and collectType.
		dialog.showWithUnits(context, dictType, units, collectType);
		return dialog;
	}

	/**
	 * 多选; theme 0 lists the dictionary, any other value the given units
	 */
	public static IDictDialog createDialogWithUnits(Context context, DictDataManager.DictType dictType, List<DictUnit> units, int theme) {
		MultiDictDialog dialog = new MultiDictDialog(dictType, context);
		// showWithUnits is called on the new dialog before it is returned, with the units and the
		// theme value.
		dialog.showWithUnits(context, units, theme);
		return dialog;
	}
}
