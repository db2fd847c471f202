/*
 * Sends HTTP requests through Volley and hands the parsed results to subscribers over EventBus.
 * executeRequest, which the GET and POST helpers call, turns a request bean into a signed JSON
 * body and queues a Gson-parsing request on the general queue. On success it posts either the
 * response bean or a NewResponseListBean, each carrying the RequestParams, while EventPoster
 * announces the start, no-network and error states for the same RequestParams. Uploads use a
 * separate multipart queue, and downloads write files to a target path and then update a stored
 * chat message or call a FileDownloadListener.
 */
package com.cytavo.official.http;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ClearCacheRequest;
import com.android.volley.toolbox.DiskBasedCache;
import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.MultipartStack;
import com.cytavo.lib.network.RequestInfo;
import com.cytavo.lib.network.RequestOptions;
import com.android.volley.toolbox.Volley;
import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.official.cache.im.dao.MMessageDao;
import com.cytavo.official.cache.im.model.MAudio;
import com.cytavo.official.cache.im.model.MMessage;
import com.cytavo.official.eventbus.DownloadEvent;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.util.CommonUtil;
import com.cytavo.official.util.Encode;
import com.cytavo.official.util.LogUtil;
import com.cytavo.official.widget.ToastFactory;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

/**
 * 封装的Http请求类，对Volley和GSON进行了统一封装，支持POST和GET发送请求数据，
 * 返回数据解析为指定的对象后通过EventBus投递给请求发起者。
 */
public class HttpExecutor {
    /**
     * Used for resource strings, the network check, toasts, the analytics event and the signing
     * call in sig.
     */
    private Context mContext;
    private RequestQueue mRequestQueue;
    private RequestQueue mUploadRequestQueue;
    /**
     * Downloads have their own queue so that large file transfers do not hold up the dispatchers
     * of the general queue.
     */
    private RequestQueue mDownloadRequestQueue;

    /**
     * General requests, multipart uploads and downloads each get their own queue. Uploads go
     * through MultipartStack.
     */
    public HttpExecutor(Context context) {
        // Volley.newRequestQueue starts each queue, so requests can be added as soon as the
        // constructor returns.
        mRequestQueue = Volley.newRequestQueue(context);
        mUploadRequestQueue = Volley.newRequestQueue(context, new MultipartStack());
        mDownloadRequestQueue = Volley.newRequestQueue(context);
        mContext = context;
    }

    /**
     * POST方式发送请求
     *
     * @param url              请求的url
     * @param baseRequestBean  请求的数据对象
     * @param responseClass    返回数据的对象
     * @param new_eventHandler 请求发生在的对象
     * @param configOption     请求的选项
     */
    public <T> void executePostRequest(String url,
                                       Object baseRequestBean, Class<T> responseClass,
                                       Object new_eventHandler, ConfigOption configOption) {
        // Only fixes the method. The body, the signature and the delivery are the same as for
        // executeRequest.
        executeRequest(Request.Method.POST, url, baseRequestBean, responseClass,
                new_eventHandler, configOption);
    }

    /**
     * GET方式发送请求
     *
     * @param url              请求的url
     * @param baseRequestBean  请求的数据对象
     * @param responseClass    返回数据的对象
     * @param new_eventHandler 请求发生在的对象
     * @param configOption     请求的选项
     */
    public <T> void executeGetRequest(String url,
                                      Object baseRequestBean, Class<T> responseClass,
                                      Object new_eventHandler, ConfigOption configOption) {
        executeRequest(Request.Method.GET, url, baseRequestBean, responseClass,
                new_eventHandler, configOption);
    }

    /**
     * 执行下载动作
     *
     * @param url
     */
    public void executeDownloadRequest(final String url,
                                       final String targetPath, final MMessage message, final int userId) {
        // Success path only: the audio message is rewritten once the file is stored at targetPath.
        LogUtil.logDns("new request start url = " + url);
        DownloadRequest request = new DownloadRequest(Request.Method.GET, url,
                new Response.Listener<File>() {
                    @Override
                    public void onResponse(File response) {
                        // Builds new audio content that keeps the old duration but points url at
                        // the local targetPath, and stores it in message.content as JSON.
                        MAudio audio = new MAudio();
                        audio.url = targetPath;
                        audio.duration = message
                                .getContent(MAudio.class).duration;
                        message.content = audio.toJsonObject();
                        message.newContent();
                        MMessageDao dao = MMessageDao.getInstance();
                        // The DAO row is keyed by the other party of the chat. If userId sent the
                        // message, the key is toUid, otherwise fromUid. For example, with fromUid
                        // 5, toUid 9 and userId 5, the key is 9.
                        int id = message.fromUid == userId ? message.toUid
                                : message.fromUid;
                        dao.update(message, id);

                        DownloadEvent downloadEvent = new DownloadEvent(
                                message);
                        // The chat screen listens for downloads on the EventBus 3 bus.
                        org.greenrobot.eventbus.EventBus.getDefault().post(downloadEvent);
                    }
                }, null, targetPath);
        // The payload is written to targetPath, so the HTTP cache for this request is turned off.
        request.setShouldCache(false);
        mDownloadRequestQueue.add(request);
    }

