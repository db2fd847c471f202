/*
 * Response holding a result string, a uid and a nested data object whose only field is an int
 * code.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

public class AccostInterestResponseBean extends BaseResponseBean{
	public String result;
	public int uid;
	public Data data;
	public class Data{
		public int  code;
	}
}
