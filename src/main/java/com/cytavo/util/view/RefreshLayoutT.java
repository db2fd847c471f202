/*
 * Combines the pull-to-refresh gesture of SwipeRefreshLayout with paging: scrolling the list to
 * its last item calls OnLoadListener.onLoad, and the footer text shows whether a page is loading,
 * more can be loaded, or all is loaded. isLoading keeps a page from being requested twice while
 * the list keeps scrolling, so the owner must call stopRefreshingLoading after each page or
 * completeLoadAll after the last. footerEnabled gates automatic loading; once all is loaded,
 * scrolling triggers nothing until addFooter or enableFooter(true).
 */
package com.cytavo.util.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.R;

/**
 * 下拉刷新、滑到底部自动加载更多的布局，包着一个列表（T）。
 */
public class RefreshLayoutT<T extends AbsListView> extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

	public interface OnLoadListener {
		void onLoad();
	}

	protected T mListView;
	protected View mFooterView;
	private TextView mFooterText;
	private OnLoadListener mOnLoadListener;
	private boolean isLoading;
	private boolean footerEnabled = true;

	public RefreshLayoutT(Context context) {
		this(context, null);
	}

	public RefreshLayoutT(Context context, AttributeSet attrs) {
		super(context, attrs);
		mFooterView = LayoutInflater.from(context).inflate(R.layout.item_footer, null, false);
		mFooterText = (TextView) mFooterView.findViewById(R.id.search_more);
	}

	public void setListView(T listView) {
		mListView = listView;
		// The layout becomes the list's scroll listener, so paging works only after this call.
		mListView.setOnScrollListener(this);
	}

	/** 是否允许下拉刷新 */
	public void setCanpull(boolean canPull) {
		// Disabling the SwipeRefreshLayout turns off the pull gesture.
		setEnabled(canPull);
	}

	public void setOnLoadListener(OnLoadListener listener) {
		mOnLoadListener = listener;
	}

	public void addFooter() {
		footerEnabled = true;
		if (mFooterText != null) {
			mFooterText.setText("加载更多");
		}
	}

	public void enableFooter(boolean enable) {
		footerEnabled = enable;
	}

	/** 开始加载下一页 */
	public void startLoad() {
		// Ignored while a page is pending or when there is no listener, so isLoading is never set
		// without something to clear it.
		if (isLoading || mOnLoadListener == null) {
			return;
		}
		isLoading = true;
		if (mFooterText != null) {
			mFooterText.setText("正在加载…");
		}
		mOnLoadListener.onLoad();
	}

	public void stopRefreshingLoading() {
		setRefreshing(false);
		isLoading = false;
		// Leaves the "已全部加载" text in place once completeLoadAll has disabled the footer.
		if (mFooterText != null && footerEnabled) {
			mFooterText.setText("加载更多");
		}
	}

	/** 已全部加载 */
	public void completeLoadAll() {
		isLoading = false;
		footerEnabled = false;
		if (mFooterText != null) {
			mFooterText.setText("已全部加载");
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only data rows count: an empty list that shows just its footer loads no further page.
		int dataCount = totalItemCount;
		if (view instanceof ListView) {
			dataCount -= ((ListView) view).getHeaderViewsCount() + ((ListView) view).getFooterViewsCount();
		}
		// The last visible position reaching totalItemCount means the bottom is in view; this
		// fires on every scroll callback there, and startLoad drops the repeats.
		if (footerEnabled && dataCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			startLoad();
		}
	}
}
