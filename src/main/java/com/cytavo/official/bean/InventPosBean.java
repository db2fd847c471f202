/*
 * Flat data holder for one record that mixes position, company, school, schedule and activity
 * fields, and serves as the content of InventBean. Each getter returns its field and each setter
 * overwrites it, with no validation, defaults or links between fields. Numeric fields start at 0,
 * booleans at false and references at null until set.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;

import java.io.Serializable;

public class InventPosBean extends ApiResponse implements Serializable{

	/**
	 * Fields are package-private, so other classes in this package may set them directly and
	 * bypass the setters.
	 */
	int id;
	int schoolId;
	int type;
	String title;
	String department;
	/**
	 * city is an int, while cityId and cityName are separate Strings; nothing here keeps the three
	 * in step.
	 */
	int city;
	int headCnt;
	String jobIntro;
	int hrUid;
	/**
	 * isOver is an int, not a boolean, so it can hold values other than 0 and 1.
	 */
	int isOver;
	String companyName;
	/**
	 * createTime is an int, while createTimeInMain, createDate and the other time fields below are
	 * long.
	 */
	int createTime;
	/**
	 * A String here, unlike InventBean, where content holds an InventPosBean.
	 */
	String content;
	String cityId;
	/**
	 * companyId is a String and corpId a long; companyName and corpName are likewise separate
	 * fields, each set on its own.
	 */
	String companyId;
	long corpId;
	String corpName;
	String recruitType;
	int strategyCount;
	int interviewExpCount;
	String logoUrl;
	/**
	 * Stored as given: no setter checks that endTime is not before startTime. The same holds for
	 * scheduleBegin and scheduleEnd, and for beginTime.
	 */
	long startTime;
	long endTime;
	/**
	 * fav and apply stay false until their setters run.
	 */
	boolean fav;
	boolean apply;
	/**
	 * Counts such as totalApplyCount, strategyCount and interviewExpCount are ints with no
	 * enforced lower bound; an unset count reads as 0.
	 */
	int totalApplyCount;
	String cityName;

	/**
	 * infoType and type are two separate int fields, and neither is checked against a range.
	 */
	int infoType;

	/**
	 * 活动分类名称
	 */
	String projectFieldName;
	int sameSchoolCnt;
	int replyCnt;
	int corpDiscussCount;
	/**
	 * 企业动态条数
	 */
	int companyCommentCnt;

	long	createTimeInMain;//	活动创建时间

	/**
	 * createDate and updateDate are distinct from createTime and updateTime; each field is read
	 * and written through its own accessors.
	 */
	long createDate;//创建时间
	long updateDate;//更新时间
	long scheduleBegin;//开始时间
	long scheduleEnd;//结束时间

	String projectName;//	字符串：活动名称

	int projectId;//	数字： 活动id

	int projectFieldId;//	数字： 招聘分类id

	String schoolName;//	字符串： 学校名称

	long beginTime;//	宣讲/招聘开始时间

	String place;//	string：地点

	/**
	 * majorId and majorName are both Strings, unlike int ids such as projectId and projectFieldId.
	 */
	String majorId;//	字符串： 专业ID

	String majorName;//	字符串： 专业名称

	public long getBeginTime() {
		return beginTime;
	}
	public int getCity() {
		return city;
	}
	public String getCityId() {
		return cityId;
	}
	public String getCityName() {
		return cityName;
	}
	public int getCompanyCommentCnt() {
		return companyCommentCnt;
	}
	public String getCompanyId() {
		return companyId;
	}
	public String getCompanyName() {
		return companyName;
	}
	public String getContent() {
		return content;
	}
	public int getCorpDiscussCount() {
		return corpDiscussCount;
	}
	public long getCorpId() {
		return corpId;
	}
	public String getCorpName() {
		return corpName;
	}
	public long getCreateDate() {
		return createDate;
	}
	public int getCreateTime() {
		return createTime;
	}
	public long getCreateTimeInMain() {
		return createTimeInMain;
	}
	public String getDepartment() {
		return department;
	}
	public long getEndTime() {
		return endTime;
	}
	public int getHeadCnt() {
		return headCnt;
	}
	public int getHrUid() {
		return hrUid;
	}
	public int getId() {
		return id;
	}
	public int getInfoType() {
		return infoType;
	}
	public int getInterviewExpCount() {
		return interviewExpCount;
	}
	public int getIsOver() {
		return isOver;
	}
	public String getJobIntro() {
		return jobIntro;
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
	public String getPlace() {
		return place;
	}
	public int getProjectFieldId() {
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
	public String getRecruitType() {
		return recruitType;
	}
	public int getReplyCnt() {
		return replyCnt;
	}
	public int getSameSchoolCnt() {
		return sameSchoolCnt;
	}
	public long getScheduleBegin() {
		return scheduleBegin;
	}
	public long getScheduleEnd() {
		return scheduleEnd;
	}
	public int getSchoolId() {
		return schoolId;
	}
	public String getSchoolName() {
		return schoolName;
	}
	public long getStartTime() {
		return startTime;
	}
	public int getStrategyCount() {
		return strategyCount;
	}
	public String getTitle() {
		return title;
	}
	public int getTotalApplyCount() {
		return totalApplyCount;
	}
	public int getType() {
		return type;
	}
	public long getUpdateDate() {
		return updateDate;
	}
	public long getUpdateTime() {
		return updateTime;
	}
	public boolean isApply() {
		return apply;
	}
	public boolean isFav() {
		return fav;
	}
	public void setApply(boolean apply) {
		this.apply = apply;
	}
	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}
	public void setCity(int city) {
		this.city = city;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public void setCompanyCommentCnt(int companyCommentCnt) {
		this.companyCommentCnt = companyCommentCnt;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCorpDiscussCount(int corpDiscussCount) {
		this.corpDiscussCount = corpDiscussCount;
	}
	public void setCorpId(long corpId) {
		this.corpId = corpId;
	}
	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}
	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}
	public void setCreateTime(int createTime) {
		this.createTime = createTime;
	}
	public void setCreateTimeInMain(long createTimeInMain) {
		this.createTimeInMain = createTimeInMain;
	}
	public void setDepartment(String department) {
		this.department = department;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	public void setFav(boolean fav) {
		this.fav = fav;
	}
	public void setHeadCnt(int headCnt) {
		this.headCnt = headCnt;
	}
	public void setHrUid(int hrUid) {
		this.hrUid = hrUid;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setInfoType(int infoType) {
		this.infoType = infoType;
	}
	public void setInterviewExpCount(int interviewExpCount) {
		this.interviewExpCount = interviewExpCount;
	}
	public void setIsOver(int isOver) {
		this.isOver = isOver;
	}
	public void setJobIntro(String jobIntro) {
		this.jobIntro = jobIntro;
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
	public void setPlace(String place) {
		this.place = place;
	}
	public void setProjectFieldId(int projectFieldId) {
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
	public void setRecruitType(String recruitType) {
		this.recruitType = recruitType;
	}
	public void setReplyCnt(int replyCnt) {
		this.replyCnt = replyCnt;
	}
	public void setSameSchoolCnt(int sameSchoolCnt) {
		this.sameSchoolCnt = sameSchoolCnt;
	}
	public void setScheduleBegin(long scheduleBegin) {
		this.scheduleBegin = scheduleBegin;
	}
	public void setScheduleEnd(long scheduleEnd) {
		this.scheduleEnd = scheduleEnd;
	}
	public void setSchoolId(int schoolId) {
		this.schoolId = schoolId;
	}
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public void setStrategyCount(int strategyCount) {
		this.strategyCount = strategyCount;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTotalApplyCount(int totalApplyCount) {
		this.totalApplyCount = totalApplyCount;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUpdateDate(long updateDate) {
		this.updateDate = updateDate;
	}
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
	/**
	 * Declared after all the methods that use it, which Java allows; it is an ordinary instance
	 * field like the rest and starts at 0.
	 */
	long updateTime;

}
