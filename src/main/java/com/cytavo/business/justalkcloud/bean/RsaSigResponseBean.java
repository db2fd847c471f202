/*
 * Response whose data block carries a signature string, its expiry and a message.
 */
package com.cytavo.business.justalkcloud.bean;

import com.cytavo.lib.network.BaseResponseBean;

public class RsaSigResponseBean extends BaseResponseBean {
	public Data data;

	public class Data {
		public String sig;
		public int expires;
		public String msg;
	}
}
