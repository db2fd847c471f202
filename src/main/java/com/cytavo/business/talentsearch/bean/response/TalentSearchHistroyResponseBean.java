/*
 * Response listing saved talent searches; each SearchHistory has an id, a name and a
 * FilterCondition with the saved keyword and filters.
 */
package com.cytavo.business.talentsearch.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

public class TalentSearchHistroyResponseBean extends BaseResponseBean {
	
	public Data data;
	
	
	public class Data {
		public List<SearchHistory> history;
	}
	
	public class SearchHistory implements Serializable {
		private static final long serialVersionUID = 1L;
		public int id;
		public String name;
		public FilterCondition condition;
	}
	
	
	/**
	 * Each of its four codes (city, industry, degree, positionFunction) has a matching Name field,
	 * and the codes use the same field names as SearchTalentRequestBean's filters.
	 */
	public class FilterCondition implements Serializable {
		private static final long serialVersionUID = 1L;

		public String keyword;
		public String city;
		public String industry;
		public String degree;
		public String positionFunction;
		
		public String cityName;
		public String industryName;
		public String degreeName;
		public String positionFunctionName;
	}

}
