/*
 * Response whose only added payload is a HotXiaozhaoBean in data; the bean is Serializable.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.io.Serializable;

/**
 * 热门校招返回数据bean
 *
 */
public class HotXiaozhaoResponseBean extends BaseResponseBean implements
		Serializable {

	private static final long serialVersionUID = 1L;
	
	public HotXiaozhaoBean data;
}
