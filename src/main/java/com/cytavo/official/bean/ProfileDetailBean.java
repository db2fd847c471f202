/*
 * Holds a user's profile page and caches part of it in the ORMLite table ProfileDetailBean. Only
 * fields with @DatabaseField are columns, so the lists (appraisals, jobs, experiences, scores,
 * tags), the visitor total, the relation status and the boolean flags come back null, 0 or false
 * when an instance is loaded from the table.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

@DatabaseTable(tableName = "ProfileDetailBean")
public class ProfileDetailBean extends ApiResponse implements Serializable {

	/**
	 * id is the primary key and is not generated, so it must be set before saving, and a second
	 * row with the same id cannot be inserted beside the first.
	 */
	@DatabaseField(id = true)
	public int id;

	/**
	 * 用户真实姓名
	 */
	@DatabaseField
	public String name;

	/**
	 * 用户间沟通关系是否可见或不可见
	 */
	public int relationStatus;

	/**
	 * 用户是否是已经对当前用户沟通过
	 */
	public boolean isTalk;

	/**
	 * 是否是hr用户false：普通用户；true:hr用户
	 */
	public boolean isHr;

	/**
	 * 是否需要填写附言 在点一次已沟通用户是否需要填写附言默认为false
	 * false:不需要用户填写附言，点击就加好友;true:需要用户填写附言才可加好友
	 */
	public boolean isNeedPostScript;

	/**
	 * 签名
	 */
	@DatabaseField
	public String aboutMe;

	/**
	 * 标识
	 */
	@DatabaseField
	public int identity;

	/**
	 * 用户头像地址
	 */
	@DatabaseField
	public String avatarUrl;
	/**
	 * 企业名称和学校名称
	 */
	@DatabaseField
	public String schoolOrCorp;

	/**
	 * 专业介绍和标题介绍
	 */
	@DatabaseField
	public String majorOrPosition;

	/**
	 * 性别 1: 男 2: 女
	 */
	@DatabaseField
	public int gender;

	/**
	 * 经验
	 */
	@DatabaseField
	public int workYears;

	/**
	 * 城市
	 */
	@DatabaseField
	public int city;

	/*
	 * 城市
	 * */
	@DatabaseField
	public String cityName;

	/**
	 * 行业
	 */
	@DatabaseField
	public int industry;
	@DatabaseField
	public String positionIndustryName;
	public String shareUrl;

	/**
	 * Hr的评价相关信息
	 */
	public List<SimpleAppraiseBean> appraise;

	/**
	 * Hr的评价总次数
	 */
	public int appraiseCount;

	public List<ProfileJobsBean> jobList;
	/**
	 * 教育经历
	 */
	public List<WorkAndEdu> eduExperience;
	/**
	 * 工作经历
	 */
	public List<WorkAndEdu> workExperience;

	/**
	 * 评价分数百分比
	 */
	public List<Integer> scorePercents;

	/**
	 * 评价分数
	 */
	public List<Integer> evaluateScores;

	/**
	 * 评价总人数
	 */
	public int peopleCount;

	/**
	 * 最近7天访问人数
	 */
	@DatabaseField
	public int recentVisitCount;

	/**
	 * 总的访问人数
	 */
	public int totalVisitorCount;

	/**
	 * 了解此人
	 */
	public String degree;

	/**
	 * 用户被拉黑了
	 */
	public int isInBlack;

	/**
	 * 技能标签
	 */
	public List<SkillTagBean> tags;
	/**
	 * An int column stored next to positionIndustryName; nothing in this class keeps the two
	 * consistent.
	 */
	@DatabaseField
	public int positionIndustry;
	public int newAppraises;
	public boolean isShowProfile;
	public boolean isSeeResume;
	public boolean hasComment;

}
