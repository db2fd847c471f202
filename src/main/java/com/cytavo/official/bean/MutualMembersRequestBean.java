package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * One page of accost members (mutual, interested in me, my interests).
 */
public class MutualMembersRequestBean extends CommonRequestParams {

	private int page;

	private int pageSize;

	public void setPage(int page) {
		this.page = page;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
