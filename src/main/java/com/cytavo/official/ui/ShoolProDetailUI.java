/*
 * Shows one campus project's details and lets the user save it, apply for it, and accept or ignore
 * an invitation to it. onCreate binds the views, reads the project and invitation extras from the
 * intent, and then requests the detail from the server. Every network callback only posts a
 * message code to the single MyHandler, and MyHandler does all view updates. mSimpleJob holds the
 * parsed detail and stays null until a load succeeds. mFav holds the saved state, and operation
 * holds whether the last invitation request was an accept or an ignore; the handler reads both to
 * decide what to show.
 */
package com.cytavo.official.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.EnterpriseInfo;
import com.cytavo.official.bean.ResponseBean;
import com.cytavo.official.bean.SchoolProBean;
import com.cytavo.official.bean.User;
import com.cytavo.official.db.DatabaseCenter;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.eventbus.AcceptInviteEvent;
import com.cytavo.official.eventbus.ProjectFavEvent;
import com.cytavo.official.eventbus.RegetSlideCountsEvent;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.http.NewBaseRequestBean;
import com.cytavo.official.http.NewBaseResponseBean;
import com.cytavo.official.util.DateUtil;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.LogUtil;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.util.TimeTools;
import com.cytavo.official.widget.CustomListAlertDialog;
import com.cytavo.official.widget.MyScrollView;
import com.cytavo.official.widget.ToastFactory;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick method serves every clickable view in this screen and dispatches on the view id, so
 * each new button needs both a setOnClickListener call in findView and a case in onClick.
 */
public class ShoolProDetailUI extends BaseCustomTitleActivity implements View.OnClickListener {

	/**
	 * Message codes handled by MyHandler.handleMessage. Every value must differ from every other
	 * code in that switch, including the collection codes 1 to 4 declared near the end of the
	 * class, because Java rejects duplicate case labels.
	 */
	private static final int MSG_CONCERN_FAIL = 11005;

	private static final int MSG_CONDERN_WAITING_SHOW = 11013;

	private static final int DISSMISS_FOLLOW_DIALGO = 11012;

	private static final int REQUEST_DATA_SUCCESS = 16001;

	private static final int REQUEST_DATA_FAIL = 16002;

	private static final int MSG_RECRUIT_CONTENT_LOAD_FINISH = 11007;

	private static final int MSG_SEND_HREF_MESSAGE_SUCCESS = 11015;

	private static final int MSG_SEND_HREF_MESSAGE_FAIL = 11016;

	private static final int MSG_SEND_EMAIL_MESSAGE_SUCCESS = 11018;

	private static final int MSG_SEND_EMAIL_MESSAGE_FAIL = 11019;

	private static final int MSG_SEND_EMAIL_MESSAGE_OVER_TIMES = 11020;

	private static final int SHOW_DIALOG = 16003;

	private static final int DISMISS_DIALOG = 16005;

	private static final int JSON_ERROR = 555555;

	private static final int NETWORK_NULL = 888888;

	private static final int NETWORK_ERROR = 999999;

	private static final int HIDE_REFRESH_VIEW = 666666;

	private static final int SHOW_REFRESH_VIEW = 777777;

	private static final int APPLAY_DATA_FOR_WEB = 169999;

	private static final int APPLAY_DATA_SUCCESS = 16009;

	private static final int MSG_INVENT_SUCCESS = 27;// 邀请成功

	private static final int MSG_INVENT_FAILED = 28;// 邀请失败

	private int isacceptTemp = 0;

	/**
	 * The same size goes to WebSettings.setDefaultFontSize and into the onload script that
	 * refreshView injects, so wrapped fragments and unwrapped pages start from the same base size.
	 */
	private static final int DEFAULT_WEBVIEW_FONT_SIZE_PX = 18;

	/**
	 * Built when the activity is constructed, so it is bound to the looper of the main thread.
	 * That lets callbacks on other threads hand their UI work to it.
	 */
	private MyHandler mHandler = new MyHandler();

	public void setUser(User mUser) {
		this.mUser = mUser;
	}

	private MyScrollView mScrollView;

	private LinearLayout mMoreSelectLinearLayout;

	private RelativeLayout mColect, mShare;

	private TextView mJobName, mTitle, applyTV, favTV, discussionCountTV;

	private View mOperateParent;

	private ImageView iv_save;

	private TextView tv_save;

	private Context mContext;

	private ArrayList<EnterpriseInfo.ImageInfo> mRecrImgSrcs;

	private ArrayList<String> mThumbnailsPath, mImgsPath;

	private WebView mWebView;

	private int mwidth, mheight;

	private int mRealwidth = 135;

	private int mRealhight = 98;

	/**
	 * Parsed project detail. It stays null until getPositionInfo parses a response, which is why
	 * most click cases check it first.
	 */
	private SchoolProBean mSimpleJob;

	private DatabaseCenter mDatabaseCenter;

	private Preferences mPreferences;

	private User mUser;

	private LinearLayout mCompanyName;

	private LinearLayout mStrategyLayout;

	private LinearLayout mdiscussLayout;

	private LinearLayout qiuzhiLayout;

	private TextView strategyCount;

	private TextView interviewExpCount;

	private String inventId;

	private LinearLayout mConcernLinearLayout;

	/**
	 * Mirrors the server's saved flag. refreshView sets it from isFav(), and the collection
	 * success cases flip it. The layout_save click uses it to choose between the add and remove
	 * requests.
	 */
	private boolean mFav;

	private boolean apply;

	private String type;

	private String userid;

	private TextView mEndTV;

	private TextView mPeopleCount;

	private TextView showTime;

	private LinearLayout mEndLayout;

	private RelativeLayout rl_rootview;

	static final int REQUEST_RENREN = 2001;

	static final int REQUEST_SINA_WEIBO = 2000;

	static final int REQUEST_TENCENT = 2002;

	// 学历
	private TextView year_people;

	// 一句话简介
	private TextView mintro;

	// 工资
	private TextView money;

	// 工作经验
	TextView workYear;

	private LinearLayout gocompany;

	// 公司地址
	private TextView pro_place;

	public static String city;

	private String mCityStrs;

	/** 薪资 **/
	private TextView add_dep_money;

	/** 时间 **/
	private TextView time;

	private TextView tv_company;

	private int isOver;

	private String logurl;

	private View layout_wangshen, layout_bishi, layout_mianshi, layout_save,
			rl_bottom, rl_bottom_invite, layout_bg, layout_ignore;

	private TextView tv_wangshen, tv_bishi, tv_mianshi, tv_bottom_invite;

	private TextView tv_wangshen_time, tv_bishi_time, tv_mianshi_time;

	/**
	 * Sent as a string with the detail request and as an int with the accept, refuse and mark-read
	 * requests. It defaults to 0 when the intent has no such extra.
	 */
	private int invitationId;

	/**
	 * Filled by getBooleanExtra with a default of false, so after onCreate it is non-null whenever
	 * an intent exists and unboxing in the if is safe.
	 */
	private Boolean fromInvite;

	private Boolean invitation_expired;

	private View layout_bottom_invite;

	private boolean isPractice;

	/**
	 * 0 means not yet handled, 1 means accepted and 2 means ignored. These match NOTHANDLE,
	 * RECEIVED and IGNORE, and are written by onCreate and by the MSG_INVENT_SUCCESS case.
	 */
	private int invitation_status;

	private boolean isShowingWebDialog, isShowingEmialDialog,
			isShowingPhoneDialog;

	/**
	 * Defaults to true. When the caller passes false, the first successful load marks the
	 * invitation as read on the server and sends a broadcast.
	 */
	private boolean isHandle;

