package com.cytavo.lib.network;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley适配器，用来把Json转化成java对象
 * 
 * @param <T>
 *            Response type
 */
public class GsonRequest2<T> extends Request<T> implements MultipartParams {

	/** Charset for request. */
	private static final String PROTOCOL_CHARSET = "utf-8";

	/** Content type for request. */
	private static final String PROTOCOL_CONTENT_TYPE = "application/json";

	private Gson gson;
	private Class<T> clazz;
	private final Response.Listener<T> listener;

	/**
	 * Both maps are filled through addFileParam and addStringParam and handed out as the live
	 * maps, not as copies.
	 */
	private Map<String, File> fileParams = new HashMap<String, File>();
	private Map<String, String> stringParams = new HashMap<String, String>();

	private RequestInfo requestInfo;

	/**
	 * Make a request and return a parsed object from JSON.
	 *
	 * @param url
	 *            URL of the request to make
	 * @param clazz
	 *            Relevant class object, for Gson's reflection
	 */
	public GsonRequest2(int method, String url, Class<T> clazz,
			Response.Listener<T> listener, Response.ErrorListener errorListener, RequestInfo requestInfo) {
		super(method, url, errorListener);
		this.listener = listener;
		gson = new Gson();
		this.clazz = clazz;
		this.requestInfo = requestInfo;

		// Every instance starts with Volley's default timeout and retry settings. Callers can
		// replace them afterwards with setRetryPolicy.
		DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();
		this.setRetryPolicy(retryPolicy);
	}

	@Override
	public void addFileParam(String key, File file) {
		fileParams.put(key, file);
	}

	@Override
	public String getBodyContentType() {
		return null;
	}
	
	@Override
	public Map<String, File> getFileParams() {
		return fileParams;
	}

	@Override
	public void addStringParam(String key, String val) {
		stringParams.put(key, val);
	}
	
	@Override
	public Map<String, String> getStringParams() {
		return stringParams;
	}
	
	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		// This stays null when charset decoding throws, and the finally block then reports
		// failure.
		String json = null;
		try {
			json = new String(
					response.data,
					HttpHeaderParser.parseCharset(response.headers));
			// For an empty body Gson returns null, so success is delivered with a null result.
			return Response.success(
					gson.fromJson(json, clazz),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			CrashHandler.saveCrashLog(e);
			return Response.error(new ParseError(e));
		} finally {
			// 根据响应内容是否为空通知请求状态
			if (TextUtils.isEmpty(json)) {
				EventPoster.postFailure(requestInfo);
			} else {
				EventPoster.postSuccess(requestInfo);
			}
		}
	}

	@Override
	protected void deliverResponse(T response) {
		// With no listener the parsed result is dropped.
		if(listener != null){
			listener.onResponse(response);
		}
	}
}
