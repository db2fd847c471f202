/*
 * Public filter and paging fields for a career-talk list request, added to the inherited common
 * parameters.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class CareerTalkRequestBean extends CommonRequestParams{
	public String city;
	public int industry;
	public int tag;
	public int timeMode;
	public int page;
	public int pageSize;
	
}
