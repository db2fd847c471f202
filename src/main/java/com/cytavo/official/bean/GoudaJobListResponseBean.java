/*
 * Response for one job-list query: the list of GoudaJobResponseBean entries plus counts and limits
 * describing the result, such as total and filtered job counts, the filter id it was produced
 * under and slide limits with and without a subscription. Fields are private with plain accessors,
 * and the bean is Serializable.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

public class GoudaJobListResponseBean extends BaseResponseBean implements
		Serializable {

	private static final long serialVersionUID = -1596891709020807998L;

	private int isOver5;// 是否超过5条
	private int filterId;// 当前返回列表的filterId
	/**
	 * getChanceList returns this field itself, not a copy, so changes made to the returned list
	 * change this response.
	 */
	private List<GoudaJobResponseBean> chanceList;// 职位列表
	private int totalJobCount;// 总共的时机数
	private int filterCount;// 已过滤的时机数
	private int resultStatus;// 搜索结果是否正规(0:本地搜索结果,1:智能搜索结果)
	/**
	 * Both limits arrive side by side, one for the subscribed state and one for the unsubscribed
	 * state; the bean does not choose between them.
	 */
	private int slideLimitWithSub;// 滑过的时机数上限，已订阅
	private int slideLimitWithoutSub;// 滑过的时机数上限，未订阅

	public List<GoudaJobResponseBean> getChanceList() {
		return chanceList;
	}

	public int getFilterCount() {
		return filterCount;
	}

	public int getFilterId() {
		return filterId;
	}

	public int getIsOver5() {
		return isOver5;
	}

	public int getResultStatus() {
		return resultStatus;
	}

	public int getSlideLimitWithSub() {
		return slideLimitWithSub;
	}

	public int getSlideLimitWithoutSub() {
		return slideLimitWithoutSub;
	}

	public int getTotalJobCount() {
		return totalJobCount;
	}

	public void setChanceList(List<GoudaJobResponseBean> chanceList) {
		this.chanceList = chanceList;
	}

	public void setFilterCount(int filterCount) {
		this.filterCount = filterCount;
	}

	public void setFilterId(int filterId) {
		this.filterId = filterId;
	}

	public void setIsOver5(int isOver5) {
		this.isOver5 = isOver5;
	}

	public void setResultStatus(int resultStatus) {
		this.resultStatus = resultStatus;
	}

	public void setSlideLimitWithSub(int slideLimitWithSub) {
		this.slideLimitWithSub = slideLimitWithSub;
	}

	public void setSlideLimitWithoutSub(int slideLimitWithoutSub) {
		this.slideLimitWithoutSub = slideLimitWithoutSub;
	}

	public void setTotalJobCount(int totalJobCount) {
		this.totalJobCount = totalJobCount;
	}
}
