/*
 * Holds one career-search result as a mutable bean on top of BaseResponseBean. Its fields are
 * package-private, so code outside the package reads and writes them only through the getters and
 * setters, which store and return each value unchanged.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

public class SearchCareer2Bean extends BaseResponseBean {

	/**
	 * The long beginTime and endTime are kept apart from the String time, and no setter derives
	 * one from another, so each must be set on its own.
	 */
	long beginTime;
	String city;
	int concernNum;
	String corpLogo;
	long endTime;
	int scheduleId;
	String schoolName;
	String time;
	/**
	 * The field keeps the spelling titie, matched by getTitie and setTitie.
	 */
	String titie;

	public SearchCareer2Bean() {
		super();
	}

	public long getBeginTime() {
		return beginTime;
	}

	public String getCity() {
		return city;
	}

	public int getConcernNum() {
		return concernNum;
	}

	public String getCorpLogo() {
		return corpLogo;
	}

	public long getEndTime() {
		return endTime;
	}

	public int getScheduleId() {
		return scheduleId;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public String getTime() {
		return time;
	}

	public String getTitie() {
		return titie;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setConcernNum(int concernNum) {
		this.concernNum = concernNum;
	}

	public void setCorpLogo(String corpLogo) {
		this.corpLogo = corpLogo;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setScheduleId(int scheduleId) {
		this.scheduleId = scheduleId;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTitie(String titie) {
		this.titie = titie;
	}

}
