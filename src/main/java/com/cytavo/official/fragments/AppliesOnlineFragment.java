/*
 * Shows a paged list of online applications in a pull-to-refresh list, fetching pages of 30 with a
 * POST request and receiving the results as EventBus events on the main thread. The page counter
 * replayPage is shared state: each request sends its current value, each accepted response
 * advances it by one, and pull-down resets it to 1 so the next response replaces the list instead
 * of extending it. A footer button and pull-up both load the next page, and the footer stays only
 * while the server reports more pages. Registering with EventBus in onCreate is paired with
 * unregistering in onDestroy.
 */
package com.cytavo.official.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.adapters.AppliesOnlineAdapter;
import com.cytavo.official.bean.OnlineAppliesItem;
import com.cytavo.official.bean.OnlineAppliesResponseBean;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.ConfigOption;
import com.cytavo.official.http.NewBaseRequestBean;
import com.cytavo.official.http.NoNetworkEvent;
import com.cytavo.official.http.RequestStatusEvent;
import com.cytavo.official.ui.WebViewActivity;
import com.cytavo.official.util.TextUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class AppliesOnlineFragment extends NewBaseFragment implements AdapterView.OnItemClickListener {

	public static final int PAGE_SIZE = 30;

	private PullToRefreshListView mReplaybackPullListView;

	private ListView mReplyBackLV;
	private AppliesOnlineAdapter mAdapter;
	
	/**
	 * The adapter holds this same list, so the handlers change it in place and then notify the
	 * adapter; replacing the list object would leave the adapter showing stale rows.
	 */
	private ArrayList<OnlineAppliesItem> mData = new ArrayList<OnlineAppliesItem>();
	
	/** 记录当前请求的是第几页，初始为1 **/
	private int replayPage = 1;

	private View mReplyFooterView;
	private View mReplySearchMoreBtn;
	private TextView mSearchMoreText;
	private View mSearchProgress;
	private View emptyView;
	private TextView error_tip_apply_tv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_applies_online_student);
		EventBus.getDefault().register(this);
		initViews();
		requestReplyBackData(replayPage);
	}

	private void initViews() {
		mReplaybackPullListView = (PullToRefreshListView) findViewById(R.id.replayback_listview);
		mReplyBackLV = mReplaybackPullListView.getRefreshableView();
		mReplyBackLV.setOnItemClickListener(this);
		mReplaybackPullListView.setOnRefreshListener(new ReplaybackOnRefreshListener());

		View applyConvertView = LayoutInflater.from(mContext).inflate(R.layout.search_empty, null);
		emptyView=applyConvertView.findViewById(R.id.no_data_layout);
		error_tip_apply_tv = (TextView) applyConvertView.findViewById(R.id.error_tip_tv);
		// The inflated search_empty root is the list's empty view, so text set on
		// error_tip_apply_tv by the handlers is what appears when the list has no rows.
		mReplyBackLV.setEmptyView(applyConvertView);
		
		mAdapter = new AppliesOnlineAdapter(mContext, mData);
		initFooterViews();
		setReplyFooterViewVisible(true);
		mReplyBackLV.setAdapter(mAdapter);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position includes header rows, so they are subtracted; with one header, position 1
		// maps to index 0. A click on the footer gives an index equal to mData.size(), which the
		// size check rejects.
		int clickIndex = position - mReplyBackLV.getHeaderViewsCount();
		if (mData != null && !mData.isEmpty() && mData.size() > clickIndex) {
			OnlineAppliesItem bean = mData.get(clickIndex);
			if (bean != null && !TextUtil.isEmpty(bean.redirectUrl)) {
				Intent it = new Intent();
				it.setClass(getActivity(), WebViewActivity.class);
				it.putExtra("url", bean.redirectUrl);
				startActivity(it);
			}
		}
	}
	
	private void initFooterViews() {
		mReplyFooterView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_footer, null);
		mReplySearchMoreBtn = mReplyFooterView.findViewById(R.id.footer);
		mSearchProgress = mReplyFooterView.findViewById(R.id.search_progressBar);
		mSearchMoreText = (TextView) mReplyFooterView.findViewById(R.id.search_more);
		mReplySearchMoreBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSearchMoreText.setVisibility(View.GONE);
				mSearchProgress.setVisibility(View.VISIBLE);
				// replayPage already points at the next page, because every accepted response has
				// incremented it.
				requestReplyBackData(replayPage);
			}
		});
	}
	
	private void setReplyFooterViewVisible(boolean isVisible) {
		if (isVisible) {
			try {
				// Any existing footer is removed first so repeated calls with true never add it
				// twice; if removal throws, the exception is written to the crash file and the
				// footer is still added.
				if (mReplyBackLV.getFooterViewsCount() > 0){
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
	
	private void requestReplyBackData(int page) {
		showLoadingDialog();
		RequestData bean = new RequestData();
		bean.page = page;
		bean.pageSize = PAGE_SIZE;
		ConfigOption configOption = new ConfigOption();
		
		mHttpExecutor.executePostRequest(
				APIProtocol.ONLINE_APPLIES, bean, OnlineAppliesResponseBean.class, this, configOption);
	}
	
	/*
	 * 请求简历的返回数据处理
	 */
	public void onEventMainThread(OnlineAppliesResponseBean responseBean) {
		// Every registered subscriber receives this event type, so responses not requested by this
		// class are ignored.
		if (responseBean == null || responseBean.requestParams == null
				|| getClass() != responseBean.requestParams.contextClass) {
			return;
		}
		closeLoadingDialog();
		if (responseBean.getData() != null && responseBean.getData().list != null) {
			
			// Example: pull-down sets replayPage to 1, this response clears the old rows and the
			// counter becomes 2, so the next footer or pull-up request asks for page 2.
			if (replayPage == 1) {
				// 刷新或者第一次都去先清空掉适配器原来的数据
				mData.clear();
			}
			replayPage = replayPage + 1;
			
			// The load-more footer is removed once the server marks this page as the last one.
			setReplyFooterViewVisible(responseBean.getData().isLastPage ? false : true);
			mSearchProgress.setVisibility(View.GONE);
			mSearchMoreText.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			// An empty page shows the empty view with a hint, but its rows are still appended
			// below, which adds nothing.
			if (responseBean.getData().list.size() == 0){
				emptyView.setVisibility(View.VISIBLE);
				error_tip_apply_tv.setText(mContext.getResources().getString(R.string.company_discussion_hint));
			}
			mData.addAll(responseBean.getData().list);
			mAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onEventMainThread(RequestStatusEvent requestStatusEvent) {
		// Success or failure of any request ends the pull-to-refresh animation with the matching
		// state.
		switch (requestStatusEvent.requestStatus) {
		case RequestStatusEvent.STATUS_REQUEST_END_SUCCESS:
			if (mReplaybackPullListView != null) {
				mReplaybackPullListView.onRefreshComplete(true, LoadingLayout.RefreshState.SUCCESS);
			}
			break;

		case RequestStatusEvent.STATUS_REQUEST_END_ERROR:
			if (mReplaybackPullListView != null) {
				mReplaybackPullListView.onRefreshComplete(true, LoadingLayout.RefreshState.FAIL);
			}
			closeLoadingDialog();
			// Only failures of the applies request reset the footer and show the network error
			// text. replayPage is left unchanged, so the next attempt asks for the same page
			// again.
			if(requestStatusEvent.requestParams.url.equals(APIProtocol.ONLINE_APPLIES)){
				mSearchProgress.setVisibility(View.GONE);
				mSearchMoreText.setVisibility(View.VISIBLE);
				mReplaybackPullListView.setVisibility(View.VISIBLE);
				error_tip_apply_tv.setText(mContext.getResources().getString(R.string.network_error2));
			}
			break;

		default:
			break;
		}
	}
	/*
	 * 处理无网络
	 */
	public void onEventMainThread(NoNetworkEvent event) {
		// Only no-network events for requests posted by this class are handled here.
		if (event.requestParams.posterClass == getClass()) {
			if (mReplaybackPullListView != null) {
				mReplaybackPullListView.onRefreshComplete(true, LoadingLayout.RefreshState.FAIL);
			}
			closeLoadingDialog();
			mSearchProgress.setVisibility(View.GONE);
			mSearchMoreText.setVisibility(View.VISIBLE);
			mReplaybackPullListView.setVisibility(View.VISIBLE);
			error_tip_apply_tv.setText("       糟糕，网络罢工了\n\n请检查网络设置或稍后重试");
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	class ReplaybackOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Resetting the counter makes the response handler clear the old rows before adding
			// the first page.
			replayPage = 1;
			requestReplyBackData(replayPage);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pull-up behaves like the footer button and requests the page after the last one
			// loaded.
			requestReplyBackData(replayPage);
		}
	}
	
	// 请求的实体
	class RequestData extends NewBaseRequestBean {
		/**
		 * 1-based page number, filled in from replayPage.
		 */
		int page;
		int pageSize;
	}
}
