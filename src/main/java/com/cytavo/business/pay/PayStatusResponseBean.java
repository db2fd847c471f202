package com.cytavo.business.pay;

import com.cytavo.lib.network.BaseResponseBean;

/**
 * Reply to PayStatusRequestBean. orderStatus: 2 paid, 3 paid but not yet credited, anything else
 * not paid; sn is the payment's serial number.
 */
public class PayStatusResponseBean extends BaseResponseBean {
	public Data data;

	public static class Data {
		public int orderStatus;
		public String sn;
		public String msg;
	}
}
