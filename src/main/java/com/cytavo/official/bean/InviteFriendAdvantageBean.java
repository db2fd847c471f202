/*
 * Request parameters that add one public String, invitedUids, to those inherited from
 * CommonRequestParams.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class InviteFriendAdvantageBean extends CommonRequestParams {
	public String invitedUids;
	
	public InviteFriendAdvantageBean() {}
}
