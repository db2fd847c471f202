/*
 * Serializable data holder for one application feedback record. It holds company, job and person
 * names, a title and a jid string, int values for feedback, hasRead and isDelete, three long date
 * values and a VIP flag. Each private field has a plain getter and setter with no checks.
 * getStatus and setStatus work on a status field this class does not declare, so it comes from
 * BaseResponseBean.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class layout, and adding or
 * removing fields can make older serialized copies unreadable.
 */
public class ApplyBackDetailBean extends BaseResponseBean implements Serializable{

	private String corpName;
	private long createDate;
	private long favDate;
	private int feedBack;
	/**
	 * hasRead and isDelete are ints rather than booleans, so any int value passes through
	 * unchecked.
	 */
	private int hasRead;
	private int id;
	private int isDelete;
	private String jid;
	private String jobName;
	private String name;
	private String title;
	private long updateDate;
	private boolean isVip;
	
	

	public String getCorpName() {
		return corpName;
	}

	public long getCreateDate() {
		return createDate;
	}

	public long getFavDate() {
		return favDate;
	}

	public int getFeedBack() {
		return feedBack;
	}

	public int getHasRead() {
		return hasRead;
	}

	public int getId() {
		return id;
	}

	public int getIsDelete() {
		return isDelete;
	}

	public String getJid() {
		return jid;
	}

	public String getJobName() {
		return jobName;
	}

	public String getName() {
		return name;
	}

	/**
	 * Reads the inherited status, so it shows whatever the base response holds until setStatus
	 * overwrites it.
	 */
	public int getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public long getUpdateDate() {
		return updateDate;
	}

	/**
	 * The getter is isVip and the setter is setIsVip, so the two accessors do not share one
	 * bean-style name.
	 */
	public boolean isVip() {
		return isVip;
	}

	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public void setFavDate(long favDate) {
		this.favDate = favDate;
	}

	public void setFeedBack(int feedBack) {
		this.feedBack = feedBack;
	}

	public void setHasRead(int hasRead) {
		this.hasRead = hasRead;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}

	public void setIsVip(boolean isVip) {
		this.isVip = isVip;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpdateDate(long updateDate) {
		this.updateDate = updateDate;
	}
	
	
	
}
