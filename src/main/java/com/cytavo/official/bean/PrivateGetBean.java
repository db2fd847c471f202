/*
 * Response carrying four public int settings, each 0 until a value is assigned.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

public class PrivateGetBean extends BaseResponseBean {

	public int profile;
	public int privacyMsg;
	public int cardRequest;
	public int postScript;

}
