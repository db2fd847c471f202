package com.cytavo.official.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.MutualMembersResponseBean;
import com.cytavo.official.util.TextUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;
import java.util.List;

/**
 * 互相感兴趣的人
 */
public class MutualMemberAdapter extends BaseAdapter {
	private Context mContext;
	private List<MutualMembersResponseBean.MutualMember.MutualMemberItem> mData;
	private DisplayImageOptions mOptions;

	public MutualMemberAdapter(Context context, List<MutualMembersResponseBean.MutualMember.MutualMemberItem> data) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mutual_member_list, parent, false);
		}
		ImageView avatar = ViewFinder.findView(convertView, R.id.iv_avatar);
		TextView name = ViewFinder.findView(convertView, R.id.tv_name);
		TextView info = ViewFinder.findView(convertView, R.id.tv_info);
		TextView time = ViewFinder.findView(convertView, R.id.tv_time);

		final MutualMembersResponseBean.MutualMember.MutualMemberItem item = mData.get(position);
		ImageLoader.getInstance().displayImage(item.getAvatar(), avatar, mOptions);
		name.setText(item.getName());
		// 学校/公司 | 专业/职位, 空的一项不显示
		info.setText(TextUtil.listStringToString(Arrays.asList(item.getSchoolOrCorp(), item.getMajorOrPosition()), " | "));
		time.setText(item.getInterestedDate());
		return convertView;
	}
}
