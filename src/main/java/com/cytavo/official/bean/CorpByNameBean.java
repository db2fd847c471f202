/*
 * Query values for a company-name search: keyWord, plus limit, which is 30 unless changed.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;

public class CorpByNameBean extends ApiResponse {
	
	public String keyWord;
	
	public int limit = 30;
	
	
}
