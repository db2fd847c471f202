/*
 * Request parameters carrying a jid and a message id, plus inherited common parameters.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class RejectRequestBean extends CommonRequestParams {

	public String jid;
	public int msgId;

}
