/*
 * Response whose only payload is a ProfileCardInfo, kept private behind a getter and setter.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

public class GetMeHeadResponseBean extends BaseResponseBean{
	private ProfileCardInfo data;

	public ProfileCardInfo getData() {
		return data;
	}

	public void setData(ProfileCardInfo data) {
		this.data = data;
	}
}
