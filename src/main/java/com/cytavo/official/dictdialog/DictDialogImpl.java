/*
 * Base class for dictionary dialogs: it holds the BaseDictDialogInternal, the first-column
 * DictUnit list and four listener slots. mDictDialog is not assigned in this class, so a subclass
 * must assign it. The DictDialogCallbacks setters wrap each callback in one of the nested listener
 * interfaces and store it in the same field the setonXxx setters use, so the later call of the
 * pair wins. show computes the height from the first-column row count each time it runs. The
 * unit-editing methods change mFirstColumnData in place, matching entries by id.
 */
package com.cytavo.official.dictdialog;

import com.cytavo.business.candidate.bean.entity.FilterConditionType;
import com.cytavo.official.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 字典类型弹出框的统一封装
 * 
 */
public abstract class DictDialogImpl implements IDictDialog {

	/**
	 * Receives one unit per pick, for single-choice dialogs.
	 */
	public interface DictItemClickListener {
		public void onDictItemClick(DictUnit unit);
	}

	public interface DictItemClickListener2 {
		public void onDictItemClick(DictUnit... units);
	}

	/**
	 * Receives the whole selection list when a multi-select dialog is confirmed.
	 */
	public interface DictMultSelectListener {
		public void onMultSelectClick(List<DictUnit> mSelectedList);
	}

	public interface DictMultGridViewSelectListener {
		public void onMultGridViewSelectClick(Map<String, List<DictUnit>> mSelectedList);
	}

	public BaseDictDialogInternal			 mDictDialog;
	/**
	 * Starts as an empty list. setFirstColumnData replaces the reference, so the caller's list
	 * itself is then edited by selectUnit, setData, setDictUnit and deleteDictUnit.
	 */
	public List<DictUnit>					 mFirstColumnData	= new ArrayList<DictUnit>();
	public List<DictUnit>					 mSecondColumnData	= new ArrayList<DictUnit>();
	public DictDataManager.DictType			 mDictType;
	public DictDataManager					 mDictDataManager;
	/**
	 * Holds the height from the last show call; showWithHeight leaves it unchanged.
	 */
	public int								 mDialogHeight;

	public DictMultSelectListener			 mDictMultSelectListener;
	public DictMultGridViewSelectListener	 mDictMultGridViewSelectListener;

	public DictItemClickListener			 mDictItemClickListener;
	public DictItemClickListener2			 mDictItemClickListener2;

	public DictDialogImpl(DictDataManager.DictType mDictType) {
		this.mDictType = mDictType;
		this.mDictDataManager = DictDataManager.getInstance();
	}

	/**
	 * selectUnit and setData call this after editing the list, so an override can rebind its views
	 * there.
	 */
	public void setFirstColumnData(List<DictUnit> datas) {
		this.mFirstColumnData = datas;
	}

	@Override
	public final void setonItemClickListener(DictItemClickListener listener) {
		this.mDictItemClickListener = listener;
	}

	@Override
	public final void setonItemClickListener(DictItemClickListener2 listener) {
		this.mDictItemClickListener2 = listener;
	}

	@Override
	public final void setonMultSelectListener(DictMultSelectListener listener) {
		this.mDictMultSelectListener = listener;
	}

	@Override
	public final void setonMultGridViewSelectListener(DictMultGridViewSelectListener listener) {
		this.mDictMultGridViewSelectListener = listener;
	}

	@Override
	public void setUnitSelectListener(final DictDialogCallbacks.DictUnitSelectListener listener) {
		// Wraps the callback into mDictItemClickListener, replacing any listener set through
		// setonItemClickListener, and the reverse also holds.
		this.mDictItemClickListener = new DictItemClickListener() {
			@Override
			public void onDictItemClick(DictUnit unit) {
				listener.onUnitSelected(unit);
			}
		};
	}

	@Override
	public void setItemClickListener(final DictDialogCallbacks.ItemClickListener listener) {
		// Wraps the callback into mDictItemClickListener2, replacing any listener set through
		// setonItemClickListener(DictItemClickListener2).
		this.mDictItemClickListener2 = new DictItemClickListener2() {
			@Override
			public void onDictItemClick(DictUnit... units) {
				listener.onItemSelected(units);
			}
		};
	}

