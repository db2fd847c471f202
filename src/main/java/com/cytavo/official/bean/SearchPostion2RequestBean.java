package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * 搜索职位
 */
public class SearchPostion2RequestBean extends CommonRequestParams {

	/**
	 * 城市
	 */
	public String city;

	/**
	 * 学历
	 */
	public int degree;

	/**
	 * 工作经验
	 */
	public int experience;

	/**
	 * 行业
	 */
	public int industry;

	/**
	 * 关键字
	 */
	public String keyword;

	/**
	 * 专业
	 */
	public int major;

	/**
	 * Paging starts at page 1 with 30 per page. The other int filters start at 0, except timeMode
	 * and tag, which start at -1.
	 */
	public int page = 1;

	public int pageSize = 30;

	/**
	 * 职能
	 */
	public int positionFunction;

	/**
	 * 公司口碑
	 */
	public int quality;

	/**
	 * 招聘类型
	 */
	public int recruitType;

	/**
	 * 薪资范围
	 */
	public int salary;

	/**
	 * 薪资单位
	 */
	public int salaryUnit;

	/**
	 * 搜索动态范围
	 */
	public int timeMode = -1;

	/**
	 * 标签
	 */
	public int tag = -1;

}
