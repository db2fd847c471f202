package com.cytavo.business.rewardinvite.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * 
 * 点击开通会员统计
 *
 */

public class OpenMemberRequestBean extends CommonRequestParams {
	
	/** 点击来源标记 */
	public String clueTypeValue;

}
