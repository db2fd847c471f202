/*
 * Lists a card's validity dates as numbered rows. getView recycles rows through ViewHolder, labels
 * each row with its 1-based place, and rewrites each date string through dateFormat before showing
 * it.
 */
package com.cytavo.business.widget.NestListView.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;

import java.util.List;

public class ChildAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Held by reference, not copied; getCount and getView read it directly.
	 */
	private List<String> mList;

	public ChildAdapter(Context context, List<String> list) {
		this.mList = list;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		String validity = mList.get(position);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.djb_item_include_coupon_home, null);

			holder.llBg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
			holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
			holder.tvValidity = (TextView) convertView.findViewById(R.id.tv_validity);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Labels are 1-based, so position 0 shows as number 1.
		holder.tvNumber.setText("第" + (position + 1) + "张");
		holder.tvValidity.setText("有效期至" + dateFormat(validity));

		return convertView;
	}

	class ViewHolder {
		LinearLayout llBg;
		TextView tvNumber;
		TextView tvValidity;
	}

	private String dateFormat(String str) {
		String validity = "";

		// String.split drops trailing empty parts, so only inputs that split into exactly three
		// pieces, such as "y-m-d", get the year, month and day marks; anything else, like "y-m",
		// comes back unchanged.
		String[] dateStr = str.split("-");
		if (dateStr.length == 3) {
			validity = dateStr[0] + "年" + dateStr[1] + "月" + dateStr[2] + "日";
		} else {
			return str;
		}

		return validity;
	}
}
