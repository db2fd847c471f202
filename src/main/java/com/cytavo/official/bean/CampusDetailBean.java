/*
 * Holds the details of one campus event: its title, content, place, company, school, project, time
 * range, counters, sign-up state and tags. It works only as a data holder. Every field has one
 * plain getter and one plain setter, with no checks and no derived values. A read therefore
 * returns exactly what was last set, or the type default (0, false or null). It extends
 * ApiResponse, so an instance also carries whatever that parent declares.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;

import java.io.Serializable;

public class CampusDetailBean extends ApiResponse implements Serializable{

	/**
	 * Most fields have package-private access, so other classes in com.cytavo.official.bean can
	 * read and write them directly. Only projectTitle, isSignUp, isPayUser and tags are private
	 * and reachable solely through their accessors.
	 */
	int id;
	String title;
	String content;
	int corpId;
	String place;
	String corpLogo;

	/**
	 * Unlike the time fields below, no unit is stated for this long, and nothing in this class
	 * converts it.
	 */
	long updateDate;
	int schoolId;
	String schoolName;
	long beginTime; // 开始时间 毫秒数
	long endTime; // 结束时间 毫秒数
	int replyCnt; // 留言一级评论数

	long createDate; // 创建时间 毫秒数
	int projectId;
	private String projectTitle;

	/**
	 * City is an int code here, while CareerTalkRequestBean sends city as a String, so moving a
	 * value between them needs a conversion.
	 */
	int city;
	String companyName;
	int companyCommentCnt;
	int sameSchoolCnt;
	int signupCnt;
	/**
	 * A primitive, so it reads false until setSignUp(true) is called. Its accessors are isSignUp()
	 * and setSignUp(...), not getIsSignUp().
	 */
	private boolean isSignUp;
	/**
	 * A boxed Boolean, unlike isSignUp, so it has a third state: null when it was never set.
	 */
	private Boolean isPayUser;
	private String tags;

	public long getBeginTime() {
		return beginTime;
	}

	public int getCity() {
		return city;
	}

	public int getCompanyCommentCnt() {
		return companyCommentCnt;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getContent() {
		return content;
	}

	public int getCorpId() {
		return corpId;
	}

	public String getCorpLogo() {
		return corpLogo;
	}

	public long getCreateDate() {
		return createDate;
	}

	public long getEndTime() {
		return endTime;
	}

	public int getId() {
		return id;
	}

	/**
	 * Can return null. Unboxing the result straight into a boolean would then throw
	 * NullPointerException, so callers need a null check or Boolean.TRUE.equals(...).
	 */
	public Boolean getIsPayUser() {
		return isPayUser;
	}

	public String getPlace() {
		return place;
	}

	public int getProjectId() {
		return projectId;
	}

	public String getProjectTitle() {
		return projectTitle;
	}

	public int getReplyCnt() {
		return replyCnt;
	}

	public int getSameSchoolCnt() {
		return sameSchoolCnt;
	}

	public int getSchoolId() {
		return schoolId;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public int getSignupCnt() {
		return signupCnt;
	}

	public String getTags() {
		return tags;
	}

	public String getTitle() {
		return title;
	}

	public long getUpdateDate() {
		return updateDate;
	}

	public boolean isSignUp() {
		return isSignUp;
	}

	/**
	 * The setters store values as given. Nothing checks that endTime is at or after beginTime, or
	 * that counts are non-negative.
	 */
	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public void setCity(int city) {
		this.city = city;
	}

	public void setCompanyCommentCnt(int companyCommentCnt) {
		this.companyCommentCnt = companyCommentCnt;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCorpId(int corpId) {
		this.corpId = corpId;
	}

	public void setCorpLogo(String corpLogo) {
		this.corpLogo = corpLogo;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsPayUser(Boolean isPayUser) {
		this.isPayUser = isPayUser;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}

	public void setProjectTitle(String projectTitle) {
		this.projectTitle = projectTitle;
	}

	public void setReplyCnt(int replyCnt) {
		this.replyCnt = replyCnt;
	}

	public void setSameSchoolCnt(int sameSchoolCnt) {
		this.sameSchoolCnt = sameSchoolCnt;
	}

	public void setSchoolId(int schoolId) {
		this.schoolId = schoolId;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public void setSignUp(boolean isSignUp) {
		this.isSignUp = isSignUp;
	}

	public void setSignupCnt(int signupCnt) {
		this.signupCnt = signupCnt;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpdateDate(long updateDate) {
		this.updateDate = updateDate;
	}

}
