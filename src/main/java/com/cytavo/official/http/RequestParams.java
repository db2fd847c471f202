/*
 * Plain holder of one call's URL, body, target class, options and method, carried in events to
 * identify the call.
 */
package com.cytavo.official.http;

/**
 * 用于区分从网络异步请求返回的具体是什么JavaBean对象
 */
public class RequestParams {
	
	/**　Request字段*/
	
	// 请求地址
	public String url;
	
	// 用于POST进来的Requestbean
	public Object requestBean;
	
	/**　Response字段*/
	
	public Class<?> posterClass;
	
	public ConfigOption configOption;
	
	public int method;

}
