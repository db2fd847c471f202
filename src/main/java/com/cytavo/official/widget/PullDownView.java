/*
 * A FrameLayout that keeps a loading header above its content, scrolled out of view until a
 * refresh starts. startTopScroll animates a Scroller; when the animation ends, computeScroll runs
 * the refresh listener either inline or on a background runner, then posts a finish message to a
 * Handler. While loading, every touch is dropped. The finish message clears that state and scrolls
 * the header away again. Layout stacks the children vertically, inserting the header as the first
 * child on the first pass.
 */
package com.cytavo.official.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.cytavo.business.R;
import com.cytavo.official.util.AsyncTaskRunner;

/**
 * @功能描述 自定义控件 置顶刷新时使用
 */
public class PullDownView extends FrameLayout {
	/**
	 * Marks the end of a refresh; it is sent automatically after refreshData returns and also by
	 * notifyRefreshDataFinished.
	 */
	private static final int WHAT_REFRESH_DATA_FINISH = 0xFF00;
	// 顶部View
	private View topView;

	public interface OnResizeListener {
		void OnResize(int w, int h, int oldw, int oldh);
	}
	public interface OnListViewTopListener{
		boolean getIsListViewToTop();
	}
	private Context mContext;

	private OnResizeListener mResizeListener = null;
	private OnRefreshAdapterDataListener mOnRefreshAdapterDataListener;

	private Scroller mScroller;
	private LayoutParams params;

	public PullDownView(final Context context) {
		this(context, null);
	}

	public PullDownView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullDownView(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		this.mScroller = new Scroller(context,
				new AccelerateDecelerateInterpolator());
		mContext=context;
	}
	private int topViewHeight;

