/*
 * Request parameters carrying a redemption code to be exchanged for a coupon.
 */
package com.cytavo.business.point.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

public class ExchangeTicketByCodeRequestBean extends CommonRequestParams {
	public String code;
}
