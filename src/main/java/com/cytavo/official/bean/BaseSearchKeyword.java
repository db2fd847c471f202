package com.cytavo.official.bean;

import com.cytavo.business.CytavoApp;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName="BaseSearchKeyword")
public class  BaseSearchKeyword implements Serializable{
	private static final long serialVersionUID = 1142332188876694205L;
	@DatabaseField(generatedId=true)
	int cache_id;
	@DatabaseField
	protected String keyword;
	/**
	 * The initializer runs on each construction, so uid captures CytavoApp.getCurrentUserId() at
	 * that moment; ORMLite then overwrites it with the stored value when it loads a row.
	 */
	@DatabaseField
	String uid = CytavoApp.getCurrentUserId();
	
	public int getCache_id() {
		return cache_id;
	}
	
	public String getKeyword() {
		return keyword;
	}
	public String getUid() {
		return uid;
	}
	public void setCache_id(int cache_id) {
		this.cache_id = cache_id;
	}
	
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	
	public void setUid(String uid) {
		this.uid = uid;
	}


}
