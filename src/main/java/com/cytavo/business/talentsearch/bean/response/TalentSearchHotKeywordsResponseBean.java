/*
 * Response holding a list of hot keyword strings for talent search.
 */
package com.cytavo.business.talentsearch.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

import java.util.List;

public class TalentSearchHotKeywordsResponseBean extends BaseResponseBean {
	
	public Data data;
	
	public class Data {
		public List<String> keywords;
	}

}
