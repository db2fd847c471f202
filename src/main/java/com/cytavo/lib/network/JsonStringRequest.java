/*
 * Sends a JSON text body through Volley and hands back the raw response body as a string. The body
 * is encoded as UTF-8 under a JSON content type, and the request carries the common headers that
 * BaseRequest builds.
 */
package com.cytavo.lib.network;

import com.android.volley.AuthFailureError;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class JsonStringRequest extends com.android.volley.toolbox.StringRequest {

	protected static final String charsetName = "utf-8";
	/**
	 * Resolves to "application/json; charset=utf-8". getBodyContentType returns it on each call,
	 * so the body bytes and the declared charset always agree.
	 */
	private static final String contentType = String.format("application/json; charset=%s", charsetName);
	private String body;
	public JsonStringRequest(int method, String url, String body, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.body = body;
	}

	@Override
	protected com.android.volley.Response<String> parseNetworkResponse(com.android.volley.NetworkResponse response) {
		// The bytes are decoded with the charset that the Content-Type header names. If that name
		// is unsupported, the platform default charset is used.
		String str = null;
        try {
			str =  new String(response.data, com.android.volley.toolbox.HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			str = new String(response.data);
		}
        // Cache metadata for the Volley response comes from the same response headers.
        return com.android.volley.Response.success(str, com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
	}
	
    @Override
    public byte[] getBody() {
    	byte[] bybody = null;
    	try
        {
            // bybody is always null at this point, so the result is the UTF-8 bytes of body, or
            // null when body is null.
            return bybody == null ? (body != null ? body.getBytes(charsetName) : null) : bybody;
        } catch (UnsupportedEncodingException uee) {
            com.android.volley.VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", new Object[] {
                    body, charsetName
            });
            return null;
        }
    }
	
    @Override
    public String getBodyContentType() {
        return contentType;
    }
    
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Each request gets its headers from BaseRequest rather than from the Volley defaults.
		return BaseRequest.buildCommonHeaders();
	}

	/**
	 * Returns exactly the bytes of getBody().
	 */
	@Override
	public byte[] getPostBody() {
		return getBody();
	}
}
