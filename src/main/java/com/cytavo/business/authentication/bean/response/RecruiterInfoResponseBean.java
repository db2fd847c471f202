/*
 * Its data holds a company-completeness flag plus its own code and message, separate from the base
 * response status.
 */
package com.cytavo.business.authentication.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

public class RecruiterInfoResponseBean extends BaseResponseBean {

	public Data data;

	public class Data {

		public boolean isCorpComplete;

		/** 0成功，1失败 */
		public int code;

		/** 当 code 为 1 时，失败文本 */
		public String msg;
	}
}
