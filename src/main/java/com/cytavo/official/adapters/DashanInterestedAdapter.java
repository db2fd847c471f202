/*
 * Binds each interested person to item_dashan_interested_list: the person fields go through
 * bindPerson, then the date and two buttons. The buttons are shown only while the feeling status
 * is 0. When tapped, they hand the row's uid and position to the listener given to the
 * constructor, which does the responding.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.view.View;

import com.cytavo.business.R;
import com.cytavo.official.bean.InterestedMembersResponseBean;

import java.util.List;

/**
 * 对我感兴趣的人: 还没回应的行可以回以感兴趣或忽略
 */
public class DashanInterestedAdapter extends SimpleListAdapter<InterestedMembersResponseBean.InterestMember.InterestMemberItem> {
	/**
	 * Must not be null once a button can be tapped, since taps call it directly.
	 */
	private OnInterestListener mListener;

	/**
	 * 行里的两个按钮, 带上对方的 uid 和行的位置
	 */
	public interface OnInterestListener {
		void onInterest(int uid, int position);

		void onIgnore(int uid, int position);
	}

	public DashanInterestedAdapter(Context context, List<InterestedMembersResponseBean.InterestMember.InterestMemberItem> data, OnInterestListener listener) {
		super(context, data, R.layout.item_dashan_interested_list);
		mListener = listener;
	}

	@Override
	protected void bindView(View convertView, final int position, final InterestedMembersResponseBean.InterestMember.InterestMemberItem item) {
		bindPerson(convertView, item.getAvatar(), item.getName(), item.getSchoolOrCorp(), item.getMajorOrPosition());
		setText(convertView, R.id.tv_time, item.getInterestedDate());
		View interest = ViewFinder.findView(convertView, R.id.btn_interest);
		View ignore = ViewFinder.findView(convertView, R.id.btn_ignore);
		// 0: 还没回应; 回应过 (感兴趣或忽略) 的行不再给出按钮
		interest.setVisibility(item.getFeelingStatus() == 0 ? View.VISIBLE : View.GONE);
		ignore.setVisibility(item.getFeelingStatus() == 0 ? View.VISIBLE : View.GONE);
		// Listeners are set even on hidden buttons. Rows are recycled, so each bind replaces the
		// earlier row's listeners along with its uid and position.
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
	}
}
