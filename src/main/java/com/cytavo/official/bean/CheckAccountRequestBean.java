/*
 * Carries an email and a phone value, set directly, for an account check request.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class CheckAccountRequestBean extends CommonRequestParams {
	
	public String email;
	public String phone;
}
