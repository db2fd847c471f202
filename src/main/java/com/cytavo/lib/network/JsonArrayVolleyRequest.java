package com.cytavo.lib.network;

import com.android.volley.AuthFailureError;

import java.util.Map;

import org.json.JSONArray;

/**
 * Volley request whose listener receives a JSONArray. The headers come from
 * BaseRequest.buildCommonHeaders().
 */
public class JsonArrayVolleyRequest extends com.android.volley.toolbox.n {

	public JsonArrayVolleyRequest(int method, String url,
            String requestBody, com.android.volley.l.b_2<JSONArray> listener,
            com.android.volley.l.a_2 errorListener) {
		super(method, url, requestBody, listener, errorListener);
	}

	/**
	 * Returns only the shared common headers. Nothing specific to this request is added.
	 */
	@Override
	public Map<String, String> i() throws AuthFailureError {
		return BaseRequest.buildCommonHeaders();
	}
	
}
