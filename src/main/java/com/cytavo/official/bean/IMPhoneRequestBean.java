/*
 * Request with a target id and the logged-in user's fromUid.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * 查看联系方式的请求参数
 *
 */
public class IMPhoneRequestBean extends CommonRequestParams{
	public int id;
	public int fromUid;// 当前登录用户的id
	
}
