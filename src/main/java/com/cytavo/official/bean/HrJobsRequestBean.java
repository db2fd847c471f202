package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * HR邀请的职位列表 request bean
 *
 */
public class HrJobsRequestBean extends CommonRequestParams {
	
	/**
	 * page and pageSize default to 0 when not assigned.
	 */
	public int hrUid;//hr id
	public int page;// 当前页
	public int pageSize;// 每页数 
}
