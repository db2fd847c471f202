/*
 * Paged invite statistics: data holds per-job InviteStatistic rows and the paging fields total,
 * totalPage and nowPage. Each row counts invites, reads, deliveries, shares and invite times for
 * one job, and also carries the job URL and a published flag.
 */
package com.cytavo.business.rewardinvite.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

import java.util.List;

/**
 * 
 * 邀约统计
 *
 */

public class InviteStatisticResponseBean extends BaseResponseBean {

	public Data data;

	public class Data {
		/**岗位列表*/
		public List<InviteStatistic> list;
		/**总数*/
		public int total;
		/**总页数*/
		public int totalPage;
		/**当前页数*/
		public int nowPage;
	}
	public class InviteStatistic{
		/**职位名称*/
		public String jobName;
		/**岗位跳转地址*/
		public String jobUrl;
		/**岗位的seq*/
		public int jseq;
		/**邀约数*/
		public int inviteNumber;
		/**阅读数*/
		public int readNumber;
		/**求职者投递数*/
		public int deliverNumber;
		/**职位分享量*/
		public int forwardingTimes;
		public int inviteMoney;
		/**邀约次数*/
		public int inviteTimes;
		/**是否已发布:true：已发布，false：未发布*/
		public boolean recall;
	}

}
