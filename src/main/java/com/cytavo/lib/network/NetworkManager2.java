/*
 * Gives the app one shared entry point for POSTing string bodies and uploading a file, passing
 * each call on to RequestManager's shared instance together with the caller's RequestCallback.
 * postRaw, postEncoded and post all make the same requestString POST with jsonData as the body.
 */
package com.cytavo.lib.network;

import android.content.Context;

import com.android.volley.Request;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class NetworkManager2 {

	static final String TAG = "NetworkManager";

	private static NetworkManager2 instance;

	private Context context;

	private NetworkManager2(Context context) {
		this.context = context;
	}

	/**
	 * The context from the first call is kept for the life of the process; contexts passed on
	 * later calls are ignored.
	 */
	public static synchronized NetworkManager2 getInstance(Context context) {
		if (instance == null) {
			instance = new NetworkManager2(context);
		}
		return instance;
	}

	public void postRaw(String url, String jsonData, String encode, RequestCallback callback) {
		RequestManager.getInstance().requestString(Request.Method.POST, url, jsonData, callback);
	}

	/**
	 * If copying the pairs throws, the error is logged and the upload still goes out with whatever
	 * pairs were copied so far. The file is sent under the part name "file".
	 */
	public void uploadFile(String url, List<NameValuePair> params, String filePath, RequestCallback callback) {
		Map<String,String> p = new HashMap<String, String>();
		try {
			if(params!=null&&params.size()>0){
				for(NameValuePair np:params){
					p.put(np.getName(), np.getValue());
				}
			}
		} catch (Exception e) {
			CrashHandler.saveCrashLog(e);
		}

		Map<String,File> fs = new HashMap<String, File>();
		fs.put("file", new File(filePath));

		RequestManager.getInstance().uploadFiles(url, fs, p, callback);
	}

	public void postEncoded(String url, String jsonData, String encode, RequestCallback callback) {
		RequestManager.getInstance().requestString(Request.Method.POST, url, jsonData, callback);
	}

	public void post(String url, String jsonData, RequestCallback callback) {
		RequestManager.getInstance().requestString(Request.Method.POST, url, jsonData, callback);
	}
}
