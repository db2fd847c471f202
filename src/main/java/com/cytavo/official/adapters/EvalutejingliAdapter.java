package com.cytavo.official.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.SimpleExperience;

import java.util.List;

/**
 * 选择要评价的一段经历; 行号从 1 起
 */
public class EvalutejingliAdapter extends BaseAdapter {
	private Context mContext;
	private List<SimpleExperience> mData;

	public EvalutejingliAdapter(Context context, List<SimpleExperience> data) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.pop_jinglievaluate_item, parent, false);
		}
		TextView name = ViewFinder.findView(convertView, R.id.tv_name);
		name.setText(mContext.getString(R.string.experience_number, position + 1));
		return convertView;
	}
}
