package com.cytavo.lib.network;

import com.android.volley.AuthFailureError;

import java.util.Map;

import org.json.JSONObject;

/**
 * Object counterpart of JsonArrayVolleyRequest. It takes the same constructor arguments and sends
 * the same common headers, but its listener receives a JSONObject.
 */
public class JsonObjectVolleyRequest extends com.android.volley.toolbox.o {

	public JsonObjectVolleyRequest(int method, String url,
                               String requestBody,
                               com.android.volley.l.b_2<JSONObject> listener,
                               com.android.volley.l.a_2 errorListener) {
		super(method, url, requestBody, listener, errorListener);
	}

	@Override
	public Map<String, String> i() throws AuthFailureError {
		return BaseRequest.buildCommonHeaders();
	}
}
