/*
 * Shows a bottom-anchored dialog whose grid lists one column of dictionary units, lets the user
 * tick any number of them, and hands the ticked units, sorted by id, to the multi-select listener.
 * The inner dialog builds the grid from DictDataManager data and keeps mSelectLine in step with
 * each unit's selectFlag, which the adapter reads to draw the tick. The left button switches
 * between select-all and deselect-all, and its current label decides which one runs. The right
 * button confirms, and checkDataCompleted enables it only while something is ticked.
 * setFirstColumnData forwards new data to the inner dialog, which rebuilds the selection from the
 * units' flags.
 */
package com.cytavo.official.dictdialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.official.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView形式的字典表Dialog
 * 
 */

public class GridViewDictDialog extends DictDialogImpl {

	public GridViewDictDialog(DictDataManager.DictType dictType, Context context) {
		super(dictType);
		mDictDialog = new GridViewDictDialogInternal(context);
	}

	@Override
	public void setFirstColumnData(List<DictUnit> list) {
		// The base call runs first; the inner setData then pushes the same list to the grid
		// adapter and rebuilds the selection.
		super.setFirstColumnData(list);
		((GridViewDictDialogInternal) mDictDialog).setData(list);
	}

	private class GridViewDictDialogInternal extends BaseDictDialogInternal {

		GridView mGridView;
		GridViewDictDialogAdapter mAdapter;

		private List<DictUnit> mSelectLine = new ArrayList<DictUnit>();

		public GridViewDictDialogInternal(Context context) {
			super(context);

			mContentView = getLayoutInflater().inflate(R.layout.layout_grid_view_dict_dialog, null);

			mGridView = (GridView) mContentView.findViewById(R.id.grid_view);

			List<DictUnit> mData = DictDataManager.getSingleColumnData(context, mDictType);
			mFirstColumnData.addAll(mData);

			// The adapter is given mFirstColumnData itself, so flags the adapter sets and flags
			// the click handler reads belong to the same units.
			mAdapter = new GridViewDictDialogAdapter(context, mFirstColumnData);
			mAdapter.setHasDivider(true);

			mGridView.setAdapter(mAdapter);

			left_tv.setText("全选");
			left_tv.setVisibility(View.VISIBLE);
			right_tv.setVisibility(View.VISIBLE);

			checkDataCompleted();

			left_tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The button's label is the only record of which action comes next; item
					// clicks and setData rewrite it so it keeps matching the selection.
					if ("全选".equals(left_tv.getText().toString())) {
						mSelectLine.clear();
						mSelectLine.addAll(mFirstColumnData);
						left_tv.setText("取消全选");
						mAdapter.setSelectAll();
					} else if ("取消全选".equals(left_tv.getText().toString())) {
						mSelectLine.clear();
						left_tv.setText("全选");
						mAdapter.setDeselectAll();
					}
					checkDataCompleted();
				}
			});

			right_tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The selection is sorted in place by ascending id, so the listener gets ids
					// in order whatever order they were tapped in.
					mSelectLine = sort(mSelectLine);

					// The listener is called only when the grid has data; the dialog closes either
					// way.
					if (mFirstColumnData != null && !mFirstColumnData.isEmpty()) {
						mDictMultSelectListener.onMultSelectClick(mSelectLine);
					}
					GridViewDictDialog.this.close();
				}
			});

			AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					DictUnit dUnit = mFirstColumnData.get(position);
					// Toggles the tapped unit: flag 0 becomes 1 and the unit joins mSelectLine;
					// any other flag becomes 0 and the unit leaves it.
					if (dUnit.selectFlag == 0) {
						dUnit.selectFlag = 1;
						mSelectLine.add(mFirstColumnData.get(position));
					} else {
						dUnit.selectFlag = 0;
						mSelectLine.remove(mFirstColumnData.get(position));
					}

					// The label tracks whether every unit is now ticked: with 3 units, 3 ticked
					// shows 取消全选 and 2 ticked shows 全选.
					if (mSelectLine.size() == mFirstColumnData.size()) {
						left_tv.setText("取消全选");
					} else {
						left_tv.setText("全选");
					}
					mAdapter.notifyDataSetChanged();

					checkDataCompleted();
				}
			};
			mGridView.setOnItemClickListener(mOnItemClickListener);
		}

		public void setData(List<DictUnit> list) {
			mAdapter.setData(list);
			// The selection is rebuilt from the flags the incoming units already carry; a null
			// list leaves it empty.
			mSelectLine.clear();
			if (list != null) {
				for (DictUnit dictUnit : list) {
					if (dictUnit.selectFlag == 1) {
						mSelectLine.add(dictUnit);
					}
				}
			}

			// Whether all units are selected is judged against the size of mFirstColumnData, not
			// the size of the incoming list.
			if (mSelectLine.size() == mFirstColumnData.size()) {
				left_tv.setText("取消全选");
			} else {
				left_tv.setText("全选");
			}
			checkDataCompleted();
		}

		/**
		 * 检查数据是否完整
		 */
		private void checkDataCompleted() {
			if (mSelectLine != null && mSelectLine.size() > 0) {
				// 至少选中一个数据
				right_tv.setEnabled(true);
			} else {
				right_tv.setEnabled(false);
			}
		}

		@Override
		public void windowDeploy(int dialog_height) {
			window = getWindow();// 得到对话框的窗口．
			window.setWindowAnimations(R.style.RegDialogAnimation);
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.x = 0; // 这两句设置了对话框的位置．0为中间
			wl.y = 0;

			// The height is the smaller of the screen height and 450 dp in pixels; if 450 dp comes
			// to 1350 px on a 1280 px-high screen, the height is 1280.
			wl.height = Math.min(CytavoApp.screenHeight, DensityUtil.dip2px(mContext, 450));
			wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
			wl.gravity = Gravity.BOTTOM;

			// 设置显示位置
			window.setAttributes(wl);
		}
	}

	/**
	 * Bubble sort by id, in place, returning the same list object: each pass moves the largest
	 * remaining id to the end, so ids 5, 2, 9 become 2, 5, 9 after one swap in the first pass.
	 */
	private List<DictUnit> sort(List<DictUnit> mList) {
		for (int i = 0; i < mList.size() - 1; i++) {
			for (int j = 0; j < mList.size() - 1 - i; j++) {
				if (mList.get(j).id > mList.get(j + 1).id) {
					DictUnit dTmp = mList.get(j);
					mList.set(j, mList.get(j + 1));
					mList.set(j + 1, dTmp);
				}
			}
		}
		return mList;
	}

}
