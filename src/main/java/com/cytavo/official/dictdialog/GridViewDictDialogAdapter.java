/*
 * Adapter that draws dictionary units in a three-column grid and shows a striped marker on each
 * unit whose selectFlag is non-zero. It keeps the list it is given rather than a copy, so
 * setSelectAll and setDeselectAll change the caller's units directly before redrawing.
 */
package com.cytavo.official.dictdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cytavo.business.R;
import com.cytavo.official.adapters.ViewFinder;

import java.util.List;

public class GridViewDictDialogAdapter extends BaseAdapter {
	private Context mContext;
	private List<DictUnit> mData;
	private int selectedPos = -1;
	// 指定显示分隔线
	private boolean hasDivider = true;
	private int mSelectedBackgroundResource;
	private int mNormalBackgroundResource;

	public GridViewDictDialogAdapter(Context context, List<DictUnit> data) {
		this.mContext = context;
		this.mData = data;
	}

	public void setHasDivider(boolean hasDivider) {
		this.hasDivider = hasDivider;
	}

	public void setSelectAll() {
		for (int i = 0; i < mData.size(); i++) {
			mData.get(i).selectFlag = 1;
		}
		notifyDataSetChanged();
	}

	public void setDeselectAll() {
		for (int i = 0; i < mData.size(); i++) {
			mData.get(i).selectFlag = 0;
		}
		notifyDataSetChanged();
	}

	public void setData(List<DictUnit> data) {
		this.mData = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid rather than an error.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData == null ? null : mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever the list does.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_grid_view_dict_item, parent, false);
		}

		final View view_left_divider = ViewFinder.findView(convertView, R.id.view_left_divider);
		final View view_right_divider = ViewFinder.findView(convertView, R.id.view_right_divider);
		final ImageView iv_select_flag = (ImageView) ViewFinder.findView(convertView, R.id.iv_select_flag);

		DictUnit dictUnit = mData.get(position);
		// Any non-zero flag counts as selected; INVISIBLE keeps the marker's space, so the cells
		// don't shift when it is hidden.
		if (dictUnit.selectFlag != 0) {
			iv_select_flag.setVisibility(View.VISIBLE);
			iv_select_flag.setBackgroundResource(R.drawable.djb_bitmap_bg_pattern_stripe);
		} else {
			iv_select_flag.setVisibility(View.INVISIBLE);
			iv_select_flag.setBackgroundDrawable(null);
		}

		// The divider rules assume three cells per row: positions 0, 3 and 6 get a left divider,
		// and 2, 5 and 8 lose the right one, so position 4 shows only its right divider.
		if (position % 3 == 0) {
			view_left_divider.setVisibility(View.VISIBLE);
		} else {
			view_left_divider.setVisibility(View.GONE);
		}
		if (position % 3 == 2) {
			view_right_divider.setVisibility(View.GONE);
		} else {
			view_right_divider.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
