/*
 * Holds a topicId, a count and a list of CommentInfosBean entries, each with a plain getter and
 * setter.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;

import java.io.Serializable;
import java.util.List;

public class ListCommentsBean extends ApiResponse implements Serializable {

	int topicId;
	/**
	 * Stored separately from commentInfos; nothing here keeps it equal to the list size, and the
	 * list is null until set.
	 */
	int count;
	List<CommentInfosBean> commentInfos;

	public List<CommentInfosBean> getCommentInfos() {
		return commentInfos;
	}

	public int getCount() {
		return count;
	}

	public int getTopicId() {
		return topicId;
	}

	public void setCommentInfos(List<CommentInfosBean> commentInfos) {
		this.commentInfos = commentInfos;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

}
