/*
 * Holds one process-wide Volley front end with two queues: one for JSON and string calls, one for
 * multipart uploads. Each public entry point first checks connectivity with the application
 * context. On no network it signals the caller and returns without queuing anything. Bodies for
 * request and requestString are signed by BaseRequest before sending. Error listeners fill a
 * RequestInfo2 and pass it to HttpErrorReporter. request and requestString also record each queued
 * request as a weak reference in requestMap, keyed by a Context. The string and upload paths
 * deliver onSuccess on a pooled background thread, while the ResponseHandler paths call the
 * handler directly from the Volley listener.
 */
package com.cytavo.lib.network;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import app.base.util.AppEnv;
import app.base.util.Logger;
import app.base.util.NetworkUtils;
import app.base.util.Toaster;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.cytavo.lib.network.ResourceIds.StringResIds;
import com.google.gson.Gson;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Encapsulate volley
 */
public class RequestManager {

    /**
     * Always AppEnv.context, via getInstance. It is used for connectivity checks, resources,
     * toasts, broadcasts and signing. It is separate from the per-call Context parameters, which
     * only key requestMap and supply contextClass.
     */
    private Context context;
    /**
     * Ordinary and string requests go to requestQueue. Uploads go to uploadQueue, which is built
     * with an extra MultipartStack argument.
     */
    private com.android.volley.RequestQueue requestQueue;
    private com.android.volley.RequestQueue uploadQueue;

    /**
     * Created on the first getInstance call and reused after that. stopQueues does not reset it.
     */
    public static RequestManager instance;
    /**
     * A WeakHashMap, so an entry can disappear once its Context key is no longer strongly
     * reachable. The inner lists hold only weak references, so they do not keep finished requests
     * alive. Only request and requestString add entries; the upload methods never do.
     */
    private final Map<Context, List<WeakReference<Request<?>>>> requestMap;
    
    /**
     * A cached pool, so each onSuccess delivered from requestString or uploadFiles runs on some
     * pool thread, never on the Volley delivery thread.
     */
    private ExecutorService executor;

