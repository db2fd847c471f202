/*
 * String request that gathers file parts and text parts in two maps, readable through the
 * MultipartParams getters, and returns the response body as plain text.
 */
package com.cytavo.lib.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class MultipartRequest extends com.android.volley.toolbox.StringRequest implements MultipartParams {

    private static final String CONTENT_TYPE = "application/json";

    private static final String DEFAULT_ENCODING = "utf-8";

    private Map<String, File> fileParams = new HashMap<String, File>();

    private Map<String, String> stringParams = new HashMap<String, String>();

    public MultipartRequest(int method, String url, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        setRetryPolicy(new com.android.volley.DefaultRetryPolicy());
    }

    @Override
    public void addFileParam(String key, File file) {
        // Keys are unique, so adding a second file under the same key replaces the first.
        fileParams.put(key, file);
    }

    @Override
    public Map<String, File> getFileParams() {
        // Returns the live map rather than a copy, so callers' changes reach this request.
        return fileParams;
    }

    @Override
    public void addStringParam(String key, String value) {
        stringParams.put(key, value);
    }

    @Override
    public Map<String, String> getStringParams() {
        return stringParams;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Volley's parser falls back to ISO-8859-1 when the headers name no charset.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // If the header charset is unsupported, the platform default charset decodes the body
            // instead of failing the request.
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public String getBodyContentType() {
        return null;
    }

}
