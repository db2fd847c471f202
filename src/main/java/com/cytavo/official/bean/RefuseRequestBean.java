package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class RefuseRequestBean extends CommonRequestParams {

	/**
	 * jid is a String and msgId an int; unset, they are null and 0.
	 */
	public String jid;


	public  int msgId;
	/**
	 * 拒绝原因 1：不想回答 2：聊过了不合适 3：还是不合适 4：现在不是很想找工作
	 */
	public int reason;

}
