/*
 * Request parameters for a paged member search: int type, page, isFilter and pageSize, plus string
 * filters such as keywords, jobType, school, major, profession, corp and experience.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class AccostMembersRequestBean extends CommonRequestParams{
	public int type;
	public int page;
	public String keywords;
	public int isFilter;
	public String jobType;
	public String school;
	public String major;
	public String profession;
	public String corp;
	public String experience;
	public int pageSize;
}
