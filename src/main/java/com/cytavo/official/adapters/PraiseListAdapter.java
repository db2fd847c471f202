/*
 * Shows one praise_item row per PraiseItemBean through SimpleListAdapter, which inflates or reuses
 * each row before bindView runs.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cytavo.business.R;
import com.cytavo.official.bean.PraiseItemBean;

import java.util.List;

/**
 * 点赞的人; PraiseItemBean 只对外给出 userId, 行里是头像位
 */
public class PraiseListAdapter extends SimpleListAdapter<PraiseItemBean> {

	public PraiseListAdapter(Context context, List<PraiseItemBean> data) {
		super(context, data, R.layout.praise_item);
	}

	@Override
	protected void bindView(View convertView, int position, PraiseItemBean item) {
		// The iv_avatar image is set to the icon_avatar drawable on each bind, so a reused row
		// shows it as well.
		ImageView avatar = ViewFinder.findView(convertView, R.id.iv_avatar);
		avatar.setImageResource(R.drawable.icon_avatar);
	}
}
