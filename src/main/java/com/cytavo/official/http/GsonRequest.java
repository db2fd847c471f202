/*
 * Decodes a Volley response body with Gson into the class given at construction and hands it to
 * the success listener. Any failure becomes a ParseError, after the exception, URL and body text
 * are saved through CrashUtil. After each parse attempt, a request-end event carrying the
 * construction-time request parameters is posted through EventPoster.
 */
package com.cytavo.official.http;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.service.SendHttpError;
import com.google.gson.Gson;

import java.util.Map;

/**
 * 基于Gson和Volley的请求类，可返回请求解析后的数据
 * 用法：创建GsonRequest，将其加入请求队列中。
 * mClass字段为指定返回解析结果对应的类的对象
 **/
public class GsonRequest<T> extends JsonRequest<T> {

    /**
     * One Gson instance per request, used only by parseNetworkResponse.
     */
    private Gson mGson = new Gson();
    private Class<T> mClass;
    private RequestParams mRequestParams;

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Every request of this type sends the shared header map from BaseRequest.
        return BaseRequest.getHeader();
    }


    /**
     *
     * @param method
     *            请求方式
     * @param url
     *            请求的url
     * @param requestBody
     *            请求体
     * @param clazz
     *            指定响应结果的对象的类
     * @param listener
     *            成功请求时的监听
     * @param errorListener
     *            请求异常时的监听
     */
    public GsonRequest(int method, String url, String requestBody,
                       Class<T> clazz, Response.Listener<T> listener,
                       Response.ErrorListener errorListener, RequestParams requestParams) {
        super(method, url, requestBody, listener, errorListener);
        mClass = clazz;
        mRequestParams = requestParams;
    }

    /**
     * 默认GET方式的请求构造函数
     *
     * @param url
     *            请求的url
     * @param requestBody
     *            请求体
     * @param clazz
     *            指定响应结果的对象的类
     * @param listener
     *            成功请求时的监听
     * @param errorListener
     *            请求异常时的监听
     */
    public GsonRequest(String url, String requestBody, Class<T> clazz,
                       Response.Listener<T> listener, Response.ErrorListener errorListener, RequestParams requestParams) {
        // Delegates with Method.GET, and the requestBody is still passed on.
        this(Method.GET, url, requestBody, clazz, listener, errorListener, requestParams);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        // Stays null if charset decoding throws, which leads the finally block to the error end
        // event.
        String parsed = null;
        try {
            parsed = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            // Gson may return null for a body such as the JSON literal null; that still counts as
            // success, and HttpExecutor's listener posts nothing for a null response.
            return Response.success(mGson.fromJson(parsed, mClass),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // The crash-report URL is excluded, so a failed crash upload does not save yet another
            // crash record.
            if (getUrl() != null && !getUrl().equals(APIProtocol.SEND_CRASH_ERROR)) {
                String info = SendHttpError.assembleConnectInfo(getUrl(), parsed);
                CrashUtil.saveCrashInfoToFile(e, info);
            }
            return Response.error(new ParseError(e));
        } finally {
            // Keyed only on whether text was decoded: a body that fails Gson parsing still posts
            // the success end event while the listener gets a ParseError.
            if (TextUtils.isEmpty(parsed)) {
                EventPoster.postRequestEndErrorEvent(mRequestParams);
            } else {
                EventPoster.postRequestEndSuccessEvent(mRequestParams);
            }
        }
    }
}
