package com.cytavo.official.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.InterestedMembersResponseBean;
import com.cytavo.official.util.TextUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;
import java.util.List;

/**
 * 对我感兴趣的人: 每行可以回以感兴趣或忽略
 */
public class DashanInterestedAdapter extends BaseAdapter {
	private Context mContext;
	private List<InterestedMembersResponseBean.InterestMember.InterestMemberItem> mData;
	private DisplayImageOptions mOptions;
	private OnInterestListener mListener;

	/**
	 * 行里的两个按钮, 带上对方的 uid 和行的位置
	 */
	public interface OnInterestListener {
		void onInterest(int uid, int position);

		void onIgnore(int uid, int position);
	}

	public DashanInterestedAdapter(Context context, List<InterestedMembersResponseBean.InterestMember.InterestMemberItem> data, OnInterestListener listener) {
		mContext = context;
		mData = data;
		mListener = listener;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dashan_interested_list, parent, false);
		}
		ImageView avatar = ViewFinder.findView(convertView, R.id.iv_avatar);
		TextView name = ViewFinder.findView(convertView, R.id.tv_name);
		TextView info = ViewFinder.findView(convertView, R.id.tv_info);
		TextView time = ViewFinder.findView(convertView, R.id.tv_time);

		final InterestedMembersResponseBean.InterestMember.InterestMemberItem item = mData.get(position);
		ImageLoader.getInstance().displayImage(item.getAvatar(), avatar, mOptions);
		name.setText(item.getName());
		// 学校/公司 | 专业/职位, 空的一项不显示
		info.setText(TextUtil.listStringToString(Arrays.asList(item.getSchoolOrCorp(), item.getMajorOrPosition()), " | "));
		time.setText(item.getInterestedDate());
		View interest = ViewFinder.findView(convertView, R.id.btn_interest);
		View ignore = ViewFinder.findView(convertView, R.id.btn_ignore);
		interest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onInterest(item.getUid(), position);
			}
		});
		ignore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onIgnore(item.getUid(), position);
			}
		});

		return convertView;
	}
}
