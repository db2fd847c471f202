/*
 * Request parameters for fetching search suggestions for a keyword.
 */
package com.cytavo.business.talentsearch.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

public class SuggestRequestBean extends CommonRequestParams {
	
	public String keyword;
}
