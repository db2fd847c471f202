/*
 * Reply to a login captcha request, adding only the int isEmail.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

public class SendLoginCaptchaResponseBean extends BaseResponseBean {
	/**
	 * 返回0，手机验证码登录；返回1，邮箱验证码登录  
	 */
	
	public int isEmail;
}
