/*
 * Response wrapping a result string and a Data page of SimpleGuanggaoBean contents with an
 * isLastPage flag.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.util.List;

public class GuanggaoAreaBean extends BaseResponseBean{
	public Data data;
	public String result;
	public class Data{
		public boolean isLastPage;
		public List<SimpleGuanggaoBean> partitionContents;
	}
}
