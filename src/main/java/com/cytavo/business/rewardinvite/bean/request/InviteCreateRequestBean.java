package com.cytavo.business.rewardinvite.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * 创建邀约
 */

public class InviteCreateRequestBean extends CommonRequestParams {
	/** 岗位ID */
	public int jseq;
}
