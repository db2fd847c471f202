/*
 * Response holding a long updateTimestamp and an int newestType, each exposed through a plain
 * getter and setter; both start at 0 until set.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;

public class LastPushTimestampResponseBean extends ApiResponse {
	/**
	 * 更新的最新消息时间
	 */
	private long updateTimestamp;
	/**
	 * 最近/最新消息类型
	 */
	private int newestType;
	
	public int getNewestType() {
		return newestType;
	}
	
	public long getUpdateTimestamp() {
		return updateTimestamp;
	}
	
	public void setNewestType(int newestType) {
		this.newestType = newestType;
	}
	
	public void setUpdateTimestamp(long updateTimestamp) {
		this.updateTimestamp = updateTimestamp;
	}

}
