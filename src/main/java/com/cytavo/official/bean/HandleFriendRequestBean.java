/*
 * Request sending a target uid and a notice id for friend handling.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class HandleFriendRequestBean extends CommonRequestParams {
	public int desUid;
	public int noticeId;
}