    private RequestManager(Context context) {
        this.context = context;
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context);
        uploadQueue = com.android.volley.toolbox.Volley.newRequestQueue(context, new MultipartStack());
        requestMap = new WeakHashMap<Context, List<WeakReference<Request<?>>>>();
        executor = Executors.newCachedThreadPool();
    }

    public static RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager(AppEnv.context);
        }
        return instance;
    }
    
    /**
     * myLooper() is null on a thread without a looper, so such threads count as not main. Any
     * exception is logged through CrashHandler and also yields false.
     */
    private boolean isMainThread(){
    	boolean isMainThread  = false;
    	try{
    		isMainThread = Looper.getMainLooper() == Looper.myLooper();
    	}catch(Exception e){
    		CrashHandler.saveCrashLog(e);
    	}
        return isMainThread;
    }

    public <T> void get(String url, CommonRequestParams params, Class<T> jsonType, RequestOptions options,
                        Context context, ResponseHandler<T> listener) {
        request(Request.Method.GET, url, params, jsonType, options, context, listener);
    }

    public <T> void post(String url, CommonRequestParams params, Class<T> jsonType, RequestOptions options,
                         Context context, ResponseHandler<T> listener) {
        request(Request.Method.POST, url, params, jsonType, options, context, listener);
    }

    /**
     * Returns silently, with no handler callbacks at all, when url is empty or context is null.
     * Otherwise sendStartMessage always comes first. The no-network path then sends noNet and
     * finish, so the handler sees start, noNet, finish in that order.
     */
    public <T> void request(final int method, final String url, final CommonRequestParams params, final Class<T> jsonType,
                            RequestOptions options, final Context context, final ResponseHandler<T> listener) {
    	Logger.logWarn(" request start url = " + url);
        if (TextUtils.isEmpty(url) || context == null)
            return;

        if (options == null)
            options = new RequestOptions();

        // A non-null responseType selects the JSON-array path below; null selects the JSON-object
        // path parsed into jsonType.
        Type type = options.responseType;
        final RequestInfo requestInfo = new RequestInfo();
        requestInfo.url = url;
        requestInfo.method = method;
        requestInfo.contextClass = context.getClass();
        requestInfo.config = options;
        requestInfo.params = params;
        listener.sendStartMessage();
        // Connectivity is judged from the application context held in the field, not from the
        // caller's context.
        if (!NetworkUtils.isNetworkConnected(this.context)) {
        	listener.sendNoNetMessage();
        	listener.sendFinishMessage();
        	Map<String, String> errorParams = new HashMap<String, String>();
        	String event_type = this.context.getResources().getString(StringResIds.Native_NetError);
        	errorParams.put(event_type, url);
            // The toast needs both showProgress and cacheEnabled. It is also skipped off the main
            // thread, since showing a Toast needs a looper thread.
            if(options.showProgress && options.cacheEnabled){
            	if(isMainThread()){
            		Toaster.showToast(this.context, this.context.getString(StringResIds.network_error));
            	}
            }
            return ;
        }

        // A null params leaves requestBody null; otherwise params are serialized with Gson and
        // then signed.
        final String requestBody = toSignedJson(params);
        com.android.volley.Response.ErrorListener errorListener = new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            	// A null error is dropped, so the handler then gets neither an error nor a finish
            	// message.
            	if(volleyError == null)
        			return;

            	// The error report fills RequestInfo2 fields as they stand. appVersion takes the
            	// url, deviceId takes "volley", osVersion takes networkResponse.statusCode as text, and
            	// appName takes a message.
            	RequestInfo2 errorInfo = new RequestInfo2();
        		errorInfo.appVersion = url;
        		errorInfo.setTimestamp();
        		errorInfo.setNetworkType(RequestManager.this.context);
        		errorInfo.deviceId = "volley";
        		
        		
            	if(volleyError.networkResponse != null){
            		errorInfo.osVersion = String.valueOf(volleyError.networkResponse.statusCode);
            		if(volleyError.getCause() != null){
            			errorInfo.appName = volleyError.getCause().getMessage();
            		}
            	}
            	// A non-empty localized message replaces any appName taken from the cause.
            	if(!TextUtils.isEmpty(volleyError.getLocalizedMessage())){
            		errorInfo.appName = volleyError.getLocalizedMessage();
            	}
            	
            	HttpErrorReporter.getInstance(RequestManager.this.context).reportError(errorInfo);
        		Map<String, String> errorParams = new HashMap<String, String>();
        		String event_type = RequestManager.this.context.getResources().getString(StringResIds.Server_ResponseErrorNew);
            	// For url "/api/list" and statusCode equal to 7, extraStr becomes "/api/list___httpcode +
            	// 7".
            	String extraStr = url + "__";
                if (volleyError.networkResponse != null) {
                    extraStr += "_httpcode + " + volleyError.networkResponse.statusCode;
                }
                errorParams.put(event_type, extraStr);

                // The error order is error then finish, while the success listeners below send
                // finish first.
                listener.sendErrorMessage("eror");
                listener.sendFinishMessage();
            }
        };
        
        com.android.volley.toolbox.JsonRequest<?> r;
		if (type != null) {
			r = new JsonArrayVolleyRequest(method, url, requestBody, new com.android.volley.Response.Listener<JSONArray>() {

				@Override
				public void onResponse(JSONArray response) {
					// Finish is sent before anything else, so a null response leaves the handler
					// with start and finish only.
					listener.sendFinishMessage();
					if(response == null){
						return;
					}
					ArrayList<T> result;
					try {
						// Gson reads the array text using the Type from options, typed here as
						// ArrayList<T>. Any parse failure ends with a single "JsonError" message
						// and no success.
						result = new Gson().fromJson(response.toString(),
						        type);
					} catch (Exception e) {
						listener.sendErrorMessage("JsonError");
						e.printStackTrace();
						return;
					}
					NewResponseListBean<T> r = new NewResponseListBean<T>();
					r.responseList = result;
					listener.sendSuccessArrayMessage(r);
				}
			}, errorListener);
			requestQueue.add(r);
		} else {
			r = new JsonObjectVolleyRequest(method, url, requestBody, new com.android.volley.Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {
					listener.sendFinishMessage();
					if(response == null){
						return;
					}
					try {
						// Codes 125, 130 and 131 broadcast ACTION_TICKET_INVALID to one package,
						// carrying the code and whether the app is running. Handling then
						// continues, so the body is still parsed into jsonType. A failure in this
						// check is only logged.
						ApiResponse apiResponse = ResultParser.parseResult(response.toString());
						if (apiResponse != null
								&& (apiResponse.getCode() == 125
										|| apiResponse.getCode() == 130 || apiResponse
											.getCode() == 131)) {
							boolean appIsRuning = NetworkUtils.isAppRunning(RequestManager.this.context);
							Intent intent = new Intent(AppConstants.ACTION_TICKET_INVALID);
							intent.putExtra(AppConstants.EXTRA_RESPONSE_ERROR, apiResponse.getCode());
							intent.putExtra("appIsRuning", appIsRuning);
							intent.setPackage("com.cytavo.business");
							RequestManager.this.context.sendBroadcast(intent);
						} 
					}catch(Exception e){
						e.printStackTrace();
						CrashHandler.saveCrashLog(e);
					}
                    T result = null;
                    final Gson gson = new Gson();
                    try {
                        // Any Gson exception, including one thrown from within sendSuccessMessage,
                        // is turned into "JsonError".
                        result = gson.fromJson(response.toString(),  jsonType);
                        listener.sendSuccessMessage(result);
                    } catch (Exception e) {
                    	listener.sendErrorMessage("JsonError");
                        e.printStackTrace();
                    }
				}
			}, errorListener);
			requestQueue.add(r);
		}
        // The request is recorded under the caller's Context after it has been queued. Repeated
        // calls with the same Context append to one LinkedList.
        List<WeakReference<Request<?>>> requestList = requestMap.get(context);
        if (requestList == null) {
            requestList = new LinkedList<WeakReference<Request<?>>>();
            requestMap.put(context, requestList);
        }
        requestList.add(new WeakReference<Request<?>>(r));
    }

    /**
     * Calls cancelAll on both queues. requestMap is left untouched.
     */
    public void cancelAll() {
        if (requestQueue != null) {
            requestQueue.cancelAll(request -> true);
        }
        if (uploadQueue != null) {
            uploadQueue.cancelAll(request -> true);
        }
    }
    /**
     * Only null is replaced, so "" stays "" and " " stays " ".
     */
    public static String nullToEmpty(String val){
    	if(val == null){
    		val = "";
    	}
    	return val;
    }
    
    /**
     * The callback order differs from request(). onFinish fires before the request is queued. A
     * later response or error is then preceded by onStart. There is no start call on the
     * no-network path, where only onNoNet is invoked.
     */
    public <T> void requestString(final int method, final String url, final String jsonBody, final RequestCallback callback){
    	Logger.logWarn("new request start url = " + url);
        if (TextUtils.isEmpty(url))
            return;
    	
        if (!NetworkUtils.isNetworkConnected(context)) {
        	callback.onNoNet();
        	Map<String, String> errorParams = new HashMap<String, String>();
        	String event_type = context.getResources().getString(StringResIds.Native_NetError);
        	errorParams.put(event_type, url);
            return ;
        }
        callback.onFinish();
        
        // jsonBody is signed as given, with no Gson step; the result becomes the raw body of
        // JsonStringRequest.
        String signedParams =  BaseRequest.signParams(jsonBody, context);
        
        com.android.volley.Response.ErrorListener errorListener = new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            	if(volleyError == null)
        			return;
	            // The error is passed on as a NetworkException built from the Volley message,
	            // which may be null.
	            callback.onStart();
	            NetworkException error = new NetworkException(volleyError.getMessage());
	            callback.onError(error);
            	
	            RequestInfo2 errorInfo = new RequestInfo2();
        		errorInfo.appVersion = url;
        		errorInfo.setTimestamp();
        		errorInfo.setNetworkType(context);
        		errorInfo.deviceId = "volley";
        		
            	if(volleyError.networkResponse != null){
            		errorInfo.osVersion = String.valueOf(volleyError.networkResponse.statusCode);
            		if(volleyError.getCause() != null){
            			errorInfo.appName = volleyError.getCause().getMessage();
            		}
            	}
            	if(!TextUtils.isEmpty(volleyError.getLocalizedMessage())){
            		errorInfo.appName = volleyError.getLocalizedMessage();
            	}
            	
            	HttpErrorReporter.getInstance(context).reportError(errorInfo);
        		Map<String, String> errorParams = new HashMap<String, String>();
        		String event_type = context.getResources().getString(StringResIds.Server_ResponseErrorNew);
            	String extraStr = url + "__";
                if (volleyError.networkResponse != null) {
                    extraStr += "_httpcode + " + volleyError.networkResponse.statusCode;
                }
                errorParams.put(event_type, extraStr);
            }
        };
        
        JsonStringRequest r = new JsonStringRequest(method, url, signedParams, new com.android.volley.Response.Listener<String>() {

				@Override
				public void onResponse(final String response) {
					if(response == null){
						return;
					}
					try {
						ApiResponse apiResponse = ResultParser.parseResult(response);
						if (apiResponse != null
								&& (apiResponse.getCode() == 125
										|| apiResponse.getCode() == 130 || apiResponse
											.getCode() == 131)) {
							boolean appIsRuning = NetworkUtils.isAppRunning(context);
							Intent intent = new Intent(AppConstants.ACTION_TICKET_INVALID);
							intent.putExtra(AppConstants.EXTRA_RESPONSE_ERROR, apiResponse.getCode());
							intent.putExtra("appIsRuning", appIsRuning);
							intent.setPackage("com.cytavo.business");
							context.sendBroadcast(intent);
							// Unlike request(), these codes end handling here. The callback
							// receives neither onStart nor onSuccess for the response.
							return;
						} 
					}catch(Exception e){
						e.printStackTrace();
						CrashHandler.saveCrashLog(e);
					}
					callback.onStart();
					// onSuccess runs on a pool thread, so a callback that touches views has to
					// post back to the main thread itself.
					executor.execute(new Runnable(){

						@Override
						public void run() {
							callback.onSuccess(response);
						}
						
					});
				}
			}, errorListener);
		requestQueue.add(r);

        // There is no Context parameter here, so every requestString call is recorded under the
        // application context.
        List<WeakReference<Request<?>>> requestList = requestMap.get(context);
        if (requestList == null) {
            requestList = new LinkedList<WeakReference<Request<?>>>();
            requestMap.put(context, requestList);
        }
        requestList.add(new WeakReference<Request<?>>(r));
    }

    /**
     * A multipart POST on uploadQueue. The url is not checked for emptiness, the request is not
     * recorded in requestMap, and errors are not sent to HttpErrorReporter. The callback order
     * matches requestString: onFinish first, then onStart before onSuccess or onError.
     */
    public <T> void uploadFiles(final String url,
            final Map<String, File> files,
            final Map<String, String> params,
                                RequestCallback callback) {
    	if (!NetworkUtils.isNetworkConnected(context)) {
        	callback.onNoNet();
        	Map<String, String> errorParams = new HashMap<String, String>();
        	String event_type = context.getResources().getString(StringResIds.Native_NetError);
        	errorParams.put(event_type, url);
            return ;
        }
        callback.onFinish();
        com.android.volley.Response.ErrorListener errorListener = new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            	if(volleyError == null)
        			return;
                callback.onStart();
	            NetworkException error = new NetworkException(volleyError.getMessage());
	            callback.onError(error);
            }
        };
        // The anonymous subclass returns the caller's files and params maps at the moment
        // MultipartRequest asks for them.
        Request<String> r = new MultipartRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(final String response) {
            	
            	if(response == null)
        			return;
                callback.onStart();
                executor.execute(new Runnable() {
                    
                    public void run() {
                        callback.onSuccess(response);
                    }
                });
                
            }
        }, errorListener) {

            @Override
            public Map<String, File> getFileParams() {
                return files;
            }

            @Override
            public Map<String, String> getStringParams() {
                return params;
            }
        };
        // Upload responses are never cached, so a repeated upload always goes to the network.
        r.setShouldCache(false);
        uploadQueue.add(r);
    }
    
    /**
     * Follows the ResponseHandler protocol of request(). The response is parsed into type by
     * GsonRequest2 before the listener runs. The context parameter only supplies contextClass, so
     * it must be non-null. The network check uses the field instead.
     */
    public <T> void uploadFilesAs(final String url,
            final Map<String, File> files,
            final Map<String, String> params,
            final Class<T> type,
            RequestOptions options,
            final Context context,
            final ResponseHandler<T> listener) {
    	Logger.logWarn("new request start url = " + url);

        if (options == null)
            options = new RequestOptions();

        // The RequestInfo is handed to GsonRequest2; its params field is left unset here.
        final RequestInfo requestInfo = new RequestInfo();
        requestInfo.url = url;
        requestInfo.method = Request.Method.POST;
        requestInfo.contextClass = context.getClass();
        requestInfo.config = options;
        listener.sendStartMessage();
        if (!NetworkUtils.isNetworkConnected(this.context)) {
        	listener.sendNoNetMessage();
        	listener.sendFinishMessage();
        	Map<String, String> errorParams = new HashMap<String, String>();
        	String event_type = this.context.getResources().getString(StringResIds.Native_NetError);
        	errorParams.put(event_type, url);
            if(options.showProgress && options.cacheEnabled){
            	if(isMainThread()){
            		Toaster.showToast(this.context, this.context.getString(StringResIds.network_error));
            	}
            }
            return ;
        }
        
        com.android.volley.Response.ErrorListener errorListener = new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            	if(volleyError == null)
        			return;

            	RequestInfo2 errorInfo = new RequestInfo2();
        		errorInfo.appVersion = url;
        		errorInfo.setTimestamp();
        		errorInfo.setNetworkType(RequestManager.this.context);
        		errorInfo.deviceId = "volley";
        		
        		
            	if(volleyError.networkResponse != null){
            		errorInfo.osVersion = String.valueOf(volleyError.networkResponse.statusCode);
            		if(volleyError.getCause() != null){
            			errorInfo.appName = volleyError.getCause().getMessage();
            		}
            	}
            	if(!TextUtils.isEmpty(volleyError.getLocalizedMessage())){
            		errorInfo.appName = volleyError.getLocalizedMessage();
            	}
            	
            	HttpErrorReporter.getInstance(RequestManager.this.context).reportError(errorInfo);
        		Map<String, String> errorParams = new HashMap<String, String>();
        		String event_type = RequestManager.this.context.getResources().getString(StringResIds.Server_ResponseErrorNew);
            	String extraStr = url + "__";
                if (volleyError.networkResponse != null) {
                    extraStr += "_httpcode + " + volleyError.networkResponse.statusCode;
                }
                errorParams.put(event_type, extraStr);
                
                listener.sendErrorMessage("eror");
                listener.sendFinishMessage();
            }
        };

        GsonRequest2<T> r = new GsonRequest2<T>(Request.Method.POST, url, type, new com.android.volley.Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
            	
            	// As in request(), finish precedes success. A null parsed value leaves only start
            	// and finish.
            	listener.sendFinishMessage();
            	if(response == null){
            		return ;
            	}			
            	
                listener.sendSuccessMessage(response);
            }
        }, errorListener, requestInfo) {

            @Override
            public Map<String, File> getFileParams() {
                return files;
            }

            @Override
            public Map<String, String> getStringParams() {
                return params;
            }
        };
        r.setShouldCache(false);
        uploadQueue.add(r);
    }

	/**
	 * A null params gives null, which JsonStringRequest-style bodies treat as having no body
	 * bytes. Otherwise the Gson JSON text is signed with the application context.
	 */
	private String toSignedJson(Object params) {
		if(params == null)
			return null;
		String jsonStr = new Gson().toJson(params);
		return BaseRequest.signParams(jsonStr, context);
	}

	/**
	 * Calls stop() on both queues. getInstance keeps returning this same instance afterwards.
	 */
	public void stopQueues() {
		if (requestQueue != null) {
            requestQueue.stop();
        }
        if (uploadQueue != null) {
        	uploadQueue.stop();
        }
	}
}
