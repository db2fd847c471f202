/*
 * Response returned after a work entry is created or edited. It exposes the company logo address
 * and the entry's wid through plain getters and setters.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

/**
 * 工作经历新建或编辑成功后返回的公司LOGO以及Wid
 * 
 */
public class WorkExperienceEditResponseBean extends BaseResponseBean {
	private String corpLogo;// 公司Logo地址
	private int wid;// 编辑的工作经历ID

	public String getCorpLogo() {
		return corpLogo;
	}

	public int getWid() {
		return wid;
	}

	public void setCorpLogo(String corpLogo) {
		this.corpLogo = corpLogo;
	}

	public void setWid(int wid) {
		this.wid = wid;
	}
}
