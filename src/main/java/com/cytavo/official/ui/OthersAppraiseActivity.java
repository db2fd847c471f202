/*
 * Shows a paged list of appraisals for the user whose id arrives in the "uid" intent extra.
 * onCreate registers with EventBus, builds the pull-to-refresh list and its "load more" footer,
 * then requests page 1. Requests go out as POSTs, and results come back through EventBus to the
 * onEventMainThread handlers on the main thread. replayPage is the state that ties this together:
 * pull-down resets it to 1, while pull-up and the footer request its current value. The response
 * handler advances it and decides whether the footer stays.
 */
package com.cytavo.official.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.OtherAppraiseAdapter;
import com.cytavo.official.bean.MyReceivedResponseBean;
import com.cytavo.official.bean.SimpleAppraiseBean;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.ConfigOption;
import com.cytavo.official.http.NewBaseRequestBean;
import com.cytavo.official.http.NoNetworkEvent;
import com.cytavo.official.http.RequestStatusEvent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class OthersAppraiseActivity extends BaseCustomTitleActivity {

	private View emptyView;
	private TextView error_tip_apply_tv;
	private OtherAppraiseAdapter mAdapter;
	public static final int PAGE_SIZE = 30;
	private ArrayList<SimpleAppraiseBean> mData = new ArrayList<SimpleAppraiseBean>();
	private View mReplyFooterView, mReplySearchMoreBtn;
	/**
	 * Next page to fetch. It rises only after a response with data, so a failed request leaves it
	 * unchanged and the next attempt retries the same page.
	 */
	private int replayPage = 1;
	private View mSearchProgress;
	private TextView mSearchMoreText;
	private PullToRefreshListView mReplaybackPullListView;
	private ListView mReplyBackLV;

	/**
	 * Stays 0 when the extra is missing, and requestReplyBackData then sends nothing.
	 */
	private int uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Guards against registering the same subscriber twice, which EventBus rejects.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		setContentView(R.layout.layout_applies_online_student, "人脉评价");

		if (null != getIntent()) {
			uid = getIntent().getIntExtra("uid", 0);
		}

		initViews();
		requestReplyBackData(replayPage);
	}

	private void initViews() {

		mReplaybackPullListView = (PullToRefreshListView) findViewById(R.id.replayback_listview);
		mReplyBackLV = mReplaybackPullListView.getRefreshableView();
		mReplaybackPullListView.setOnRefreshListener(new ReplaybackOnRefreshListener());
		View applyConvertView = (LayoutInflater.from(mContext)).inflate(R.layout.search_empty, null);
		emptyView = applyConvertView.findViewById(R.id.no_data_layout);
		error_tip_apply_tv = (TextView) applyConvertView.findViewById(R.id.error_tip_tv);
		// The list shows applyConvertView while the adapter is empty; emptyView and
		// error_tip_apply_tv are the parts inside it that the event handlers change.
		mReplyBackLV.setEmptyView(applyConvertView);
		mAdapter = new OtherAppraiseAdapter(mContext, mData, false);

		initFooterViews();
		// The footer is attached before setAdapter, so it is present from the first layout pass.
		setReplyFooterViewVisible(true);
		mReplyBackLV.setAdapter(mAdapter);

	}

	class ReplaybackOnRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {

			// Restarting at 1 makes the response handler clear mData, so the new first page
			// replaces the list instead of being appended.
			replayPage = 1;
			requestReplyBackData(replayPage);

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {

			// replayPage already points past the last page received, so pull-up asks for the next
			// one.
			requestReplyBackData(replayPage);

		}
	}

	/**
	 * 初始化脚布局视图
	 */
	private void initFooterViews() {

		mReplyFooterView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_footer, null);
		mReplySearchMoreBtn = mReplyFooterView.findViewById(R.id.footer);
		mSearchProgress = mReplyFooterView.findViewById(R.id.search_progressBar);
		mSearchMoreText = (TextView) mReplyFooterView.findViewById(R.id.search_more);

		mReplySearchMoreBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text is swapped for the spinner until a page arrives or the request fails;
				// either path restores the text.
				mSearchMoreText.setVisibility(View.GONE);
				mSearchProgress.setVisibility(View.VISIBLE);
				requestReplyBackData(replayPage);
			}
		});
	}

	/**
	 * 发送网络请求
	 */
	private void requestReplyBackData(int page) {

		// With no uid, no loading dialog opens and no response event ever arrives.
		if (uid != 0) {
			showLoadingDialog();
			RequestData bean = new RequestData();
			bean.page = page;
			bean.pageSize = PAGE_SIZE;
			bean.ownerId = uid;

			ConfigOption configOption = new ConfigOption();
			// Passing this lets the response carry this activity's class, which the handlers
			// compare before acting.
			CytavoApp.getInstance().httpExecutor.executePostRequest(APIProtocol.APPRAISE_IN, bean,
					MyReceivedResponseBean.class, this, configOption);
		}
	}

	class RequestData extends NewBaseRequestBean {
		int page;
		int ownerId;
		int pageSize;
	}

	// 解析回复列表
	public void onEventMainThread(MyReceivedResponseBean event) {
		// 避免非本activity的请求也被响应
		if (null != event && this.getClass() == event.requestParams.contextClass) {
			closeLoadingDialog();
			if (null != event.data && null != event.data.appraiseData) {

				// Example: the first load runs with replayPage 1, clears the list, and sets
				// replayPage to 2. A pull-up then fetches page 2, appends it, and moves to 3. A
				// pull-down resets to 1, and the next response clears and refills the list.
				if (replayPage == 1) {
					mData.clear();
				}

				replayPage ++;
				// The footer stays only while the server reports more pages.
				setReplyFooterViewVisible(!event.data.isLastPage);
				mSearchProgress.setVisibility(View.GONE);
				mSearchMoreText.setVisibility(View.VISIBLE);

				emptyView.setVisibility(View.GONE);
				// Any empty page shows the no-data hint text.
				if (event.data.appraiseData.size() == 0) {
					emptyView.setVisibility(View.VISIBLE);
					error_tip_apply_tv.setText(mContext.getResources().getString(R.string.company_discussion_hint));
				}
				mData.addAll(event.data.appraiseData);
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	public void onEventMainThread(NoNetworkEvent event) {
		// Events from requests posted by other classes are ignored.
		if (event.requestParams.posterClass == this.getClass()) {

			if (null != mReplaybackPullListView) {
				mReplaybackPullListView.onRefreshComplete(true,
						LoadingLayout.RefreshState.FAIL);
			}
			closeLoadingDialog();
			mSearchProgress.setVisibility(View.GONE);
			mSearchMoreText.setVisibility(View.VISIBLE);
			mReplaybackPullListView.setVisibility(View.VISIBLE);
			error_tip_apply_tv.setText("       糟糕，网络罢工了\n\n请检查网络设置或稍后重试");

		}
	}

	/**
	 * On success this only stops the refresh animation; the data itself is handled by the
	 * MyReceivedResponseBean handler.
	 */
	public void onEventMainThread(RequestStatusEvent requestStatusEvent) {
		switch (requestStatusEvent.requestStatus) {
			case RequestStatusEvent.STATUS_REQUEST_END_SUCCESS :
				if (null != mReplaybackPullListView) {
					mReplaybackPullListView.onRefreshComplete(true, LoadingLayout.RefreshState.SUCCESS);
				}
				break;
			case RequestStatusEvent.STATUS_REQUEST_END_ERROR :
				if (null != mReplaybackPullListView) {
					mReplaybackPullListView.onRefreshComplete(true, LoadingLayout.RefreshState.FAIL);
				}
				closeLoadingDialog();
				// The footer and the error text are reset only when the failed request was the
				// appraisal list.
				if (requestStatusEvent.requestParams.url.equals(APIProtocol.APPRAISE_IN)) {
					mSearchProgress.setVisibility(View.GONE);
					mSearchMoreText.setVisibility(View.VISIBLE);
					mReplaybackPullListView.setVisibility(View.VISIBLE);
					error_tip_apply_tv.setText(mContext.getResources().getString(R.string.network_error2));
				}
				break;
			default :
				break;
		}
	}

	/**
	 * 设置回复列表脚布局显隐
	 */
	private void setReplyFooterViewVisible(boolean isVisible) {

		// Removing before adding keeps the list from holding two copies of the footer when this is
		// called repeatedly. A failed removal is logged through CrashUtil, and the add still runs.
		if (isVisible) {
			try {
				if (mReplyBackLV.getFooterViewsCount() > 0) {
					mReplyBackLV.removeFooterView(mReplyFooterView);
				}
			} catch (Exception e) {
				CrashUtil.saveCrashInfoToFile(e);
			}
			mReplyBackLV.addFooterView(mReplyFooterView);
		} else {
			mReplyBackLV.removeFooterView(mReplyFooterView);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering first stops events from reaching the handlers while the views are being
		// torn down.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
