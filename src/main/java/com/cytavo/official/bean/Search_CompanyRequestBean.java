/*
 * Company search parameters with page starting at 1 and pageSize at 30, unlike
 * SearchCompanyRequestBean, whose paging fields start at 0.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class Search_CompanyRequestBean extends CommonRequestParams {

	public Search_CompanyRequestBean() {
		super();

	}

	/**
	 * Only keyword is set; city, quality and industry stay null.
	 */
	public Search_CompanyRequestBean(String keyword) {
		super();
		this.keyword = keyword;
	}

	/**
	 * 搜索关键字
	 */
	public String keyword;
 	/**
	 * 工作城市
	 */
	public String city;

	/**
	 * 公司类型
	 */
	public String quality; // 公司类型

	/**
	 * 行业、领域
	 */
	public String industry; // 行业、领域

	/**
	 * 页码
	 */
	public int page = 1; // 页码

	/**
	 * 页大小
	 */
	public int pageSize = 30; // 页大小，默认30

}
