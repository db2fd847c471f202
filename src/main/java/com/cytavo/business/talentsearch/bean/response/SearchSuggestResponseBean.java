/*
 * Response carrying a result string and a Data object that holds a list of suggestion strings.
 */
package com.cytavo.business.talentsearch.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

public class SearchSuggestResponseBean extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public String result;
	public Data data;
	
	/**
	 * Data is a non-static inner class, so each instance belongs to an enclosing response
	 * instance.
	 */
	public class Data {
		public List<String> suggest;
	}
}
