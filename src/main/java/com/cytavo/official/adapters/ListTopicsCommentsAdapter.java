/*
 * Takes only a topic list, so the ListTopicsAdapter overload it reaches wraps a TopicAdapter.
 */
package com.cytavo.official.adapters;

import android.content.Context;

import com.cytavo.official.bean.ListTopicsBean;

import java.util.List;

/**
 * 按筛选条件的话题列表: ListTopicsAdapter 的话题行
 */
public class ListTopicsCommentsAdapter extends ListTopicsAdapter {

	public ListTopicsCommentsAdapter(Context context, List<ListTopicsBean> data) {
		super(context, data);
	}
}
