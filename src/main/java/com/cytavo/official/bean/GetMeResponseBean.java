/*
 * Counters for follows, friends, unhandled requests and comments, visitors and badge dots,
 * returned by the server and also mapped by ORMLite to table GetMeResponseBean, one row per saved
 * instance.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "GetMeResponseBean")
public class GetMeResponseBean extends BaseResponseBean {

	/**
	 * ORMLite assigns this auto-increment key on insert; the class has no accessor for it.
	 */
	@DatabaseField(generatedId = true)
	private int generatidId;// 自增id

	/**
	 * Every counter starts at -1 rather than 0, so a value never assigned can be told apart from a
	 * real count of zero.
	 */
	@DatabaseField
	public int followJobCnt = -1;// 关注职位
	@DatabaseField
	public int followProjectCnt = -1;// 关注项目
	@DatabaseField
	public int followCorpCnt = -1;// 关注公司
	@DatabaseField
	public int friendsCnt = -1;// 好友数
	@DatabaseField
	public int unHandleFriendsCnt = -1;// 未处理好友申请
	@DatabaseField
	public int unHandleJobInvitationCnt = -1;// 未处理职位邀请
	@DatabaseField
	public int unHandleJobApplyFeedBack = -1;// 未处理职位反馈
	@DatabaseField
	public int jobApplyFeedBackCnt = -1; // 职位反馈红点
	@DatabaseField
	public int unHandleCommentCnt = -1;// 未处理评论数
	@DatabaseField
	public int recentVisitorCnt = -1;// 最新来访数
	@DatabaseField
	public int totalVisitorCnt = -1;// 总来访数
	@DatabaseField
	public int subscribeCnt = -1;// 职位订阅红点
	@DatabaseField
	public int unReadResumeCnt = -1;// 简历邮箱红点
	@DatabaseField
	public int postJobCnt = -1;// 发布的职位数
	@DatabaseField
	public int interviewCnt = -1;// 邀面试红点
}
