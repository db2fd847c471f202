/*
 * Shows a company's discussion topics in a pull-to-refresh list and pages them from the
 * discuss-list endpoint, using the company id from the launching intent. Each loadTopics call
 * posts the shared DissRequest with a new TopicRequestCallback that carries the load type. The
 * callback parses results into searchResults, advances request.page on a non-empty page and posts
 * message codes to messageHandler. The handler clears or appends topics, toggles the footer and
 * the empty view, and closes dialogs. Type 0 loads on create, type 1 is pull-down refresh from
 * page 1, and type 2 appends the next page from pull-up or the footer. Tapping a topic opens its
 * comments, and the title bar button opens DiscussUI for the same company.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.R;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.lib.network.NetworkManager2;
import com.cytavo.official.adapters.ListTopicsAdapter;
import com.cytavo.official.bean.ListTopicsBean;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.Logger;
import com.cytavo.official.util.ViewRecycler;
import com.cytavo.official.widget.ToastFactory;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import app.database.AppPrefs;

/**
 * 企业话题列表
 */
public class DissListByTopicIdUI extends BaseCustomTitleActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private Context context;
	private NetworkManager2 requestManager;

	/**
	 * Set true by the first onStart of any callback and never reset; finishRequest reads it to
	 * decide whether to report empty data.
	 */
	private boolean requestFinished;

	/*
	 * Views
	 */
	private ListView listView;
	// emtytext
	private LinearLayout emptyView;

	/**
	 * Footer row inflated once in initViews; progressBar and moreText swap visibility to show
	 * whether a load-more is in flight, and the footer click uses progressBar's visibility as its
	 * busy flag.
	 */
	private View footerView, footerClickView, progressBar;

	private TextView moreText;

	private static final int MSG_INIT = 0;
	private static final int MSG_REQUEST_START = 666666;
	private static final int MSG_DATA_NULL = 777777;
	private static final int MSG_SHOW_LOADING = 17001;
	public static final int TYPE_ZERO = 0;
	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;
	public static final int TYPE_THREE = 3;
	public static final int TYPE_FOUR = 4;
	private static final int MSG_NETWORK_ERROR = 999999;
	private static final int MSG_LOAD_DONE = 17002;
	private static final int MSG_NO_MORE_DATA = 17003;
	private static final int MSG_CLOSE_LOADING = 17004;
	private static final int MSG_NOOP = 17005;
	private static final int MSG_HIDE_MORE = 17006;
	private static final int MSG_HIDE_BACK_TOP = 5;
	private static final int MSG_SHOW_BACK_TOP = 6;
	private static final int MSG_SUCCESS_TOAST = 7;
	private static final int MSG_FAILURE_TOAST = 8;
	private static final int MSG_NETWORK_NULL = 888888;

	private boolean pendingLoad;

	/**
	 * Extra key under which a tapped ListTopicsBean is passed as a Serializable to
	 * DissListCommentsUI.
	 */
	public static final String BEAN_EXTRA_KEY = "infor2";

	public static final String TAB_INDEX_EXTRA = "tab_index";

	/**
	 * 加载新数据重新请求
	 */
	public static final int TYPE_ZERO_ALT = 0;
	/**
	 * 下拉刷新
	 */
	public static final int TYPE_ONE_ALT = 1;
	/**
	 * 加载更多
	 */
	public static final int TYPE_TWO_ALT = 2;

	/**
	 * 下拉刷新listener
	 */
	private PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {

		// Pull-up loads the next page, already advanced in onSuccess, as type 2, which appends to the list.
		@Override
		public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
			loadTopics(request, TYPE_TWO_ALT, true);
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
			request.page = 1;
			loadTopics(request, TYPE_ONE_ALT, true);
		}
	};

	/**
	 * 数据列表
	 */
	private ArrayList<ListTopicsBean> topics;
	/**
	 * 本次请求返回的数据
	 */
	private ArrayList<ListTopicsBean> searchResults;
	/**
	 * 数据适配器
	 */
	private ListTopicsAdapter topicAdapter;

	/**
	 * One request object shared by every load: pull-down refresh resets its page to 1 and
	 * onSuccess advances it, so overlapping loads all read and change the same page number.
	 */
	private DissRequest request;
	/**
	 * 回到顶部 imageview
	 */
	private ImageView backToTopButton;
	/**
	 * 话题标题
	 */
	private String title;

	private long corpId;
	private AppPrefs userStore;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.footer:
			// A visible progress bar means a load-more is already running, so a second tap is
			// ignored.
			if (progressBar.getVisibility() == View.VISIBLE) {
				return;
			}
			Logger.logWarn("footView", "click");
			moreText.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			// Load-more is sent only when some topics are already shown; with an empty list the
			// tap only switches the footer to its progress state.
			if (topics.size() > 0) {
				loadTopics(request, TYPE_TWO_ALT, true);
			}
			break;
		case R.id.ll_title_btn_right:
			// The company id is how DiscussUI knows which company the feedback is for; with no id
			// (0) the button does nothing.
			if (corpId > 0) {
				Intent intent = new Intent(context, DiscussUI.class);
				intent.putExtra("corpId", corpId);
				startActivity(intent);
				((Activity)context).overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
		
			break;
		default:
			break;
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disslistcom, getString(R.string.listcom));
		context = this;
		userStore = AppPrefs.getInstance(context);
		setRightImageBtn(R.drawable.topbar_add_selector);
		titleRightImg.setVisibility(View.VISIBLE);
		llTitleBtnRight.setOnClickListener(this);
		corpId = getIntent().getLongExtra("corpId", 0);
		// initViews must run first, because initAdapter sets the adapter on listView and changes
		// progressBar and moreText, which initViews creates.
		initViews();
		initAdapter();
		// The first load is type 0 with page 1, which initAdapter has just set.
		loadTopics(request, TYPE_ZERO, true);
	}
	class TopicMessageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Every message stops the pull-to-refresh indicator here, including MSG_REQUEST_START
			// and MSG_NOOP, which have no case of their own; that is why onStart sends those
			// otherwise empty messages.
			PullToRefreshBase refreshView = mPullToRefreshListView;
			if (refreshView != null) {
				refreshView.onRefreshComplete();
			}
			switch (msg.what) {
			case MSG_NETWORK_ERROR:

				closeLoadingDialog();
				ToastFactory.getToast(context, getString(R.string.network_error))
						.show();
				break;
			case MSG_DATA_NULL:
				ToastFactory.getToast(context, getString(R.string.data_null))
				.show();

				break;
			case MSG_LOAD_DONE:
				closeLoadingDialog();
				showContentView();
				// Types 0 and 1 clear the list and fall through into type 2's append, so a refresh
				// replaces the list and a load-more adds to it: with 30 topics shown, a refresh
				// returning 30 leaves 30, and a load-more returning 30 leaves 60.
				switch (msg.arg1) {
				case TYPE_ZERO:
				case TYPE_ONE:
					if (topics != null) {
						topics.clear();
					} else {
						topics = new ArrayList<ListTopicsBean>();
					}
				case TYPE_TWO:
					progressBar.setVisibility(View.GONE);
					moreText.setVisibility(View.VISIBLE);
					if (searchResults != null) {
						topics.addAll(searchResults);
					}
					topicAdapter.notifyDataSetChanged();

					// Re-adds the footer, which MSG_NO_MORE_DATA may have removed, so more can be
					// loaded again after new data arrives.
					setFooterVisible(true);
					mPullToRefreshListView.onRefreshComplete();
					break;

				}
				break;
			case MSG_SHOW_LOADING:
				showLoadingDialog();
				break;
			case MSG_CLOSE_LOADING:
				closeLoadingDialog();
				break;

			case MSG_NOOP:
				// 什么都不做
				break;
			case MSG_NO_MORE_DATA:
				closeLoadingDialog();
				// page advances only on a non-empty result, so page 1 here means even the first
				// page came back empty, and the list is swapped for the empty view.
				if (request.page==1) {
					// 刷新的时候不让刷出任何数据提示暂无数据
					mPullToRefreshListView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					break;
				}
				// onSuccess sends this message only for an empty list, so searchResults is
				// normally empty here and the toast path runs.
				if (request != null && searchResults.size() != 0) {
					break;
				}
				Toast.makeText(context, "已经没有更多数据了", Toast.LENGTH_SHORT)
						.show();
				mPullToRefreshListView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				setFooterVisible(false);
				topicAdapter.notifyDataSetChanged();
				break;
			case MSG_HIDE_MORE:
				progressBar.setVisibility(View.GONE);
				moreText.setVisibility(View.VISIBLE);
				break;
			case MSG_HIDE_BACK_TOP:
				backToTopButton.setVisibility(View.GONE);
				break;
			case MSG_SHOW_BACK_TOP:
				backToTopButton.setVisibility(View.VISIBLE);
				break;
			case MSG_SUCCESS_TOAST:
				closeLoadingDialog();
				ToastFactory.getToast(context,
						getString(R.string.dis_success)).show();
				break;
			case MSG_FAILURE_TOAST:
				closeLoadingDialog();
				ToastFactory.getToast(context,
						getString(R.string.dis_faile)).show();
				break;
			case MSG_NETWORK_NULL:
				ToastFactory.getToast(context, getString(R.string.network_null))
				.show();
				break;
			default:
				break;
			}
		}
	}

	private TopicMessageHandler messageHandler = new TopicMessageHandler();
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ViewRecycler.clearList(topics);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list's loading row is its first header, so position 1 is topics index 0.
		position -= listView.getHeaderViewsCount();
		// The bounds check drops taps on the footer and on positions past the end of topics; a
		// null bean in the list is ignored as well.
		if (topics != null && topics.size() > 0 && position >= 0 && position < topics.size()) {
			ListTopicsBean talk = topics.get(position);
			if (talk == null) {
				return;
			}
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable(BEAN_EXTRA_KEY, talk);
			intent.putExtras(bundle);
			intent.setClass(context, DissListCommentsUI.class);
			startActivity(intent);
		}
	}

	private void initAdapter() {
		topics = new ArrayList<ListTopicsBean>();
		topicAdapter = new ListTopicsAdapter(context, topics);
		listView.setAdapter(topicAdapter);
		// Page 1, type 7 and 30 per page are the starting parameters; corpId is filled in on every
		// loadTopics call instead.
		request = new DissRequest();
		request.page = 1;
		request.type = 7;
		request.pageSize = 30;
		setFooterVisible(false);
		progressBar.setVisibility(View.GONE);
		moreText.setVisibility(View.VISIBLE);
	}

	private void initViews() {
		requestManager = NetworkManager2.getInstance(context);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listComments);
		mPullToRefreshListView.setOnRefreshListener(refreshListener);
		listView = mPullToRefreshListView.getRefreshableView();
		emptyView=(LinearLayout) findViewById(R.id.emtytext);
		listView.setDivider(null);
		listView.setDividerHeight(0);
		listView.setSelector(R.drawable.selector_career_talk_item);
		listView.setOnItemClickListener(this);

		// Inflated without a parent and added once here; setFooterVisible later removes or re-adds
		// this same view.
		footerView = ((Activity) context).getLayoutInflater().inflate(
				R.layout.item_footer, null);
		footerClickView = footerView.findViewById(R.id.footer);
		progressBar = footerView.findViewById(R.id.search_progressBar);
		moreText = (TextView) footerView.findViewById(R.id.search_more);
		footerClickView.setOnClickListener(this);
		listView.addFooterView(footerView);
	}

	/**
	 * 加载企业的话题列表
	 * 
	 * @param request
	 *            请求参数
	 * @param type
	 *            参数 0为从网络加载topic, 1为topiclist清空并刷新数据，2为加载网络topics
	 * @param afterTabLoad
	 *            是否显示加载框
	 */
	private void loadTopics(DissRequest request, int type,
			boolean afterTabLoad) {
		// corpId is copied into the shared request on every call, so the body always carries the
		// intent's company id, or 0 if none was passed.
		request.corpId = corpId;
		// Each call gets its own callback with its own type and completed flag, but all callbacks
		// write the shared searchResults and request.page.
		NetworkManager2.getInstance(context).post(
				ApiPaths.DISCUSS_BASE_URL + ApiPaths.DISCUSS_LIST_PATH,
				JsonUtil.toJson(request),
				new TopicRequestCallback(type, afterTabLoad));
	}

	private void setFooterVisible(boolean visiable) {
		if (visiable) {
			try {
				// Removing first keeps the footer from being added twice when it is already
				// attached; a failure here is logged and the add still runs.
				listView.removeFooterView(footerView);
			} catch (Exception e) {
				CrashHandler.saveCrashLog(e);
			}
			listView.addFooterView(footerView);
		}
		if (!visiable) {
			listView.removeFooterView(footerView);
		}
	}

	class TopicRequestCallback implements com.cytavo.lib.network.RequestCallback {

		/**
		 * 网络请求是否完成
		 */
		private boolean completed = false;

		private int requestType;

		public TopicRequestCallback(int type, boolean showLoading) {
			this.requestType = type;
			this.showLoading = showLoading;
		}

		private boolean showLoading;

		@Override
		public void onSuccess(String json) {
			Logger.logWarn("json", json);
			searchResults = JsonUtil.parseListTopicsList(json);
			// Three outcomes: a non-empty list advances the page and replaces or appends according
			// to requestType, a null parse result is reported as a network error, and an empty
			// list means no more data. At page 3 with 30 results the next load-more asks for page
			// 4; with 0 results the page stays 3.
			if (searchResults != null && searchResults.size() > 0) {
				request.page++;
				Message msg = messageHandler.obtainMessage();
				msg.what = MSG_LOAD_DONE;
				msg.arg1 = requestType;
				messageHandler.sendMessage(msg);
			} else if (searchResults == null) {
				messageHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
			} else {
				messageHandler
						.sendEmptyMessage(MSG_NO_MORE_DATA);
			}
		}

		@Override
		public void onNoNet() {
			messageHandler.obtainMessage(MSG_NETWORK_NULL).sendToTarget();
		}

		@Override
		public void onFinish() {

			// Every caller in this class passes true, so every load shows the loading dialog.
			if (showLoading) {
				messageHandler.sendEmptyMessage(MSG_SHOW_LOADING);
			}
		}

		@Override
		public void onStart() {
			if (!completed) {
				requestFinished = true;
				messageHandler.sendEmptyMessage(MSG_REQUEST_START);
				// Only type 0 closes the loading dialog here; for types 1 and 2 the result message
				// (load done, no more data or network error) closes it, and type 2 also swaps the
				// footer back from its progress bar.
				switch (requestType) {
				case TYPE_ZERO:
					messageHandler.sendEmptyMessage(MSG_CLOSE_LOADING);
					break;
				case TYPE_ONE:
					Message msg = messageHandler.obtainMessage();
					msg.what = MSG_NOOP;
					messageHandler.sendMessage(msg);
					break;
				case TYPE_TWO:
					// 加载更多结束时隐藏进度条
					messageHandler.sendEmptyMessage(MSG_HIDE_MORE);
					break;
				default:
					break;
				}
			}
		}

		@Override
		public void onError(NetworkException e) {

			messageHandler.obtainMessage(MSG_NETWORK_ERROR).sendToTarget();
		}

		private void finishRequest() {
			completed = true;
			// Empty data is reported only when no callback has reached onStart yet and the list is
			// still empty.
			if (!requestFinished && topics.size() == 0) {
				messageHandler.sendEmptyMessage(MSG_DATA_NULL);
			}

			switch (requestType) {
			case TYPE_ZERO:
				messageHandler.sendEmptyMessage(MSG_CLOSE_LOADING);
				break;
			case TYPE_ONE:
				Message msg = messageHandler.obtainMessage();
				msg.what = MSG_NOOP;
				messageHandler.sendMessage(msg);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Sent as the JSON body by loadTopics; the same instance is reused for every load.
	 */
	class DissRequest extends CommonRequestParams {
		// 页面数
		int page;
		// 一页数目
		int pageSize;
		int type;
		// 企业id
		long corpId;
	}
}
