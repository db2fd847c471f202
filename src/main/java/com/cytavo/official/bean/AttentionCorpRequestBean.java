/*
 * Request parameters holding corpIds as a single string and an int type.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class AttentionCorpRequestBean extends CommonRequestParams{
	public String corpIds;
	public int type;
}
