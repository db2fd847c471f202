/*
 * Response holder whose data field carries one QuickreplyBean, null until assigned.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

public class QuickreplyResponseBean extends BaseResponseBean {

	public QuickreplyBean data;

}
