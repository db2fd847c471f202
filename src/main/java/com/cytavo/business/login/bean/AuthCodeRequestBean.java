/*
 * Carries phone number, email, code type and the code itself on top of CommonRequestParams.
 */
package com.cytavo.business.login.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class AuthCodeRequestBean extends CommonRequestParams{
	public String phoneNumber;
	public String email;
	public Integer authType;// 验证码类型
	/**
	 * 验证码
	 */
	public String authenticode;
	
}
