/*
 * Models a paged company-search reply: data wraps a list of Corp entries plus an isLastPage flag
 * held as an int, and result is a separate String.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

public class SearchCompanyResponseBean extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public Data data;
	public String result;
	
	/**
	 * Data and Corp are inner, not static, classes, so each instance needs an enclosing
	 * SearchCompanyResponseBean and, when serialized, carries that outer object with it.
	 */
	public class Data implements Serializable {
		public int isLastPage;
		public List<Corp> list;
	}

	public class Corp implements Serializable {
	
		/**
		 * 招聘的城市
		 */
		public List<Integer> cities;
		
		/**
		 * cityNames is filled separately from cities, and nothing here pairs their entries.
		 */
		public List<String> cityNames;
		
		public int corpCommentCnt;
		
		/**
		 * 公司标识 
		 */
		public int corpId;
		
		/**
		 * 图标
		 */
		public String corpLogo;
		
		/**
		 * 公司名称
		 */
		public String corpName;
		
		/**
		 * 公司规模数
		 */
		public int employeeCnt;
		
		/**
		 * 关注数
		 */
		public int followerCnt;
		
		public int interviewExpCnt;
		
		/**
		 * 是否已经被关注
		 */
		public boolean isFollowed;
		
		/**
		 * 是否VIP
		 */
		public boolean isVip;
		
		/**
		 * 招聘职位数
		 */
		public int jobCnt;
		
		/**
		 * 招聘的行业标识
		 */
		public List<Integer> positionIndustries;
		
		/**
		 * 招聘的行业名称
		 */
		public List<String> positionIndustryNames;
		
		/**
		 * 公司归属的大公司类型名称
		 */
		public String qualityName;
		
		/**
		 * 公司评分比例
		 */
		public int scorePersent;
		
		/**
		 * 话题数
		 */
		public int topicCnt;
		
	}
}
