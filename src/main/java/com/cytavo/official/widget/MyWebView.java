/*
 * A WebView subclass that initWebView must set up before any page loads. Setup applies zoom,
 * storage and user-agent settings, installs a chrome client for progress and titles, and installs
 * a bridge-based view client. Page lifecycle events, load errors and messages from page script all
 * go to one optional WebViewListener. Its empty default methods let callers override only the
 * events they need. The view client registers named bridge handlers that page script can call, and
 * asks the page once, as it is built, whether to show a share menu. An optional ProgressBar is
 * shown, advanced and hidden as pages load.
 */
package com.cytavo.official.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.cytavo.business.bridge.BridgeWebViewClient;
import com.cytavo.business.bridge.BridgeWebViewClient.BridgeHandler;
import com.cytavo.business.bridge.BridgeWebViewClient.CallBackFunction;
import com.cytavo.official.util.CookieUtils;
import com.cytavo.official.util.ProfileNavigator;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyWebView extends WebView {
	/**
	 * Created in initWebView and null until then, so sendGetShareContent does nothing before
	 * setup.
	 */
	private MyWebViewClient myViewClient;
	/**
	 * Set by every constructor; used for the user agent, the database directory and starting
	 * external intents.
	 */
	Context mContext;
	Handler mHandler;
	/**
	 * Optional receiver of page and bridge events; every use checks it for null, so it may be set
	 * before or after initWebView.
	 */
	WebViewListener mListener;
	Activity mActivity;
	/**
	 * Base callback class whose methods do nothing; subclass it and override only the events
	 * needed.
	 */
	public static class WebViewListener{
		/**
		 * Return true to claim a URL so the view does not load it; the default false leaves the
		 * decision to the bridge client.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return false;
		}

		public void PageStarted(String url) {

		}

		public void PageFinished(String url) {

		}

		public void ShareData() {

		}

        public void JsShareData(String shareContent) {

        }

		public void Web_SubmitAfterFinishCompleteProfile() {

		}

		public void Web_DoNothingAfterfinishCompleteProfile() {

		}

		public void setViewTitle(String title) {

		}

		public void Web_DoSubmitPhoto() {
		}

		public void Web_UseResumeDownload() {
		}

        public void JsShowShare(String dataStr) {

        }
		public void NetErrorView(){

		}
	}
	/**
	 * Tokens appended to the user agent so that pages can tell they are running inside the app.
	 */
	private final static String APPNAME = "CytavoApp/";
	private final static String BUSINESSNAME = "djBusiness/";

	@Override
	public void destroy() {
		// Any exception from the platform teardown is printed and swallowed, so callers never see
		// destroy fail.
		try {
			super.destroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void initWebView(Activity act, Handler handler) {

		mActivity = act;
		mHandler = handler;
		// Pages start at 25 percent scale, and zoom stays enabled so the user can enlarge them.
		this.setInitialScale(25);
		getSettings().setSupportZoom(true);
		getSettings().setBuiltInZoomControls(true);
		/**
		 * 隐藏webview缩放按钮
		 */
		getSettings().setDisplayZoomControls(false);
		getSettings().setUseWideViewPort(true);
		this.setWebChromeClient(wvcc);
		String userAgent = getSettings().getUserAgentString();
		// On API 17 and above, the user agent is replaced by the platform default before the
		// suffix is added, so the suffix is never appended to an already modified string there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			userAgent = getSettings().getDefaultUserAgent(mContext);
			// 播放声音不需要用户手动
			getSettings().setMediaPlaybackRequiresUserGesture(false);
			// Between API 17 and Lollipop, the view is drawn with a software layer instead of a
			// hardware one.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
				setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		}
		// Example: with version name 5.2 on Android 4.4 the suffix is " CytavoApp/5.2 Android 4.4
		// djBusiness/".
		userAgent += " " + APPNAME + ProfileNavigator.getVersionName(mContext)
				+ " Android " + Build.VERSION.RELEASE + " " + BUSINESSNAME;
		getSettings().setUserAgentString(userAgent);
		WebSettings webSettings = getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setDatabaseEnabled(true);
		// Web databases are kept in the app's private "database" directory.
		webSettings.setDatabasePath(mContext.getDir("database",
				Context.MODE_PRIVATE).getPath());
		webSettings.setDomStorageEnabled(true);
		webSettings.setGeolocationEnabled(true);

		// Downloads are not handled in the app: the URL is passed to any activity that can view
		// it, and if none exists this is only logged.
		this.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					mContext.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Log.w("MyWebView", "No activity for download " + url, e);
				}
			}
		});
		OnTouchListener listener = new OnTouchListener() {

			// Taking focus on each touch lets page fields gain focus; returning false still lets
			// the WebView handle the event.
			public boolean onTouch(View v, MotionEvent event) {
				requestFocus();
				return false;
			}
		};
		setOnTouchListener(listener);
		// The client's constructor registers the bridge handlers and immediately sends the
		// isShowShareMenu query to the page.
		myViewClient = new MyWebViewClient(this);
		this.setWebViewClient(myViewClient);

	}

	/**
	 * Asks the page for share text; the reply arrives later through JsShareData. Before
	 * initWebView this does nothing.
	 */
	public void sendGetShareContent() {
		if (myViewClient != null) {
			myViewClient.getShareContent();
		}
	}

	public MyWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public MyWebView(Context context) {
		super(context);
		mContext = context;
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	ProgressBar progressBar;

	public void setProgressBar(ProgressBar bar) {
		progressBar = bar;
	}

	/**
	 * Forwards load progress (0 to 100) to the optional bar and each received title to the
	 * listener.
	 */
	WebChromeClient wvcc = new WebChromeClient() {
		public void onProgressChanged(WebView view, int newProgress) {
			if (progressBar != null) {
				progressBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			if(mListener!=null){
				mListener.setViewTitle(title);
			}
		}
	};

	public void setWebViewListener(WebViewListener listener) {
		mListener = listener;
	}

	/**
	 * A bridge client that passes page messages to the listener. Its default handler logs any
	 * message not sent to a named handler and answers it with a fixed string.
	 */
	class MyWebViewClient extends BridgeWebViewClient {

		public MyWebViewClient(WebView webView) {
			super(webView, new BridgeHandler() {

				@Override
				public void request(Object data, CallBackFunction function) {
					if (data != null) {
						Log.d("js", "ObjC Received message from JS:"
								+ data.toString());
					}
					function.callback("Response for message from ObjC!");
				}

			});
			// With non-null data, the text goes first to JsShareData, then ShareData is signalled;
			// with null data or no listener, nothing happens.
			this.registerHandler("doShareforProfile", new BridgeHandler() {

				@Override
				public void request(Object data, CallBackFunction function) {
					if (mListener != null) {
						if (data != null) {
                            mListener.JsShareData(data.toString());
							mListener.ShareData();
						}
					}
				}
			});
			// This handler and the next three ignore the data, never call the callback, and only
			// fire the matching listener method.
			this.registerHandler("doNothingAfterfinishCompleteProfile",
					new BridgeHandler() {

						@Override
						public void request(Object data, CallBackFunction function) {
							if (mListener != null) {
								mListener.Web_DoNothingAfterfinishCompleteProfile();
							}
						}
					});
			this.registerHandler("submitAfterFinishCompleteProfile",
					new BridgeHandler() {

						@Override
						public void request(Object data, CallBackFunction function) {
							if (mListener != null) {
								mListener.Web_SubmitAfterFinishCompleteProfile();
							}
						}
					});
			this.registerHandler("doSubmitPhoto", new BridgeHandler() {

				@Override
				public void request(Object data, CallBackFunction function) {
					if (mListener != null) {
						mListener.Web_DoSubmitPhoto();
					}
				}
			});
			this.registerHandler("useResumeDownload", new BridgeHandler() {

				@Override
				public void request(Object data, CallBackFunction function) {
					if (mListener != null) {
						mListener.Web_UseResumeDownload();
					}
				}
			});
			// Asks the page once whether to show a share menu; a non-null answer reaches
			// JsShowShare as text.
			this.callHandler("isShowShareMenu", null, new CallBackFunction() {
				@Override
				public void callback(Object data) {
					if (mListener != null) {
						if (data != null) {
                            mListener.JsShowShare(data.toString());
						}
					}
				}
			});

		}

		public void getShareContent() {
			// Sends an empty string as the argument; the text of the reply goes to JsShareData.
			this.callHandler("getAppMenuShareMessage",
					"", new CallBackFunction() {
						@Override
						public void callback(Object data) {
							if (mListener != null) {
								if (data != null) {
                                    mListener.JsShareData(data.toString());
								}
							}
						}
					});
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			// Cookies are flushed each time a page finishes, before the bar is hidden and the
			// listener is told.
			CookieUtils.flushCookies(mContext);
			if(progressBar!=null){
				progressBar.setVisibility(View.GONE);
			}
			String title=view.getTitle();
			// A null or empty document title is skipped, so the title set earlier by
			// onReceivedTitle stays.
			if(mListener!=null&&title!=null&&!"".equals(title)){
				mListener.setViewTitle(title);
			}
			if (mListener != null)
				mListener.PageFinished(url);
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if(progressBar!=null){
				progressBar.setVisibility(View.VISIBLE);
			}
			if (mListener != null) {
				mListener.PageStarted(url);
			}
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// mailto, geo and tel URLs (for example "tel:123") open in an external app and are
			// always consumed, even when no app can take them. Other URLs go to the listener
			// first, then to the bridge client.
			if (url.startsWith("mailto:") || url.startsWith("geo:")
					|| url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				try {
					mContext.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Log.w("MyWebView", "No activity for " + url, e);
				}
				return true;
			}
			if (mListener != null
					&& mListener.shouldOverrideUrlLoading(view, url)) {
				return true;
			}
			return super.shouldOverrideUrlLoading(view, url);

		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// The load is cancelled on every certificate error instead of proceeding.
			if (null != handler)
				handler.cancel();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Each load error calls NetErrorView before the default handling runs.
			if (mListener != null) {
				mListener.NetErrorView();
			}
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

	}
	protected void shareCallback(String result, String id) {
		// Reports a result to page script by loading a javascript: URL that calls
		// AppBridge.callback with a JSON object. For result "ok" and id "7", the call is
		// AppBridge.callback({"result":"ok","callbackId":"7"}); the key order follows the HashMap
		// and is not fixed.
		Map<String, String> data = new HashMap<String, String>();
		data.put("result", result);
		data.put("callbackId", id);
		String url = "javascript:AppBridge.callback(" + new JSONObject(data).toString() + ")";
		loadUrl(url);
	}
}
