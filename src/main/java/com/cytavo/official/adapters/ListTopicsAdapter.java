package com.cytavo.official.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cytavo.official.bean.CommentInfosBean;
import com.cytavo.official.bean.ListTopicsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论或话题列表
 */
public class ListTopicsAdapter extends BaseAdapter {
	/**
	 * The adapter for the kind of rows given; it reads the caller's list, so notifyDataSetChanged
	 * on this adapter shows changes to that list.
	 */
	private BaseAdapter rows;

	public ListTopicsAdapter(Context context, ArrayList<CommentInfosBean> data) {
		rows = new DianPingDetailAdapter(context, data);
	}

	public ListTopicsAdapter(Context context, List<ListTopicsBean> data) {
		rows = new TopicAdapter(context, data);
	}

	@Override
	public int getCount() {
		return rows.getCount();
	}

	@Override
	public Object getItem(int position) {
		return rows.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return rows.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return rows.getView(position, convertView, parent);
	}
}
