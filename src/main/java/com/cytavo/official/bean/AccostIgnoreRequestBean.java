/*
 * Request parameters made of three int fields, uid, isfilter and type, each 0 until assigned.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class AccostIgnoreRequestBean extends CommonRequestParams{
	public int uid;
	public int isfilter;
	public int type;
}
