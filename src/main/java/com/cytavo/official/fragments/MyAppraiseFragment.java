/*
 * Shows the user's own appraisals as a paged pull-to-refresh list. loadAppraises posts a page
 * request through appConfig, and the result arrives later as a MyReceivedResponseBean on the
 * EventBus main thread. The handler appends rows to appraiseList, which backs the adapter,
 * advances page, and shows or hides the load-more footer. The footer click, the refresh listener
 * and the event handlers share page and loadingPage, which keep one request per page in flight.
 * Error events reset loadingPage and show failure states, and tapping a row opens the profile for
 * that row's toUid.
 */
package com.cytavo.official.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.lib.network.RequestErrorEvent;
import com.cytavo.lib.network.RequestOptions;
import com.cytavo.lib.network.RequestParamsHolder;
import com.cytavo.official.adapters.AppraiseAdapter;
import com.cytavo.official.bean.MyReceivedResponseBean;
import com.cytavo.official.bean.SimpleAppraiseBean;
import com.cytavo.official.util.ProfileNavigator;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的评价
 */
public class MyAppraiseFragment extends NewBaseFragment implements AdapterView.OnItemClickListener {

	protected ListView listView;

	private AppraiseAdapter adapter;

	public static final int PAGE_SIZE = 30;

	private TextView emptyTipText;

	private ImageView emptyImage;

	private ArrayList<SimpleAppraiseBean> appraiseList = new ArrayList<SimpleAppraiseBean>();

	/**
	 * Next page to request: it starts at 1, rises by one on each response that carries data, and
	 * is reset to 1 by pull-down.
	 */
	private int page = 1;

	/**
	 * Page whose request is still pending, or 0 when none is.
	 */
	private int loadingPage = 0;

	private View footer, footerProgressBar;

	private TextView footerMoreText;

	/**
	 * Load-more row, added to and removed from the list as a footer; footer, footerProgressBar and
	 * footerMoreText are views inside it.
	 */
	private View footerView;

	private PullToRefreshListView refreshListView2;

