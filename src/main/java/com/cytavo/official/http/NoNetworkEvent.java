package com.cytavo.official.http;

/**
 * @ClassName: NoNetworkEvent
 * @Description: 无网络情况下发通知给界面，让界面出现无网结果视图
 */
public class NoNetworkEvent {
	public RequestParams requestParams;
}
