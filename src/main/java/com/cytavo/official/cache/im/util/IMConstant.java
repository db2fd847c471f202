/*
 * Shared int and string constants for the instant-messaging layer: a broadcast action, intent
 * extra keys, send-status codes, read and show-time flags, message and content type codes, block
 * states and user relationships. Every member is public static final, so each value is inlined
 * into callers at compile time and nothing here holds state.
 */
package com.cytavo.official.cache.im.util;

public class IMConstant {

	/**
	 * 发送消息广播ACTION
	 */
	public static final String ACTION_SERVICE_SEND = "COM.PHOTO_ME.MOBILE.ANDROID.IM.SEND";

	/**
	 * Send status codes run 0 to 3; COMPLETE is 0, so an int field never given a status reads as
	 * sent complete.
	 */
	public static final int MSG_STATUS_SEND_COMPLETE = 0;
	public static final int MSG_STATUS_SEND_FAIL = 1;
	public static final int MSG_STATUS_START_SEND = 2;
	public static final int MSG_STATUS_LOADING = 3;

	/**
	 * Intent extra keys; lookups match by string equality, so both the put and the get side must
	 * use these exact values.
	 */
	public static final String INTENT_DATA_KEY_REQUEST = "request";

	public static final String INTENT_DATA_KEY_MSG = "message";

	/**
	 * As with the show-time flags below, NO is 0, the default of an unset int field.
	 */
	public static final int MESSAGE_READ_TYPE_NO = 0;
	public static final int MESSAGE_READ_TYPE_YES = 1;

	public static final int MESSAGE_SHOW_TIME_NO = 0;
	public static final int MESSAGE_SHOW_TIME_YES = 1;

	/**
	 * Message type codes start at 1, so 0 matches none of them.
	 */
	public static final int MESSAGE_TYPE_IM = 1;
	public static final int MESSAGE_TYPE_SYS_DEFAULT = 2;

	public static final int MESSAGE_TYPE_SYS_TIPS = 3;

	/**
	 * Content status values skip 1: only 0, 2 and 3 are defined.
	 */
	public static final int CONTENT_TYPE_STATUS_DEFAULT = 0;
	public static final int CONTENT_TYPE_STATUS_ACCEPT = 2;
	public static final int CONTENT_TYPE_STATUS_REFUSE = 3;

	/**
	 * Content type codes are all distinct across 11-17, 21-23, 31-43, 101-102 and 1401-1403, but
	 * the declarations below are not in numeric order, e.g. 22 comes before 21.
	 */
	public static final int CONTENT_TYPE_TEXT = 11;
	public static final int CONTENT_TYPE_AUDIO = 12;
	public static final int CONTENT_TYPE_IMAGE = 13;
	public static final int CONTENT_TYPE_LINK = 14;
	public static final int CONTENT_TYPE_PHONE_EXCHANGE = 15;
	/**
	 * 交换手机
	 */
	public static final int CONTENT_TYPE_PHONE = 16;
	/**
	 * 请求加好友
	 */
	public static final int CONTENT_TYPE_FRIEND_ADD = 17;
	/**
	 * 对方同意了之前的申请
	 */
	public static final int CONTENT_TYPE_CENTER_LINK = 22;
	/**
	 * 提示文字
	 */
	public static final int CONTENT_TYPE_TIPS_TEXT = 21;
	/**
	 * 屏蔽
	 */
	public static final int CONTENT_TYPE_TIPS_SHIELD = 23;

	/**
	 * 奇遇谈加粉丝
	 */
	public static final int CONTENT_TYPE_CHANCE_TALK = 32;

	/**
	 * 广告消息
	 */
	public static final int CONTENT_TYPE_GUANGGAO = 33;
	
	/**
	 * 消息更新跳转类型
	 */
	public static final int CONTENT_TYPE_USER_UPDATE = 31;
	/**
	 * 订制名片申请用户类型
	 */
	public static final int CONTENT_TYPE_USERTYPE = 34;
	
	/**
	 * 不发信评价
	 */
	public static final int CONTENT_TYPE_APPRAISE = 35;
	
	/**
	 * 优势评价
	 */
	public static final int CONTENT_TYPE_ADVANTAGE_APPRAISE = 36;
	
	/**
	 * 申请回信(企业主动发送)
	 */
	public static final int CONTENT_TYPE_APPLY_BACK1 = 37;
	
	/**
	 * GIF表情
	 */
	public static final int CONTENT_TYPE_GIF = 38;
	
	/**
	 * 大山名片的关注
	 */
	public static final int CONTENT_TYPE_DASHAN_INTEREST = 39;
	
	/**
	 * 申请回信(老学生卡)
	 */
	public static final int CONTENT_TYPE_APPLY_BACK2 = 40;
	
	/**
	 * 申请回信推荐
	 */
	public static final int CONTENT_TYPE_APPLY_BACK3 = 41;
	
	/**
	 * 面试邀请
	 */
	public static final int CONTENT_TYPE_INTERVIEW_INVITE = 42;
	
	/**
	 * 系统文本
	 */
	public static final int CONTENT_TYPE_SYSTEM_TEXT = 43;
	
	
	/**
	 * 开场白
	 */
	public static final int CONTENT_TYPE_OPENERS = 101;
	
	/**
	 * 新开场白
	 */
	public static final int CONTENT_TYPE_OPENERS_NEW = 102;
	
	/**
	 * 名片分享
	 */
	public static final int CONTENT_TYPE_LINK_CARD=1401;
	
	/**
	 * 简历分享
	 */
	public static final int CONTENT_TYPE_LINK_RESUME=1402;
	
	/**
	 * 职位分享
	 */
	public static final int CONTENT_TYPE_LINK_JOB=1403;
	
	/**
	 * 拉黑状态
	 */
	/**
	 * 正常
	 */
	public static final int BLOCK_NORMAL = 0;
	/**
	 * 单向拉黑
	 */
	public static final int BLOCK_BLACKED = 1; //我加入了别人的黑名单
	/**
	 * BLOCK_BLACK_TWOWAY, 3, numerically equals BLOCK_BLACKED | BLOCK_BLACK (1 | 2).
	 */
	public static final int BLOCK_BLACK = 2; //别人加入了我的黑名单
	public static final int BLOCK_BLACK_TWOWAY = 3;//双向拉黑
	
	//用户之间的关系
	public static final int RELATIONSHIP_SELF = 1;     //自己
	/**
	 * Relationship codes are declared out of numeric order; UNFRIEND is 0, the default of an unset
	 * int.
	 */
	public static final int RELATIONSHIP_UNFRIEND = 0; //未添加
	public static final int RELATIONSHIP_FRIEND = 2;   //好友关系

}
