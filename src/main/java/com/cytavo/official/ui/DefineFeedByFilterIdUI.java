/*
 * Shows one subscribed custom feed as a pull-to-refresh list whose item type comes from the
 * "filterType" extra: 0, 1 and 5 show positions, 2 and 3 show school entries, and 4 shows strategy
 * entries. onCreate sets the title, builds the views and the adapter for that type, then fetches
 * the first page. Each fetch sends the shared DissRequest, whose timestamp is the paging cursor,
 * together with a new MyJSONInterpret. The interpreter parses the reply into the type's request
 * list, moves the cursor and posts a message, and MyHandler merges that list into the shown one on
 * the UI thread. Pull-down and a RESULT_OK from the condition screen reset the cursor to 0;
 * pull-up and the footer button continue from it.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.ActivityManager;
import com.cytavo.official.adapters.CompanyStrategyAdapter;
import com.cytavo.official.adapters.ListTopicsCommentsAdapter;
import com.cytavo.official.adapters.PPostionInfoAdapter;
import com.cytavo.official.adapters.RecruitingInfoAdapter;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.FilterInfoBean;
import com.cytavo.official.bean.ListTopicsBean;
import com.cytavo.official.bean.PostionListBean;
import com.cytavo.official.bean.SchoolBean;
import com.cytavo.official.bean.StrategyBean;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.LogUtil;
import com.cytavo.official.util.Recycler;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.util.ViewUtil;
import com.cytavo.official.widget.ToastFactory;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.util.ArrayList;

/**
 * 订阅列表
 */

