/*
 * Renders a fixed 32-cell weekly schedule table for an adapter view. Positions 0–7 hold a blank
 * corner and seven weekday labels, and positions 8, 16 and 24 hold three period-of-day row labels.
 * Each of the other 21 cells stands for one weekday in one period. getView inflates or reuses a
 * cell, sizes it and styles it as a label or a data cell. For a data cell, isMarked scans the
 * supplied list for entries whose TIME matches the cell's row, and compute turns the position into
 * a day offset that must equal the entry's DAY; a match shows the image instead of the text.
 */
package com.cytavo.business.position.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.position.bean.entity.GoudaPartTimeItemBean;

import java.util.ArrayList;
import java.util.List;

public class GoudaPartTimeAdapter extends BaseAdapter {
	private List<GoudaPartTimeItemBean> mPartTimes;// 填充数据的list
	private Context mContext;
	private int itemHeight;
	private int itemWidth;

	public GoudaPartTimeAdapter(Context mContext,
			ArrayList<GoudaPartTimeItemBean> data, int itemWidth,
			int itemHeight) {
		// Keeps the caller's list reference, so later changes to it appear on the next redraw; a
		// null list leaves every data cell unmarked.
		this.mPartTimes = data;
		this.mContext = mContext;
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
	}

	@Override
	public int getCount() {
		// The table size does not depend on the data: four rows of eight cells.
		return 32;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.parttime_item, null);

			// Size is applied only when a cell is first inflated; recycled views keep the params
			// set here.
			AbsListView.LayoutParams param = new AbsListView.LayoutParams(
					this.itemWidth, this.itemHeight);

			convertView.setLayoutParams(param);

			holder = new ViewHolder();
			holder.tv_bg = (TextView) convertView.findViewById(R.id.tv_bg);
			holder.iv_bg = (ImageView) convertView.findViewById(R.id.iv_bg);
			holder.layout_item = convertView.findViewById(R.id.layout_item);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both views are reset first because a recycled cell may have been a label or a marked
		// cell before.
		holder.iv_bg.setVisibility(View.GONE);
		holder.tv_bg.setVisibility(View.VISIBLE);
		if (position >= 0 && position <= 8) {

			holder.tv_bg.setBackgroundColor(mContext.getResources().getColor(
					R.color.table_white));
		} else if (position == 16 || position == 24) {

			holder.tv_bg.setBackgroundColor(mContext.getResources().getColor(
					R.color.table_white));
		} else {

			// Data cells start blue; the default branch below turns marked ones white.
			holder.layout_item.setBackgroundColor(mContext.getResources()
					.getColor(R.color.table_blue));
		}
		switch (position) {
			case 0:
				holder.tv_bg.setText("");
				break;
			case 1:
				holder.tv_bg.setText("一");
				break;
			case 2:
				holder.tv_bg.setText("二");
				break;
			case 3:
				holder.tv_bg.setText("三");
				break;
			case 4:
				holder.tv_bg.setText("四");
				break;
			case 5:
				holder.tv_bg.setText("五");
				break;
			case 6:
				holder.tv_bg.setText("六");
				break;
			case 7:
				holder.tv_bg.setText("日");
				break;
			case 8:
				holder.tv_bg.setText("上午");
				break;
			case 16:
				holder.tv_bg.setText("下午");

				break;
			case 24:
				holder.tv_bg.setText("晚上");

				break;

			// Reached only for data cells 9–15, 17–23 and 25–31.
			default:
				holder.tv_bg.setVisibility(View.GONE);
				if (isMarked(position)) {

					holder.iv_bg.setVisibility(View.VISIBLE);
					holder.layout_item.setBackgroundColor(mContext
							.getResources().getColor(R.color.table_white));
				} else {
					holder.iv_bg.setVisibility(View.GONE);
				}
		}

		return convertView;
	}

	/**
	 * 每个item对应的view持有者
	 */
	class ViewHolder {
		TextView tv_bg;
		View layout_item;
		ImageView iv_bg;
	}

	/**
	 * 判断当前item是否添加过数据
	 */
	private boolean isMarked(int position) {
		boolean isHasValue = false;
		if (mPartTimes != null) {
			for (int i = 0; i < mPartTimes.size(); i++) {
				GoudaPartTimeItemBean itemTemp = mPartTimes.get(i);
				// Position picks the row: 9–15 needs TIME 0, 16–23 needs TIME 1, and 24 upward
				// needs TIME 2; entries from other rows are skipped, and the first match ends the
				// scan.
				if (position - 9 <= 6) {
					if (itemTemp.getTIME() != 0) {
						continue;
					}
					isHasValue = compute(itemTemp, position, itemTemp.getTIME());
					if (isHasValue) {
						return true;
					}
				} else if (position - 9 <= 14) {
					if (itemTemp.getTIME() != 1) {
						continue;
					}
					isHasValue = compute(itemTemp, position, itemTemp.getTIME());
					if (isHasValue) {
						return true;
					}
				} else {
					if (itemTemp.getTIME() != 2) {
						continue;
					}
					isHasValue = compute(itemTemp, position, itemTemp.getTIME());
					if (isHasValue) {
						return true;
					}
				}
			}
		}
		return isHasValue;
	}

	/**
	 * 根据position和时段计算该格是否对应该条数据的星期
	 */
	private Boolean compute(GoudaPartTimeItemBean itemTemp, int position2,
			int time) {

		// Subtracting the row's first data position gives the weekday offset; for example,
		// position 19 with TIME 1 gives temp 2, so the cell is marked only when DAY is 2.
		int temp = 0;
		switch (time) {
			case 0:
				temp = position2 - 9;
				break;
			case 1:
				temp = position2 - 17;
				break;
			case 2:
				temp = position2 - 25;
				break;

			default:
				break;
		}

		// Matches DAY against temp for offsets 0–6; any other offset falls through to false.
		switch (temp) {
			case 0:
				if (itemTemp.getDAY() == 0) {
					return true;
				}
				break;
			case 1:
				if (itemTemp.getDAY() == 1) {
					return true;
				}
				break;
			case 2:
				if (itemTemp.getDAY() == 2) {
					return true;
				}
				break;
			case 3:
				if (itemTemp.getDAY() == 3) {
					return true;
				}
				break;
			case 4:
				if (itemTemp.getDAY() == 4) {
					return true;
				}
				break;
			case 5:
				if (itemTemp.getDAY() == 5) {
					return true;
				}
				break;
			case 6:
				if (itemTemp.getDAY() == 6) {
					return true;
				}
				break;

			default:
				break;
		}
		return false;
	}

}
