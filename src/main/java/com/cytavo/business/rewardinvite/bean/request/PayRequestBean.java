package com.cytavo.business.rewardinvite.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * 付款
 */

public class PayRequestBean extends CommonRequestParams {
	/** 邀约简历人数 */
	public int inviteCount;
}
