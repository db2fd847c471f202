/*
 * Read-only holder of the latest praise notice: its text, its creation time and the isRead flag.
 * It has no setters.
 */
package com.cytavo.official.bean;

import java.io.Serializable;

/**
 * The latest praise notification.
 */
public class NewZanbean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;
	private long createDate;
	private int isRead;

	public String getContent() {
		return content;
	}

	public long getCreateDate() {
		return createDate;
	}

	public int getIsRead() {
		return isRead;
	}
}
