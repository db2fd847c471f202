package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;

import java.io.Serializable;

/**
 * Same cnt and model pair as NewNotificationPraiseResponseBean, but based on ApiResponse and
 * holding a ZanBean. Fields are package-private.
 */
public class NotificationZanBean extends ApiResponse implements
		Serializable {

	int cnt;
	ZanBean model;
	/**
	 * @return the cnt
	 */
	public int getCnt() {
		return cnt;
	}
	/**
	 * @return the model
	 */
	public ZanBean getModel() {
		return model;
	}
	/**
	 * @param cnt the cnt to set
	 */
	public void setCnt(int cnt) {
		this.cnt = cnt;
	}
	/**
	 * @param model the model to set
	 */
	public void setModel(ZanBean model) {
		this.model = model;
	}
	
	
}
