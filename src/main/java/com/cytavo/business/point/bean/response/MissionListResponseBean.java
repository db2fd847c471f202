/*
 * Response for the mission list, where data.dataList holds each mission's number, description,
 * point reward and completion status; Mission is a sibling inner class and not a field of Data.
 */
package com.cytavo.business.point.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

import java.util.List;

public class MissionListResponseBean extends BaseResponseBean {

	public Data data;

	public class Data {
		public List<Mission> dataList;
	}

	public class Mission {
		public int code; // 任务编号
		public String desc; // 任务说明
		public int point; // 任务对应的积分数
		public int status; // 任务完成状态
	}
}