    /**
     * 执行下载动作，结果通过listener回调
     *
     * @param url
     * @param targetPath
     * @param listener
     */
    public void executeDownloadRequest(final String url,
                                       final String targetPath, final FileDownloadListener listener) {
        // With a null listener nothing is queued, because there would be nobody to tell about the
        // result.
        if (listener != null) {
            DownloadRequest request = new DownloadRequest(Request.Method.GET, url,
                    new Response.Listener<File>() {
                        @Override
                        public void onResponse(File response) {
                            listener.onDownLoadComplete(response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onDownLoadFailed();
                }
            }, targetPath);
            request.setShouldCache(false);
            mDownloadRequestQueue.add(request);
        }
    }

    /**
     * 上传文件
     *
     * @param url
     * @param fileUploadParams
     * @param stringUploadParams
     * @param responseClass
     * @param new_eventHandler
     * @param configOption
     */
    public <T> void executeUploadRequest(String url,
                                         final Map<String, File> fileUploadParams,
                                         final Map<String, String> stringUploadParams,
                                         Class<T> responseClass, Object new_eventHandler,
                                         ConfigOption configOption) {
        LogUtil.logDns("new request start url = " + url);

        // A missing option falls back to the defaults of a new ConfigOption, which decide whether
        // an error toast may be shown.
        if (configOption == null) {
            configOption = new ConfigOption();
        }

        final RequestParams rp = new RequestParams();
        rp.url = url;
        rp.method = Request.Method.POST;
        // The sender class goes into the RequestParams so that subscribers can tell whether a
        // response or error event belongs to them.
        rp.posterClass = new_eventHandler.getClass();
        rp.configOption = configOption;

        // Offline, no request is queued. EventPoster reports the no-network state, an analytics
        // event records the url under the Native_NetError string, and a toast appears only if both
        // showErrorTip and needResponse are set.
        if (!CommonUtil.checkNetWorkStatus(mContext)) {
            EventPoster.postNoNetworkEvent(rp);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(mContext.getResources().getString(
                    R.string.Native_NetError), url);
            MobclickAgent.onEvent(
                    mContext,
                    mContext.getResources().getString(
                            R.string.Native_NetError), map);
            if (configOption.showErrorTip && configOption.needResponse) {
                if (isMainThread()) {// 如果在主线程中，才能显示提示
                    ToastFactory.showToast(mContext,
                            mContext.getString(R.string.network_error));
                }
            }
            return;
        }

        Response.ErrorListener el = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    // Only a non-null VolleyError is turned into an error event for this
                    // RequestParams.
                    EventPoster.postRequestEndErrorEvent(rp, error);
                }
            }
        };

        // responseClass must extend NewBaseResponseBean or lib BaseResponseBean, because the
        // listener attaches rp to the result.
        MultiPartStringRequest<T> tr = new MultiPartStringRequest<T>(Request.Method.POST, url, responseClass, new Response.Listener<T>() {
            @Override
            public void onResponse(T rse) {
                if (rse != null) {
                    attachRequest(rse, rp);
                    EventBus.getDefault().post(rse);
                }
            }
        }, el, rp) {
            @Override
            public Map<String, File> getFileParams() {
                return fileUploadParams;
            }

            @Override
            public Map<String, String> getStringParams() {
                return stringUploadParams;
            }
        };
        tr.setShouldCache(false);
        // Goes to the queue built with MultipartStack. The start event follows the queueing.
        mUploadRequestQueue.add(tr);
        EventPoster.postRequestStartEvent(rp);
    }

    /**
     * 请求发送发，参数有请求的数据，返回的数据，已经请求在的对象（回调）
     *
     * @param method            请求方式
     * @param url               请求的url
     * @param baseRequestBean   请求的数据对象
     * @param responseClass     返回数据的对象
     * @param new_eventHandler  请求发送者
     * @param configOption      请求配置选项
     */
    public <T> void executeRequest(int method, String url,
                                   Object baseRequestBean, Class<T> responseClass,
                                   Object new_eventHandler, ConfigOption configOption) {
        LogUtil.logDns("new request start url = " + url);

        // An empty url or a missing sender returns at once, with no event at all, because every
        // event needs a sender class.
        if (TextUtils.isEmpty(url) || new_eventHandler == null) {
            return;
        }
        if (configOption == null) {
            configOption = new ConfigOption();
        }
        // A non-null type selects the JSON-array path, and otherwise the response is parsed into
        // responseClass.
        final Type type = configOption.type;
        final RequestParams rp = new RequestParams();
        rp.url = url;
        rp.method = method;
        rp.posterClass = new_eventHandler.getClass();
        rp.configOption = configOption;
        rp.requestBean = baseRequestBean;

        if (!CommonUtil.checkNetWorkStatus(mContext)) {
            EventPoster.postNoNetworkEvent(rp);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(mContext.getResources().getString(
                    R.string.Native_NetError), url);
            MobclickAgent.onEvent(
                    mContext,
                    mContext.getResources().getString(
                            R.string.Native_NetError), map);
            if (configOption.showErrorTip && configOption.needResponse) {
                if (isMainThread()) {// 如果在主线程中，才能显示提示
                    ToastFactory.showToast(mContext,
                            mContext.getString(R.string.network_error));
                }
            }
            return;
        }
        // The static field holds the class name of the sender of the most recent request. It is
        // cleared after a delivered response, a parse failure or a non-null VolleyError.
        CytavoApp.requestClassName = new_eventHandler.getClass().getName();
        // A null bean gives a null body, and otherwise the JSON carries the added _s and _sig
        // entries.
        String json = assembleJSONObject(baseRequestBean);
        Response.ErrorListener el = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    EventPoster.postRequestEndErrorEvent(rp, error);
                    CytavoApp.requestClassName = "";
                }
            }
        };
        Request<T> jr;
        if (type != null) {
            GsonArrayRequest jArrayRequest = new GsonArrayRequest(method, url, json, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    if (response != null) {
                        Gson gson = new Gson();
                        String jsonString = response.toString();
                        ArrayList<T> r;
                        try {
                            // type should describe a list of the element class, such as new
                            // TypeToken<List<Item>>(){}.getType(), which Gson fills as an
                            // ArrayList.
                            r = gson.fromJson(jsonString, type);
                        } catch (Exception e) {
                            // A parse failure is reported through the overload that takes no
                            // VolleyError, and no list event is posted.
                            EventPoster.postRequestEndErrorEvent(rp);
                            CytavoApp.requestClassName = "";
                            e.printStackTrace();
                            return;
                        }

                        // List results are wrapped so that the RequestParams travel with them.
                        // Subscribers receive NewResponseListBean, not the bare list.
                        NewResponseListBean<T> tr = new NewResponseListBean<T>();
                        tr.responseList = r;
                        tr.requestParams = rp;
                        EventBus.getDefault().post(tr);
                        CytavoApp.requestClassName = "";
                    }
                }
            }, el, rp);
            mRequestQueue.add(jArrayRequest);

        } else {
            // Object path: responseClass must extend NewBaseResponseBean or lib BaseResponseBean,
            // since rp is attached to the response before posting.
            jr = new GsonRequest<T>(method, url, json, responseClass, new Response.Listener<T>() {
              @Override
              public void onResponse(T response) {
                  if (null != response) {
                      attachRequest(response, rp);
                      EventBus.getDefault().post(response);
                      CytavoApp.requestClassName = "";
                  }
              }
          }, el, rp);
            mRequestQueue.add(jr);
        }
        // Posted after the request is queued, on both paths. The early returns above post no start
        // event.
        EventPoster.postRequestStartEvent(rp);
    }

    /**
     * Official beans take rp itself; beans of the network layer (lib BaseResponseBean) take the
     * same values as a RequestInfo, with the sender class as contextClass.
     */
    private static void attachRequest(Object response, RequestParams rp) {
        // A response that is neither a lib BaseResponseBean nor a NewBaseResponseBean fails the
        // cast in the else branch with a ClassCastException.
        if (response instanceof BaseResponseBean) {
            RequestInfo info = new RequestInfo();
            info.url = rp.url;
            info.method = rp.method;
            info.contextClass = rp.posterClass;
            info.config = new RequestOptions(rp.configOption.showErrorTip);
            // params are set only when the request bean is a CommonRequestParams. Uploads never
            // set requestBean, so their RequestInfo has no params.
            if (rp.requestBean instanceof CommonRequestParams) {
                info.params = (CommonRequestParams) rp.requestBean;
            }
            ((BaseResponseBean) response).requestParams = info;
        } else {
            ((NewBaseResponseBean) response).requestParams = rp;
        }
    }

    private String assembleJSONObject(Object obj) {
        // Lets GET requests without a bean send no body.
        if (obj == null) {
            return null;
        }
        Gson gson = new Gson();
        String jsonStrRaw = gson.toJson(obj);
        return adjustRequestParams(jsonStrRaw);
    }

    private String adjustRequestParams(String jsonStrRaw) {
        if (TextUtils.isEmpty(jsonStrRaw)) {
            return "";
        } else {
            Gson gson = new Gson();
            // The JSON is read back as a flat string map. Numbers and booleans become strings,
            // while nested objects or arrays make Gson throw. Fields that are null are left out by
            // Gson's default toJson, so they are absent from both the body and the signature.
            Type t = new TypeToken<LinkedTreeMap<String, String>>() {
            }.getType();
            Map<String, String> jsonMap = gson.fromJson(jsonStrRaw, t);

            if (null == jsonMap) {
                return "";
            } else {
                // 添加时间戳和签名代码
                jsonMap.put("_s",
                        String.valueOf(System.currentTimeMillis()));
                String sig = sig(jsonMap);
                jsonMap.put("_sig", sig);
                return gson.toJson(jsonMap);
            }
        }
    }

    /**
     * Builds the string to sign from every entry in sorted order.
     */
    private String sig(Map<String, String> paramsRaw) {
        List<String> paramsNameList = new ArrayList<String>();
        StringBuilder sb = new StringBuilder();

        Set<Map.Entry<String, String>> mapEntrySet = paramsRaw.entrySet();
        // 先遍历map，把所有key生成一个list并排序
        for (Map.Entry<String, String> entry : mapEntrySet) {
            paramsNameList.add(entry.getKey());
        }
        // 进行排序
        Collections.sort(paramsNameList);

        for (String key : paramsNameList) {
            // A null value adds nothing after '=', so a key with a null value and a key with an
            // empty value give the same string.
            sb.append(key).append('=').append(defaultString(paramsRaw.get(key)));
        }
        // 获得签名
        return Encode.encodeMD5(sb.toString(), mContext);
    }

    /**
     * Replaces null with an empty string so the string to sign never contains the text "null".
     */
    public static String defaultString(String str) {
        return (str == null ? "" : str);
    }

    public void stop() {
        // Stops dispatch on the general queue only. The upload and download queues are left as
        // they are.
        if (null != mRequestQueue) {
            mRequestQueue.stop();
        }
    }

    /**
     * 当前是否运行在主线程
     *
     * @return 判断当前线程是否为主线程
     */
    private boolean isMainThread() {
        boolean result = false;
        try {
            // Looper.myLooper() is null on a thread without a looper, which then counts as not the
            // main thread.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                result = true;
            }
        } catch (Exception e) {
            // Any exception is written to the crash file, and the method answers false, so no
            // toast is attempted.
            CrashUtil.saveCrashInfoToFile(e);
        }
        return result;
    }


    /**
     * 取消所有的请求
     */
    public void cancelAllRequest() {
        // The filter accepts every request in each queue. Volley does not deliver responses for
        // cancelled requests, so these get no success or error event.
        mRequestQueue.cancelAll(request -> true);
        mUploadRequestQueue.cancelAll(request -> true);
        mDownloadRequestQueue.cancelAll(request -> true);
    }

    /**
     * Creates the general queue if it is missing and starts it again. It then queues a
     * ClearCacheRequest for a DiskBasedCache in the "volley" folder under the app cache directory,
     * the folder Volley.newRequestQueue uses by default.
     */
    private RequestQueue getRequestQueue(Context context) {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context);
        }

        File cacheDir = new File(context.getCacheDir(), "volley");
        DiskBasedCache cache = new DiskBasedCache(cacheDir);

        // RequestQueue.start() first stops any running dispatchers and then starts new ones, so
        // calling it on a running queue restarts it.
        mRequestQueue.start();
        mRequestQueue.add(new ClearCacheRequest(cache, null));
        return mRequestQueue;
    }
}
