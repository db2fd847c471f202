/*
 * Response carrying a list of per-type counters, each with a new count and a total count.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.util.List;

public class GetSlideCountsResponseBean extends BaseResponseBean {
	/**
	 * CountModel is a non-static inner class, so each instance holds a reference to an enclosing
	 * GetSlideCountsResponseBean and cannot be created without one.
	 */
	public class CountModel {
		private int newCount;
		private int totalCount;
		private int type;
		public int getNewCount() {
			return newCount;
		}
		public int getTotalCount() {
			return totalCount;
		}
		public int getType() {
			return type;
		}
		public void setNewCount(int newCount) {
			this.newCount = newCount;
		}
		public void setTotalCount(int totalCount) {
			this.totalCount = totalCount;
		}
		public void setType(int type) {
			this.type = type;
		}
	}
	List<CountModel> countList;
	public List<CountModel> getCountList() {
		return countList;
	}
	public void setCountList(List<CountModel> countList) {
		this.countList = countList;
	}
	
	
}
