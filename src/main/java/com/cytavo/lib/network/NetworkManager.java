/*
 * Sends API calls through Volley and hands results to subscribers on the default EventBus instead
 * of returning them. JSON calls from request(), get() and post() use one queue, upload() uses one
 * built on MultipartStack, and download() uses a third. Each JSON or upload call builds a
 * RequestInfo, checks connectivity, enqueues, then posts a start event. Replies reach EventBus
 * with that RequestInfo attached, while errors and the offline case go through EventPoster; stop()
 * halts all three queues.
 */
package com.cytavo.lib.network;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

import app.base.util.Logger;
import app.base.util.NetworkUtils;
import app.base.util.Toaster;

public class NetworkManager {

    /**
     * Android context for connectivity checks, resources, toasts and body signing; distinct from
     * the Object context parameters, which only tag a request with the caller's class.
     */
    private Context context;

    private RequestQueue defaultQueue;
    private RequestQueue multipartQueue;
    private RequestQueue downloadQueue;

    /**
     * Volley.newRequestQueue starts each queue, so requests can be added right after construction.
     */
    public NetworkManager(Context context) {
        this.defaultQueue = Volley.newRequestQueue(context);
        this.multipartQueue = Volley.newRequestQueue(context, new MultipartStack());
        this.downloadQueue = Volley.newRequestQueue(context);
        this.context = context;
    }

    /**
     * Looper.myLooper() is null on a thread without a looper, so such threads count as off the
     * main thread.
     */
    private boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public <T> void get(String url, CommonRequestParams params, Class<T> respClass, Object context, RequestOptions options) {
        request(Request.Method.GET, url, params, respClass, context, options);
    }

    public <T> void post(String url, CommonRequestParams params, Class<T> respClass, Object context, RequestOptions options) {
        request(Request.Method.POST, url, params, respClass, context, options);
    }

    /**
     * The Object context is only used to record its class in RequestInfo; this.context is the
     * Android Context. An empty url or a null context drops the call with no event posted.
     */
    public <T> void request(int method, String url, CommonRequestParams params, Class<T> respClass, Object context, RequestOptions options) {

        Logger.logWarn("new request start url = " + url);
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }

        // Callers may pass null options; defaults then apply, including a null responseType, which
        // selects the single-object path below.
        if (options == null)
            options = new RequestOptions();

        final Type responseType = options.responseType;

        final RequestInfo requestInfo = new RequestInfo();
        requestInfo.url = url;
        requestInfo.method = method;
        requestInfo.contextClass = context.getClass();
        requestInfo.config = options;
        requestInfo.params = params;
        // Offline calls stop here: only the network event is posted, no start event, and nothing
        // is enqueued.
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            EventPoster.postNetworkEvent(requestInfo);
            final Map<String, String> errorParams = new HashMap<String, String>();
            String key = this.context.getResources().getString(ResourceIds.StringResIds.Native_NetError);
            errorParams.put(key, url);
            // The toast needs the main thread, so it is shown only there, and only when both
            // showProgress and cacheEnabled are set.
            if (options.showProgress && options.cacheEnabled && isMainThread()) {
                Toaster.showToast(this.context, this.context.getString(ResourceIds.StringResIds.network_error));
            }

