/*
 * One entry of a record list: the nested RecordBean posting in jobBase plus per-entry state such
 * as read and apply status. It has no table annotation, so only the nested RecordBean can be
 * cached by ORMLite.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;

import java.io.Serializable;

public class RecordListBean extends ApiResponse implements Serializable {
	private int isRead;
	String id;
	long updateDate;
	private RecordBean jobBase;
	private boolean isVip;
	private int applyStatus;
	/**
	 * Public with no accessors, so it is read and written directly as a field.
	 */
	public int sendNoticeStatus;

	public int getApplyStatus() {
		return applyStatus;
	}

	public String getId() {
		return id;
	}

	public int getIsRead() {
		return isRead;
	}

	public RecordBean getJobBase() {
		return jobBase;
	}

	public long getUpdateDate() {
		return updateDate;
	}

	public boolean isVip() {
		return isVip;
	}

	public void setApplyStatus(int applyStatus) {
		this.applyStatus = applyStatus;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public void setIsVip(boolean isVip) {
		this.isVip = isVip;
	}

	public void setJobBase(RecordBean jobBase) {
		this.jobBase = jobBase;
	}

	public void setUpdateDate(long updateDate) {
		this.updateDate = updateDate;
	}

}
