package com.cytavo.official.fragments;

import android.os.Bundle;

import com.cytavo.official.ui.BaseSwipeActivity;
import com.cytavo.official.widget.pullableview.PullToRefreshLayout;
import com.cytavo.official.widget.pullableview.PullToRefreshLayout2;
import com.cytavo.official.widget.pullableview.PullableScrollView;

import de.greenrobot.event.EventBus;

/**
 * A page of BaseSwipeActivity. Its content sits in a scroll view inside a pull-up layout: pulling
 * up past the end of the page closes the host screen. A page hears the replies of its requests
 * through mHttpExecutor, which come on the de.greenrobot bus, while it exists.
 */
public abstract class BaseSwipeFragment extends NewBaseFragment {

	protected PullToRefreshLayout2 refresh_view;

	protected PullableScrollView scroll_view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Subclasses call this once refresh_view has been found.
	 */
	protected void initListener() {
		refresh_view.setOnRefreshListener(new PullToRefreshLayout2.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout2 pullToRefreshLayout) {
				pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout2 pullToRefreshLayout) {
				pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
				if (getActivity() instanceof BaseSwipeActivity) {
					((BaseSwipeActivity) getActivity()).setPullUpToClose(true);
				}
				if (getActivity() != null) {
					getActivity().finish();
				}
			}
		});
	}
}
