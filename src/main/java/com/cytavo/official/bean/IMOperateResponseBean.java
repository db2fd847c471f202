/*
 * Response for IM operations, returning a message string inside Data.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

/**
 * IM的一些操作的返回结果
 *
 */
public class IMOperateResponseBean extends BaseResponseBean {
	public Data data;
	public class Data{
		public String msg;
	}
}
