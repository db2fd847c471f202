/*
 * Holds one topic entry as plain state. Each private field has a matching getter and setter that
 * read or overwrite it directly, with no checks or conversion, so numbers start at 0 and strings
 * at null until set. It extends ApiResponse and is Serializable with no declared serialVersionUID,
 * so adding, removing or retyping a field changes its stream form and earlier serialized copies
 * will no longer read back.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;

import java.io.Serializable;

public class ListTopicsBean extends ApiResponse implements Serializable{

	/**
	 * Counts are int here, so a value above 2147483647 cannot be held, and the setters store
	 * whatever is passed, negatives included.
	 */
	private int appreciationCount;
	private String authorAvatar;
	private long authorId;
	private String authorName;
	private int commentCount;
	private String companyId;
	private String companyName;
	private String contents;
	private long corpId;

	/**
	 * createTime, createTimeInMain and replyTime are independent longs; no setter derives one from
	 * another or checks their order.
	 */
	private long createTime;
	private long createTimeInMain;
	/**
	 * id and topicId are separate int fields; nothing in this class keeps them equal or links one
	 * to the other.
	 */
	private int id;
	private int infoType;
	/**
	 * Stored as an int rather than a boolean, so callers compare it against a number; it reads 0
	 * until setIsAnonymous is called.
	 */
	private int isAnonymous;
	private String logoUrl;
	private long replyTime;
	private String title;
	private int topicId;
	public int getAppreciationCount() {
		return appreciationCount;
	}
	public String getAuthorAvatar() {
		return authorAvatar;
	}
	public long getAuthorId() {
		return authorId;
	}
	public String getAuthorName() {
		return authorName;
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
	public int getIsAnonymous() {
		return isAnonymous;
	}
	public String getLogoUrl() {
		return logoUrl;
	}


	public long getReplyTime() {
		return replyTime;
	}
	public String getTitle() {
		return title;
	}
	public int getTopicId() {
		return topicId;
	}
	public void setAppreciationCount(int appreciationCount) {
		this.appreciationCount = appreciationCount;
	}
	public void setAuthorAvatar(String authorAvatar) {
		this.authorAvatar = authorAvatar;
	}
	public void setAuthorId(long authorId) {
		this.authorId = authorId;
	}
	public void setAuthorName(String authorName) {
		this.authorName = authorName;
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
	public void setIsAnonymous(int isAnonymous) {
		this.isAnonymous = isAnonymous;
	}
	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setReplyTime(long replyTime) {
		this.replyTime = replyTime;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

}
