/*
 * Sends the phone number, the email and the code to verify, on top of CommonRequestParams.
 */
package com.cytavo.business.login.bean;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * 验证验证码接口请求封装类
 */
public class VerifyAuthCodeRequestBean extends CommonRequestParams{
	public String phoneNumber;
	public String email;
	public String authenticode;//验证码
}