	@Override
	public void computeScroll() {
		// Runs during drawing: while the Scroller is active, it applies the next offset and
		// requests another frame; on the first call after it stops, it starts a refresh.
		if (mScroller.computeScrollOffset() == false) {
			// Set only by startTopScroll while refresh is allowed; clearing it here makes the
			// refresh run once per scroll.
			if (isScrollStoped == true) {
				this.isScrollStoped = false;
				this.isLoading = true;
				// 开始刷新工作
				if (mIsNeedStartThread) {
					// In threaded mode, refreshData runs off the drawing thread, and the finish
					// message is posted so the scroll back happens on the Handler's thread.
					AsyncTaskRunner.execute(new Runnable() {
						@Override
						public void run() {
							if (mOnRefreshAdapterDataListener != null) {
								mOnRefreshAdapterDataListener.refreshData();
							}
							mHandler.obtainMessage(WHAT_REFRESH_DATA_FINISH)
									.sendToTarget();
						}
					});
				} else {
					// Otherwise refreshData runs synchronously inside computeScroll on the drawing
					// thread.
					if (mOnRefreshAdapterDataListener != null) {
						mOnRefreshAdapterDataListener.refreshData();
					}
					mHandler.obtainMessage(WHAT_REFRESH_DATA_FINISH)
							.sendToTarget();
				}
			}
		} else {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	public boolean isLoadingData() {
		return isLoading;
	}

	/** Callback that will be called when the data is about to load. */
	public interface OnRefreshAdapterDataListener {
		void refreshData();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// While loading, nothing is dispatched to the children and false is returned, until the
		// finish message resets the flag.
		if (isLoading) {
			return false;
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

	public int getTopViewHeight() {
		return topViewHeight;
	}

	// 结束后调用
	public void notifyRefreshDataFinished() {
		// Safe to call from any thread in the sense that it only posts a message; the reset
		// happens when the Handler processes it.
		mHandler.obtainMessage(WHAT_REFRESH_DATA_FINISH).sendToTarget();
	}

	private boolean mFirstTimeOnLayout = true;
	private boolean isScrollStoped = false;
	private boolean allowRefersh = true;
	private boolean isLoading = false;
	private int topMargin=0;
	/**
	 * Creates the header early if needed and pads its top by topMargin. Called before the first
	 * layout, it makes onLayout keep this header and its params.
	 */
	public void setPullDownTopPadding(int topMargin) {
		this.topMargin = topMargin;
		if (this.topView == null) {
			this.topView = FrameLayout.inflate(mContext, R.layout.chat_pulldown_loading, null);
		}
		params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		this.topView.setPadding(0, topMargin, 0, 0);
	}

	@Override
	protected void onLayout(final boolean changed, final int left, final int top,
			final int right, final int bottom) {
		// The header is added once, at index 0, so it comes before every other child.
		if (mFirstTimeOnLayout == true) {
			if (this.topView == null) {
				this.topView = FrameLayout.inflate(mContext, R.layout.chat_pulldown_loading, null);
				params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				this.topView.setPadding(0, 0, 0, 0);
			}
			addView(this.topView, 0, params);
			mFirstTimeOnLayout = false;
		}

		// Children are placed one below another from y 0, skipping GONE ones; a 120 px header and
		// an 800 px list take rows 0 to 120 and 120 to 920.
		final int count = this.getChildCount();
		int currentTop = 0;
		for (int index = 0; index < count; index++) {
			final View child = this.getChildAt(index);
			final int childHeight = child.getMeasuredHeight();
			if (child.getVisibility() != GONE) {
				final int childWidth = child.getMeasuredWidth();
				child.layout(0, currentTop, childWidth, currentTop + childHeight);
				currentTop += childHeight;
			}
		}
		// Reads the header height from the layout just done, then scrolls down by that amount, so
		// every layout pass hides the header again.
		this.topViewHeight = this.topView.getHeight();

		// 隐藏子View
		scrollTo(0, topViewHeight);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (mResizeListener != null) {
			mResizeListener.OnResize(w, h, oldw, oldh);
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public final void setAllowRefersh(final boolean refersh) {
		this.allowRefersh = refersh;
	}

	private boolean mIsNeedStartThread = false;

	public void setIsNeedStartThread(boolean mIsNeedStartThread) {
		this.mIsNeedStartThread = mIsNeedStartThread;
	}

	public final void setOnRefreshAdapterDataListener(
			OnRefreshAdapterDataListener refreshAdapterDataListener) {
		mOnRefreshAdapterDataListener = refreshAdapterDataListener;
	}

	public void setResizeListener(OnResizeListener listener) {
		mResizeListener = listener;
	}

	public final void setTopViewInitialize(final boolean invisibleId) {
		// true shows the header and false makes it INVISIBLE; startTopScroll uses this to choose
		// where to scroll.
		final int visibility = invisibleId ? VISIBLE : INVISIBLE;
		if (null != this.topView) {
			this.topView.setVisibility(visibility);
		}
	}

	public void startTopScroll() {
		// Each scroll lasts 200 ms. With refresh allowed, a VISIBLE header scrolls to 0 to reveal
		// it (from scrollY 150, dy is -150), an INVISIBLE one scrolls to topViewHeight, and a
		// refresh is then marked to start. With refresh disallowed, the view only scrolls back to
		// topViewHeight.
		if (this.allowRefersh) {
			if (this.topView
					.getVisibility() == INVISIBLE) {
				this.mScroller.startScroll(0, getScrollY(), 0,
						-getScrollY() + topViewHeight, 200);
			} else if (this.topView
					.getVisibility() == VISIBLE) {
				this.mScroller.startScroll(0, getScrollY(), 0, -getScrollY(), 200);
			}
			isScrollStoped = true;
		} else {
			this.mScroller.startScroll(0, getScrollY(), 0, -getScrollY()
					+ topViewHeight, 200);
		}
		postInvalidate();
	}

	// 结束后调用
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == WHAT_REFRESH_DATA_FINISH) {
				isLoading = false;
				scrollTo(0, topViewHeight);
			}
			super.handleMessage(msg);
		};
	};
}
