/*
 * Shows a paged list of SchoolBean items, filled first from DataCacheManager and then from the
 * job-feeds endpoint, and opens a detail screen for a tapped item. Every request goes through
 * requestDataNew with a kind (REFRESH, PULL_DOWN_TO_REFRESH or PULL_UP_TO_REFRESH), and a
 * MyJSONInterpret callback carries that kind back. The callback posts messages to MyHandler, which
 * updates mData, the adapter, the footer and the dialogs. mRequest is the shared paging cursor:
 * its timestamp is reset to 0 for a pull-down and advanced to the last item's create time after
 * each non-empty response, so a load-more continues from there. initView must run before initData,
 * because initData binds the adapter to the list that initView looks up.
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
import com.cytavo.official.cache.DataCacheManager;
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

public class SchoolPageActivity extends BaseCustomTitleActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	public static final int RECR_SAME_MAJOR_TAB = 0;
	public static final int RECR_SAME_SCHOOL_TAB = 1;
	public static final int RECR_LATEST_NEWS_TAB = 2;

	public static final int SEMI_SAME_CITY_TAB = 3;
	public static final int SEMI_SAME_SCHOOL_TAB = 4;

	private Context mContext;

	/** 请求一般数据 */
	private static final int REQUEST_DATA_SUCCESS = 17002;
	private static final int REQUEST_DATA_FAIL = 17003;

	/** 请求更多数据 */
	private static final int SEARCH_MORE_COMPLETE = 17006;

	/** refresh complete message */
	private static final int REFRESH_COMPLETE = 17005;

	/** 显示/关闭progress */
	private static final int SHOW_DIALOG = 0x4269;
	private static final int DISMISS_DIALOG = 0x426c;
	private static final int SHOW_REFRESH_VIEW = 777777;
	private static final int HIDE_REFRESH_VIEW = 666666;
	private static final int NETWORK_NULL = 888888;
	private static final int NETWORK_ERROR = 999999;

	private RecruitingInfoAdapter mAdapter;
	private NetworkManager mNetworkManager;
	private ListView mLastestNewsRecrList;
	private Preferences mPreferences;
	private TextView mRefreshView;
	private ImageView mHandleHasNew;
	/**
	 * Created with the activity, so its messages are handled on the thread that built it, which
	 * for an Android activity is the main thread.
	 */
	private MyHandler mHandler = new MyHandler();

	/**
	 * Request parameters sent on every call; timestamp works as the paging cursor.
	 */
	private RequestData mRequest;
	private RequestListBean mRequestBean;

	/**
	 * Backing list of the adapter; it is cleared and refilled in place so the adapter keeps the
	 * same reference.
	 */
	private ArrayList<SchoolBean> mData;
	private ArrayList<SchoolBean> mRequestData;
	/** 数据的uid */
	private String mUid;
	private View mFooterView;
	private View mSearchMoreBtn;
	private View mSearchProgress;
	private TextView mSearchMoreText;

	private int mPageNo = 1;
	private int mPageSize = 30;
	public static final int REFRESH = 0;
	private static final int SEARCH_TYPE_MY_ATTENTION = 0;
	public static final int PULL_DOWN_TO_REFRESH = 1;
	public static final int PULL_UP_TO_REFRESH = 2;
	private static final int GONEICON_CACHE_FAILED = 5;
	private static final int VISIBLEIOCN_CACHE_FAILED = 6;
	public static final String INTENT_KEY_SCHOOLID = "school_id";
	public static final String INTENT_KEY_TAB_INDEX = "tab_index";
	private int hasMore = 0;
	/**
	 * Set once any request completes without error; handlerError asks for the empty-data toast
	 * only while this is still false.
	 */
	private boolean isRequest;

	private boolean isRefresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_home_pra_postion, getString(R.string.index_campus));
		mContext = this;
		mPreferences = Preferences.getInstance(mContext);
		initView();
		initData();

	}

	/** 一般数据请求 */
	private void requestDataNew(RequestData mRequestBean, int what, boolean isShowDialog) {
		// Hides the tap-to-retry view before a full refresh so it is not shown while the new
		// request runs.
		if (REFRESH == what) {
			if (mRefreshView.getVisibility() == View.VISIBLE) {
				mRefreshView.setVisibility(View.INVISIBLE);
			}
		}
		// The RequestData parameter, not the field of the same name, is serialized to JSON. The
		// callback remembers the request kind and whether to show the loading dialog.
		NetworkManager.getInstance(mContext).asyncGetRequest(
				APIProtocol.SERVER_CORP_ATTATION + APIProtocol.CMD_JOBFEEDS, JsonUtil.toJson(mRequestBean),
				new MyJSONInterpret(what, isShowDialog));

	}

	private void initView() {
		mNetworkManager = NetworkManager.getInstance(mContext);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.attention_company_lv);
		mLastestNewsRecrList = mPullToRefreshListView.getRefreshableView();
		mRefreshView = (TextView) findViewById(R.id.network_error_attention);
		mLastestNewsRecrList.setDivider(null);
		mLastestNewsRecrList.setDividerHeight(0);
		mLastestNewsRecrList.setSelector(R.drawable.bg_list_item_background_selector);
		mRefreshView.setOnClickListener(SchoolPageActivity.this);
		mPullToRefreshListView.setOnRefreshListener(new MyOnRefreshListener());

		// Inflated once and reused; refreshFooterView adds or removes this same view.
		mFooterView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_footer, null);
		mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
		mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
		mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);
		mSearchMoreBtn.setOnClickListener(SchoolPageActivity.this);
	}

	private void initData() {
		mRequestBean = new RequestListBean();
		mData = new ArrayList<SchoolBean>();
		mAdapter = new RecruitingInfoAdapter(mContext, mData);
		mLastestNewsRecrList.setAdapter(mAdapter);
		mLastestNewsRecrList.setOnItemClickListener(this);

		mRequest = new RequestData();
		// Starts with timestamp 0 (newest first) and page size 30, the same count MyHandler uses
		// to decide whether another page may exist.
		mRequest.timestamp = 0;
		mRequest.pageSize = 30;

		mRequest.type = 4;

		@SuppressWarnings("unchecked")
		ArrayList<SchoolBean> cacheList = (ArrayList<SchoolBean>) DataCacheManager.getInstance(getApplicationContext())
				.selectAll(SchoolBean.class);
		// With cached rows, they are shown at once and the refresh runs behind the pull-to-refresh
		// indicator without the blocking dialog. With no cache, the dialog covers the first load.
		if (cacheList != null && !cacheList.isEmpty()) {
			mData.clear();
			mData.addAll(cacheList);
			mAdapter.notifyDataSetChanged();
			mPullToRefreshListView.setRefreshing();
			requestDataNew(mRequest, REFRESH, false);
		} else {
			requestDataNew(mRequest, REFRESH, true);
		}
		// The footer starts hidden; MyHandler adds it only after a full page arrives.
		mRefreshView.setVisibility(View.GONE);
		refreshFooterView(false);
		mSearchProgress.setVisibility(View.GONE);
		mSearchMoreText.setVisibility(View.VISIBLE);
	}

	/**
	 * 控制底部的显示或者隐藏
	 * 
	 * @param isShow
	 * 
	 */
	private void refreshFooterView(boolean isShow) {

		// A footer count of one is taken as the list's baseline, so mFooterView is added only when
		// absent and removed only when present. Repeated calls with the same flag change nothing.
		if (isShow && mLastestNewsRecrList.getFooterViewsCount() == 1) {
			mLastestNewsRecrList.addFooterView(mFooterView);
		}
		if (!isShow && mLastestNewsRecrList.getFooterViewsCount() > 1) {
			mLastestNewsRecrList.removeFooterView(mFooterView);
		}
	}

	/**
	 * 销毁方法.
	 * <p>
	 * 回收列表数据
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Recycler.recycleList(mData);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.footer:
			// A visible progress bar means a load-more is already running, so repeated taps send
			// nothing.
			if (mSearchProgress.getVisibility() != View.VISIBLE) {
				LogUtil.i("footView", "click");
				mSearchMoreText.setVisibility(View.GONE);
				mSearchProgress.setVisibility(View.VISIBLE);

				if (mData != null && mData.size() > 0) {
					requestDataNew(mRequest, PULL_UP_TO_REFRESH, false);
				}

			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mData != null && mData.size() > 0) {
			// position counts one row before the first item of mData, hence position - 1; the
			// first data row at position 1 reads mData.get(0).
			SchoolBean info = mData.get(position - 1);
			if (info != null) {
				Intent intent = new Intent();
				// Info type 4 opens CampusDetailUI with the career talk id. Any other type opens
				// ShoolProDetailUI with the project id. Both use the same school_id key.
				if (info.getInfoType() == 4) {
					intent.putExtra("school_id", info.getCareerTalkId());
					intent.putExtra("jid", info.getJid());
					intent.putExtra("logourl", info.getLogoUrl());
					intent.putExtra("isPaid", info.getIsPaid());
					intent.putExtra("companyname", info.getCompanyName());
					intent.setClass(mContext, CampusDetailUI.class);
				} else {
					intent.putExtra("school_id", info.getProjectId());
					intent.putExtra("logourl", info.getLogoUrl());
					intent.putExtra("isOver", info.getIsOver());
					intent.setClass(mContext, ShoolProDetailUI.class);
				}
				startActivity(intent);

			}
		}
	}

	/**
	 * One instance per request; what records the request kind so each callback can route its
	 * result to the matching completion message.
	 */
	class MyJSONInterpret implements JSONInterpret {
		private int what;
		private boolean isError = false;
		private boolean isShowDialog;

		public MyJSONInterpret(int what, boolean isShowDialog) {
			this.what = what;
			this.isShowDialog = isShowDialog;
		}

		@Override
		public void interpret(String json) {

			ArrayList<SchoolBean> requestData = JsonUtil.parseSchoolList(json);

			if (requestData != null && requestData.size() > 0) {
				// For a page whose last item has create time T, the next load-more sends timestamp
				// T.
				mRequest.timestamp = requestData.get(requestData.size()-1).getCreateTimeInMain();
				// A load-more page leaves the cache as it is. Other responses empty and refill it
				// with this response only, so it holds the newest page, not the whole list shown.
				if (what != PULL_UP_TO_REFRESH) {
					DataCacheManager.getInstance(getApplicationContext()).clearTableDataCache(SchoolBean.class);
					DataCacheManager.getInstance(getApplicationContext()).insert(SchoolBean.class, requestData, true);
				}
				// The parsed list and the request kind travel to MyHandler in obj and arg1.
				Message message = mHandler.obtainMessage();
				message.what = REQUEST_DATA_SUCCESS;
				message.arg1 = what;
				message.obj = requestData;
				mHandler.sendMessage(message);
			} else {
				// An empty or unparsed result ends in REQUEST_DATA_FAIL, which clears both the
				// cache and the shown list. A load-more page past the end leaves both as they are.
				hasMore = 0;
				if (what != PULL_UP_TO_REFRESH) {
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
			// isError is set only by handlerError. While it is false, a finished request marks
			// isRequest, hides the retry view and closes the indicator that matches its kind.
			if (!isError) {
				isRequest = true;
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
			// Posts NETWORK_ERROR, which shows a toast; like any message, it also ends the
			// pull-to-refresh animation in MyHandler.
			mHandler.obtainMessage(NETWORK_ERROR).sendToTarget();

		}

		@Override
		public void noNetwork() {
			mHandler.obtainMessage(NETWORK_NULL).sendToTarget();

		}

		/**
		 * Marks the request as failed, asks for the empty-data toast if no request has succeeded
		 * yet and the list is empty, then closes the indicator for the request kind.
		 */
		private void handlerError() {
			isError = true;
			if (!isRequest) {
				if (mData.size() == 0) {
					mHandler.sendEmptyMessage(SHOW_REFRESH_VIEW);
				}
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
				int no;

				// For a failed load-more, the page number of mRequestBean steps back by one, never
				// below 1: page 3 becomes 2, and page 1 stays 1.
				no = mRequestBean.getPageNo();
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

	/**
	 * handler.
	 */
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Every message, whatever its kind, first ends the pull-to-refresh animation.
			if (mPullToRefreshListView != null) {
				mPullToRefreshListView.onRefreshComplete();
			}
			switch (msg.what) {
			case GONEICON_CACHE_FAILED:
				mHandleHasNew.setVisibility(View.GONE);
				break;
			case DISMISS_DIALOG: {
				closeLoadingDialog();
			}
				break;
			case VISIBLEIOCN_CACHE_FAILED:
				mHandleHasNew.setVisibility(View.VISIBLE);
				break;
			case HIDE_REFRESH_VIEW:
				mRefreshView.setVisibility(View.GONE);
				break;
			case SHOW_REFRESH_VIEW:
				ToastFactory.getToast(mContext, getString(R.string.data_null)).show();
				break;
			case NETWORK_NULL:
				ToastFactory.getToast(mContext, getString(R.string.network_null)).show();

				break;
			case NETWORK_ERROR:
				ToastFactory.getToast(mContext, getString(R.string.network_error)).show();

				break;

			case SHOW_DIALOG:
				showLoadingDialog();
				break;

			case REQUEST_DATA_SUCCESS:
				mRequestData = (ArrayList<SchoolBean>) msg.obj;

				showContentView();

				closeLoadingDialog();

				// A full refresh or pull-down clears mData and falls through to the append below;
				// a load-more only appends.
				switch (msg.arg1) {
				case PULL_DOWN_TO_REFRESH:
				case REFRESH:
				if (mData != null) {
					mData.clear();
				} else {
					mData = new ArrayList<SchoolBean>();
				}
				case PULL_UP_TO_REFRESH:
					if (mRequestData != null) {
						mData.addAll(mRequestData);
					}
					mAdapter.notifyDataSetChanged();

					// The footer is shown only when the page held at least 30 items, the requested
					// page size. A short page, such as 12 items, hides it as the last page.
					if (mRequestData != null && (mRequestData == null || mRequestData.size() >= 30)) {
						refreshFooterView(true);
					} else {

						refreshFooterView(false);
					}

					return;
				}
				break;
			case REQUEST_DATA_FAIL:

				// An empty result clears the shown list and the cache together, so a restart does
				// not show stale rows.
				showEmptyView(getString(R.string.empty_index));
				DataCacheManager.getInstance(getApplicationContext()).clearTableDataCache(SchoolBean.class);
				if (mData != null) {
					mData.clear();
				}
				mAdapter.notifyDataSetChanged();
				closeLoadingDialog();
				break;
			case REFRESH_COMPLETE:
				mPullToRefreshListView.onRefreshComplete();
				break;
			case SEARCH_MORE_COMPLETE:

				mSearchProgress.setVisibility(View.GONE);
				mSearchMoreText.setVisibility(View.VISIBLE);
				break;

			}
		}
	};

	/**
	 * 监听列表触拉的回调.
	 */
	class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
		/**
		 * 下拉刷新.
		 * <p>
		 * 重置mRequest的timestamp为0后重新请求
		 */
		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			// Resetting the cursor to 0 fetches from the newest item again.
			mRequest.timestamp = 0;
			requestDataNew(mRequest, PULL_DOWN_TO_REFRESH, false);

		}

		/**
		 * 上拉刷新.
		 * <p>
		 * 从上次返回的最后一条的时间继续请求
		 */
		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// Reuses the timestamp left by the last non-empty response; the indicator is closed at
			// once rather than waiting for the response.
			requestDataNew(mRequest, PULL_UP_TO_REFRESH, false);
			mPullToRefreshListView.onRefreshComplete();

		}

	}

	/**
	 * Fields serialized by JsonUtil.toJson into the request: timestamp is the paging cursor and
	 * pageSize the requested count.
	 */
	class RequestData extends BaseBean {
		long timestamp;
		int type;
		int pageSize;
	}
}
