/*
 * Request parameters for a talent search: a keyword, a page, an optional history id and four
 * filter codes.
 */
package com.cytavo.business.talentsearch.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

public class SearchTalentRequestBean extends CommonRequestParams {
	
	public String keyword;
	/**
	 * Starts at 1 unless the caller sets it.
	 */
	public Integer page = 1;
	public Integer historyId;
	
	/**筛选条件*/
	public String city;//地区
	public String industry;//行业
	public String degree;//学历
	public String positionFunction;//期望职能
	
	public SearchTalentRequestBean() {
	}
	
	/**
	 * Sets only the keyword, leaving the filters null and the page at 1.
	 */
	public SearchTalentRequestBean(String keyword) {
		this.keyword = keyword;
	}

}
