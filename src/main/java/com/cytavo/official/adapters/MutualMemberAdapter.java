/*
 * Shows each MutualMember item as a person row in item_mutual_member_list. SimpleListAdapter
 * inflates or reuses the row, and bindView fills in the avatar, the name and the school-or-corp
 * and major-or-position line, then puts the interest date in tv_time.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.view.View;

import com.cytavo.business.R;
import com.cytavo.official.bean.MutualMembersResponseBean;

import java.util.List;

/**
 * 互相感兴趣的人
 */
public class MutualMemberAdapter extends SimpleListAdapter<MutualMembersResponseBean.MutualMember.MutualMemberItem> {

	public MutualMemberAdapter(Context context, List<MutualMembersResponseBean.MutualMember.MutualMemberItem> data) {
		super(context, data, R.layout.item_mutual_member_list);
	}

	@Override
	protected void bindView(View convertView, int position, MutualMembersResponseBean.MutualMember.MutualMemberItem item) {
		bindPerson(convertView, item.getAvatar(), item.getName(), item.getSchoolOrCorp(), item.getMajorOrPosition());
		setText(convertView, R.id.tv_time, item.getInterestedDate());
	}
}
