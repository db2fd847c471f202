/*
 * Volley JSON-array request that falls back when the body is not a JSON array: it tries to read
 * the body as a BaseResponseBean and posts that object on EventBus instead of delivering an array.
 * It shares GsonRequest's headers and its start, success and failure event reporting through
 * EventPoster, so NetworkManager's list path gets the same events as its single-object path.
 */
package com.cytavo.lib.network;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

public class JsonArrayRequest extends com.android.volley.toolbox.JsonArrayRequest {

    private RequestInfo requestInfo;

    public JsonArrayRequest(int method, String url, String jsonRequest, Response.Listener<JSONArray> listener,
            Response.ErrorListener errorListener, RequestInfo requestInfo) {
        super(method, url, jsonRequest, listener, errorListener);
        this.requestInfo = requestInfo;
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        JSONArray newResponse = null;
        String result = null;
        try {
            result = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            newResponse = new JSONArray(result);
            return Response.success(newResponse, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            CrashHandler.saveCrashLog(e);
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            CrashHandler.saveCrashLog(je);
            // An empty or null body has nothing to reinterpret, so it goes straight to a
            // ParseError.
            if (TextUtils.isEmpty(result)) {
                return Response.error(new ParseError(je));
            }
            try {
                Gson parser = new Gson();
                // A non-array reply is read as the common response bean and tagged with this
                // request's info, so subscribers can tell which call it answers.
                BaseResponseBean baseResponse = parser.fromJson(result, BaseResponseBean.class);
                if (baseResponse == null) {
                    return Response.error(new ParseError(je));
                }
                baseResponse.requestParams = requestInfo;
                EventBus.getDefault().post(baseResponse);
                // The bean has already been posted. This Response carries neither a result nor a
                // VolleyError, and NetworkManager's listeners return early on null, so they post
                // nothing more.
                return Response.error(null);
            } catch (Exception e) {
                CrashHandler.saveCrashLog(e);
                return Response.error(new ParseError(je));
            }
        } finally {
            // As in GsonRequest, success here means only that a body was decoded, even when the
            // array or bean parse failed.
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
