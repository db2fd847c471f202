/*
 * Carries only corpId, as a long, for a company info request.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class CorpInfoRequestBean extends CommonRequestParams {
	public long corpId;
}
