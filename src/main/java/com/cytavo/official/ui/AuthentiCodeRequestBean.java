/*
 * Request bean that adds email, phone number and authenticode fields to NewBaseRequestBean.
 */
package com.cytavo.official.ui;

import com.cytavo.official.http.NewBaseRequestBean;

public class AuthentiCodeRequestBean extends NewBaseRequestBean {
	public String email;

	public String phoneNumber;

	public String authenticode;
}
