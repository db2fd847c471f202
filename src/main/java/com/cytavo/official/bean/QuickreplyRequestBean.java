/*
 * Request parameters for a quick reply call: the common parameters plus a uid.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class QuickreplyRequestBean extends CommonRequestParams {
	public int uid;

}
