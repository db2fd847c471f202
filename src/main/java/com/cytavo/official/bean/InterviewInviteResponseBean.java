/*
 * Response carrying a long time value and an info object holding an int code and a msg, all as
 * public fields.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

public class InterviewInviteResponseBean extends BaseResponseBean {
	public long time;

	public Data info;

	public class Data {
		public int code;
		public String msg;
	}
}
