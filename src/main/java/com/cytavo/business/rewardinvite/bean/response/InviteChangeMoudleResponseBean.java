/*
 * Response whose data object carries a template id and an info message; Gson leaves data null if
 * the JSON omits it.
 */
package com.cytavo.business.rewardinvite.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

public class InviteChangeMoudleResponseBean extends BaseResponseBean {

	public Data data;

	public class Data {
		/** 模板标识 */
		public int templateId;
		/** 提示信息 */
		public String info;
	}

}
