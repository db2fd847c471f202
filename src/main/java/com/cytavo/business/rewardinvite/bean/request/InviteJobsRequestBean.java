package com.cytavo.business.rewardinvite.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * 邀约岗位模糊搜索
 * 
 *
 */

public class InviteJobsRequestBean extends CommonRequestParams {
	/** 输入信息 */
	public String input;
}
