package com.cytavo.business.rewardinvite.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * 
 * 有奖邀约首页
 *
 */

public class InviteHomeRequestBean extends CommonRequestParams {
	/** 分页标识开始从1 开始 */
	public int page=1;
	/** 职位名称 */
	public String jobName;
}