	/**
	 * Position of this item in the caller's list. It is echoed back in AcceptInviteEvent and in
	 * the read broadcast so the caller can update that row.
	 */
	private int clickIndex;

	/**
	 * Project id taken from the extra named by INTENT_KEY_SCHOOLID, defaulting to 0. It is the id
	 * for both the detail request and the save and unsave requests.
	 */
	int proId;

	public static final String INTENT_KEY_SCHOOLID = "school_id";

	public static final String TAG = "PramayPostionDetailUI";

	private EnterpriseInfo mCompany;

	private int ingorReson = -1;

	private String failedStrMSG = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The two-argument setContentView comes from the base title activity and also sets the
		// title text. It must run before findView, which looks up views in this layout.
		setContentView(R.layout.prodetail,
				getString(R.string.pro_detail_title));
		mContext = this;
		findView();
		initData();
		// With no intent every extra keeps its field default, so getPositionInfo still runs with
		// proId 0.
		if (getIntent() != null) {
			logurl = getIntent().getStringExtra("logourl");
			isOver = getIntent().getIntExtra("isOver", 0);
			proId = getIntent().getIntExtra(INTENT_KEY_SCHOOLID, 0);

			fromInvite = getIntent().getBooleanExtra("fromInvite", false);
			invitationId = getIntent().getIntExtra("invitationId", 0);
			invitation_status = getIntent().getIntExtra("invitation_status", 0);
			invitation_expired = getIntent().getBooleanExtra(
					"invitation_expired", false);

			clickIndex = getIntent().getIntExtra("clickIndex", 0);
			// A missing extra counts as already handled, so no read request or broadcast is sent.
			isHandle = getIntent().getBooleanExtra("isHandle", true);
			// An invitation replaces the normal bottom bar with the invite bar. Status 1 or 2
			// hides the ignore button and greys out and disables the invite button. Any other
			// status, including 0, leaves the bar active.
			if (fromInvite) {
				rl_bottom_invite.setVisibility(View.VISIBLE);
				rl_bottom.setVisibility(View.GONE);
				switch (invitation_status) {
				case 1:
					layout_ignore.setVisibility(View.GONE);
					tv_bottom_invite.setText("已接受邀请");
					tv_bottom_invite.setTextColor(getResources().getColor(
							R.color.footer_text_gray));
					findViewById(R.id.iv_bottom_invite).setVisibility(View.GONE);
					layout_bottom_invite.setBackgroundColor(getResources()
							.getColor(R.color.footer_backgroud));
					layout_bottom_invite.setEnabled(false);
					break;
				case 2:
					layout_ignore.setVisibility(View.GONE);
					tv_bottom_invite.setText("已忽略邀请");
					tv_bottom_invite.setTextColor(getResources().getColor(
							R.color.footer_text_gray));
					findViewById(R.id.iv_bottom_invite).setVisibility(View.GONE);
					layout_bottom_invite.setBackgroundColor(getResources()
							.getColor(R.color.footer_backgroud));
					layout_bottom_invite.setEnabled(false);
					break;

				default:
					break;
				}

			}

		}

