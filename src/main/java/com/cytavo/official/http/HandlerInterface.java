/*
 * Pairs a BaseJSONInterpret callback setter with access to an Android Handler.
 */
package com.cytavo.official.http;

import android.os.Handler;

public interface HandlerInterface {
	/**
	 * 设置callback
	 */
	public void setCallBack(BaseJSONInterpret callBack);

	public Handler getHandler();
}
