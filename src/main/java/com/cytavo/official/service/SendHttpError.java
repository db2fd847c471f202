/*
 * Reports HTTP errors and crash errors to the server through the app's shared HttpExecutor, and
 * keeps HTTP error reports that could not be delivered in SharedPreferences as a JSON list.
 * Building the instance reads that cache, clears it and posts all cached entries as one batch.
 * Request results come back as EventBus events on the main thread, and each handler ignores events
 * whose posterClass is not this class. A failed or no-network SEND_HTTP_ERROR post puts its
 * entries back into the cache. A successful SEND_CRASH_ERROR post renames the crash file named in
 * the request's config tag.
 */
package com.cytavo.official.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.bean.SendHttpErrorBean;
import com.cytavo.official.bean.SendHttpErrorResponseBean;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.ConfigOption;
import com.cytavo.official.http.HttpExecutor;
import com.cytavo.official.http.NoNetworkEvent;
import com.cytavo.official.http.RequestParams;
import com.cytavo.official.http.RequestStatusEvent;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class SendHttpError {
	private static SendHttpError mInstance;
	private CytavoApp cytavoApp = CytavoApp.getInstance();
	private Context mContext;

	public static final String PREFERENCE_HTTPERROR = "httperror";
	private SharedPreferences mPrefs;

	public HttpExecutor mHttpExecutor;

	/**
	 * Creates the instance on the first call only, so the context passed on that first call is the
	 * one kept and later contexts are ignored.
	 */
	public static SendHttpError HttpErrorInstance(Context context) {
		if (mInstance == null) {
			mInstance = new SendHttpError(context);
		}
		return mInstance;
	}

	public SendHttpError(Context context) {
		mContext = context;
		mHttpExecutor = cytavoApp.httpExecutor;
		mPrefs = mContext.getSharedPreferences("AndroidCampusPrefs", Context.MODE_PRIVATE);
		EventBus.getDefault().register(this);
		// The cache is cleared before the batch is posted so the same entries are not stored
		// twice; if the post fails, the error handler adds them back.
		ArrayList<SendHttpErrorBean.HttpErrorBean> cache = getErrorCache();

		if (cache != null && cache.size() > 0) {
			ConfigOption c = new ConfigOption();
			c.showErrorTip = false;
			SendHttpErrorBean senderror = new SendHttpErrorBean();
			senderror.setContent(cache);
			clearErrorCache();

			mHttpExecutor
					.executePostRequest(APIProtocol.SEND_HTTP_ERROR, senderror, SendHttpErrorResponseBean.class, this, c);
		}

	}

	public void sendError(SendHttpErrorBean.HttpErrorBean bean) {
		
		// Reports about the error endpoint itself are not sent, so a failing report cannot trigger
		// another report about itself.
		if (!bean.apiUrl.equals(APIProtocol.SEND_HTTP_ERROR)) {
			ConfigOption c = new ConfigOption();
			c.showErrorTip = false;
			SendHttpErrorBean senderror = new SendHttpErrorBean();
			senderror.setContent(bean);

			mHttpExecutor.executePostRequest(APIProtocol.SEND_HTTP_ERROR, senderror, SendHttpErrorResponseBean.class,
					this, c);
		}
	}
	
	public void sendCrashError(SendHttpErrorBean.HttpErrorBean bean,String filepath) {
		
		ConfigOption c = new ConfigOption();
		c.showErrorTip = false;
		// The tag carries the crash file path through the request so the success handler can find
		// and rename that file.
		c.tag = filepath;
		SendHttpErrorBean senderror = new SendHttpErrorBean();
		senderror.setContent(bean);

		mHttpExecutor.executePostRequest(APIProtocol.SEND_CRASH_ERROR, senderror, SendHttpErrorResponseBean.class,
				this, c);
	}

	public void onEventMainThread(RequestStatusEvent requestStatusEvent) {
		// EventBus delivers these events for every poster, so only requests this class started are
		// handled.
		if (requestStatusEvent.requestParams.posterClass != getClass()) {
			return;
		}

		switch (requestStatusEvent.requestStatus) {
		case RequestStatusEvent.STATUS_REQUEST_END_ERROR:
			if (requestStatusEvent.requestParams.url.equals(APIProtocol.SEND_HTTP_ERROR)) {
				handleErrorSend(requestStatusEvent.requestParams);
			}
			break;
		case RequestStatusEvent.STATUS_REQUEST_END_SUCCESS:
			if (requestStatusEvent.requestParams.url.equals(APIProtocol.SEND_CRASH_ERROR)) {
				ConfigOption c = requestStatusEvent.requestParams.configOption;
				if(c!=null && !TextUtils.isEmpty(c.tag)) {
					File file = new File(c.tag);
					if (file.exists()) {
						// A file at dir/crash.log becomes dir/~crash.log once the server has
						// accepted it; the case then falls through to default, which only breaks.
						file.renameTo(new File(file.getParent()+"/~"+file.getName()));
					}
				}
			}
			
		default:
			break;
		}

	}

	private void handleErrorSend(RequestParams requestParams) {
		// The request body's content is the JSON string of the batch that failed, and it is the
		// form saveErrorBean parses.
		if (requestParams.requestBean != null && requestParams.requestBean instanceof SendHttpErrorBean) {
			saveErrorBean(((SendHttpErrorBean) requestParams.requestBean).content);
		}
	}

	public void onEventMainThread(NoNetworkEvent event) {
		if (event.requestParams.posterClass != getClass()) {
			return;
		}

		if (event.requestParams.url.equals(APIProtocol.SEND_HTTP_ERROR)) {
			handleErrorSend(event.requestParams);
		}
	}

	/**
	 * Matching responses are accepted without any further action.
	 */
	public void onEventMainThread(SendHttpErrorResponseBean event) {

		if (event == null) {
			return;
		}
		if (event.requestParams.posterClass != getClass()) {
			return;
		}

	}

	/**
	 * Appends the parsed entries to the stored list, so repeated failures build up until
	 * getErrorCache drops the list at 300 entries.
	 */
	public void saveErrorBean(String content) {
		if (content != null) {
			Gson gson = new Gson();
			Type type = new TypeToken<ArrayList<SendHttpErrorBean.HttpErrorBean>>() {
			}.getType();
			ArrayList<SendHttpErrorBean.HttpErrorBean> beans = gson.fromJson(content, type);
			if (beans != null) {
				ArrayList<SendHttpErrorBean.HttpErrorBean> cache = getErrorCache();
				if (cache != null) {
					cache.addAll(beans);
					saveErrorCache(cache);
				}
			}
		}
	}

	public void saveErrorCache(ArrayList<SendHttpErrorBean.HttpErrorBean> beans) {
		try {
			if (mPrefs == null) {
				mPrefs = mContext.getSharedPreferences("AndroidCampusPrefs", Context.MODE_PRIVATE);
			}
			SharedPreferences.Editor prefEditor = mPrefs.edit();
			// An empty or null list leaves the stored value as it was rather than clearing it.
			if (beans == null || beans.size() <= 0) {
				return;
			}
			Gson gson = new Gson();
			Type type = new TypeToken<ArrayList<SendHttpErrorBean.HttpErrorBean>>() {
			}.getType();
			String gsonString = gson.toJson(beans, type);
			if (null != gsonString && !"".equals(gsonString)) {
				prefEditor.putString(PREFERENCE_HTTPERROR, gsonString);
				// commit writes synchronously on the calling thread.
				prefEditor.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArrayList<SendHttpErrorBean.HttpErrorBean> getErrorCache() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences("AndroidCampusPrefs", Context.MODE_PRIVATE);
		}
		ArrayList<SendHttpErrorBean.HttpErrorBean> beans = new ArrayList<SendHttpErrorBean.HttpErrorBean>();
		try {
			// An empty string means nothing is stored yet, and the method then returns an empty
			// list.
			String gsonString = mPrefs.getString(PREFERENCE_HTTPERROR, "");
			if (null != gsonString && !"".equals(gsonString)) {
				Gson gson = new Gson();
				Type type = new TypeToken<ArrayList<SendHttpErrorBean.HttpErrorBean>>() {
				}.getType();
				beans = gson.fromJson(gsonString, type);
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			CrashUtil.saveCrashInfoToFile(e);
		}
		// Once the list reaches 300 entries, both the stored value and the returned list are
		// emptied, which bounds how large the cache can grow.
		if (beans.size() >= 300) {
			clearErrorCache();
			beans.clear();

		}
		return beans;
	}

	public void clearErrorCache() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences("AndroidCampusPrefs", Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.remove(PREFERENCE_HTTPERROR);
		prefEditor.commit();
	}

	/**
	 * Unregisters from EventBus when the object is collected.
	 */
	@Override
	protected void finalize() throws Throwable {
		EventBus.getDefault().unregister(this);
		super.finalize();
	}

	/**
	 * @param requestUrl 请求地址
	 * @param responseJson 返回的json数据
	 * */
	public static String assembleConnectInfo(String requestUrl, String responseJson) {
		
		// For example, ("u", "{}") gives "requestUrl = u  responseJson = {}". A part whose
		// argument is empty is left out, so two empty arguments give "".
		StringBuilder connectInfo = new StringBuilder();
		
		if (!TextUtils.isEmpty(requestUrl)) {
			connectInfo.append("requestUrl = ").append(requestUrl).append("  ");
		}
		
		if (!TextUtils.isEmpty(responseJson)) {
			connectInfo.append("responseJson = ").append(responseJson);
		}
		
		return connectInfo.toString();
	}
	
}
