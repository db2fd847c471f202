/*
 * Request parameters for one page of the followed-talent list.
 */
package com.cytavo.business.me.bean;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * 商务版 我关注的人才列表入参
 */
public class TalentInterestedRequestBean extends CommonRequestParams {
	public int page = 1;
}
