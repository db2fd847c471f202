package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.util.List;

/**
 * 获取用户基本信息的接口返回数据的JavaBean
 * 
 */
public class UserBaseInfoReponsebean extends BaseResponseBean {
	/**用户头像URL*/
	public String avatarUrl;
	/**用户性别*/
	public int gender;
	/**工作年限*/
	public int workYears;
	/**角色ID*/
	public int identity;
	/**学校等名称*/
	public String schoolOrCorp;
	/**专业等名称*/
	public String majorOrPosition;
	/**行业ID*/
	public String positionIndustry;
	/**行业等名称*/
	public String positionIndustryName;
	/**城市ID*/
	public int city;
	/**城市名称*/
	public String cityName;
	/**是否是B端用户*/
	public boolean isBUser;
	/**用户名称*/
	public String name;
	/**卡片数据类型*/
	public int cardType;
	/**卡片列表*/
	public List<CardListInfo> cardInfoList;

}
