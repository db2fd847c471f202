package com.cytavo.official.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of comments of an interview experience, with the total count.
 */
public class DianPinDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;

	int count;
	List<DianPinDetailItem> commentInfos;

	public int getCount() {
		return count;
	}

	public List<DianPinDetailItem> getCommentInfos() {
		return commentInfos;
	}
}
