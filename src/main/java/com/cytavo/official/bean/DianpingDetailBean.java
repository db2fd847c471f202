/*
 * Response data holding a comment count, a topicId and a list of CommentInfosBean, kept in private
 * fields behind plain getters and setters.
 */
package com.cytavo.official.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class DianpingDetailBean extends ResponseBean implements Serializable {
	private int count;
	private ArrayList<CommentInfosBean> commentInfos;
	private int topicId;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Returns the stored list itself, so edits made by the caller change this bean.
	 */
	public ArrayList<CommentInfosBean> getCommentInfos() {
		return commentInfos;
	}

	public void setCommentInfos(ArrayList<CommentInfosBean> commentInfos) {
		this.commentInfos = commentInfos;
	}

	public int getTopicId() {
		return topicId;
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

}
