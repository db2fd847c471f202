/*
 * Response whose data block holds only a message string.
 */
package com.cytavo.business.justalkcloud.bean;

import com.cytavo.lib.network.BaseResponseBean;

public class VideoInterviewOperateResponseBean extends BaseResponseBean {
	public Data data;

	public class Data {
		public String msg;
	}
}
