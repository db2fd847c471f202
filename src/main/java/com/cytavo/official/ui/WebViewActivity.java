/*
 * Shows a web page in MyWebView with back, forward and reload/stop buttons, a network error panel
 * and an optional share button in the title bar. onCreate reads the URL, title, content, icon URL
 * and share flag from intent extras and hands any cached Cookie records to CookieUtils. It then
 * builds the views, loads the URL and checks connectivity. MyWebView reports page start and
 * finish, errors and page-script events through a WebViewListener, whose handlers update the
 * navigation buttons, the reload button's tag and icon, the error panel and the share fields.
 * Subclasses can override setWebContentView and the photo, resume and profile hooks.
 */
package com.cytavo.official.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.official.bean.Cookie;
import com.cytavo.official.bean.JsBean;
import com.cytavo.official.cache.DataCacheManager;
import com.cytavo.official.util.CookieUtils;
import com.cytavo.official.util.ProfileNavigator;
import com.cytavo.official.util.StringUtil;
import com.cytavo.official.widget.MyWebView;
import com.google.gson.Gson;

import java.util.List;

public class WebViewActivity extends BaseCustomTitleActivity{

	/**
	 * Intent extra keys read in onCreate.
	 */
	public static final String URL_KEY = "url";

	public static final String CONTENT = "content";

	public static final String TITLE = "title";

	public static final String HAS_SHARE_BTN = "hasShareBtn";

	public static final String ICON_URL = "iconUrl";

	protected MyWebView mWebView;

	ProgressBar progressBar;

	protected View mWebViewContainer;

	private String mUrl;

	private String mTitle;
	
	private LinearLayout llNetworkError;

	private TextView tvNetworkErrorText;

	/**
	 * Set by NetErrorView and cleared by PageStarted; PageFinished reads it to choose between the
	 * page and the error panel.
	 */
	private boolean networkError;

	/**
	 * Starts from the HAS_SHARE_BTN extra and can only be turned on here, by JsShowShare.
	 */
	private boolean hasShareBtn;

	/**
	 * These defaults are overwritten in onCreate by getStringExtra, which gives null when an extra
	 * is absent.
	 */
	private String mContent = " ";

	private String mIconUrl = "";

	/**
	 * Filled only from the link field in JsShareData.
	 */
	protected String shareUrl;

	ImageView ivBackward;

	ImageView ivForward;

	ImageView ivReload;

	/**
	 * Values stored as the ivReload tag: TAG_LOADING makes a tap stop loading, TAG_LOADED makes it
	 * reload.
	 */
	public static final int TAG_LOADING = 1;

