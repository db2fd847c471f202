/*
 * Public-field holder for one person's entry. The display strings start as empty strings, so they
 * are non-null until overwritten, while majorName starts null and ints and booleans start at 0 and
 * false.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

public class ListClassmatesCircleResponseBean extends BaseResponseBean {
	public String avatarUrl = "";
	public String name = "";
	public String school = "";
	public String corp = "";
	public String position = "";
	public boolean isInMyBlack;
	public boolean  isInOtherBlack;
	public boolean isTalk;
	public int relationStatus;
	public int uid;
	public int major;
	public String majorName;
	public int identity;
	
	public ListClassmatesCircleResponseBean() {}
}
