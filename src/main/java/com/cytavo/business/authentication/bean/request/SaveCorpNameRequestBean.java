/*
 * Adds only a company name to the common request parameters.
 */
package com.cytavo.business.authentication.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

public class SaveCorpNameRequestBean extends CommonRequestParams {
	/** 公司名称 */
	public String corpName;
}
