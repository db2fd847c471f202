package com.cytavo.official.bean;

import com.cytavo.official.http.NewBaseRequestBean;

/**
 * Same keys as the refuse request, but it carries no reason.
 */
public class RejectRequestBean extends NewBaseRequestBean {

	public String jid;
	public int msgId;

}