public class DefineFeedByFilterIdUI extends BaseNotificationActivity implements
		View.OnClickListener {
	/**
	 * Set to this activity in onCreate and used for intents, adapters, toasts and inflating the
	 * footer.
	 */
	private Context mContext;
	String titleName;
	public static final String INTENT_KEY_RECR = "recr";
	public static final String INTENT_KEY_SCHOOLID = "school_id";
	/**
	 * Key under which the save button passes filterId to DissCUI.
	 */
	public static final String INTENT_KEY_CORPID = "corpId";
	public static final String INTENT_KEY_TAB_INDEX = "tab_index";
	/**
	 * Key for the whole StrategyBean, passed serialized to the strategy detail screen.
	 */
	public static final String INTENT_STRATEGY_CONTENT = "strategy_content";//面试攻略传值
	private static final int SEARCH_TYPE_MY_ATTENTION = 0;// 我关注的
	/**
	 * Values of "what" carried by MyJSONInterpret into msg.arg1: REFRESH and PULL_DOWN_TO_REFRESH
	 * replace the shown list, and PULL_UP_TO_REFRESH appends to it.
	 */
	public static final int PULL_DOWN_TO_REFRESH = 1;// 下拉
	public static final int PULL_UP_TO_REFRESH = 2;
	public static final int REFRESH = 0;
	/**
	 * onActivityResult reloads only for this request code and only with RESULT_OK.
	 */
	public static final int REQUEST_CODE_SUBSCRIBED_CONDITION = 101;
	public static final int RECR_SAME_MAJOR_TAB = 0;
	public static final int RECR_SAME_SCHOOL_TAB = 1;
	public static final int RECR_LATEST_NEWS_TAB = 2;
	public static final int SEMI_SAME_CITY_TAB = 3;
	public static final int SEMI_SAME_SCHOOL_TAB = 4;
	/**
	 * Posted when a reply parses to nothing: 13 if this type has never loaded an item (an empty
	 * feed), 14 if earlier pages did (no more pages).
	 */
	private static final int NETWORK_ERROR_NODATA = 13;
	private static final int REQUEST_MOREDATA_NODATA = 14;

	/**
	 * Set to true by cancelProgress after each request that finished without isError.
	 */
	private boolean isRequest = false;// 标识是否请求过数据
	private Preferences mPreferences;
	private ImageView mHandleHasNew;
	private String mUid;
	private ArrayList<ListTopicsBean> mData;
	private ListTopicsCommentsAdapter mAdapter;
	private NetworkManager mNetworkManager;
	private FrameLayout emptyLayout;
	/**
	 * Each type keeps a pair: the *Data list backs the adapter and grows across pages, and the
	 * *RequestData list holds only the latest parsed page. interpret replaces the *RequestData
	 * list on the network callback, and the handler reads it later.
	 */
	private ArrayList<PostionListBean> mPosionData;
	private ArrayList<PostionListBean> mPosionRequestData;
	private ArrayList<SchoolBean> mSchoolData;
	private ArrayList<SchoolBean> mSchoolRequestData;

	private ArrayList<StrategyBean> mStrategyData;
	private ArrayList<StrategyBean> mStrategyRequestData;
	/**
	 * Footer row with a "more" text and a progress bar; refreshFooterView attaches and detaches
	 * it.
	 */
	private View mFooterView;
	private View mSearchMoreBtn;
	private View mSearchProgress;
	private TextView mSearchMoreText;
	/**
	 * The single request body reused for every fetch, so its timestamp carries the position
	 * reached between calls.
	 */
	private DissRequest mRequestBeanBean;
	private PPostionInfoAdapter mPositonAdapter;
	private RecruitingInfoAdapter mSchoolAdapter;
	private CompanyStrategyAdapter mStrategyAdapter;

	private ListView listComments;
	/**
	 * Each flag turns true once its type gets a non-empty page and is never reset. Example: a
	 * first page of 30 items sets isload2; when a later page parses empty, the handler gets
	 * REQUEST_MOREDATA_NODATA instead of the empty-feed message.
	 */
	private boolean isload0=false;//加载最新的标识
	private boolean isload1=false;
	private boolean isload2=false;
	private boolean isload3=false;
	private boolean isload4=false;
	/**
	 * Both come from intent extras and default to 0 when missing, so a missing filterType behaves
	 * like type 0.
	 */
	private int filterId;
	private int filterType;
	private ArrayList<ListTopicsBean> mRequestBeanData;
	private boolean isRefresh;



	/**
	 * Callback for one request. "what" selects how the handler merges the page, and isShowDialog
	 * decides whether launchProgress shows the loading dialog.
	 */
	class MyJSONInterpret implements JSONInterpret {
		/**
		 * Only handlerError sets this; while it stays false, cancelProgress posts the completion
		 * messages.
		 */
		private boolean isError = false;
		private int what;
		private boolean isShowDialog;

		public MyJSONInterpret(int what, boolean isShowDialog) {
			this.what = what;
			this.isShowDialog = isShowDialog;
		}

		/**
		 * Parses with the parser that matches filterType. Types 0 and 5 share the first branch and
		 * isload0, and type 1 uses isload1. A filterType outside 0 to 5 parses nothing and posts
		 * no message.
		 */
		public void interpret(String json) {
			LogUtil.i("json", json);
			if (filterType==0||filterType==5) {
				mPosionRequestData = JsonUtil.parsePostionBeanList(json);
				if (mPosionRequestData != null && mPosionRequestData.size() > 0) {
					isload0=true;
					// The cursor moves to the creation time of the last item in the page before
					// the handler runs. Example: a page whose last item has createTimeInMain T
					// makes the next pull-up send timestamp T.
					mRequestBeanBean.timestamp=mPosionRequestData.get(mPosionRequestData.size() - 1).getCreateTimeInMain();
					Message msg = mHandler.obtainMessage();
					msg.what = REQUEST_DATA_SUCCESS_POSTION;
					msg.arg1 = what;
					mHandler.sendMessage(msg);
				} else {
					if(isload0){
						mHandler.sendEmptyMessage(REQUEST_MOREDATA_NODATA);
					}else{
						mHandler.sendEmptyMessage(NETWORK_ERROR_NODATA);
					}
				}
			}else {
				if (filterType==1) {
					mPosionRequestData=JsonUtil.parsePostionBeanList(json);
					if (mPosionRequestData != null && mPosionRequestData.size() > 0) {
						isload1=true;
						mRequestBeanBean.timestamp=mPosionRequestData.get(mPosionRequestData.size() - 1).getCreateTimeInMain();
						Message msg2 = mHandler.obtainMessage();
						msg2.what = REQUEST_DATA_SUCCESS_POSTION;
						msg2.arg1 = what;
						mHandler.sendMessage(msg2);
					} else {
						if(isload1){
							mHandler.sendEmptyMessage(REQUEST_MOREDATA_NODATA);
						}else{
							mHandler.sendEmptyMessage(NETWORK_ERROR_NODATA);
						}
					}
				}else if (filterType==2) {
					mSchoolRequestData = JsonUtil.parseSchoolList(json);
					if (mSchoolRequestData != null && mSchoolRequestData.size() > 0) {
						isload2=true;
						mRequestBeanBean.timestamp=mSchoolRequestData.get(mSchoolRequestData.size() - 1).getCreateTimeInMain();
						Message msg0 = mHandler.obtainMessage();
						msg0.what = REQUEST_DATA_SUCCESS_SCHOOL;
						msg0.arg1 = what;
						mHandler.sendMessage(msg0);
					} else {
						if(isload2){
							mHandler.sendEmptyMessage(REQUEST_MOREDATA_NODATA);
						}else{
							mHandler.sendEmptyMessage(NETWORK_ERROR_NODATA);
						}
					}
				}else if (filterType==3) {
					mSchoolRequestData = JsonUtil.parseSchoolList(json);
					if (mSchoolRequestData != null && mSchoolRequestData.size() > 0) {
						isload3=true;
						mRequestBeanBean.timestamp=mSchoolRequestData.get(mSchoolRequestData.size() - 1).getCreateTimeInMain();
						Message msg0 = mHandler.obtainMessage();
						msg0.what = REQUEST_DATA_SUCCESS_SCHOOL;
						msg0.arg1 = what;
						mHandler.sendMessage(msg0);
					} else {
						if(isload3){
							mHandler.sendEmptyMessage(REQUEST_MOREDATA_NODATA);
						}else{
							mHandler.sendEmptyMessage(NETWORK_ERROR_NODATA);
						}
					}
				}else if (filterType==4) {
					mStrategyRequestData = JsonUtil.parseStrategyList(json);
					if (mStrategyRequestData != null && mStrategyRequestData.size() > 0) {
						isload4=true;
						mRequestBeanBean.timestamp=mStrategyRequestData.get(mStrategyRequestData.size() - 1).getCreateTimeInMain();
						Message msg5 = mHandler.obtainMessage();
						msg5.what = REQUEST_DATA_SUCCESS_STRAY;
						msg5.arg1 = what;
						mHandler.sendMessage(msg5);
					} else {
						if(isload4){
							mHandler.sendEmptyMessage(REQUEST_MOREDATA_NODATA);
						}else{
							mHandler.sendEmptyMessage(NETWORK_ERROR_NODATA);
						}
					}
				}
			}
		}

		/**
		 * Every shown caller passes true, so each fetch posts SHOW_DIALOG.
		 */
		public void launchProgress() {
			if (isShowDialog) {
				mHandler.sendEmptyMessage(SHOW_DIALOG);
			}
		}

		/**
		 * After a successful request, the message posted depends on "what". A footer or pull-up
		 * fetch posts SEARCH_MORE_COMPLETE, which swaps the footer progress back to its text so
		 * the footer can be clicked again.
		 */
		public void cancelProgress() {
			if (!isError) {
				isRequest = true;
				mHandler.sendEmptyMessage(HIDE_REFRESH_VIEW);
				switch (what) {
				case REFRESH:
					mHandler.sendEmptyMessage(DISMISS_DIALOG);
					break;
				case PULL_DOWN_TO_REFRESH:
					Message msg = mHandler.obtainMessage();
					msg.what = REFRESH_COMPLETE;
					mHandler.sendMessage(msg);
					break;
				case PULL_UP_TO_REFRESH:
					mHandler.sendEmptyMessage(SEARCH_MORE_COMPLETE);
					break;
				}
			}
		}

		/**
		 * The handler closes the dialog, ends the refresh with the FAIL state and shows the
		 * network error toast.
		 */
		public void networkException(NetworkException e) {
			mHandler.obtainMessage(NETWORK_ERROR).sendToTarget();
		}

		/**
		 * The handler closes the dialog and shows the no-network toast, but leaves the
		 * pull-to-refresh state alone.
		 */
		public void noNetwork() {
			mHandler.obtainMessage(NETWORK_NULL).sendToTarget();
		}

		private void handlerError() {
			isError = true;
			if (!isRequest && mData.size() == 0) {
				mHandler.sendEmptyMessage(SHOW_REFRESH_VIEW);
			}
			switch (what) {
			case REFRESH:
				mHandler.sendEmptyMessage(DISMISS_DIALOG);
				break;
			case PULL_DOWN_TO_REFRESH:
				Message msg = mHandler.obtainMessage();
				msg.what = REFRESH_COMPLETE;
				mHandler.sendMessage(msg);
				break;
			}

		}

	}

	/**
	 * Pull-down sets the cursor to 0 so the server returns the first page, and the handler clears
	 * the list before adding it. Pull-up keeps the cursor where the last reply left it.
	 */
	private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// 下拉，从头重新加载
			mRequestBeanBean.timestamp = 0L;
			requestDataNew(mRequestBeanBean, PULL_DOWN_TO_REFRESH, true);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// 上拉，加载下页数据
			requestDataNew(mRequestBeanBean, PULL_UP_TO_REFRESH, true);
		}
	};

	/**
	 * ListView positions include header rows, so the header count is subtracted. Any index at or
	 * past the data size, such as the footer row, is ignored. The job id is sent as "jid", or the
	 * intern id when the job id is empty.
	 */
	private AdapterView.OnItemClickListener postionItem=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			if (mPosionData != null && mPosionData.size() > 0) {
				if (position - listComments.getHeaderViewsCount()>= mPosionData.size()) {
					return ;
				}
				PostionListBean info = mPosionData.get(position - listComments.getHeaderViewsCount());
				if (info != null) {
					Intent intent = new Intent(mContext,
							GoudaJobInfoUI.class);
					intent.putExtra("jid",
							TextUtil.isEmpty(info.getJobId()) ? info
									.getInternId() : info.getJobId());
					startActivity(intent);
				}

			}
		}
	};

	/**
	 * An entry with infoType 4 opens CampusDetailUI by its career talk id. Any other entry opens
	 * its H5 url in a WebView when that url is non-empty, and otherwise opens ShoolProDetailUI by
	 * project id.
	 */
	private AdapterView.OnItemClickListener schollItem=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			if (mSchoolData != null && mSchoolData.size() > 0) {
				if (position - listComments.getHeaderViewsCount()>= mSchoolData.size()) {
					return ;
				}
				SchoolBean schoolBean = mSchoolData.get(position - listComments.getHeaderViewsCount());
				if (schoolBean != null) {
					Intent intent = new Intent();
					/**
					 *校招宣讲会分离
					 */
					if(schoolBean.getInfoType()==4){
						intent.putExtra(INTENT_KEY_SCHOOLID,schoolBean.getCareerTalkId());
						intent.putExtra("logourl",schoolBean.getLogoUrl());
						intent.putExtra("companyname", schoolBean.getCompanyName());
						intent.setClass(mContext, CampusDetailUI.class);
					}else{
						if (schoolBean.getH5Url()!=null&&!"".equals(schoolBean.getH5Url())) {
							intent.setClass(mContext, WebViewActivity.class);
							intent.putExtra("url", schoolBean.getH5Url());
						}else{
							intent.putExtra(INTENT_KEY_SCHOOLID,schoolBean.getProjectId());
							intent.putExtra("logourl",schoolBean.getLogoUrl());
							intent.setClass(mContext, ShoolProDetailUI.class);
						}
					}
					startActivity(intent);
				}
			}
		}
	};

	/**
	 * Passes the whole StrategyBean as a serialized extra instead of an id, so the detail screen
	 * gets it without another fetch.
	 */
	private AdapterView.OnItemClickListener strayItem=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			if (mStrategyData != null && mStrategyData.size() > 0) {
				if (position - listComments.getHeaderViewsCount()>= mStrategyData.size()) {
					return ;
				}
				StrategyBean strategyBeanCollcet = mStrategyData.get(position - listComments.getHeaderViewsCount());
				if (strategyBeanCollcet != null) {
					Intent intent = new Intent();
					intent.setClass(mContext, StrategyDetailsUI.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable(INTENT_STRATEGY_CONTENT,strategyBeanCollcet);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		}
	};

	/**
	 * Serialized with JsonUtil.toJson as the request body. A timestamp of 0 asks for the first
	 * page, customFilterId is copied from filterId before each send, and initData sets pageSize to
	 * 30.
	 */
	class DissRequest extends BaseBean {
		long timestamp;
		int customFilterId;
		int pageSize;
	}
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, the main
	 * thread, so messages posted from network callbacks touch views safely.
	 */
	private MyHandler mHandler = new MyHandler();

	private static final int COMMIT_SUC = 7;
	private static final int COMMIT_FAILED = 8;
	private static final int GONEICON_CACHE_FAILED = 5;
	private static final int VISIBLEIOCN_CACHE_FAILED = 6;
	private static final int REQUEST_DATA_SUCCESS = 17002;
	private static final int REQUEST_DATA_FAIL = 17003;
	private static final int SHOW_DIALOG = 17001;
	private static final int DISMISS_DIALOG = 17004;
	/**
	 * These work out to 17005 and 17006, next to the other dialog codes.
	 */
	private static final int REFRESH_COMPLETE = DISMISS_DIALOG + 1;
	private static final int SEARCH_MORE_COMPLETE = DISMISS_DIALOG + 2;
	private static final int REQUEST_DATA_SUCCESS_POSTION = 10;
	private static final int REQUEST_DATA_SUCCESS_SCHOOL = 11;
	private static final int REQUEST_DATA_SUCCESS_STRAY = 12;
	private static final int NETWORK_ERROR = 999999;
	private static final int NETWORK_NULL = 888888;
	private static final int SHOW_REFRESH_VIEW = 777777;
	private static final int HIDE_REFRESH_VIEW = 666666;

	/**
	 * All view and list changes for requests happen here, on the main thread, in the order their
	 * messages were posted.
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
			// For REFRESH and pull-down it empties the shown list before adding, and for pull-up
			// it only appends. Any other arg1 returns before the list or adapter is touched.
			case REQUEST_DATA_SUCCESS_POSTION: {
				closeLoadingDialog();
				switch (msg.arg1) {
				case REFRESH:
				case PULL_DOWN_TO_REFRESH: {
					if (mPosionData != null) {
						mPosionData.clear();
					} else {
						mPosionData = new ArrayList<PostionListBean>();
					}
					break;
				}
				case PULL_UP_TO_REFRESH: {
					break;
				}
				default:
					return;
				}
				if (mPosionRequestData != null) {
					mPosionData.addAll(mPosionRequestData);
				}
				mPositonAdapter.notifyDataSetChanged();
				// The footer stays only when the page held at least 30 items, the page size
				// requested, because a full page may have more after it. Example: a page of 30
				// keeps the footer, and a page of 12 removes it.
				if (mPosionRequestData != null
						&& (mPosionRequestData == null || mPosionRequestData
								.size() >= 30)) {
					refreshFooterView(true);
				} else {
					refreshFooterView(false);
				}
				mPullToRefreshListView.onRefreshComplete(true, LoadingLayout.RefreshState.SUCCESS);
				break;
			}
			case REQUEST_DATA_SUCCESS_SCHOOL: {
				// Only the school branch hides the empty layout and shows the list again, which
				// undoes an earlier NETWORK_ERROR_NODATA.
				emptyLayout.setVisibility(View.GONE);
				listComments.setVisibility(View.VISIBLE);
				closeLoadingDialog();
				switch (msg.arg1) {
				case REFRESH:
				case PULL_DOWN_TO_REFRESH: {
					if (mSchoolData != null) {
						mSchoolData.clear();
					} else {
						mSchoolData = new ArrayList<SchoolBean>();
					}
					break;
				}
				case PULL_UP_TO_REFRESH: {
					break;
				}

				default:
					return;
				}

				if (mSchoolRequestData != null) {
					mSchoolData.addAll(mSchoolRequestData);
				}
				mSchoolAdapter.notifyDataSetChanged();
				// Same full-page rule: at least 30 school entries keep the footer for another
				// page.
				if (mSchoolRequestData != null
						&& (mSchoolRequestData == null || mSchoolRequestData
								.size() >= 30)) {
					refreshFooterView(true);
				} else {
					refreshFooterView(false);
				}
				mPullToRefreshListView.onRefreshComplete(true, LoadingLayout.RefreshState.SUCCESS);
				break;
			}
			case REQUEST_DATA_SUCCESS_STRAY: {
				closeLoadingDialog();
				switch (msg.arg1) {
				case REFRESH:
				case PULL_DOWN_TO_REFRESH: {
					if (mStrategyData != null) {
						mStrategyData.clear();
					} else {
						mStrategyData = new ArrayList<StrategyBean>();
					}
					break;
				}
				case PULL_UP_TO_REFRESH: {
					break;
				}

				default:
					return;
				}

				if (mStrategyRequestData != null) {
					mStrategyData.addAll(mStrategyRequestData);
				}
				mStrategyAdapter.notifyDataSetChanged();
				// Same full-page rule as for positions, applied to strategy entries.
				if (mStrategyRequestData != null
						&& (mStrategyRequestData == null || mStrategyRequestData
								.size() >= 30)) {
					refreshFooterView(true);
				} else {
					refreshFooterView(false);
				}
				mPullToRefreshListView.onRefreshComplete(true, LoadingLayout.RefreshState.SUCCESS);
				break;
			}
			case REQUEST_DATA_SUCCESS:
				closeLoadingDialog();
				switch (msg.arg1) {
				case REFRESH:
				case PULL_DOWN_TO_REFRESH:
					if (mData != null) {
						mData.clear();
					} else {
						mData = new ArrayList<ListTopicsBean>();
					}
					break;
				case PULL_UP_TO_REFRESH:
					break;
				default:
					return;
				}
				if (mRequestBeanData != null) {
					mData.addAll(mRequestBeanData);
				}
				mAdapter.notifyDataSetChanged();
				if (mRequestBeanData != null
						&& (mRequestBeanData == null || mRequestBeanData.size() >= 30)) {
					refreshFooterView(true);
				} else {
					refreshFooterView(false);
				}
				mPullToRefreshListView.onRefreshComplete(true, LoadingLayout.RefreshState.SUCCESS);
				break;
			// Hides the whole pull-to-refresh view, not just the inner list.
			case REQUEST_DATA_FAIL:
				closeLoadingDialog();
				emptyLayout.setVisibility(View.VISIBLE);
				mPullToRefreshListView.setVisibility(View.GONE);
				break;
			// First load came back empty: the empty layout is shown (for types 2 and 3 it holds
			// the edit-condition view), and the list is hidden.
			case NETWORK_ERROR_NODATA:
				closeLoadingDialog();
				emptyLayout.setVisibility(View.VISIBLE);
				listComments.setVisibility(View.GONE);
				mPullToRefreshListView.onRefreshComplete(true, LoadingLayout.RefreshState.FAIL);
				break;
			// A later page came back empty, so the footer is removed because there is nothing more
			// to load.
			case REQUEST_MOREDATA_NODATA:
				closeLoadingDialog();
				emptyLayout.setVisibility(View.GONE);
				listComments.removeFooterView(mFooterView);
				mPullToRefreshListView.onRefreshComplete();
				break;
			case NETWORK_ERROR:
				closeLoadingDialog();
				mPullToRefreshListView.onRefreshComplete(true, LoadingLayout.RefreshState.FAIL);
				ToastFactory
						.getToast(
								mContext,
								getString(R.string.network_error)).show();
				break;
			case COMMIT_SUC:
				closeLoadingDialog();
				ToastFactory.getToast(mContext, getString(R.string.dis_success))
						.show();
				break;
			case SHOW_REFRESH_VIEW:
				ToastFactory.getToast(mContext, getString(R.string.data_null))
						.show();
				break;
			case NETWORK_NULL:
				closeLoadingDialog();
				ToastFactory.getToast(
						mContext,
						getString(R.string.network_null)).show();
				break;
			case COMMIT_FAILED:
				closeLoadingDialog();
				ToastFactory.getToast(mContext, getString(R.string.dis_faile))
						.show();
				break;
			case SHOW_DIALOG:
				showLoadingDialog();
				break;
			case DISMISS_DIALOG:
				closeLoadingDialog();
				break;
			// Restores the footer's text after a load that started from the footer or from
			// pull-up.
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
	 * The order matters: filterType must be read before the title is chosen, initView must create
	 * listComments and the footer before initData uses them, and initData must create
	 * mRequestBeanBean before the first request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager.getInstance().removeActivity(this);
		filterId = getIntent().getIntExtra("filterId", 0);
		filterType = getIntent().getIntExtra("filterType", 0);
		mFilterInfo = (FilterInfoBean) getIntent().getSerializableExtra("filterInfo");
		switch (filterType) {
		case 0:
			titleName=getString(R.string.position_list);
			break;
		case 1:
			titleName=getString(R.string.position_list);
			break;
		case 2:
			// Types 2 and 3 register this activity under the class name plus a suffix, and
			// onDestroy removes both names whatever the type.
			ActivityManager.getInstance().addActivity(this, getClass().getSimpleName()+"_talk");
			titleName="已订阅宣讲会";
			break;
		case 3:
			ActivityManager.getInstance().addActivity(this, getClass().getSimpleName()+"_campus");
			titleName="已订阅校招";
			break;
		case 4:
			titleName=getString(R.string.company_strategy);
			break;
		case 5:
			titleName=getString(R.string.part_job_title);
			break;
		}

		// titleName stays null for a filterType outside 0 to 5, so the generic define_filter title
		// is used.
		if (!TextUtil.isEmpty(titleName)) {
			setContentView(R.layout.disslistcom, titleName);
		}else{
			setContentView(R.layout.disslistcom,getString(R.string.define_filter));
		}

		mContext = this;
		mPreferences = Preferences.getInstance(mContext);
		initView();
		initData();
		requestDataNew(mRequestBeanBean,REFRESH,true);
	}

	
	
	/**
	 * Writes filterId into the shared bean on every call and serializes it as it stands, so the
	 * current timestamp decides which page comes back. All callers pass the field itself.
	 */
	private void requestDataNew(DissRequest mRequestBeanBean, int what,boolean isShowDialog) {
		mRequestBeanBean.customFilterId=filterId;
		// 请求数据
		NetworkManager.getInstance(mContext)
				.asyncGetRequest(
						APIProtocol.SUBSCRIBE_SERVICE+APIProtocol.GETLISTCUSTOMFEED,
						JsonUtil.toJson(mRequestBeanBean),
						new MyJSONInterpret(what,isShowDialog));
	}

	private void initView() {
		mNetworkManager = NetworkManager.getInstance(mContext);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listComments);
        mPullToRefreshListView.setOnRefreshListener(mOnRefreshListener2);
		listComments = mPullToRefreshListView.getRefreshableView();
		emptyLayout=(FrameLayout) findViewById(R.id.emptyLayout);
		// Types 2 and 3 replace the empty layout's content with a view whose click opens
		// SubscribeConditionActivity to edit the current filter. Type 2 opens it only when
		// mFilterInfo is non-null.
		switch (filterType) {
		case 2:
			emptyLayout.removeAllViews();
			emptyLayout.addView(ViewUtil.getEmptyView(mContext, 111,new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 if (mFilterInfo != null) {
						 Intent intent = new Intent(mContext,SubscribeConditionActivity.class);
						 intent.putExtra("modify_condition_quick_back_with_result", true);
						 intent.putExtra("modify_flag", true);
						 intent.putExtra("modify_info", mFilterInfo);
                         // onActivityResult reloads the list when the condition screen returns
                         // RESULT_OK.
                         startActivityForResult(intent,REQUEST_CODE_SUBSCRIBED_CONDITION);
                     }
				}
			}));
			break;

		case 3:
			emptyLayout.removeAllViews();
			emptyLayout.addView(ViewUtil.getEmptyView(mContext, 110,new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 Intent intent = new Intent(mContext,SubscribeConditionActivity.class);
					 intent.putExtra("modify_condition_quick_back_with_result", true);
					 intent.putExtra("modify_flag", true);
					 intent.putExtra("modify_info", mFilterInfo);
                     startActivityForResult(intent,REQUEST_CODE_SUBSCRIBED_CONDITION);
                
				}
			}));
			break;

		default:
			break;
		}
		listComments.setDivider(null);
		listComments.setDividerHeight(0);
		listComments.setSelector(R.drawable.bg_list_item_background_selector);
		// Inflated once and reused, so attaching and detaching never creates a second footer.
		mFooterView = ((Activity) mContext).getLayoutInflater().inflate(
				R.layout.item_footer, null);
		mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
		mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
		mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);
		mSearchMoreBtn.setOnClickListener(this);
	}

	
	/**
	 * Each adapter is built on its *Data list, so later pages appear by mutating that same list
	 * and calling notifyDataSetChanged.
	 */
	private void initData() {
		switch (filterType) {
		case 0:
			mPosionRequestData = new ArrayList<PostionListBean>();
			mPosionData = new ArrayList<PostionListBean>();
			mPositonAdapter = new PPostionInfoAdapter(mContext,
					mPosionData);
			// Adding the footer before setAdapter lets the ListView wrap the adapter for footers,
			// which older Android versions require before a footer can be added later. The call
			// after the switch then detaches it until a full page arrives.
			refreshFooterView(true);
			listComments.setAdapter(mPositonAdapter);
			listComments.setOnItemClickListener(postionItem);
			break;
		case 1:
			mPosionRequestData = new ArrayList<PostionListBean>();
			mPosionData = new ArrayList<PostionListBean>();
			mPositonAdapter = new PPostionInfoAdapter(mContext,
					mPosionData);
			refreshFooterView(true);
			listComments.setAdapter(mPositonAdapter);
			listComments.setOnItemClickListener(postionItem);
			break;
		case 2:
			mSchoolData = new ArrayList<SchoolBean>();
			mSchoolRequestData = new ArrayList<SchoolBean>();
			mSchoolAdapter = new RecruitingInfoAdapter(mContext, mSchoolData);
			refreshFooterView(true);
			listComments.setAdapter(mSchoolAdapter);
			listComments.setOnItemClickListener(schollItem);
			break;
		case 3:
			mSchoolData = new ArrayList<SchoolBean>();
			mSchoolRequestData = new ArrayList<SchoolBean>();
			mSchoolAdapter = new RecruitingInfoAdapter(mContext, mSchoolData);
			refreshFooterView(true);
			listComments.setAdapter(mSchoolAdapter);
			listComments.setOnItemClickListener(schollItem);
			break;
		case 4:
			mStrategyData = new ArrayList<StrategyBean>();
			mStrategyRequestData = new ArrayList<StrategyBean>();
			mStrategyAdapter = new CompanyStrategyAdapter(mContext, mStrategyData);
			refreshFooterView(true);
			listComments.setAdapter(mStrategyAdapter);
			listComments.setOnItemClickListener(strayItem);
			break;
		case 5:
			mPosionRequestData = new ArrayList<PostionListBean>();
			mPosionData = new ArrayList<PostionListBean>();
			mPositonAdapter = new PPostionInfoAdapter(mContext,
					mPosionData);
			refreshFooterView(true);
			listComments.setAdapter(mPositonAdapter);
			listComments.setOnItemClickListener(postionItem);
			break;
		}
		// The cursor starts at 0 for the first page, and the page size of 30 matches the handler's
		// full-page threshold.
		mRequestBeanBean = new DissRequest();
		mRequestBeanBean.pageSize=30;
		mRequestBeanBean.timestamp=0;
		
		refreshFooterView(false);
		mSearchProgress.setVisibility(View.GONE);
		mSearchMoreText.setVisibility(View.VISIBLE);
	}

	/**
	 * Showing removes the footer first so it is never attached twice, and a failure in that
	 * removal is written to the crash log instead of being thrown.
	 */
	private void refreshFooterView(boolean isShow) {
		if (isShow) {
			try {
				listComments.removeFooterView(mFooterView);
			} catch (Exception e) {
				CrashUtil.saveCrashInfoToFile(e);
			}
			listComments.addFooterView(mFooterView);
		}
		if (!isShow) {
			listComments.removeFooterView(mFooterView);
		}
			
	}

	/**
	 * Closes the loading dialog so its window does not outlive the activity, and removes both
	 * registration names because only one was added.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		closeLoadingDialog();
		ActivityManager.getInstance().removeActivity(this, getClass().getSimpleName()+"_talk");
		ActivityManager.getInstance().removeActivity(this, getClass().getSimpleName()+"_campus");
		Recycler.recycleList(mData);
	}

	/**
	 * A footer click is ignored while its progress is visible, so only one footer load runs at a
	 * time. The click swaps the text for the progress bar, and SEARCH_MORE_COMPLETE swaps it back.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.footer:
			if (mSearchProgress.getVisibility() != View.VISIBLE) {
				LogUtil.i("footView", "click");
				// 上拉，加载下页数据
				mSearchMoreText.setVisibility(View.GONE);
				mSearchProgress.setVisibility(View.VISIBLE);
				requestDataNew(mRequestBeanBean,PULL_UP_TO_REFRESH,true);
			}
			break;
		case R.id.ll_title_btn_save:
			// filterId defaults to 0 when the extra is missing, and in that case the button does
			// nothing.
			if (filterId>0) {
				Intent intent = new Intent(mContext, DissCUI.class);
				intent.putExtra(INTENT_KEY_CORPID, filterId);
				startActivity(intent);
				((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
			break;
		}

	}
	
	/**
	 * Read from the intent in onCreate, sent by the empty view's edit click, and replaced by the
	 * condition screen's result.
	 */
	private FilterInfoBean mFilterInfo;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CODE_SUBSCRIBED_CONDITION:
					// The returned filter info replaces the one used by the empty view's edit
					// button. The reload resets the cursor so the first page is fetched.
					if (data != null) {
						// A null result intent keeps the previous filter info.
						mFilterInfo = (FilterInfoBean) data.getSerializableExtra("modify_info");
					}
					mRequestBeanBean.timestamp = 0L;
					requestDataNew(mRequestBeanBean,REFRESH,true);
					break;
			}
		}
	}
}
