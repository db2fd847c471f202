/*
 * Pairs a list of interview entries with a count. Both are set and read independently, so count
 * need not equal the list size, and getBaseInfoList returns the stored list itself.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class MianjingResponseBean extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = -8283570815171982819L;

	private ArrayList<MianjinListBean> baseInfoList;
	private int count;

	public ArrayList<MianjinListBean> getBaseInfoList() {
		return baseInfoList;
	}

	public int getCount() {
		return count;
	}

	public void setBaseInfoList(ArrayList<MianjinListBean> baseInfoList) {
		this.baseInfoList = baseInfoList;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
