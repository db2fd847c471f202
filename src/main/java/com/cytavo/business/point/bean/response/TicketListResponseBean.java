/*
 * Response to the ticket list request; CouponUnusedFragment copies each entry's endDate, in order,
 * into one coupon's validity list.
 */
package com.cytavo.business.point.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

import java.util.List;

public class TicketListResponseBean extends BaseResponseBean {
	public Data data;

	public class Data {
		public List<DataList> dataList;
	}

	public class DataList {
		public String desc;
		public String endDate;
	}
}
