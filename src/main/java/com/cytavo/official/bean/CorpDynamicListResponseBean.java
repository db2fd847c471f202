/*
 * Describes one company's activity entry: the company's id, name, logo, VIP flag and update time.
 * It also holds lists of jobs, reviews, discussions, campus events and quizzes, plus an int type.
 * Jobs and Campus are inner non-static classes, so constructing one with new requires an enclosing
 * CorpDynamicListResponseBean instance.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class CorpDynamicListResponseBean extends BaseResponseBean {
	
	public ArrayList<Jobs> jobs;
	public ArrayList<DianPingBean> review;
	public ArrayList<ListTopicsBean> discuss;
	public ArrayList<Campus> campus;
	public ArrayList<MianjinListBean> quiz;
	/**
	 * type is an int set alongside the five lists. Nothing in this class links its value to which
	 * list is filled.
	 */
	public int type;
	
	public long corpId;
	public String corpName;//企业名称
	public String logoUrl;	//企业logo链接地址
	public boolean isVip;	//是否是vip企业
	public long updateTime;	//更新时间
	
	public class Jobs implements Serializable {

		private static final long serialVersionUID = 4333548982735145753L;

		public String jid;
		public String name;
		/**
		 * The minimum and maximum are stored as given, with salaryType and salaryUnitName beside
		 * them. Nothing checks that min is at most max.
		 */
		public int salaryMin;
		public int salaryMax;
		public int salaryType;
		public String salaryUnitName;
		public int infoType;
		public int realSalary;
	}
	public class Campus implements Serializable {

		private static final long serialVersionUID = 5714790620847906335L;
		public int id;
		public String name;
		public String place;
		/**
		 * Campus uses startTime, while CampusDetailBean names the same kind of value beginTime.
		 */
		public long startTime;
		public long endTime;
		public String h5Url;
	}
	
}
