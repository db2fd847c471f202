/*
 * Person search parameters; page starts at 1 and pageSize at 30 under either constructor, and the
 * filter Strings start null.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class Search_PersonRequestBean extends CommonRequestParams {

	public Search_PersonRequestBean() {
		super();

	}

	/**
	 * The keyword constructor fills keyword alone, after the field initializers have already run.
	 */
	public Search_PersonRequestBean(String keyword) {
		super();
		this.keyword = keyword;
	}

	/**
	 * 城市
	 */
	public String city;

	/**
	 * 学历
	 */
	public String degree;

	/**
	 * 经验
	 */
	public String experience;

	/***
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
	public int page = 1;

	/**
	 * 页大小
	 */
	public int pageSize = 30; // 页大小，默认30

	/**
	 * 专业
	 */
	public String profession; // 专业

	/***
	 * 搜索关键词
	 */
	public String keyword;
}
