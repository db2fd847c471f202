package com.cytavo.official.bean;

import com.cytavo.official.cache.im.http.request.IMBaseSendRequest;

/**
 * Sends a friend request (message type 17) with its text.
 */
public class IMFriendSendRequest extends IMBaseSendRequest {

	private static final long serialVersionUID = 1L;

	public String reqInfo;
}
