package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;

import java.io.Serializable;

/**
 * 职位详情
 */
public class PositionsInfosBean extends ApiResponse implements Serializable {
	/**
	 * Fields have package access, so classes in com.cytavo.official.bean can read and write them
	 * without going through the accessors. Until a field is assigned, numbers hold 0, visible
	 * holds false and every String holds null, so callers must be ready for null text.
	 */
	int appreciationCount;
	int commentCount;
	/**
	 * ceoRate and rate are floats and are kept exactly as given. Nothing here rounds them or
	 * checks their range.
	 */
	float ceoRate;
	int hrUid;
	/**
	 * companyId is text while corpId is a long. They are separate fields, and nothing in this
	 * class keeps them in step.
	 */
	String companyId;
	String jobTitle;
	String projectName;
	String companyName;
	int infoType;
	/**
	 * The three corpGuide ids are independent ints. Setting one never changes or checks the
	 * others.
	 */
	int corpGuideId;
	int corpGuideNavId;
	int corpGuideNavInfoId;
	/**
	 * isAnonymous is an int, not a boolean, and its value is passed through unchanged.
	 */
	int isAnonymous;
	String authorAvatar;
	long authorId;
	String authorName;
	/**
	 * id is an int here, but PostionListBean keeps its id as a String, so copying between the two
	 * needs parsing or formatting.
	 */
	int id;
	float rate;
	int relationToCompany;
	long corpId;
	String name;
	String projectFieldId;
	String jobFieldId;
	String majorId;
	String majorName;
	int projectId;
	String logoUrl;
	String internName;
	/**
	 * startTime, endTime, createTime and createTimeInMain are longs stored as given. Nothing
	 * requires startTime to come before endTime.
	 */
	long startTime;
	String projectFieldName;
	String address;
	String educationDegree;
	String cityId;
	String cityName;
	int workedYearMin;
	String contents;
	String schoolId;
	int salaryType;
	String schoolName;
	String jobFieldName;
	String recruitType;
	String jobName;
	/**
	 * This boolean is read through isVisible, following the JavaBeans pattern for boolean
	 * properties.
	 */
	boolean visible;
	/**
	 * salaryMin and salaryMax are set independently. A minimum above the maximum is accepted as it
	 * is.
	 */
	int salaryMax;
	long endTime;
	int salaryMin;
	int commentId;
	String title;
	long createTime;
	long createTimeInMain;

	/**
	 * createTimeInMain is separate from createTime. Setting or reading one never fills the other.
	 */
	public long getCreateTimeInMain() {
		return this.createTimeInMain;
	}

	public void setCreateTimeInMain(long createTimeInMain) {
		this.createTimeInMain = createTimeInMain;
	}

	public int getInfoType() {
		return infoType;
	}

	public void setInfoType(int infoType) {
		this.infoType = infoType;
	}

	public int getCorpGuideId() {
		return corpGuideId;
	}

	public void setCorpGuideId(int corpGuideId) {
		this.corpGuideId = corpGuideId;
	}

	public int getCorpGuideNavId() {
		return corpGuideNavId;
	}

	public void setCorpGuideNavId(int corpGuideNavId) {
		this.corpGuideNavId = corpGuideNavId;
	}

	public int getCorpGuideNavInfoId() {
		return corpGuideNavInfoId;
	}

	public void setCorpGuideNavInfoId(int corpGuideNavInfoId) {
		this.corpGuideNavInfoId = corpGuideNavInfoId;
	}

	public int getIsAnonymous() {
		return isAnonymous;
	}

	public void setIsAnonymous(int isAnonymous) {
		this.isAnonymous = isAnonymous;
	}

	/**
	 * @param appreciationCount
	 *            the appreciationCount to set
	 */
	public void setAppreciationCount(int appreciationCount) {
		// Like every setter in this class, this stores the value as given. Negative counts and
		// other out-of-range numbers are not rejected.
		this.appreciationCount = appreciationCount;
	}

	/**
	 * @return the appreciationCount
	 */
	public int getAppreciationCount() {
		return appreciationCount;
	}

	/**
	 * @param commentCount
	 *            the commentCount to set
	 */
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	/**
	 * @return the commentCount
	 */
	public int getCommentCount() {
		return commentCount;
	}

