/*
 * Fuzzy job-search response: data.joblist holds one InviteJob per matching job. Each entry gives
 * the job's name, ids, type, start and end dates, salary and experience range. It also gives
 * degree and city filters, both as comma-separated codes and as comma-separated names. Gson leaves
 * joblist null if the JSON omits it.
 */
package com.cytavo.business.rewardinvite.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 邀约岗位模糊搜索
 * 
 *
 */

public class InviteJobsResponseBean extends BaseResponseBean {

	public Data data;

	public class Data {
		/** 岗位列表 */
		public List<InviteJob> joblist;
	}
	/**返回的邀约职位信息*/
	public class InviteJob implements Serializable{
		/** 岗位名 */
		public String jname;
		/** 职位 */
		public String jid;
		/** 岗位的seq */
		public int jseq;
		/**岗位类型*/
		public int jtype;
		/**开始时间*/
		public String startDate;
		/**结束时间*/
		public String endDate;
		/**用汉字表示，比如本科、硕士，用逗号分隔*/
		public String degreesNames;
		/**工作经验*/
		public String experience;
		/**用汉字表示，多个用逗号分隔*/
		public String citiesNames;
		/**城市编码，多个用逗号分隔*/
		public String cities;
		/**学历编码，多个编码用逗号分隔*/
		public String degrees;
		public String settling;
		/**薪资*/
		public String salary;
		/** 工作经验开始时间 */
		public int experienceStart;
		/** 工作经验结束时间 */
		public int experienceEnd;

	}

}
