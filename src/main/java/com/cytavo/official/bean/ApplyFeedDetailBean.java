/*
 * Serializable data holder for one application feed entry. It holds contact numbers, message
 * content, an address, a cancel reason, sender and HR names and avatars, several id strings, an
 * interview date and time as longs, three outcome flags, creation and update dates and a day
 * string. Fields are package-private and reached through plain getters and setters with no checks.
 * getCode, setCode, getStatus and setStatus work on code and status fields this class does not
 * declare, so they come from BaseResponseBean.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.io.Serializable;

public class ApplyFeedDetailBean extends BaseResponseBean implements Serializable{

    /**
     * applyId and id are separate ints, and nothing here links or compares them.
     */
    int applyId;
    /**
     * mobile and tel are both free strings; neither is checked or normalised.
     */
    String mobile;
    String tel;
    String content;
    String contact;
    String contentSeq;
    String time;
    String address;
    String cancelReason;
    String sName;

    String hrName;
    String jid;
    String sUid;
    String rUid;
    String savatar;

    /**
     * interTime and interDate are kept as two separate longs, and no code here combines them into
     * one value.
     */
    long interTime;
    long interDate;
    
    /**
     * 是否接受面试
     */
    boolean isAccept;
    /**
     * 是否已经过期
     */
    boolean expired;
    /**
     * 是否已经拒绝
     */
    boolean isRefused;
    
    /**
     * No serialVersionUID is declared, so the JVM derives one from the class layout, and field
     * changes can break reading older serialized copies.
     */
    long createDate;
    long updateDate;
    /**
     * day is a string on its own; nothing here derives it from the long date fields or keeps it in
     * step with them.
     */
    String day;
    int id;
    String hrAvatar;
    
    
    
	public String getAddress() {
		return address;
	}
	public int getApplyId() {
		return applyId;
	}
	public String getCancelReason() {
		return cancelReason;
	}
	/**
	 * Returns the code field inherited from BaseResponseBean, since none is declared in this
	 * class.
	 */
	public int getCode() {
		return code;
	}
	public String getContact() {
		return contact;
	}
	public String getContent() {
		return content;
	}
	public String getContentSeq() {
		return contentSeq;
	}
	public long getCreateDate() {
		return createDate;
	}
	public String getDay() {
		return day;
	}
	public String getHrAvatar() {
		return hrAvatar;
	}
	public String getHrName() {
		return hrName;
	}
	public int getId() {
		return id;
	}
	public long getInterDate() {
		return interDate;
	}
	public long getInterTime() {
		return interTime;
	}
	public String getJid() {
		return jid;
	}
	public String getMobile() {
		return mobile;
	}
	
	public String getSavatar() {
		return savatar;
	}
	/**
	 * Returns the inherited status field, which this class neither declares nor sets except
	 * through setStatus.
	 */
	public int getStatus() {
		return status;
	}
	public String getTel() {
		return tel;
	}
	public String getTime() {
		return time;
	}
	public long getUpdateDate() {
		return updateDate;
	}
	/**
	 * rUid, sName and sUid keep their lower-case first letter after get and set, so their
	 * accessors are getrUid, getsName and getsUid.
	 */
	public String getrUid() {
		return rUid;
	}
	public String getsName() {
		return sName;
	}
	public String getsUid() {
		return sUid;
	}
	/**
	 * The three flags default to false, so an entry that was never filled in reads as not
	 * accepted, not expired and not refused.
	 */
	public boolean isAccept() {
		return isAccept;
	}
	
	public boolean isExpired() {
		return expired;
	}
	public boolean isRefused() {
		return isRefused;
	}
	/**
	 * The flag setters are setAccept, setExpired and setRefused, without the is prefix that the
	 * isAccept and isRefused fields carry.
	 */
	public void setAccept(boolean isAccept) {
		this.isAccept = isAccept;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setApplyId(int applyId) {
		this.applyId = applyId;
	}
	public void setCancelReason(String cancelReason) {
		this.cancelReason = cancelReason;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setContentSeq(String contentSeq) {
		this.contentSeq = contentSeq;
	}
	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public void setExpired(boolean expired) {
		this.expired = expired;
	}
	public void setHrAvatar(String hrAvatar) {
		this.hrAvatar = hrAvatar;
	}
	public void setHrName(String hrName) {
		this.hrName = hrName;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setInterDate(long interDate) {
		this.interDate = interDate;
	}
	public void setInterTime(long interTime) {
		this.interTime = interTime;
	}
	
	
	public void setJid(String jid) {
		this.jid = jid;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setRefused(boolean isRefused) {
		this.isRefused = isRefused;
	}
	
	public void setSavatar(String savatar) {
		this.savatar = savatar;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setUpdateDate(long updateDate) {
		this.updateDate = updateDate;
	}
	public void setrUid(String rUid) {
		this.rUid = rUid;
	}
	public void setsName(String sName) {
		this.sName = sName;
	}
	public void setsUid(String sUid) {
		this.sUid = sUid;
	}
}
