/*
 * A lazily created singleton that turns request arguments into calls on the shared
 * AsyncHttpExecutor. Form pairs, or a JSON object of string fields, plus one file become a
 * multipart upload with the file under the part name "file". Without a file, the JSON string is
 * sent as a POST. Both asyncGetRequest overloads also send POST.
 */
package com.cytavo.official.http;

import android.content.Context;

import com.android.volley.Request;
import com.cytavo.business.CytavoApp;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.util.TextUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class NetworkManager {

	static final String TAG = "NetworkManager";

	private static NetworkManager networkManager;

	@SuppressWarnings("unused")
	private Context mContext;
	
	private NetworkManager(Context context)
	{
		mContext = context;
	}
	
	/**
	 * Synchronized so that concurrent first calls create only one instance; the context from the
	 * first call is kept, and contexts passed later are ignored.
	 */
	public static synchronized NetworkManager getInstance(Context context)
	{
		if(networkManager == null)
		{
			networkManager = new NetworkManager(context);
		}
		return networkManager;
	}
	
	/**
	 * 异步上传文件
	 * @param url
	 * @param requestEntity
	 * @param filePathNames
	 * @param jsonInterpret
	 */
	public void asyncPostRequest(String url,List<NameValuePair> requestEntity,final String filePathNames,final JSONInterpret jsonInterpret) {
		Map<String, String> stringUploads = new HashMap<String, String>();
		if (requestEntity != null) {
			try {
				if (requestEntity.size() > 0) {
					for (NameValuePair n : requestEntity) {
						// A name that appears twice keeps only its last value.
						stringUploads.put(n.getName(), n.getValue());
					}
				}
			} catch (Exception e) {
				// If copying fails partway, the error is logged and the upload still goes out with
				// the pairs copied so far.
				CrashUtil.saveCrashInfoToFile(e);
			}
		}
		Map<String, File> fileUploads = new HashMap<String, File>();
		// filePathNames must not be null, since new File(null) throws NullPointerException.
		fileUploads.put("file",new File(filePathNames));
		AsyncHttpExecutor.getInstance().executeUploadRequest(url, fileUploads, stringUploads,jsonInterpret);
	}

	/**
	 * With a file path the file goes up as in the upload above, the JSON fields as its form fields.
	 */
	public void asyncPostRequest(String url, String jsonParams,final String filePathNames,final JSONInterpret jsonInterpret) {
		if (filePathNames != null) {
			// jsonParams must be a JSON object; for example, {"id":"7"} becomes one form field,
			// id=7.
			Map<String, String> stringUploads = new Gson().fromJson(jsonParams, new TypeToken<HashMap<String, String>>() {}.getType());
			Map<String, File> fileUploads = new HashMap<String, File>();
			fileUploads.put("file",new File(filePathNames));
			AsyncHttpExecutor.getInstance().executeUploadRequest(url, fileUploads, stringUploads,jsonInterpret);
			return;
		}
		// Without a file, the raw JSON string is passed on unchanged as the POST payload.
		AsyncHttpExecutor.getInstance().executeRequest(Request.Method.POST, url, jsonParams, jsonInterpret);
	}

	public void asyncGetRequest(String url, String jsonParams,final String filePathNames,final JSONInterpret jsonInterpret) {
		// A non-null file path takes the upload route; otherwise the JSON is sent as a POST.
		asyncPostRequest(url, jsonParams, filePathNames, jsonInterpret);
	}

	public void asyncGetRequest(String url, String jsonParams,final JSONInterpret jsonInterpret) {
		AsyncHttpExecutor.getInstance().executeRequest(Request.Method.POST, url, jsonParams, jsonInterpret);
	}
}
