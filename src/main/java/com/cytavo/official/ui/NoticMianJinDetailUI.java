/*
 * Shows one posted record in detail and lets the user praise it and reply to it. onCreate builds
 * the views. It then asks for the detail record, keyed by the numeric "commentId" extra and the
 * long "id" extra. When the detail arrives, it loads either a paged comment list or a paged praise
 * list into the same ListView, which carries a header view. Every network callback posts a message
 * code to MyHandler, and all view changes happen there. mRequest is the single page counter, and
 * both lists share it. Posting a reply broadcasts an action that this activity's own receiver
 * catches to reload the comments.
 */
package com.cytavo.official.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.DianPingDetailCommentAdapter;
import com.cytavo.official.adapters.PraiseAdapter;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.DianPinDetailBean;
import com.cytavo.official.bean.DianPinDetailItem;
import com.cytavo.official.bean.DisCompanyBean;
import com.cytavo.official.bean.ListCommentsBean;
import com.cytavo.official.bean.MianJinDetailBean;
import com.cytavo.official.bean.PraiseItemBean;
import com.cytavo.official.bean.RequestListBean;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.BaseJSONInterpret;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.util.DateUtil;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.LogUtil;
import com.cytavo.official.util.Recycler;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.util.Utility;
import com.cytavo.official.widget.ToastFactory;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for clicks on the header, footer, praise bar and send button,
 * for list item clicks, and for edits in the reply box.
 */
public class NoticMianJinDetailUI extends BaseCustomTitleActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher {
	/** 显示加载对话框 **/
	private static final int SHOW_DIALOG = 17001;
	/**
	 * Message codes for MyHandler. Every code it switches on must stay distinct, and the set
	 * declared here has no two equal values.
	 */
	private static final int REQUEST_DATA_SUCCESS = 17002;
	private static final int REQUEST_DATA_FAIL = 17003;
	private static final int DISMISS_DIALOG = 17004;
	private static final int REFRESH_COMPLETE = 17005;
	private static final int SEARCH_MORE_COMPLETE = 17006;
	private static final int REQUEST_DATA_DETAUl_SUCCESS = 17007;
	/**
	 * oldPare and zanPare are always shown opposite to each other: oldPare while mcrurentType is
	 * false, zanPare while it is true.
	 */
	private ImageView oldPare;
	private Context mContext;
	/** 请求结果 **/
	private RequestListBean mRequestBean;
	private Preferences mPreferences;
	TextView textval;
	/** 查看全部面经入口 **/
	private LinearLayout queryAllTopcis;
	// 点评id
	String id;
	// 个人信息展示
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private static final int REQUEST_DATA_REFRESHHEAD = 8888;
	ImageView authorAvatar;
	// 作者名字
	TextView authorName;
	// 公司名称
	private TextView tv_company;
	// 创建时间
	TextView createTime;

	TextView contents;
	ImageView logoUrl;

	private static final int NETWORK_NULL = 888888;
	private static final int NETWORK_ERROR = 999999;
	/** 网络错误，网络重试 **/
	private TextView mRefreshView;
	/** 是否显示网络错误 **/
	private static final int SHOW_REFRESH_VIEW = 777777;
	private static final int HIDE_REFRESH_VIEW = 666666;
	// 评论列表和评论量
	private ListView listComments;
	/**
	 * Comment total. The detail response sets it, a received send broadcast raises it by one, and
	 * REQUEST_DATA_SUCCESS compares it with mData.size() to decide whether the load-more footer
	 * stays.
	 */
	private int countShu;

