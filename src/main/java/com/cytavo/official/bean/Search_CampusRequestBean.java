/*
 * Campus search parameters; both constructors leave page at 1 and pageSize at 30.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class Search_CampusRequestBean extends CommonRequestParams {

	public Search_CampusRequestBean() {
		super();

	}

	/**
	 * Field initializers run right after super() and before this body, so setting keyword here
	 * does not disturb those defaults.
	 */
	public Search_CampusRequestBean(String keyword) {
		super();
		this.keyword = keyword;
	}

	/**
	 * 搜索的城市
	 */
	public String city;

	/**
	 * 行业
	 */
	public String industry;

	/**
	 * 校招
	 */
	public String major;

	/**
	 * 页码
	 */
	public int page = 1; // 页码

	/**
	 * 页大小
	 */
	public int pageSize = 30; // 页大小，默认30

	/**
	 * 实习
	 */
	public String recruitType;

	/**
	 * 搜索关键词
	 */
	public String keyword; // 关键词
}
