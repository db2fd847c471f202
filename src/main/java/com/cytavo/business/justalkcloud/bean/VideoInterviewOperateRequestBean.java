/*
 * Request carrying sender and receiver uids, an operation type and a call id.
 */
package com.cytavo.business.justalkcloud.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class VideoInterviewOperateRequestBean extends CommonRequestParams {
	public int senderUid;
	public int receiverUid;
	public int type;
	// 通话id
	public int callId;
}
