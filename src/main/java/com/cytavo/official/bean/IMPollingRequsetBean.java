/*
 * Polling request carrying a single int id beyond the shared parameters.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * 消息轮询的请求参数
 * 
 * 
 */
public class IMPollingRequsetBean extends CommonRequestParams {

	public int id;
}
