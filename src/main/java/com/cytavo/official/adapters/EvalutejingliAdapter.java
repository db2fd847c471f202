/*
 * Each row shows only a numbered label from the experience_number string; the item itself is not
 * read. For example, the row at position 2 gets the number 3.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.view.View;

import com.cytavo.business.R;
import com.cytavo.official.bean.SimpleExperience;

import java.util.List;

/**
 * 选择要评价的一段经历; 行号从 1 起
 */
public class EvalutejingliAdapter extends SimpleListAdapter<SimpleExperience> {

	public EvalutejingliAdapter(Context context, List<SimpleExperience> data) {
		super(context, data, R.layout.pop_jinglievaluate_item);
	}

	@Override
	protected void bindView(View convertView, int position, SimpleExperience item) {
		setText(convertView, R.id.tv_name, mContext.getString(R.string.experience_number, position + 1));
	}
}
