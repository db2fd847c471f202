/*
 * Holds one skill tag: its id, its text, an endorsement count and three endorsement flags, each
 * behind a getter and setter.
 */
package com.cytavo.official.bean;

import java.io.Serializable;

public class SkillTagBean implements Serializable {

	/**
	 * A fixed version id lets serialized instances still load after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	int tagId;
	String tag;
	int endorseCount;
	boolean hasEndorsed;
	boolean canEndorse;
	boolean showEndorsers;

	public int getTagId() {
		return tagId;
	}

	public void setTagId(int tagId) {
		this.tagId = tagId;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getEndorseCount() {
		return endorseCount;
	}

	public void setEndorseCount(int endorseCount) {
		this.endorseCount = endorseCount;
	}

	/**
	 * Boolean getters keep the is prefix even on flags already named has, can or show, giving
	 * isHasEndorsed, isCanEndorse and isShowEndorsers.
	 */
	public boolean isHasEndorsed() {
		return hasEndorsed;
	}

	public void setHasEndorsed(boolean hasEndorsed) {
		this.hasEndorsed = hasEndorsed;
	}

	public boolean isCanEndorse() {
		return canEndorse;
	}

	public void setCanEndorse(boolean canEndorse) {
		this.canEndorse = canEndorse;
	}

	public boolean isShowEndorsers() {
		return showEndorsers;
	}

	public void setShowEndorsers(boolean showEndorsers) {
		this.showEndorsers = showEndorsers;
	}

}
