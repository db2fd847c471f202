package com.cytavo.business.pay;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * Asks the server for the real state of an order after the client pay flow ended.
 */
public class PayStatusRequestBean extends CommonRequestParams {
	public String orderId;
	public Integer goodsId;
}
