/*
 * Request parameters holding an invitation id and a type that starts at 1 rather than 0.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class AcceptInviteBean extends CommonRequestParams{
	public int invitationId;
	public int type = 1;
}
