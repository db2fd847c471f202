/*
 * Builds the About screen: it wires each row to an action, shows how much image cache is on the SD
 * card, and clears that cache on request. onResume measures the cache directory and shows the
 * size, excluding the user's own cached avatar. A tap on the clean row deletes the cache and posts
 * a message to the Handler, which shows a toast and resets the shown size and the static fileSize.
 * The official-website link text is rebuilt so that tapping it opens the in-app WebViewActivity
 * instead of following the raw href.
 */
package com.cytavo.official.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.R;
import com.cytavo.official.commons.CacheConfig;
import com.cytavo.official.db.DatabaseCenter;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.service.GuanggaoMananger;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.util.Utility;
import com.cytavo.official.widget.ToastFactory;

import java.io.File;

/**
 * 关于
 */
public class AboutUI extends BaseCustomTitleActivity implements View.OnClickListener {
	/**
	 * Cleaning and measuring both use CacheConfig.SD_PATH + "/Cytavo/image_cache/"; keep the two
	 * paths identical.
	 */
	private static final String TAG = AboutUI.class.getSimpleName();
	/**
	 * Set to this in onCreate; used for toasts, resources and starting activities, including from
	 * the Handler and the span click.
	 */
	private Context mContext;
	private RelativeLayout mCleanRL;
	private RelativeLayout mGiveGood;
	private RelativeLayout mWebRL;
	private RelativeLayout mWeiboRL;
	private RelativeLayout mServiceTermsRL;
	private RelativeLayout mDisclaimerRL;
	private RelativeLayout mWelcomeRL;
	private RelativeLayout layout_official_website;
	private TextView tv_official_website;
	private RelativeLayout layout_service_tel;
	private TextView tv_service_tel;
	private TextView mWebsite;
	private TextView mWeibo;
	
