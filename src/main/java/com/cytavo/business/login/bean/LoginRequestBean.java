/*
 * Login fields sent on top of CommonRequestParams: account, password, verifyAuth and captcha.
 */
package com.cytavo.business.login.bean;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * 
 * 登陆参数类
 * 
 */
public class LoginRequestBean extends CommonRequestParams {
	public String account;
	public String password;
	public int verifyAuth;
	public String loginCaptcha;// 登录验证码

}
