/*
 * Holds one interview experience entry as flat state. Each field has one getter and one setter
 * that read or overwrite it with no checks, so ints and longs read 0, strings null and praise
 * false until set. It extends ApiResponse, and MianjingResponseBean carries these entries in a
 * list.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;

import java.io.Serializable;

/**
 * Interview list entry. Fields have package access, so classes in com.cytavo.official.bean can read
 * and write them without the accessors. It is Serializable with no declared serialVersionUID, so
 * changing fields stops earlier serialized copies from reading back, including copies held inside
 * MianjingResponseBean lists.
 */
public class MianjinListBean extends ApiResponse implements Serializable{

	int appreciationCount;
	String authorAvatar;
	/**
	 * authorId is a String here, while ListTopicsBean and MessageIndexBean keep authorId as a
	 * long, so values moving between these beans need an explicit conversion.
	 */
	String authorId;
	String authorName;
	String cityId;
	String cityName;
	/**
	 * appreciationCount and commentCount are int here but long in MessageIndexBean. Copying from
	 * there needs a narrowing cast that keeps only the low 32 bits, so 2147483648L becomes
	 * -2147483648.
	 */
	int commentCount;
	String companyId;
	String companyName;
	String contents;
	long corpId;
	/**
	 * createTime, createTimeInMain and updateTime are independent longs; nothing derives one from
	 * another or keeps updateTime at or after createTime.
	 */
	long createTime;
	long createTimeInMain;
	/**
	 * id and interviewExpId are separate ints; no method keeps them equal.
	 */
	int id;
	int infoType;
	/**
	 * interviewCount, interviewResult and isAnonymous are plain ints stored as given; no setter
	 * limits their range, and each reads 0 when never set.
	 */
	int interviewCount;
	int interviewExpId;
	int interviewResult;
	int isAnonymous;
	String logoUrl;
	String positionName;

	/**
	 * praise is the only boolean here, so its getter is isPraise rather than a get accessor.
	 */
	boolean praise;
	String title;
	long updateTime;

	public int getAppreciationCount() {
		return appreciationCount;
	}

	public String getAuthorAvatar() {
		return authorAvatar;
	}

	public String getAuthorId() {
		return authorId;
	}

	public String getAuthorName() {
		return authorName;
	}

	public String getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}


	public int getCommentCount() {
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


	public long getCorpId() {
		return corpId;
	}

	public long getCreateTime() {
		return createTime;
	}


	public long getCreateTimeInMain() {
		return createTimeInMain;
	}

	public int getId() {
		return id;
	}

	public int getInfoType() {
		return infoType;
	}


	public int getInterviewCount() {
		return interviewCount;
	}

	public int getInterviewExpId() {
		return interviewExpId;
	}

	public int getInterviewResult() {
		return interviewResult;
	}

	public int getIsAnonymous() {
		return isAnonymous;
	}

	public String getLogoUrl() {
		return logoUrl;
	}


	public String getPositionName() {
		return positionName;
	}

	public String getTitle() {
		return title;
	}


	public long getUpdateTime() {
		return updateTime;
	}

	public boolean isPraise() {
		return praise;
	}

	public void setAppreciationCount(int appreciationCount) {
		this.appreciationCount = appreciationCount;
	}

	public void setAuthorAvatar(String authorAvatar) {
		this.authorAvatar = authorAvatar;
	}

	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}


	public void setCityName(String cityName) {
		this.cityName = cityName;
	}


	public void setCommentCount(int commentCount) {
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

	public void setCorpId(long corpId) {
		this.corpId = corpId;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setCreateTimeInMain(long createTimeInMain) {
		this.createTimeInMain = createTimeInMain;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setInfoType(int infoType) {
		this.infoType = infoType;
	}


	public void setInterviewCount(int interviewCount) {
		this.interviewCount = interviewCount;
	}

	public void setInterviewExpId(int interviewExpId) {
		this.interviewExpId = interviewExpId;
	}

	public void setInterviewResult(int interviewResult) {
		this.interviewResult = interviewResult;
	}


	public void setIsAnonymous(int isAnonymous) {
		this.isAnonymous = isAnonymous;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

	public void setPraise(boolean praise) {
		this.praise = praise;
	}



	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}



}