	/**
	 * @param ceoRate
	 *            the ceoRate to set
	 */
	public void setCeoRate(float ceoRate) {
		this.ceoRate = ceoRate;
	}

	/**
	 * @return the ceoRate
	 */
	public float getCeoRate() {
		return ceoRate;
	}

	/**
	 * @param hrUid
	 *            the hrUid to set
	 */
	public void setHrUid(int hrUid) {
		this.hrUid = hrUid;
	}

	/**
	 * @return the hrUid
	 */
	public int getHrUid() {
		return hrUid;
	}

	/**
	 * @param companyId
	 *            the companyId to set
	 */
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	/**
	 * @return the companyId
	 */
	public String getCompanyId() {
		return companyId;
	}

	/**
	 * @param jobTitle
	 *            the jobTitle to set
	 */
	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	/**
	 * @return the jobTitle
	 */
	public String getJobTitle() {
		return jobTitle;
	}

	/**
	 * @param projectName
	 *            the projectName to set
	 */
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	/**
	 * @return the projectName
	 */
	public String getProjectName() {
		return projectName;
	}

	/**
	 * @param companyName
	 *            the companyName to set
	 */
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	/**
	 * @return the companyName
	 */
	public String getCompanyName() {
		return companyName;
	}

	/**
	 * @param authorAvatar
	 *            the authorAvatar to set
	 */
	public void setAuthorAvatar(String authorAvatar) {
		this.authorAvatar = authorAvatar;
	}

	/**
	 * @return the authorAvatar
	 */
	public String getAuthorAvatar() {
		return authorAvatar;
	}

	/**
	 * @param authorId
	 *            the authorId to set
	 */
	public void setAuthorId(long authorId) {
		this.authorId = authorId;
	}

	/**
	 * @return the authorId
	 */
	public long getAuthorId() {
		return authorId;
	}

	/**
	 * @param authorName
	 *            the authorName to set
	 */
	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	/**
	 * @return the authorName
	 */
	public String getAuthorName() {
		return authorName;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}


	public void setRate(float rate) {
		this.rate = rate;
	}

	public float getRate() {
		return rate;
	}

	/**
	 * @param relationToCompany
	 *            the relationToCompany to set
	 */
	public void setRelationToCompany(int relationToCompany) {
		this.relationToCompany = relationToCompany;
	}

	/**
	 * @return the relationToCompany
	 */
	public int getRelationToCompany() {
		return relationToCompany;
	}

	/**
	 * @param corpId
	 *            the corpId to set
	 */
	public void setCorpId(long corpId) {
		this.corpId = corpId;
	}

	/**
	 * @return the corpId
	 */
	public long getCorpId() {
		return corpId;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param projectFieldId
	 *            the projectFieldId to set
	 */
	public void setProjectFieldId(String projectFieldId) {
		this.projectFieldId = projectFieldId;
	}

	/**
	 * @return the projectFieldId
	 */
	public String getProjectFieldId() {
		return projectFieldId;
	}

	/**
	 * @param jobFieldId
	 *            the jobFieldId to set
	 */
	public void setJobFieldId(String jobFieldId) {
		this.jobFieldId = jobFieldId;
	}

	/**
	 * @return the jobFieldId
	 */
	public String getJobFieldId() {
		return jobFieldId;
	}

	/**
	 * @param majorId
	 *            the majorId to set
	 */
	public void setMajorId(String majorId) {
		this.majorId = majorId;
	}

	/**
	 * @return the majorId
	 */
	public String getMajorId() {
		return majorId;
	}

	/**
	 * @param majorName
	 *            the majorName to set
	 */
	public void setMajorName(String majorName) {
		this.majorName = majorName;
	}

	/**
	 * @return the majorName
	 */
	public String getMajorName() {
		return majorName;
	}

	/**
	 * @param projectId
	 *            the projectId to set
	 */
	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}

	/**
	 * @return the projectId
	 */
	public int getProjectId() {
		return projectId;
	}

	/**
	 * @param logoUrl
	 *            the logoUrl to set
	 */
	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	/**
	 * @return the logoUrl
	 */
	public String getLogoUrl() {
		return logoUrl;
	}

	/**
	 * @param internName
	 *            the internName to set
	 */
	public void setInternName(String internName) {
		this.internName = internName;
	}

	/**
	 * @return the internName
	 */
	public String getInternName() {
		return internName;
	}

