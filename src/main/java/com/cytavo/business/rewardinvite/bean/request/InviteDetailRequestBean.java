package com.cytavo.business.rewardinvite.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * 
 * 获取邀约详情
 *
 */

public class InviteDetailRequestBean extends CommonRequestParams {
	
	/** 岗位ID */
	public int jseq;

}
