/*
 * Lists HR feedback notifications for job applications, fetched 30 at a time with a timestamp
 * cursor. requestDataNew serializes RequestData to JSON for an async GET. A MyJSONInterpret for
 * that request parses the reply and posts message codes to MyHandler, which updates the list, the
 * footer, the dialogs and the toasts. mRequest.timestamp moves to the last item's updateDate on
 * each non-empty page and returns to 0 on pull-down. mData backs the adapter, and mRequestData
 * holds the last parsed page. The first load and pull-down replace the list; pull-up and the
 * footer button append to it.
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
import com.cytavo.official.adapters.ListApplyFeedAdapter;
import com.cytavo.official.bean.ApplyFeedBean;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.RequestListBean;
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

/**
 * 职位申请,HR反馈通知
 */
public class ListApplyFeedBackNotificationUI extends BaseNotificationActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * These are message codes for MyHandler; the mode constants below travel in arg1 or in
	 * MyJSONInterpret.what.
	 */
	private static final int REQUEST_DATA_SUCCESS = 17002;
	private static final int SHOW_DIALOG = 17001;
	private static final int REQUEST_DATA_FAIL = 17003;
	private static final int DISMISS_DIALOG = 17004;
	private static final int REFRESH_COMPLETE = 17005;
	private static final int SEARCH_MORE_COMPLETE = 17006;
	private static final int HIDE_REFRESH_VIEW = 666666;
	private static final int SHOW_REFRESH_VIEW = 777777;
	private static final int NETWORK_NULL = 888888;
	private static final int NETWORK_ERROR = 999999;
	private static final int HIDE_REFRESH_VIEW_RESH = 6665666;

	private static final int VISIBLEIOCN_CACHE_FAILED = 6;
	private static final int GONEICON_CACHE_FAILED = 5;
	public static final String INTENT_KEY_TOPICID = "infor";
	public static final String INTENT_KEY_TAB_INDEX = "tab_index";
	public static final int RECR_SAME_MAJOR_TAB = 0;
	public static final int RECR_SAME_SCHOOL_TAB = 1;
	public static final int RECR_LATEST_NEWS_TAB = 2;
	public static final int SEMI_SAME_CITY_TAB = 3;
	public static final int SEMI_SAME_SCHOOL_TAB = 4;
	/**
	 * Load modes: REFRESH is the first load with a dialog, PULL_DOWN_TO_REFRESH restarts from
	 * timestamp 0, and PULL_UP_TO_REFRESH appends.
	 */
	public static final int REFRESH = 0;
	public static final int PULL_DOWN_TO_REFRESH = 1;
	public static final int PULL_UP_TO_REFRESH = 2;
	private Context mContext;
	private ListView mLastestNewsRecrList;
	private boolean isTest = false;
	private TextView mRefreshView;
	private NetworkManager mNetworkManager;
	private ImageView mHandleHasNew;
	private MyHandler mHandler = new MyHandler();

	private ListApplyFeedAdapter mAdapter;
	private RequestListBean mRequestBean;
	private ArrayList<ApplyFeedBean> mData; // 展示数据
	private ArrayList<ApplyFeedBean> mRequestData; // 请求数据
	/**
	 * Becomes true once a request completes without a parse failure; only then does the pull-up
	 * gesture send a request.
	 */
	private boolean isRequest;
	private View mFooterView;
	private View mSearchMoreBtn;
	private View mSearchProgress;
	private TextView mSearchMoreText;
	private RequestData mRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_home_pra_postion,
				getString(R.string.notification_feedback));
		mContext = this;
		initView();
		initData();
		requestDataNew(mRequest, REFRESH, true);

	}

	private void requestDataNew(RequestData request, int what,
			boolean isShowDialog) {
		// Only the REFRESH mode hides the retry view before sending.
		if (what == REFRESH && mRefreshView.getVisibility() == View.VISIBLE) {
			mRefreshView.setVisibility(View.INVISIBLE);
		}
		NetworkManager.getInstance(mContext).asyncGetRequest(
				APIProtocol.SERVER_MB_NOTIFICATION_SERVICE
						+ APIProtocol.GETAPPLYFEEDBACKNOTIFICATION,
				JsonUtil.toJson(request),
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
		mRefreshView.setOnClickListener(this);

		mPullToRefreshListView.setOnRefreshListener(new MyOnRefreshListener());

		// 初始化footView
		mFooterView = ((Activity) mContext).getLayoutInflater().inflate(
				R.layout.item_footer, null);
		mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
		mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
		mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);
		mSearchMoreBtn.setOnClickListener(this);
	}

	private void initData() {
		mRequestBean = new RequestListBean();
		mData = new ArrayList<ApplyFeedBean>();
		mAdapter = new ListApplyFeedAdapter(mContext, mData);
		mLastestNewsRecrList.setAdapter(mAdapter);
		mLastestNewsRecrList.setOnItemClickListener(this);

		mRequest = new RequestData();
		mRequest.timestamp = 0;
		// Page size 30 matches the threshold of 30 or more that MyHandler uses to decide whether
		// to show the footer.
		mRequest.pageSize = 30;

		mRefreshView.setVisibility(View.GONE);

		// The footer stays off until a full page arrives.
		refreshFooterView(false);
		mSearchProgress.setVisibility(View.GONE);
		mSearchMoreText.setVisibility(View.VISIBLE);
	}

	private void refreshFooterView(boolean isShow) {
		// The footer is added only when exactly one footer is present and removed only when more
		// than one is, so repeating a call with the same flag changes nothing.
		if (isShow && mLastestNewsRecrList.getFooterViewsCount() == 1) {
			mLastestNewsRecrList.addFooterView(mFooterView);
		}
		if (!isShow && mLastestNewsRecrList.getFooterViewsCount() > 1) {
			mLastestNewsRecrList.removeFooterView(mFooterView);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Recycler.recycleList(mData);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.footer:
			// A visible progress bar means a load is pending, so repeat taps are ignored.
			if (mSearchProgress.getVisibility() != View.VISIBLE) {
				LogUtil.i("footView", "click");
				mSearchMoreText.setVisibility(View.GONE);
				mSearchProgress.setVisibility(View.VISIBLE);

				// With an empty list, no request for more is sent.
				if (mData != null && mData.size() > 0) {
					requestDataNew(mRequest, PULL_UP_TO_REFRESH, false);
				}
			}
			break;
		default:
			break;
		}

	}

	class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			// Resetting the cursor to 0 asks for the newest page, and MyHandler then clears the
			// list before adding it.
			mRequest.timestamp = 0;
			requestDataNew(mRequest, PULL_DOWN_TO_REFRESH, false);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// A pull-up before any request has completed only ends the refresh animation.
			if (isRequest) {
				requestDataNew(mRequest, PULL_UP_TO_REFRESH, false);
			} else {
				mPullToRefreshListView.onRefreshComplete();
			}
		}

	}

	/**
	 * Created per request with its mode and dialog flag. isError is set by handlerError, which
	 * sends the completion messages itself, so cancelProgress skips its own.
	 */
	class MyJSONInterpret implements JSONInterpret {
		private int what;
		private boolean isShowDialog;
		private boolean isError = false;
		public MyJSONInterpret(int what, boolean isShowDialog) {
			this.what = what;
			this.isShowDialog = isShowDialog;
		}

		@Override
		public void interpret(String inputStream) {
			LogUtil.i("json", inputStream);
			ArrayList<ApplyFeedBean> result = JsonUtil.parseApplyFeedList(inputStream);
			// Stored even when null or empty; SEARCH_MORE_COMPLETE later reads it to decide on the
			// footer.
			mRequestData = result;
			if (result != null && result.size() > 0) {
				// Moves the cursor. For example, if the last of 30 items has updateDate T, the
				// next pull-up sends timestamp T.
				mRequest.timestamp = result.get(result.size() - 1)
						.getUpdateDate();
				Message message = mHandler.obtainMessage();
				message.what = REQUEST_DATA_SUCCESS;
				message.arg1 = what;
				message.obj = result;
				mHandler.sendMessage(message);
			} else if (result == null) {
				handlerError();
			} else if (what != PULL_UP_TO_REFRESH) {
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
			if(!isError){
				// Marks that a request has completed, which lets the pull-up gesture send
				// requests.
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

		private void handlerError() {
			isError = true;
			// The refresh toast appears only when no request has yet completed and the list is
			// empty.
			if (!isRequest && mData.size() == 0) {
				mHandler.sendEmptyMessage(HIDE_REFRESH_VIEW_RESH);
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
				// Steps the page number back by one without going below 1: 3 becomes 2, and 1
				// stays 1.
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (mData != null && mData.size() > 0) {
			// Positions are shifted by one, so index 0 is treated as a header row.
			ApplyFeedBean info = mData.get(position - 1);
			if (info != null) {
				Intent intent = new Intent();
              
				intent.putExtra("info", info);
				intent.putExtra("id", info.getId());
				intent.putExtra("title", info.getTipContent());
				intent.putExtra("hrName", info.getHrName());
		         // isshow is true when the feedback value is contained in either interview string,
		         // which includes an exact match.
		         if("INTERVIEW_INVITED".contains(info.getFeedBackEnum())|| "INTERVIEW_NOTICE".contains(info.getFeedBackEnum())){
		        
		        	 intent.putExtra("isshow", true);
		         }else {
					intent.putExtra("isshow", false);

				}
				intent.setClass(mContext, ApplayBackFeedUI.class);
				startActivity(intent);
			}
		}
	}

	/**
	 * The GET body: the timestamp cursor and the page size, serialized with JsonUtil.
	 */
	class RequestData extends BaseBean {
		long timestamp;
		int pageSize;
	}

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
			case HIDE_REFRESH_VIEW:
				mRefreshView.setVisibility(View.GONE);
				break;
			case HIDE_REFRESH_VIEW_RESH:
				ToastFactory.getToast(mContext, getString(R.string.refresh))
						.show();
				break;
			case NETWORK_ERROR:
				ToastFactory.getToast(mContext,
						getString(R.string.network_error)).show();
				break;
			case NETWORK_NULL:
				ToastFactory.getToast(mContext, getString(R.string.network_null))
						.show();
				break;
			case SHOW_REFRESH_VIEW:
				ToastFactory.getToast(mContext, getString(R.string.data_null))
						.show();
				break;
			case SHOW_DIALOG:
				showLoadingDialog();
				break;
			case REQUEST_DATA_SUCCESS:
				@SuppressWarnings("unchecked")
				ArrayList<ApplyFeedBean> requestData = (ArrayList<ApplyFeedBean>) msg.obj;
				showContentView();
				// REFRESH and pull-down clear the list first, and pull-up keeps it; an unknown
				// mode returns without touching the list.
				switch (msg.arg1) {
				case REFRESH:
				case PULL_DOWN_TO_REFRESH:
					if (mData != null) {
						mData.clear();
					} else {
						mData = new ArrayList<ApplyFeedBean>();
					}
					break;
				case PULL_UP_TO_REFRESH:
					break;
				default:
					return;
				}
				if (requestData != null) {
					mData.addAll(requestData);
				}
				mAdapter.notifyDataSetChanged();

				// The footer shows only when this page held at least 30 items. For example, 30
				// shows it and 12 removes it.
				if (requestData != null
						&& (requestData == null || requestData.size() >= 30)) {
					refreshFooterView(true);
				} else {
					refreshFooterView(false);
				}
				break;

			case REQUEST_DATA_FAIL:
				showEmptyView(getString(R.string.empty_notification));
				break;
			case DISMISS_DIALOG:
				closeLoadingDialog();
				break;
			case REFRESH_COMPLETE:
				mPullToRefreshListView.onRefreshComplete();
				break;
			case SEARCH_MORE_COMPLETE:
				mSearchProgress.setVisibility(View.GONE);
				mSearchMoreText.setVisibility(View.VISIBLE);
				mAdapter.notifyDataSetChanged();
				// Uses the latest parsed page: a null or empty page removes the footer, as does a
				// short one.
				if (mRequestData != null
						&& (mRequestData == null || mRequestData.size() >= 30)) {
					refreshFooterView(true);
				} else {
					refreshFooterView(false);
				}
				break;
			default:
				break;
			}
		}
	}

}
