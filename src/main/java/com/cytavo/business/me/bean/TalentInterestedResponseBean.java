/*
 * Response returning one page of followed talents with a total count, keywords and a hasMore flag.
 */
package com.cytavo.business.me.bean;

import com.cytavo.business.talentsearch.bean.entity.TalentInfoBean;
import com.cytavo.lib.network.BaseResponseBean;

import java.util.List;

/**
 * 商务版 关注人才列表出参
 */
public class TalentInterestedResponseBean extends BaseResponseBean {
	// 有可能为空
	public Data data;

	public class Data {

		public int totalCount;
		public String keywords;
		public boolean hasMore;
		public List<TalentInfoBean> list;
	}
}
