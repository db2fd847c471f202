/*
 * Holds one position entry as a row of the PostionListBean table. ORMLite maps each annotated
 * field to a column of the same name and builds instances through the implicit no-argument
 * constructor, so adding a constructor with arguments also needs an explicit no-argument one.
 * Callers read and write values only through plain accessors, and none of them checks or converts
 * anything, so ranges and formats are whatever the source supplied. Numbers default to 0, isVip to
 * false and text to null until set.
 */
package com.cytavo.official.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The table name is fixed by this string rather than taken from the class, so renaming the class
 * still reads the same table; renaming a field, by contrast, renames its column.
 */
@DatabaseTable(tableName = "PostionListBean")
public class PostionListBean extends ItemSwipeResponseBean {

	/**
	 * Counts are kept as text, so a caller that needs arithmetic must parse them and handle null
	 * or non-numeric values.
	 */
	@DatabaseField
	private String appreciationCount;
	@DatabaseField
	private String commentCount;
	@DatabaseField
	private String companyId;
	@DatabaseField
	private String jobTitle;
	@DatabaseField
	private String projectName;
	@DatabaseField
	private String companyName;
	/**
	 * id is text here but an int in PositionsInfosBean, so copying between the two types needs a
	 * conversion.
	 */
	@DatabaseField
	private String id;
	@DatabaseField
	private String projectFieldId;
	@DatabaseField
	private String jobFieldId;
	@DatabaseField
	private String majorId;
	@DatabaseField
	private String majorName;
	@DatabaseField
	private int projectId;
	@DatabaseField
	private String logoUrl;
	@DatabaseField
	private String internName;
	@DatabaseField
	private long startTime;
	@DatabaseField
	private String jobName;

	@DatabaseField
	private long endTime;
	@DatabaseField
	private String cityId;
	@DatabaseField
	private String cityName;
	@DatabaseField
	private String jobFieldName;

	/**
	 * ORMLite generates this key when a row is inserted and writes it back into the field; it is
	 * the table's only generated column and, unlike the other fields, has package access.
	 */
	@DatabaseField(generatedId = true)
	int cache_id;
	@DatabaseField
	private String internId;
	@DatabaseField
	private String internTitle; // 职位标题

	@DatabaseField
	private int isOver;
	@DatabaseField
	private long createTime;
	@DatabaseField
	private long createTimeInMain;
	@DatabaseField
	private String internType;
	/**
	 * corpId is text here but a long in PositionsInfosBean, so a value moved between them must be
	 * parsed or formatted.
	 */
	@DatabaseField
	private String corpId;

	@DatabaseField
	private String topicId;

	/**
	 * Stored as a boolean column that reads false when unset; its accessors are isVip() and
	 * setIsVip().
	 */
	@DatabaseField
	private boolean isVip;

	@DatabaseField
	private String title;

	@DatabaseField
	private String jobId;
	/**
	 * realSalary is text while salaryMin and salaryMax are numbers; nothing here keeps them
	 * consistent, so each must be set on its own.
	 */
	@DatabaseField
	private String realSalary;
	/**
	 * recruitType is an int here but a String in PositionsInfosBean, and recruitTypeName is
	 * separate text that is not derived from it.
	 */
	@DatabaseField
	private int recruitType;
	@DatabaseField
	private String salaryUnit;
	/**
	 * salaryMax and salaryMin are longs, each with both a long and an int setter; no code here
	 * keeps salaryMin at or below salaryMax.
	 */
	@DatabaseField
	private long salaryMax;
	@DatabaseField
	private long salaryMin;
	@DatabaseField
	private int salaryType;
	@DatabaseField
	private String hrUid;
	/**
	 * updateTime is text while createTime and createTimeInMain are longs, so the two kinds of time
	 * cannot be compared without parsing.
	 */
	@DatabaseField
	private String updateTime;
	@DatabaseField
	private String projectFieldName;
	@DatabaseField
	private String educationDegree;
	@DatabaseField
	private String recruitTypeName;
	@DatabaseField
	private String salaryUnitName;
	@DatabaseField
	private String educationDegreeName;
	@DatabaseField
	private int workedYearMin;
	@DatabaseField
	private String schoolId;
	@DatabaseField
	private String schoolName;
	@DatabaseField
	private String contents;
	@DatabaseField
	private int infoType;

	public String getAppreciationCount() {
		return appreciationCount;
	}

