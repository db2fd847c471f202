/*
 * Shows a company's discussion topics in a pull-to-refresh list that is filled page by page from a
 * server, and routes every network callback through one Handler that changes the views. onCreate
 * builds the views and then the shared request. loadData makes the first load (mode 0), a
 * pull-down resets the page and reloads (mode 1), and a pull-up or a tap on the footer asks for
 * the next page (mode 2). TopicsResponseCallback parses each reply into pendingTopics and
 * totalCount, advances request.page and posts a message. DiscussMessageHandler then replaces or
 * extends topicList and refreshes the adapter. Tapping a topic opens its comment screen, and the
 * publish button in the footer opens the compose screen.
 */
package com.cytavo.official.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.cytavo.lib.network.RequestCallback;
import com.cytavo.official.adapters.TopicAdapter;
import com.cytavo.official.bean.ListTopicsBean;
import com.cytavo.official.bean.TopicsResponseBean;
import com.cytavo.official.ui.CompanyIndexUI;
import com.cytavo.official.ui.DiscussUI;
import com.cytavo.official.ui.DissListCommentsUI;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.Logger;
import com.cytavo.official.widget.LoadingDialog;
import com.cytavo.official.widget.ToastFactory;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class CorpDiscussFragment extends ListViewFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Message codes handled by DiscussMessageHandler; they only need to differ from one another,
	 * because the switch in handleMessage tells them apart.
	 */
	private static final int MSG_HIDE_SCROLL_TOP = 5;
	private static final int MSG_SHOW_SCROLL_TOP = 6;
	private static final int MSG_PUBLISH_SUCCESS = 7;
	private static final int MSG_PUBLISH_FAILED = 8;
	private static final int MSG_NONE = 0;
	private static final int MSG_SHOW_LOADING = 17001;
	private static final int MSG_LOAD_SUCCESS = 17002;
	private static final int MSG_NO_MORE_DATA = 17003;
	private static final int MSG_LOAD_FINISHED = 17004;
	private static final int MSG_REFRESH_FINISHED = 17005;
	private static final int MSG_FOOTER_RESET = 17006;
	private static final int MSG_NETWORK_ERROR = 999999;
	private static final int MSG_NO_NETWORK = 888888;
	private static final int MSG_DATA_EMPTY = 777777;
	private static final int MSG_REQUEST_START = 666666;

	public static final int STATE_LOADING = 3;
	public static final int STATE_ERROR = 4;

	/**
	 * Set to true by a callback's onStart; notifyLoadFinished posts MSG_DATA_EMPTY only while it
	 * is false.
	 */
	private boolean isRequesting;

	private LoadingDialog loadingDialog3;
	private long corpId;

	/**
	 * The same list object backs topicAdapter, so it must be changed in place (clear/addAll) and
	 * then followed by notifyDataSetChanged.
	 */
	private ArrayList<ListTopicsBean> topicList;
	/**
	 * The last page parsed by onSuccess, written on the callback's thread and read later by the
	 * MSG_NO_MORE_DATA case.
	 */
	private ArrayList<ListTopicsBean> pendingTopics;

	private TopicAdapter topicAdapter;
	private View footerView;
	private TextView footerMoreText;
	private TextView countText;
	private View footerClickArea;
	private View footerProgressBar;
	private ImageView scrollTopView;
	private NetworkManager2 networkClient;
	private ListView criticismListView;
	/**
	 * A no-argument Handler binds to the Looper of the thread that constructs the fragment;
	 * callbacks post here so that view changes happen on that thread.
	 */
	private DiscussMessageHandler messageHandler3 = new DiscussMessageHandler();
	/**
	 * Rebuilt on every reply; a count of 12 gives "共有12条讨论帖".
	 */
	StringBuilder countDescription = new StringBuilder();
	private Context activityContext;
	private DissRequest request;
	private int totalCount;

	/**
	 * One instance per request; loadMode 0 is the first load, 1 a pull-down refresh and 2 the next
	 * page, and it decides whether MSG_LOAD_SUCCESS replaces or appends.
	 */
	class TopicsResponseCallback implements RequestCallback {

		private int loadMode;
		private boolean hasFinished = false;
		private boolean showLoading;

		public TopicsResponseCallback(int mode, boolean showLoading) {
			loadMode = mode;
			this.showLoading = showLoading;
		}

		private void notifyLoadFinished() {
			// Once set, a later onStart on this instance returns at once.
			hasFinished = true;

			if(!isRequesting && topicList.size()==0){
				messageHandler3.sendEmptyMessage(MSG_DATA_EMPTY); 
			}
			
			switch (loadMode) {
			case 0:
				messageHandler3.sendEmptyMessage(MSG_LOAD_FINISHED);
				break;
			case 1:
				Message m = messageHandler3.obtainMessage();
				m.what = MSG_REFRESH_FINISHED;
				messageHandler3.sendMessage(m);
				break;
			// Mode 2 posts nothing here; its footer is reset through MSG_FOOTER_RESET or
			// MSG_LOAD_SUCCESS instead.
			case 2:

				break;
			}
		}

		@Override
		public void onSuccess(String msg) {
			Logger.logWarn("json", msg);
			TopicsResponseBean response = JsonUtil.parseTopicsResponse(msg);

			// 返回的话题总条数
			if (response != null) {
				// A reply that parses to null is treated as a network error, and so is a parsed
				// reply whose list is null; an empty list means no more data.
				pendingTopics = response.getBaseInfoList();
				totalCount = response.getCount();
				countDescription = new StringBuilder();
				countDescription.append("共有").append(totalCount).append("条讨论帖");
			} else {
				messageHandler3.sendEmptyMessage(MSG_NETWORK_ERROR);
				return;
			}

			if (pendingTopics != null && pendingTopics.size() > 0) {
				// Advanced on this thread before the message is handled, so the next mode-2 load
				// asks for the following page; after a pull-down, page goes 1 then 2 once the
				// first page arrives.
				request.page++;

				Message m = messageHandler3.obtainMessage();
				m.what = MSG_LOAD_SUCCESS;
				m.arg1 = loadMode;
				m.obj = pendingTopics;
				messageHandler3.sendMessage(m);
			} else if (pendingTopics == null) {
				messageHandler3.sendEmptyMessage(MSG_NETWORK_ERROR);
			} else {
				messageHandler3.sendEmptyMessage(MSG_NO_MORE_DATA);
			}
		}

		@Override
		public void onStart() {
			// Guards against acting on a request that has already been marked finished.
			if (hasFinished) {
				return;
			}
			isRequesting = true;
			messageHandler3.sendEmptyMessage(MSG_REQUEST_START);
			// Mode 0 closes the loading dialog, mode 1 only ends the refresh (every message does
			// that in the handler), and mode 2 swaps the footer spinner back to its "more" text.
			switch (loadMode) {
			case 0:
				messageHandler3.sendEmptyMessage(MSG_LOAD_FINISHED);
				break;
			case 1:
				Message m = messageHandler3.obtainMessage();
				m.what = MSG_REFRESH_FINISHED;
				messageHandler3.sendMessage(m);
				break;
			case 2:
				messageHandler3.sendEmptyMessage(MSG_FOOTER_RESET);
				break;
			}
		}

		@Override
		public void onError(NetworkException e) {
			// Both failure paths only post a message; the handler shows the toast, and for errors
			// it also closes the dialog.
			messageHandler3.obtainMessage(MSG_NETWORK_ERROR).sendToTarget();
		}

		@Override
		public void onNoNet() {
			messageHandler3.obtainMessage(MSG_NO_NETWORK).sendToTarget();
		}

		/**
		 * RequestManager calls onFinish before it queues the request and onStart when the reply
		 * arrives, so the dialog opens here and onStart resets the footer.
		 */
		@Override
		public void onFinish() {
			// Every call to loadTopics in this class passes true, so the dialog is requested on
			// each load.
			if (showLoading) {
				messageHandler3.sendEmptyMessage(MSG_SHOW_LOADING); // 处理加载对话框
			}
		}
	}

	class DiscussMessageHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// 加载处理消息
			if(refreshListView != null){
				// Runs for every message, so any callback stops the pull-to-refresh animation;
				// refreshListView is an inherited field set in initViews3.
				refreshListView.onRefreshComplete();
			}

			switch (msg.what) {
				case MSG_HIDE_SCROLL_TOP:
					scrollTopView.setVisibility(View.GONE);
					break;
				case MSG_SHOW_SCROLL_TOP:
					scrollTopView.setVisibility(View.VISIBLE);
					break;
				case MSG_PUBLISH_SUCCESS:
					if (null != loadingDialog3) {
						loadingDialog3.close();
					}
					// isAdded guards getString, which throws when the fragment is not attached; a
					// reply that arrives after detach skips the toast.
					if (isAdded()) {
						ToastFactory.getToast(activityContext, getString(R.string.dis_success)).show();
					}
					break;
				case MSG_PUBLISH_FAILED:
					if (null != loadingDialog3) {
						loadingDialog3.close();
					}
					if (isAdded()) {
						ToastFactory.getToast(activityContext, getString(R.string.dis_faile)).show();
					}
					break;
				case MSG_LOAD_FINISHED:
					if (null != loadingDialog3) {
						loadingDialog3.close();
					}
					break;
				
				case MSG_REQUEST_START:
					break;
				case MSG_REFRESH_FINISHED:
	
					break;
				case MSG_FOOTER_RESET:
					footerProgressBar.setVisibility(View.GONE);
					footerMoreText.setVisibility(View.VISIBLE);
					break;
				case MSG_SHOW_LOADING:
					if (null != loadingDialog3) {
						loadingDialog3.show();
					}
					break;
				case MSG_LOAD_SUCCESS:
					if (null != loadingDialog3) {
						loadingDialog3.close();
					}
					// With a count of zero or less the count line is hidden; otherwise it shows
					// the text built in onSuccess.
					if (totalCount <= 0) {
						countText.setVisibility(View.GONE);
					} else {
						countText.setText(countDescription.toString());
					}
					// arg1 carries loadMode. Modes 0 and 1 clear the list and fall through to the
					// append in case 2, so with 30 topics shown a refresh that returns 30 leaves
					// 30, while a next page that returns 30 gives 60.
					switch (msg.arg1) {
						case 0:
						case 1:
							if (topicList != null) {
								topicList.clear();// clear
							} else topicList = new ArrayList<ListTopicsBean>();
							// fall through: append the new page
						case 2:
							footerProgressBar.setVisibility(View.GONE);
							footerMoreText.setVisibility(View.VISIBLE);
							// The cast holds because onSuccess puts pendingTopics, an ArrayList of
							// ListTopicsBean, in obj.
							topicList.addAll((ArrayList<ListTopicsBean>) msg.obj);
							topicAdapter.notifyDataSetChanged();
							// Re-adds the load-more footer after each successful page.
							setFooterVisible(true);
							refreshListView.onRefreshComplete();

							break;
					}
					break;
				case MSG_NO_MORE_DATA:

					if (null != loadingDialog3) {
						loadingDialog3.close();
					}
					// page is only advanced after a non-empty page, so a value of 1 here means
					// that the first page came back empty; the list is swapped for the empty
					// layout.
					if (request.page == 1) {
						refreshListView.setVisibility(View.GONE);
						emptyLayout.setVisibility(View.VISIBLE);
						// 第一页数据没有数据，则显示无数据页面提示
						break;
					}

					// 分页查询，但是没有数据请求的情况
					if (request == null || pendingTopics.size() == 0) {
						// Reached when a later page comes back empty: toast, keep the list visible
						// and remove the load-more footer.
						Toast.makeText(activityContext, "已经没有更多数据了", Toast.LENGTH_SHORT).show();
						refreshListView.setVisibility(View.VISIBLE);
						emptyLayout.setVisibility(View.GONE);
						setFooterVisible(false);
						topicAdapter.notifyDataSetChanged();
						break;
					}
					break;
				case MSG_DATA_EMPTY:
					if(isAdded()){
						ToastFactory.getToast(activityContext, getString(R.string.data_null)).show();
					}
					break;
				case MSG_NO_NETWORK:
					if(isAdded()){
						ToastFactory.getToast(activityContext, getString(R.string.network_null)).show();
					}
					break;
	
				case MSG_NETWORK_ERROR:
					if (null != loadingDialog3) {
						loadingDialog3.close();
					}
	
					if(isAdded()){
						ToastFactory.getToast(activityContext, getString(R.string.network_error)).show();
					}
					break;
				case MSG_NONE:
				default:
					break;
			}
		}
	}

	public final static int TYPE_ALL = 0;
	public final static int TYPE_HOT = 1;
	public final static int TYPE_NEW = 2;
	public final static String TAB_INDEX_KEY = "tab_index";

	public final static int SORT_DEFAULT = 0;
	public final static int SORT_TIME = 1;
	public final static int SORT_HOT = 2;

	class DissRequest extends CommonRequestParams {
		long corpId;
		int page;
		int pageSize;
		int type;
	}

	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// the page number is advanced after each successful load
			loadTopics(request, 2, true);
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			request.page = 1;
			loadTopics(request, 1, true);
		}

	};

	public static final String BEAN_EXTRA_KEY = "infor2";

	private View discussFooterView;
	private LinearLayout publishButton;
	private LinearLayout emptyLayout;
	
	@Override
	public void onClick(View view) {
		// The publish button opens the compose screen only when a company id greater than 0 is
		// known.
		switch (view.getId()) {
		case R.id.btn_pub:
			if (corpId > 0) {
				Intent intentpub = new Intent(activityContext, DiscussUI.class);
				intentpub.putExtra("corpId", corpId);
				startActivity(intentpub);
				((Activity) activityContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
			break;
		case R.id.footer:
			// Ignores taps while the spinner shows, so one tap cannot start a second page request
			// on top of a running one.
			if (footerProgressBar.getVisibility() == View.VISIBLE) {
				return;
			}
			Logger.logWarn("footView", "click");
			// 点击加载更多 按钮的响应
			footerMoreText.setVisibility(View.GONE);
			footerProgressBar.setVisibility(View.VISIBLE);
			// The next page is requested only after at least one topic is loaded; the mode-2
			// onStart later swaps the spinner back.
			if (topicList.size() > 0) {
				loadTopics(request, 2, true);
			}

			break;
		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext = getActivity();
		inflateLayout(R.layout.layout_corp_disslistcom);

		// Throws ClassCastException if the host activity is not a CompanyIndexUI.
		corpId = ((CompanyIndexUI) getActivity()).getCorpId();

		// Order matters: initRequest uses criticismListView and the footer views that initViews3
		// creates.
		initViews3();
		initRequest();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (topicList == null || topicList.size() <= 0) {
			return;
		}
		// The ListView counts header views in position, so with one header a tapped position of 3
		// maps to topicList index 2.
		position -= criticismListView.getHeaderViewsCount();
		if (position < 0) {
			return;
		}
		ListTopicsBean topicBean = topicList.get(position);
		if (topicBean == null) {
			return;
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The selected topic travels as a Serializable extra under BEAN_EXTRA_KEY to
		// DissListCommentsUI.
		bundle.putSerializable(BEAN_EXTRA_KEY, topicBean);
		intent.putExtras(bundle);
		intent.setClass(activityContext, DissListCommentsUI.class);
		startActivity(intent);
		return;
	}

	private void initRequest() {
		topicList = new ArrayList<ListTopicsBean>();
		topicAdapter = new TopicAdapter(activityContext, topicList);
		criticismListView.setAdapter(topicAdapter);
		request = new DissRequest();
		// Starts at page 1 with 30 topics per page; corpId is filled in on each load.
		request.page = 1;
		request.type = 7;
		request.pageSize = 30;
		// The footer stays hidden until a page arrives, and shows its "more" text rather than the
		// spinner.
		setFooterVisible(false);
		footerProgressBar.setVisibility(View.GONE);
		footerMoreText.setVisibility(View.VISIBLE);
	}

	private void initViews3() {
		networkClient = NetworkManager2.getInstance(activityContext);
		refreshListView = (PullToRefreshListView) findContentView(R.id.listComments);
		refreshListView.setOnRefreshListener(refreshListener);
		criticismListView = refreshListView.getRefreshableView();
		emptyLayout = (LinearLayout) findContentView(R.id.emtytext);
		criticismListView.setDivider(null);
		criticismListView.setDividerHeight(0);
		criticismListView.setSelector(R.drawable.bg_list_item_background_selector);
		criticismListView.setOnItemClickListener(this);
		loadingDialog3 = new LoadingDialog((Activity) activityContext);
		// The dialog cannot be dismissed by touching outside it; the handler closes it.
		loadingDialog3.setCanceledOnTouchOutside(false);

		footerView = ((Activity) activityContext).getLayoutInflater().inflate(R.layout.item_footer, null);
		footerClickArea = footerView.findViewById(R.id.footer);
		footerProgressBar = footerView.findViewById(R.id.search_progressBar);
		footerMoreText = (TextView) footerView.findViewById(R.id.search_more);
		footerClickArea.setOnClickListener(this);
		// Added here so it can be removed; initRequest removes it again through
		// setFooterVisible(false).
		criticismListView.addFooterView(footerView);
		Log.d("lll", "init  getFragmentFooterView");
		countText = (TextView) findContentView(R.id.count_tv);
	}
	
	@Override
	protected void loadData() {
		// First load: mode 0 with the loading dialog, using the page currently stored in request.
		loadTopics(request, 0, true);
	}

	@Override
	public View getFooterView() {
		// Inflates a new publish bar on each call and sends its button's clicks to onClick.
		discussFooterView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_corp_fragment_footer_discuss, null);
		publishButton = (LinearLayout) discussFooterView.findViewById(R.id.btn_pub);
		publishButton.setOnClickListener(this);
		return discussFooterView;
	}
	/**
	 * 加载说说列表
	 */
	private void loadTopics(DissRequest request, int mode, boolean showLoadingDialog) {
		// Each call stamps corpId onto the shared request, sends it as JSON and attaches a new
		// callback, so hasFinished applies to one request only; every caller passes the field
		// request.
		request.corpId = corpId;

		NetworkManager2.getInstance(activityContext).post(ApiPaths.BASE_URL + ApiPaths.CORP_TOPIC_LIST, JsonUtil.toJson(request), new TopicsResponseCallback(mode, showLoadingDialog));
	}

	// 设置表尾可见
	private void setFooterVisible(boolean isVisible) {
		if (isVisible) {
			// Removing before adding keeps repeated shows from attaching the footer twice; a
			// failure to remove is logged through CrashHandler instead of being thrown.
			try {
				criticismListView.removeFooterView(footerView);
			} catch (Exception e) {
				CrashHandler.saveCrashLog(e);
			}
			criticismListView.addFooterView(footerView);
		}
		if (!isVisible) {
			criticismListView.removeFooterView(footerView);
		}
	}
}
