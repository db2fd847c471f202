/*
 * Stores one job-subscription filter as a row of the ORMLite table FilterInfoBean, with every
 * column a package-private @DatabaseField that ORMLite fills through reflection. Most criteria
 * come in pairs: a code field such as city, profession or salarySettling, and a matching …Name
 * field holding its display text. The setters never keep such a pair in step, so callers set both.
 * Only salaryName, isHasMessage and max start with non-default values; every other field starts
 * null, 0 or false until it is set or loaded. Beyond its accessors the class adds only toString.
 */
package com.cytavo.official.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 职位筛选条件
 * 
 */
@DatabaseTable(tableName = "FilterInfoBean")
public class FilterInfoBean implements Serializable {

	/**
	 * 过滤条件ID
	 */
	@DatabaseField(id = true)
	int filterId;

	/**
	 * 过滤条件类型，1用户自定义添加，2系统推荐
	 */
	@DatabaseField
	int filterType;

	/**
	 * 城市
	 */
	@DatabaseField
	String city;

	/**
	 * 行业
	 */
	@DatabaseField
	String profession;

	/**
	 * 经验，学生为实习
	 */
	@DatabaseField
	String experience;

	/**
	 * 全日制或实习，0全日制1实习,传空串，表示不限
	 */
	@DatabaseField
	String jobType;

	/**
	 * 学位
	 */
	@DatabaseField
	String educationLevel;

	/**
	 * 薪资范围上限
	 */
	@DatabaseField
	String salaryMax;

	/**
	 * 薪资范围下限
	 */
	@DatabaseField
	String salaryMin;

	/**
	 * 关键字
	 */
	@DatabaseField
	String keyword;

	/**
	 * 公司质量 1 世界500强 3 大集团 5 上市公司 7 外企10 不需要说明
	 */
	@DatabaseField
	String companyQuality;

	/**
	 * 消息接收时段起（点），00-09，可选 不传，表示不限
	 */
	@DatabaseField
	String pushStart;

	/**
	 * 消息接收时段止（点），00-09，可选 不传表示不限
	 */
	@DatabaseField
	String pushEnd;

	/**
	 * 是否接收消息，1接受 0不接受
	 */
	@DatabaseField
	String receivePush;

	/**
	 * 0: 全部 1:新职位，为某次投递后职位筛选项
	 */
	@DatabaseField
	String salary;

	/**
	 * 薪资待遇 21：面议 : 全部
	 */
	@DatabaseField
	String salaryName = "不限";
	/**
	 * 是否有消息通知
	 */
	@DatabaseField
	boolean isHasMessage = true;
	/**
	 * 薪酬单位
	 */
	@DatabaseField
	String salaryUnit;
	/**
	 * 学历中文
	 */
	@DatabaseField
	String educationLevelName;
	/**
	 * 经验中文
	 */
	@DatabaseField
	String experienceName;
	/**
	 * 行业中文
	 */
	@DatabaseField
	String professionName;
	/**
	 * 城市中文
	 */
	@DatabaseField
	String cityName;
	/**
	 * 职位类型中文
	 */
	@DatabaseField
	String jobTypeName;
	/**
	 * 公司质量中文
	 */
	@DatabaseField
	String companyQualityName;
	/**
	 * 兼职行业中文
	 */
	@DatabaseField
	String partTimeProfessionName;

	/**
	 * 最大可以新建的订阅数量
	 */
	@DatabaseField
	int max = 1;

	/**
	 * 薪资结算
	 */
	@DatabaseField
	String salarySettling;

	/**
	 * 兼职类型(视频面试 在线咨询 电话会议)
	 */
	@DatabaseField
	String partTimeProfession;
	/**
	 * Display text for the salarySettling code, kept in its own column like the other …Name
	 * fields, so changing salarySettling alone leaves the old text in place.
	 */
	@DatabaseField
	String salarySettlingName;

	public String getSalarySettlingName() {
		return salarySettlingName;
	}

	public void setSalarySettlingName(String salarySettlingName) {
		this.salarySettlingName = salarySettlingName;
	}

	public String getPartTimeProfessionName() {
		return partTimeProfessionName;
	}

	public void setPartTimeProfessionName(String partTimeProfessionName) {
		this.partTimeProfessionName = partTimeProfessionName;
	}

	public String getCompanyQualityName() {
		return companyQualityName;
	}

	public void setCompanyQualityName(String companyQualityName) {
		this.companyQualityName = companyQualityName;
	}

	public String getEducationLevelName() {
		return educationLevelName;
	}

	public void setEducationLevelName(String educationLevelName) {
		this.educationLevelName = educationLevelName;
	}

	public String getExperienceName() {
		return experienceName;
	}

	public void setExperienceName(String experienceName) {
		this.experienceName = experienceName;
	}

	public String getProfessionName() {
		return professionName;
	}

