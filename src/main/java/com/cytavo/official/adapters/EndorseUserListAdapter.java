/*
 * Fills each endorser row in item_profile_zan_user_list only through bindPerson, passing the
 * avatar, name, school or company, and major or position, in that order.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.view.View;

import com.cytavo.business.R;
import com.cytavo.official.bean.EndorserTagListResponseBean;

import java.util.List;

/**
 * 为某个标签背书的人
 */
public class EndorseUserListAdapter extends SimpleListAdapter<EndorserTagListResponseBean.EndorserBean> {

	public EndorseUserListAdapter(Context context, List<EndorserTagListResponseBean.EndorserBean> data) {
		super(context, data, R.layout.item_profile_zan_user_list);
	}

	@Override
	protected void bindView(View convertView, int position, EndorserTagListResponseBean.EndorserBean endorser) {
		bindPerson(convertView, endorser.avatar, endorser.name, endorser.schoolOrCorp, endorser.majorOrPosition);
	}
}
