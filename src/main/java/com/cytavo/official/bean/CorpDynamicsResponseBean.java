/*
 * Wraps a page of company activity: a result string, plus data holding isLastPage, a
 * followed-company count and CorpDynamicListResponseBean entries.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.util.List;

public class CorpDynamicsResponseBean extends BaseResponseBean {

		
	public String result;
	
	public CorpDynamics data; 
	public class CorpDynamics{
		
		public int isLastPage;
		public int followCorpCnt;
		public List<CorpDynamicListResponseBean> list;
	}
	
	
	
	

}
