package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * Tells the server that the chat with uid was read up to msgId.
 */
public class SyncUnreadCountMessagesRequestBean extends CommonRequestParams {

	public int uid;

	public int msgId;
}
