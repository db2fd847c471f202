/*
 * Request parameters with four settings defaulting to -1 and currentflag defaulting to 0.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class PrivateSetBean extends CommonRequestParams {

	public int profile = -1;
	public int privacyMsg = -1;
	public int cardRequest = -1;
	public int postScript = -1;
	public int currentflag;

}
