/*
 * Shows the appraisals the user has received as a paged pull-to-refresh list and lets the user
 * delete one with a long press. loadAppraises posts a page request, and the MyReceivedResponseBean
 * that arrives on the EventBus main thread fills appraiseList, which backs the adapter. The
 * loading flag blocks footer clicks and pull-ups while a request is pending, but pull-down and
 * RefreshMyReceived always reload page 1. A deletion passes from the long press to a confirm
 * dialog and a request through CytavoApp's requestManager. The BaseResponseBean handler then
 * removes the row and posts RefreshProfileEvent.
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

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.lib.network.RequestErrorEvent;
import com.cytavo.lib.network.RequestOptions;
import com.cytavo.lib.network.RequestParamsHolder;
import com.cytavo.official.adapters.AppraiseAdapter2;
import com.cytavo.official.bean.AppraiseVisibleRequestBean;
import com.cytavo.official.bean.MyReceivedResponseBean;
import com.cytavo.official.bean.SimpleAppraiseBean;
import com.cytavo.official.eventbus.RefreshMyReceived;
import com.cytavo.official.eventbus.RefreshProfileEvent;
import com.cytavo.official.widget.CustomDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收到的评价
 */
public class MyReceivedFragment extends NewBaseFragment implements
		AdapterView.OnItemLongClickListener {

	private ListView listView;

	private AppraiseAdapter2 adapter;

	public static final int PAGE_SIZE = 30;

	private TextView emptyTipText;

	private ImageView emptyImage;

	private ArrayList<SimpleAppraiseBean> appraiseList = new ArrayList<SimpleAppraiseBean>();

	/**
	 * Next page to request: it starts at 1, rises by one on each response with data, and returns
	 * to 1 on pull-down or a RefreshMyReceived event.
	 */
	private int page = 1;

	private View footerView;

	private View footer;

	private View footerProgressBar;

	private TextView footerMoreText;

	private PullToRefreshListView refreshListView3;

	private View emptyLayout;

	/**
	 * Index of the long-pressed row.
	 */
	private int selectedPosition;

	/**
	 * Appraisal whose delete request was sent last; the success handler removes it from the list.
	 */
	private SimpleAppraiseBean deletingAppraise;

	/**
	 * True from a list request until a response or error event for this fragment arrives.
	 */
	private boolean loading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateLayout(R.layout.layout_applies_online_student);
		EventBus.getDefault().register(this);
		initListView();
		loadAppraises(page);
	}

	/**
	 * Nothing is returned here; rows arrive later through
	 * onEventMainThread(MyReceivedResponseBean).
	 */
	private void loadAppraises(int page) {
		loading = true;
		showLoading();
		RequestData requestData = new RequestData();
		requestData.page = page;
		requestData.pageSize = PAGE_SIZE;
		RequestOptions options = new RequestOptions();
		appConfig.post(ApiPaths.MY_RECEIVED_APPRAISE_LIST, requestData,
				MyReceivedResponseBean.class, this, options);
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
				// Ignores clicks while a page is loading, so the same page is not requested twice.
				if (loading) {
					return;
				}
				footerMoreText.setVisibility(View.GONE);
				footerProgressBar.setVisibility(View.VISIBLE);
				loadAppraises(page);
			}

		});
	}

	private void initListView() {
		refreshListView3 = (PullToRefreshListView) findContentView(R.id.replayback_listview);
		listView = refreshListView3.getRefreshableView();
		refreshListView3.setOnRefreshListener(new ReceivedRefreshListener());
		listView.setOnItemLongClickListener(this);

		View emptyView = LayoutInflater.from(context).inflate(
                R.layout.search_empty, null);
		emptyLayout = emptyView.findViewById(R.id.no_data_layout);
		emptyImage = (ImageView) emptyView.findViewById(R.id.error_img);
		emptyImage.setBackgroundResource(R.drawable.img_nomessage);
		emptyTipText = (TextView) emptyView.findViewById(R.id.error_tip_tv);
		emptyTipText.setText("还没有收到任何评价");
		emptyLayout.setVisibility(View.GONE);
		// emptyLayout starts hidden and is shown only when a response or error reports no rows.
		listView.setEmptyView(emptyView);

		adapter = new AppraiseAdapter2(context, appraiseList, false);

		initFooter();
		// The footer is added before setAdapter, which older ListView versions require.
		setFooterVisible(true);
		listView.setAdapter(adapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// The adapter holds its own EventBus registration, which is released here together with
		// the fragment's.
		adapter.unregisterEventBus();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(MyReceivedResponseBean responseBean) {
		if (responseBean == null) {
			return;
		}
		// MyAppraiseFragment subscribes to the same response type, so only events whose
		// contextClass is this class are handled.
		if (MyReceivedFragment.class == responseBean.requestParams.contextClass) {
			loading = false;
			hideLoading();
			if (responseBean.data != null
					&& responseBean.data.appraiseData != null) {
				// page still 1 means this answers the initial load, a pull-down or a
				// RefreshMyReceived event, so old rows are cleared first.
				if (page == 1) {
					appraiseList.clear();
				}
				// Example: the response for page 1 moves page to 2, so the next footer click or
				// pull-up requests page 2.
				page++;
				setFooterVisible(!responseBean.data.isLastPage);
				footerProgressBar.setVisibility(View.GONE);
				footerMoreText.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
				if (responseBean.data.appraiseData.size() == 0) {
					emptyLayout.setVisibility(View.VISIBLE);
					emptyTipText.setText("还没有收到任何评价");
				}
				appraiseList.addAll(responseBean.data.appraiseData);
				adapter.notifyDataSetChanged();
			} else {
				// With no data, only a first-page response empties the list; later pages keep the
				// rows already shown.
				if (page == 1) {
					emptyLayout.setVisibility(View.VISIBLE);
					emptyTipText.setText("还没有收到任何评价");
					appraiseList.clear();
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
		selectedPosition = position - listView.getHeaderViewsCount();
		// The header and the load-more footer are rows of the list too, but hold no appraisal.
		if (selectedPosition >= 0 && selectedPosition < appraiseList.size()) {
			showDeleteDialog(appraiseList.get(selectedPosition));
		}
		// Returning false leaves the long press unconsumed.
		return false;
	}

	class ReceivedRefreshListener implements
			PullToRefreshBase.OnRefreshListener2 {

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase refreshView) {
			if (loading) {
				return;
			}
			loadAppraises(page);
		}

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase refreshView) {
			// No loading check here: a pull-down always restarts from page 1, and the response
			// handler clears the list.
			page = 1;
			loadAppraises(page);
		}

	}

	private void setFooterVisible(boolean isVisible) {
		if (isVisible) {
			try {
				// Removing any existing footer before adding it keeps one copy in the list; an
				// exception is logged and the add still runs.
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

	private void showDeleteDialog(final SimpleAppraiseBean appraise) {
		final CustomDialog dialog = new CustomDialog(context);
		dialog.setTitle("删除评价");
		dialog.setMessage("确定要删除此条评价吗？");
		// The positive button is labelled cancel and only closes the dialog; the negative button,
		// labelled delete, sends the request.
		dialog.setPositiveButton(R.string.cancel, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setNegativeButton(R.string.delete, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				AppraiseVisibleRequestBean requestBean = new AppraiseVisibleRequestBean();
				requestBean.appraiseId = String.valueOf(appraise.appraiseId);
				// 处理类型取决于该评价是否已被查看
				if (appraise.viewed) {
					requestBean.handleType = 3;
				} else {
					requestBean.handleType = 2;
				}
				// Stored because the response event carries no reference to the row; the
				// BaseResponseBean handler removes this object once the server reports success.
				deletingAppraise = appraise;
				deleteAppraise(requestBean);
				dialog.dismiss();
			}
		});
		dialog.show();

	}

	private void deleteAppraise(AppraiseVisibleRequestBean requestBean) {
		// This request goes through CytavoApp's requestManager rather than appConfig, and its
		// result comes back as a BaseResponseBean event.
		CytavoApp.getInstance().requestManager.post(ApiPaths.APPRAISE_VISIBLE,
				requestBean, BaseResponseBean.class, this, null);
	}

	@SuppressWarnings("rawtypes")
	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RequestErrorEvent requestErrorEvent) {
		// Any nonzero type for this fragment clears loading, so the footer and pull-up work again.
		if (requestErrorEvent.type != 0 && requestErrorEvent.requestInfo.contextClass == MyReceivedFragment.class) {
			loading = false;
		}
		switch (requestErrorEvent.type) {
		case 0:
			break;
		case 1:
			// Type 1 ends the refresh animation as SUCCESS, and type 2 ends it as FAIL and also
			// hides the loading view.
			if (refreshListView3 != null) {
				refreshListView3.onRefreshComplete(true, LoadingLayout.RefreshState.SUCCESS);
			}
			break;
		case 2:
			if (refreshListView3 != null) {
				refreshListView3.onRefreshComplete(true,
						LoadingLayout.RefreshState.FAIL);
			}
			hideLoading();
			// The network-error message is shown only for failures of the error-check URL.
			if (requestErrorEvent.requestInfo.url.equals(ApiPaths.ERROR_CHECK_BASE_URL
					+ ApiPaths.ERROR_CHECK_PATH)) {
				refreshListView3.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.VISIBLE);
				emptyTipText.setText(context.getResources().getString(
                        R.string.network_error2));
			}
			break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RequestParamsHolder requestParamsHolder) {
		// A RequestParamsHolder for this fragment counts as a failed load: loading is cleared, the
		// refresh fails and the network message is shown.
		if (requestParamsHolder.requestInfo.contextClass != MyReceivedFragment.class) {
			return;
		}
		loading = false;
		if (refreshListView3 != null) {
			refreshListView3.onRefreshComplete(true,
					LoadingLayout.RefreshState.FAIL);
		}
		hideLoading();
		refreshListView3.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.VISIBLE);
		emptyTipText.setText("       糟糕，网络罢工了\n\n请检查网络设置或稍后重试");
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BaseResponseBean responseBean) {
		if (responseBean == null) {
			return;
		}
		if (MyReceivedFragment.class == responseBean.requestParams.contextClass) {
			// The URL check limits this handler to the delete request's response.
			if (!responseBean.requestParams.url.equals(ApiPaths.APPRAISE_VISIBLE)) {
				return;
			}
			// Only code 0 removes the row; on any other code the list stays unchanged. On success
			// RefreshProfileEvent is posted, and the empty message appears when the last row is
			// gone.
			if (responseBean.code == 0) {
				appraiseList.remove(deletingAppraise);
				EventBus.getDefault().post(new RefreshProfileEvent());
				if (appraiseList.isEmpty()) {
					emptyLayout.setVisibility(View.VISIBLE);
					emptyTipText.setText("还没有收到任何评价");
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RefreshMyReceived event) {
		page = 1;
		loadAppraises(page);
	}

	/**
	 * Body of the list request, carrying the page number and PAGE_SIZE rows per page.
	 */
	class RequestData extends CommonRequestParams {
		int page;
		int pageSize;
	}

}
