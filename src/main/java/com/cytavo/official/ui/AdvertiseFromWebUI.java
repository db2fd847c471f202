/*
 * Shows a web page in a WebView, taking the page URL and title from the launching intent. onCreate
 * sets context first, then configures settings (zoom, JavaScript, DOM storage, an app cache
 * directory from getDownloadDirectory), then wires the view: a JavaScript bridge, a loading dialog
 * tied to page loading, in-view link handling and back-key history navigation. initWebSettings
 * must run before initWebView because it is where webView is assigned.
 */
package com.cytavo.official.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.cytavo.business.R;

import app.constants.StoragePaths;

import java.io.File;

@SuppressLint({ "NewApi", "HandlerLeak", "SetJavaScriptEnabled" })
public class AdvertiseFromWebUI extends BaseCustomTitleActivity {
	private WebView webView;
	private String title;
	private String url;
	private Context context;
	// Created with the activity on the main thread; its only use here is posting work from the
	// JavaScript bridge back to that thread.
	private MessageHandler handler = new MessageHandler();
	private static final int WEB_REQUEST_CODE_1 = 0x3E81;
	private static final int WEB_REQUEST_CODE_2 = 0x3E87;
	WebSettings webSettings = null;

	class MessageHandler extends android.os.Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			}
		}
	}

	public static boolean isExternalStorageMounted() {
		boolean media_mounted = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		return media_mounted ? true : false;
	}

	// Builds the download path under external storage when it is mounted, otherwise under the app
	// cache directory, creating the folders if absent; context is used only in the second case.
	public static String getDownloadDirectory(Context context) {
		String filePath = "";
		if (isExternalStorageMounted()) {
			filePath = Environment.getExternalStorageDirectory()
					+ StoragePaths.EXTERNAL_ROOT + "/Jobnest/downLoad/";
		} else {
			filePath = context.getCacheDir().getAbsolutePath()
					+ StoragePaths.EXTERNAL_ROOT + "/Jobnest/downLoad/";
		}

		File file = new File(filePath);
		if (!file.exists()) {
			file.mkdirs();
		}
		return filePath;
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi", "SdCardPath" })
	private void initWebSettings() {
		webView = (WebView) findViewById(R.id.advertise_webview);
		webSettings = webView.getSettings();
		// Starts at 25 percent zoom; with the wide viewport and zoom support the user can rescale
		// the page.
		webView.setInitialScale(25);
		webSettings.setSupportZoom(true); // 支持缩放
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true); // 设置此属性，可任意比例缩放。大视图模式
		webSettings.setJavaScriptEnabled(true); // 设置webview支持javascript
		webSettings.setDomStorageEnabled(true);

		webSettings.setAppCacheEnabled(true);
		// Needs context, which onCreate sets before calling this method.
		webSettings.setAppCachePath(getDownloadDirectory(context)
				+ "/app_cache");// 设置缓存路径

	}

	private void initWebView() {
		// 供页面中的 js 调用，再回调页面的 wave()
		webView.addJavascriptInterface(new Object() {
			@android.webkit.JavascriptInterface
			public void clickOnAndroid() {
				handler.post(new Runnable() {
					@Override
					public void run() {

						webView.loadUrl("javascript:wave()");
					}
				});
			}
		}, "demo");

		// The loading dialog is shown only for a non-empty URL; onPageFinished or onReceivedError
		// closes it.
		if (!TextUtils.isEmpty(url)) {
			showLoadingDialog();
		}
		webView.loadUrl(url);
		webView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch to the WebView's own handling after focus is
				// taken.
				webView.requestFocus();
				return false;
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				closeLoadingDialog();
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Toast.makeText(AdvertiseFromWebUI.this,
						getString(R.string.conerror), Toast.LENGTH_SHORT)
						.show();
				closeLoadingDialog();
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 重写此方法表明点击网页里面的连接还是在当前的webview里跳转，不跳到浏览器那边
				view.loadUrl(url);
				return true;
			}

		});

		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onConsoleMessage(String message, int lineNumber,
					String sourceID) {
			}

		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		context = this;
		title = intent.getStringExtra("title");
		url = intent.getStringExtra("url");
		// An empty or missing title falls back to the applying string resource.
		setContentView(R.layout.layout_advertise_webview, TextUtils.isEmpty(title) ? getResources()
				.getString(R.string.applying) : title);
		initWebSettings();
		initWebView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the page history first and only leaves the screen once there is none.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
