/*
 * Coupon index shared by the three coupon tabs: the unused, used and overdue fragments each fetch
 * this whole response and read only their own count and list. Each count goes straight into the
 * header text, so it is shown even when it differs from the size of its list. CouponUnusedFragment
 * fills validity later from a separate ticket list request.
 */
package com.cytavo.business.point.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

import java.util.List;

public class TicketIndexResponseBean extends BaseResponseBean {
	public Data data;

	public class Data {
		public int usedCount;
		public int unuseCount;
		public int overdueCount;
		public List<CouponDetail> usedDataList;
		public List<CouponDetail> unuseDataList;
		public List<CouponDetail> overdueDataList;
	}

	public class CouponDetail {
		public String name;
		public int code;
		public int num;
		public int money;
		public String endDate;// 过期时间
		public String desc;
		public List<String> validity; // 过期时间列表
	}
}
