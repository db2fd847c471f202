/*
 * Paging request for one company's current employees. page and pageSize default to 0.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class CurEmployeeRequestBean extends CommonRequestParams {
	
	public long corpId; // 企业ID
	public int page;
	public int pageSize;
}
