package com.cytavo.business.rewardinvite.bean.response;

/**
 * 一句话兑换跳转到视频录制继续接口
 *
 */

public class SanToVideo {
	/** 发起方uid */
	public int senderUid;
	/** 接收方uid */
	public int receiverUid;
	/** 面试环节id */
	public int interviewId;
	/** 接收者名字 */
	public String receiverName;
	/** 返回码 */
	public int code;
}
