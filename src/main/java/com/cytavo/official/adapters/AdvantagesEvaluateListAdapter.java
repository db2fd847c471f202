/*
 * Shows one avatar row per user in layout_profile_evaluate_item. bindView reads neither the user
 * nor the position and always sets the default avatar icon, so every row looks the same.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cytavo.business.R;
import com.cytavo.official.bean.UserInfo;

import java.util.List;

/**
 * 给出某一分数的人; UserInfo 只带 uid, 行里是头像位
 */
public class AdvantagesEvaluateListAdapter extends SimpleListAdapter<UserInfo> {

	public AdvantagesEvaluateListAdapter(Context context, List<UserInfo> data) {
		super(context, data, R.layout.layout_profile_evaluate_item);
	}

	@Override
	protected void bindView(View convertView, int position, UserInfo item) {
		ImageView avatar = ViewFinder.findView(convertView, R.id.iv_avatar);
		avatar.setImageResource(R.drawable.icon_avatar);
	}
}
