/*
 * Response listing the point recharge tiers, each with a point amount, ready-made point and price
 * labels, and extra text that may be empty.
 */
package com.cytavo.business.point.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

import java.util.List;

public class PointRechargeLevelsResponseBean extends BaseResponseBean {
	public Data data;

	public class Data {
		public List<Level> levels;
	}

	public class Level {
		public int point;// 该档积分的数量
		public String pointStr;// 显示积分文字
		public String priceStr;// 显示价钱文字
		public String extraStr;// 档位的特殊文字，可为空
	}

}
