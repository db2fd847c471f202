package com.cytavo.business.pay;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * Asks the server for the client-side pay parameters of an order. payType: 3 WeChat, 4 Alipay.
 */
public class PrepayRequestBean extends CommonRequestParams {
	public int payType;
	public Integer goodsId;
	public String orderId;
}
