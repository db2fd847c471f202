/*
 * Response listing the InviteData entries recorded for one job, together with that job's name.
 */
package com.cytavo.business.rewardinvite.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

import java.util.List;

/**
 * 
 * 邀约详情
 *
 */

public class InviteDetailResponseBean extends BaseResponseBean {

	public Data data;

	public class Data {
		/** 邀约列表详情 */
		public List<InviteData> inviteData;
		/** 岗位名 */
		public String jname;
	}

}
