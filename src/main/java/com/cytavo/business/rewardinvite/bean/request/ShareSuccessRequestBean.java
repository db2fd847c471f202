package com.cytavo.business.rewardinvite.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * 
 * 统计分享次数
 *
 */

public class ShareSuccessRequestBean extends CommonRequestParams {
	
	/** 岗位id */
	public String jid;
	/** 邀约id */
	public int invitationId;

}
