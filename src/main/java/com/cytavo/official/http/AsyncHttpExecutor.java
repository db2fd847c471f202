/*
 * Sends JSON HTTP requests through Volley queues owned by one lazily created instance. Results go
 * either to a typed HttpResponseHandler, parsed with Gson, or to a JSONInterpret callback that
 * gets the raw string on a pool thread. Each entry point first checks connectivity; with no
 * network it reports this to the callback and logs an analytics event instead of sending. Object
 * bodies are signed: they are flattened to a string map, stamped with "_s", and given an MD5
 * "_sig" over the sorted pairs. Most requests are also recorded as weak references per Context,
 * and the static CytavoApp.requestClassName marks the caller while a handler request is in flight.
 */
package com.cytavo.official.http;

import com.cytavo.lib.network.NetworkException;
import com.cytavo.lib.network.JsonArrayVolleyRequest;
import com.cytavo.lib.network.JsonObjectVolleyRequest;
import com.cytavo.lib.network.JsonStringRequest;
import com.cytavo.lib.network.MultipartRequest;
import com.cytavo.lib.network.MultipartStack;
import com.cytavo.lib.network.NewResponseListBean;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.lib.network.ApiResponse;
import com.cytavo.official.bean.SendHttpErrorBean;
import com.cytavo.official.commons.Constants;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.service.SendHttpError;
import com.cytavo.official.util.CommonUtil;
import com.cytavo.official.util.Encode;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.LogUtil;
import com.cytavo.official.widget.ServiceUtil;
import com.cytavo.official.widget.ToastFactory;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/** 
 * （新）网络请求类
 */
public class AsyncHttpExecutor {

	/**
	 * Null until the first getInstance call, which builds it from the application instance.
	 */
	public static AsyncHttpExecutor mInstance;

	private RequestQueue mRequestQueue;
	private RequestQueue mRequestQueueUseHurlStack;
	private RequestQueue mUploadRequestQueue;

	/**
	 * A WeakHashMap, so an entry disappears once its Context is no longer reachable; the values
	 * are weak references, so this map does not keep finished requests alive. In the shown code it
	 * is only ever appended to.
	 */
	private final Map<Context, List<WeakReference<Request<?>>>> requestMap;

	/**
	 * The application Context from getInstance. It is used for connectivity checks, resources,
	 * broadcasts and signing, whatever Context a caller passes.
	 */
	private Context mContext;
	
	/**
	 * A cached pool that runs JSONInterpret.interpret off the thread Volley delivers responses on,
	 * creating threads as needed.
	 */
	private ExecutorService executorService;

	/**
	 * Three queues: the default stack, a HurlStack queue used only for the prefetch address, and a
	 * MultipartStack queue used only for uploads.
	 */
	private AsyncHttpExecutor(Context context) {
		mContext = context;
		mRequestQueue = Volley.newRequestQueue(context);
		mRequestQueueUseHurlStack = Volley.newRequestQueue(context, new HurlStack());
		mUploadRequestQueue = Volley.newRequestQueue(context, new MultipartStack());

		requestMap = new WeakHashMap<Context, List<WeakReference<Request<?>>>>();
		
		executorService = Executors.newCachedThreadPool();
	}

	/** 
	 *获得实例 
	 */
	public static AsyncHttpExecutor getInstance() {
		// Created on first use; every later call returns the same executor and queues.
		if (mInstance == null) {
			mInstance = new AsyncHttpExecutor(CytavoApp.getInstance());
		}
		return mInstance;
	}

	/**
	 * POST请求
	 * 
	 * @param pObj
	 *            post的内容
	 * @param responseClass
	 *            JSON分析用的类类型
	 * @param holder
	 *            配置项
	 * @param context
	 *            Activity上下文
	 * @param handler
	 *            消息回调
	 */
	public <T> void executePostRequest(String url, Object pObj, Class<T> responseClass,
			ConfigOption holder, Context context, HttpResponseHandler<T> handler) {
		executeRequest(Request.Method.POST, url, pObj, responseClass, holder, context, handler);
	}
	
	/**
	 * GET请求，传入解析类
	 * 
	 * @param url 
	 * 			请求的URL
	 * @param pObj 
	 * 			post的内容
	 * @param responseClass
	 *          	JSON分析用的类类型
	 * @param holder 
	 * 			操作配置类
	 * @param context 
	 * 			Activity上下文
	 * @param handler
	 * 			 (runOnUiThread方式所需参数)返回主线程的消息传递句柄
	 */
	public <T> void executeGetRequest(String url, Object pObj, Class<T> responseClass,
			ConfigOption holder, Context context, HttpResponseHandler<T> handler) {
		executeRequest(Request.Method.GET, url, pObj, responseClass, holder, context, handler);
	}

