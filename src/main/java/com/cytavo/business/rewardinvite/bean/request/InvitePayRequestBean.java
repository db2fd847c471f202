package com.cytavo.business.rewardinvite.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * 付款
 */

public class InvitePayRequestBean extends CommonRequestParams {
	/** 对应的付款条件 */
	public Integer conditionID;
	/** 邀约简历人数 */
	public Integer inviteCount;
	/** 付款方式 */
	public Integer payType;
}
