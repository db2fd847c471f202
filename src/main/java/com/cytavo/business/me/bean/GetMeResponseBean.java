/*
 * Response holding the current user's profile, counters, sign-up and contract state and a nested
 * set of permission flags, all reachable only through the data field.
 */
package com.cytavo.business.me.bean;

import com.cytavo.lib.network.BaseResponseBean;

public class GetMeResponseBean extends BaseResponseBean {

	// 有可能为空
	public InnerGetMeResponseBean data;

	/**
	 * Non-static inner class, so each instance is tied to an enclosing GetMeResponseBean instance;
	 * Auth nests the same way inside it.
	 */
	public class InnerGetMeResponseBean {
		public String userName;
		public String corpName;
		public String position;
		public String userAvatar;

		public boolean hasSignUp;
		public int signUpDays;

		public int pointCount;
		public String pointUnit;
		public int privilegeTicketCount;
		public int restPrivilegeCount;
		
		public int favoriteTalentCount;		//得到关注人才数
		public int favoriteResumeCount;		//收藏的简历数

		public int interviewInviteCount; // 面试邀请总数
		public int interviewInviteReplyCount; // 面试邀请回复数
		public int interviewSchedule; // 面试日程总数
		public int downloadedResumeCount; // 下载简历数
		public int readResumeCount; // 查看简历

		public boolean hasRestPrivilege;// 是否拥有候选人精选权限

		public boolean isBusinessUser;// 新用户:false，雇主用户:true

		/**
		 * Only the values 0 and 1 are described; msg carries the text for the 0 case.
		 */
		public int code; // 请求结果 0：下线 1：正常(在线)
		public String msg; // 在下线后的文本提示

		public boolean contractActive; // 是否有面板签约项目 false:没有服务合同（报名）
													// true:有服务合同（签约、续约）

		public String endTime;// 合同结束时间，用于合同的续期

		public Auth auth;

		public class Auth {
			
			public boolean isTalentAdmin;
			
			public boolean talent;// 候选人精选
			public boolean candidate;// 候选人管理-招聘流程
			public boolean projectManage;// 招聘项目管理
			public boolean scheduleManage;// 面试日程管理
			public boolean hasCorpHomepageAuth;// 微官网标签权限
			
			public boolean createJob;
		}

	}
}
