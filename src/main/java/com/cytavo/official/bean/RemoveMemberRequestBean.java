package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * Removes the accost member uid; msgId names the chat message it was done from.
 */
public class RemoveMemberRequestBean extends CommonRequestParams {

	private int uid;

	public int msgId;

	public void setUid(int uid) {
		this.uid = uid;
	}
}