		// The fetch runs last because its callbacks reach views and fields that findView and the
		// intent reading set up above.
		getPositionInfo(proId);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Logged on every resume rather than only in onCreate, so returning to this screen counts
		// again.
		MobclickAgent.onEvent(mContext, mContext.getResources()
				.getString(R.string.CHECK_PROJECT).trim());
	}

	private void findView() {

		// titleRightImg and llTitleBtnRight are inherited from the base title activity. The search
		// icon is put on the right title button here.
		titleRightImg
				.setBackgroundResource(R.drawable.btn_right_search_selector);
		titleRightImg.setVisibility(View.VISIBLE);

		// The whole right title area takes the click, and onClick handles it under
		// ll_title_btn_right.
		llTitleBtnRight.setOnClickListener(this);

		rl_rootview = (RelativeLayout) findViewById(R.id.rl_rootview);

		showTime = (TextView) findViewById(R.id.showTime);
		mJobName = (TextView) findViewById(R.id.job_name);
		mTitle = (TextView) findViewById(R.id.info_title);
		applyTV = (TextView) findViewById(R.id.company_introducea);
		iv_save = (ImageView) findViewById(R.id.iv_save);
		tv_save = (TextView) findViewById(R.id.tv_save);

		layout_save = findViewById(R.id.layout_save);
		layout_save.setOnClickListener(this);

		discussionCountTV = (TextView) findViewById(R.id.discussiontv);
		interviewExpCount = (TextView) findViewById(R.id.interviewExpCount);

		strategyCount = (TextView) findViewById(R.id.strategyCount);
		mdiscussLayout = (LinearLayout) findViewById(R.id.discuss_layout);
		mStrategyLayout = (LinearLayout) findViewById(R.id.mian_strategy_layout);
		mCompanyName = (LinearLayout) findViewById(R.id.company_name);

		qiuzhiLayout = (LinearLayout) findViewById(R.id.qiuzhiLayout);

		mCompanyName.setOnClickListener(this);
		mdiscussLayout.setOnClickListener(this);
		mStrategyLayout.setOnClickListener(this);

		qiuzhiLayout.setOnClickListener(this);

		// applyTV and layout_bg share one onClick case, so both start the same apply flow.
		applyTV.setOnClickListener(this);

		mRecrImgSrcs = new ArrayList<EnterpriseInfo.ImageInfo>();
		mThumbnailsPath = new ArrayList<String>();
		mImgsPath = new ArrayList<String>();
		mWebView = (WebView) findViewById(R.id.recr_detail_webview);
		// Must come after mWebView is assigned, because initWebView configures that instance.
		initWebView();
		// 公司地址
		pro_place = (TextView) findViewById(R.id.pro_place);
		tv_company = (TextView) findViewById(R.id.project_tv_company);
		time = (TextView) findViewById(R.id.time);
		tv_company.setOnClickListener(this);

		layout_wangshen = findViewById(R.id.layout_wangshen);
		layout_bishi = findViewById(R.id.layout_bishi);
		layout_mianshi = findViewById(R.id.layout_mianshi);
		tv_wangshen = (TextView) findViewById(R.id.tv_wangshen);
		tv_bishi = (TextView) findViewById(R.id.tv_bishi);
		tv_mianshi = (TextView) findViewById(R.id.tv_mianshi);
		tv_wangshen_time = (TextView) findViewById(R.id.tv_wangshen_time);
		tv_bishi_time = (TextView) findViewById(R.id.tv_bishi_time);
		tv_mianshi_time = (TextView) findViewById(R.id.tv_mianshi_time);

		// 底栏
		rl_bottom = findViewById(R.id.rl_bottom);
		rl_bottom_invite = findViewById(R.id.rl_bottom_invite);
		layout_bg = findViewById(R.id.layout_bg);
		layout_bg.setOnClickListener(this);

		tv_bottom_invite = (TextView) findViewById(R.id.tv_bottom_invite);
		layout_bottom_invite = findViewById(R.id.layout_bottom_invite);
		layout_ignore = findViewById(R.id.layout_ignore);
		layout_ignore.setOnClickListener(this);
		layout_bottom_invite.setOnClickListener(this);

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		WebSettings settings = mWebView.getSettings();
		// JavaScript is needed for the window.onload script that refreshView injects to set font
		// sizes.
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setDefaultFontSize(DEFAULT_WEBVIEW_FONT_SIZE_PX);
		// Narrow columns, no wide viewport and overview mode together keep server HTML within the
		// screen width instead of using a desktop-width page.
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setUseWideViewPort(false);
		settings.setLoadWithOverviewMode(true);

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			// Always returns true, so the WebView never navigates itself. mailto links go to a
			// chooser as ACTION_SENDTO, and every other link opens in an external app through
			// ACTION_VIEW.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("mailto:")) {
					Uri uri = Uri.parse(url);
					url.replace("%40", "@");
					Intent i = new Intent(Intent.ACTION_SENDTO, uri);
					startActivity(Intent.createChooser(i, "send"));
				} else {
					Uri uri = Uri.parse(url);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					try {
						// If no installed app handles the link, ActivityNotFoundException is
						// caught and the tap does nothing.
						startActivity(it);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
				return true;
			}
		});
		// Console output from page scripts is dropped.
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onConsoleMessage(String message, int lineNumber,
					String sourceID) {
			}
		});

		// Download links are not fetched in place; they go to an external viewer, as in
		// MyWebViewDownLoadListener.
		mWebView.setDownloadListener(new MyWebViewDownLoadListener());

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	private void initData() {
		// Creates the database helper and gets the shared preferences instance. The three lists
		// are allocated again here, replacing the ones findView made.
		mCompany = new EnterpriseInfo();

		mDatabaseCenter = new DatabaseCenter(mContext);
		mPreferences = Preferences.getInstance(mContext);

		mRecrImgSrcs = new ArrayList<EnterpriseInfo.ImageInfo>();
		mThumbnailsPath = new ArrayList<String>();
		mImgsPath = new ArrayList<String>();
	}

	private void getPositionInfo(final int jid) {
		// The request carries projectId as an int and invitationId as text; for example,
		// invitationId 0 is sent as "0".
		PosionRequest request = new PosionRequest();
		request.projectId = jid;
		request.invitationId = String.valueOf(invitationId);
		NetworkManager.getInstance(this).asyncGetRequest(APIProtocol.CAMPUS_PROJECT_SERVICE
				+ APIProtocol.GETCAMPUSPROJECTETAIL,
				JsonUtil.toJson(request), new JSONInterpret() {

					// Per-request flag, because each call builds its own anonymous callback. It is
					// set by handlerError, and once set, cancelProgress skips sending
					// HIDE_REFRESH_VIEW.
					private boolean isError = false;

					@Override
					public void launchProgress() {
						// Loading dialog shown through the handler, since this callback may not
						// run on the main thread.
						mHandler.sendEmptyMessage(SHOW_DIALOG);
					}

					@Override
					public void interpret(String json) {
						LogUtil.i("json", "json=" + json);

						// Stored before the handler message is sent, so refreshView reads this
						// value when REQUEST_DATA_SUCCESS is handled.
						mSimpleJob = JsonUtil.parseSchoolPro(mContext, json);

						if (mSimpleJob != null) {
							mHandler.sendEmptyMessage(REQUEST_DATA_SUCCESS);

						} else {

							// This JSON_ERROR message carries no text in obj. The visible feedback
							// on a parse failure is the data_null toast that SHOW_REFRESH_VIEW
							// shows through handlerError.
							Message message = mHandler.obtainMessage();
							message.what = JSON_ERROR;
							mHandler.sendMessage(message);
							handlerError();
						}

					}

					@Override
					public void cancelProgress() {
						mHandler.sendEmptyMessage(DISMISS_DIALOG);
						// Dismissal is always posted. HIDE_REFRESH_VIEW is posted only when no
						// error was seen, and MyHandler has no case for it.
						if (!isError) {
							mHandler.sendEmptyMessage(HIDE_REFRESH_VIEW);
						}
					}

					@Override
					public void noNetwork() {
						mHandler.obtainMessage(NETWORK_NULL)
								.sendToTarget();
						handlerError();

					}

					@Override
					public void networkException(NetworkException e) {
						mHandler.obtainMessage(
								NETWORK_ERROR).sendToTarget();
						handlerError();

					}

					// Used by all three failure paths of this request: parse failure, no network
					// and network exception.
					private void handlerError() {
						isError = true;
						mHandler.sendEmptyMessage(SHOW_REFRESH_VIEW);
					}
				});

	}

	/**
	 * Escapes text for HTML. Ampersands are replaced first so the entities added afterwards are
	 * not escaped again; for example, "a<b c\n" becomes "a&lt;b&nbsp;c<br>". The replaced
	 * characters are not regex metacharacters, so replaceAll treats them literally.
	 */
	public String ChangeString(String str) {
		return str
				.replaceAll("&", "&amp;")
				.replaceAll("<", "&lt;").replaceAll(">", "&gt;")
				.replaceAll(" ", "&nbsp;").replaceAll("\n", "<br>");
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// If the project allows online apply, OnlineApplyJobsActivity opens with the company id.
		// Otherwise toWebPage opens the apply URL, and does nothing when there is none.
		case R.id.company_introducea:
		case R.id.layout_bg:
			if (mSimpleJob != null && mSimpleJob.getIsOnlineApply()) {
				Intent it = new Intent();
				it.setClass(mContext, OnlineApplyJobsActivity.class);
				it.putExtra("corpid", mSimpleJob.getCorpId());
				startActivity(it);
			} else {
				toWebPage();
			}

			break;
		// operation must be set to 0 before the request is sent, because MyJSONInterpret2 only
		// reports success or failure and the handler decides between accepted and ignored from
		// this field.
		case R.id.layout_bottom_invite:
			operation = 0;
			AcceptBean rp = new AcceptBean();
			rp.invitationId = invitationId;
			rp.type = 0;
			acceptInvite(rp);

			break;
		// The ignore request is not sent here. showReasonDialog sets operation to 1 and sends it
		// once the user picks a reason.
		case R.id.layout_ignore:// 忽略

			showReasonDialog();
			break;
		case R.id.company_name:
			if (mSimpleJob != null) {
				Intent mintent = new Intent(mContext, CompanyIndexUI.class);
				mintent.putExtra("from_corp", true);
				// The cast makes the extra a long whatever getCorpId returns, so the receiving
				// screen reads it with a long getter.
				mintent.putExtra("corpId", (long) mSimpleJob.getCorpId());
				startActivity(mintent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
			break;

		case R.id.layout_save:

			// proId is sent as text. The request to send follows mFav, which refreshView sets from
			// the server and the handler flips after each success.
			if (mFav) {
				toCancleCollection("" + proId);
			} else {
				toCollection("" + proId);
				MobclickAgent.onEvent(mContext, mContext.getResources()
						.getString(R.string.SAVE_PROJECT).trim());
			}
			break;

		// Logs a search-click analytics event with a fixed description before opening the search
		// screen with type 4.
		case R.id.ll_title_btn_right:
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(getResources().getString(R.string.search_des_clicked), "点按项目和宣讲会详情页右上角搜索按钮");
			MobclickAgent.onEvent(mContext,
					getResources().getString(R.string.search_clicked), map);
			Intent it = new Intent();
			it.putExtra("intent_search_type", 4);
			it.setClass(mContext, SearchActivity.class);
			startActivity(it);

			break;

		case R.id.project_tv_company:

			if (mSimpleJob != null) {
				Intent i = new Intent(mContext, CompanyIndexUI.class);
				i.putExtra("corpId", (long) mSimpleJob.getCorpId());
				startActivity(i);
			}

			break;

		case R.id.mian_strategy_layout:

			if (mSimpleJob != null) {
				Intent intent = new Intent(mContext, MianJinListUI.class);
				intent.putExtra("corpId", (long) mSimpleJob.getCorpId());
				startActivity(intent);
			}

			break;

		case R.id.discuss_layout:

			// The discussion list needs a positive company id. A zero or negative id does nothing.
			if (mSimpleJob != null && mSimpleJob.getCorpId() > 0) {
				Intent intent = new Intent(mContext, DissListByTopicIdUI.class);
				intent.putExtra("corpId", (long) mSimpleJob.getCorpId());
				startActivity(intent);
				((Activity) mContext).overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			}

			break;
		case R.id.qiuzhiLayout:
			if (mSimpleJob != null && mSimpleJob.getCorpId() > 0) {

				Intent strategyIntent = new Intent();
				strategyIntent.putExtra("corpId", (long) mSimpleJob.getCorpId());
				strategyIntent.setClass(mContext,
						CompanyStrategyActivity.class);
				startActivity(strategyIntent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Accept and refuse share MyJSONInterpret2, which only reports success or failure. The handler
	 * tells the two apart by operation.
	 */
	private void acceptInvite(AcceptBean mRequestBean) {
		NetworkManager.getInstance(mContext).asyncGetRequest(APIProtocol.INVITATION_SERVICE_NEW
				+ APIProtocol.ACCEPTINVITATION, JsonUtil
				.toJson(mRequestBean), new MyJSONInterpret2());
	}

	private void refuseInvite(RefuseBean mRequestBean) {
		NetworkManager.getInstance(mContext).asyncGetRequest(APIProtocol.INVITATION_SERVICE_NEW
				+ APIProtocol.REFUSEINVITATION, JsonUtil
				.toJson(mRequestBean), new MyJSONInterpret2());
	}

	/**
	 * Does no more than toWebPage; it is reached from the APPLAY_DATA_FOR_WEB message.
	 */
	private void showEmailHrefDialog() {
		toWebPage();
	}

	/**
	 * Does nothing when the detail has not loaded or has no apply URL. Otherwise it opens
	 * WebViewActivity with that URL and the string resource dajienet as the title.
	 */
	private void toWebPage() {

		if (mSimpleJob != null && !TextUtil.isEmpty(mSimpleJob.getApplyUrl())) {
			Intent it = new Intent();
			it.setClass(mContext, WebViewActivity.class);
			it.putExtra("url", mSimpleJob.getApplyUrl());
			it.putExtra("title", mContext.getResources().getString(
					R.string.dajienet));
			startActivity(it);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 获取分享内容 **/
	private String getShareText() {
		// Returns an empty string before the detail loads. Otherwise it joins two string resources
		// around the project title with a full-width comma.
		return mSimpleJob != null ? mContext.getResources().getString(
				R.string.xiaozhaojili)
				+ mSimpleJob.getTitle()
				+ "，"
				+ mContext.getResources().getString(R.string.tuijianyixia) : "";
	}

	String mLogoPath;

	/**
	 * 获取Logo的图片地址，如果文件存在，返回该路径；否则返回NULL
	 * 
	 * @return 图片的路径
	 */
	private String getLogoPath() {
		// new File(null) throws NullPointerException, which the catch below logs, so an unset
		// mLogoPath gives null. A path whose file is missing also gives null.
		String path = null;
		try {
			File file = new File(mLogoPath);
			if (file.exists()) {
				path = mLogoPath;
			}
		} catch (Exception e) {
			CrashUtil.saveCrashInfoToFile(e);
			path = null;
		}
		return path;
	}

	/**
	 * Marks the invitation as read using type 0. It goes through the application-level
	 * httpExecutor rather than NetworkManager and maps the reply to UpdataReadResponseData.
	 */
	private void updataNotificationHasRead(int invitationId) {
		ReadRequestData bean = new ReadRequestData();
		bean.type = 0;
		bean.invitationId = invitationId;
		CytavoApp.getInstance().httpExecutor.executePostRequest(APIProtocol.JOB_INVITATION_SERVICE
				+ APIProtocol.UPDATANOTIFICATIONHASREAD, bean,
				UpdataReadResponseData.class, this, null);
	}

	/**
	 * Runs on the main thread and is the only place the network callbacks change views, show
	 * toasts or post EventBus events.
	 */
	class MyHandler extends Handler {
		/**
		 * Encoding and MIME type passed to every loadDataWithBaseURL call in refreshView.
		 */
		public static final String ENCODING = "utf-8";
		public static final String MIMETYPE = "text/html";

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// After a successful save it updates the icon and label, sets mFav, sends the
			// job_collect broadcast and posts two EventBus events so other screens can update
			// their counts and saved state.
			case MYCOLLECTIONSUCCUSS: {
				Toast.makeText(ShoolProDetailUI.this,
						getResources().getString(R.string.coll_succuss), Toast.LENGTH_SHORT)
						.show();
				iv_save.setBackgroundResource(R.drawable.position_saved);
				tv_save.setTextColor(getResources().getColor(
						R.color.collet_bright));
				tv_save.setText("已收藏");
				mFav = true;
				Intent bintent = new Intent();
				bintent.setAction("com.cytavo.campus.refresh.job_collect");
				sendBroadcast(bintent);
				RegetSlideCountsEvent regetSlideCountsEvent = new RegetSlideCountsEvent();
				EventBus.getDefault().post(regetSlideCountsEvent);
				EventBus.getDefault().post(new ProjectFavEvent(true));
				break;
			}

			case MYCOLLECTIONFAILED:
				Toast.makeText(ShoolProDetailUI.this,
						getResources().getString(R.string.coll_failed), Toast.LENGTH_SHORT)
						.show();
				break;

			// Mirror of the save case: it restores the unsaved icon and label, clears mFav and
			// sends the job_non_collect broadcast and the matching events.
			case CANCLECOLLECTIONSUCCUSS: {
				Toast.makeText(ShoolProDetailUI.this,
						getResources().getString(R.string.recr_detail_uncolect_success), Toast.LENGTH_SHORT)
						.show();
				iv_save.setBackgroundResource(R.drawable.position_unsaved);
				tv_save.setTextColor(getResources().getColor(
						R.color.collet_gray));
				tv_save.setText("收藏");
				mFav = false;
				Intent aintent = new Intent();
				aintent.setAction("com.cytavo.campus.refresh.job_non_collect");
				sendBroadcast(aintent);
				RegetSlideCountsEvent regetSlideCountsEvent = new RegetSlideCountsEvent();
				EventBus.getDefault().post(regetSlideCountsEvent);
				EventBus.getDefault().post(new ProjectFavEvent(false));
				break;
			}

			case CANCLECOLLECTIONFAILED:
				Toast.makeText(ShoolProDetailUI.this,
						getResources().getString(R.string.cancle_coll_failed), Toast.LENGTH_SHORT)
						.show();
				break;

			// Shared by accept and ignore. Both hide the ignore button and disable the invite bar,
			// then branch on operation.
			case MSG_INVENT_SUCCESS:

				layout_ignore.setVisibility(View.GONE);
				rl_bottom_invite.setEnabled(false);

				if (operation == 0) {

					// Accepting records status 1 and posts AcceptInviteEvent with the list
					// position so the caller's row can update. It then continues into the same
					// apply flow as the apply button.
					invitation_status = 1;
					tv_bottom_invite.setText("已接受邀请");
					tv_bottom_invite.setTextColor(getResources().getColor(
							R.color.footer_text_gray));
					findViewById(R.id.iv_bottom_invite).setVisibility(View.GONE);
					layout_bottom_invite.setBackgroundColor(getResources()
							.getColor(R.color.footer_backgroud));
					layout_bottom_invite.setEnabled(false);

					AcceptInviteEvent event = new AcceptInviteEvent();
					event.position = clickIndex;
					event.type = 2;
					event.invitation_status = invitation_status;
					EventBus.getDefault().post(event);

					if (mSimpleJob != null && mSimpleJob.getIsOnlineApply()) {
						Intent it = new Intent();
						it.setClass(mContext, OnlineApplyJobsActivity.class);
						it.putExtra("corpid", mSimpleJob.getCorpId());
						startActivity(it);
					} else {
						toWebPage();
					}
				} else if (operation == 1) {

					// Ignoring records status 2, greys out the invite button and only shows a
					// toast; no event is posted.
					invitation_status = 2;
					tv_bottom_invite.setText("已忽略邀请");
					tv_bottom_invite.setTextColor(getResources().getColor(
							R.color.footer_text_gray));
					findViewById(R.id.iv_bottom_invite).setVisibility(View.GONE);
					layout_bottom_invite.setBackgroundColor(getResources()
							.getColor(R.color.footer_backgroud));
					layout_bottom_invite.setEnabled(false);

					Toast.makeText(mContext,
							mContext.getResources().getString(R.string.ignor_apply_success), Toast.LENGTH_SHORT).show();

				}

				break;

			// The failure toast text depends on which action, from operation, was attempted.
			case MSG_INVENT_FAILED:

				if (operation == 0) {
					Toast.makeText(mContext,
							mContext.getResources().getString(R.string.cant_pub_apply), Toast.LENGTH_SHORT)
							.show();

				} else if (operation == 1) {
					Toast.makeText(mContext,
							mContext.getResources().getString(R.string.cant_ignor_apply), Toast.LENGTH_SHORT)
							.show();

				}

				break;

			case SHOW_DIALOG:

				showLoadingDialog();
				break;

			case DISMISS_DIALOG:

				closeLoadingDialog();
				break;
			case REQUEST_DATA_SUCCESS:
				refreshView();

				// 将邀请通知标记为已读
				if (!isHandle) {
					// Only for invitations opened with isHandle false. It marks the invitation as
					// read on the server and broadcasts clickIndex so the invitation list can
					// update its count.
					updataNotificationHasRead(invitationId);
					Intent intent = new Intent(InviteActivity.INVITE_READ_PROJECT_COUNT);
					intent.putExtra("clickIndex", clickIndex);
					sendBroadcast(intent);
				}
				break;
			case REQUEST_DATA_FAIL:
				ToastFactory.getToast(mContext, getString(R.string.system_error)).show();
				break;

			case NETWORK_NULL:
				ToastFactory.getToast(mContext, getString(R.string.network_null))
						.show();
				break;
			case NETWORK_ERROR:
				ToastFactory.getToast(mContext,
						getString(R.string.network_error)).show();
				break;
			// Reached through handlerError on the failure paths. It only shows the data_null
			// toast.
			case SHOW_REFRESH_VIEW:
				ToastFactory.getToast(mContext, getString(R.string.data_null)).show();
				break;

			case APPLAY_DATA_SUCCESS:
				Toast.makeText(ShoolProDetailUI.this,
						getResources().getString(R.string.apply_success), Toast.LENGTH_SHORT)
						.show();
				applyTV.setText(getResources().getString(R.string.send_already));

				break;

			case APPLAY_DATA_FOR_WEB:
				showEmailHrefDialog();
				break;

			// Shows obj as a toast only when a caller put text in it. The JSON_ERROR messages in
			// this class leave obj empty.
			case JSON_ERROR:

				String tip = (String) msg.obj;

				if (!TextUtil.isEmpty(tip)) {
					ToastFactory.getToast(mContext, tip).show();
				}

				break;

			case MSG_CONCERN_FAIL:
				ToastFactory
						.getToast(
								mContext,
								getString(R.string.company_introduce_concern_fail))
						.show();
				hideDialog();
				break;

			case MSG_CONDERN_WAITING_SHOW:
				showDialog();
				break;

			case DISSMISS_FOLLOW_DIALGO:
				hideDialog();
				break;

			case MSG_SEND_HREF_MESSAGE_SUCCESS:
				ToastFactory.getToast(mContext,
						getString(R.string.href_message_success)).show();
				break;
			case MSG_SEND_HREF_MESSAGE_FAIL:
				ToastFactory
						.getToast(mContext, getString(R.string.href_message_fail))
						.show();
				break;

			case MSG_SEND_EMAIL_MESSAGE_SUCCESS:
				ToastFactory
						.getToast(mContext,
								getString(R.string.href_message_success_mail))
						.show();
				break;
			case MSG_SEND_EMAIL_MESSAGE_FAIL:

				ToastFactory
						.getToast(mContext, getString(R.string.href_message_fail))
						.show();
				break;

			case MSG_SEND_EMAIL_MESSAGE_OVER_TIMES:

				// Uses Android's TextUtils, unlike the JSON_ERROR case above, which uses the
				// project's TextUtil.
				String tipMessage = (String) msg.obj;

				if (!TextUtils.isEmpty(tipMessage)) {
					ToastFactory.getToast(mContext, tipMessage).show();
				}
				break;

			default:
				break;
			}
		}

		private void refreshView() {

			if (mSimpleJob != null) {

				if (mSimpleJob != null) {

					// Response code 106 shows an empty view with detail_error_tip and returns
					// before rl_rootview is made visible or any field is filled.
					if (mSimpleJob.getCode() == 106) {
						showEmptyView(getString(R.string.detail_error_tip));
						return;
					}
					rl_rootview.setVisibility(View.VISIBLE);

					// Each count is capped for display: 150 shows as "99+", while 99 shows as
					// "99".
					if (mSimpleJob.getCorpDiscussCount() > 99) {
						discussionCountTV.setText("99+");
					} else {
						discussionCountTV.setText("" + mSimpleJob.getCorpDiscussCount());
					}

					if (mSimpleJob.getInterviewExpCount() > 99) {
						interviewExpCount.setText("99+");
					} else {
						interviewExpCount.setText("" + mSimpleJob.getInterviewExpCount());
					}

					if (mSimpleJob.getStrategyCount() > 99) {
						strategyCount.setText("99+");
					} else {
						strategyCount.setText("" + mSimpleJob.getStrategyCount());
					}

					mJobName = (TextView) findViewById(R.id.job_name);
					mTitle = (TextView) findViewById(R.id.info_title);
					mJobName.setText(mSimpleJob.getCorpName());

					mTitle.setText(mSimpleJob.getTitle());
					showTime.setText(DateUtil.getFormatTime(mSimpleJob
							.getCreateDate()));

					/**
					 * 既不能在线申请又没有申请链接时不显示底栏
					 */
					if (!mSimpleJob.getIsOnlineApply()
							&& TextUtil.isEmpty(mSimpleJob.getApplyUrl())) {
						// The footer and its shadow appear only if the project allows online apply
						// or has an apply URL.
						findViewById(R.id.rl_foot).setVisibility(View.GONE);
						findViewById(R.id.view_shadow)
								.setVisibility(View.GONE);
					} else {
						findViewById(R.id.rl_foot)
								.setVisibility(View.VISIBLE);
						findViewById(R.id.view_shadow).setVisibility(
								View.VISIBLE);
					}

					// Saved state is taken from the server response, so any earlier local toggle
					// is overwritten on each load.
					mFav = mSimpleJob.isFav();
					if (mFav) {
						iv_save.setBackgroundResource(R.drawable.position_saved);
						tv_save.setTextColor(getResources().getColor(
								R.color.collet_bright));
						tv_save.setText("已收藏");
					} else {
						iv_save.setBackgroundResource(R.drawable.position_unsaved);
						tv_save.setTextColor(getResources().getColor(
								R.color.collet_gray));
						tv_save.setText("收藏");
					}

				}

				// No content loads the string resource company_introduce_no_recr as the page
				// instead of an empty view.
				if (TextUtils.isEmpty(mSimpleJob.getContent())) {
					mWebView.loadDataWithBaseURL("", getString(R.string.company_introduce_no_recr),
									MIMETYPE, ENCODING, "");
				} else {

					String content = mSimpleJob.getContent();

					String baseUrl = "";

					// Content without "</head>" is treated as a fragment and wrapped in a full
					// document. It gets a device-width viewport and an onload script that sets
					// every element's font size to DEFAULT_WEBVIEW_FONT_SIZE_PX, so 18px. Content
					// that already has a head is loaded unchanged and keeps its own styles.
					if (!content.contains("</head>")) {

						baseUrl += "<!doctype html>\n<html><head><meta charset=\"GBK\" /><meta name=\"viewport\" content=\"width=device-width, user-scalable=yes,initial-scale=1.0\" /></head><script>window.onload=function(){var aEles=document.getElementsByTagName('*');for(var i=0;i<aEles.length;i++){aEles[i].style.fontSize=\"" + DEFAULT_WEBVIEW_FONT_SIZE_PX + "px\";}}</script><body>";
						baseUrl += content;
						baseUrl += "</body></html>";
					} else {
						baseUrl += content;
					}

					mWebView.loadDataWithBaseURL("", baseUrl, MIMETYPE, ENCODING,
							"");
				}

				// The apply button label reflects whether the user has already applied.
				apply = mSimpleJob.isApply();
				if (apply) {
					applyTV.setText(getResources().getString(
							R.string.send_already_s));
				} else {
					applyTV.setText(getResources().getString(
							R.string.now_apply));
				}

				// 没有申请链接时禁用申请按钮
				if (TextUtil.isEmpty(mSimpleJob.getApplyUrl())) {
					// The apply button is disabled and greyed out whenever there is no apply URL.
					// The layout_bg bottom bar keeps its own click handler.
					applyTV.setEnabled(false);
					applyTV.setTextColor(mContext.getResources().getColor(
							R.color.enablecolor));
				}

				tv_company.setText(mSimpleJob.getCorpName());

				// An empty or missing status list hides the whole process section.
				if (mSimpleJob.getStatusList() != null
						&& mSimpleJob.getStatusList().size() != 0) {

					for (SchoolProBean.CampusProjectStatus cps : mSimpleJob.getStatusList()) {

						// A null entry hides the process section and returns, so stages after it
						// in the list are not styled. Stages before it keep the styles already
						// applied.
						if (cps == null) {
							findViewById(R.id.layout_process).setVisibility(
									View.GONE);
							return;
						} else {
							findViewById(R.id.layout_process).setVisibility(
									View.VISIBLE);
						}

						// Stages are matched by exact name. Each match styles its stage through
						// setViewStyle(num, status), and any other name is ignored.
						if (cps.name.equals("网申")) {

							setViewStyle(1, cps.status);

							// A date of 0 means undetermined. A start of 0 shows only the
							// undetermined text; a start with an end of 0 shows "start 至 待定";
							// otherwise both dates are shown as month and day.
							if (cps.startDate == 0l) {
								tv_wangshen_time.setText("待定");
							} else if (cps.endDate == 0l) {
								tv_wangshen_time.setText(TimeTools
										.getMonthDay(cps.startDate) + " 至 "
										+ "待定");
							} else {
								tv_wangshen_time.setText(TimeTools
										.getMonthDay(cps.startDate)
										+ " 至 "
										+ TimeTools.getMonthDay(cps.endDate));
							}

						} else if (cps.name.equals("笔试")) {
							setViewStyle(2, cps.status);

							if (cps.startDate == 0l) {
								tv_bishi_time.setText("待定");
							} else if (cps.endDate == 0l) {
								tv_bishi_time.setText(TimeTools
										.getMonthDay(cps.startDate) + " 至 "
										+ "待定");
							} else {
								tv_bishi_time.setText(TimeTools
										.getMonthDay(cps.startDate)
										+ " 至 "
										+ TimeTools.getMonthDay(cps.endDate));

							}

						} else if (cps.name.equals("面试")) {
							setViewStyle(3, cps.status);
							if (cps.startDate == 0l) {
								tv_mianshi_time.setText("待定");
							} else if (cps.endDate == 0l) {
								tv_mianshi_time.setText(TimeTools
										.getMonthDay(cps.startDate) + " 至 "
										+ "待定");
							} else {
								tv_mianshi_time.setText(TimeTools
										.getMonthDay(cps.startDate)
										+ " 至 "
										+ TimeTools.getMonthDay(cps.endDate));

							}
						}

					}

				} else {

					findViewById(R.id.layout_process).setVisibility(
							View.GONE);
				}

			}

		}
	}

	/**
	 * Used by initWebView so download links open in an external app. A missing handler is caught
	 * and ignored.
	 */
	private class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 0 means the last invitation request was an accept and 1 means an ignore. It defaults to 0
	 * and is set before the request is sent, then read by MSG_INVENT_SUCCESS and
	 * MSG_INVENT_FAILED.
	 */
	private int operation;

	/**
	 * True only for exactly "0". A null argument throws NullPointerException.
	 */
	boolean contain(String integer) {
		return integer.equals("0");
	}

	/**
	 * 显示浮动对话框
	 */
	private void showDialog() {
		// Same loading dialog that SHOW_DIALOG uses. It is reached from MSG_CONDERN_WAITING_SHOW.
		showLoadingDialog();
	};

	/**
	 * 隐藏浮动对话框
	 */
	private void hideDialog() {
		closeLoadingDialog();
	};

	/**
	 * Body for updataNotificationHasRead. type is set to 0 there.
	 */
	class ReadRequestData extends NewBaseRequestBean {

		int invitationId;
		int type;
	}

	/**
	 * Reply type that httpExecutor maps the mark-read response into.
	 */
	class UpdataReadResponseData extends NewBaseResponseBean {

		boolean result;
	}

	class RequestCreateLinkNotice {

		String uid;
		String purposeLink;

	}

	/**
	 * Nested request shape holding a user id and a list of position entries, each with an id and a
	 * saved flag.
	 */
	public static class FollowCorpItem {
		public FollowCorpItem() {
		}

		ArrayList<FollowCorpSubClass> positionList;
		String uid;

		public class FollowCorpSubClass {

			String positionId;
			int isFav;
		}

	}

	/** 处理接受/忽略邀请的返回结果 **/
	class MyJSONInterpret2 implements JSONInterpret {

		/**
		 * Decides success from the top-level "result" field. Only the text true counts as success;
		 * any other value, a missing key or malformed JSON reports failure.
		 */
		@Override
		public void interpret(String json) {
			LogUtil.i("json", json);
			try {
				String code = new JSONObject(json).getString("result");
				if (!TextUtil.isEmpty(code) && code.equals("true")) {
					mHandler.sendEmptyMessage(MSG_INVENT_SUCCESS);
				} else {
					mHandler.sendEmptyMessage(MSG_INVENT_FAILED);
				}
			} catch (JSONException e) {
				// A parse error is logged to the crash file and handled as a normal failure, so
				// the user still sees the failure toast for the attempted action.
				CrashUtil.saveCrashInfoToFile(e);
				mHandler.sendEmptyMessage(MSG_INVENT_FAILED);
			}
		}

		/**
		 * Progress hooks are empty, so accept and ignore show no loading dialog.
		 */
		@Override
		public void launchProgress() {
		}

		@Override
		public void cancelProgress() {
		}

		@Override
		public void networkException(NetworkException e) {
			handlerError();
		}

		@Override
		public void noNetwork() {
			handlerError();
		}

		/**
		 * No-network and exception paths give the same failure message as a false result.
		 */
		private void handlerError() {
			mHandler.sendEmptyMessage(MSG_INVENT_FAILED);
		}
	}

	private void applyOnline(String jid) {
		// Sends the job id as jid to the job-apply service. The reply is mapped to ResponseBean
		// and branched on its code.
		PRequest request = new PRequest();
		request.jid = jid;
		NetworkManager.getInstance(this).asyncGetRequest(APIProtocol.JOB_APPLY_SERVICE
				+ APIProtocol.GETAPPLYJOB, JsonUtil.toJson(request),
				new JSONInterpret() {

					private boolean isError = false;

					@Override
					public void launchProgress() {
						mHandler.sendEmptyMessage(SHOW_DIALOG);
					}

					@Override
					public void interpret(String json) {
						LogUtil.i("json", "json=" + json);

						ResponseBean response = JsonUtil.fromJson(json, ResponseBean.class);
						int code = response.getCode();
						// Code 0 shows the applied toast and relabels the button. Code 100 goes to
						// the web apply page through APPLAY_DATA_FOR_WEB. Code 11 is left without
						// feedback. Any other code takes the JSON_ERROR and SHOW_REFRESH_VIEW
						// path.
						if (code == 0) {
							mHandler.sendEmptyMessage(APPLAY_DATA_SUCCESS);
						} else if (code == 100) {// 代表内嵌网页

							mHandler.sendEmptyMessage(APPLAY_DATA_FOR_WEB);

						} else if (code == 11) {// 重复申请，不做处理

						} else {
							Message messagea = mHandler.obtainMessage();
							messagea.what = JSON_ERROR;
							mHandler.sendMessage(messagea);
							handlerError();

						}

					}

					@Override
					public void cancelProgress() {
						mHandler.sendEmptyMessage(DISMISS_DIALOG);
						if (!isError) {
							mHandler.sendEmptyMessage(HIDE_REFRESH_VIEW);
						}
					}

					// Unlike getPositionInfo, the network failure paths here do not call
					// handlerError, so isError stays false and cancelProgress still sends
					// HIDE_REFRESH_VIEW.
					@Override
					public void noNetwork() {

						mHandler.obtainMessage(
								NETWORK_NULL).sendToTarget();

					}

					@Override
					public void networkException(NetworkException e) {
						mHandler.obtainMessage(
								NETWORK_ERROR).sendToTarget();

					}

					private void handlerError() {
						isError = true;
						mHandler.sendEmptyMessage(SHOW_REFRESH_VIEW);
					}

				});

	}

	class PRequest extends BaseBean {
		String jid;
	}

	/** 收藏 **/
	private void toCollection(String jid) {
		// Save request with favType 1. Only response code 0 counts as success; anything else posts
		// MYCOLLECTIONFAILED and then the data_null refresh toast.
		CollectionRequest request = new CollectionRequest();
		request.id = jid;
		request.favType = 1;
		NetworkManager.getInstance(this).asyncGetRequest(APIProtocol.JOB_COLLECTION_SERVICE
				+ APIProtocol.GETADDFAV, JsonUtil.toJson(request),
				new JSONInterpret() {

					private boolean isError = false;

					@Override
					public void launchProgress() {
						mHandler.sendEmptyMessage(SHOW_DIALOG);
					}

					@Override
					public void interpret(String json) {
						LogUtil.i("json", "json=" + json);

						ResponseBean response = JsonUtil.fromJson(json, ResponseBean.class);
						int code = response.getCode();
						if (code == 0) {
							mHandler.sendEmptyMessage(MYCOLLECTIONSUCCUSS);
						} else {
							Message messagea = mHandler.obtainMessage();
							messagea.what = MYCOLLECTIONFAILED;
							mHandler.sendMessage(messagea);
							handlerError();

						}

					}

					@Override
					public void cancelProgress() {
						mHandler.sendEmptyMessage(DISMISS_DIALOG);
						if (!isError) {
							mHandler.sendEmptyMessage(HIDE_REFRESH_VIEW);
						}
					}

					@Override
					public void noNetwork() {
						mHandler.obtainMessage(
								NETWORK_NULL).sendToTarget();

					}

					@Override
					public void networkException(NetworkException e) {
						mHandler.obtainMessage(
								NETWORK_ERROR).sendToTarget();

					}

					private void handlerError() {
						isError = true;
						mHandler.sendEmptyMessage(SHOW_REFRESH_VIEW);
					}
				});

	}

	/**
	 * Collection result codes. They share MyHandler's switch with the codes at the top of the
	 * class, so they must not equal any of them.
	 */
	private static final int MYCOLLECTIONSUCCUSS = 1;

	private static final int MYCOLLECTIONFAILED = 2;

	private static final int CANCLECOLLECTIONSUCCUSS = 3;

	private static final int CANCLECOLLECTIONFAILED = 4;

	/**
	 * These mirror the invitation_status values set in onCreate and MSG_INVENT_SUCCESS: 0 not
	 * handled, 1 accepted, 2 ignored.
	 */
	private static final int IGNORE = 2;

	private static final int RECEIVED = 1;

	private static final int NOTHANDLE = 0;

	class CollectionRequest extends BaseBean {
		String id;

		int favType;
	}

	/** 取消收藏 **/
	private void toCancleCollection(String jid) {
		// Same request body as toCollection but sent to the remove endpoint. The handler's cancel
		// cases update mFav only after the server confirms.
		CollectionRequest request = new CollectionRequest();
		request.id = jid;
		request.favType = 1;
		NetworkManager.getInstance(this).asyncGetRequest(APIProtocol.JOB_COLLECTION_SERVICE
				+ APIProtocol.GETREMOVEFAV, JsonUtil.toJson(request),
				new JSONInterpret() {

					private boolean isError = false;

					@Override
					public void launchProgress() {
						mHandler.sendEmptyMessage(SHOW_DIALOG);
					}

					@Override
					public void interpret(String json) {
						LogUtil.i("json", "json=" + json);

						ResponseBean response = JsonUtil.fromJson(json, ResponseBean.class);
						// A null parse result becomes -1 here, so it takes the failure branch.
						int code = null == response ? -1 : response.getCode();
						if (code == 0) {
							mHandler.sendEmptyMessage(CANCLECOLLECTIONSUCCUSS);
						} else {
							Message messagea = mHandler.obtainMessage();
							messagea.what = CANCLECOLLECTIONFAILED;
							mHandler.sendMessage(messagea);
							handlerError();

						}

					}

					@Override
					public void cancelProgress() {
						mHandler.sendEmptyMessage(DISMISS_DIALOG);

						if (!isError) {
							mHandler.sendEmptyMessage(HIDE_REFRESH_VIEW);
						}
					}

					@Override
					public void noNetwork() {
						mHandler.obtainMessage(
								NETWORK_NULL).sendToTarget();

					}

					@Override
					public void networkException(NetworkException e) {
						mHandler.obtainMessage(
								NETWORK_ERROR).sendToTarget();

					}

					private void handlerError() {
						isError = true;
						mHandler.sendEmptyMessage(SHOW_REFRESH_VIEW);
					}
				});

	}

	/**
	 * Each of the five reasons sets a server reason code and sets operation to 1 before
	 * refuseInvite is sent. For example, picking "工作地点不符" (index 1) sends reason 2.
	 */
	private void showReasonDialog() {
		try {
			CustomListAlertDialog.Builder builder = new CustomListAlertDialog.Builder(mContext);
			String[] itemStrings = new String[] { "薪资不满意", "工作地点不符", "职位类别不符",
					"实习时间不符", "我想说点别的" };
			builder.setTitle("拒绝理由");
			builder.setItems(itemStrings, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					RefuseBean rb = new RefuseBean();
					rb.reason = 0; // 默认其他
					rb.type = 0;

					rb.invitationId = invitationId;
					// The mapping is by list position, so reordering itemStrings changes which
					// code is sent. An index outside 0 to 4 sends reason 0 and leaves operation as
					// it was.
					switch (which) {
					case 0: // 薪资福利
						rb.reason = 3;
						operation = 1;
						break;
					case 1: // 工作地点
						rb.reason = 2;
						operation = 1;
						break;
					case 2: // 职位类型
						rb.reason = 4;
						operation = 1;
						break;
					case 3: // 实习时间
						rb.reason = 7;
						operation = 1;
						break;
					case 4: // 其他
						rb.reason = 6;
						operation = 1;
						break;

					default:
						break;
					}
					refuseInvite(rb);
					dialog.dismiss();
				}
			});
			builder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
			CrashUtil.saveCrashInfoToFile(e);
		}
	}

	class PosionRequest extends BaseBean {
		/**
		 * invitationId is sent as text here, unlike the int in the accept and refuse bodies.
		 */
		String invitationId;
		int projectId;
	}

	class RefuseBean extends BaseBean {
		int invitationId;
		int type = 0;
		/**
		 * The default 3 is always replaced in showReasonDialog, which sets reason to 0 before its
		 * switch.
		 */
		int reason = 3;
	}

	class AcceptBean extends BaseBean {
		/**
		 * type stays 0 for every accept sent from this screen.
		 */
		int invitationId;
		int type = 0;
	}

	private void setViewStyle(int nowNum) {
		// Styles all three stages at once around a single current stage: stages before it get the
		// later style, stages after it get the normal style. For example, 2 gives 网申 the later
		// style, 笔试 the current style and 面试 the normal style. Any other value changes nothing.
		switch (nowNum) {
		case 1:
			layout_wangshen.setBackgroundResource(R.drawable.project_bg_now);
			layout_bishi.setBackgroundResource(R.drawable.project_bg_normal);
			layout_mianshi.setBackgroundResource(R.drawable.project_bg_normal);

			tv_wangshen.setTextColor(getResources().getColor(
					R.color.pro_now_text));
			tv_wangshen_time.setTextColor(getResources().getColor(
					R.color.pro_now_text));
			tv_bishi.setTextColor(getResources().getColor(
					R.color.pro_normal_text));
			tv_bishi_time.setTextColor(getResources().getColor(
					R.color.pro_normal_text));
			tv_mianshi.setTextColor(getResources().getColor(
					R.color.pro_normal_text));
			tv_mianshi_time.setTextColor(getResources().getColor(
					R.color.pro_normal_text));

			break;
		case 2:
			layout_wangshen.setBackgroundResource(R.drawable.project_bg_later);
			layout_bishi.setBackgroundResource(R.drawable.project_bg_now);
			layout_mianshi.setBackgroundResource(R.drawable.project_bg_normal);

			tv_wangshen.setTextColor(getResources().getColor(
					R.color.pro_late_text));
			tv_wangshen_time.setTextColor(getResources().getColor(
					R.color.pro_late_text));
			tv_bishi.setTextColor(getResources().getColor(R.color.pro_now_text));
			tv_bishi_time.setTextColor(getResources().getColor(
					R.color.pro_now_text));
			tv_mianshi.setTextColor(getResources().getColor(
					R.color.pro_normal_text));
			tv_mianshi_time.setTextColor(getResources().getColor(
					R.color.pro_normal_text));
			break;
		case 3:
			layout_wangshen.setBackgroundResource(R.drawable.project_bg_later);
			layout_bishi.setBackgroundResource(R.drawable.project_bg_later);
			layout_mianshi.setBackgroundResource(R.drawable.project_bg_now);

			tv_wangshen.setTextColor(getResources().getColor(
					R.color.pro_late_text));
			tv_wangshen_time.setTextColor(getResources().getColor(
					R.color.pro_late_text));
			tv_bishi.setTextColor(getResources().getColor(
					R.color.pro_late_text));
			tv_bishi_time.setTextColor(getResources().getColor(
					R.color.pro_late_text));
			tv_mianshi.setTextColor(getResources().getColor(R.color.pro_now_text));
			tv_mianshi_time.setTextColor(getResources().getColor(
					R.color.pro_now_text));

			break;

		default:
			break;
		}
	}

	/**
	 * 
	 * @param num
	 *            1、网申；2、笔试；3、面试
	 * @param stutas
	 *            该阶段的状态：-1 或 -2、0、1
	 */
	private void setViewStyle(int num, int stutas) {
		// Unlike the one-argument form, this styles only the stage given by num and leaves the
		// other two untouched. A num outside 1 to 3 does nothing.
		switch (num) {
		case 1:

			switch (stutas) {
			// -2 falls through to -1, so both get the later background and text colors. Status 0
			// gets the current style and 1 the normal style. Any other status leaves the stage as
			// it was.
			case -2:

			case -1:
				layout_wangshen.setBackgroundResource(R.drawable.project_bg_later);
				tv_wangshen.setTextColor(getResources().getColor(
						R.color.pro_late_text));
				tv_wangshen_time.setTextColor(getResources().getColor(
						R.color.pro_late_text));

				break;
			case 0:
				layout_wangshen.setBackgroundResource(R.drawable.project_bg_now);
				tv_wangshen.setTextColor(getResources().getColor(
						R.color.pro_now_text));
				tv_wangshen_time.setTextColor(getResources().getColor(
						R.color.pro_now_text));

				break;
			case 1:

				layout_wangshen
						.setBackgroundResource(R.drawable.project_bg_normal);
				tv_wangshen.setTextColor(getResources().getColor(
						R.color.pro_normal_text));
				tv_wangshen_time.setTextColor(getResources().getColor(
						R.color.pro_normal_text));
				break;

			default:
				break;
			}

			break;
		case 2:
			switch (stutas) {
			case -2:

			case -1:
				layout_bishi.setBackgroundResource(R.drawable.project_bg_later);
				tv_bishi.setTextColor(getResources().getColor(
						R.color.pro_late_text));
				tv_bishi_time.setTextColor(getResources().getColor(
						R.color.pro_late_text));

				break;
			case 0:
				layout_bishi.setBackgroundResource(R.drawable.project_bg_now);
				tv_bishi.setTextColor(getResources().getColor(
						R.color.pro_now_text));
				tv_bishi_time.setTextColor(getResources().getColor(
						R.color.pro_now_text));

				break;
			case 1:
				layout_bishi
						.setBackgroundResource(R.drawable.project_bg_normal);
				tv_bishi.setTextColor(getResources().getColor(
						R.color.pro_normal_text));
				tv_bishi_time.setTextColor(getResources().getColor(
						R.color.pro_normal_text));
				break;

			default:
				break;
			}

			break;
		case 3:
			switch (stutas) {
			case -2:

			case -1:
				layout_mianshi.setBackgroundResource(R.drawable.project_bg_later);
				tv_mianshi.setTextColor(getResources().getColor(
						R.color.pro_late_text));
				tv_mianshi_time.setTextColor(getResources().getColor(
						R.color.pro_late_text));

				break;
			case 0:
				layout_mianshi.setBackgroundResource(R.drawable.project_bg_now);
				tv_mianshi.setTextColor(getResources().getColor(
						R.color.pro_now_text));
				tv_mianshi_time.setTextColor(getResources().getColor(
						R.color.pro_now_text));

				break;
			case 1:
				layout_mianshi
						.setBackgroundResource(R.drawable.project_bg_normal);
				tv_mianshi.setTextColor(getResources().getColor(
						R.color.pro_normal_text));
				tv_mianshi_time.setTextColor(getResources().getColor(
						R.color.pro_normal_text));
				break;
			default:
				break;
			}

			break;
		default:
			break;
		}
	}

}
