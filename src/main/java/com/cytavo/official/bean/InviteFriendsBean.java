/*
 * Request parameters that add public int expType and expId to CommonRequestParams; both start at
 * 0.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class InviteFriendsBean extends CommonRequestParams {
	public int expType ;
	public int expId ;
	
	public InviteFriendsBean() {}
}
