/*
 * ORMLite entity caching the current user's profile, counters and permission flags in the MeData
 * SQLite table; each annotated field becomes a column named after it.
 */
package com.cytavo.business.me.bean.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Sqlite 缓存Me，供对齐标签等地方使用
 */
@DatabaseTable(tableName = "MeData")
public class MeData {

	/**
	 * ORMLite assigns this key on insert, so it stays 0 on a new object and has no setter.
	 */
	@DatabaseField(generatedId = true)
	private int generatedId;

	/**
	 * Renaming any annotated field renames its column by default, so existing cached rows would no
	 * longer match the table.
	 */
	@DatabaseField
	public int userId;
	@DatabaseField
	public String userName;
	@DatabaseField
	public String jobTitle;
	@DatabaseField
	public String avatar;
	@DatabaseField
	public String company; // 公司名称

	/**
	 * Primitive fields default to false or 0, so a freshly built MeData reports no VIP, no
	 * permissions and zero counts until filled.
	 */
	@DatabaseField
	public boolean vip;
	@DatabaseField
	public boolean hasSignUp;		//是否报名
	
	@DatabaseField
	public String deadline;		//服务期限
	
	@DatabaseField
	public int talentILiked;		//感兴趣的人才数
	@DatabaseField
	public int candidateILiked;	//感兴趣的候选人
	
	@DatabaseField
	public int resumePayed;	//付费下载的简历数
	@DatabaseField
	public int coupon;	//猎豆
	@DatabaseField
	public int jifen; // 积分
	@DatabaseField
	public int signUpDays;	//报名天数
	@DatabaseField
	public String pointUnit;	//积分还是点数
	
	@DatabaseField
	public int myInterviewInviteAll;	//我发出面试邀请 总数
	@DatabaseField
	public int myInterviewInviteNew;	//我发出面试邀请 新邀请数
	
	@DatabaseField
	public int myInterviewSchedule;	//我的面试日程 总数
	
	@DatabaseField
	public int candidateUntreated; // 候选人申请 新邀请数

	@DatabaseField
	public int points;			//拥有的点数

	@DatabaseField
	public boolean publishJob; //发布职位
	
	
	
	//以下是Me，Company banner上的tag权限
	@DatabaseField
	public boolean talentSearch; //人才搜索
	@DatabaseField
	public boolean talentsManage; //人才库管理
	@DatabaseField
	public boolean companyManage; //公司主页管理
	@DatabaseField
	public boolean candidateManage; //候选人管理
	@DatabaseField
	public boolean projectManage; //招聘项目管理
	@DatabaseField
	public boolean careerTalkManage; //宣讲会管理
	
	
}