	/**
	 * Returns 0 until the row has been inserted or loaded, unless setCache_id was called first.
	 */
	public int getCache_id() {
		return cache_id;
	}

	public String getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public String getCompanyId() {
		return companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getContents() {
		return contents;
	}

	public String getCorpId() {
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

	public String getEducationDegreeName() {
		return educationDegreeName;
	}

	public long getEndTime() {
		return endTime;
	}

	public String getHrUid() {
		return hrUid;
	}

	public String getId() {
		return id;
	}

	public int getInfoType() {
		return infoType;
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

	public String getInternType() {
		return internType;
	}

	public int getIsOver() {
		return isOver;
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

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getMajorId() {
		return majorId;
	}

	public String getMajorName() {
		return majorName;
	}

	public String getProjectFieldId() {
		return projectFieldId;
	}

	public String getProjectFieldName() {
		return projectFieldName;
	}

	public int getProjectId() {
		return projectId;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getRealSalary() {
		return realSalary;
	}

	public int getRecruitType() {
		return recruitType;
	}

	public String getRecruitTypeName() {
		return recruitTypeName;
	}

	public long getSalaryMax() {
		return salaryMax;
	}

	public long getSalaryMin() {
		return salaryMin;
	}

	public int getSalaryType() {
		return salaryType;
	}

	public String getSalaryUnit() {
		return salaryUnit;
	}

	public String getSalaryUnitName() {
		return salaryUnitName;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public long getStartTime() {
		return startTime;
	}

	public String getTitle() {
		return title;
	}

	public String getTopicId() {
		return topicId;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public int getWorkedYearMin() {
		return workedYearMin;
	}

	public boolean isVip() {
		return isVip;
	}

	public void setAppreciationCount(String appreciationCount) {
		this.appreciationCount = appreciationCount;
	}

	/**
	 * Because cache_id is the generated id column, overwriting it changes which row ORMLite
	 * matches when this object is later updated or deleted.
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

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public void setCorpId(String corpId) {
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

	public void setEducationDegreeName(String educationDegreeName) {
		this.educationDegreeName = educationDegreeName;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setHrUid(String hrUid) {
		this.hrUid = hrUid;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInfoType(int infoType) {
		this.infoType = infoType;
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

	public void setInternType(String internType) {
		this.internType = internType;
	}

	public void setIsOver(int isOver) {
		this.isOver = isOver;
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

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setMajorId(String majorId) {
		this.majorId = majorId;
	}

	public void setMajorName(String majorName) {
		this.majorName = majorName;
	}

	public void setProjectFieldId(String projectFieldId) {
		this.projectFieldId = projectFieldId;
	}

	public void setProjectFieldName(String projectFieldName) {
		this.projectFieldName = projectFieldName;
	}

	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setRealSalary(String realSalary) {
		this.realSalary = realSalary;
	}

	public void setRecruitType(int recruitType) {
		this.recruitType = recruitType;
	}

	public void setRecruitTypeName(String recruitTypeName) {
		this.recruitTypeName = recruitTypeName;
	}

	/**
	 * Long overload; any long argument selects this one and stores it unchanged.
	 */
	public void setSalaryMax(long salaryMax) {
		this.salaryMax = salaryMax;
	}

	/**
	 * Int overload: an int argument such as setSalaryMax(5000) selects this one and widens to
	 * 5000L, so both overloads store the same value.
	 */
	public void setSalaryMax(int salaryMax) {
		this.salaryMax = salaryMax;
	}

	/**
	 * Same long and int pair as setSalaryMax; setSalaryMin(3000L) stores the value unchanged.
	 */
	public void setSalaryMin(long salaryMin) {
		this.salaryMin = salaryMin;
	}

	/**
	 * An int argument picks this overload; setSalaryMin(3000) widens to 3000L, the same as the
	 * long version would store.
	 */
	public void setSalaryMin(int salaryMin) {
		this.salaryMin = salaryMin;
	}

	public void setSalaryType(int salaryType) {
		this.salaryType = salaryType;
	}

	public void setSalaryUnit(String salaryUnit) {
		this.salaryUnit = salaryUnit;
	}

	public void setSalaryUnitName(String salaryUnitName) {
		this.salaryUnitName = salaryUnitName;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	/**
	 * The text is stored as given, with no parsing or format check.
	 */
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setWorkedYearMin(int workedYearMin) {
		this.workedYearMin = workedYearMin;
	}

}