	private View emptyLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateLayout(R.layout.layout_applies_online_student);
		// Registration comes before the first load so that the response event has a registered
		// receiver.
		EventBus.getDefault().register(this);
		initListView();
		loadAppraises(page);
	}

	private void loadAppraises(int page) {
		// Drops a repeat request for a page already in flight, for example a second pull-up while
		// page 2 is pending; the response and error handlers set loadingPage back to 0.
		if (page == loadingPage) {
			return;
		}
		loadingPage = page;
		showLoading();
		RequestData requestData = new RequestData();
		requestData.page = page;
		requestData.pageSize = PAGE_SIZE;
		RequestOptions options = new RequestOptions();
		// Nothing is returned here; the list arrives through
		// onEventMainThread(MyReceivedResponseBean).
		appConfig.post(ApiPaths.MY_APPRAISE_LIST,
				requestData, MyReceivedResponseBean.class, this, options);
	}

	private void initFooter() {
		// Casts context to Activity, so this fragment needs an Activity context.
		footerView = ((Activity) context).getLayoutInflater().inflate(
                R.layout.item_footer, null);
		footer = footerView.findViewById(R.id.footer);
		footerProgressBar = footerView.findViewById(R.id.search_progressBar);
		footerMoreText = (TextView) footerView.findViewById(R.id.search_more);
		footer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				footerMoreText.setVisibility(View.GONE);
				footerProgressBar.setVisibility(View.VISIBLE);
				// After a response, page already holds the next unloaded page, so this requests
				// the following page.
				loadAppraises(page);
			}

		});
	}

	private void initListView() {
		refreshListView2 = (PullToRefreshListView) findContentView(R.id.replayback_listview);
		listView = refreshListView2.getRefreshableView();
		refreshListView2.setOnRefreshListener(new AppraiseRefreshListener());
		listView.setOnItemClickListener(this);

		View emptyView = LayoutInflater.from(context).inflate(
                R.layout.search_empty, null);
		emptyLayout = emptyView.findViewById(R.id.no_data_layout);
		emptyTipText = (TextView) emptyView.findViewById(R.id.error_tip_tv);
		emptyTipText.setText("还没有对好友进行评价");
		emptyImage = (ImageView) emptyView.findViewById(R.id.error_img);
		emptyImage.setBackgroundResource(R.drawable.img_nomessage);
		// Hidden until a response shows the list is empty, so no message appears while the first
		// page is still loading.
		emptyLayout.setVisibility(View.GONE);
		listView.setEmptyView(emptyView);

		adapter = new AppraiseAdapter(context, appraiseList);

		initFooter();
		// The footer is built first because setFooterVisible adds footerView, and it is added
		// before setAdapter, which older ListView versions require.
		setFooterVisible(true);
		listView.setAdapter(adapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(MyReceivedResponseBean responseBean) {
		if (responseBean == null) {
			return;
		}
		// MyReceivedFragment subscribes to the same response type, so each fragment acts only on
		// events whose contextClass is its own class.
		if (MyAppraiseFragment.class == responseBean.requestParams.contextClass) {
			loadingPage = 0;
			hideLoading();
			if (responseBean.data != null && responseBean.data.appraiseData != null) {
				// page still 1 means this answers a first-page request from the initial load or a
				// pull-down, so old rows go before new ones are added.
				if (page == 1) {
					appraiseList.clear();
				}
				// Example: the response for page 1 moves page to 2, so the next footer click or
				// pull-up asks for page 2.
				page++;
				setFooterVisible(!responseBean.data.isLastPage);
				footerProgressBar.setVisibility(View.GONE);
				footerMoreText.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
				if (responseBean.data.appraiseData.size() == 0) {
					emptyLayout.setVisibility(View.VISIBLE);
					emptyTipText.setText("还没有对好友进行评价");
				}
				appraiseList.addAll(responseBean.data.appraiseData);
				adapter.notifyDataSetChanged();
			} else {
				// With no data, only a first-page response clears the list; a failed later page
				// keeps the rows already shown.
				if (page == 1) {
					emptyLayout.setVisibility(View.VISIBLE);
					emptyTipText.setText("还没有对好友进行评价");
					appraiseList.clear();
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row positions count header views, so with one header, position 1 maps to index 0.
		SimpleAppraiseBean data = appraiseList.get(position - listView.getHeaderViewsCount());
		ProfileNavigator.openProfile(context, data.toUid);
	}

	class AppraiseRefreshListener implements
			PullToRefreshBase.OnRefreshListener2 {

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase refreshView) {
			loadAppraises(page);
		}

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase refreshView) {
			// Resetting page makes the response handler clear the list; if a page-1 request is
			// still pending, the loadingPage guard drops this call.
			page = 1;
			loadAppraises(page);
		}

	}

	private void setFooterVisible(boolean isVisible) {
		if (isVisible) {
			try {
				// Removing any existing footer before adding it keeps one copy in the list; an
				// exception here is logged and the add still runs.
				if (listView.getFooterViewsCount() > 0) {
					listView.removeFooterView(footerView);
				}

			} catch (Exception e) {
				CrashHandler.saveCrashLog(e);
			}
			listView.addFooterView(footerView);
		} else {
			listView.removeFooterView(footerView);
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RequestErrorEvent requestErrorEvent) {
		// Any nonzero type for this fragment clears the pending page so that the same page can be
		// requested again.
		if (requestErrorEvent.type != 0 && requestErrorEvent.requestInfo.contextClass == MyAppraiseFragment.class) {
			loadingPage = 0;
		}
		switch (requestErrorEvent.type) {
		case 0:
			break;
		case 1:
			// Type 1 ends the refresh animation as SUCCESS, and type 2 ends it as FAIL and also
			// hides the loading view.
			if (refreshListView2 != null) {
				refreshListView2.onRefreshComplete(true, LoadingLayout.RefreshState.SUCCESS);
			}
			break;
		case 2:
			if (refreshListView2 != null) {
				refreshListView2.onRefreshComplete(true,
						LoadingLayout.RefreshState.FAIL);
			}
			hideLoading();
			// The network-error message replaces the list only for failures of the error-check
			// URL.
			if (requestErrorEvent.requestInfo.url.equals(ApiPaths.ERROR_CHECK_BASE_URL
					+ ApiPaths.ERROR_CHECK_PATH)) {
				refreshListView2.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.VISIBLE);
				emptyTipText.setText(context.getResources().getString(R.string.network_error2));
			}
			break;
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RequestParamsHolder requestParamsHolder) {
		// A RequestParamsHolder for this fragment is handled as a failed load: the pending page is
		// cleared, the refresh fails and the network message is shown.
		if (requestParamsHolder.requestInfo.contextClass != MyAppraiseFragment.class) {
			return;
		}
		loadingPage = 0;
		if (refreshListView2 != null) {
			refreshListView2.onRefreshComplete(true,
					LoadingLayout.RefreshState.FAIL);
		}
		hideLoading();
		refreshListView2.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.VISIBLE);
		emptyTipText.setText("       糟糕，网络罢工了\n\n请检查网络设置或稍后重试");
	}
	
	/**
	 * Body of the list request, carrying the page number and PAGE_SIZE rows per page.
	 */
	class RequestData extends CommonRequestParams {
		int page;
		int pageSize;
	}

}
