/*
 * Request parameters naming a job by string jid, with an isInvitation flag that defaults to false.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class ApplyPositionRequestBean extends CommonRequestParams{
	public String jid;
	public boolean isInvitation;
}
