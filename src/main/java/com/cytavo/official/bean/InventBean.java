/*
 * Data holder for one record with HR, company, letter and status fields, plus a nested
 * InventPosBean in content. It extends ApiResponse and implements Serializable, and every accessor
 * reads or writes its field directly with no checks.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;

import java.io.Serializable;

public class InventBean extends ApiResponse implements Serializable{
	
	/**
	 * Fields have package-private access, so classes in com.cytavo.official.bean can read and
	 * change them without going through the accessors.
	 */
	int		id;
	String	relativeId;
	String	cid;
	int		type;
	String	title;
	String	hrName;
	String	hrPosition;
	String	hravatar;
	String	companyName;
	/**
	 * A long, the same type InventPosBean uses for its own updateDate.
	 */
	long	updateDate;
	String	letter;
	String	status;
	/**
	 * Holds a full InventPosBean and is null until setContent is called, so callers of getContent
	 * must handle null.
	 */
	InventPosBean	content;
	/**
	 * Defaults to false until set.
	 */
	boolean expired;

	public String getCid() {
		return cid;
	}
	public String getCompanyName() {
		return companyName;
	}
	public InventPosBean getContent() {
		return content;
	}
	public String getHrName() {
		return hrName;
	}
	public String getHrPosition() {
		return hrPosition;
	}
	public String getHravatar() {
		return hravatar;
	}
	public int getId() {
		return id;
	}
	public String getLetter() {
		return letter;
	}
	public String getRelativeId() {
		return relativeId;
	}
	public String getStatus() {
		return status;
	}
	public String getTitle() {
		return title;
	}
	public int getType() {
		return type;
	}
	public long getUpdateDate() {
		return updateDate;
	}
	public boolean isExpired() {
		return expired;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public void setContent(InventPosBean content) {
		this.content = content;
	}
	public void setExpired(boolean expired) {
		this.expired = expired;
	}
	public void setHrName(String hrName) {
		this.hrName = hrName;
	}
	public void setHrPosition(String hrPosition) {
		this.hrPosition = hrPosition;
	}
	public void setHravatar(String hravatar) {
		this.hravatar = hravatar;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setLetter(String letter) {
		this.letter = letter;
	}
	public void setRelativeId(String relativeId) {
		this.relativeId = relativeId;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUpdateDate(long updateDate) {
		this.updateDate = updateDate;
	}

}
