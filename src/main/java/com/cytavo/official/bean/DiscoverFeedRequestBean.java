/*
 * Paging request with a page number and page size, plus the inherited common parameters.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class DiscoverFeedRequestBean extends CommonRequestParams {
	public int page;
	public int pageSize;
}
