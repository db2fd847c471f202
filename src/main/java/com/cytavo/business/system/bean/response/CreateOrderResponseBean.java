package com.cytavo.business.system.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

/**
 * Reply to creating an order: data.code 0 gives the order to pay (orderId, goodsId), otherwise
 * data.msg tells why.
 */
public class CreateOrderResponseBean extends BaseResponseBean {

	public Data data;

	public class Data {

		public int code;

		public String msg;

		public String orderId;

		public int goodsId;
	}
}
