/*
 * Carries only desUid, as an int, set directly before sending.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class DeleteFriendRequestBean extends CommonRequestParams{
	public int desUid;
}
