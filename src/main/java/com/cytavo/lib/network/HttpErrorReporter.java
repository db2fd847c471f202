/*
 * Collects failed-request reports and sends them to ApiConfig.HTTP_ERROR_URL, keeping those that
 * could not be delivered as a JSON list in private shared preferences. The instance registers for
 * EventBus events, and its handlers react only to requests this reporter posted itself. They store
 * the content of a failed or returned error upload, so the next constructor run sends it as one
 * batch. Crash-log files go to ApiConfig.CRASH_LOG_URL through reportErrorFile. The stored list is
 * capped: once it reaches 300 entries, it is wiped on the next load.
 */
package com.cytavo.lib.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发送http异常
 */
public class HttpErrorReporter {

	public static final String PREFS_NAME = "AndroidCampusPrefs";
	public static final String HTTP_ERROR_KEY = "httperror";

	/**
	 * Created lazily by getInstance with the first context passed; contexts passed on later calls
	 * are ignored.
	 */
	private static HttpErrorReporter instance;

	private SharedPreferences prefs;

	private Context context;
	/**
	 * Every post from this class passes this as the caller argument, and the handlers below match
	 * events by contextClass == HttpErrorReporter.class.
	 */
	public NetworkManager requestSender;

	/**
	 * Registers with the default EventBus. If errors are stored from an earlier run, it posts them
	 * all in one batch to ApiConfig.HTTP_ERROR_URL with no progress indicator.
	 */
	public HttpErrorReporter(Context context) {
		this.context = context;
		requestSender = new NetworkManager(context);
		prefs = this.context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);

		EventBus.getDefault().register(this);

