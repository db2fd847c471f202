/*
 * Plain public-field record holding a corp's name, cid, numeric corpId and employee count.
 */
package com.cytavo.official.bean;

public class CorpBean {

	public String name;
	public String cid;
	public int corpId;
	public int employeeCount;

}
