package com.cytavo.business.rewardinvite.bean.response;

/**
 * 邀约详情列表bean
 * 
 *
 */

public class InviteData {
	/** 邀约ID */
	public int conditionID;
	/** 属于招聘者或者求职者，用数字表示 */
	public int role;
	/** 邀约日期 */
	public String createDate;
	/** 岗位的seq */
	public int jseq;
	/** 角色名称 */
	public String roleName;
	/** 岗位ID */
	public String jid;
	/** 工作经验 */
	public String experience;
	/** 城市：表示所在城市，用汉字表述 */
	public String citiesNames;
	/**行业名称*/
	public String industriesNames;
	/**职能名称*/
	public String functionsNames;
	/**是否已发布:true：已发布，false：未发布*/
	public boolean recall;
	/**
	 * 汉字表示，比如本科、硕士，用逗号分隔
	 */
	public String degreesNames;
	/** 学校名称 */
	public String schoolsNames;
	/**
	 * 毕业年份
	 */
	public String graduateYears;
	/** 学校类型名称 */
	public String schoolTypesNames;
	/** 专业名称 */
	public String majorsNames;
	/** 性别 */
	public String sexName;
	/** 邀约简历量 */
	public int inviteCount;
    /** 支付方式 */
	public int payType;
	/**
	 * Text that sits beside payType; when absent it stays null, while the int fields such as
	 * payCount stay 0.
	 */
	public String payTip;
	/** 已支付的人数 */
	public int payCount;
}
