/*
 * Response to a mission completion check, giving the mission's points and the user's total after
 * completing it.
 */
package com.cytavo.business.point.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

public class CheckMissionDoneResponseBean extends BaseResponseBean {
	public Data data;

	public class Data {
		public int point;//任务对应的积分数
		public int totalPoint;//任务完成后的积分总数
	}
}
