/*
 * Volley request that holds string and file parts for a multipart upload and parses the reply body
 * into an object of the given class with Gson. Callers fill the two maps through addStringParam
 * and addFileParam, and the MultipartParams getters return them. When the reply arrives,
 * parseNetworkResponse decodes and parses it and posts a request-end event for the RequestParams
 * given at construction. deliverResponse then hands the parsed object to the listener.
 */
package com.cytavo.official.http;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.cytavo.lib.network.MultipartParams;
import com.cytavo.official.exception.CrashUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class MultiPartStringRequest<T> extends Request<T> implements MultipartParams {
    /**
     * May be null; deliverResponse then drops the parsed result.
     */
    private final Response.Listener<T> mListener;

    private static final String PROTOCOL_CHARSET = "utf-8";

    private static final String PROTOCOL_CONTENT_TYPE = "application/json";

    /**
     * Only passed on to the request-end events so receivers can tell which call finished.
     */
    private RequestParams mRequestParams;

    /**
     * Keyed by form field name; a second put with the same name replaces the earlier file.
     */
    private Map<String, File> fileUploads = new HashMap<String, File>();

    private Map<String, String> stringUploads = new HashMap<String, String>();

    private Gson mGson;

    // 解析成什么对象的class
    private Class<T> mClass;

    /**
     * Make a multipart request and return a parsed object from JSON.
     *
     * @param method        HTTP method of the request
     * @param url           URL of the request to make
     * @param clazz         Relevant class object, for Gson's reflection
     * @param listener
     * @param errorListener
     * @param requestParams
     */
    public MultiPartStringRequest(int method, String url, Class<T> clazz,
                                  Response.Listener<T> listener, Response.ErrorListener errorListener,
                                  RequestParams requestParams) {
        super(method, url, errorListener);
        this.mListener = listener;
        this.mGson = new Gson();
        this.mClass = clazz;
        mRequestParams = requestParams;

        // Uses Volley's default timeout and retry count.
        setRetryPolicy(new DefaultRetryPolicy());
    }

    @Override
    public void addFileParam(String param, File file) {
        fileUploads.put(param, file);
    }

    @Override
    public void addStringParam(String param, String content) {
        stringUploads.put(param, content);
    }

    @Override
    public Map<String, File> getFileParams() {
        // Returns the live map rather than a copy, so changes made by the caller show up in this
        // request.
        return fileUploads;
    }

    @Override
    public Map<String, String> getStringParams() {
        return stringUploads;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        String jsonString = null;
        try {
            // The charset comes from the Content-Type header; Volley's parser falls back to
            // ISO-8859-1 when the header names none.
            jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            return Response.success(mGson.fromJson(jsonString, mClass),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            CrashUtil.saveCrashInfoToFile(e);
            return Response.error(new ParseError(e));
        } finally {
            // Runs on every exit, including the error return. jsonString stays null when decoding
            // failed, so that case and an empty body post the error event, and anything else posts
            // success.
            if (TextUtils.isEmpty(jsonString)) {
                EventPoster.postRequestEndErrorEvent(mRequestParams);
            } else {
                EventPoster.postRequestEndSuccessEvent(mRequestParams);
            }
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    public String getBodyContentType() {
        return null;
    }
}
