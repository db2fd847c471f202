/*
 * Request parameters naming the coupon whose validity entries are wanted.
 */
package com.cytavo.business.point.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

public class TicketListRequestBean extends CommonRequestParams {
	public String name;
}