	TextView countShuView;
	TextView infor1;
	TextView infor2;
	// 总评论和总赞 等
	ImageView iv_countShu;
	ImageView iv_zanShu;
	/**
	 * Praise total. The detail response sets it, and COMMIT_SUC_ZAN moves it by one in the
	 * direction of the new praise state.
	 */
	private int zanShumu;
	TextView zanShu;
	private View headView;
	/**
	 * Always false here, so initData builds mRequest rather than filling mRequestBean.
	 */
	private boolean isTest = false;
	private DisCompanyBean disbean;
	private MianJinDetailBean disComBean;
	/**
	 * Created during field initialisation, so the no-argument Handler binds to the looper of the
	 * thread constructing the activity. Network callbacks route every view update through it.
	 */
	private MyHandler mHandler = new MyHandler();
	/** 请求的数据 **/
	private ArrayList<DianPinDetailItem> mData;
	// 评价
	private ArrayList<DianPinDetailItem> mRequestData;
	/**
	 * Read only in the isTest branch of initData. The live pagination state is mRequest.page.
	 */
	private int mPageNo = 1;
	private int mPageSize = 30;
	private DianPingDetailCommentAdapter mAdapter;
	private PraiseAdapter adapter;
	/**
	 * Whether the current user has praised the record. It is taken from the detail response, then
	 * replaced by the result of each praise request.
	 */
	boolean mcrurentType = false;
	private View mFooterView;
	private View mSearchProgress;
	private TextView mSearchMoreText;
	private View mSearchMoreBtn;
	private EditText user_reply_et;
	private Button mSendBtn;
	private ImageView mHandleHasNew;
	/** 请求类型 **/
	public static final int REFRESH = 0;
	/** 上拉刷新 **/
	public static final int PULL_UP_TO_REFRESH = 2;
	/** 下拉刷新 **/
	public static final int PULL_DOWN_TO_REFRESH = 1;
	private NetworkManager mNetworkManager;
	/** 是否正在加载 **/
	private boolean isRequest;
	private String mUid;
	private static final int SEND_SUCCESS = 100;
	private static final int SEND_FAILED = 101;
	private static final int GONEICON_CACHE_FAILED = 5;
	private static final int VISIBLEIOCN_CACHE_FAILED = 6;
	/** 我的关注 **/
	private static final int SEARCH_TYPE_MY_ATTENTION = 0;
	/**
	 * Parsed from the "commentId" extra. It stays 0 if the extra is empty or unparsable, and every
	 * request uses it as the record id.
	 */
	private int topicIdTemp;
	/**
	 * Read from the "fromZan" extra in initData. When true, the detail response opens the praise
	 * list instead of the comment list.
	 */
	boolean fromZan = false;
	// 赞
	private static final int COMMIT_SUC = 7;
	private static final int COMMIT_FAILED = 8;
	private static final int COMMIT_SUC_ZAN = 9;
	private static final int COMMIT_FAILED_ZAN = 10;
	private static final int GET_PRAISE_SUC = 1001;
	private static final int GET_PRAISE_FAILED = 1002;
	private ArrayList<PraiseItemBean> praiseList;
	private LinearLayout zanLayout;
	private ImageView zanPare;
	/** 跳转 **/
	public static final String INTENT_KEY_TOPICID = "informian";
	public static final String INTENT_KEY_TAB_INDEX = "tab_index";
	/** 推荐同专业 Tab **/
	public static final int RECR_SAME_MAJOR_TAB = 0;
	/** 推荐同校 Tab **/
	public static final int RECR_SAME_SCHOOL_TAB = 1;
	/** 推荐最新 Tab **/
	public static final int RECR_LATEST_NEWS_TAB = 2;
	/** 推荐同城 Tab **/
	public static final int SEMI_SAME_CITY_TAB = 3;
	/** 推荐同校 Tab **/
	public static final int SEMI_SAME_SCHOOL_TAB = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base class's two-argument setContentView takes the layout and the title string.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dianpinlistcomments,
				getString(R.string.mianjin_detial_command));
		mContext = this;
		mPreferences = Preferences.getInstance(mContext);
		// Registered before any request can finish, so a SEND_SUCCESS broadcast is always caught.
		// onDestroy unregisters it.
		registerReceiver();
		// A missing or non-positive "id" extra leaves id null, so the detail request then carries
		// a null noticeId.
		long idstr = getIntent().getLongExtra("id", 0l);
		if (idstr > 0) {
			id = String.valueOf(idstr);
		}
		String commentId = this.getIntent().getStringExtra("commentId");
		if (!TextUtil.isEmpty(commentId)) {
			// If parsing throws NumberFormatException, the crash info is saved and topicIdTemp
			// keeps its default 0.
			try {
				topicIdTemp = TextUtil.parseInt(commentId);
			} catch (NumberFormatException e) {
				CrashUtil.saveCrashInfoToFile(e);
			}
		}
		mImageLoader = ImageLoader.getInstance();
		// Shared by the avatar and the company logo. Both the loading stub and the empty-uri image
		// are bg_no_logo, and images are cached on disk.
		mOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.bg_no_logo)
				.showImageForEmptyUri(R.drawable.bg_no_logo).cacheOnDisc()
				.cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY).build();
		// Order matters. initView finds listComments, which initHead needs for addHeaderView.
		// initData sets the adapter after the header exists and builds mRequest, which the detail
		// callback then uses for the list request.
		initView();
		initHead();
		initData();
		postDianPinInfoRequest(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Logs an analytics event on every resume, using the trimmed string resource as the event
		// id.
		MobclickAgent
				.onEvent(mContext, mContext.getResources()
						.getString(R.string.CHECK_EXPERIENCE).trim());
	}

	/**
	 * 加载头文件
	 */
	private void initHead() {
		// Inflated with no parent and added as the list's first row, so list positions are offset
		// by one from mData indexes.
		headView = getLayoutInflater()
				.inflate(R.layout.mianjinitemhead, null);
		queryAllTopcis = (LinearLayout) headView
				.findViewById(R.id.queryAllTopcis);
		countShuView = (TextView) headView.findViewById(R.id.countShu);
		authorName = (TextView) headView.findViewById(R.id.authorName);
		createTime = (TextView) headView.findViewById(R.id.time);
		tv_company = (TextView) headView.findViewById(R.id.tv_company);
		tv_company.setOnClickListener(this);
		authorAvatar = (ImageView) headView.findViewById(R.id.authorAvatar);
		logoUrl = (ImageView) headView.findViewById(R.id.logoUrl);
		iv_countShu = (ImageView) headView.findViewById(R.id.iv_countShu);
		iv_zanShu = (ImageView) headView.findViewById(R.id.iv_zanShu);
		zanShu = (TextView) headView.findViewById(R.id.zanShu);
		textval = (TextView) headView.findViewById(R.id.textval);
		infor1 = (TextView) headView
				.findViewById(R.id.infor1);
		infor2 = (TextView) headView
				.findViewById(R.id.infor2);
		textval.setText(getResources().getString(R.string.check_all_mianj));
		contents = (TextView) headView.findViewById(R.id.contents);
		zanShu.setOnClickListener(this);
		countShuView.setOnClickListener(this);
		queryAllTopcis.setOnClickListener(this);
		// The header must be added before initData calls setAdapter.
		listComments.addHeaderView(headView);

	}

	/**
	 * 面经详情请求参数
	 */

	class GetDetail extends BaseBean {
		String id;
		int type;
		String noticeId;
	}

	/**
	 * 请求面经详情
	 */
	private void postDianPinInfoRequest(final boolean showProgressBar) {
		// The record id comes from topicIdTemp and the notice id from the "id" extra. The type
		// value is fixed at 8.
		GetDetail request = new GetDetail();
		request.id = String.valueOf(topicIdTemp);
		request.type = 8;
		request.noticeId = id;
		// Only handleSuccess is overridden, so progress display and error handling are left to
		// BaseJSONInterpret with the given showProgressBar flag.
		NetworkManager.getInstance(NoticMianJinDetailUI.this).asyncGetRequest(
				APIProtocol.CORP_INTERACTIVE_SERVICE
						+ APIProtocol.GETINTERACTIVIEATION,
				JsonUtil.toJson(request),
				new BaseJSONInterpret(NoticMianJinDetailUI.this,
						showProgressBar) {
					@Override
					public void handleSuccess(String json) {
						// 解析json
						disComBean = JsonUtil.parseMianJinDetail(json);
						// A null parse result stops everything: no header fill and no list
						// request.
						if (null != disComBean) {
							// The totals are stored in fields so that later list responses can
							// redraw the counters without a new detail call.
							countShu = disComBean.getCommentCount();
							zanShumu = disComBean.getAppreciationCount();
							// 加载头文件view
							mHandler.sendEmptyMessage(REQUEST_DATA_REFRESHHEAD);
							// Checking the praise indicator first stops a repeat load when the
							// detail is fetched again by a retry. In this branch the comment list
							// is not requested.
							if (fromZan) {
								if (iv_zanShu.getVisibility() != View.VISIBLE) {
									requestPraiseData(mRequest, REFRESH, true);
									iv_zanShu.setVisibility(View.VISIBLE);
									iv_countShu.setVisibility(View.GONE);
								}
							} else {
								// 请求回复按时间
								requestDataNew(mRequest, REFRESH, true);
							}
						}

					}

				});
	}

	/**
	 * Runs before the detail arrives. mcrurentType is still false here, so the unpraised icon
	 * shows until REQUEST_DATA_REFRESHHEAD syncs it.
	 */
	private void initView() {
		mNetworkManager = NetworkManager.getInstance(mContext);
		listComments = (ListView) findViewById(R.id.listComments);
		mRefreshView = (TextView) findViewById(R.id.network_error_attention);
		listComments.setDivider(null);
		listComments.setDividerHeight(0);
		oldPare = (ImageView) findViewById(R.id.oldPare);
		zanPare = (ImageView) findViewById(R.id.zanPare);
		if (!mcrurentType) {
			// 未赞过
			oldPare.setVisibility(View.VISIBLE);
			zanPare.setVisibility(View.GONE);
		} else {
			oldPare.setVisibility(View.GONE);
			zanPare.setVisibility(View.VISIBLE);
		}
		listComments.setSelector(R.drawable.bg_list_item_background_selector);
		mRefreshView.setOnClickListener(this);
		// 输入框
		user_reply_et = (EditText) findViewById(R.id.input_edit);
		user_reply_et.addTextChangedListener(this);
		mSendBtn = (Button) findViewById(R.id.send_btn);
		mSendBtn.setOnClickListener(this);
		/** 底部加载 **/
		mFooterView = ((Activity) mContext).getLayoutInflater().inflate(
				R.layout.item_footer, null);
		mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
		mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
		mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);
		mSearchMoreBtn.setOnClickListener(this);
		zanLayout = (LinearLayout) findViewById(R.id.zanLayout);
		// Tapping the praise bar toggles the praise state through requestZAnDataNew.
		zanLayout.setOnClickListener(this);

	}

	private void initData() {
		// Read here, before the detail callback that branches on it can run.
		fromZan = getIntent().getBooleanExtra("fromZan", false);
		mRequestBean = new RequestListBean();
		mData = new ArrayList<DianPinDetailItem>();
		mAdapter = new DianPingDetailCommentAdapter(mContext, mData);
		listComments.setAdapter(mAdapter);
		// 监听点评被点击
		listComments.setOnItemClickListener(this);
		if (isTest) {
			mRequestBean.setPageNo(mPageNo);
			mRequestBean.setPageIndex(mPageNo);
			mRequestBean.setPageSize(mPageSize);
			mUid = mPreferences.getUId();
			mRequestBean.setUid(mUid);
			mRequestBean.setSearchType(SEARCH_TYPE_MY_ATTENTION);
		} else {
			// The only live request object. Its page field drives both the comment list and the
			// praise list, starts at 1 and asks for 30 rows per page.
			mRequest = new RequestData();
			mRequest.quizId = topicIdTemp;
			mRequest.page = 1;
			mRequest.pageSize = 30;
		}

		// 刚进入时隐藏
		mRefreshView.setVisibility(View.GONE);
		refreshFooterView(false);
		mSearchProgress.setVisibility(View.GONE);
		mSearchMoreText.setVisibility(View.VISIBLE);
	}

	/**
	 * 刷新footView
	 * 
	 * 设置Adapter到ListView里的时候，如果没有数据，会出现空白行
	 * 
	 */
	private void refreshFooterView(boolean isShow) {
		// 显示空白行
		if (isShow && listComments.getFooterViewsCount() == 0) {
			listComments.addFooterView(mFooterView);
		}

		// 去掉空白行
		if (!isShow && listComments.getFooterViewsCount() > 0) {
			listComments.removeFooterView(mFooterView);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate.
		mContext.unregisterReceiver(mBroadcastReceiver);
		Recycler.recycleList(mData);
	}

	/**
	 * Request body for both list endpoints. A footer click raises page by one, a failed page load
	 * lowers it again, and refresh paths set it back to 1.
	 */
	class RequestData extends BaseBean {
		int quizId;
		int page;
		int pageSize;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_company:
			if (disComBean != null) {
				Intent i = new Intent(mContext, CompanyIndexUI.class);
				i.putExtra("corpId", disComBean.getCorpId());
				startActivity(i);
			}
			break;
		case R.id.queryAllTopcis:
			// 查看该公司全部面经
			if (disComBean != null) {
				Intent intent = new Intent(mContext, MianJinListUI.class);
				intent.putExtra("corpId", disComBean.getCorpId());
				startActivity(intent);
			}
			break;
		// Acts only when the comment tab is not already selected. It reattaches mAdapter,
		// replacing any PraiseAdapter. If no comments are loaded yet, it requests them with
		// mRequest as it stands.
		case R.id.countShu:
			// 切换到评论列表
			if (iv_countShu.getVisibility() != View.VISIBLE) {
				if (mAdapter != null) {
					listComments.setAdapter(mAdapter);
				}
				if (mData != null && mData.size() == 0) {
					requestDataNew(mRequest, REFRESH, true);
					listComments.setAdapter(mAdapter);
				}
				iv_countShu.setVisibility(View.VISIBLE);
				iv_zanShu.setVisibility(View.GONE);
			}
			break;
		// Acts only when the praise tab is not selected. It restarts at page 1, and GET_PRAISE_SUC
		// swaps in a new PraiseAdapter when the data arrives.
		case R.id.zanShu:
			// 赞
			if (iv_zanShu.getVisibility() != View.VISIBLE) {
				mRequest.page = 1;
				requestPraiseData(mRequest, REFRESH, true);
				iv_zanShu.setVisibility(View.VISIBLE);
				iv_countShu.setVisibility(View.GONE);
			}
			break;
		case R.id.zanLayout:
			// Created on first use and reused on later taps.
			if (myRequetPare == null) {
				myRequetPare = new MyRequetPare();
			}
			myRequetPare.quizId = topicIdTemp;
			// Sends the opposite of the current state: true asks to praise, false to withdraw.
			// mcrurentType itself changes only when the response is read.
			myRequetPare.type = mcrurentType ? false : true;
			requestZAnDataNew(myRequetPare);

			break;
		case R.id.send_btn:
			// Whitespace-only input is trimmed to empty and ignored. Replies are always sent with
			// anonymous set to 1.
			String content = user_reply_et.getText().toString().trim();
			if (!TextUtil.isEmpty(content)) {

				DissMianRequest disReques = new DissMianRequest();
				disReques.quizId = topicIdTemp;
				disReques.anonymous = 1;
				disReques.comment = content;
				send(disReques);
			}
			break;

		// Reloads from the detail request with a progress dialog. Its success path then
		// re-requests the list from page 1.
		case R.id.network_error_attention:
			mRefreshView.setVisibility(View.GONE);
			mRequest.page = 1;
			postDianPinInfoRequest(true);
			break;

		// 底部加载更多
		case R.id.footer:
			// The visible spinner works as a busy flag, so taps during a load send nothing. The
			// selected tab indicator decides which list gets the next page. For example, page 1
			// becomes 2 here, and a failure in the matching handlerError sets it back to 1.
			if (mSearchProgress.getVisibility() != View.VISIBLE) {
				LogUtil.i("footView", "click");
				// 显示正在加载动画，去掉原文字
				mSearchMoreText.setVisibility(View.GONE);
				mSearchProgress.setVisibility(View.VISIBLE);
				if (iv_countShu.getVisibility() == View.VISIBLE) {

					mRequest.page++;
					// 发送请求
					requestDataNew(mRequest, PULL_UP_TO_REFRESH, false);
				} else {
					mRequest.page++;
					// 赞
					requestPraiseData(mRequest, PULL_UP_TO_REFRESH, false);
				}
			}
			break;
		}
	}

	/**
	 * 赞列表
	 * 
	 * @param requestData
	 * @param what
	 *            刷新类型
	 * @param isShowDialog
	 */
	private void requestPraiseData(final RequestData requestData,
			final int what, boolean isShowDialog) {
		// 刷新，隐藏网络异常
		if (what == REFRESH) {
			// On a fresh load a visible retry view is made INVISIBLE, not GONE.
			if (mRefreshView.getVisibility() == View.VISIBLE) {
				mRefreshView.setVisibility(View.INVISIBLE);
			}
		}
		// quizId is always overwritten with topicIdTemp, whatever the caller set.
		requestData.quizId = topicIdTemp;
		// launchProgress and cancelProgress are empty, so no dialog is shown for praise-list
		// loads.
		NetworkManager.getInstance(mContext).asyncGetRequest(
				APIProtocol.SERVER_MBSERVICE2 + APIProtocol.GETMLISTPRAISE,
				JsonUtil.toJson(requestData),
				new JSONInterpret() {
					@Override
					public void networkException(NetworkException e) {
						handlerError();
						NoticMianJinDetailUI.this.mHandler.obtainMessage(
								NETWORK_ERROR).sendToTarget();
					}

					@Override
					public void noNetwork() {
						handlerError();
						NoticMianJinDetailUI.this.mHandler.obtainMessage(
								NETWORK_NULL).sendToTarget();
					}

					// Acts only on load-more failures. It rolls the page back, so page 3 becomes 2
					// while page 1 stays 1, then restores the footer text.
					private void handlerError() {
						switch (what) {
						case PULL_UP_TO_REFRESH: {// 如果是上拉刷新，则请求页-1
							int no = mRequest.page;
							// 出现异常，把页码复原
							if (no > 1) {
								mRequest.page--;
							} else {
								mRequest.page = 1;
							}
							mHandler.obtainMessage(SEARCH_MORE_COMPLETE)
									.sendToTarget();
							break;
						}
						}
					}

					@Override
					public void interpret(String json) {
						// TypeToken captures the generic ArrayList<PraiseItemBean> type, which
						// fromJsonList needs to build typed elements.
						Type type = new TypeToken<ArrayList<PraiseItemBean>>() {
						}.getType();
						ArrayList<PraiseItemBean> temp = JsonUtil
								.fromJsonList(type, json);
						// REFRESH and PULL_DOWN_TO_REFRESH replace the whole list, creating it if
						// needed. PULL_UP_TO_REFRESH appends and restores the footer. Every branch
						// then ends in GET_PRAISE_SUC.
						switch (what) {
						case REFRESH:
						case PULL_DOWN_TO_REFRESH: {
							if (praiseList == null) {
								praiseList = new ArrayList<PraiseItemBean>();
							}
							praiseList.clear();
							praiseList.addAll(temp);
							break;
						}
						case PULL_UP_TO_REFRESH: {
							praiseList.addAll(temp);
							mHandler.sendEmptyMessage(SEARCH_MORE_COMPLETE);
							break;
						}
						}
						mHandler.sendEmptyMessage(GET_PRAISE_SUC);
					}
					@Override
					public void cancelProgress() {
					}

					@Override
					public void launchProgress() {
					}
				});
	}

	MyRequetPare myRequetPare = null;

	/**
	 * 赞
	 * 
	 * @param {@link MyRequetPare}
	 **/
	private void requestZAnDataNew(final MyRequetPare mRequestBean) {
		NetworkManager.getInstance(mContext).asyncGetRequest(
				APIProtocol.SERVER_MBSERVICE + "praiseQuiz",
				JsonUtil.toJson(mRequestBean),
				new JSONInterpret() {
					// Set by handlerError so that cancelProgress leaves the retry view showing.
					private boolean isError = false;

					@Override
					public void launchProgress() {
						mHandler.sendEmptyMessage(SHOW_DIALOG);
					}

					@Override
					public void interpret(String json) {
						LogUtil.i("json", "json=" + json);
						try {
							JSONObject object = new JSONObject(json);
							int code = object.getInt("code");
							if (code == 0) {
								mcrurentType = mRequestBean.type;
								mHandler.sendEmptyMessage(COMMIT_SUC_ZAN);
							} else if (code == 100) {
								mcrurentType = mRequestBean.type ? false : true;
								Message message = Message.obtain();
								message.what = COMMIT_FAILED_ZAN;
								message.obj = mContext.getResources().getString(
										R.string.praise_in_blacklist);
								mHandler.sendMessage(message);
							} else {
								mcrurentType = mRequestBean.type ? false : true;
								mHandler.sendEmptyMessage(COMMIT_FAILED_ZAN);
							}
						} catch (JSONException e) {
							// Malformed JSON reports failure without touching mcrurentType, so
							// COMMIT_FAILED_ZAN redraws the icons from the unchanged state.
							mHandler.sendEmptyMessage(COMMIT_FAILED_ZAN);
						}
					}

					@Override
					public void cancelProgress() {
						// The retry view is hidden only when no error was reported for this
						// request.
						if (!isError) {
							mHandler.sendEmptyMessage(HIDE_REFRESH_VIEW);
						}
					}

					@Override
					public void noNetwork() {
						mHandler.obtainMessage(NETWORK_NULL).sendToTarget();
						handlerError();
					}

					@Override
					public void networkException(NetworkException e) {
						mHandler.obtainMessage(NETWORK_ERROR).sendToTarget();
						handlerError();
					}

					// Closes the dialog and shows the retry view, which retries the detail request
					// when tapped.
					private void handlerError() {
						isError = true;
						mHandler.sendEmptyMessage(DISMISS_DIALOG);
						mHandler.sendEmptyMessage(SHOW_REFRESH_VIEW);
					}
				});

	}

	/**
	 * 请求回复最新回复按时间
	 * 
	 * @param {@link RequestData}
	 **/

	private void requestDataNew(final RequestData mRequestBean,
			final int what, final boolean isShowDialog) {
		// 刷新，隐藏网络异常
		if (what == REFRESH) {
			if (mRefreshView.getVisibility() == View.VISIBLE) {
				mRefreshView.setVisibility(View.INVISIBLE);
			}
		}
		mRequestBean.quizId = topicIdTemp;
		NetworkManager.getInstance(mContext).asyncGetRequest(
				APIProtocol.SERVER_MBSERVICE2
						+ APIProtocol.GETDETAILPUBWUIZATION,
				JsonUtil.toJson(mRequestBean),
				new MyJSONInterpret(what, isShowDialog));
	}

	/**
	 * Parses a ListCommentsBean, stores its count in countShu, and posts
	 * REQUEST_DATA_DETAUl_SUCCESS with the request type in arg1.
	 */
	class MyJSONInterpretDetail implements JSONInterpret {
		/** 是否异常 **/
		private boolean isError = false;
		private int what;
		private boolean isShowDialog;

		public MyJSONInterpretDetail(int what, boolean isShowDialog) {
			this.what = what;
			this.isShowDialog = isShowDialog;
		}

		@Override
		public void interpret(String json) {
			LogUtil.i("json", json);
			ListCommentsBean bean = JsonUtil.parseListComments(json);
			if (bean != null) {
				countShu = bean.getCount();
				Message message = mHandler.obtainMessage();
				message.what = REQUEST_DATA_DETAUl_SUCCESS;
				message.arg1 = what;
				mHandler.sendMessage(message);
			} else {
				// 如果列表为空，显示更新失败
				if (mRequestData == null) {
					mHandler.sendEmptyMessage(REQUEST_DATA_FAIL);
				}
			}
		}

		@Override
		public void launchProgress() {
			if (isShowDialog) {
				mHandler.sendEmptyMessage(SHOW_DIALOG);
			}
		}

		@Override
		public void cancelProgress() {
			if (!isError) {
				// Marks that at least one request has finished cleanly, which suppresses the retry
				// view in handlerError.
				isRequest = true;
				// 关闭进度条
				mHandler.sendEmptyMessage(HIDE_REFRESH_VIEW);
				switch (what) {
				case REFRESH:
					mHandler.sendEmptyMessage(DISMISS_DIALOG);
					break;
				case PULL_DOWN_TO_REFRESH:
					Message message = mHandler.obtainMessage();
					message.what = REFRESH_COMPLETE;
					mHandler.sendMessage(message);
					break;
				case PULL_UP_TO_REFRESH:
					mHandler.sendEmptyMessage(SEARCH_MORE_COMPLETE);
					break;
				}
			}
		}

		@Override
		public void networkException(NetworkException e) {
			mHandler.obtainMessage(NETWORK_ERROR).sendToTarget();
		}

		@Override
		public void noNetwork() {
			mHandler.obtainMessage(NETWORK_NULL).sendToTarget();
		}

		private void handlerError() {
			isError = true;
			// 如果列表为空并且没有加载数据，显示重试
			if (!isRequest && mData.size() == 0) {
				mHandler.sendEmptyMessage(SHOW_REFRESH_VIEW);
			}
			switch (what) {
			case REFRESH:
				mHandler.sendEmptyMessage(DISMISS_DIALOG);
				break;
			case PULL_DOWN_TO_REFRESH:
				Message message = mHandler.obtainMessage();
				message.what = REFRESH_COMPLETE;
				mHandler.sendMessage(message);
				break;
			case PULL_UP_TO_REFRESH: {// 如果是上拉加载，则请求页-1
				// Rolls back the page fields of the activity's mRequestBean, not the request
				// object passed in: page 2 becomes 1, and 1 stays 1.
				int no = mRequestBean.getPageNo();
				// 出现异常，把页码复原
				if (no > 1) {
					mRequestBean.setPageNo(no - 1);
					mRequestBean.setPageIndex(no - 1);
				} else {
					mRequestBean.setPageNo(1);
					mRequestBean.setPageIndex(1);
				}
				mHandler.sendEmptyMessage(SEARCH_MORE_COMPLETE);
				break;
			}
			}
		}
	};

	/**
	 * 对JSONInterpret进行封装
	 */
	class MyJSONInterpret implements JSONInterpret {
		/** 是否异常 **/
		private boolean isError = false;
		private int what;
		private boolean isShowDialog;

		public MyJSONInterpret(int what, boolean isShowDialog) {
			this.what = what;
			this.isShowDialog = isShowDialog;
		}

		@Override
		public void interpret(String json) {
			LogUtil.i("json", json);
			DianPinDetailBean bean = JsonUtil
					.parseDianPinDetail(json);
			if (bean != null) {
				mRequestData = (ArrayList<DianPinDetailItem>) bean
						.getCommentInfos();
				Message message = mHandler.obtainMessage();
				message.what = REQUEST_DATA_SUCCESS;
				message.arg1 = what;
				mHandler.sendMessage(message);
			} else {
				// 如果列表为空，显示更新失败
				mHandler.sendEmptyMessage(REQUEST_DATA_FAIL);
			}
		}

		@Override
		public void launchProgress() {
			if (isShowDialog) {
				mHandler.sendEmptyMessage(SHOW_DIALOG);
			}
		}

		@Override
		public void cancelProgress() {
			// isError keeps the success cleanup from running after handlerError has already closed
			// the dialog or restored the footer.
			if (!isError) {
				isRequest = true;
				// 关闭进度条
				mHandler.sendEmptyMessage(HIDE_REFRESH_VIEW);
				switch (what) {
				case REFRESH:
					mHandler.sendEmptyMessage(DISMISS_DIALOG);
					break;
				case PULL_DOWN_TO_REFRESH:
					Message message = mHandler.obtainMessage();
					message.what = REFRESH_COMPLETE;
					mHandler.sendMessage(message);
					break;
				case PULL_UP_TO_REFRESH:
					mHandler.sendEmptyMessage(SEARCH_MORE_COMPLETE);
					break;
				}
			}
		}

		@Override
		public void networkException(NetworkException e) {
			// handlerError runs before the toast is queued, so the page rollback happens first.
			handlerError();
			mHandler.obtainMessage(NETWORK_ERROR).sendToTarget();
		}

		@Override
		public void noNetwork() {
			handlerError();
			mHandler.obtainMessage(NETWORK_NULL).sendToTarget();
		}

		private void handlerError() {
			isError = true;
			switch (what) {
			case REFRESH:
				mHandler.sendEmptyMessage(DISMISS_DIALOG);
				break;
			case PULL_DOWN_TO_REFRESH:
				Message message = mHandler.obtainMessage();
				message.what = REFRESH_COMPLETE;
				mHandler.sendMessage(message);
				break;
			case PULL_UP_TO_REFRESH: {// 如果是上拉加载，则请求页-1
				// Rolls back the shared mRequest, so a failed page 3 leaves page at 2 for the next
				// footer tap.
				int no = mRequest.page;
				// 出现异常，把页码复原
				if (no > 1) {
					mRequest.page--;
				} else {
					mRequest.page = 1;
				}
				mHandler.sendEmptyMessage(SEARCH_MORE_COMPLETE);
				break;
			}
			}
		}
	};

	/** 请求的参数 **/
	private RequestData mRequest;
	/**
	 * Runs every view change for the activity. The network callbacks post codes here and never
	 * touch views directly.
	 */
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GONEICON_CACHE_FAILED:
				mHandleHasNew.setVisibility(View.GONE);
				break;
			case VISIBLEIOCN_CACHE_FAILED:
				mHandleHasNew.setVisibility(View.VISIBLE);
				break;
			// 显示加载框
			case SHOW_DIALOG:
				showLoadingDialog();
				break;
			// 详情获取成功
			case REQUEST_DATA_REFRESHHEAD:
				// 显示头文件信息
				if (disComBean != null) {
					authorName.setText(disComBean.getAuthorName());
					tv_company.setText(disComBean.getCompanyName());
					String mCityStrs;
					// An empty city name falls back to the pending string.
					if (TextUtil.isEmpty(disComBean.getCityName())) {
						mCityStrs = getResources().getString(R.string.pending);
					} else {
						mCityStrs = disComBean.getCityName();
					}
					String getReViewResult = null;
					// Only results 0, 1 and 2 map to a string. Any other value leaves the text
					// null, and nothing about the result is appended.
					switch (disComBean.getInterviewResult()) {
					case 0:
						getReViewResult = mContext.getResources().getString(
								R.string.say_no);
						break;
					case 1:
						getReViewResult = mContext.getResources().getString(
								R.string.say_yes_no);
						break;
					case 2:
						getReViewResult = mContext.getResources().getString(
								R.string.say_yes_yes);
						break;
					default:
						break;
					}
					// Builds the first info line: "position | " if a position exists, then the
					// apply-address label plus the city. With no position and no city, it is the
					// label followed by the pending string.
					StringBuffer sb1 = new StringBuffer();
					if (!TextUtil.isEmpty(disComBean.getPositionName())) {
						sb1.append(disComBean.getPositionName() + " | ");
					}
					sb1.append(mContext.getResources().getString(
							R.string.pub_apply_address)
							+ mCityStrs);
					StringBuffer sb2 = new StringBuffer();
					// Builds the second info line. For example, a count of 2 and result 2 give
					// interview2 + "2" + wheel + "| " + say_yes_yes + "offer". A negative count
					// skips the round part.
					if (disComBean.getInterviewCount() >= 0) {
						sb2.append(mContext.getResources().getString(
								R.string.interview2)
								+ disComBean.getInterviewCount()
								+ mContext.getResources().getString(
										R.string.wheel) + "| ");
					}
					if (!TextUtil.isEmpty(getReViewResult)) {
						sb2.append(getReViewResult + "offer");
					}
					infor1.setText(sb1.toString());
					infor2.setText(sb2.toString());
					if (!TextUtil.isEmpty(disComBean.getContents())) {
						contents.setText(disComBean.getContents());
					}
					createTime.setText("发布于"
							+ DateUtil.getFormatTime(disComBean
									.getCreateTime()));
					mImageLoader.displayImage(disComBean.getAuthorAvatar(),
							authorAvatar, mOptions);
					mImageLoader.displayImage(disComBean.getLogoUrl(), logoUrl,
							mOptions);
					// The server's praise flag overwrites the local state and drives which icon is
					// shown.
					mcrurentType = disComBean.isPraise();
					if (mcrurentType) {
						oldPare.setVisibility(View.GONE);
						zanPare.setVisibility(View.VISIBLE);
					} else {
						oldPare.setVisibility(View.VISIBLE);
						zanPare.setVisibility(View.GONE);

					}
					countShuView.setText(getResources().getString(
							R.string.commentnum)
							+ disComBean.getCommentCount());
					zanShu.setText(getResources().getString(
							R.string.praisnum)
							+ disComBean.getAppreciationCount());
				}
				break;

			case REQUEST_DATA_SUCCESS:
				closeLoadingDialog();
				// REFRESH and PULL_DOWN_TO_REFRESH clear mData, and PULL_UP_TO_REFRESH keeps it to
				// append. Any other arg1 returns before touching the list or the counters.
				switch (msg.arg1) {
				case PULL_DOWN_TO_REFRESH:
				case REFRESH:
					if (mData != null) {
						mData.clear();
					} else {
						mData = new ArrayList<DianPinDetailItem>();
					}
					break;
				case PULL_UP_TO_REFRESH:
					break;
				default:
					return;
				}
				if (mRequestData != null) {
					mData.addAll(mRequestData);
				}
				countShuView.setText(mContext.getResources().getString(
						R.string.commentnum)
						+ countShu);
				zanShu.setText(mContext.getResources().getString(
						R.string.praisnum)
						+ zanShumu);
				mAdapter.notifyDataSetChanged();
				// 判断是否有更多
				if ((iv_countShu.getVisibility() == View.VISIBLE && countShu > mData
						.size())
						|| iv_zanShu.getVisibility() == View.VISIBLE
						&& zanShumu > mData.size()) {
					refreshFooterView(true);
				} else {
					// 去掉底部加载更多
					refreshFooterView(false);
				}
				break;
			// 关闭加载框
			case DISMISS_DIALOG:
				closeLoadingDialog();
				break;
			// 隐藏网络错误提示
			case HIDE_REFRESH_VIEW:
				mRefreshView.setVisibility(View.GONE);
				break;
			case SHOW_REFRESH_VIEW:
				mRefreshView.setVisibility(View.VISIBLE);
				break;
			// Restores the footer's text after a load-more finishes or fails.
			case SEARCH_MORE_COMPLETE:
				mSearchProgress.setVisibility(View.GONE);
				mSearchMoreText.setVisibility(View.VISIBLE);
				break;
			// 网络为空
			case NETWORK_NULL:
				ToastFactory.getToast(mContext,
						getString(R.string.network_null)).show();
				break;
			// 网络错误
			case NETWORK_ERROR:
				ToastFactory.getToast(mContext,
						getString(R.string.network_error)).show();
				break;
			// The broadcast reaches this activity's own receiver, which bumps countShu and posts
			// COMMIT_SUC to reload the comments.
			case SEND_SUCCESS: {
				closeLoadingDialog();
				user_reply_et.setText("");
				// 通知评论已发送
				Intent intenta = new Intent();
				intenta.setAction("dianping_info_Send");
				sendBroadcast(intenta);
				break;
			}
			case SEND_FAILED:
				closeLoadingDialog();
				ToastFactory.getToast(mContext, getString(R.string.dis_faile))
						.show();
				break;

			case COMMIT_SUC: {
				ToastFactory.getToast(mContext,
						getString(R.string.dis_success)).show();
				// Reloads from page 1 as a pull-down, so the list is replaced and the new reply is
				// shown in server order.
				mRequest.page = 1;
				requestDataNew(mRequest, PULL_DOWN_TO_REFRESH, true);
				break;
			}
			case COMMIT_FAILED:
				closeLoadingDialog();
				ToastFactory.getToast(mContext, getString(R.string.dis_faile))
						.show();
				break;

			// By now mcrurentType already holds the confirmed state. The counter label uses a
			// literal prefix instead of R.string.praisnum.
			case COMMIT_SUC_ZAN: {
				closeLoadingDialog();
				if (mcrurentType) {
					zanShu.setText("赞数:" + ++zanShumu);
					oldPare.setVisibility(View.GONE);
					zanPare.setVisibility(View.VISIBLE);
					// A praise adds the current user at the top of the list, built from
					// Utility.userinfor. The adapter is rebuilt only while the praise tab is
					// showing.
					if (praiseList != null) {
						// 刷新UI
						PraiseItemBean bean = new PraiseItemBean();
						bean.setUserAvatar(Utility.userinfor.getAvatar());
						bean.setUserId(TextUtil
								.parseInt(Utility.userinfor.getUserId()));
						bean.setUserName(Utility.userinfor.getUserName());
						praiseList.add(0, bean);
						if (iv_zanShu.getVisibility() == View.VISIBLE) {
							adapter = new PraiseAdapter(mContext, praiseList);
							listComments.setAdapter(adapter);
						}
					}
				} else {
					zanShu.setText("赞数:" + --zanShumu);
					oldPare.setVisibility(View.VISIBLE);
					zanPare.setVisibility(View.GONE);
					// 刷新UI
					if (praiseList != null) {
						Iterator<PraiseItemBean> iterator = praiseList
								.iterator();
						// Removes only the first entry whose user id, as a string, equals the
						// current user's id.
						while (iterator.hasNext()) {
							PraiseItemBean temp = iterator.next();
							if (String.valueOf(temp.getUserId()).equals(
									Utility.userinfor.getUserId())) {
								iterator.remove();
								break;
							}
						}
						if (iv_zanShu.getVisibility() == View.VISIBLE) {
							adapter = new PraiseAdapter(mContext, praiseList);
							listComments.setAdapter(adapter);
						}
					}
				}
				break;
			}
			case COMMIT_FAILED_ZAN: {
				closeLoadingDialog();
				// The response handler has already restored mcrurentType to the previous state, so
				// the icons revert to match it.
				if (mcrurentType) {
					oldPare.setVisibility(View.GONE);
					zanPare.setVisibility(View.VISIBLE);
				} else {
					oldPare.setVisibility(View.VISIBLE);
					zanPare.setVisibility(View.GONE);
				}
				if (msg.obj != null) {
					ToastFactory.getToast(mContext, (String) msg.obj).show();
				} else {
					ToastFactory.getToast(mContext,
							mContext.getString(R.string.dis_faile)).show();
				}
				break;
			}
			case GET_PRAISE_SUC: {
				// A new adapter is built for each load, which replaces mAdapter on the list until
				// the comment tab reattaches it.
				adapter = new PraiseAdapter(mContext, praiseList);
				listComments.setAdapter(adapter);
				break;
			}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Position 0 is the header row, so item indexes are position minus one.
		if (position != 0 && mData != null && mData.size() > 0
				&& mData.size() > (position)) {
			DianPinDetailItem info = mData.get(position - 1);
		}
	}

	/**
	 * Body of a reply post, sent by send.
	 */
	class DissMianRequest extends BaseBean {
		long quizId;
		int anonymous;
		String comment;
	}

	/**
	 * Body of a praise toggle. type true asks to praise and false to withdraw.
	 */
	class MyRequetPare extends BaseBean {
		long quizId;
		boolean type;
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Matches the action broadcast by SEND_SUCCESS. countShu is raised here because the
			// comment-list response does not reset it.
			if (intent.getAction().equals("dianping_info_Send")) {
				countShu++;
				mHandler.sendEmptyMessage(COMMIT_SUC);
			}
		}
	};

	/**
	 * 注册广播
	 */
	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("dianping_info_Send");
		mContext.registerReceiver(mBroadcastReceiver, intentFilter);
	}

	/**
	 * 回复评论
	 * 
	 * @param {@link DissMianRequest}
	 */
	private void send(DissMianRequest beanRequest) {
		NetworkManager.getInstance(mContext).asyncGetRequest(
				APIProtocol.SERVER_MBSERVICE2
						+ APIProtocol.GETQUIZCOMMENTATION,
				JsonUtil.toJson(beanRequest),
				new BaseJSONInterpret() {

					@Override
					public void launchProgress() {
						setStatus(true);
						mHandler.sendEmptyMessage(SHOW_DIALOG);
					}

					@Override
					public void interpret(String json) {
						try {
							JSONObject object = new JSONObject(json);
							int code = object.getInt("code");
							if (code == 0) {
								mHandler.sendEmptyMessage(SEND_SUCCESS);
							} else if (code == 100) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										ToastFactory.showToast(
												mContext,
												mContext.getResources()
														.getString(
																R.string.comment_in_blacklist));
									}
								});
							} else {
								mHandler.sendEmptyMessage(SEND_FAILED);
							}
						} catch (JSONException e) {
							mHandler.sendEmptyMessage(SEND_FAILED);
						}
					}

					@Override
					public void cancelProgress() {
						setStatus(false);
						// The dialog is dismissed here only on a clean finish, because handleError
						// has already dismissed it otherwise.
						if (!isError) {

							mHandler.sendEmptyMessage(DISMISS_DIALOG);
						}
					}

					@Override
					public void noNetwork() {
						mHandler.obtainMessage(NETWORK_NULL).sendToTarget();
						handleError();
					}

					@Override
					public void networkException(NetworkException e) {
						mHandler.obtainMessage(NETWORK_ERROR).sendToTarget();
						handleError();
					}

					@Override
					public void handleSuccess(String json) {

					}

					@Override
					public void handleError() {
						// Clears the busy status, marks the error, closes the dialog and shows the
						// retry view.
						setStatus(false);
						isError = true;
						mHandler.sendEmptyMessage(DISMISS_DIALOG);
						mHandler.sendEmptyMessage(SHOW_REFRESH_VIEW);
					}
				});
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Tests the untrimmed text, so spaces alone enable the button, but the send branch in
		// onClick then ignores them.
		mSendBtn.setEnabled(!TextUtils.isEmpty(s));
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
