/*
 * Request parameters holding int fields uid, isfilter and type, each left at 0 unless the caller
 * sets it.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class AccostInterestRequestBean extends CommonRequestParams{
	public int uid;
	public int isfilter;
	public int type;
	
}
