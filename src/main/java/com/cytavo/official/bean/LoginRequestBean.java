/*
 * Carries the login fields on top of the common request parameters; verifyAuth is an int, so it
 * reads 0 until set.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class LoginRequestBean extends CommonRequestParams {
	/**
	 * <b>description</b>:登录账号 <b>type</b>:String
	 **/
	public String account;

	/**
	 * <b>description</b>:登录密码 <b>type</b>:String
	 **/
	public String password;

	/**
	 * <b>description</b>:验证码 <b>type</b>:String
	 **/
	public String loginCaptcha;
	/**
	 * <b>description</b>:验证标识 <b>type</b>:int
	 **/
	public int verifyAuth;
}