	/**
	 * @param startTime
	 *            the startTime to set
	 */
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	/**
	 * @return the startTime
	 */
	public long getStartTime() {
		return startTime;
	}

	/**
	 * @param projectFieldName
	 *            the projectFieldName to set
	 */
	public void setProjectFieldName(String projectFieldName) {
		this.projectFieldName = projectFieldName;
	}

	/**
	 * @return the projectFieldName
	 */
	public String getProjectFieldName() {
		return projectFieldName;
	}

	/**
	 * @param address
	 *            the address to set
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * @param educationDegree
	 *            the educationDegree to set
	 */
	public void setEducationDegree(String educationDegree) {
		this.educationDegree = educationDegree;
	}

	/**
	 * @return the educationDegree
	 */
	public String getEducationDegree() {
		return educationDegree;
	}

	/**
	 * @param cityId
	 *            the cityId to set
	 */
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	/**
	 * @return the cityId
	 */
	public String getCityId() {
		return cityId;
	}

	/**
	 * @param cityName
	 *            the cityName to set
	 */
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	/**
	 * @return the cityName
	 */
	public String getCityName() {
		return cityName;
	}

	/**
	 * @param workedYearMin
	 *            the workedYearMin to set
	 */
	public void setWorkedYearMin(int workedYearMin) {
		this.workedYearMin = workedYearMin;
	}

	/**
	 * @return the workedYearMin
	 */
	public int getWorkedYearMin() {
		return workedYearMin;
	}

	/**
	 * @param contents
	 *            the contents to set
	 */
	public void setContents(String contents) {
		this.contents = contents;
	}

	/**
	 * @return the contents
	 */
	public String getContents() {
		return contents;
	}

	/**
	 * @param schoolId
	 *            the schoolId to set
	 */
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	/**
	 * @return the schoolId
	 */
	public String getSchoolId() {
		return schoolId;
	}

	/**
	 * @param salaryType
	 *            the salaryType to set
	 */
	public void setSalaryType(int salaryType) {
		this.salaryType = salaryType;
	}

	/**
	 * @return the salaryType
	 */
	public int getSalaryType() {
		return salaryType;
	}

	/**
	 * @param schoolName
	 *            the schoolName to set
	 */
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	/**
	 * @return the schoolName
	 */
	public String getSchoolName() {
		return schoolName;
	}

	/**
	 * @param jobFieldName
	 *            the jobFieldName to set
	 */
	public void setJobFieldName(String jobFieldName) {
		this.jobFieldName = jobFieldName;
	}

	/**
	 * @return the jobFieldName
	 */
	public String getJobFieldName() {
		return jobFieldName;
	}

	/**
	 * @param recruitType
	 *            the recruitType to set
	 */
	public void setRecruitType(String recruitType) {
		this.recruitType = recruitType;
	}

	/**
	 * @return the recruitType
	 */
	public String getRecruitType() {
		return recruitType;
	}

	/**
	 * @param jobName
	 *            the jobName to set
	 */
	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	/**
	 * @return the jobName
	 */
	public String getJobName() {
		return jobName;
	}

	/**
	 * @param visible
	 *            the visible to set
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * @return the visible
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * @param salaryMax
	 *            the salaryMax to set
	 */
	public void setSalaryMax(int salaryMax) {
		this.salaryMax = salaryMax;
	}

	/**
	 * @return the salaryMax
	 */
	public int getSalaryMax() {
		return salaryMax;
	}

	/**
	 * @param endTime
	 *            the endTime to set
	 */
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	/**
	 * @return the endTime
	 */
	public long getEndTime() {
		return endTime;
	}

	/**
	 * @param salaryMin
	 *            the salaryMin to set
	 */
	public void setSalaryMin(int salaryMin) {
		this.salaryMin = salaryMin;
	}

	/**
	 * @return the salaryMin
	 */
	public int getSalaryMin() {
		return salaryMin;
	}

	/**
	 * @param commentId
	 *            the commentId to set
	 */
	public void setCommentId(int commentId) {
		this.commentId = commentId;
	}

	/**
	 * @return the commentId
	 */
	public int getCommentId() {
		return commentId;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param createTime
	 *            the createTime to set
	 */
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * @return the createTime
	 */
	public long getCreateTime() {
		return createTime;
	}

}
