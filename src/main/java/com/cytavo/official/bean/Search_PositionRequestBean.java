package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * Every filter here is a String, unlike the int codes in SearchPostion2RequestBean. Paging
 * defaults to page 1 with 30 per page.
 */
public class Search_PositionRequestBean extends CommonRequestParams {

	public Search_PositionRequestBean() {
		super();

	}

	/**
	 * This sets keyword only; all other filters remain null.
	 */
	public Search_PositionRequestBean(String keyword) {
		super();
		this.keyword = keyword;
	}

	/**
	 * 雇主类型
	 */
	public String category;

	/**
	 * 城市
	 */
	public String city;

	/**
	 * 公司口碑
	 */
	public String corpQuality;

	/**
	 * 学历
	 */
	public String degree;

	/**
	 * 经验
	 */
	public String experience; // 经验

	/**
	 * 公司性质
	 */
	public String industry; // 公司性质

	/**
	 * 工作类型（全职、兼职）
	 */
	public String jobType; // 工作类型（全职、兼职）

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
	public String partTimeProfession; // 专业

	/**
	 * 薪资
	 */
	public String salary;

	/**
	 * 结算周期
	 */
	public String salarySettling;

	/**
	 * 搜索关键词
	 */
	public String keyword;
}
