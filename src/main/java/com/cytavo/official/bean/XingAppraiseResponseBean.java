/*
 * Response holding a result code and one XingDataBean payload in data.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

public class XingAppraiseResponseBean extends BaseResponseBean {

	public int resultCode;
	public XingDataBean data;

}
