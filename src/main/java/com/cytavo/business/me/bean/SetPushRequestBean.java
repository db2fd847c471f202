package com.cytavo.business.me.bean;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * All switches are ints, not booleans as in GetPushResponseBean; each defaults to 0 when left
 * unset.
 */
public class SetPushRequestBean extends CommonRequestParams {
	/**
	 * flag=1 or 0(1代表开,0代表与)
	 */
	public int flag;

	/**
	 * //候选人申请动态
	 */
	public int apply;
	/**
	 * //程序员新人机会
	 */
	public int newChance;
	/**
	 * //职位标签动态
	 */
	public int tag;
	/**
	 * //邀请投递被投递的职位
	 */
	public int invite;
	/**
	 * 招聘者给求职者发的站内消息
	 */
	public int privateMessage;
	/**
	 * 是否允许夜间消息推送
	 */
	public int nightNotDisturb;
	/**
	 * 投递职位的评论
	 */
	public int comment;

	/**
	 * //是否接受面试邀请推送
	 */
	public int interviewInvitation;

	public int system;

	/** 这次改动的开关（PushAlertActivity 的 chatRequestCode / nightRequestCode） */
	public int currentflag;

}
