/*
 * Loads and shows a list of campus entries for the school named by the "shoolName" intent extra,
 * and reloads it by pull-down or extends it by pull-up. onCreate builds the views and a
 * RequestData bean, then requestDataNew sends that bean as JSON through NetworkManager with a new
 * MyJSONInterpret tagged with the request type. The callback parses the reply, moves the timestamp
 * cursor to the last item's creation time and posts messages to MyHandler. MyHandler owns all view
 * work: it replaces or appends mData, refreshes the adapter, toggles the footer and shows dialogs
 * or toasts.
 */
package com.cytavo.official.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.RecruitingInfoAdapter;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.RequestListBean;
import com.cytavo.official.bean.SchoolBean;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.LogUtil;
import com.cytavo.official.util.Recycler;
import com.cytavo.official.widget.ToastFactory;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class CampusSameSchoolUI extends BaseCustomTitleActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Holds the creation-time cursor, page size and school name that are sent with every request.
	 */
	private boolean isTest = false;
	/** context */
	private Context mContext;
	/** listview */
	private ListView mLastestNewsRecrList;
	/** 列表adapter */
	private RecruitingInfoAdapter mAdapter;
	/** 刷新控件 */
	private TextView mRefreshView;
	/** 网络请求对象 */
	private NetworkManager mNetworkManager;

	private MyHandler mHandler = new MyHandler();

	/** 列表bean集合 */
	private ArrayList<SchoolBean> mData;
	private ArrayList<SchoolBean> mRequestData;

	private RequestData mRequest;

	/**
	 * Set true by cancelProgress after a response that did not go through handlerError; pull-up
	 * loading runs only once it is true.
	 */
	private boolean isRefresh;
	private boolean isRequest;
	/** 判断是否拥有上拉刷新 **/
	private int hasMore = 0;
	public static final int REFRESH = 0;
	/** 模式 下拉刷新 **/
	public static final int PULL_DOWN_TO_REFRESH = 1;
	/** 模式 上拉刷新 **/
	public static final int PULL_UP_TO_REFRESH = 2;

	/**
	 * Paging values; mPageSize also sets the threshold for showing the footer after a page
	 * arrives.
	 */
	private int mPageNo = 1;
	private int mPageSize = 30;
	/** 列表底部布局 */
	private View mFooterView;
	/** 数据请求对象 */
	private RequestListBean mRequestBean;

	private static final int SEARCH_TYPE_MY_ATTENTION = 0;
	/**
	 * Message codes for MyHandler; each value must differ from every other code handled in its
	 * switch.
	 */
	private static final int NETWORK_NULL = 888888;
	private static final int NETWORK_ERROR = 999999;
	private static final int DISMISS_DIALOG = 17004;
	/** 提示数据为空 **/
	private static final int SHOW_REFRESH_VIEW = 777777;
	/** 隐藏刷新 **/
	private static final int HIDE_REFRESH_VIEW = 666666;
	private static final int SHOW_DIALOG = 17001;
	private static final int REQUEST_DATA_FAIL = 17003;
	private static final int REQUEST_DATA_SUCCESS = 17002;
	private static final int REFRESH_COMPLETE = 17005;
	private static final int SEARCH_MORE_COMPLETE = 17006;
	private static final int GONEICON_CACHE_FAILED = 5;
	private static final int VISIBLEIOCN_CACHE_FAILED = 6;

	private Preferences mPreferences;

	private String mUid;

	/**
	 * Tab indexes and intent keys; INTENT_KEY_SCHOOLID carries the chosen item's career talk id to
	 * CampusDetailUI.
	 */
	public static final int RECR_SAME_MAJOR_TAB = 0;
	public static final int RECR_SAME_SCHOOL_TAB = 1;
	public static final int RECR_LATEST_NEWS_TAB = 2;
	public static final int SEMI_SAME_CITY_TAB = 3;
	public static final int SEMI_SAME_SCHOOL_TAB = 4;
	public static final String INTENT_KEY_TAB_INDEX = "tab_index";
	public static final String INTENT_KEY_SCHOOLID = "school_id";

	private ImageView mHandleHasNew;
	private View mSearchMoreBtn;
	private View mSearchProgress;
	private TextView mSearchMoreText;
	private String schoolName;

	/**
	 * Order matters: schoolName must be read before initData copies it into mRequest, and initView
	 * must run before initData, which uses the list and refresh view.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_home_pra_postion,
				getString(R.string.menu_campuse));
		mContext = this;
		mPreferences = Preferences.getInstance(mContext);
		schoolName = getIntent().getStringExtra("shoolName");
		initView();
		initData();
		requestDataNew(mRequest, REFRESH, true);

	}

	/**
	 * Sends the given bean as the query body; requestType travels inside the callback so the reply
	 * knows whether to replace or append. The error view is hidden only for the initial REFRESH.
	 */
	private void requestDataNew(RequestData mRequestBean, int requestType,
			boolean showDialog) {

		if (requestType == REFRESH)
			if (mRefreshView.getVisibility() == View.VISIBLE) {
				mRefreshView.setVisibility(View.INVISIBLE);
			}
		NetworkManager
				.getInstance(mContext)
				.asyncGetRequest(
						APIProtocol.CORP_SERVER_MBSERVICE
								+ APIProtocol.GETCAMPUSSAMESCHOOL,
						JsonUtil.toJson(mRequestBean),
						new MyJSONInterpret(requestType, showDialog));

	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		mNetworkManager = NetworkManager.getInstance(mContext);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.attention_company_lv);
		mLastestNewsRecrList = mPullToRefreshListView.getRefreshableView();
		mRefreshView = (TextView) findViewById(R.id.network_error_attention);
		mLastestNewsRecrList.setDivider(null);
		mLastestNewsRecrList.setDividerHeight(0);
		mLastestNewsRecrList
				.setSelector(R.drawable.bg_list_item_background_selector);

		mRefreshView.setOnClickListener(this);

		mPullToRefreshListView
				.setOnRefreshListener(new MyOnRefreshListener());

		// The footer is inflated once and reused; refreshFooterView attaches or detaches this same
		// view.
		mFooterView = ((Activity) mContext).getLayoutInflater().inflate(
				R.layout.item_footer, null);
		mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
		mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
		mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);
		mSearchMoreBtn.setOnClickListener(this);

	}

	/**
	 * 初始化默认数据
	 */
	private void initData() {
		// mData is the list the adapter shows, so later code mutates it in place instead of
		// replacing it.
		mRequestBean = new RequestListBean();
		mData = new ArrayList<SchoolBean>();
		mAdapter = new RecruitingInfoAdapter(mContext, mData);
		mLastestNewsRecrList.setAdapter(mAdapter);
		mLastestNewsRecrList.setOnItemClickListener(this);
		mRequest = new RequestData();
		// Timestamp 0 marks a fresh first page; pull-down resets it to 0 again.
		mRequest.timestamp = 0;
		mRequest.pageSize = 30;
		mRequest.schoolName = schoolName;
		mRefreshView.setVisibility(View.GONE);
		refreshFooterView(false);
		// 底部默认显示查看更多文字
		mSearchProgress.setVisibility(View.GONE);
		mSearchMoreText.setVisibility(View.VISIBLE);
	}

	/**
	 * @param refreshFooterView
	 *            是否可见刷新列布尔值
	 */
	private void refreshFooterView(boolean refreshFooterView) {
		// One footer is treated as already present, so mFooterView is added only when the count is
		// exactly 1 and removed only when it is above 1, which stops repeated calls from stacking
		// or over-removing it.
		if (refreshFooterView
				&& mLastestNewsRecrList.getFooterViewsCount() == 1) {
			mLastestNewsRecrList.addFooterView(mFooterView);
		}
		if (!refreshFooterView
				&& mLastestNewsRecrList.getFooterViewsCount() > 1) {
			mLastestNewsRecrList.removeFooterView(mFooterView);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Recycler.recycleList(mData);
	}

	/**
	 * The fields are serialized by JsonUtil.toJson and sent as the request parameters.
	 */
	class RequestData extends BaseBean {

		long timestamp;
		int pageSize;
		String schoolName;

	}

	/**
	 * Pull-down restarts from timestamp 0 and later replaces the list; pull-up reuses the cursor
	 * left by the last reply and later appends.
	 */
	class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			// 下拉刷新
			mRequest.timestamp = 0;
			requestDataNew(mRequest, PULL_DOWN_TO_REFRESH,false);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// 上拉加载
			if (isRequest) {
				requestDataNew(mRequest, PULL_UP_TO_REFRESH,false);
			}else {
				// Before any request has completed there is no cursor to continue from, so the
				// pull gesture is simply closed.
				mPullToRefreshListView.onRefreshComplete();
			}
			
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.footer:
			// TODO 点击查询更多
			if (mSearchProgress.getVisibility() != View.VISIBLE) {
				LogUtil.i("footView", "click");
				mSearchMoreText.setVisibility(View.GONE);
				mSearchProgress.setVisibility(View.VISIBLE);
				if (isRequest) {
					
					if(mData.size()>0){
						
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Position 1 is treated as the first data row, so get(position - 1) is used; with 3 items,
		// positions 1 to 3 open details.
		if (mData != null && mData.size() > 0 && position <= mData.size()) {
			SchoolBean info = mData.get(position - 1);
			if (info != null) {
				Intent intent = new Intent();
				intent.putExtra(INTENT_KEY_SCHOOLID, info.getCareerTalkId());
				intent.putExtra("logourl", info.getLogoUrl());
				intent.putExtra("companyname", info.getCompanyName());
				intent.setClass(mContext, CampusDetailUI.class);
				startActivity(intent);
				((Activity) mContext).overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			}
		}
	}

	/**
	 * Created as a field of the activity, so messages run on the thread that built the activity,
	 * where touching views is allowed.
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
			case SHOW_DIALOG:
				showLoadingDialog();
				break;
			case NETWORK_NULL:
				ToastFactory.getToast(mContext,
						getString(R.string.network_null)).show();
				break;
			case NETWORK_ERROR:
				ToastFactory.getToast(mContext,
						getString(R.string.network_error)).show();
				break;
			case DISMISS_DIALOG:
				closeLoadingDialog();
				break;
			case SHOW_REFRESH_VIEW:
				ToastFactory.getToast(mContext, getString(R.string.data_null))
						.show();
				break;
			case HIDE_REFRESH_VIEW:
				mRefreshView.setVisibility(View.GONE);
				break;
			case REQUEST_DATA_SUCCESS:
				closeLoadingDialog();
				mRequestData = (ArrayList<SchoolBean>) msg.obj;
				switch (msg.arg1) {
				// REFRESH and PULL_DOWN_TO_REFRESH clear the list before adding the new page,
				// while PULL_UP_TO_REFRESH keeps it and appends.
				case REFRESH: // 刷新，设置数据为空
				case PULL_DOWN_TO_REFRESH:
					if (mData != null) {
						mData.clear();
					} else {
						mData = new ArrayList<SchoolBean>();
					}
					break;
				case PULL_UP_TO_REFRESH:
					break;

				default:
					// An unknown request type leaves the list and adapter untouched.
					return;
				}
				if (mRequestData != null) {
					mData.addAll(mRequestData);
				}
				mAdapter.notifyDataSetChanged();
				// A full page keeps the footer: with mPageSize 30, a reply of 30 items shows it
				// and a reply of 12 removes it.
				if (mRequestData!=null&&(mRequestData == null || mRequestData.size() >= mPageSize)) {
					refreshFooterView(true);
				} else {
					refreshFooterView(false);
				}
				break;
			case REQUEST_DATA_FAIL:
				ToastFactory.getToast(mContext, getString(R.string.system_error)).show();
				break;
			case REFRESH_COMPLETE:
				mPullToRefreshListView.onRefreshComplete();
				break;
			case SEARCH_MORE_COMPLETE:
				mSearchProgress.setVisibility(View.GONE);
				mSearchMoreText.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}

		}
	}

	/**
	 * One instance is made per request, so what, isShowDialog and isError belong to that single
	 * request.
	 */
	class MyJSONInterpret implements JSONInterpret {
		private boolean isError = false;
		private int what;
		private boolean isShowDialog;

		public MyJSONInterpret(int requestType,boolean isShowDialog) {
			this.what = requestType;
			this.isShowDialog=isShowDialog;
		}

		@Override
		public void interpret(String json) {

			LogUtil.i("json", json);
			// Three outcomes: a non-empty list posts REQUEST_DATA_SUCCESS, an empty list shows the
			// system error toast, and a null parse result goes to handlerError.
			ArrayList<SchoolBean> requestData = JsonUtil.parseSchoolList(json);
			if (requestData != null && requestData.size() > 0) {
				// The cursor moves before the handler runs, so the next pull-up carries the
				// creation time of the last item of this page.
				mRequest.timestamp = requestData.get(requestData.size() - 1)
						.getCreateTimeInMain();
				Message message = mHandler.obtainMessage();
				message.what = REQUEST_DATA_SUCCESS;
				message.arg1 = what;
				message.obj = requestData;
				mHandler.sendMessage(message);
			} else {
				if (requestData == null) {
					handlerError();
				} else {
					hasMore = 0;
					mHandler.sendEmptyMessage(REQUEST_DATA_FAIL);
				}
			}
		}

		@Override
		public void launchProgress() {
			 if(isShowDialog){
			 mHandler.sendEmptyMessage(SHOW_DIALOG);
			
			 }
		}

		@Override
		public void cancelProgress() {
			// If handlerError already ran for this request, it has closed the dialog or pull state
			// itself, so nothing more is sent here.
			if (!isError) {
				isRequest=true;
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

				default:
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

		/**
		 * Marks this request as failed and then closes whichever progress UI its request type
		 * opened.
		 */
		private void handlerError() {
			isError = true;

			// 尚未请求成功且当前无数据时提示数据为空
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
			case PULL_UP_TO_REFRESH:
				// 上拉加载失败时页码回退一页

				int no = mRequestBean.getPageNo();
				if (no > 1) {
					mRequestBean.setPageNo(no - 1);
					mRequestBean.setPageIndex(no - 1);
				} else {
					mRequestBean.setPageNo(1);
					mRequestBean.setPageIndex(1);
				}

				mHandler.sendEmptyMessage(SEARCH_MORE_COMPLETE);

				break;

			default:
				break;
			}
		}

	}

}