            return;
        }

        // Null params give a null body; otherwise params are serialized to JSON and then signed.
        String requestBody = encodeBody(params);

        // Shared by both paths; each non-null Volley error is reported with this call's
        // RequestInfo.
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (error == null) {
                    return;
                }
                EventPoster.postVolleyError(requestInfo, error);
            }
        };

        // A non-null responseType means the reply is a JSON array, for example a TypeToken for
        // ArrayList<Foo>; otherwise the reply is one object of respClass.
        if (responseType != null) {

            JsonArrayRequest jsonRequest = new JsonArrayRequest(method, url, requestBody,
                    new Response.Listener<JSONArray>() {

                        @Override
                        public void onResponse(JSONArray response) {
                            if (response == null) {
                                return;
                            }

                            Gson parser = new Gson();
                            ArrayList arrayDatas;
                            // Gson's result is cast to ArrayList inside this try, so a parse or
                            // cast failure posts failure and skips the EventBus post.
                            try {
                                arrayDatas = parser.fromJson(response.toString(),
                                        responseType);
                            } catch (Exception e) {
                                EventPoster.postFailure(requestInfo);
                                e.printStackTrace();
                                return;
                            }
                            // Array replies are wrapped so subscribers get the list together with
                            // the RequestInfo that produced it.
                            NewResponseListBean responseList = new NewResponseListBean();
                            responseList.responseList = arrayDatas;
                            responseList.requestParams = requestInfo;
                            EventBus.getDefault().post(responseList);
                        }
                    }, errorListener, requestInfo);
            this.defaultQueue.add(jsonRequest);
        } else {
            GsonRequest jsonRequest = new GsonRequest<T>(method, url, requestBody, respClass,
                    new Response.Listener<T>() {

                        @Override
                        public void onResponse(T response) {
                            // respClass must extend BaseResponseBean, since each non-null reply is
                            // cast to it to attach the RequestInfo before posting.
                            if (response == null) {
                                return;
                            }
                            ((BaseResponseBean) response).requestParams = requestInfo;
                            EventBus.getDefault().post(response);
                        }
                    }, errorListener, requestInfo);

            this.defaultQueue.add(jsonRequest);
        }
        // Posted after enqueueing, so a start event is seen only for calls that were actually
        // queued.
        EventPoster.postStart(requestInfo);

    }

    /**
     * Only the default queue is cleared; the filter accepts every request there, while upload and
     * download requests keep running.
     */
    public void cancelAll() {
        if (this.defaultQueue != null) {
            this.defaultQueue.cancelAll(request -> true);
        }
    }

    /**
     * Results go straight to the FileCallback rather than EventBus, with no connectivity check; a
     * null listener drops the call. Success hands over the File from FileRequest, and any Volley
     * error calls onFailure.
     */
    public void download(String url, String path, final FileCallback listener) {
        Logger.logWarn("new request start url = " + url);
        if (listener == null) {
            return;
        }
        FileRequest request = new FileRequest(Request.Method.GET, url, new Response.Listener<File>() {

            @Override
            public void onResponse(File response) {
                listener.onSuccess(response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onFailure();
            }
        }, path);
        request.setShouldCache(false);
        this.downloadQueue.add(request);
    }

    /**
     * Works like request() but sends files and strings as multipart on the multipart queue.
     * context is dereferenced without a check, so it must not be null, and RequestInfo gets no
     * params.
     */
    public <T> void upload(String url, final Map<String, File> fileParams,
            final Map<String, String> stringParams, final Class<T> clazz, Object context,
            RequestOptions options) {

        Logger.logWarn("new request start url = " + url);

        if (options == null)
            options = new RequestOptions();
        final RequestInfo requestInfo = new RequestInfo();
        requestInfo.url = url;
        requestInfo.method = Request.Method.POST;
        requestInfo.contextClass = context.getClass();
        requestInfo.config = options;

        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            EventPoster.postNetworkEvent(requestInfo);
            final Map<String, String> errorParams = new HashMap<String, String>();
            String key = this.context.getResources().getString(ResourceIds.StringResIds.Native_NetError);
            errorParams.put(key, url);
            if (options.showProgress && options.cacheEnabled && isMainThread()) {
                Toaster.showToast(this.context, this.context.getString(ResourceIds.StringResIds.network_error));
            }

            return;
        }

        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (error == null) {
                    return;
                }
                EventPoster.postVolleyError(requestInfo, error);
            }
        };

        // The anonymous subclass supplies the caller's file and string maps for the multipart
        // body; as in request(), each reply must be a BaseResponseBean.
        GsonRequest2<T> request = new GsonRequest2<T>(Request.Method.POST, url, clazz,
                new Response.Listener<T>() {

                    @Override
                    public void onResponse(T response) {
                        if (response == null) {
                            return;
                        }

                        ((BaseResponseBean) response).requestParams = requestInfo;
                        EventBus.getDefault().post(response);
                    }
                }, errorListener, requestInfo) {

            @Override
            public Map<String, File> getFileParams() {
                return fileParams;
            }

            @Override
            public Map<String, String> getStringParams() {
                return stringParams;
            }
        };
        request.setShouldCache(false);
        this.multipartQueue.add(request);
        EventPoster.postStart(requestInfo);
    }

    /**
     * Signing uses the Android Context field, not the argument, which here is the params object.
     */
    private String encodeBody(Object context) {
        if (context == null)
            return null;
        Gson parser = new Gson();
        String body = parser.toJson(context);
        return BaseRequest.signParams(body, this.context);
    }

    public void stop() {
        this.defaultQueue.stop();
        this.multipartQueue.stop();
        this.downloadQueue.stop();
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    private RequestQueue createQueue(Context context) {

        if (this.defaultQueue == null) {
            this.defaultQueue = Volley.newRequestQueue(context);
        }

        File rootCache = new File(context.getCacheDir(), "volley");
        DiskBasedCache diskBasedCache = new DiskBasedCache(
                rootCache);
        defaultQueue.start();
        this.defaultQueue.add(new com.android.volley.toolbox.ClearCacheRequest(diskBasedCache, null));
        return this.defaultQueue;
    }
}
