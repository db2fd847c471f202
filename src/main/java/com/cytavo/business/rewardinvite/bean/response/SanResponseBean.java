/*
 * Response whose data carries a URL, a message, a type and a raw JSON object that getContent
 * parses on demand.
 */
package com.cytavo.business.rewardinvite.bean.response;

import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.official.cache.im.util.GsonUtils;
import com.google.gson.JsonObject;

public class SanResponseBean extends BaseResponseBean {
	

	public Data data;

	public class Data {
		public String url;
		public JsonObject paramJson;
		public String msg;
		public int type;
	
	}
	
	/**
	 * 将paramJson解析为指定类型，首次解析后缓存结果
	 */
	public <T> T getContent(Class<T> clazz){
		// Parsing happens only on the first call, and data and paramJson must be non-null then.
		// Later calls return the cached object whatever class is passed, so the first class
		// requested decides the result.
		if (objContent==null) {
			objContent = GsonUtils.toObj(data.paramJson.toString(), clazz);
		}
		return (T) objContent;
	}
	
	private Object objContent;
	
}
