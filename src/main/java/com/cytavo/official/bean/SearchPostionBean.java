/*
 * Plain position-search row with no superclass: ten String fields, each with a getter and setter
 * that store and return the value unchanged.
 */
package com.cytavo.official.bean;

public class SearchPostionBean {

	String cid;
	String city;
	/**
	 * city and cityName are stored separately; setting one never updates the other.
	 */
	String cityName;
	String corpName;
	String jid;
	String name;
	/**
	 * All four salary fields are Strings set independently, and none is built from the others, so
	 * a caller that wants salaryStr to match salary and salaryEnd must set it as well.
	 */
	String salary;
	String salaryEnd;
	String salaryEndName;
	String salaryStr;

	public String getCid() {
		return cid;
	}

	public String getCity() {
		return city;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCorpName() {
		return corpName;
	}

	public String getJid() {
		return jid;
	}

	public String getName() {
		return name;
	}

	public String getSalary() {
		return salary;
	}

	public String getSalaryEnd() {
		return salaryEnd;
	}

	public String getSalaryEndName() {
		return salaryEndName;
	}

	public String getSalaryStr() {
		return salaryStr;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public void setSalaryEnd(String salaryEnd) {
		this.salaryEnd = salaryEnd;
	}

	public void setSalaryEndName(String salaryEndName) {
		this.salaryEndName = salaryEndName;
	}

	public void setSalaryStr(String salaryStr) {
		this.salaryStr = salaryStr;
	}

}
