package com.cytavo.business.pay;

import com.cytavo.lib.network.BaseResponseBean;

/**
 * Reply to PrepayRequestBean: the order id the server pays under and, in content, what the WeChat
 * PayReq needs (Alipay reads its order string from prepayId); msg when it refuses.
 */
public class PrepayResponseBean extends BaseResponseBean {
	public Data data;

	public static class Data {
		public String orderId;
		public String msg;
		public Content content;
	}

	public static class Content {
		public String appId;
		public String partnerId;
		public String prepayId;
		public String nonceStr;
		public String timeStamp;
		public String packageValue;
		public String sign;
	}
}
