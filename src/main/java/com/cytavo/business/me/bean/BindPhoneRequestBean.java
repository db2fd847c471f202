/*
 * Request parameters carrying the phone number and verification code to bind.
 */
package com.cytavo.business.me.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class BindPhoneRequestBean extends CommonRequestParams {

	/**
	 * 手机号
	 */
	public String phoneNumber;
	/**
	 * 验证码
	 */
	public String authenticode;
}
