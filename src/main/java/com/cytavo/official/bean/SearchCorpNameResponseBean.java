/*
 * Reply to a corporation-name search whose data field holds a list of CorpBean entries.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;

import java.util.List;

public class SearchCorpNameResponseBean extends ApiResponse {

	public List<CorpBean> data;

}
