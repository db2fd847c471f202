package com.cytavo.official.bean;

import java.util.ArrayList;

/**
 * A page of a company's discussion topics, with the total count.
 */
public class TopicsResponseBean {

	private int count;

	private ArrayList<ListTopicsBean> baseInfoList;

	public int getCount() {
		return count;
	}

	public ArrayList<ListTopicsBean> getBaseInfoList() {
		return baseInfoList;
	}
}
