/*
 * Registration reply that adds one account string to BaseResponseBean.
 */
package com.cytavo.business.login.bean;

import com.cytavo.lib.network.BaseResponseBean;

public class RegisterResponseBean extends BaseResponseBean {

	public String account;
	
}
