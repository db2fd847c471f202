/*
 * Request parameters adding type, jid, jobTags and invitationId to the common parameters.
 */
package com.cytavo.business.rewardinvite.activity;

import com.cytavo.lib.network.CommonRequestParams;

public class ShareRequestBean extends CommonRequestParams {
	public int type;
	public String jid;
	public String jobTags;
	public int invitationId;
}
