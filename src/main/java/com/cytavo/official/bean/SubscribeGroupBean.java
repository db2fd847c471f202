package com.cytavo.official.bean;

import java.util.ArrayList;

/**
 * A group of subscriptions of one type.
 */
public class SubscribeGroupBean {

	public int type;
	public ArrayList<SubscribeItemBean> listData;
}