	public static final int TAG_LOADED = 2;

	

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@SuppressWarnings({ "unchecked" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setWebContentView();
		mUrl = getIntent().getStringExtra(URL_KEY);
		mIconUrl = getIntent().getStringExtra(ICON_URL);
		mContent = getIntent().getStringExtra(CONTENT);
		hasShareBtn = getIntent().getBooleanExtra(HAS_SHARE_BTN, false);
		mTitle = getIntent().getStringExtra(TITLE);
		// A null or empty cookie cache skips the sync; the sync runs before initWebView loads
		// mUrl.
		@SuppressWarnings("rawtypes")
		List cookies = DataCacheManager.getInstance(getApplicationContext())
				.selectAll(Cookie.class);
		if (cookies != null && !cookies.isEmpty()) {
			CookieUtils.syncCookies(getApplicationContext(), cookies);
		}
		// initViews must run first, because it finds mWebView and the buttons that initWebView and
		// addListener use.
		initViews();
		initWebView();
		addListener();
		checkNetwork();
	}

	/**
	 * A subclass may supply another layout, but it still needs every view id that initViews looks
	 * up.
	 */
	protected void setWebContentView() {
		setContentView(R.layout.webview, "");
	}

	private void addListener() {
		llNetworkError.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mWebView.reload();

			}
		});
		
		ivBackward.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				}
				checkNavigationBtnEnabled();
			}
		});

		ivForward.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mWebView.canGoForward()) {
					mWebView.goForward();
				}
				checkNavigationBtnEnabled();
			}
		});

		ivReload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tag is never null here, because initViews sets TAG_LOADING before this
				// listener is attached.
				int tag = (Integer) ivReload.getTag();
				if (tag == TAG_LOADING) {
					mWebView.stopLoading();
				} else if (tag == TAG_LOADED) {
					mWebView.reload();
				}
			}
		});
		
		titleRightImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// share runs 10 ms later on mHandler, after any share data that JsShareData has
				// stored by then.
				mWebView.sendGetShareContent();
				mHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						share();						
					}
				}, 10);
			}
		});
	}

	/**
	 * Mirrors the web view history; it runs after each back or forward tap and at page start and
	 * finish.
	 */
	private void checkNavigationBtnEnabled() {
		if (mWebView.canGoBack()) {
			ivBackward.setEnabled(true);
		} else {
			ivBackward.setEnabled(false);
		}
		if (mWebView.canGoForward()) {
			ivForward.setEnabled(true);
		} else {
			ivForward.setEnabled(false);
		}
	}

	@SuppressLint("JavascriptInterface")
	private void initViews() {
		// At this point hasShareBtn still holds the intent value.
		showShareButton();
		setRightImageBtn(R.drawable.topbar_share_selector);
		progressBar = (ProgressBar) findViewById(R.id.mProgress);
		mWebView = (MyWebView) findViewById(R.id.my_webwiew);
		mWebViewContainer = findViewById(R.id.layout_webview_container);
		// The web view stays hidden until checkNetwork finds a connection or a page finishes
		// without an error.
		mWebView.setVisibility(View.GONE);
		llNetworkError = (LinearLayout) findViewById(R.id.ll_network_error);
		tvNetworkErrorText = (TextView) findViewById(R.id.tv_error_title);
		mWebView.setProgressBar(progressBar);
		
		mWebView.setWebViewListener(new MyWebView.WebViewListener() {

			@Override
			public void PageStarted(String url) {
				checkNavigationBtnEnabled();
				ivReload.setTag(TAG_LOADING);
				ivReload.setImageResource(R.drawable.selector_webview_close);
				networkError = false;
			}

			@Override
			public void JsShowShare(String json) {// 显示分享
				JsBean bean = new Gson().fromJson(json,
						JsBean.class);
				// Only a true isShow changes anything, and the button update is posted to
				// mHandler.
				if (bean != null && bean.isShow) {
					hasShareBtn = true;
					if (mHandler != null) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								showShareButton();
							}
						});
					}
				}
			}

			@Override
			public void JsShareData(String json) {// 分享内容
				Log.d("share", "JsShareData:" + json);
				JsBean bean = new Gson().fromJson(json,
						JsBean.class);
				if (bean != null) {
					// The title and description are cleaned by StringUtil.clean; the image URL and
					// link are stored as given.
					mTitle = StringUtil.clean(bean.title);
					mContent = StringUtil.clean(bean.desc);
					mIconUrl = bean.imgUrl;
					shareUrl = bean.link;
				}
			}

			@Override
			public void setViewTitle(String newTitle) {
				// An empty title does not replace the shown one, and mTitle adopts the page title
				// only while it is still empty.
				if (!TextUtils.isEmpty(newTitle)) {
					setTitle(newTitle);
				}
				if (TextUtils.isEmpty(mTitle)) {
					mTitle = newTitle;
				}
			}

			@Override
			public void ShareData() {// 分享
				share();
			}

			@Override
			public void PageFinished(String url) {
				super.PageFinished(url);
				checkNavigationBtnEnabled();
				ivReload.setTag(TAG_LOADED);
				ivReload.setImageResource(R.drawable.selector_webview_reload);
			    
			    // With no error the page is shown; otherwise the error panel is shown again after
			    // 500 ms.
			    if(!networkError){
			    	llNetworkError.setVisibility(View.GONE);
					mWebView.setVisibility(View.VISIBLE);	
			    }else{
			    	new Handler().postDelayed(new Runnable()
					{
			    		@Override
						public void run()
						{
			    			llNetworkError.setVisibility(View.VISIBLE);
			    			mWebView.setVisibility(View.INVISIBLE);
						}
					},500);
			    }
			}

			@Override
			public void Web_DoSubmitPhoto() {// 上传头像
				DoSubmitPhoto();
			}

			@Override
			public void Web_UseResumeDownload() {// 附件简历下载
				UseResumeDownload();
			}

			@Override
			public void Web_SubmitAfterFinishCompleteProfile() {
				SubmitAfterFinishCompleteProfile();
			}

			@Override
			public void Web_DoNothingAfterfinishCompleteProfile() {
				DoNothingAfterfinishCompleteProfile();

			}

			@Override
			public void NetErrorView() {
				// Set first so the PageFinished that follows keeps the error panel instead of
				// revealing the page.
				networkError = true;
				super.NetErrorView();
				llNetworkError.setVisibility(View.VISIBLE);
				mWebView.setVisibility(View.INVISIBLE);
			}
		});
		mWebView.initWebView(this, mHandler);
		// 返回
		ivBackward = (ImageView) findViewById(R.id.ivBackward);
		// 前进
		ivForward = (ImageView) findViewById(R.id.ivForward);
		// 刷新
		ivReload = (ImageView) findViewById(R.id.ivReload);
		// The initial loading state means the first tap stops the initial load.
		ivReload.setTag(TAG_LOADING);
		ivReload.setImageResource(R.drawable.selector_webview_close);
	}
	
	private void initWebView() {
		// mUrl comes straight from the URL_KEY extra and is passed on even if null.
		mWebView.loadUrl(mUrl);
	}

	/**
	 * 判断是否显示分享
	 */
	private void showShareButton() {
		if (!hasShareBtn) {
			titleRightImg.setVisibility(View.GONE);
		} else {
			titleRightImg.setVisibility(View.VISIBLE);
		}
	}

	private void share() {
	}

	public String getmUrl() {
		return mUrl;
	}

	/**
	 * Checks only once, at creation; when connected it shows the web view even before the page has
	 * loaded.
	 */
	public void checkNetwork() {
		Context context = mContext;
		if (!ProfileNavigator.isNetworkConnected(context)) {
			llNetworkError.setVisibility(View.VISIBLE);
			mWebView.setVisibility(View.INVISIBLE);
		} else {
			llNetworkError.setVisibility(View.GONE);
			mWebView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	protected void DoSubmitPhoto() {

	}

	/**
	 * Opens MainActivity with mIndex 2 and closes this screen.
	 */
	protected void UseResumeDownload() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("mIndex", 2);
		startActivity(intent);
		finish();
	}

	protected void DoNothingAfterfinishCompleteProfile() {

	}

	protected void SubmitAfterFinishCompleteProfile() {

	}

	@Override
	protected void onDestroy() {
		if (mWebView != null) {
			mWebView.destroy();
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the web history, and only with no history left does the default
		// handling run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onBackPressed() {
		// The caller gets result code 1000 whenever this screen is left by back.
		setResult(1000);
		super.onBackPressed();
	}

}
