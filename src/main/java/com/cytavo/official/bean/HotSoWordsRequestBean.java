/*
 * Request for a given number of hot search words for one platform.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * 搜索热词bean
 *
 */
public class HotSoWordsRequestBean extends CommonRequestParams {

	public int type;// 1：Android;2：IOS
	public int num;// 返回的热词个数

	/**
	 * Kept so the no-argument form stays available, since declaring the two-argument constructor
	 * removes Java's implicit default one.
	 */
	public HotSoWordsRequestBean() {
		
	}

	public HotSoWordsRequestBean(int type, int num) {
		super();
		this.type = type;
		this.num = num;
	}
	
	
}
