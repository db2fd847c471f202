/*
 * Paged job-search reply: data holds the Job list and an int isLastPage, with result as a separate
 * String.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

public class SearchJobResponseBean extends BaseResponseBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public Data data;
	public String result;
	
	public class Data implements Serializable {
		
		public int isLastPage;
		public List<Job> list;
				
	}
	
	public class Job implements Serializable {
		
		public List<String> cityNames;
		public String corpLogo;
		public String corpName;
		public String experience;
		public boolean isFav;
		public boolean isVip;
		public String jid;
		public String jobName;
		public int kind;
		/**
		 * publishTime is a raw long and salary a String; no formatting or parsing happens in this
		 * class.
		 */
		public long publishTime;
		public String salary;
		
	}
	

}
