/*
 * Shows one review with a header of its details, and a list under it that switches between the
 * review's comments and the users who praised it. onCreate wires the views, builds the paging
 * request and fetches the review detail. That response fills the header and then loads either the
 * praise list (when opened with "fromZan") or the first page of comments. Every network callback
 * reports back by posting a message code to MyHandler, which changes the views on the main thread.
 * Shared state includes the page counter in mRequest, used by both lists, the running totals
 * countShu and zanShumu, and mcrurentType, which records whether the current user has praised the
 * review. A posted comment sends the "dianping_info_Send" broadcast, which this activity's own
 * receiver catches to bump the count and reload page one.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.DianPingDetailCommentAdapter;
import com.cytavo.official.adapters.PraiseAdapter;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.DianPinDetailBean;
import com.cytavo.official.bean.DianPinDetailItem;
import com.cytavo.official.bean.DianPingBean;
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
 * Acts as its own click listener for the header counters, the footer, the send button and the
 * praise layout, and as a TextWatcher that enables the send button while the input holds text.
 */
public class NoticeDianPinDetailUI extends BaseCustomTitleActivity implements View.OnClickListener, TextWatcher {

	/**
	 * Message codes switched on in MyHandler.handleMessage. Each one must stay distinct from the
	 * others, including REQUEST_DATA_REFRESHHEAD (888), SHOW_REFRESH_VIEW (777777) and
	 * SEARCH_MORE_COMPLETE, which are declared further down.
	 */
	private static final int REFRESH_COMPLETE = 17005;
	private static final int HIDE_REFRESH_VIEW = 666666;
	private static final int NETWORK_ERROR = 999999;
	private static final int NETWORK_NULL = 888888;
	private static final int REQUEST_DATA_SUCCESS = 17002;
	private static final int REQUEST_DATA_FAIL = 17003;
	private static final int SHOW_DIALOG = 17001;
	private static final int GONEICON_CACHE_FAILED = 5;
	private static final int VISIBLEIOCN_CACHE_FAILED = 6;
	private static final int COMMIT_SUC = 7;
	private static final int COMMIT_FAILED = 8;
	private static final int COMMIT_SUC_ZAN = 9;
	private static final int COMMIT_FAILED_ZAN = 10;
	private static final int SEND_SUCCESS = 100;
	private static final int SEND_FAILED = 101;
	private static final int GET_PRAISE_SUC = 1001;
	private static final int GET_PRAISE_FAILED = 1002;
	private static final int SEARCH_TYPE_MY_ATTENTION = 0;
	public static final String INTENT_KEY_TAB_INDEX = "tab_index";
	/**
	 * Values for the "what" argument of requestDataNew and requestPraiseData, carried in
	 * Message.arg1. REFRESH and PULL_DOWN_TO_REFRESH replace the list; PULL_UP_TO_REFRESH appends
	 * the next page.
	 */
	public static final int REFRESH = 0;
	public static final int PULL_DOWN_TO_REFRESH = 1;
	public static final int PULL_UP_TO_REFRESH = 2;
	public static final int RECR_SAME_MAJOR_TAB = 0;
	public static final int RECR_SAME_SCHOOL_TAB = 1;
	public static final int RECR_LATEST_NEWS_TAB = 2;
	public static final int SEMI_SAME_CITY_TAB = 3;
	public static final int SEMI_SAME_SCHOOL_TAB = 4;

	private static final int DISMISS_DIALOG = 17004;
	private ListView listComments;
	private DisplayImageOptions mOptions;
	private ImageLoader mImageLoader;
	TextView name;
	ProgressBar scoreProgressBar;
	TextView ceoPraise;
	TextView countShuView;
	ImageView companyLogo;
	TextView zanShu;
	TextView contents;
	TextView time;
	String id;
	private Context mContext;
	private TextView tv_company;
	ImageView logoUrl;
	private Preferences mPreferences;
	