		ArrayList<RequestInfo2> storedErrors = loadStoredErrors();
		if (storedErrors != null && storedErrors.size() > 0) {
			SendHttpErrorRequestBean params = new SendHttpErrorRequestBean();
			params.setContent(storedErrors);
			RequestOptions config = new RequestOptions();
			config.showProgress = false;
			// Cleared before posting, so a batch that fails and comes back through an event
			// handler is stored once rather than appended to its old copy.
			clearStoredErrors();
			requestSender.post(ApiConfig.HTTP_ERROR_URL, params,
					SendHttpErrorResponseBean.class,
					this, config);
		}
	}

	public static HttpErrorReporter getInstance(Context context) {
		if (instance == null) {
			instance = new HttpErrorReporter(context);
		}
		return instance;
	}

	/**
	 * Returns an empty list when nothing is stored or the stored JSON is malformed; the parse
	 * error goes to the crash log. At 300 or more entries, both the preference and the returned
	 * list are emptied, so those older errors are dropped.
	 */
	public ArrayList<RequestInfo2> loadStoredErrors() {
		if (prefs == null) {
			prefs = context.getSharedPreferences(PREFS_NAME,
					Context.MODE_PRIVATE);
		}

		ArrayList<RequestInfo2> storedErrors = new ArrayList<RequestInfo2>();
		try {
			String jsonErrors = prefs.getString(HTTP_ERROR_KEY, "");
			if (!TextUtils.isEmpty(jsonErrors)) {
				Gson gson = new Gson();
				Type listType = new TypeToken<ArrayList<RequestInfo2>>() {
				}.getType();
				storedErrors = gson.fromJson(jsonErrors, listType);

			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();

			CrashHandler.saveCrashLog(e);
		}

		// 条数达到300条，则直接删除
		if (storedErrors.size() >= 300) {
			clearStoredErrors();
			storedErrors.clear();
		}
		return storedErrors;
	}

	@Override
	protected void finalize() throws Throwable {
		// Pairs with the register call in the constructor.
		EventBus.getDefault().unregister(this);
		super.finalize();
	}

	/**
	 * A type 1 event for a CRASH_LOG_URL request renames its file with a "~" prefix, so /x/log.txt
	 * becomes /x/~log.txt. A type 2 event for an HTTP_ERROR_URL request stores the unsent errors for
	 * a later batch.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RequestErrorEvent event) {
		RequestInfo requestInfo = event.requestInfo;
		// Events from other callers' requests are ignored.
		if (requestInfo.contextClass != HttpErrorReporter.class) {
			return;
		}
		switch (event.type) {
		case 1:
			if (requestInfo.url.equals(ApiConfig.CRASH_LOG_URL)) {
				RequestOptions config = event.requestInfo.config;
				if (config != null) {
					if (!TextUtils.isEmpty(config.filePath)) {
						File file = new File(config.filePath);
						if (file.exists()) {
							String newPath = file.getParent() + "/~"
									+ file.getName();
							// The renameTo result is not checked; if renaming fails, the file
							// keeps its name.
							file.renameTo(new File(newPath));
						}
					}
				}
			}
			break;

		case 2:
			if (requestInfo.url.equals(ApiConfig.HTTP_ERROR_URL)) {
				resendFromRequest(event.requestInfo);
			}
			break;
		}
	}

	/**
	 * Nothing is posted when requestInfo.appVersion equals ApiConfig.HTTP_ERROR_URL, which is the
	 * same URL this report is sent to.
	 */
	public void reportError(RequestInfo2 requestInfo) {
		if (requestInfo.appVersion.equals(ApiConfig.HTTP_ERROR_URL)) {
			return;
		}
		RequestOptions config = new RequestOptions();
		config.showProgress = false;

		SendHttpErrorRequestBean params = new SendHttpErrorRequestBean();
		params.setContent(requestInfo);
		requestSender.post(ApiConfig.HTTP_ERROR_URL, params,
				SendHttpErrorResponseBean.class, this, config);
	}

	/**
	 * Posts to CRASH_LOG_URL and records filePath in the options; the type 1 branch of
	 * onEventMainThread reads it back to rename the file.
	 */
	public void reportErrorFile(RequestInfo2 requestInfo, String filePath) {
		RequestOptions config = new RequestOptions();
		config.showProgress = false;
		config.filePath = filePath;

		SendHttpErrorRequestBean params = new SendHttpErrorRequestBean();
		params.setContent(requestInfo);
		requestSender.post(ApiConfig.CRASH_LOG_URL, params,
				SendHttpErrorResponseBean.class, this, config);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RequestParamsHolder holder) {
		RequestInfo requestInfo = holder.requestInfo;
		if (requestInfo.contextClass != HttpErrorReporter.class) {
			return;
		}
		if (requestInfo.url.equals(ApiConfig.HTTP_ERROR_URL)) {
			resendFromRequest(holder.requestInfo);
		}
	}

	/**
	 * Only SendHttpErrorRequestBean parameters are stored; instanceof is false for null, so other
	 * or missing params are skipped. Nothing is sent here: content is merged into the stored list
	 * for the next batch.
	 */
	private void resendFromRequest(RequestInfo requestInfo) {
		CommonRequestParams params = requestInfo.params;
		if (params != null && params instanceof SendHttpErrorRequestBean) {
			SendHttpErrorRequestBean errorRequestParams = (SendHttpErrorRequestBean) params;
			saveErrorsFromJson(errorRequestParams.content);
		}
	}

	/**
	 * content is a JSON array of RequestInfo2 and is appended to what loadStoredErrors returns.
	 * For example, 2 stored plus 3 new saves 5. If 300 or more were stored, they are wiped first,
	 * so only the 3 new remain.
	 */
	public void saveErrorsFromJson(String jsonErrors) {
		if (jsonErrors == null) {
			return;
		}
		Gson gson = new Gson();
		Type listType = new TypeToken<ArrayList<RequestInfo2>>() {
		}.getType();
		ArrayList<RequestInfo2> newErrors = gson.fromJson(jsonErrors,
				listType);
		if (newErrors == null) {
			return;
		}
		ArrayList<RequestInfo2> storedErrors = loadStoredErrors();
		if (storedErrors != null) {
			storedErrors.addAll(newErrors);
			saveErrors(storedErrors);
		}
	}

	/**
	 * A null or empty list writes nothing and leaves the previous value in place;
	 * clearStoredErrors is what removes it. apply() writes to disk asynchronously, and any
	 * exception is printed and swallowed.
	 */
	public void saveErrors(ArrayList<RequestInfo2> errors) {
		try {
			if (prefs == null) {
				prefs = context.getSharedPreferences(PREFS_NAME,
						Context.MODE_PRIVATE);
			}
			SharedPreferences.Editor editor = prefs.edit();
			if (errors != null && errors.size() > 0) {
				Gson gson = new Gson();
				Type listType = new TypeToken<ArrayList<RequestInfo2>>() {
				}.getType();
				String jsonErrors = gson.toJson(errors, listType);
				if (!TextUtils.isEmpty(jsonErrors)) {
					editor.putString(HTTP_ERROR_KEY, jsonErrors);
					editor.apply();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void clearStoredErrors() {
		if (prefs == null) {
			prefs = context.getSharedPreferences(PREFS_NAME,
					Context.MODE_PRIVATE);
		}

		// apply() updates the in-memory preferences at once, so a loadStoredErrors call right
		// after sees the removal.
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove(HTTP_ERROR_KEY);
		editor.apply();
	}

	public static String buildErrorMessage(String requestUrl,
			String responseJson) {
		// Each part is added only when non-empty. For example, ("u", "") gives "requestUrl = u  "
		// with two trailing spaces, and two empty inputs give "".
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(requestUrl)) {
			sb.append("requestUrl = ").append(requestUrl).append("  ");
		}
		if (!TextUtils.isEmpty(responseJson)) {
			sb.append("responseJson = ").append(responseJson);
		}
		return sb.toString();
	}
}
