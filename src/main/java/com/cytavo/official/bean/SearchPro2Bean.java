/*
 * Holds one project-search result as a serializable bean whose package-private fields are reached
 * through getters and setters.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.io.Serializable;

public class SearchPro2Bean extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * cities is a single String here, not a list, and this class does not split it.
	 */
	String cities;
	String corpLogo;
	String h5Url;
	/**
	 * isExtend is an int read through getIsExtend, so any flag-like use compares it to a number
	 * rather than testing a boolean.
	 */
	int isExtend;
	int projectId;
	String time;
	String title;

	public String getCities() {
		return cities;
	}

	public String getCorpLogo() {
		return corpLogo;
	}

	public String getH5Url() {
		return h5Url;
	}

	public int getIsExtend() {
		return isExtend;
	}

	public int getProjectId() {
		return projectId;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public void setCities(String cities) {
		this.cities = cities;
	}

	public void setCorpLogo(String corpLogo) {
		this.corpLogo = corpLogo;
	}

	public void setH5Url(String h5Url) {
		this.h5Url = h5Url;
	}

	public void setIsExtend(int isExtend) {
		this.isExtend = isExtend;
	}

	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
