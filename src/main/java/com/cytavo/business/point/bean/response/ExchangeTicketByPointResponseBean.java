/*
 * Response to buying a coupon with points, carrying the coupon's number, face value, point cost
 * and validity text, the user's new point total and a result message to show.
 */
package com.cytavo.business.point.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

public class ExchangeTicketByPointResponseBean extends BaseResponseBean {

	public Data data;

	public class Data {
		public int code; // 优惠券编号
		public String name; // 优惠券面额
		public int point; // 优惠券需要的积分
		public String desc; // 优惠券有效期
		public int totalPoint; // 当前总积分
		public String msg; // 兑换结果文案
	}
}
