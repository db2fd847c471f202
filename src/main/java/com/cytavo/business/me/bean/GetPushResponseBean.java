/*
 * Response listing the user's push-notification switches as booleans set directly on the bean
 * rather than under a data field.
 */
package com.cytavo.business.me.bean;

import com.cytavo.lib.network.BaseResponseBean;

public class GetPushResponseBean extends BaseResponseBean {

	/**
	 * 候选人申请动态
	 */
	public boolean applySet;

	/**
	 * //是否允许夜间消息推送
	 */
	public boolean nightNotDisturb;
	/**
	 * 邀请投递被投递的职位
	 */
	public boolean inviteSet;
	/**
	 * //程序员新人机会
	 */
	public boolean newChance;

	/**
	 * //职位标签动态
	 */
	public boolean commentSet;
	/**
	 * 招聘者给求职者发的站内消息
	 **/
	public boolean privateSet;
	/**
	 * //是否接受面试邀请推送
	 */
	public boolean interviewInvitation;
}
