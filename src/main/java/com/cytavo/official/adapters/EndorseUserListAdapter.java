package com.cytavo.official.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.EndorserTagListResponseBean;
import com.cytavo.official.util.TextUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;
import java.util.List;

/**
 * 为某个标签背书的人
 */
public class EndorseUserListAdapter extends BaseAdapter {
	private Context mContext;
	private List<EndorserTagListResponseBean.EndorserBean> mData;
	private DisplayImageOptions mOptions;

	public EndorseUserListAdapter(Context context, List<EndorserTagListResponseBean.EndorserBean> data) {
		mContext = context;
		mData = data;
		mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.head_default)
				.showImageForEmptyUri(R.drawable.head_default).cacheInMemory(true).cacheOnDisk(true).build();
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_profile_zan_user_list, parent, false);
		}
		ImageView avatar = ViewFinder.findView(convertView, R.id.iv_avatar);
		TextView name = ViewFinder.findView(convertView, R.id.tv_name);
		TextView info = ViewFinder.findView(convertView, R.id.tv_info);

		EndorserTagListResponseBean.EndorserBean endorser = mData.get(position);
		ImageLoader.getInstance().displayImage(endorser.avatar, avatar, mOptions);
		name.setText(endorser.name);
		info.setText(TextUtil.listStringToString(Arrays.asList(endorser.schoolOrCorp, endorser.majorOrPosition), " | "));
		return convertView;
	}
}
