/*
 * Parses a Volley response body as a JSON array for the success listener. When the body is not an
 * array, it is read as a NewBaseResponseBean instead, tagged with the request's parameters and
 * posted on the EventBus, and the request ends as an error. After every attempt, a request-end
 * event goes out through EventPoster, chosen by whether any body text was decoded.
 */
package com.cytavo.official.http;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonArrayRequest;
import com.cytavo.official.exception.CrashUtil;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 基于Volley的数组类型请求，返回解析后的JSONArray。
 * 若返回结果不是数组，则按NewBaseResponseBean解析，并通过EventBus投递到请求发送者
 */
public class GsonArrayRequest extends JsonArrayRequest {
    /**
     * Parameters of the originating call, attached to a fallback bean and passed to both
     * request-end events.
     */
    private RequestParams mRequestParams;

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Every request of this type sends the shared header map from BaseRequest.
        return BaseRequest.getHeader();
    }

    public GsonArrayRequest(int method, String url, String requestBody,
                            Response.Listener<JSONArray> listener, Response.ErrorListener errorListener, RequestParams requestParams) {
        super(method, url, requestBody, listener, errorListener);
        mRequestParams = requestParams;
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        // Starts empty rather than null so the fallback and the finally block can test it with
        // TextUtils.isEmpty; it stays empty if charset decoding fails.
        String parsed = "";
        try {
            try {
                parsed = new String(response.data,
                        HttpHeaderParser.parseCharset(response.headers));
            } catch (UnsupportedEncodingException e) {
                CrashUtil.saveCrashInfoToFile(e);
                // An undecodable body is a parse error, and the finally block then posts the error
                // end event because parsed is still empty.
                return Response.error(new ParseError(e));
            }
            // The JSONArray constructor throws JSONException for text that isn't an array, such as
            // an object body, which sends control to the fallback below.
            return Response.success(new JSONArray(parsed),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            CrashUtil.saveCrashInfoToFile(e);

            if (TextUtils.isEmpty(parsed)) {
                return Response.error(new ParseError(e));
            }
            Gson gson = new Gson();
            try {
                NewBaseResponseBean rspBean = gson.fromJson(parsed, NewBaseResponseBean.class);
                // Gson yields null for a body such as the JSON literal null, which is treated as a
                // plain parse error.
                if (rspBean == null) {
                    return Response.error(new ParseError(e));
                }
                rspBean.requestParams = mRequestParams;
                EventBus.getDefault().post(rspBean);
                // The error carries no VolleyError, and the error listener set by HttpExecutor
                // acts only on a non-null error, so the posted bean is what the sender receives.
                return Response.error(null);
            } catch (Exception e1) {
                CrashUtil.saveCrashInfoToFile(e1);
                return Response.error(new ParseError(e));
            }
        } finally {
            // Keyed only on decoded text, so a non-array body still posts the success end event
            // even when bean parsing fails.
            if (TextUtils.isEmpty(parsed)) {
                EventPoster.postRequestEndErrorEvent(mRequestParams);
            } else {
                EventPoster.postRequestEndSuccessEvent(mRequestParams);
            }
        }
    }
}