	/**
	 * 网络请求
	 * 
	 * @param pObj 
	 * 			post的内容
	 * @param responseClass
	 *          	JSON分析用的类类型
	 * @param holder 
	 * 			操作配置类
	 * @param context 
	 * 			Activity上下文
	 * @param handler
	 * 			 (runOnUiThread方式所需参数)返回主线程的消息传递句柄
	 */
	@SuppressWarnings("unchecked")
	public <T> void executeRequest(int method, String url, Object pObj, Class<T> responseClass,
			ConfigOption holder, Context context, HttpResponseHandler<T> handler) {
		LogUtil.logDns(" request start url = " + url);
		// An empty url or a null context returns silently, before the handler receives any start
		// or finish message.
		if (TextUtils.isEmpty(url) || context == null) {
			return;
		}

		// With a null holder, a default ConfigOption is used, and its type field decides the
		// response path below.
		if (holder == null) {
			holder = new ConfigOption();
		}
		
		Type type = holder.type;
		
		RequestParams rp = new RequestParams();
		
		rp.url = url;
		rp.method = method;
		rp.posterClass = context.getClass();
		rp.configOption = holder;
		rp.requestBean = pObj;

		/** 回传“开始网络请求”的时间点 */
		handler.sendStartMessage();

		// 没网，弹出提示框并返回
		if (!CommonUtil.checkNetWorkStatus(mContext)) {
			/** 回传“无网络”的提示 */
			handler.sendNoNetMessage();
			// With no network the handler gets start, then no-net, then finish, and nothing is
			// queued or recorded in requestMap.
			handler.sendFinishMessage();
			// 友盟统计事件
			HashMap<String, String> m = new HashMap<String, String>();
			m.put(mContext.getResources().getString(R.string.Native_NetError), url);
			MobclickAgent.onEvent(mContext, mContext.getResources().getString(R.string.Native_NetError), m);
			
			// The toast appears only when the option asks for an error tip and a response, and the
			// caller is on the main thread.
			if (holder.showErrorTip && holder.needResponse && isMainThread()) {
				ToastFactory.showToast(mContext, mContext.getString(R.string.network_error));
			}
			return;
		}

		CytavoApp.requestClassName = context.getClass().getName();
		// Null when pObj is null; otherwise a signed JSON string from assembleJSONObject.
		String params = assembleJSONObject(pObj);

		final String URL = url;
		/** 请求失败的监听器 */
		Response.ErrorListener el = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Reports each failure twice: once to SendHttpError, with URL, time, network and
				// status, and once as an analytics event keyed by the error string resource.
				if (error != null) {
				    SendHttpErrorBean.HttpErrorBean httpError=new SendHttpErrorBean.HttpErrorBean();
	                httpError.apiUrl = URL;
	                httpError.setTime();
	                httpError.setNetWork(mContext);
	                httpError.option = "volley";
	                
	                // The status code and cause message are set only when a network response
	                // exists. A non-empty localized message then overrides the cause message, so a
	                // timeout with no response carries only the localized text.
	                if(error.networkResponse!=null){
	                    httpError.httpStateCode = String.valueOf(error.networkResponse.statusCode);
	                    if(error.getCause()!=null){
	                        httpError.httpErrorMessage = error.getCause().getMessage();
	                    }
	                }
	                
	                if(!TextUtils.isEmpty(error.getLocalizedMessage())){
	                    httpError.httpErrorMessage = error.getLocalizedMessage();
	                }
	                
	                SendHttpError.HttpErrorInstance(mContext).sendError(httpError);
	                
	                HashMap<String, String> m = new HashMap<String, String>();
	                // For URL "X" and status 500 this builds "X___httpcode + 500"; with no
	                // response it stays "X__".
	                String errorMsg=URL+"__";
	                if(error.networkResponse!=null){
	                    errorMsg=errorMsg+"_httpcode + "+error.networkResponse.statusCode;
	                }
	                m.put(mContext.getResources().getString(R.string.Server_ResponseErrorNew), errorMsg);
	                MobclickAgent.onEvent(mContext, mContext.getResources().getString(R.string.Server_ResponseErrorNew), m);
				    
				    
					CytavoApp.requestClassName = "";
					/** 回传“获取数据失败”的错误提示 */
					handler.sendErrorMessage("eror");
					handler.sendFinishMessage();
				}
			}
		};

		Request<?> request = null;
		
		// A non-null holder.type means the body is a JSON array parsed into a List; otherwise a
		// JSON object is parsed into responseClass.
		if (type != null) {// 当JSON返回对象为集合时，用Type分析回调
			
			/** 请求成功的监听器 */
			Response.Listener<JSONArray> arrayListener = new Response.Listener<JSONArray>() {
				@Override
				public void onResponse(JSONArray response) {
					handler.sendFinishMessage();
					if (response != null) {
						Gson gson = new Gson();
						String json = response.toString();
						List<T> r;
						try {
							// The cast below needs the object Gson builds for holder.type to be an
							// ArrayList, which Gson produces for List and ArrayList types.
							r = gson.fromJson(json, type);
						} catch (Exception e) {
							// A parse failure yields "JsonError" after finish has already been
							// sent, and clears requestClassName before returning.
							handler.sendErrorMessage("JsonError");
							e.printStackTrace();
							CytavoApp.requestClassName = "";
							return;
						}
						/** 回传“成功获取到数据”的数据集 */
						NewResponseListBean<T> list = new NewResponseListBean<T>();
						list.responseList = (ArrayList<T>) r;
						handler.sendSuccessArrayMessage(list);

						CytavoApp.requestClassName = "";
					}
				}
			};
			
			// Array requests always use the default queue, even for the prefetch address.
			request = new JsonArrayVolleyRequest(method, URL, params, arrayListener, el);
			/** 提交到网络请求队列 */
			mRequestQueue.add(request);
		} else {// 通过responseClass分析回调	
			
			/** 请求成功的监听器 */
			Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					handler.sendFinishMessage();
					if (response != null) {
						Gson gson = new Gson();
						try {
							// Exceptions thrown while parsing, or by sendSuccessMessage itself,
							// are caught here and reported as "JsonError".
							handler.sendSuccessMessage(gson.fromJson(response.toString(), responseClass));
						} catch (Exception e) {
							handler.sendErrorMessage("JsonError");
							e.printStackTrace();
						}
						CytavoApp.requestClassName = "";
					}
				}
			};

			request = new JsonObjectVolleyRequest(method, URL, params, listener, el);
			// 预请求用的url需要使用这个队列
			if (APIProtocol.ADDRESS_PREFETCH.equals(url)) {
				mRequestQueueUseHurlStack.add(request);
			} else {
				mRequestQueue.add(request);
			}
		}
	
		// 在弱引用集合中添加该request
		List<WeakReference<Request<?>>> list = requestMap.get(context);
		if (list == null) {
			list = new LinkedList<WeakReference<Request<?>>>();
			requestMap.put(context, list);
		}
		list.add(new WeakReference<Request<?>>(request));
	}
	
	/**
	 * 网络请求(包括GET和POST)
	 * 
	 * @param method 
	 * 			请求方式
	 * @param url
	 *          	请求的URL
	 * @param requestJsonString 
	 * 			请求的JSON内容
	 * @param interpret 
	 * 			JSONInterpret的实现类
	 */
	public <T> void executeRequest(int method, String url, String requestJsonString, JSONInterpret interpret) {
		// This overload takes a ready JSON string and passes the raw response to JSONInterpret.
		// There is no context check, and its requests are grouped under the application Context.
		LogUtil.logDns("new request start url = " + url);
		if (TextUtils.isEmpty(url)) {
			return;
		}

		// 没网，弹出提示框并返回
		if (!CommonUtil.checkNetWorkStatus(mContext)) {
			// Only noNetwork is called here; progress was never launched, so nothing needs
			// cancelling.
			interpret.noNetwork();
			// 友盟统计事件
			HashMap<String, String> m = new HashMap<String, String>();
			m.put(mContext.getResources().getString(R.string.Native_NetError), url);
			MobclickAgent.onEvent(mContext, mContext.getResources().getString(R.string.Native_NetError), m);
			return;
		}
		
		// Progress starts only after the network check. Each non-null response or error later
		// calls cancelProgress.
		interpret.launchProgress();
		
		// The body is prepared by BaseRequest, not by the private adjustRequestParams of this
		// class.
		String params = BaseRequest.adjustRequestParams(requestJsonString);

		final String URL = url;
	
		Response.ErrorListener el = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (error != null) {
					interpret.cancelProgress();
					NetworkException e = new NetworkException(error.getMessage());
					interpret.networkException(e);
					SendHttpErrorBean.HttpErrorBean httpError=new SendHttpErrorBean.HttpErrorBean();
                    httpError.apiUrl = URL;
                    httpError.setTime();
                    httpError.setNetWork(mContext);
                    httpError.option = "volley";
                    
                    if(error.networkResponse!=null){
                        httpError.httpStateCode = String.valueOf(error.networkResponse.statusCode);
                        if(error.getCause()!=null){
                            httpError.httpErrorMessage = error.getCause().getMessage();
                        }
                    }
                    
                    if(!TextUtils.isEmpty(error.getLocalizedMessage())){
                        httpError.httpErrorMessage = error.getLocalizedMessage();
                    }
                    
                    SendHttpError.HttpErrorInstance(mContext).sendError(httpError);                    
                    
                    HashMap<String, String> m = new HashMap<String, String>();
                    String errorMsg=URL+"__";
                    if(error.networkResponse!=null){
                        errorMsg=errorMsg+"_httpcode + "+error.networkResponse.statusCode;
                    }
                    m.put(mContext.getResources().getString(R.string.Server_ResponseErrorNew), errorMsg);
                    MobclickAgent.onEvent(mContext, mContext.getResources().getString(R.string.Server_ResponseErrorNew), m);
				}
			}
		};

        Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(final String response) {
				if (response != null) {
					try {
						// The response is pre-parsed only to inspect its code. If parsing throws,
						// the exception is saved to the crash file and the response is still
						// delivered normally.
						ApiResponse rs = JsonUtil.parseNetworkResponse(response);
						// 票据失效类的返回码，通知登录状态失效
						if (rs != null
								&& (rs.getCode() == Constants.RESPONSE_CODE_TICKET_INVALID
										|| rs.getCode() == Constants.RESPONSE_CODE_SIG_ERROR
										|| rs.getCode() == Constants.RESPONSE_CODE_SERVER_BUSY)) {
							// For the three ticket, signature and busy codes, a package-limited
							// broadcast carries the code and whether the app is running. interpret
							// is then never called for this response.
							boolean runningApp = ServiceUtil.appIsRunning(mContext);
							Intent intent = new Intent(Constants.ACTION_TICKET_INVALID);
							intent.putExtra(Constants.INTENT_KEY_RESPONSE_ERROR, rs.getCode());
							intent.putExtra("appIsRuning", runningApp);
							intent.setPackage("com.cytavo.business");
							mContext.sendBroadcast(intent);
							interpret.cancelProgress();
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
						CrashUtil.saveCrashInfoToFile(e);
					}
					
					interpret.cancelProgress();
					// Volley delivers on the main thread by default, so interpret runs on a pool
					// thread instead and must not touch views directly.
					executorService.execute(new Runnable() {
						
						@Override
						public void run() {
							interpret.interpret(response);
						}
					});
				}
			}
		};

		Request<?> request = new JsonStringRequest(method, url, params, listener, el);
		// 预请求用的url需要使用这个队列
		if (APIProtocol.ADDRESS_PREFETCH.equals(url)) {
			mRequestQueueUseHurlStack.add(request);
		} else {
			mRequestQueue.add(request);
		}
	
		// 在弱引用集合中添加该request
		List<WeakReference<Request<?>>> list = requestMap.get(mContext);
		if (list == null) {
			list = new LinkedList<WeakReference<Request<?>>>();
			requestMap.put(mContext, list);
		}
		for (Iterator<WeakReference<Request<?>>> it = list.iterator(); it.hasNext();) {
			if (it.next().get() == null) {
				it.remove();
			}
		}
		list.add(new WeakReference<Request<?>>(request));
	}
	
	
	 /**
	  * Uploads always POST multipart data on the upload queue. There is no empty-url check, no
	  * ticket-code check, failures are not sent to SendHttpError, and nothing is recorded in
	  * requestMap.
	  */
	 public <T> void executeUploadRequest(String url,Map<String, File> mFileParams, Map<String, String> mStringParams, final JSONInterpret interpret) {
		 if (!CommonUtil.checkNetWorkStatus(mContext)) {
				interpret.noNetwork();
				// 友盟统计事件
				HashMap<String, String> m = new HashMap<String, String>();
				m.put(mContext.getResources().getString(R.string.Native_NetError), url);
				MobclickAgent.onEvent(mContext, mContext.getResources().getString(R.string.Native_NetError), m);
				return;
			}
		 interpret.launchProgress();
		 Response.ErrorListener el = new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					if (error != null) {
						interpret.cancelProgress();
						NetworkException e = new NetworkException(error.getMessage());
						interpret.networkException(e);
					}
				}
			};
			
	        // An anonymous subclass hands MultipartRequest the caller's file and string maps as
	        // given.
	        final MultipartRequest multiPartRequest = new MultipartRequest(Request.Method.POST, url,
	                new Response.Listener<String>() {
	                    @Override
	                    public void onResponse(final String response) {
	                            if (response != null) {
	                            	interpret.cancelProgress();
	                				executorService.execute(new Runnable() {
	                					
	                					@Override
	                					public void run() {
	                						interpret.interpret(response);
	                					}
	                				});
	                            }
	                    }
	                }, el) {
	                @Override
	                public Map<String, File> getFileParams() {
	                    return mFileParams;
	                }

	                @Override
	                public Map<String, String> getStringParams() {
	                    return mStringParams;
	                }
	            };

	            // Volley will not cache the upload response.
	            multiPartRequest.setShouldCache(false);
	            mUploadRequestQueue.add(multiPartRequest);
	    }
	
	
	/** 整理请求参数 */
	private String assembleJSONObject(Object pObj) {
		// Returns null for a null pObj, whereas adjustRequestParams returns "" for empty JSON.
		String jsonString = null;
		if (pObj != null) {
			Gson gson = new Gson();
			jsonString = gson.toJson(pObj);
			jsonString = adjustRequestParams(jsonString);
		}
		return jsonString;
	}

	/**
	 * Gson parses the JSON as a flat string-to-string map, so pObj must serialize to an object
	 * whose values are scalars. For example, {"id":5} becomes id="5" before "_s" and "_sig" are
	 * added.
	 */
	private String adjustRequestParams(String json) {
		if (TextUtils.isEmpty(json)) {
			return "";
		}

		Gson gson = new Gson();
		Type type = new TypeToken<LinkedTreeMap<String, String>>() {
		}.getType();
		LinkedTreeMap<String, String> params = gson.fromJson(json, type);

		if (params == null) {
			return "";
		}

		// "_s" is added before signing so the timestamp is covered by the signature. "_sig" is
		// added afterward, so it is not part of its own input.
		params.put("_s", String.valueOf(System.currentTimeMillis()));
		String sig = sig(params);
		params.put("_sig", sig);
		return gson.toJson(params);
	}

	/**
	 * Sorts the keys by natural string order and concatenates key=value pairs with no separators,
	 * then MD5-encodes the result through Encode. For example, {b:"2", a:"1", _s:"100"} sorts to
	 * "_s", "a", "b", since '_' precedes 'a', giving "_s=100a=1b=2".
	 */
	private String sig(Map<String, String> requestEntity) {
		List<String> keys = new ArrayList<String>();
		Iterator<Map.Entry<String, String>> it1 = requestEntity.entrySet().iterator();
		while (it1.hasNext()) {
			@SuppressWarnings("rawtypes")
			Map.Entry mm = (Map.Entry) it1.next();
			String key = (String) mm.getKey();
			keys.add(key);
		}
		StringBuilder sb = new StringBuilder();
		Collections.sort(keys);
		Iterator<String> it = keys.iterator();
		while (it.hasNext()) {
			String key = it.next();
			sb.append(key).append('=').append(defaultString((requestEntity.get(key))));
		}
		return Encode.encodeMD5(sb.toString(), mContext);
	}

	/**
	 * Maps null to "" so a null value signs as key= with nothing after it.
	 */
	public static String defaultString(String str) {
		return (str == null ? "" : str);
	}

	/** 网络请求队列停止 */
	public void stop() {
		// Stops all three queues but keeps mInstance, so getInstance afterward returns this
		// executor with these same stopped queues.
		if (mRequestQueue != null) {
			mRequestQueue.stop();
		}
		if (mRequestQueueUseHurlStack != null) {
			mRequestQueueUseHurlStack.stop();
		}
		if (mUploadRequestQueue != null) {
			mUploadRequestQueue.stop();
		}

	}

	/**
	 * Compares the main Looper with the current thread's Looper; any exception is saved to the
	 * crash file and counts as not the main thread.
	 */
	private boolean isMainThread() {
		boolean b = false;
		try {
			b = Looper.getMainLooper() == Looper.myLooper();
		} catch (Exception e) {
			CrashUtil.saveCrashInfoToFile(e);
		}
		return b;
	}

	/**
	 * 取消所有请求队列中的请求
	 */
	public void cancelAllRequest() {
		if (mRequestQueue != null) {
			// The predicate accepts every request, tagged or not, on each queue. requestMap is
			// left untouched.
			mRequestQueue.cancelAll(request -> true);
		}
		if (mRequestQueueUseHurlStack != null) {
			mRequestQueueUseHurlStack.cancelAll(request -> true);
		}
		if (mUploadRequestQueue != null) {
			mUploadRequestQueue.cancelAll(request -> true);
		}
	}
}
