/*
 * Holds one position-search result with package-private fields exposed through getters and
 * setters, except isFav, which is public and has no accessors.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

public class SearchPostion2Bean extends BaseResponseBean {


	/**
	 * 是否接收应届毕业生
	 */
	boolean acceptFreshGraduate;
	String cid;
	/**
	 * city is a single String kept apart from jobCities; neither is derived from the other.
	 */
	String city;
	String corpLogo;

	String corpName;
	String degree;

	String experience;
	/**
	 * 是否收藏
	 */
	public boolean isFav;

	/**
	 * The flags isFullTime, isIntern and isVip are read via isFullTime(), isIntern() and isVip(),
	 * but their setters are setFullTime, setIntern and setIsVip, so check the exact setter name
	 * before calling.
	 */
	boolean isFullTime;
	boolean isIntern;
	boolean isVip;
	String jid;
	/**
	 * jobCities is an array that the getter and setter pass through as the same reference, so
	 * changes a caller makes to it show up in this bean.
	 */
	String[] jobCities;
	String name;
	/**
	 * salary is held as text, and no numeric range is parsed from it here.
	 */
	String salary;

	public String getCid() {
		return cid;
	}

	public String getCity() {
		return city;
	}

	public String getCorpLogo() {
		return corpLogo;
	}

	public String getCorpName() {
		return corpName;
	}

	public String getDegree() {
		return degree;
	}

	public String getExperience() {
		return experience;
	}

	public String getJid() {
		return jid;
	}

	public String[] getJobCities() {
		return jobCities;
	}

	public String getName() {
		return name;
	}

	public String getSalary() {
		return salary;
	}

	public boolean isAcceptFreshGraduate() {
		return acceptFreshGraduate;
	}

	public boolean isFullTime() {
		return isFullTime;
	}

	public boolean isIntern() {
		return isIntern;
	}

	public boolean isVip() {
		return isVip;
	}

	public void setAcceptFreshGraduate(boolean acceptFreshGraduate) {
		this.acceptFreshGraduate = acceptFreshGraduate;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCorpLogo(String corpLogo) {
		this.corpLogo = corpLogo;
	}

	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public void setFullTime(boolean isFullTime) {
		this.isFullTime = isFullTime;
	}

	public void setIntern(boolean isIntern) {
		this.isIntern = isIntern;
	}

	public void setIsVip(boolean isVip) {
		this.isVip = isVip;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public void setJobCities(String[] jobCities) {
		this.jobCities = jobCities;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

}
