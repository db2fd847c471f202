/*
 * Public-field data holder for one talent entry in a search result, with no logic of its own;
 * TalentListResponseBean.Data carries a list of these.
 */
package com.cytavo.business.talentsearch.bean.entity;

public class TalentInfoBean {
	/**
	 * The primitive int and boolean fields default to 0 and false when they are never set, so an
	 * absent value cannot be told apart from a real 0 or false.
	 */
	public int uid;
	public String url;
	public String headerSrc;
	public String name;//名字
	public int gender;//性别
	public String genderName;//性别名称
	public String liveCity;//居住地
	public String degreeOrIndustry;//学历/行业
	public String schoolOrCorp;//学校/公司
	public String majorOrPosition;//专业/职位
	public String experience;// 工作经验
	public String lastlogin;// 登录状态
	public String email;
	public String phoneNum;
	public String lastUpdateDate;
	public boolean isInterest;
	public boolean isElite;
	public boolean hasResume;//是否有简历
	public boolean isEmptyContact;//联系方式是否为空
	public int age;
	public int chatUid;
	public boolean isCanViewResume;//是否可以查看简历
	public boolean isCanViewContact;//是否可以查看联系方式
	public int viewType;
	public boolean isCanViewProfile;
	public String sourceType;
}
