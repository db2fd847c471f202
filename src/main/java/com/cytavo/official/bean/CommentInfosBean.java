package com.cytavo.official.bean;

import java.io.Serializable;

/**
 * One comment of a review, topic or notice. anonymous is 1 when the author's name is shown.
 */
public class CommentInfosBean implements Serializable {

	private static final long serialVersionUID = 1L;

	int commentId;// 评论id
	int uid;// 评论者id
	String userName;
	String avatar;
	String content;
	int anonymous;
	long createDate;// 评论时间

	public int getCommentId() {
		return commentId;
	}

	public int getUid() {
		return uid;
	}

	public String getUserName() {
		return userName;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getContent() {
		return content;
	}

	public int getAnonymous() {
		return anonymous;
	}

	public long getCreateDate() {
		return createDate;
	}
}
