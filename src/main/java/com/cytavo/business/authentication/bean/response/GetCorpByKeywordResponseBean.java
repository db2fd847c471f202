/*
 * Its data wraps a list of CorpInfo matches; both data and list stay null unless the response sets
 * them.
 */
package com.cytavo.business.authentication.bean.response;

import com.cytavo.business.authentication.bean.CorpInfo;
import com.cytavo.lib.network.BaseResponseBean;

import java.util.List;

public class GetCorpByKeywordResponseBean extends BaseResponseBean {

	public Data data;

	public class Data {

		public List<CorpInfo> list;
	}
}
