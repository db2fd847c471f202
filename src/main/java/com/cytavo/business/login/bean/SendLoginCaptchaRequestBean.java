package com.cytavo.business.login.bean;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * 发送登录验证码: to the email address or to the phone number, whichever is set.
 */
public class SendLoginCaptchaRequestBean extends CommonRequestParams {

	private String email;

	private String phoneNumber;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
}
