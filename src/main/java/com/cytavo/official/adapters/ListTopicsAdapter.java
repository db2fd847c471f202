/*
 * Chooses its rows by constructor. A comment list gets CommentListAdapter's comment rows, and a
 * topic list gets TopicAdapter rows through the protected wrapping constructor.
 */
package com.cytavo.official.adapters;

import android.content.Context;

import com.cytavo.official.bean.CommentInfosBean;
import com.cytavo.official.bean.ListTopicsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论或话题列表
 */
public class ListTopicsAdapter extends CommentListAdapter {

	public ListTopicsAdapter(Context context, ArrayList<CommentInfosBean> data) {
		super(context, data);
	}

	public ListTopicsAdapter(Context context, List<ListTopicsBean> data) {
		super(new TopicAdapter(context, data));
	}
}
