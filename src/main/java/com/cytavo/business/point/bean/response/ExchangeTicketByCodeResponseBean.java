/*
 * Response to a code redemption; CouponUnusedFragment shows data.msg as the dialog warning when
 * code is 1.
 */
package com.cytavo.business.point.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

public class ExchangeTicketByCodeResponseBean extends BaseResponseBean {

	public Data data;

	public class Data {
		public String msg; // 兑换结果文案
	}
}
