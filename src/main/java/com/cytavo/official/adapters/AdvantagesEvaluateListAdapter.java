package com.cytavo.official.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cytavo.business.R;
import com.cytavo.official.bean.UserInfo;

import java.util.List;

/**
 * 给出某一分数的人; UserInfo 只带 uid, 行里是头像位
 */
public class AdvantagesEvaluateListAdapter extends BaseAdapter {
	private Context mContext;
	private List<UserInfo> mData;

	public AdvantagesEvaluateListAdapter(Context context, List<UserInfo> data) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_profile_evaluate_item, parent, false);
		}
		ImageView avatar = ViewFinder.findView(convertView, R.id.iv_avatar);
		avatar.setImageResource(R.drawable.icon_avatar);
		return convertView;
	}
}
