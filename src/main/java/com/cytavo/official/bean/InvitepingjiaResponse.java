/*
 * Response with a public result string and a String-to-String data map, both null until set.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.util.Map;

public class InvitepingjiaResponse extends BaseResponseBean{
	public String result;
	public Map<String, String> data;
	
	public InvitepingjiaResponse() {}
}