	/**
	 * With isTest false, initData builds mRequest (RequestData) and leaves the RequestListBean
	 * fields unset. Only mRequest is ever sent for paging.
	 */
	private boolean isTest = false;
	private boolean isRefresh;
	private boolean isRequest;
	/**
	 * Read from the intent in initData. When true, the praise list is loaded first instead of the
	 * comments after the detail arrives.
	 */
	boolean fromZan = false;
	/**
	 * Created when the field is initialised, on the thread that builds the activity. Posts from
	 * network callbacks therefore run their view changes on the main thread.
	 */
	private MyHandler mHandler = new MyHandler();
	private NetworkManager mNetworkManager;
	/**
	 * mPageNo and mPageSize are read only in the isTest branch of initData.
	 */
	private int mPageNo = 1;
	private int mPageSize = 30;
	private RequestListBean mRequestBean;
	private ArrayList<DianPinDetailItem> mData;
	private DianPingDetailCommentAdapter mAdapter;
	private TextView mRefreshView;
	private String mUid;
	private ArrayList<DianPinDetailItem> mRequestData;
	private ImageView mHandleHasNew;
	LinearLayout discuss_layout;
	/**
	 * Review id parsed from the "commentId" extra. It stays 0 when the extra is missing or not
	 * numeric, and it is sent as reviewId or id in every request.
	 */
	private int topicIdTemp;
	private int cropId;
	private EditText user_reply_et;
	private Button mSendBtn;
	LinearLayout company_name;
	/**
	 * Paging state shared by the comment and praise lists. The footer increments page before a
	 * request, and failed next-page loads roll it back.
	 */
	private RequestData mRequest;
	private static final int REQUEST_DATA_REFRESHHEAD = 888;
	private View mSearchMoreBtn;
	private View mFooterView;
	private TextView mSearchMoreText;
	private View mSearchProgress;
	ImageView iv_countShu;
	ImageView iv_zanShu;
	private static final int SEARCH_MORE_COMPLETE = 17006;
	/**
	 * True while the current user has praised this review. It is set from the detail's isPraise
	 * and changed again only when a praise request gets its answer.
	 */
	boolean mcrurentType = false;
	private ImageView oldPare;
	private ImageView zanPare;
	private View headView;
	/**
	 * Created lazily on the first tap of zanLayout and reused for later taps.
	 */
	private RequetPare mRequetPare;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dianpinlistcomments, getString(R.string.dianpingdetail));
		mContext = this;
		mPreferences = Preferences.getInstance(mContext);
		// Registered before any comment can be sent, so the SEND_SUCCESS broadcast always has a
		// listener. onDestroy unregisters it.
		registerReceiver();
		// Only a positive "id" extra is kept. Otherwise id stays null, and so does the noticeId
		// sent in GetDetail.
		long idstr = getIntent().getLongExtra("id", 0);
		if (idstr > 0) {
			id = String.valueOf(idstr);
		}
		String commentId = getIntent().getStringExtra("commentId");
		if (!TextUtil.isEmpty(commentId)) {
			// A malformed commentId is written to the crash log instead of ending the activity,
			// and topicIdTemp keeps 0.
			try {
				topicIdTemp = TextUtil.parseInt(commentId);
			} catch (NumberFormatException e) {
				CrashUtil.saveCrashInfoToFile(e);
			}
		}
		mImageLoader = ImageLoader.getInstance();
		// Uses the placeholder logo both while loading and for an empty URI, with disk caching and
		// exact scaling.
		mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.bg_no_logo)
				.showImageForEmptyUri(R.drawable.bg_no_logo).cacheOnDisc().cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACTLY).build();
		// The order matters. initView finds listComments, which initHead needs for addHeaderView.
		// initData then sets the adapter after the header is added. postDianPinInfoRequest relies
		// on mRequest from initData and on iv_zanShu from initHead.
		initView();
		initHead();
		initData();
		postDianPinInfoRequest(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(mContext, mContext.getResources().getString(R.string.CHECK_COMMENT).trim());
	}

	/**
	 * Asks for the review detail (GetDetail with type 5) and, on success, stores the comment and
	 * praise totals, posts the header refresh, then starts the first list load. A null parse
	 * result leaves the header empty and loads no list.
	 */
	private void postDianPinInfoRequest(final boolean showProgressBar) {
		GetDetail request = new GetDetail();
		request.id = String.valueOf(topicIdTemp);
		request.type = 5;
		request.noticeId = id;

		NetworkManager.getInstance(this).asyncGetRequest(APIProtocol.CORP_INTERACTIVE_SERVICE + APIProtocol.GETINTERACTIVIEATION,
				JsonUtil.toJson(request), new BaseJSONInterpret(this, showProgressBar) {

					@Override
					public void handleSuccess(String json) {

						disComBean = JsonUtil.parseDianPing(json);
						if (disComBean != null) {
							countShu  = disComBean.getCommentCount();
							zanShumu = disComBean.getAppreciationCount();
							mHandler.sendEmptyMessage(REQUEST_DATA_REFRESHHEAD);
							// Checking the iv_zanShu marker keeps the praise list from loading
							// twice when that tab is already selected. The markers are switched
							// only after the request is queued.
							if (fromZan) {
								if(iv_zanShu.getVisibility() != View.VISIBLE){
									requestPraiseData(mRequest, 0, true);
									iv_zanShu.setVisibility(View.VISIBLE);
									iv_countShu.setVisibility(View.GONE);
								}
							}else{		
								// Uses mRequest as it stands, normally page 1 from initData, with
								// what = REFRESH so the comment list is replaced.
								requestDataNew(mRequest,0,true);
							}
						}
					}
				});
	}
	
	/**
	 * Totals reported by the server, which MyHandler compares with the loaded row count to decide
	 * whether the "more" footer is shown.
	 */
	private int countShu;
	private int zanShumu;
	private DianPingBean disComBean;
	private LinearLayout zanLayout;
	private PraiseAdapter adapter;
	private ArrayList<PraiseItemBean> praiseList;
	private LinearLayout queryAllTopcis;
	 
	 /**
	  * Listens only for "dianping_info_Send", the action MyHandler broadcasts after a comment is
	  * posted.
	  */
	 private void registerReceiver() {
	        IntentFilter intentFilter = new IntentFilter();
	        intentFilter.addAction("dianping_info_Send");
	        mContext.registerReceiver(mBroadcastReceiver, intentFilter);
	    }
	    /**
	     * Bumps countShu at once and posts COMMIT_SUC, which reloads comment page 1. The reload
	     * then overwrites countShu with the server's own count.
	     */
	    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

	        @Override
	        public void onReceive(Context context, Intent intent) {
	            if (intent.getAction().equals("dianping_info_Send")) {
	                countShu++;
	                 mHandler.sendEmptyMessage(COMMIT_SUC);
	            }
	        }
	    };

	/**
	 * Inflates the detail header and hooks up its clicks. Tapping queryAllTopcis opens the review
	 * list for the same company, but only after the detail has loaded; earlier taps do nothing.
	 */
	private void initHead(){
		headView = getLayoutInflater().inflate(R.layout.dianpindetailhead, null);
		name = (TextView) headView.findViewById(R.id.name);
		scoreProgressBar = (ProgressBar) headView.findViewById(R.id.scoreProgressBar);
		ceoPraise = (TextView) headView.findViewById(R.id.ceoPraise);
        countShuView = (TextView) headView.findViewById(R.id.countShu);
		companyLogo = (ImageView) headView.findViewById(R.id.companyLogo);
		zanShu = (TextView) headView.findViewById(R.id.zanShu);
		tv_company = (TextView) headView.findViewById(R.id.tv_company);
		tv_company.setOnClickListener(this);
		contents = (TextView) headView.findViewById(R.id.contents);
		time = (TextView) headView.findViewById(R.id.time);
		logoUrl = (ImageView) headView.findViewById(R.id.logoUrl);
		queryAllTopcis = (LinearLayout) headView.findViewById(R.id.queryAllTopcis);
		iv_countShu = (ImageView) headView.findViewById(R.id.iv_countShu);
		iv_zanShu = (ImageView) headView.findViewById(R.id.iv_zanShu);
		//设置监听
		countShuView.setOnClickListener(this);
		zanShu.setOnClickListener(this);
		queryAllTopcis.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(disComBean != null) {
					Intent intent = new Intent();
					intent.putExtra("corpId", disComBean.getCorpId());
					intent.setClass(mContext, NoticDianPingListUI.class);
					startActivity(intent);
				}
			}
		});
		// Added here so the header is already in place when initData calls setAdapter.
		listComments.addHeaderView(headView);
	}
	/**
	 * Loads one page of comments. The parameter named mRequestBean shadows the RequestListBean
	 * field, and callers pass mRequest. The parsed page is handed to MyHandler, which merges it on
	 * the main thread.
	 */
	private void requestDataNew(final RequestData mRequestBean, final int what,final boolean isShowDialog) {
		
		if (what == REFRESH && mRefreshView.getVisibility() == View.VISIBLE) {
            mRefreshView.setVisibility(View.INVISIBLE);
        }
		// reviewId is reset on every call so the request always names the current review.
		mRequestBean.reviewId = topicIdTemp;

		NetworkManager.getInstance(this).asyncGetRequest(APIProtocol.SERVER_MBSERVICE1 + APIProtocol.GETLISTREVICEWATION,
				JsonUtil.toJson(mRequestBean), new BaseJSONInterpret(this,isShowDialog) {

					@Override
					public void handleSuccess(String json) {
						DianPinDetailBean bean = JsonUtil.parseDianPinDetail(json);
						if (bean != null) {
							// mRequestData holds only the page just fetched. Whether it replaces
							// or extends mData is decided by the handler from arg1.
							countShu  = bean.getCount();				
							mRequestData = (ArrayList<DianPinDetailItem>) bean.getCommentInfos();

							Message message = mHandler.obtainMessage();
							message.what = REQUEST_DATA_SUCCESS;
							message.arg1 = what;
							mHandler.sendMessage(message);

						} else {
							// A failed next-page load rolls the page back so the next footer tap
							// asks for the same page again. For example, a failed request for page
							// 3 leaves page 2, and the following tap retries page 3. The floor is
							// 1.
							if (what == PULL_UP_TO_REFRESH) {
								if (mRequest.page > 1) {
									mRequest.page--;
								}
								mHandler.sendEmptyMessage(SEARCH_MORE_COMPLETE);
							}
							mHandler.sendEmptyMessage(REQUEST_DATA_FAIL);
						}

					}
				});

	
	}	
	

	/**
	 * Finds the activity's views and sets listeners. The footer is inflated here but stays
	 * detached until refreshFooterView(true).
	 */
	private void initView() {
		mNetworkManager = NetworkManager.getInstance(mContext);
		listComments = (ListView) findViewById(R.id.listComments);
		mRefreshView = (TextView) findViewById(R.id.network_error_attention);
		listComments.setDivider(null);
		listComments.setDividerHeight(0);
		oldPare = (ImageView) findViewById(R.id.oldPare);
		zanPare = (ImageView) findViewById(R.id.zanPare);
		listComments.setSelector(R.drawable.bg_list_item_background_selector);
		mRefreshView.setOnClickListener(this);
		user_reply_et = (EditText) findViewById(R.id.input_edit);
		user_reply_et.addTextChangedListener(this);
		mSendBtn = (Button) findViewById(R.id.send_btn);
		mSendBtn.setOnClickListener(this);
		// add footerView
		mFooterView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_footer, null);
		mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
		mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
		mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);
		mSearchMoreBtn.setOnClickListener(this);
		zanLayout = (LinearLayout) findViewById(R.id.zanLayout);
		zanLayout.setOnClickListener(this);
	}

	/**
	 * Builds the request and the empty comment list, and attaches the comment adapter.
	 */
	private void initData() {
		fromZan = getIntent().getBooleanExtra("fromZan", false);
		mRequestBean = new RequestListBean();
		mData = new ArrayList<DianPinDetailItem>();
		mAdapter = new DianPingDetailCommentAdapter(mContext, mData);
		listComments.setAdapter(mAdapter);
		if (isTest) {
			mRequestBean.setPageNo(mPageNo);
			mRequestBean.setPageIndex(mPageNo);
			mRequestBean.setPageSize(mPageSize);
			mUid = mPreferences.getUId();
			mRequestBean.setUid(mUid);
			mRequestBean.setSearchType(SEARCH_TYPE_MY_ATTENTION);
		} else {
			mRequest = new RequestData();
			mRequest.reviewId = topicIdTemp;
			mRequest.page = 1;
			mRequest.pageSize = 30;
		}

		// Starting state has no error banner, a detached footer, and a footer that shows its text
		// rather than the spinner.
		mRefreshView.setVisibility(View.GONE);
		refreshFooterView(false);
		mSearchProgress.setVisibility(View.GONE);
		mSearchMoreText.setVisibility(View.VISIBLE);
	}

	/**
	 * Safe to call repeatedly, because the footer count check stops it from being added twice or
	 * removed when absent. It assumes mFooterView is the list's only footer.
	 */
	private void refreshFooterView(boolean isShow) {
		if (isShow && listComments.getFooterViewsCount() == 0) {
			listComments.addFooterView(mFooterView);
		}
		if (!isShow && listComments.getFooterViewsCount() > 0) {
			listComments.removeFooterView(mFooterView);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mContext.unregisterReceiver(mBroadcastReceiver);
		Recycler.recycleList(mData);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_company:// 访问公司首页
			// Ignored until the review detail has loaded, since the company id comes from
			// disComBean.
			if (disComBean == null) {
				break;
			}
			Intent i = new Intent(mContext, CompanyIndexUI.class);
			i.putExtra("corpId", disComBean.getCorpId());
			startActivity(i);
			break;
		case R.id.countShu:
			// Switches back to the comments tab. The comment adapter is restored and already
			// loaded rows are reused, so the network is only asked when mData is empty.
			if (iv_countShu.getVisibility() != View.VISIBLE) {
				if (mAdapter != null) {
					listComments.setAdapter(mAdapter);
				}
				if (mData!=null&&mData.size()==0) {
					requestDataNew(mRequest, 0,true);
					listComments.setAdapter(mAdapter);
				} 
				iv_countShu.setVisibility(View.VISIBLE);
				iv_zanShu.setVisibility(View.GONE);
			}
			break;
		case R.id.zanShu:
			// Switching to the praise tab always restarts paging at page 1 and reloads the praise
			// list.
			if(iv_zanShu.getVisibility() != View.VISIBLE){
				mRequest.page = 1;
				requestPraiseData(mRequest, 0, true);
				iv_zanShu.setVisibility(View.VISIBLE);
				iv_countShu.setVisibility(View.GONE);
			}
			break;
		case R.id.zanLayout:
			if (mRequetPare == null) {
				mRequetPare = new RequetPare();
				mRequetPare.reviewId = topicIdTemp;
			}
			// Asks for the opposite of the current state: when mcrurentType is true it sends type
			// false (withdraw the praise), and otherwise true. The local state only changes once
			// the server answers.
			if (mcrurentType) {
				mRequetPare.reviewId = topicIdTemp;
				mRequetPare.type = false;
				requestZAnDataNew(mRequetPare);
			} else {
				mRequetPare.reviewId = topicIdTemp;
				mRequetPare.type = true;						
				requestZAnDataNew(mRequetPare);
			}
			break;			
		case R.id.send_btn:
			String content = user_reply_et.getText().toString().trim();
			// Input that is empty after trimming is dropped without a message. Otherwise the
			// comment is sent as non-anonymous (anonymous = 0).
			if (TextUtil.isEmpty(content)) {
			} else {
				DissBeanRequest disReques = new DissBeanRequest();
				disReques.reviewId = topicIdTemp;
				disReques.anonymous = 0;
				disReques.comment = content;
				send(disReques);
			}

			break;

		case R.id.footer: 
			// While the spinner is showing, further taps are ignored, so one page load runs at a
			// time. The visible tab marker decides which list gets the next page.
			if (mSearchProgress.getVisibility() != View.VISIBLE) {
				mSearchMoreText.setVisibility(View.GONE);
				mSearchProgress.setVisibility(View.VISIBLE);
				if(iv_countShu.getVisibility() == View.VISIBLE){
					mRequest.page++;
					requestDataNew(mRequest, PULL_UP_TO_REFRESH, false);
				}else{
					mRequest.page++;
					requestPraiseData(mRequest, PULL_UP_TO_REFRESH,false);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Loads one page of praising users. On a next-page load with both lists present, the new page
	 * is appended to a copy of praiseList; for example, 30 held plus 30 received gives 60. In
	 * every other case, including a null page, the result replaces praiseList outright.
	 */
	private void requestPraiseData(final RequestData mRequestBean, final int what, final boolean isShowDialog ) {
		
		if (what == REFRESH && mRefreshView.getVisibility() == View.VISIBLE) {
            mRefreshView.setVisibility(View.INVISIBLE);
        }
		mRequestBean.reviewId = topicIdTemp;

		NetworkManager.getInstance(mContext).asyncGetRequest(APIProtocol.SERVER_MBSERVICE1 + APIProtocol.GETLISTPRAISE,
				JsonUtil.toJson(mRequestBean), new JSONInterpret() {

					@Override
					public void launchProgress() {
					}

					@Override
					public void interpret(String json) {
						// The anonymous TypeToken subclass keeps the generic element type for
						// Gson's list parsing.
						Type type = new TypeToken<ArrayList<PraiseItemBean>>() {}.getType();
						ArrayList<PraiseItemBean> pageList = JsonUtil.fromJsonList(type, json);
						if (what == PULL_UP_TO_REFRESH && praiseList != null && pageList != null) {
							ArrayList<PraiseItemBean> merged = new ArrayList<PraiseItemBean>(praiseList);
							merged.addAll(pageList);
							praiseList = merged;
						} else {
							praiseList = pageList;
						}
						 mHandler.sendEmptyMessage(GET_PRAISE_SUC);

						
					}

					@Override
					public void cancelProgress() {
					}

					// Both failure callbacks roll back paging first and then post the matching
					// toast.
					@Override
					public void noNetwork() {
						handlerError();
						mHandler.obtainMessage(NETWORK_NULL).sendToTarget();
					}

					@Override
					public void networkException(NetworkException e) {
						handlerError();
						mHandler.obtainMessage(NETWORK_ERROR).sendToTarget();
					}

					/**
					 * 加载下一页错误处理
					 */
					private void handlerError() {
						// Only next-page loads change the counter. For example, page 2 goes back
						// to 1, while page 1 stays at 1.
						if (what == PULL_UP_TO_REFRESH) {
							int no = mRequest.page;
							if (no > 1) {
								mRequest.page--;
							} else {
								mRequest.page = 1;
							}
							mHandler.obtainMessage(SEARCH_MORE_COMPLETE).sendToTarget();
						}

					}
				});
	}
	/**
	 * Sends a praise or withdrawal for the review and shows the loading dialog while the request
	 * runs. The reply's "code" sets mcrurentType: 0 keeps the requested state, while 100, any
	 * other code or unparsable JSON revert it. The result is reported through COMMIT_SUC_ZAN or
	 * COMMIT_FAILED_ZAN.
	 */
	private void requestZAnDataNew(final RequetPare mRequestBean) {
		NetworkManager.getInstance(mContext).asyncGetRequest(APIProtocol.SERVER_MBSERVICE1 + APIProtocol.GETPRAISEZANATION,
				JsonUtil.toJson(mRequestBean), new JSONInterpret() {
					// Set by handlerError so cancelProgress skips HIDE_REFRESH_VIEW after a
					// network failure.
					private boolean isError = false;

					@Override
					public void launchProgress() {
						mHandler.sendEmptyMessage(SHOW_DIALOG);
					}

					@Override
					public void interpret(String json) {
						LogUtil.i("json", "json="+json);
						JSONObject object;
						try {
							object = new JSONObject(json);
							int code = object.getInt("code");
							if (code == 0) {// 点赞成功
								if (mRequestBean.type) {
									mcrurentType = true;
								}else{
									mcrurentType = false;
								}
								mHandler.sendEmptyMessage(COMMIT_SUC_ZAN);
								
							} else if(code == 100){//黑名单......
								// Code 100 carries a dedicated blacklist message in msg.obj, which
								// COMMIT_FAILED_ZAN shows instead of the generic failure text.
								if (mRequestBean.type) {
									mcrurentType = false;
								} else {
									mcrurentType = true;
								}
								Message message = Message.obtain();
								message.what = COMMIT_FAILED_ZAN;
								message.obj = mContext.getResources().getString(R.string.praise_in_blacklist);
								mHandler.sendMessage(message);
							}else{
								if (mRequestBean.type) {
									mcrurentType = false;
								} else {
									mcrurentType = true;
								}
								mHandler.sendEmptyMessage(COMMIT_FAILED_ZAN);
							}
						} catch (JSONException e) {
							// Same revert as the other failure branches, written as a negation.
							mcrurentType = !mRequestBean.type;
							mHandler.sendEmptyMessage(COMMIT_FAILED_ZAN);
						}
					}

					@Override
					public void cancelProgress() {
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

					// Closes the dialog and shows the "data null" toast through SHOW_REFRESH_VIEW.
					private void handlerError() {
						isError = true;
						mHandler.sendEmptyMessage(DISMISS_DIALOG);
						mHandler.sendEmptyMessage(SHOW_REFRESH_VIEW);
					}
				});
	}
    /**
     * Handled in MyHandler as a toast only; mRefreshView is not shown.
     */
    private static final int SHOW_REFRESH_VIEW = 777777;


	/**
	 * Posts a comment. A "code" of 0 posts SEND_SUCCESS, 100 shows the blacklist toast on the UI
	 * thread, and any other code or bad JSON posts SEND_FAILED. handleSuccess is left empty
	 * because the reply is parsed in interpret.
	 */
	private void send(DissBeanRequest beanRequest) {
		NetworkManager.getInstance(mContext).asyncGetRequest(APIProtocol.SERVER_MBSERVICE1 + APIProtocol.GETREVIEWCOMMENTATION,
				JsonUtil.toJson(beanRequest), new BaseJSONInterpret() {
					@Override
					public void launchProgress() {
						setStatus(true);
						mHandler.sendEmptyMessage(SHOW_DIALOG);
					}

					@Override
					public void interpret(String json) {
						JSONObject object;
						try {
							object = new JSONObject(json);
							int code = object.getInt("code");
							if (code == 0) {
								mHandler.sendEmptyMessage(SEND_SUCCESS);
							}else if(code == 100){
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										ToastFactory.showToast(mContext,mContext.getResources().getString(R.string.comment_in_blacklist));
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
					public void handleSuccess(String json) {
					}
					

					@Override
					public void cancelProgress() {
						setStatus(false);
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
					public void handleError() {
						setStatus(false);
						isError = true;
						mHandler.sendEmptyMessage(DISMISS_DIALOG);
						mHandler.sendEmptyMessage(SHOW_REFRESH_VIEW);
					}
				});
	}

	/**
	 * Runs every view change requested by the network callbacks, on the thread the activity was
	 * created on.
	 */
	class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			Intent intenta = null;
			switch (msg.what) {
			case GONEICON_CACHE_FAILED:
				mHandleHasNew.setVisibility(View.GONE);
				break;
			case VISIBLEIOCN_CACHE_FAILED:
				mHandleHasNew.setVisibility(View.VISIBLE);
				break;
			case COMMIT_SUC:
				// Reached through the receiver after a post succeeds. Reloading page 1 with what =
				// 1 (PULL_DOWN_TO_REFRESH) replaces the comment list so the new comment shows up.
				ToastFactory.getToast(mContext, getString(R.string.dis_success)).show();
				mRequest.page = 1;
				requestDataNew(mRequest,1,true);
				break;
			case COMMIT_FAILED:
				closeLoadingDialog();
				ToastFactory.getToast(mContext, getString(R.string.dis_faile)).show();
				break;
			case SEND_SUCCESS:
				closeLoadingDialog();
				// Clearing the input also disables the send button through onTextChanged. The
				// broadcast then comes back to this activity's receiver.
				user_reply_et.setText("");
				intenta = new Intent();
				intenta.setAction("dianping_info_Send");
				sendBroadcast(intenta);
				break;
			case SEND_FAILED:
				closeLoadingDialog();
				ToastFactory.getToast(mContext, getString(R.string.dis_faile)).show();
				break;
			case SHOW_DIALOG:
				showLoadingDialog();
				break;
			case SHOW_REFRESH_VIEW:
				ToastFactory.getToast(mContext, getString(R.string.data_null)).show();
				break;

			case NETWORK_ERROR:
				ToastFactory.getToast(mContext, getString(R.string.network_error)).show();
				break;

			case NETWORK_NULL:
				ToastFactory.getToast(mContext, getString(R.string.network_null)).show();
				break;
			case REQUEST_DATA_SUCCESS:
				// Hides the footer spinner, then merges mRequestData according to arg1.
				closeLoadingDialog();
				mSearchProgress.setVisibility(View.GONE);
				mSearchMoreText.setVisibility(View.VISIBLE);
				switch (msg.arg1) {
				case REFRESH:
				// There is deliberately no break here: a refresh clears mData and then falls into
				// the append branch, so one page replaces the list.
				case PULL_DOWN_TO_REFRESH:
					if (mData != null) {
						mData.clear();
					} else {
						mData = new ArrayList<DianPinDetailItem>();
					}
					
				case PULL_UP_TO_REFRESH:
					if (mRequestData != null) {
						mData.addAll(mRequestData);
					}
					countShuView.setText(mContext.getResources().getString(R.string.commentnum)+countShu);
					zanShu.setText(mContext.getResources().getString(R.string.praisnum)+zanShumu);
					mAdapter.notifyDataSetChanged();	
					// The && conditions bind before ||, so the footer stays when the selected
					// tab's total exceeds the loaded rows. For example, countShu 45 with 30 rows
					// keeps the footer; after page 2 adds 15, 45 is not above 45 and it is
					// removed.
					if(iv_countShu.getVisibility() == View.VISIBLE && countShu > mData.size() || iv_zanShu.getVisibility() == View.VISIBLE && zanShumu > mData.size()){
						refreshFooterView(true);
					}else{
						refreshFooterView(false);	
					}
					
					break;

				default:
					break;
				}
				break;
				
			case COMMIT_SUC_ZAN:
				closeLoadingDialog();
				// A confirmed praise adds one to the count and shows the praised icon. It also
				// puts the current user at the head of praiseList when that list exists. The
				// praise adapter is rebuilt only if the praise tab is showing.
				if (mcrurentType) {
					zanShu.setText("赞数:" + ++zanShumu);
					oldPare.setVisibility(View.GONE);
					zanPare.setVisibility(View.VISIBLE);
					if(praiseList != null){
						PraiseItemBean de = new PraiseItemBean();
			            de.setUserAvatar(Utility.userinfor.getAvatar());
			            de.setUserId(TextUtil.parseInt(Utility.userinfor.getUserId()));
			            de.setUserName(Utility.userinfor.getUserName());
			            praiseList.add(0,de);
						if(iv_zanShu.getVisibility() == View.VISIBLE){
				            adapter = new PraiseAdapter(mContext, praiseList);
				            listComments.setAdapter(adapter);
						}					
					}
				} else {
					// A confirmed withdrawal subtracts one and removes the first praiser whose id,
					// as text, equals the current user's id.
					zanShu.setText("赞数:" + --zanShumu);
					oldPare.setVisibility(View.VISIBLE);
					zanPare.setVisibility(View.GONE);
					if(praiseList != null){
						Iterator<PraiseItemBean> iterator = praiseList.iterator();
			            while (iterator.hasNext()) {
			                PraiseItemBean temp = (PraiseItemBean) iterator.next();
			                if(String.valueOf(temp.getUserId()).equals(Utility.userinfor.getUserId())){
			                	iterator.remove();
			                	break;
			                }
			            }
						if(iv_zanShu.getVisibility() == View.VISIBLE){
				            adapter = new PraiseAdapter(mContext, praiseList);
				            listComments.setAdapter(adapter);
						}					
					}
				}
				
				break;
			case COMMIT_FAILED_ZAN:
				// mcrurentType has already been reverted by the callback, so the icons return to
				// the state before the tap.
				closeLoadingDialog();
				if (mcrurentType) {
					oldPare.setVisibility(View.GONE);
					zanPare.setVisibility(View.VISIBLE);
				} else {
					oldPare.setVisibility(View.VISIBLE);
					zanPare.setVisibility(View.GONE);
				}
                if(msg.obj!=null){
                    ToastFactory.getToast(mContext, (String) msg.obj).show();
                }else{
                	ToastFactory.getToast(mContext, mContext.getString(R.string.dis_faile)).show();
                }
				break;
			
			case DISMISS_DIALOG:
				closeLoadingDialog();
				break;
			case HIDE_REFRESH_VIEW:
				mRefreshView.setVisibility(View.GONE);
				break;
			case GET_PRAISE_SUC:
				// A fresh PraiseAdapter is built over the current praiseList every time instead of
				// notifying an existing one.
				mSearchProgress.setVisibility(View.GONE);
				mSearchMoreText.setVisibility(View.VISIBLE);
				adapter = new PraiseAdapter(mContext, praiseList);
				listComments.setAdapter(adapter);
				break;
			case REQUEST_DATA_REFRESHHEAD:
				// Fills the header from the detail and syncs mcrurentType and the praise icons
				// with the server's isPraise.
				if(disComBean != null){
					tv_company.setText(disComBean.getCompanyName());
					mcrurentType = disComBean.isPraise();
					name.setText(disComBean.getAuthorName());
					// Turns a 0–5 rating into a percentage for the bar; for example, a rate of 4
					// gives 4/5*100 = 80.
					scoreProgressBar.setProgress((int) (disComBean.getRate()/5f*100f));
					String isCEO = "";
					// ceoRate -1, 0 and 1 each get a label; any other value leaves the label
					// empty.
					switch (disComBean.getCeoRate()) {
                    case -1:
                        isCEO = "不发表意见";
                        break;
                    case 0:
                        isCEO = getResources().getString(R.string.ceo_full_yes);
                        break;
                    case 1:
                        isCEO = getResources().getString(R.string.ceo_full_no);
                        break;
                    default:
                        break;
					}
					contents.setText(disComBean.getContents());
					ceoPraise.setText(isCEO);
					countShuView.setText(getResources().getString(R.string.commentnum) + disComBean.getCommentCount());
					//同步图片
					ImageLoader loader = ImageLoader.getInstance();
					DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.bg_no_logo).showImageForEmptyUri(R.drawable.bg_no_logo).cacheOnDisc().cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY)
					.build();
					loader.displayImage(disComBean.getAuthorAvatar(), companyLogo, mOptions);
					loader.displayImage(disComBean.getLogoUrl(), logoUrl, mOptions);
					zanShu.setText(getResources().getString(R.string.praisnum)+disComBean.getAppreciationCount());
					time.setText("发布于" + DateUtil.getFormatTime(disComBean.getCreateTime()));
					if (mcrurentType) {
						oldPare.setVisibility(View.GONE);
						zanPare.setVisibility(View.VISIBLE);
					} else {
						oldPare.setVisibility(View.VISIBLE);
						zanPare.setVisibility(View.GONE);
					}						
				}
				break;
			case SEARCH_MORE_COMPLETE:
				// Restores the footer text after a failed next-page load, so the footer can be
				// tapped again.
				mSearchProgress.setVisibility(View.GONE);
				mSearchMoreText.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Paging request serialised by JsonUtil.toJson for both the comment and praise lists.
	 */
	class RequestData extends BaseBean {
		/**
		 * 点评 id 
		 */

		int reviewId;
		/**
		 * 页码 
		 */

		int page;
		/**
		 * 每页多少条 
		 */

		int pageSize;
	}

	class DissRequest extends BaseBean {

		/** 评价id */
		int reviewId;
		int anonymous;
		/** 评论内容 */
		String comment;
	}
	
	/**
	 * Body of the review detail request built in postDianPinInfoRequest.
	 */
	class GetDetail extends BaseBean {

		/** 公司点评 id */
		String id;
		/** 类型 */
		int type;
		/** 活动 id */
		String noticeId;
	}
	/**
	 * 赞请求实体类
	 */
	class RequetPare extends BaseBean{
		/**
		 * reviewId is refreshed from topicIdTemp before each send.
		 */
		int reviewId;//点评咨询id
		/**
		 * true asks to praise and false to withdraw, as chosen in onClick from mcrurentType.
		 */
		boolean type;//是否点赞
	}
	/**
	 * Body of the comment post, filled from the trimmed input in onClick.
	 */
	class DissBeanRequest extends BaseBean {

		/** 评价id */
		int reviewId;
		int anonymous;
		/** 评论内容 */
		String comment;
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Input of only spaces still enables the button, but onClick drops it after trimming.
		mSendBtn.setEnabled(!TextUtils.isEmpty(s));

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
