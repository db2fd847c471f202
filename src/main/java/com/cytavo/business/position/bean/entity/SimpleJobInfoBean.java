/*
 * Holds a flat set of public job listing fields: display strings, the integer id and kind, and a
 * completeness flag.
 */
package com.cytavo.business.position.bean.entity;

/**
 * 简单的职位信息bean
 * 
 */
public class SimpleJobInfoBean {

	public int id;

	public String jid;

	public String name;

	public String city;

	public int kind;

	public String kindName;
	
	public String corpLogo;
	
	public String corpName;
	
	public String salary;
	
	public String experience;
	
	public String degreeName;
	
	public String partTimeSalarySettlingName;
	
	/**
	 * 职位信息是否完整
	 */
	public boolean complete;
}
