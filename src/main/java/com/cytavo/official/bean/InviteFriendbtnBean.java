/*
 * Request parameters that add public toUids, platform, expId and expType fields to those from
 * CommonRequestParams; callers assign them directly.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class InviteFriendbtnBean extends CommonRequestParams {
	public String toUids ;
	public String platform;
	public int expId ;
	public int expType ;
	
	public InviteFriendbtnBean() {}
}
