/*
 * Reply carrying a user's display fields, with identity and isInBlack held as ints, so callers
 * compare them to numbers.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

public class ShieldResponseBean extends BaseResponseBean{
	
	public String avatarUrl;
	
	/**
	 * 身份
	 */
	public int identity;
	
	/**
	 * 是否在黑名单中
	 */
	public int isInBlack;
	
	/**
	 * 专业/职位
	 */
	public String majorOrPosition;
	public String name;
	
	/**
	 * 学校/公司
	 */
	public String schoolOrCorp;

}
