/*
 * Request parameters carrying only a private int hostId, read and written through its getter and
 * setter.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class AllEvaluatorsRequestBean extends CommonRequestParams {
	private int hostId;

	public int getHostId() {
		return hostId;
	}

	public void setHostId(int hostId) {
		this.hostId = hostId;
	}
}
