/*
 * Response whose data block returns an integer type and a message string.
 */
package com.cytavo.business.justalkcloud.bean;

import com.cytavo.lib.network.BaseResponseBean;

public class VideoInterviewAuthorityResponseBean extends BaseResponseBean {
	public Data data;

	public class Data {
		public int type;
		public String msg;
	}
}