	public void setProfessionName(String professionName) {
		this.professionName = professionName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getJobTypeName() {
		return jobTypeName;
	}

	public void setJobTypeName(String jobTypeName) {
		this.jobTypeName = jobTypeName;
	}

	public String getSalaryUnit() {
		return salaryUnit;
	}

	public void setSalaryUnit(String salaryUnit) {
		this.salaryUnit = salaryUnit;
	}

	/**
	 * The getter keeps the "is" prefix but the setter is setHasMessage; the field starts true, so
	 * a newly built filter reports messages until told otherwise.
	 */
	public boolean isHasMessage() {
		return isHasMessage;
	}

	public void setHasMessage(boolean isHasMessage) {
		this.isHasMessage = isHasMessage;
	}

	public String getSalarySettling() {
		return salarySettling;
	}

	public void setSalarySettling(String salarySettling) {
		this.salarySettling = salarySettling;
	}

	public String getPartTimeProfession() {
		return partTimeProfession;
	}

	public void setPartTimeProfession(String partTimeProfession) {
		this.partTimeProfession = partTimeProfession;
	}

	public String getReceivePush() {
		return receivePush;
	}

	public void setReceivePush(String receivePush) {
		this.receivePush = receivePush;
	}

	/**
	 * pushStart and pushEnd are kept as text exactly as given; this class neither parses them nor
	 * compares the start with the end.
	 */
	public String getPushStart() {
		return pushStart;
	}

	public void setPushStart(String pushStart) {
		this.pushStart = pushStart;
	}

	public String getPushEnd() {
		return pushEnd;
	}

	public void setPushEnd(String pushEnd) {
		this.pushEnd = pushEnd;
	}

	public String getCompanyQuality() {
		return companyQuality;
	}

	public void setCompanyQuality(String companyQuality) {
		this.companyQuality = companyQuality;
	}

	/**
	 * filterId is the table's id column and is not generated, so the value set here is the row
	 * key. Two beans with the same filterId address the same row, and a bean whose filterId is
	 * never set is keyed 0.
	 */
	public int getFilterId() {
		return filterId;
	}

	public void setFilterId(int filterId) {
		this.filterId = filterId;
	}

	/**
	 * A plain int; values other than the documented 1 and 2 are stored unchanged.
	 */
	public int getFilterType() {
		return filterType;
	}

	public void setFilterType(int filterType) {
		this.filterType = filterType;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getExperience() {
		return experience;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public String getJobType() {
		return jobType;
	}

	public void setJobType(String jobType) {
		this.jobType = jobType;
	}

	public String getEducationLevel() {
		return educationLevel;
	}

	public void setEducationLevel(String educationLevel) {
		this.educationLevel = educationLevel;
	}

	/**
	 * salaryMax and salaryMin are strings set independently, so nothing in this class requires
	 * numeric content or that the minimum not exceed the maximum.
	 */
	public String getSalaryMax() {
		return salaryMax;
	}

	public void setSalaryMax(String salaryMax) {
		this.salaryMax = salaryMax;
	}

	public String getSalaryMin() {
		return salaryMin;
	}

	public void setSalaryMin(String salaryMin) {
		this.salaryMin = salaryMin;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	/**
	 * A freshly constructed bean returns "不限" here until setSalaryName replaces it.
	 */
	public String getSalaryName() {
		return salaryName;
	}

	public void setSalaryName(String salaryName) {
		this.salaryName = salaryName;
	}

	/**
	 * Prints every column, including max, which this class exposes only here; unset strings appear
	 * as "null" through string concatenation.
	 */
	@Override
	public String toString() {
		return "FilterInfoBean [filterId=" + filterId + ", filterType="
				+ filterType + ", city=" + city + ", profession=" + profession
				+ ", experience=" + experience + ", jobType=" + jobType
				+ ", educationLevel=" + educationLevel + ", salaryMax="
				+ salaryMax + ", salaryMin=" + salaryMin + ", keyword="
				+ keyword + ", companyQuality=" + companyQuality
				+ ", pushStart=" + pushStart + ", pushEnd=" + pushEnd
				+ ", receivePush=" + receivePush + ", salary=" + salary
				+ ", salaryName=" + salaryName + ", partTimeProfession="
				+ partTimeProfession + ", salarySettling=" + salarySettling
				+ ", isHasMessage=" + isHasMessage + ", salaryUnit="
				+ salaryUnit + ", educationLevelName=" + educationLevelName
				+ ", experienceName=" + experienceName + ", professionName="
				+ professionName + ", cityName=" + cityName + ", jobTypeName="
				+ jobTypeName + ", companyQualityName=" + companyQualityName
				+ ", partTimeProfessionName=" + partTimeProfessionName
				+ ", salarySettlingName=" + salarySettlingName + ", max=" + max
				+ "]";
	}

}
