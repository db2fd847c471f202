/*
 * Request naming a sender and a receiver by uid, on top of the common parameters.
 */
package com.cytavo.business.justalkcloud.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class VideoInterviewAuthorityRequestBean extends CommonRequestParams {
	public int senderUid;
	public int receiverUid;
}
