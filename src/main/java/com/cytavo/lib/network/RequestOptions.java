/*
 * Mutable per-request settings passed to NetworkManager.post2; showProgress and cacheEnabled start
 * true, and every other field starts at its Java default.
 */
package com.cytavo.lib.network;

import java.lang.reflect.Type;

/**
 *
 *  请求配置
 */
public final class RequestOptions {
	public Object tag;
	public boolean showProgress = true;
	public boolean cacheEnabled = true;
	public int retryCount;
	public Object tempData;
	public Type responseType;
	public int errorCode;
	public String filePath;

	public RequestOptions() {

	}

	public RequestOptions(boolean showProgress) {
		this.showProgress = showProgress;
	}
}
