package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * Marks the invitations (ids joined by commas) of one type as read.
 */
public class UpdateNotificationsHasReadRequestBean extends CommonRequestParams {

	public String invitationIds;

	public int type;
}
