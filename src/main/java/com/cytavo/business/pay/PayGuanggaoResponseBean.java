package com.cytavo.business.pay;

import com.cytavo.lib.network.BaseResponseBean;

/**
 * The ad to show after a payment: data.url is its image.
 */
public class PayGuanggaoResponseBean extends BaseResponseBean {

	public Data data;

	public class Data {

		public String url;
	}
}
