/*
 * A Volley JSON object request that changes only the headers, which come from
 * BaseRequest.buildCommonHeaders. RequestManager.request uses it when options.responseType is
 * null, passes the signed body unchanged (it may be null), and parses the reply into jsonType.
 */
package com.cytavo.lib.network;

import com.android.volley.AuthFailureError;

import java.util.Map;

import org.json.JSONObject;

public class JsonObjectVolleyRequest extends com.android.volley.toolbox.JsonObjectRequest {

	public JsonObjectVolleyRequest(int method, String url,
                               String requestBody,
                               com.android.volley.Response.Listener<JSONObject> listener,
                               com.android.volley.Response.ErrorListener errorListener) {
		super(method, url, requestBody, listener, errorListener);
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return BaseRequest.buildCommonHeaders();
	}
}
