/*
 * Shows opener texts one per row of opening_white_item. The base class inflates or reuses the row,
 * and bindView sets the text and colour of item_content.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.NewOpenersResponseBean2;

import java.util.List;

/**
 * 开场白文字列表; isSelected 为 1 的一条以选中色显示
 */
public class OpenerAdapter extends SimpleListAdapter<NewOpenersResponseBean2.OpenerContent> {

	public OpenerAdapter(Context context, List<NewOpenersResponseBean2.OpenerContent> data) {
		super(context, data, R.layout.opening_white_item);
	}

	@Override
	protected void bindView(View convertView, int position, NewOpenersResponseBean2.OpenerContent item) {
		TextView content = (TextView) ViewFinder.findView(convertView, R.id.item_content);
		content.setText(item.content);
		// The colour is set on every bind, not only for the selected item, because a recycled row
		// may still carry the selected colour of the item it showed before; any isSelected value
		// other than 1 gets opener_text_normal.
		content.setTextColor(mContext.getResources().getColor(
				item.isSelected == 1 ? R.color.opener_text_selected : R.color.opener_text_normal));
	}
}
