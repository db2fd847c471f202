/*
 * A ListView with a footer that triggers paged loading when the user scrolls to the end. It
 * registers itself as the underlying scroll listener, forwards scroll events to any client
 * listener, and calls OnLoadMoreListener.onLoadMore each time the scroll newly reaches the last
 * item. The footer shows one of three states: loading, no more data, or load error. The client
 * reports the result through setLoadComplete, setLoadNoMoreData or setLoadError. After an error, a
 * touch while the list end is visible retries the load.
 */
package com.cytavo.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	private static final String TAG = "LoadMoreListView";

	private OnLoadMoreListener mOnLoadMoreListener;

	private AbsListView.OnScrollListener mOnScrollListener;
	private int mCurrentScrollState;

	private boolean mIsLoadingMore = false;

	private boolean mNoMoreData = false;

	private TextView mTvNoMoreData;
	private TextView mTvLoadError;
	private RelativeLayout mLoadingLayout;
	private RelativeLayout mFooterView;
	private LayoutInflater mInflater;

	/**
	 * Holds whether the previous onScroll was at the list end. It starts true, so a list already
	 * at the end on its first scroll event does not load until the user leaves the end and
	 * returns.
	 */
	boolean isLastLoadMore = true;
	boolean loadMore = false;// 是否适合加载更多
	/**
	 * Positions cached from the last onScroll so onTouchEvent can test whether the end is visible.
	 */
	int firstVisibleItem;
	int visibleItemCount;
	int totalItemCount;

	boolean loadError;

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoadMoreListView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// Registered before the edit-mode check so forwarding always works. In the layout editor
		// the footer is not built and its fields stay null.
		super.setOnScrollListener(this);
		if (isInEditMode()) {
			return;
		}
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFooterView = (RelativeLayout) mInflater.inflate(R.layout.load_more_footer, this, false);
		mTvNoMoreData = (TextView) mFooterView.findViewById(R.id.tv_no_more);
		mTvLoadError = (TextView) mFooterView.findViewById(R.id.tv_load_error);
		mLoadingLayout = (RelativeLayout) mFooterView.findViewById(R.id.rl_loading_more);
		// Added as a non-selectable footer, so it counts in totalItemCount but cannot be clicked
		// as a list item.
		addFooterView(mFooterView, null, false);
	}

	public void onLoadMore() {
		Log.d(TAG, "onLoadMore");
		if (mOnLoadMoreListener != null) {
			mOnLoadMoreListener.onLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		/*
		 * 判断是否需要加载更多数据
		 */

		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		if (mOnLoadMoreListener != null) {
			// Everything, the footer included, fits on screen, so there is nothing to scroll to:
			// the footer is blanked and no load starts.
			if (visibleItemCount == totalItemCount) {
				mLoadingLayout.setVisibility(View.GONE);
				mTvNoMoreData.setVisibility(View.GONE);
				mTvLoadError.setVisibility(View.GONE);
				return;
			}

			// Counts include the footer. Example: 20 rows plus the footer give a total of 21;
			// first 12 and visible 9 give 21 >= 21, so the end is reached.
			loadMore = (firstVisibleItem + visibleItemCount >= totalItemCount);
			this.firstVisibleItem = firstVisibleItem;
			this.visibleItemCount = visibleItemCount;
			this.totalItemCount = totalItemCount;
			// Fires only on the change from not-at-end to at-end, so repeated onScroll calls while
			// resting at the bottom do not call onLoadMore again.
			if (!isLastLoadMore) {
				if (loadMore) {
					if (mNoMoreData) {
						mLoadingLayout.setVisibility(View.GONE);
						mTvNoMoreData.setVisibility(View.VISIBLE);
						mTvLoadError.setVisibility(View.GONE);
						return;
					}
					mLoadingLayout.setVisibility(View.VISIBLE);
					mTvNoMoreData.setVisibility(View.GONE);
					mTvLoadError.setVisibility(View.GONE);
					mIsLoadingMore = true;
					loadError = false;
					onLoadMore();
				}
			}
			isLastLoadMore = loadMore;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mCurrentScrollState = scrollState;
		if (mOnScrollListener != null) {
			mOnScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	/**
	 * Clears the no-more and loading flags and shows the spinner, which lets scrolling to the end
	 * trigger loads again after setLoadNoMoreData.
	 */
	public void setCanLoadMore() {
		Log.d(TAG, "initLoadState");
		mIsLoadingMore = false;
		mNoMoreData = false;
		mTvLoadError.setVisibility(View.GONE);
		mTvNoMoreData.setVisibility(View.GONE);
		mLoadingLayout.setVisibility(View.VISIBLE);
	}

	public void setLoadComplete() {
		Log.d(TAG, "setLoadComplete");
		mIsLoadingMore = false;
	}

	public void setLoadError() {
		Log.d(TAG, "setLoadError");
		loadError = true;
		mIsLoadingMore = false;
		mTvLoadError.setVisibility(View.VISIBLE);
		mTvNoMoreData.setVisibility(View.GONE);
		mLoadingLayout.setVisibility(View.GONE);
	}

	public void setLoadNoMoreData() {
		Log.d(TAG, "setLoadNoMoreData");
		mNoMoreData = true;
		mIsLoadingMore = false;
		mTvNoMoreData.setVisibility(View.VISIBLE);
		mLoadingLayout.setVisibility(View.GONE);
		mTvLoadError.setVisibility(View.GONE);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
		mOnLoadMoreListener = onLoadMoreListener;
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		mOnScrollListener = l;
	}

	public interface OnLoadMoreListener {
		public void onLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float y = 0;
		float screenHeight = CytavoApp.screenHeight;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			y = event.getY();

			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_MOVE:
			y = event.getY();

			// retry loading when the footer shows a load error
			if (screenHeight > y) {
				// MOVE events repeat, but loadError is cleared before the retry, so each reported
				// error triggers a single retry.
				if ((firstVisibleItem + visibleItemCount >= totalItemCount) && loadError && !mIsLoadingMore) {
					loadError = false;
					setCanLoadMore();
					onLoadMore();
				}
			}

			break;
		}

		// Always defers to the base handler, so scrolling and item taps work unchanged.
		return super.onTouchEvent(event);
	}
}
