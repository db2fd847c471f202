package com.cytavo.business.rewardinvite.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

import java.io.Serializable;

/**
 * 	提交邀约条件，进入邀约预览条件
 *
 */

public class InviteSaveConditionRequestBean extends CommonRequestParams implements Serializable {
	/** 岗位ID */
	public int jseq;
	/**岗位编号*/
	public String jid;
	/**角色 0：求职者 1：招聘者*/
	public int role;
	/** 岗位名 */
	public String jname;
	/** 语音文件名 **/
	public String fileName;
	/** 工作经验开始时间 */
	public int experienceStart;
	/** 工作经验结束时间 */
	public int experienceEnd;
	/** 在职者所在城市，用逗号分隔 */
	public String workerCities;
	/** 学历编码，用逗号分隔 */
	public String workerDegrees;
	/** 性别 */
	public int workerSex;
	/** 在职者语音时长 */
	public int workVoiceTime;
	/** 在职者附加信息 */
	public String workerInfo;
	/** 在职者语音url */
	public String workVoiceUrl;
	/** 是否接受意向城市 */
	public int workerContainIntentionCity;
	/** 行业 */
	public String industries;
	/** 职能 */
	public String functions;
	
	/** 求职者所在城市，用逗号分隔 */
	public String studentCities;
	/** 学历编码，用逗号分隔 */
	public String studentDegrees;
	/** 性别 */
	public int studentSex;
	/** 接受意向城市 */
	public int studentContainIntentionCity;
	/** 学校 */
	public String schools;
	/** 毕业年份，用逗号分隔 */
	public String graduateYears;
	/** 学校类型，用逗号分隔 */
	public String schoolTypes;
	/** 专业 */
	public String majors;
	/** 求职者语音时长 */
	public int studentVoiceTime;

	/** 求职者语音url */
	public String studentVoiceUrl;
	/** 求职者附加信息 **/
	public String studentInfo;
}
