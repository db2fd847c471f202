/*
 * Filter and paging parameters for a job-list query: subscription id, city, trade, salary and its
 * unit, experience, education, company type, job and info types, keywords, part-time trade and
 * settlement, plus flags for whether the filter is applied and whether the call saves it. All
 * fields are private and reached through plain getters and setters that store values unchanged.
 * The class is Serializable, so a filled request can be serialized with all its fields.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

import java.io.Serializable;

public class GoudaJobListRequestBean extends CommonRequestParams implements
		Serializable {

	/**
	 * Fixed serial version; changing it makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 8794966181275218067L;
	/**
	 * customFilterId is a long, while GoudaJobListResponseBean reports filterId as an int.
	 */
	private long customFilterId;// 订阅ID
	/**
	 * Several cities share one string, joined by commas, e.g. two cities sent as "a,b".
	 */
	private String city;// 城市，多个逗号分隔
	private String profession;// 一级行业
	private String salary;// 薪水范围
	private String salaryUnit;// 薪资单位
	private String experience;// 经验要求
	private int educationLevel;// 教育程度要求
	private int companyQuality;// 单位性质要求
	private String jobType;// 求职类型
	private String stratagemType;// 信息类型（学校简章、名企之路等）
	private int pageSize;// 每页条目数
	private long timeStamp;// 列表数据的时间戳
	private int type;
	private int max;
	private String keywords;
	/**
	 * Left unset, both isFilter and isSave are 0, the documented "no" value, so a new request is
	 * neither filtered nor a save call until a setter changes them.
	 */
	private int isFilter;//[0]否，[1]是
	private int isSave;// 0 不是保存过滤条件的调用，1 是保存过滤条件的调用
	
	/**
	 * Part-time trade and salary settling are strings here, while FilterPartTimeJobsRequestBean
	 * sends the same filters as ints.
	 */
	private String partTimeProfession;// 兼职职位
	private String salarySettling;// 授薪周期

	public String getCity() {
		return city;
	}

	public int getCompanyQuality() {
		return companyQuality;
	}

	public long getCustomFilterId() {
		return customFilterId;
	}

	public int getEducationLevel() {
		return educationLevel;
	}

	public String getExperience() {
		return experience;
	}

	public int getIsFilter() {
		return isFilter;
	}

	public int getIsSave() {
		return isSave;
	}

	public String getJobType() {
		return jobType;
	}

	public String getKeywords() {
		return keywords;
	}

	public int getMax() {
		return max;
	}

	public int getPageSize() {
		return pageSize;
	}

	public String getPartTimeProfession() {
		return partTimeProfession;
	}

	public String getProfession() {
		return profession;
	}

	public String getSalary() {
		return salary;
	}

	public String getSalarySettling() {
		return salarySettling;
	}

	public String getSalaryUnit() {
		return salaryUnit;
	}

	public String getStratagemType() {
		return stratagemType;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public int getType() {
		return type;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCompanyQuality(int companyQuality) {
		this.companyQuality = companyQuality;
	}

	public void setCustomFilterId(long customFilterId) {
		this.customFilterId = customFilterId;
	}

	public void setEducationLevel(int educationLevel) {
		this.educationLevel = educationLevel;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public void setIsFilter(int isFilter) {
		this.isFilter = isFilter;
	}

	public void setIsSave(int isSave) {
		this.isSave = isSave;
	}

	public void setJobType(String jobType) {
		this.jobType = jobType;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setPartTimeProfession(String partTimeProfession) {
		this.partTimeProfession = partTimeProfession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public void setSalarySettling(String salarySettling) {
		this.salarySettling = salarySettling;
	}

	public void setSalaryUnit(String salaryUnit) {
		this.salaryUnit = salaryUnit;
	}

	public void setStratagemType(String stratagemType) {
		this.stratagemType = stratagemType;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setType(int type) {
		this.type = type;
	}
}
