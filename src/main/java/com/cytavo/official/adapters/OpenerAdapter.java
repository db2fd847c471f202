package com.cytavo.official.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.NewOpenersResponseBean2;

import java.util.List;

/**
 * 开场白文字列表; isSelected 为 1 的一条以选中色显示
 */
public class OpenerAdapter extends BaseAdapter {
	private Context mContext;
	private List<NewOpenersResponseBean2.OpenerContent> mData;

	public OpenerAdapter(Context context, List<NewOpenersResponseBean2.OpenerContent> data) {
		mContext = context;
		mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.opening_white_item, parent, false);
		}
		TextView content = (TextView) ViewFinder.findView(convertView, R.id.item_content);
		NewOpenersResponseBean2.OpenerContent item = mData.get(position);
		content.setText(item.content);
		content.setTextColor(mContext.getResources().getColor(
				item.isSelected == 1 ? R.color.opener_text_selected : R.color.opener_text_normal));
		return convertView;
	}
}
