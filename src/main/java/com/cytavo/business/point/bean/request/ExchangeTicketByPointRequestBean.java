/*
 * Request parameters naming the coupon to buy with points.
 */
package com.cytavo.business.point.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

public class ExchangeTicketByPointRequestBean extends CommonRequestParams {
	public String name;
}
