package com.cytavo.official.bean;

import com.cytavo.official.http.NewBaseRequestBean;

public class GetSlideCountsRequestBean extends NewBaseRequestBean {
	/**
	 * 类型列表 类型：
	 * 
	 * getHistoryCnt, 求职申请数
	 * 
	 * getMyInvitesCnt, 招聘邀约数
	 * 
	 * getGroupApplyCnt, 群申请未处理数
	 * 
	 * getGroupMySubCnt, 群申请已处理数
	 * 
	 * getInviterCnt, 内推数
	 * 
	 * getMyFavCnt, 我的收藏数
	 * 
	 */
	private String types;

	/**
	 * Stores types as one string exactly as given. Any separator between several type names is
	 * left to the caller.
	 */
	public void setTypes(String types) {
		this.types = types;
	}

	public String getTypes() {
		return types;
	}
}
