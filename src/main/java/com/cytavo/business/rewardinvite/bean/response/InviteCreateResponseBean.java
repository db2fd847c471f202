/*
 * Response to creating an invite. data.condition prefills the job's name, ids, role, type and
 * experience range. Degrees and cities arrive twice: once as comma-separated codes and once as
 * matching comma-separated names.
 */
package com.cytavo.business.rewardinvite.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

/**
 * 新建邀约
 */

public class InviteCreateResponseBean extends BaseResponseBean {

	public Data data;

	public class Data {
		public Condition condition;
	}

	/** 条件 */
	public class Condition {
		/** 岗位名 */
		public String jname;
		/** 职位 */
		public String jid;
		/** 岗位的seq */
		public int jseq;
		/** 属于在职者或者求职者，用数字表示 */
		public int role;
		/** 工作经验结束时间 */
		public int experienceEnd;
		/** 岗位类型 */
		public int jtype;
		/** 用汉字表示，比如本科、硕士，用逗号分隔 */
		public String degreesNames;
		/** 表示所在城市，用汉字表述，用逗号分隔 */
		public String citiesNames;
		/** 学历编码，多个编码用逗号分隔 */
		public String degrees;
		/** 城市编码，多个用逗号分隔 */
		public String cities;
		/** 工作经验 */
		public String experience;
		/** 工作经验开始时间 */
		public int experienceStart;

	}
}
