/*
 * Describes one job or internship posting and stores it as a row of the ORMLite table RecordBean.
 * It also serves as a response object and, in RecordListBean, as the nested jobBase. Every field
 * is an annotated column, so a stored row keeps all of them, and each accessor reads or writes one
 * field without checks. The job and intern fields form parallel sets, and any String field stays
 * null unless set.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "RecordBean")
public class RecordBean extends ApiResponse implements Serializable {
	/**
	 * cache_id is the local key ORMLite assigns on insert; unlike ProfileBean it has a getter and
	 * setter here, and the posting's own id is the separate id column.
	 */
	@DatabaseField(generatedId = true)
	int cache_id;
	@DatabaseField
	String jobTitle;
	@DatabaseField
	String logoUrl;
	/**
	 * Identifiers such as cityId, jobId, jobFieldId and companyId are Strings, while corpId and id
	 * are ints, so comparisons must use the matching type.
	 */
	@DatabaseField
	String cityId;
	@DatabaseField
	String cityName;
	@DatabaseField
	String jobName;
	@DatabaseField
	String jobId;
	@DatabaseField
	String jobFieldId;
	@DatabaseField
	String jobFieldName;
	@DatabaseField
	String companyName;
	@DatabaseField
	String companyId;
	/**
	 * endTime and startTime are longs; nothing here checks their order.
	 */
	@DatabaseField
	long endTime;
	@DatabaseField
	long startTime;
	/**
	 * salaryMax and salaryMin are plain ints with no check that the minimum is not above the
	 * maximum; how to read them depends on salaryType.
	 */
	@DatabaseField
	int salaryMax;
	@DatabaseField
	int salaryType;// 薪资类型 0:年薪，1:月薪，2:薪资范围，3:天薪
	/**
	 * id is an ordinary column with no uniqueness set here, so several cached rows may carry the
	 * same id.
	 */
	@DatabaseField
	int id;
	@DatabaseField
	long updateTime;
	@DatabaseField
	String educationDegree;
	@DatabaseField
	int workedYearMin;
	@DatabaseField
	int salaryMin;
	/**
	 * Stored as a boolean column; its accessors are isVip() and setIsVip, not getIsVip.
	 */
	@DatabaseField
	boolean isVip;
	@DatabaseField
	int infoType;
	/**
	 * createTimeInMain and createTime are separate columns; setting one does not touch the other.
	 */
	@DatabaseField
	long createTimeInMain;// 在Main中获取创建时间数据
	@DatabaseField
	long createTime;
	@DatabaseField
	String jobType;
	@DatabaseField
	int corpId;

	/**
	 * The intern fields parallel the job title, id, name and field id and name columns; nothing in
	 * this class copies values between the two sets.
	 */
	@DatabaseField
	String internTitle;
	@DatabaseField
	String internId;
	@DatabaseField
	String internName;
	@DatabaseField
	String internFieldId;
	@DatabaseField
	String internFieldName;
	
	
	public int getCache_id() {
		return cache_id;
	}

	public String getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCompanyId() {
		return companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public int getCorpId() {
		return corpId;
	}

	public long getCreateTime() {
		return createTime;
	}

	public long getCreateTimeInMain() {
		return createTimeInMain;
	}

	public String getEducationDegree() {
		return educationDegree;
	}

	public long getEndTime() {
		return endTime;
	}

	public int getId() {
		return id;
	}



	public int getInfoType() {
		return infoType;
	}

	

	public String getInternFieldId() {
		return internFieldId;
	}

	public String getInternFieldName() {
		return internFieldName;
	}

	public String getInternId() {
		return internId;
	}

	public String getInternName() {
		return internName;
	}

	public String getInternTitle() {
		return internTitle;
	}

	public String getJobFieldId() {
		return jobFieldId;
	}

	public String getJobFieldName() {
		return jobFieldName;
	}

	public String getJobId() {
		return jobId;
	}

	public String getJobName() {
		return jobName;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public String getJobType() {
		return jobType;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public int getSalaryMax() {
		return salaryMax;
	}

	public int getSalaryMin() {
		return salaryMin;
	}

	public int getSalaryType() {
		return salaryType;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public int getWorkedYearMin() {
		return workedYearMin;
	}

	public boolean isVip() {
		return isVip;
	}

	/**
	 * Setting cache_id by hand changes which row an ORMLite update or delete of this object
	 * targets.
	 */
	public void setCache_id(int cache_id) {
		this.cache_id = cache_id;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCorpId(int corpId) {
		this.corpId = corpId;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setCreateTimeInMain(long createTimeInMain) {
		this.createTimeInMain = createTimeInMain;
	}

	public void setEducationDegree(String educationDegree) {
		this.educationDegree = educationDegree;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setInfoType(int infoType) {
		this.infoType = infoType;
	}

	public void setInternFieldId(String internFieldId) {
		this.internFieldId = internFieldId;
	}

	public void setInternFieldName(String internFieldName) {
		this.internFieldName = internFieldName;
	}

	public void setInternId(String internId) {
		this.internId = internId;
	}

	public void setInternName(String internName) {
		this.internName = internName;
	}

	public void setInternTitle(String internTitle) {
		this.internTitle = internTitle;
	}

	public void setIsVip(boolean isVip) {
		this.isVip = isVip;
	}

	public void setJobFieldId(String jobFieldId) {
		this.jobFieldId = jobFieldId;
	}

	public void setJobFieldName(String jobFieldName) {
		this.jobFieldName = jobFieldName;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public void setJobType(String jobType) {
		this.jobType = jobType;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setSalaryMax(int salaryMax) {
		this.salaryMax = salaryMax;
	}

	public void setSalaryMin(int salaryMin) {
		this.salaryMin = salaryMin;
	}

	public void setSalaryType(int salaryType) {
		this.salaryType = salaryType;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setWorkedYearMin(int workedYearMin) {
		this.workedYearMin = workedYearMin;
	}

}
