/*
 * Company search parameters; pageNum and pageSize start at 0 and the Strings at null unless a
 * caller sets them.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class SearchCompanyRequestBean extends CommonRequestParams {

	public String city;
	public String industry;
	public String keyword; 	
	public int pageNum;
	public int pageSize;
	public String quality;

}
