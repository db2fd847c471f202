/*
 * Lists MyFeelings items in the same item_mutual_member_list row that mutual members use. bindView
 * fills the shared person fields through bindPerson and puts the interest date in tv_time, so both
 * lists look alike and a layout change affects both.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.view.View;

import com.cytavo.business.R;
import com.cytavo.official.bean.MyFeelingsResponseBean;

import java.util.List;

/**
 * 我感兴趣的人
 */
public class MyFeelingsAdapter extends SimpleListAdapter<MyFeelingsResponseBean.MyFeelings.MyFeelingsItem> {

	public MyFeelingsAdapter(Context context, List<MyFeelingsResponseBean.MyFeelings.MyFeelingsItem> data) {
		super(context, data, R.layout.item_mutual_member_list);
	}

	@Override
	protected void bindView(View convertView, int position, MyFeelingsResponseBean.MyFeelings.MyFeelingsItem item) {
		bindPerson(convertView, item.getAvatar(), item.getName(), item.getSchoolOrCorp(), item.getMajorOrPosition());
		setText(convertView, R.id.tv_time, item.getInterestedDate());
	}
}
