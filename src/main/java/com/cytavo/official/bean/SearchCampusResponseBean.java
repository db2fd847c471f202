package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Search response carrying one page of campus events in data.list, plus an int isLastPage flag.
 */
public class SearchCampusResponseBean extends BaseResponseBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public String result;
	public Data data;
	
	public class Data implements Serializable{
		public List<Campus> list;
		public int isLastPage;
	}
	
	/**
	 * Inner, non-static class, so Java serialization of a Campus also writes its enclosing
	 * response.
	 */
	public class Campus implements Serializable{
		public int projectId;
		public String corpLogo;
		public String corpName;
		public String title;
		public long startDate;
		public long endDate;
		public List<String> cityNameList;
		/**
		 * An int here, unlike the boolean favourite flags in SchoolProBean.
		 */
		public int isFav;
		public boolean isVip;
		public int sourceType;// 校园会图文类型
		public String h5Url;// 校园会图文h5地址
	}
}