	/**
	 * Shows the cache size; reads "0k" when the SD card is unmounted, the size is not positive, or
	 * a clean succeeds.
	 */
	private TextView mCleanTextView;
	private DatabaseCenter mDatabaseCenter;
	/**
	 * Message codes posted by clearlocalFile and read in handleMessage.
	 */
	private static final int DEL_CACHE_SUCCESS=1;
	private static final int DEL_CACHE_FAILED=2;
    /**
     * Static, so the value is shared across instances and outlives the activity. getFileSize
     * overwrites it on every resume, and a successful clean resets it to 0.
     */
    public static long fileSize=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取广告
		GuanggaoMananger.GuanggaoInstance(this).GetGuanggao();
		// Two-argument form taking a title string, so it comes from the base activity rather than
		// the platform.
		setContentView(R.layout.layout_about, getString(R.string.more_about_us));
		mContext = this;
		// findViews must run after setContentView, because every findViewById lookup needs the
		// inflated layout.
		findViews();
		init();
	}

	private void findViews() {
		mCleanRL = (RelativeLayout) findViewById(R.id.layout_set_clean);
		mCleanRL.setOnClickListener(this);
		mCleanTextView = (TextView) findViewById(R.id.set_chean_tv);

		mGiveGood = (RelativeLayout) findViewById(R.id.layout_givegood);
		mGiveGood.setOnClickListener(this);
		mWebRL = (RelativeLayout) findViewById(R.id.layout_about_website);
		mWebRL.setOnClickListener(this);
		mWeiboRL = (RelativeLayout) findViewById(R.id.layout_about_weibo);
		mWeiboRL.setOnClickListener(this);
		mServiceTermsRL = (RelativeLayout) findViewById(R.id.layout_about_service);
		mServiceTermsRL.setOnClickListener(this);
		mDisclaimerRL = (RelativeLayout) findViewById(R.id.layout_about_disclaimer);
		mDisclaimerRL.setOnClickListener(this);
		mWelcomeRL = (RelativeLayout) findViewById(R.id.layout_about_welcome);
		mWelcomeRL.setOnClickListener(this);

		layout_official_website = (RelativeLayout) findViewById(R.id.layout_official_website);
		tv_official_website = (TextView) findViewById(R.id.tv_official_website);
		// The href is not used for navigation. getClickableHtml adds a span whose click opens
		// R.string.official_website in WebViewActivity.
		tv_official_website.setText(getClickableHtml("<a href='http://www.m.jobsite.example'>www.jobsite.example</a>"));
		layout_official_website.setOnClickListener(this);
		layout_service_tel = (RelativeLayout) findViewById(R.id.layout_service_tel);
		tv_service_tel = (TextView) findViewById(R.id.tv_service_tel);
		tv_service_tel.setText(R.string.service_tel);
		layout_service_tel.setOnClickListener(this);

		mWebsite = (TextView) findViewById(R.id.about_website);
		// setFlags replaces every paint flag with underline alone, so setAntiAlias must come after
		// it or anti-aliasing would be cleared.
		mWebsite.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mWebsite.getPaint().setAntiAlias(true);
		mWeibo = (TextView) findViewById(R.id.about_weibo);
		mWeibo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mWeibo.getPaint().setAntiAlias(true);

	}

	private void init() {
	}

	private void visitWebsite() {
		Uri uri = Uri.parse("http://" + getString(R.string.about_web));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	private void visitWeibo() {
		Uri uri = Uri.parse("http://" + getString(R.string.about_weibo));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	private void visitService() {
		Intent intent = new Intent(this, ServiceTermsUI.class);
		startActivity(intent);
	}

	private void visitStatement() {
		Intent intent = new Intent(this, DisclaimerUI.class);
		startActivity(intent);
	}

	private void visitWelcome() {
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	
	@Override
	public void onClick(View v) {
		// An id not matched by any case is ignored. The website row and the link span both start
		// WebViewActivity with the same extras.
		int id = v.getId();
		switch (id) {
			case R.id.layout_about_welcome:
				visitWelcome();
				break;
			case R.id.layout_about_service:
				visitService();
				break;
			case R.id.layout_about_disclaimer:
				visitStatement();
				break;
			case R.id.layout_givegood:
				ToastFactory.getToast(mContext, mContext.getResources().getString(R.string.geihaoping)).show();
				break;
			case R.id.layout_set_clean:
				clearlocalFile();
				break;
			case R.id.layout_official_website:  //打开官网
				Intent it = new Intent(mContext,WebViewActivity.class);
				it.putExtra("url", getResources().getString(R.string.official_website));
				it.putExtra("hasShareBtn", false);
				mContext.startActivity(it);
				break;
			case R.id.layout_service_tel:
				// ACTION_DIAL opens the dialer with the number filled in; the user still has to
				// place the call.
				Intent intent=new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+getResources().getString(R.string.service_tel)));
				startActivity(intent);
				break;
		}
	}
	
	/**
	 * Runs synchronously on the UI thread inside onClick. If an exception is thrown, it is logged
	 * and no message is sent, so no toast appears.
	 */
	private void clearlocalFile(){
		String cachePath = CacheConfig.SD_PATH + "/Cytavo/image_cache/";
		File file = new File(cachePath); 
		try{
			// The second argument is the cache file of the user's own avatar, named after the
			// avatar string's hashCode(), the same file getFileSize leaves out. Without an
			// avatar, only the cache directory path is passed, so no cached file is kept.
			String keepPath = cachePath;
			if (Utility.userinfor != null && !TextUtil.isEmpty(Utility.userinfor.getAvatar()))
				keepPath = cachePath + Utility.userinfor.getAvatar().hashCode();
			boolean flag = Utility.delSDFile(file, keepPath);
			if (flag){
				handler.sendEmptyMessage(DEL_CACHE_SUCCESS);
			}else{
				handler.sendEmptyMessage(DEL_CACHE_FAILED);
			}
		}catch(Exception e){
			CrashUtil.saveCrashInfoToFile(e);
			e.printStackTrace();
		}
	}

	/**
	 * Created during activity construction, so it is bound to the main thread's looper; messages
	 * sent from onClick are handled on a later loop pass.
	 */
	private Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			try {
				switch(msg.what){
					case DEL_CACHE_SUCCESS:
						// On success, both the label and the static fileSize are reset without
						// measuring the directory again.
						Toast.makeText(mContext, mContext.getResources().getString(R.string.qingliwanbi), Toast.LENGTH_SHORT).show();
						mCleanTextView.setText( "0k");
						fileSize = 0; 
						break;
					case DEL_CACHE_FAILED:
						Toast.makeText(mContext, mContext.getResources().getString(R.string.qinglishibai), Toast.LENGTH_SHORT).show();
						break;
				}
			} catch (Exception e) {
				CrashUtil.saveCrashInfoToFile(e);
				e.printStackTrace();
			}
			super.handleMessage(msg);
		}
		
	};
	/**
	 * Measuring here means the size is refreshed every time the screen returns to the foreground.
	 */
	protected void onResume() {
		super.onResume();
		getFileSize();
	}
	/**
	 * Example: 500,000 bytes in the directory with a 20,000-byte avatar file gives 480,000,
	 * formatted by setFileSize. If the card is unmounted, only the label is changed and fileSize
	 * is left as it was.
	 */
	private void getFileSize() {
		if (!Utility.isSDCardMounted()){
			mCleanTextView.setText("0k");
		}else{
			long temp = 0;
			try{
				// 只计算图片缓存
				String cachePath = CacheConfig.SD_PATH + "/Cytavo/image_cache/";
				File file = new File(cachePath); 
				try{
					fileSize = Utility.getInstance().getFileSize(file);
					// If userinfor is null, the exception is thrown after fileSize already holds
					// the directory total, so the catch leaves that total in place, avatar
					// included.
					if(!TextUtil.isEmpty(Utility.userinfor.getAvatar())){//如果是自己的头像，则忽略头像大小
						File f = new File(cachePath+Utility.userinfor.getAvatar().hashCode());
						if(f.exists())
							temp = f.length();
					}
					fileSize = fileSize-temp;
				}catch(Exception e){
					CrashUtil.saveCrashInfoToFile(e);
					e.printStackTrace();
				}
				// A zero or negative result shows "0k".
				if (fileSize > 0)
					mCleanTextView.setText(Utility.getInstance().setFileSize(
							fileSize));
				else 
					mCleanTextView.setText("0k"); 
				}catch (Exception e) {
				CrashUtil.saveCrashInfoToFile(e);
			}
		}
	}
	
	/**
     * 设置html内容中的超链接点击后不允许跳转，而是交给应用处理。
     * @param clickableHtmlBuilder
     * @param urlSpan
     */ 
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan)
	{
    	// Copies the URLSpan's range and flags so the ClickableSpan covers exactly the same text.
    	// The URLSpan itself is left in place.
    	int start = clickableHtmlBuilder.getSpanStart(urlSpan); 
    	int end = clickableHtmlBuilder.getSpanEnd(urlSpan); 
    	int flags = clickableHtmlBuilder.getSpanFlags(urlSpan); 
    	ClickableSpan clickableSpan = new ClickableSpan() {
    		public void onClick(View view) { 
    			Intent it = new Intent(mContext,WebViewActivity.class);
    			it.putExtra("url", getResources().getString(R.string.official_website));
    			it.putExtra("hasShareBtn", false);
    			mContext.startActivity(it);
    		}
    	}; 
    	clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }
	
	/**
	* @param html要加载的html内容
	* @return 返回Html.fromHtml加载的SpannableStringBuilder
	*/
	private CharSequence getClickableHtml(String html) {
	   // Html.fromHtml returns a Spanned; copying it into a SpannableStringBuilder gives a mutable
	   // copy, which setSpan needs.
	   Spanned spannedHtml = Html.fromHtml(html);
	   SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
	   // Collects every URLSpan across the whole text, so each anchor in the HTML gets its own
	   // ClickableSpan.
	   URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(),URLSpan.class);
	   for(final URLSpan span : urls){
		   setLinkClickable(clickableHtmlBuilder, span);
	   }
	   return clickableHtmlBuilder;
	}

}
