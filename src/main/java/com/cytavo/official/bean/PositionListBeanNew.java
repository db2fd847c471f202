/*
 * Response holding a count and an ArrayList of PostionListBean entries, both with plain getters
 * and setters. count is a separate field, so nothing keeps it equal to the list size.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.util.ArrayList;

public class PositionListBeanNew extends BaseResponseBean {
	private int count;
	private ArrayList<PostionListBean> baseInfoList;

	public ArrayList<PostionListBean> getBaseInfoList() {
		return baseInfoList;
	}

	public int getCount() {
		return count;
	}

	public void setBaseInfoList(ArrayList<PostionListBean> baseInfoList) {
		this.baseInfoList = baseInfoList;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
