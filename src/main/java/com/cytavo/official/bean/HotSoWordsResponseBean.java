/*
 * Response with a result string and a Data object whose hotSoWords list holds the returned words.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索热词返回数据bean
 *
 */
public class HotSoWordsResponseBean extends BaseResponseBean implements
		Serializable {

	private static final long serialVersionUID = 1L;

	public class Data {
		public List<String> hotSoWords;
	}

	public String result;
	public Data data;

}
