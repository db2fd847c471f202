/*
 * Response for one page of talent search results: the keywords, a list of TalentInfoBean entries,
 * and a hasMore flag.
 */
package com.cytavo.business.talentsearch.bean.response;

import com.cytavo.business.talentsearch.bean.entity.TalentInfoBean;
import com.cytavo.lib.network.BaseResponseBean;

import java.util.List;

public class TalentListResponseBean extends BaseResponseBean {
	
	public Data data;
	
	public class Data{
		public String keywords;
		public List<TalentInfoBean> list;
		public boolean hasMore;
	}
}
