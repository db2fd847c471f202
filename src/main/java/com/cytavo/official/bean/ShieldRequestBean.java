/*
 * Shield request parameters: two int ids, desUid and hostId, plus a postScript String.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * 屏蔽用户请求
 */
public class ShieldRequestBean extends CommonRequestParams {
	
	public int desUid;
	
	public int hostId;
	
	public String postScript;

}
