package com.cytavo.official.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cytavo.business.R;
import com.cytavo.official.bean.PraiseItemBean;

import java.util.List;

/**
 * 点赞的人; PraiseItemBean 只对外给出 userId, 行里是头像位
 */
public class PraiseListAdapter extends BaseAdapter {
	private Context mContext;
	private List<PraiseItemBean> mData;

	public PraiseListAdapter(Context context, List<PraiseItemBean> data) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.praise_item, parent, false);
		}
		ImageView avatar = ViewFinder.findView(convertView, R.id.iv_avatar);
		avatar.setImageResource(R.drawable.icon_avatar);
		return convertView;
	}
}
