/*
 * A Volley JSON array request that changes only the headers: each call gets them from
 * BaseRequest.buildCommonHeaders. RequestManager.request uses it when options.responseType is set.
 */
package com.cytavo.lib.network;

import com.android.volley.AuthFailureError;

import java.util.Map;

import org.json.JSONArray;

public class JsonArrayVolleyRequest extends com.android.volley.toolbox.JsonArrayRequest {

	public JsonArrayVolleyRequest(int method, String url,
            String requestBody, com.android.volley.Response.Listener<JSONArray> listener,
            com.android.volley.Response.ErrorListener errorListener) {
		super(method, url, requestBody, listener, errorListener);
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return BaseRequest.buildCommonHeaders();
	}
	
}