	@Override
	public void setConfirmListener(final DictDialogCallbacks.DictConfirmListener listener) {
		this.mDictMultSelectListener = new DictMultSelectListener() {
			@Override
			public void onMultSelectClick(List<DictUnit> mSelectedList) {
				listener.onConfirm(mSelectedList);
			}
		};
	}

	@Override
	public void setConfirmListener(final DictDialogCallbacks.ConfirmListener listener) {
		this.mDictMultGridViewSelectListener = new DictMultGridViewSelectListener() {
			@Override
			public void onMultGridViewSelectClick(Map<String, List<DictUnit>> mSelectedList) {
				listener.onConfirm(mSelectedList);
			}
		};
	}

	/**
	 * These dialogs show every row at once and never ask for more.
	 */
	@Override
	public void setLoadMoreListener(DictDialogCallbacks.DictLoadMoreListener listener) {
	}

	@Override
	public void refresh() {
		// Re-showing recomputes the height from the current first-column size.
		show();
	}

	@Override
	public void showWithHeight(int height) {
		// Uses the given height directly instead of computeDialogHeight.
		mDictDialog.show(height);
	}

	@Override
	public void selectUnit(int tag, DictUnit unit) {
		// The tag is ignored. Every entry whose id matches is flagged 1, and flags already set on
		// other entries stay set.
		for (DictUnit u : mFirstColumnData) {
			if (u.id == unit.id) {
				u.selectFlag = 1;
			}
		}
		setFirstColumnData(mFirstColumnData);
	}

	/**
	 * Appends the conditions to the first column.
	 */
	@Override
	public void setData(List<FilterConditionType> list) {
		// Calling this twice with the same conditions adds the converted units twice.
		mFirstColumnData.addAll(DictDataManager.convertFilterConditions(mDictDialog.mContext, list));
		setFirstColumnData(mFirstColumnData);
	}

	@Override
	public void show() {
		// Recomputed on every call, so rows added or removed since the last show change the size.
		mDialogHeight = computeDialogHeight();
		if (mDictDialog != null) {
			mDictDialog.show(mDialogHeight);
		}
	}

	@Override
	public void close() {
		if (mDictDialog != null) {
			mDictDialog.dismiss();
		}
	}

	@Override
	public final void setTitle(String title) {
		if (mDictDialog != null) {
			mDictDialog.setTitle(title);
		}
	}

	/**
	 * 根据传进来的数据动态计算弹出框的高度
	 * 
	 */
	private int computeDialogHeight() {
		// 43 dp per row plus 40 dp extra: at density 2 with 5 rows this gives 5*86 + 80 = 510 px,
		// which BaseDictDialogInternal then raises by 10 and caps at two thirds of the screen.
		int h = DensityUtil.dip2px(mDictDialog.mContext, 43);
		int h1 = mFirstColumnData.size() * h;
		int h2 = DensityUtil.dip2px(mDictDialog.mContext, 40);
		return h1 + h2;
	}

	@Override
	public void setDictUnit(int index, DictUnit dictUnit) {
		// A unit whose id is already listed is skipped. The index must lie in 0..size, or List.add
		// throws IndexOutOfBoundsException.
		if (null != mFirstColumnData && null != dictUnit && !isContains(dictUnit.id)) {
			mFirstColumnData.add(index, dictUnit);
		}
	}
	
	@Override
	public void setUnLimit() {
		// The "不限" entry uses id 0, so it is not added when any unit with id 0 is already present.
		setDictUnit(0, new DictUnit(0, "不限", 0));
	}

	private boolean isContains(int id) {
		if (null != mFirstColumnData) {
			for (int i = 0; i < mFirstColumnData.size(); i++) {
				if (id == mFirstColumnData.get(i).id) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void deleteDictUnit(int id) {
		if (null != mFirstColumnData && !mFirstColumnData.isEmpty()) {
			// Only the first entry with the id is removed; if no entry matches, the list is left
			// unchanged.
			int index = -1;
			for (int i = 0; i < mFirstColumnData.size(); i++) {
				if (id == mFirstColumnData.get(i).id) {
					index = i;
					break;
				}
			}
			if (index != -1) {
				mFirstColumnData.remove(index);
			}
		}
	}
}
