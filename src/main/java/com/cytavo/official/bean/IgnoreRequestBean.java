/*
 * Request to ignore an item, given its infoType and string id.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class IgnoreRequestBean extends CommonRequestParams{
	public int infoType; // 1为"看了企业"
	public String id; //看了企业传入company
}
