/*
 * Carries only corpId, as a long, for a company employee request.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class CorpEmployeeRequestBean extends CommonRequestParams {
	
	public long corpId;
	
	
}
