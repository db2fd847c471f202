/*
 * Search-suggestion reply: data wraps a list of keyword Strings and stays null until assigned.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

public class SearchSuggestResponseBean extends BaseResponseBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public Data data;
	public String result;
	
	public class Data{
		public List<String> keywords;
	}

}
