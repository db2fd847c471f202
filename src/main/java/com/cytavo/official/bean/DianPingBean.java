/*
 * Carries one company review as plain fields. Every field has a getter, but only the company
 * fields, the comment and appreciation counts and the praise flag have setters, so those are the
 * values callers can change in place.
 */
package com.cytavo.official.bean;

import java.io.Serializable;

/**
 * A company review: author, text, ratings and counters.
 */
public class DianPingBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The fields are package-private, so code outside this package reaches them only through the
	 * accessors below.
	 */
	int commentId;// 点评id
	long corpId;
	String companyName;
	String logoUrl;
	String title;
	String contents;
	long authorId;
	String authorName;
	String authorAvatar;
	int isAnonymous;// 1 shows the author
	float rate;// 企业评分 1~5
	int ceoRate;
	int commentCount;
	int appreciationCount;
	/**
	 * praise and appreciationCount are separate fields: changing one leaves the other as it was,
	 * so both have to be set when the user praises.
	 */
	boolean praise;// 是否已赞
	long createTime;
	long createTimeInMain;

	public int getCommentId() {
		return commentId;
	}

	public long getCorpId() {
		return corpId;
	}

	public void setCorpId(long corpId) {
		this.corpId = corpId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getContents() {
		return contents;
	}

	public long getAuthorId() {
		return authorId;
	}

	public String getAuthorName() {
		return authorName;
	}

	public String getAuthorAvatar() {
		return authorAvatar;
	}

	public int getIsAnonymous() {
		return isAnonymous;
	}

	public float getRate() {
		return rate;
	}

	public int getCeoRate() {
		return ceoRate;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getAppreciationCount() {
		return appreciationCount;
	}

	public void setAppreciationCount(int appreciationCount) {
		this.appreciationCount = appreciationCount;
	}

	public boolean isPraise() {
		return praise;
	}

	public void setPraise(boolean praise) {
		this.praise = praise;
	}

	public long getCreateTime() {
		return createTime;
	}

	public long getCreateTimeInMain() {
		return createTimeInMain;
	}
}
