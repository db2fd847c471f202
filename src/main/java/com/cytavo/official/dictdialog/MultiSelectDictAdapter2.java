/*
 * Renders DictUnit rows for a multi-select list. Each row shows the unit name, and when selectFlag
 * is positive it is coloured and a tick image appears. A separate selectedPosition marks the last
 * clicked row, and swaps its background when a selected background resource has been set. The
 * adapter holds the caller's list, so flags changed by the dialog show on the next redraw.
 */
package com.cytavo.official.dictdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.adapters.ViewFinder;

import java.util.List;

/**
 * 多选的字典项类
 */
public class MultiSelectDictAdapter2 extends BaseAdapter {

	private Context context;
	private List<DictUnit> units;

	/**
	 * -1 matches no position, so no row starts highlighted.
	 */
	private int selectedPosition = -1;
	private int normalBackground;
	private int selectedBackground;

	private boolean dividerVisible = true;

	public MultiSelectDictAdapter2(Context ctx, List<DictUnit> units) {
		this.context = ctx;
		this.units = units;

	}

	public void setNormalBackground(int bkg) {
		this.normalBackground = bkg;
	}

	public void setSelectedBackground(int bkg) {
		this.selectedBackground = bkg;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (units == null)
			return 0;
		return units.size();
	}

	@Override
	public Object getItem(int position) {
		if (units == null) {
			return null;
		}
		return units.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(
					R.layout.layout_dict_item_smult, parent, false);
		}

		LinearLayout itemLayout = (LinearLayout) ViewFinder.findView(convertView,
				R.id.dict_item_ly);
		TextView label = (TextView) ViewFinder.findView(convertView,
				R.id.dict_item_textview);
		TextView divider = (TextView) ViewFinder.findView(convertView,
				R.id.dict_item_divider);

		ImageView selectFlag = (ImageView) ViewFinder.findView(convertView,
				R.id.iv_select_flag);

		DictUnit unit = units.get(position);
		label.setText(unit.name);

		// Sets the selected state on both the row and the label, so state-based drawables and
		// colours in the layout can respond.
		convertView.setSelected(selectedPosition == position);

		label.setSelected(selectedPosition == position);

		// A positive flag gets the accent colour and the tick; 0 or below gets the plain colour,
		// with the tick removed from layout.
		if (unit.selectFlag > 0) {
			label.setTextColor(0xff0DB6D7);
			selectFlag.setVisibility(View.VISIBLE);
		} else {
			label.setTextColor(0xff333333);
			selectFlag.setVisibility(View.GONE);
		}

		// Falls back to white when no normal background is set. Backgrounds are only touched once
		// a selected background is non-zero.
		if (normalBackground == 0) {
			normalBackground = R.color.white;
		}
		if (selectedBackground != 0)
			itemLayout.setBackgroundResource((selectedPosition == position) ? selectedBackground
					: normalBackground);

		divider.setVisibility((dividerVisible) ? View.VISIBLE : View.INVISIBLE);

		return convertView;
	}

	/**
	 * Does not redraw, so call it before the adapter is attached or follow it with
	 * notifyDataSetChanged.
	 */
	public void setDividerVisible(boolean visible) {
		this.dividerVisible = visible;
	}

	public void setUnits(List<DictUnit> units) {
		this.units = units;
		notifyDataSetChanged();
	}

}
