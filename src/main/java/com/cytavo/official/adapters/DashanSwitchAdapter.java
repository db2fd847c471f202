/*
 * Supplies one card view per accosting member from switch_item_dashan2. The list given to the
 * constructor or to setListDataAndNotifyChanged is kept as given and read by position. getView
 * reuses a recycled card when one is offered and fills in the avatar, name, an info line, city and
 * description.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.AccostMembersResponseBean;
import com.cytavo.official.util.TextUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;
import java.util.List;

/**
 * 搭讪的人物卡片, 左滑忽略右滑感兴趣
 */
public class DashanSwitchAdapter extends BaseSwitchAdapter {
	private Context mContext;
	/**
	 * Typed raw; getView casts each element to Member, so a list holding anything else fails
	 * there.
	 */
	private List mData;
	private DisplayImageOptions mOptions;

	public DashanSwitchAdapter(Context context, List<AccostMembersResponseBean.Member> data) {
		mContext = context;
		mData = data;
		// The default head shows while the avatar loads and when its address is empty; loaded
		// images are cached in memory and on disk.
		mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.head_default)
				.showImageForEmptyUri(R.drawable.head_default).cacheInMemory(true).cacheOnDisk(true).build();
	}

	/**
	 * A null list is ignored, and the current cards stay.
	 */
	@Override
	public void setListDataAndNotifyChanged(List data) {
		if (data != null) {
			mData = data;
			notifyDataSetChanged();
		}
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
		// Ids are positions, so they shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.switch_item_dashan2, parent, false);
		}
		ImageView avatar = ViewFinder.findView(convertView, R.id.iv_avatar);
		TextView name = ViewFinder.findView(convertView, R.id.tv_name);
		TextView info = ViewFinder.findView(convertView, R.id.tv_info);
		TextView city = ViewFinder.findView(convertView, R.id.tv_city);
		TextView desc = ViewFinder.findView(convertView, R.id.tv_desc);

		AccostMembersResponseBean.Member member = (AccostMembersResponseBean.Member) mData.get(position);
		ImageLoader.getInstance().displayImage(member.avatar, avatar, mOptions);
		name.setText(member.name);
		// Uses the same join as BaseCompanyAdapter.getShowString, in the order school or company,
		// major or position, degree or industry, start or experience.
		info.setText(TextUtil.listStringToString(Arrays.asList(member.schoolOrCorp, member.majorOrPosition,
				member.degreeOrIndustry, member.startOrExperience), " | "));
		city.setText(member.cityName);
		desc.setText(member.desc);
		return convertView;
	}
}
