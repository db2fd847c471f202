/*
 * Carries phone number, email and authenticode strings as public fields of a request bean.
 */
package com.cytavo.business.login.bean;

import com.cytavo.official.http.NewBaseRequestBean;

/**
 * 验证码
 */
public class AuthentiCodeRequestBean extends NewBaseRequestBean {

	public String phoneNumber;
	public String email;
	public String authenticode;
}
