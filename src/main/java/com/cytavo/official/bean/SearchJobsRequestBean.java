/*
 * Job search parameters; page and pageSize have no initializers, so they stay 0 unless set.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * 职位搜索
 * 
 */
public class SearchJobsRequestBean extends CommonRequestParams {

	public int page; // 页码
	public int pageSize; // 页大小
	public String keywords; // 关键字

}
