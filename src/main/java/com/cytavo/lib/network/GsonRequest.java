/*
 * Volley request that sends a JSON string body and turns the response body into an object of a
 * given class with Gson. parseNetworkResponse decodes the bytes with the charset named in the
 * response headers, parses them, and attaches cache metadata from the same headers. Each parse
 * also posts a success or failure event for the shared RequestInfo through EventPoster. Headers
 * come from BaseRequest instead of Volley's defaults.
 */
package com.cytavo.lib.network;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.util.Map;

public class GsonRequest<T> extends com.android.volley.toolbox.JsonRequest<T> {
    private Gson gson = new Gson();
    private Class<T> clazz;

    /**
     * Handed back to EventPoster after parsing, so listeners can tell which call finished.
     */
    private RequestInfo requestInfo;

    public GsonRequest(int method, String url, String jsonRequest, Class<T> clazz,
            Response.Listener<T> listener, Response.ErrorListener errorListener,
            RequestInfo requestInfo) {
        super(method, url, jsonRequest, listener, errorListener);
        this.clazz = clazz;
        this.requestInfo = requestInfo;

    }

    public GsonRequest(String url, String jsonRequest, Class<T> clazz,
            Response.Listener<T> listener, Response.ErrorListener errorListener,
            RequestInfo requestInfo) {
        // Convenience form that always uses GET.
        this(Request.Method.GET, url, jsonRequest, clazz, listener, errorListener, requestInfo);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        String result = null;
        try {
            result = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            T obj = gson.fromJson(result, clazz);
            return Response.success(obj, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Parse failures are logged with a message built from getUrl() and the raw body, unless
            // getUrl() is null or equals NetConstants.UNREPORTED_URL.
            if (getUrl() != null && !getUrl().equals(NetConstants.UNREPORTED_URL)) {
                String value = HttpErrorReporter.buildErrorMessage(getUrl(), result);
                CrashHandler.saveCrashLogWithTag(e, value);
            }
            return Response.error(new ParseError(e));
        } finally {
            // The event depends on whether the decoded text is empty, not on the parse outcome: if
            // decoding the bytes throws, result stays null and failure is posted.
            if (TextUtils.isEmpty(result)) {
                EventPoster.postFailure(requestInfo);
            } else {
                EventPoster.postSuccess(requestInfo);
            }
        }

    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return BaseRequest.buildCommonHeaders();

    }
}
