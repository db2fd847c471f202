/*
 * Response for the points home screen: whether the user is a business user, the user name, the
 * recruitment point balance, and the privileges on offer as CouponDetail entries with price,
 * optional pre-discount price and validity.
 */
package com.cytavo.business.point.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

import java.util.List;

public class PointIndexResponseBean extends BaseResponseBean {

	public Data data;

	public class Data {
		public boolean isBusinessUser;
		public String userName; // 用户名
		public int recruitPointCount; // 招聘积分余额
		public List<CouponDetail> dataList; // 特权列表
	}

	public class CouponDetail {
		public String name; // 特权名称
		public int money; // 优惠券面额
		public int point; // 需要的积分
		public String desc; //优惠券有效期
		public int code; // 优惠券编号
		public int validDuration; // 优惠券有效期多少个月
		public int pointBefore; // 原价 （如果有折扣）
	}
}
