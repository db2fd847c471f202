package com.cytavo.official.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cytavo.official.bean.CommentInfosBean;
import com.cytavo.official.bean.DianPinDetailItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 点评和面经详情下的评论
 */
public class CommentListAdapter extends BaseAdapter {
	/**
	 * The adapter for the kind of rows given; it reads the caller's list, so notifyDataSetChanged
	 * on this adapter shows changes to that list.
	 */
	private BaseAdapter rows;

	public CommentListAdapter(Context context, ArrayList<CommentInfosBean> data) {
		rows = new DianPingDetailAdapter(context, data);
	}

	protected CommentListAdapter(BaseAdapter rows) {
		this.rows = rows;
	}

	/**
	 * Callers pass an ArrayList.
	 */
	public CommentListAdapter(Context context, List<DianPinDetailItem> data) {
		rows = new DianPingDetailCommentAdapter(context, (ArrayList<DianPinDetailItem>) data);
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
