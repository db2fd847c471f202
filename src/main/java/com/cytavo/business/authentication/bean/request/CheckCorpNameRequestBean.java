/*
 * Adds a company name and a recruiter email to the common request parameters.
 */
package com.cytavo.business.authentication.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

public class CheckCorpNameRequestBean extends CommonRequestParams {

	/** 公司名称 */
	public String corpName;
	/** 招聘者 邮箱 */
	public String email;

}
