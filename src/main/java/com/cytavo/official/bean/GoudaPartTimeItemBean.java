/*
 * Serializable value holder of two ints, DAY and TIME, read and written through plain getters and
 * setters that store any value without range checks.
 */
package com.cytavo.official.bean;

import java.io.Serializable;

public class GoudaPartTimeItemBean implements Serializable {
	/**
	*星期几
	*/
	private int DAY;
	/**
	 * 第几个时段
	 */
	private int TIME;
	private static final long serialVersionUID = -6372921622239703008L;
	
	public int getDAY() {
		return DAY;
	}
	public void setDAY(int dAY) {
		DAY = dAY;
	}
	public int getTIME() {
		return TIME;
	}
	public void setTIME(int tIME) {
		TIME = tIME;
	}
}
