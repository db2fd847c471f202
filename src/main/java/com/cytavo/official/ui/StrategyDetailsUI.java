/*
 * Shows one strategy article as a list header (title, company, time, logo, contents) above a paged
 * list of its comments, and lets the user post a comment or reply, save or unsave the article, and
 * share it. Each network request runs through NetworkManager.asyncGetRequest with a JSONInterpret
 * callback. The callbacks never touch views directly: they post message ids to MyHandler, which
 * updates the list, footer, dialog and toasts. Paging state lives in the shared mRequest, whose
 * page is raised by a footer click and lowered again when that request fails. Posting a comment
 * broadcasts "strategy_info_Send", which this activity's own receiver turns into a first-page
 * reload.
 */
package com.cytavo.official.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.ListTopicsAdapter;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.CommentInfosBean;
import com.cytavo.official.bean.ListCommentsBean;
import com.cytavo.official.bean.RequestListBean;
import com.cytavo.official.bean.ResponseBean;
import com.cytavo.official.bean.StrategyBean;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.BaseJSONInterpret;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.umeng.UMUtil;
import com.cytavo.official.util.DateUtil;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.LogUtil;
import com.cytavo.official.util.Recycler;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.ToastFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class StrategyDetailsUI extends BaseCustomTitleActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher {

	/**
	 * Message id that closes the loading dialog; it is posted when a REFRESH load completes or
	 * fails and by the collection callbacks.
	 */
	private static final int DISMISS_DIALOG = 17004;
	private DisplayImageOptions mOptions;
	/**
	 * Comment being replied to. onItemClick sets it and SEND_SUCCESS clears it; while it is null
	 * the send button posts a top-level comment with repliedId 0.
	 */
	private CommentInfosBean mCommentInfosBean;

	/**
	 * Request body for GETPUBCOMMENT, serialized by JsonUtil.toJson; onClick always sets anonymous
	 * to 1, and repliedId is 0 unless a comment was tapped.
	 */
	class DissRequestBean extends BaseBean {

		int topicId;
		String content;
		int anonymous;
		int repliedId;

	}

	/**
	 * Request body for the add and remove favourite calls; both set favType to 2 and put the topic
	 * id in id.
	 */
	class CollectionRequest extends BaseBean {
		String id;
		int favType;
	}

	private Context mContext;
	private ListView listComments;
	/**
	 * Backing list of the adapter; MyHandler clears it or appends to it in place.
	 */
	private ArrayList<CommentInfosBean> mData;
	/**
	 * Last page parsed by MyJSONInterpret; once it is non-null, later parse failures take the
	 * lighter error path in interpret.
	 */
	private ArrayList<CommentInfosBean> mRequestData;
	private TextView mRefreshView;
	private ListTopicsAdapter mAdapter;
	private RequestListBean mRequestBean;
	private TextView strategyTimeTV;
	/**
	 * Becomes true after the first load completes without error; the footer only pages when it is
	 * set, and the empty-data toast only shows while it is false.
	 */
	private boolean isRequest;
	private TextView mSearchMoreText;
	private View mSearchProgress;
	private View mSearchMoreBtn;
	private Preferences mPreferences;
	private ImageView oldPare;
	private View mFooterView;
	private View headView;
	private TextView querytextTV;
	private TextView contentTV;
	private ImageView strategyImg;
	private ImageLoader mImageLoader;
	private TextView tv_company;
	private TextView titleTV;
	private boolean isRefresh;

	private ImageView mHandleHasNew;

	private EditText user_reply_et;

	private Button mSendBtn;
	private int mPageNo = 1;
	private RelativeLayout rl_rootview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 基于继承BaseCustomTitleActivity这个基类后，这里要调用setcontentView时，传一个参数，是标题对应的文字
		setContentView(R.layout.layout_strategy_detail,
				getString(R.string.strategy_title));
		// initView must run first because initHead adds its header to listComments. initData then
		// fills the header views and builds mRequest, which requestDataNew reads.
		mContext = this;
		mPreferences = Preferences.getInstance(mContext);
		initView();
		initHead();
		initData();
		// The first load is a REFRESH with the dialog shown; on success the handler also calls
		// refreshView to reveal the root layout and set the favourite icon.
		requestDataNew(mRequest, REFRESH, true);
		// Registered after the first request; onDestroy unregisters the same receiver.
		registerReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Logs an analytics event on every resume, using the trimmed string resource as the event
		// id.
		MobclickAgent.onEvent(
				mContext,
				mContext.getResources().getString(R.string.CHECK_STRATEGY)
						.trim());
	}

	/**
	 * Listens for the action that SEND_SUCCESS broadcasts, so a posted comment leads to a reload
	 * of page 1.
	 */
	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("strategy_info_Send");
		mContext.registerReceiver(mBroadcastReceiver, intentFilter);
	}

	private void initHead() {
		// The header is inflated without a parent and added as list header 0, so every comment row
		// sits one position lower; onItemClick relies on this.
		headView = getLayoutInflater().inflate(R.layout.head_strategy_detail,
				null);

		countShuView = (TextView) headView.findViewById(R.id.countShu);
		tv_company = (TextView) headView.findViewById(R.id.tv_company);
		tv_company.setOnClickListener(this);
		strategyImg = (ImageView) headView.findViewById(R.id.strategy_img);
		contentTV = (TextView) headView
				.findViewById(R.id.strategy_content_tv);
		titleTV = (TextView) headView.findViewById(R.id.strategy_title_tv);
		querytextTV = (TextView) headView.findViewById(R.id.querytext);
		strategyTimeTV = (TextView) headView
				.findViewById(R.id.strategy_creattiem_tv);

		querytextTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, CompanyStrategyActivity.class);
				// Passes the company id as a long under "corpId", the same key that tv_company
				// uses for CompanyIndexUI.
				intent.putExtra("corpId",(long)myStrategyInfo.getCorpId());
				startActivity(intent);
			}
		});
		// Older platform versions require header views to be added before setAdapter, which
		// initData calls afterwards.
		listComments.addHeaderView(headView);

	}

	/**
	 * Paging query shared by the footer click, the failure rollbacks and the broadcast reload;
	 * only page changes after initData.
	 */
	private RequestData mRequest;
	private String mUid;
	public static final String INTENT_STRATEGY_CONTENT = "strategy_content";
	private StrategyBean myStrategyInfo;
	TextView countShuView;
	/**
	 * Stored on each successful parse, but the handler shows the count carried in msg.arg2.
	 */
	private int countShu;

	/**
	 * Query for GETLISTTOPICCOMMENTS; pagesize is set to 30 to match mPageSize, which decides
	 * whether the footer appears.
	 */
	class RequestData extends BaseBean {
		int page;
		int pagesize;
		String topicId;

	}

	public static final String INTENT_KEY_TOPICID = "TopicId";

	public static final String INTENT_KEY_TAB_INDEX = "tab_index";

	/**
	 * The three request kinds travel in MyJSONInterpret.what and in Message.arg1, never in
	 * Message.what, so their values can equal handler ids such as MYCOLLECTIONSUCCUSS = 1.
	 */
	public static final int REFRESH = 0;

	public static final int PULL_DOWN_TO_REFRESH = 1;

	public static final int PULL_UP_TO_REFRESH = 2;

	/**
	 * Unlike the kinds above, this is a Message.what id for MyHandler.
	 */
	private static final int PULL_UP_TO_REFRESH_RECEIVER = 3;

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction()
					.equals("strategy_info_Send")) {
				// Hands the reload to the handler instead of requesting from inside onReceive.
				mHandler.sendEmptyMessage(PULL_UP_TO_REFRESH_RECEIVER);
			}
		}
	};

	/**
	 * A returned page with at least this many items keeps the load-more footer; a shorter page
	 * removes it.
	 */
	private int mPageSize = 30;

	/**
	 * Local favourite state. refreshView sets it from the bean and the collection success messages
	 * flip it; the oldPare click uses it to choose between the add and remove requests.
	 */
	private boolean mFav;

	private NetworkManager mNetworkManager;

	/**
	 * The parameter shadows the field of the same name and is always mRequest at the call sites.
	 * topicId is rewritten on every call before the query is serialized, and what and isShowDialog
	 * go to the callback.
	 */
	private void requestDataNew(RequestData mRequestBean, final int what,
			final boolean isShowDialog) {
		// Only a REFRESH hides the error view up front; other kinds leave it to HIDE_REFRESH_VIEW.
		if (what == REFRESH && mRefreshView.getVisibility() == View.VISIBLE) {
			mRefreshView.setVisibility(View.INVISIBLE);

		}
		if (!TextUtil.isEmpty(myStrategyInfo.getTopicId())) {
			mRequestBean.topicId = myStrategyInfo.getTopicId();
		} else {
			// With no topic id on the bean, a fixed literal id is sent instead.
			mRequestBean.topicId = "150";
		}
		NetworkManager.getInstance(mContext).asyncGetRequest(
				APIProtocol.SERVER_MBSERVICE3 + APIProtocol.GETLISTTOPICCOMMENTS,
				JsonUtil.toJson(mRequestBean), new MyJSONInterpret(what,
						isShowDialog));
	}

	/**
	 * One instance per list request. isError is per instance: once handlerError has run,
	 * cancelProgress posts none of its completion messages.
	 */
	class MyJSONInterpret implements JSONInterpret {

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
			// A null parse result is treated as a failure.
			ListCommentsBean bean = JsonUtil.parseListComments(json);
			if (bean != null) {
				// The list and count are also carried in the message, which is what the handler
				// reads.
				mRequestData = (ArrayList<CommentInfosBean>) bean
						.getCommentInfos();
				countShu = bean.getCount();

				Message message = mHandler.obtainMessage();
				// arg1 carries the request kind for the merge switch.
				message.what = REQUEST_DATA_SUCCESS;
				message.arg1 = what;
				// arg2 holds the total comment count, which the handler writes to countShuView.
				message.arg2 = bean.getCount();
				message.obj = bean.getCommentInfos();
				mHandler.sendMessage(message);
			} else {
				// A failed parse with no earlier data goes through full error handling; with
				// earlier data only the system-error toast (REQUEST_DATA_FAIL) is shown.
				if (mRequestData == null) {
					handlerError();
				} else {
					mHandler.sendEmptyMessage(REQUEST_DATA_FAIL);
				}
			}
		}

		@Override
		public void launchProgress() {
			// Only the initial REFRESH passes true; the footer load and the broadcast reload run
			// without the dialog.
			if (isShowDialog) {
				mHandler.sendEmptyMessage(SHOW_DIALOG);
			}
		}

		@Override
		public void cancelProgress() {
			if (!isError) {
				// The first clean completion enables footer paging.
				isRequest = true;
				mHandler.sendEmptyMessage(HIDE_REFRESH_VIEW);
				// Kind-specific completion: PULL_DOWN posts REFRESH_COMPLETE, REFRESH closes the
				// dialog, and PULL_UP restores the footer text.
				switch (what) {
				case PULL_DOWN_TO_REFRESH:
					Message message2 = mHandler.obtainMessage();
					message2.what = REFRESH_COMPLETE;
					mHandler.sendMessage(message2);
					break;
				case REFRESH:
					mHandler.sendEmptyMessage(DISMISS_DIALOG);
					break;
				case PULL_UP_TO_REFRESH:
					mHandler.sendEmptyMessage(SEARCH_MORE_COMPLETE);
					break;
				}
			}
			return;
		}

		@Override
		public void networkException(NetworkException e) {
			// Undoes the footer's page++ so the next click asks for the same page again: a failed
			// request for page 3 sets page back to 2, and the next click requests 3 again.
			rollBackPage();
			mHandler.obtainMessage(NETWORK_ERROR).sendToTarget();
			return;
		}

		@Override
		public void noNetwork() {
			rollBackPage();
			mHandler.obtainMessage(NETWORK_NULL).sendToTarget();
			return;
		}

		private void rollBackPage() {
			// Only footer loads are rolled back, and page never drops below 1.
			if (what == PULL_UP_TO_REFRESH && mRequest.page > 1) {
				mRequest.page--;
			}
		}

		private void handlerError() {
			isError = true;
			// The data_null toast appears only when no load has ever completed and the list is
			// empty.
			if (!isRequest && mData.size() == 0) {
				mHandler.sendEmptyMessage(SHOW_REFRESH_VIEW);
			}
			switch (what) {
			case PULL_DOWN_TO_REFRESH:
				Message message = mHandler.obtainMessage();
				message.what = REFRESH_COMPLETE;
				mHandler.sendMessage(message);
				break;
			case REFRESH:
				mHandler.sendEmptyMessage(DISMISS_DIALOG);
				break;
			case PULL_UP_TO_REFRESH:
				// Same rollback as rollBackPage, with the page held at a minimum of 1.
				int no = mRequest.page;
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

	/**
	 * titleRightImg and llTitleBtnRight come from BaseCustomTitleActivity; here they become the
	 * share button.
	 */
	private void initView() {

		// The right title button, which comes from the base class, is shown with the share icon,
		// and llTitleBtnRight routes its clicks to onClick.
		rl_rootview = (RelativeLayout) findViewById(R.id.rl_rootview);
		setRightImageBtn(R.drawable.topbar_share_selector);
		titleRightImg.setVisibility(View.VISIBLE);
		// 分享
		llTitleBtnRight.setOnClickListener(this);

		mNetworkManager = NetworkManager.getInstance(mContext);
		listComments = (ListView) findViewById(R.id.listComments);
		mRefreshView = (TextView) findViewById(R.id.network_error_attention);

		// 取消分割线
		listComments.setDivider(null);
		listComments.setDividerHeight(0);
		listComments.setSelector(R.drawable.bg_list_item_background_selector);
		mRefreshView.setOnClickListener(this);

		user_reply_et = (EditText) findViewById(R.id.input_edit);
		user_reply_et.addTextChangedListener(this);
		mSendBtn = (Button) findViewById(R.id.send_btn);
		mSendBtn.setOnClickListener(this);

		// The footer is inflated once but attached only through refreshFooterView(true).
		mFooterView = ((Activity) mContext).getLayoutInflater().inflate(
				R.layout.item_footer, null);
		mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
		mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
		mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);
		mSearchMoreBtn.setOnClickListener(this);

		oldPare = (ImageView) findViewById(R.id.oldPare);
		oldPare.setOnClickListener(this);

	}
	
	private void initData() {

		// The new bean is replaced at once by the intent extra; the header fields are filled only
		// when that extra is present.
		myStrategyInfo = new StrategyBean();
		myStrategyInfo = (StrategyBean) getIntent().getSerializableExtra(
				INTENT_STRATEGY_CONTENT);
		if (myStrategyInfo != null) {
			if (!TextUtil.isEmpty(myStrategyInfo.getContents())) {
				// Contents pass through TextUtil.filterString before display.
				contentTV.setText(TextUtil.filterString(myStrategyInfo
						.getContents()));
			}
			tv_company.setText(myStrategyInfo.getCompanyName());
			titleTV.setText(myStrategyInfo.getTitle());
			// The time line is shown only for a non-negative createTime, and its text is formatted
			// from getCreateTimeInMain.
			if (myStrategyInfo.getCreateTime() >= 0) {
				strategyTimeTV.setText(getResources().getString(R.string.tip_time)
						+ DateUtil.getFormatTime(myStrategyInfo
								.getCreateTimeInMain()));
			} 
			if (!TextUtil.isEmpty(myStrategyInfo.getLogoUrl())) {
				// The logo loads only for a non-empty URL. The options fall back to the male
				// avatar for an empty URI, cache on disc and scale EXACTLY.
				mImageLoader = ImageLoader.getInstance();
				mOptions = new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.icon_avatar_male)
						.cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY)
						.build();
				mImageLoader.displayImage(myStrategyInfo.getLogoUrl(),
						strategyImg, mOptions, new ImageLoadingListener() {
							@Override
							public void onLoadingCancelled(String imageUri,
									View view) {
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								// Sets the loaded bitmap on strategyImg again when loading
								// completes.
								strategyImg.setImageBitmap(loadedImage);
							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {

							}

							@Override
							public void onLoadingStarted(String imageUri,
									View view) {
							}

						});
			}
		}

		mRequestBean = new RequestListBean();
		mData = new ArrayList<CommentInfosBean>();
		// The adapter keeps this same list instance, so the handler changes mData in place and
		// then calls notifyDataSetChanged.
		mAdapter = new ListTopicsAdapter(mContext, mData);

		listComments.setAdapter(mAdapter);
		listComments.setOnItemClickListener(this);

		mRequest = new RequestData();
		mRequest.page = 1;
		mRequest.pagesize = 30;
		mRequest.topicId = myStrategyInfo.getTopicId();
		mRefreshView.setVisibility(View.GONE);
		// The footer stays hidden until a full page arrives.
		refreshFooterView(false);

		mSearchProgress.setVisibility(View.GONE);
		mSearchMoreText.setVisibility(View.VISIBLE);

	}

	/**
	 * Idempotent: it adds the footer only when the list has no footer and removes it only when the
	 * list has one.
	 */
	private void refreshFooterView(boolean show) {
		if (show) {
			if (listComments.getFooterViewsCount() == 0) {
				listComments.addFooterView(mFooterView);
			}
		}
		if (!show) {
			if (listComments.getFooterViewsCount() > 0) {
				listComments.removeFooterView(mFooterView);
			}
		}
	}

	/**
	 * Runs only after a successful REFRESH. It reveals rl_rootview and picks the saved or unsaved
	 * icon from the bean's favourite flag.
	 */
	public void refreshView() {
		mFav = myStrategyInfo.isFav();
		rl_rootview.setVisibility(View.VISIBLE);
		if (mFav) {
			oldPare.setBackgroundResource(R.drawable.position_saved);
		} else {
			oldPare.setBackgroundResource(R.drawable.position_unsaved);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in onCreate.
		mContext.unregisterReceiver(mBroadcastReceiver);
		Recycler.recycleList(mData);
	}

	/**
	 * Message.what ids handled by MyHandler; the large values keep the refresh-view and network
	 * ids apart from the small collection ids.
	 */
	private static final int SHOW_DIALOG = 17001;
	private static final int REQUEST_DATA_SUCCESS = 17002;
	private static final int REQUEST_DATA_FAIL = 17003;
	private static final int REFRESH_COMPLETE = 17005;
	private static final int SEARCH_MORE_COMPLETE = 17006;
	private static final int HIDE_REFRESH_VIEW = 666666;
	private static final int SHOW_REFRESH_VIEW = 777777;
	private static final int CANCLECOLLECTIONSUCCUSS = 4;
	private static final int GONEICON_CACHE_FAILED = 5;
	private static final int VISIBLEIOCN_CACHE_FAILED = 6;
	private static final int MYCOLLECTIONSUCCUSS = 1;
	private static final int MYCOLLECTIONFAILED = 2;
	/**
	 * Created during field initialization on the main thread, so the handler is bound to the main
	 * looper and handleMessage runs there.
	 */
	private MyHandler mHandler = new MyHandler();
	private static final int CANCLECOLLECTIONFAILED = 55;
	private static final int SEARCH_TYPE_MY_ATTENTION = 0;
	private static final int SEND_SUCCESS = 100;
	private static final int SEND_FAILED = 101;
	private static final int NETWORK_NULL = 888888;

	private static final int NETWORK_ERROR = 999999;

	/**
	 * The single place where network callbacks turn into view changes, dialogs and toasts.
	 */
	class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DISMISS_DIALOG: // 公用，处理 dialog
				closeLoadingDialog();
				break;
			case SHOW_DIALOG: // 公用，处理“网络正在加载中”
				showLoadingDialog();
				break;
			case SHOW_REFRESH_VIEW:
				ToastFactory.getToast(mContext,
						getString(R.string.data_null)).show();
				break;
			case REQUEST_DATA_FAIL: // 公用，处理获得数据失败
				ToastFactory.getToast(mContext,
						getString(R.string.system_error)).show();
				break;
			case MYCOLLECTIONSUCCUSS:
				Toast.makeText(StrategyDetailsUI.this,
						getResources().getString(R.string.coll_succuss), Toast.LENGTH_SHORT)
						.show();
				// Updates the state and icon, then broadcasts the collect action with isfav true.
				mFav = true;
				oldPare.setBackgroundResource(R.drawable.position_saved);
				Intent intent = new Intent();
				intent.putExtra("isfav", true);
				intent.setAction("com.cytavo.campus.refresh.strategy_collect");
				sendBroadcast(intent);
				break;
			case MYCOLLECTIONFAILED:
				// 失败
				Toast.makeText(StrategyDetailsUI.this,
						getResources().getString(R.string.coll_failed), Toast.LENGTH_SHORT)
						.show();
				break;
			case CANCLECOLLECTIONSUCCUSS:
				Toast.makeText(
						StrategyDetailsUI.this,
						getResources().getString(
								R.string.recr_detail_uncolect_success), Toast.LENGTH_SHORT)
						.show();
				// Mirrors the success case with isfav false.
				mFav = false;
				Intent intent2 = new Intent();
				intent2.putExtra("isfav", false);
				intent2.setAction("com.cytavo.campus.refresh.strategy_collect");
				sendBroadcast(intent2);
				oldPare.setBackgroundResource(R.drawable.position_unsaved);
				break;
			case CANCLECOLLECTIONFAILED:
				Toast.makeText(StrategyDetailsUI.this,
						getResources().getString(R.string.cancle_coll_failed),
						Toast.LENGTH_SHORT).show();
				break;
			case GONEICON_CACHE_FAILED:
				mHandleHasNew.setVisibility(View.GONE);
				break;
			case VISIBLEIOCN_CACHE_FAILED:
				mHandleHasNew.setVisibility(View.VISIBLE);
				break;
			case REQUEST_DATA_SUCCESS: {
				ArrayList<CommentInfosBean> requestData = (ArrayList<CommentInfosBean>) msg.obj;
				switch (msg.arg1) {
				// REFRESH calls refreshView and then falls through into PULL_DOWN_TO_REFRESH, so
				// both replace the list, while PULL_UP_TO_REFRESH appends. For example, a first
				// load of 30 items shows the footer; a footer load of page 2 returning 12 items
				// makes 42 rows and removes the footer.
				case REFRESH:
					refreshView();
				case PULL_DOWN_TO_REFRESH: // 下拉刷新
					if (mData != null) {
						mData.clear();
					} else {
						mData = new ArrayList<CommentInfosBean>();
					}
					break;
				case PULL_UP_TO_REFRESH:
					break;
				default:
					// Unknown kinds leave the list and the count untouched.
					return;
				}
				if (requestData != null) {
					mData.addAll(requestData);
				}
				countShuView.setText("" + msg.arg2);
				mAdapter.notifyDataSetChanged();
				// The footer is kept only when the returned page is non-null and holds at least
				// mPageSize items.
				if (requestData != null
						&& (requestData == null || requestData.size() >= mPageSize)) {
					refreshFooterView(true);
				} else {
					refreshFooterView(false);
				}
			}
				break;
			case NETWORK_NULL:
				ToastFactory.getToast(mContext,
						StrategyDetailsUI.this.getString(R.string.network_null))
						.show();
				break;
			case NETWORK_ERROR:
				ToastFactory.getToast(mContext,
						StrategyDetailsUI.this.getString(R.string.network_error))
						.show();
				break;
			case HIDE_REFRESH_VIEW:
				mRefreshView.setVisibility(View.GONE);
				break;
			case SEARCH_MORE_COMPLETE:
				mSearchProgress.setVisibility(View.GONE);
				mSearchMoreText.setVisibility(View.VISIBLE);
				break;
			case SEND_SUCCESS:
				closeLoadingDialog();
				// Clears the input and the reply target, then broadcasts strategy_info_Send, which
				// this activity's receiver turns into PULL_UP_TO_REFRESH_RECEIVER.
				user_reply_et.setText("");
				mCommentInfosBean=null;
				ToastFactory.getToast(
						mContext,
						getString(R.string.strategy_pinglun_repl)).show();
				Intent intent3 = new Intent();
				intent3.setAction("strategy_info_Send");
				sendBroadcast(intent3);
				break;
			case SEND_FAILED:
				closeLoadingDialog();
				ToastFactory.getToast(
						mContext,
						getString(R.string.dis_faile)).show();

				break;
			case PULL_UP_TO_REFRESH_RECEIVER:
				// Resets to page 1 and loads as a pull-down, so the list is replaced rather than
				// appended, with no dialog.
				mRequest.page = 1;
				requestDataNew(mRequest, PULL_DOWN_TO_REFRESH, false);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_company:
			Intent i = new Intent(mContext, CompanyIndexUI.class);
			i.putExtra("corpId", (long) myStrategyInfo.getCorpId());
			startActivity(i);

			break;
		case R.id.oldPare:
			// Chooses remove or add from mFav; the analytics event is logged only when adding.
			if (mFav) {
				toCancleCollection(myStrategyInfo.getTopicId() + "");
			} else {
				toCollection(myStrategyInfo.getTopicId() + "");
				MobclickAgent.onEvent(
						mContext,
						mContext.getResources().getString(R.string.SAVE_JOB)
								.trim());

			}

			break;
		case R.id.send_btn:
			String content = user_reply_et.getText().toString().trim();
			if (!TextUtil.isEmpty(content)) {
				// A missing topic id leaves -1, and then nothing is sent.
				int topicIdTemp=-1;
				if(!TextUtils.isEmpty(myStrategyInfo.getTopicId())){
					topicIdTemp=Integer.valueOf(myStrategyInfo.getTopicId());
				}
				DissRequestBean disReques = new DissRequestBean();
				if (topicIdTemp >= 0) {
					disReques.topicId =topicIdTemp;
					disReques.content = content;
					disReques.anonymous = 1;
					// A new comment goes with repliedId 0 and type 0; a reply uses the tapped
					// comment's id and type 1.
					if(mCommentInfosBean==null){
					disReques.repliedId = 0;
						send(disReques,0);
					}else{
					disReques.repliedId =mCommentInfosBean.getCommentId();
					send(disReques,1);
					}
				}
			}

			break;
		case R.id.footer:
			// Clicks are ignored while the progress bar shows. The footer switches to progress,
			// but it requests more only after a completed load and with a non-empty list.
			if (mSearchProgress.getVisibility() != View.VISIBLE) {
				LogUtil.i("footView", "click");
				mSearchMoreText.setVisibility(View.GONE);
				mSearchProgress.setVisibility(View.VISIBLE);
				if (isRequest && mData.size() > 0) {
					// The page is raised before the request; the failure paths in MyJSONInterpret
					// lower it again.
					mRequest.page++;
					requestDataNew(mRequest, PULL_UP_TO_REFRESH, false);
				}
			}

			break;
		case R.id.ll_title_btn_right:
			// The share title is the company name with a fixed suffix. The text and the link are
			// built as web URL resource + corpId + "/discuss/" + topicId, with the logo URL as the
			// image.
			UMUtil.sharePicAndTextContent(
					this,
					myStrategyInfo.getCompanyName()
							+ "求职攻略",
					"#"
							+ myStrategyInfo.getTitle()
							+ "#"
							+ mContext.getResources().getString(
									R.string.tuijian_gl)
							+ mContext.getResources().getString(
									R.string.weburl_gs_www)
							+ myStrategyInfo.getCorpId()
							+ "/"
							+ "discuss/"
							+ myStrategyInfo.getTopicId(),
					mContext.getResources().getString(R.string.weburl_gs_www)
							+ myStrategyInfo.getCorpId() + "/" + "discuss/"
							+ myStrategyInfo.getTopicId(), myStrategyInfo
							.getLogoUrl());

			break;

		}
	}

	/**
	 * Removes the favourite through GETREMOVEFAV; response code 0 posts CANCLECOLLECTIONSUCCUSS,
	 * and any other code posts the failure toast.
	 */
	private void toCancleCollection(final String jid) {
		CollectionRequest request = new CollectionRequest();
		request.id = jid;
		request.favType = 2;
		NetworkManager
				.getInstance(StrategyDetailsUI.this)
				.asyncGetRequest(
						APIProtocol.JOB_COLLECTION_SERVICE
								+ APIProtocol.GETREMOVEFAV,
						JsonUtil.toJson(request), new JSONInterpret() {
							/**
							 * 是否处理请求失败
							 */
							private boolean isError = false;

							@Override
							public void launchProgress() {
								mHandler.sendEmptyMessage(SHOW_DIALOG);
							}

							@Override
							public void interpret(String json) {
								LogUtil.i("json", "json=" + json);
								ResponseBean response = JsonUtil
										.fromJson(json, ResponseBean.class);
								// A response that does not parse is treated as code -1, which
								// counts as a failure.
								int code = null == response ? -1 : response.getCode();
								if (code == 0) {
									mHandler.sendEmptyMessage(CANCLECOLLECTIONSUCCUSS);
								} else {
									Message message = mHandler.obtainMessage();
									message.what = CANCLECOLLECTIONFAILED;
									mHandler.sendMessage(message);
									// It also sets isError and posts SHOW_REFRESH_VIEW, so
									// cancelProgress skips HIDE_REFRESH_VIEW.
									handlerError();

								}

							}

							@Override
							public void cancelProgress() {
								// The dialog is closed whether or not the call failed.
								mHandler.sendEmptyMessage(DISMISS_DIALOG);
								if (!isError) {
									mHandler.sendEmptyMessage(HIDE_REFRESH_VIEW);
								}
							}

							@Override
							public void noNetwork() {
								mHandler.obtainMessage(NETWORK_NULL)
										.sendToTarget();
							}

							@Override
							public void networkException(NetworkException e) {
								mHandler.obtainMessage(NETWORK_ERROR)
										.sendToTarget();
							}

							/**
							 * 处理请求失败
							 */
							private void handlerError() {
								isError = true;
								mHandler.sendEmptyMessage(SHOW_REFRESH_VIEW);
							}

						});
	}

	/**
	 * Same flow as toCancleCollection but against GETADDFAV, posting MYCOLLECTIONSUCCUSS or
	 * MYCOLLECTIONFAILED.
	 */
	private void toCollection(final String jid) {

		CollectionRequest request = new CollectionRequest();
		request.id = jid;
		request.favType = 2;
		NetworkManager
				.getInstance(StrategyDetailsUI.this)
				.asyncGetRequest(
						APIProtocol.JOB_COLLECTION_SERVICE
								+ APIProtocol.GETADDFAV,
						JsonUtil.toJson(request), new JSONInterpret() {
							/**
							 * 是否处理请求失败
							 */
							private boolean isError = false;

							@Override
							public void launchProgress() {
								mHandler.sendEmptyMessage(SHOW_DIALOG);
							}

							@Override
							public void interpret(String json) {
								LogUtil.i("json", "json=" + json);
								ResponseBean response = JsonUtil
										.fromJson(json, ResponseBean.class);
								int code = response.getCode();
								if (code == 0) {
									mHandler.sendEmptyMessage(MYCOLLECTIONSUCCUSS);
								} else {
									Message message = mHandler.obtainMessage();
									message.what = MYCOLLECTIONFAILED;
									mHandler.sendMessage(message);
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
								mHandler.obtainMessage(NETWORK_NULL)
										.sendToTarget();
							}

							@Override
							public void networkException(NetworkException e) {
								mHandler.obtainMessage(NETWORK_ERROR)
										.sendToTarget();
							}

							/**
							 * 处理请求失败
							 */
							private void handlerError() {
								isError = true;
								mHandler.sendEmptyMessage(SHOW_REFRESH_VIEW);
							}

						});
	}

	/**
	 * Posts a comment through GETPUBCOMMENT; setStatus and isError come from BaseJSONInterpret.
	 */
	private void send(DissRequestBean beanRequest, final int type) {
		NetworkManager.getInstance(mContext).asyncGetRequest(
				APIProtocol.SERVER_MBSERVICE3 + APIProtocol.GETPUBCOMMENT,
				JsonUtil.toJson(beanRequest), new BaseJSONInterpret() {

			@Override
			public void launchProgress() {
				setStatus(true);
				mHandler.sendEmptyMessage(SHOW_DIALOG);
			}

			@Override
			public void interpret(String json) {
				JSONObject resultJsonobj;
				try {
					resultJsonobj = new JSONObject(json);
					// Success only when "code" is exactly the string "0". A missing key or invalid
					// JSON throws JSONException, which saves crash info and posts SEND_FAILED.
					String responseCode = resultJsonobj.getString("code");
					if (TextUtil.isEmpty(responseCode)
							|| !responseCode.equals("0")) {
						mHandler.sendEmptyMessage(SEND_FAILED);
					} else {
						mHandler.sendEmptyMessage(SEND_SUCCESS);
					}
				} catch (JSONException e) {
					CrashUtil.saveCrashInfoToFile(e);
					mHandler.sendEmptyMessage(SEND_FAILED);
				}
			}

			@Override
			public void cancelProgress() {
				setStatus(false);
				// When handleError has run, the dialog is not dismissed here; SEND_SUCCESS and
				// SEND_FAILED also close it.
				if(!isError){
				mHandler.sendEmptyMessage(DISMISS_DIALOG);}
			}

			@Override
			public void handleSuccess(String json) {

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
				// Marks the request as failed so cancelProgress skips DISMISS_DIALOG.
				isError = true;
				mHandler.sendEmptyMessage(SHOW_REFRESH_VIEW);
			}

		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,

	long id) {
		// position 0 is the header view
		if(position != 0){
			// Position 0 is the header, so position i maps to mData index i - 1; for example,
			// tapping position 3 picks mData.get(2).
			if (mData == null)
				return;
			if (mData.size() > 0) {

				CommentInfosBean	info =mData
						.get(position - 1);
				if (info == null)
					return;
				// Only comments with a positive id can become reply targets.
				if (info.getCommentId() > 0) {
					String wishName = "";
					// An anonymous value of 1 shows the user's name; any other value shows the
					// niming string.
					if (info.getAnonymous() == 1) {
						wishName = info.getUserName();
					} else {
						wishName = getResources().getString(R.string.niming);
					}
					if (!TextUtil.isEmpty(wishName)) {
						String hint = mContext
								.getResources()
								.getString(
										R.string.discussion_detail_reply)
								+ wishName + ":";
						// Prefills the reply prefix and moves the cursor to its end.
						user_reply_et.setText(hint);
						user_reply_et.setSelection(hint.length());
					}
					// Stored as the reply target for the next send click.
					mCommentInfosBean=info;
					showSoftInputMethod();
				}
			}
		}
	}

	private void showSoftInputMethod() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Opens the keyboard for the reply field with no extra flags.
		imm.showSoftInput(user_reply_et, 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The send button is enabled only while the input is non-empty.
		mSendBtn.setEnabled(!TextUtils.isEmpty(s));

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
