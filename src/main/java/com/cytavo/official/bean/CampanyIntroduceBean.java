/*
 * Serializable holder for a company id and its introduction text, each behind a plain getter and
 * setter.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;

import java.io.Serializable;

public class CampanyIntroduceBean extends ApiResponse implements Serializable{
	private int corpId; 		//公司Id
	private String introduction;	//公司介绍
	/**
	 * Returns 0 when no id was set, since corpId is a primitive int, while getIntroduction returns
	 * null in that case.
	 */
	public int getCorpId() {
		return corpId;
	}
	public String getIntroduction() {
		return introduction;
	}
	public void setCorpId(int corpId) {
		this.corpId = corpId;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	
	
}
