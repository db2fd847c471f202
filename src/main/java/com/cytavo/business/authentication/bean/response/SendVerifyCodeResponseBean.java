/*
 * Its data holds its own result code and message plus a list of CorpInfo entries, all separate
 * from the base response status.
 */
package com.cytavo.business.authentication.bean.response;

import com.cytavo.business.authentication.bean.CorpInfo;
import com.cytavo.lib.network.BaseResponseBean;

import java.util.List;

public class SendVerifyCodeResponseBean extends BaseResponseBean {
	public Data data;

	public class Data {
		/** 0：成功，1：失败 */
		public int code;
		public String msg;
		public List<CorpInfo> list;
	}
}
