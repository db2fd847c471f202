/*
 * Holds one industry tag as an id and a display name; outside the package, both are reached only
 * through the getters and setters.
 */
package com.cytavo.official.bean;

import java.io.Serializable;

/**
 * An industry tab of the company list.
 */
public class HangYeBean implements Serializable {

	private static final long serialVersionUID = 1L;

	int tagId;
	String tagName;

	public int getTagId() {
		return tagId;
	}

	public void setTagId(int tagId) {
		this.tagId = tagId;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
}
