/*
 * Index summary returned by the API: a list of MessageIndexBean entries and counts of messages,
 * jobs, campus, strategy and interaction items. It is an ORMLite entity for table IndexInfoBean,
 * but only cache_id carries @DatabaseField, so that key is the one column ORMLite writes.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;

@DatabaseTable(tableName = "IndexInfoBean")
public class IndexInfoBean extends ApiResponse implements Serializable {

	@DatabaseField(generatedId = true)
	int cache_id;//自增ID,无实际意义
	
	private ArrayList<MessageIndexBean> baseInfos;
	
	private int messageCnt;
	
	private int jobCnt;
	
	private int campusCnt;
	
	private int strategyCnt;
	
	private int interactionCnt;

	public ArrayList<MessageIndexBean> getBaseInfos() {
		return baseInfos;
	}

	public int getCache_id() {
		return cache_id;
	}

	public int getCampusCnt() {
		return campusCnt;
	}

	public int getInteractionCnt() {
		return interactionCnt;
	}

	public int getJobCnt() {
		return jobCnt;
	}

	public int getMessageCnt() {
		return messageCnt;
	}

	public int getStrategyCnt() {
		return strategyCnt;
	}

	public void setBaseInfos(ArrayList<MessageIndexBean> baseInfos) {
		this.baseInfos = baseInfos;
	}

	public void setCache_id(int cache_id) {
		this.cache_id = cache_id;
	}

	public void setCampusCnt(int campusCnt) {
		this.campusCnt = campusCnt;
	}

	public void setInteractionCnt(int interactionCnt) {
		this.interactionCnt = interactionCnt;
	}

	public void setJobCnt(int jobCnt) {
		this.jobCnt = jobCnt;
	}

	public void setMessageCnt(int messageCnt) {
		this.messageCnt = messageCnt;
	}

	public void setStrategyCnt(int strategyCnt) {
		this.strategyCnt = strategyCnt;
	}

	/**
	 * Returns the cache id as text, e.g. cache_id 7 gives "7", or "0" before ORMLite assigns one.
	 */
	@Override
	public String toString() {
		return cache_id+"";
	}
	
	
}
