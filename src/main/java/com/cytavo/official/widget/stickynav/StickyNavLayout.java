/*
 * Slides a header view up (folding) and back down (expanding) in response to vertical drags,
 * moving the ViewPager with it so the pager stays below the header. Touch events go to a
 * ViewPagerHeaderHelper, which calls back with move and move-ended events. That helper also asks
 * isViewBeingDragged, which defers to the ScrollableListener registered for the current page.
 * onFinishInflate() finds the three child views by id, and a global layout listener then sets the
 * fold distance to the header height minus the indicator height.
 */
package com.cytavo.official.widget.stickynav;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.cytavo.business.R;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.util.DensityUtil;
import com.nineoldandroids.view.ViewHelper;

public class StickyNavLayout extends FrameLayout {
	private static final long DEFAULT_DURATION = 300;
	private static final float DEFAULT_DAMPING = 1.5f;
	
	/**
	 * Fold distance in pixels. The header's translationY is 0 when fully expanded and
	 * -mHeaderHeight when fully folded.
	 */
	private int mHeaderHeight;
	/**
	 * Indicator height, set only when the layout listener sees a new header height; it is 0 before
	 * that.
	 */
	private int mTabHeight;

	private View mHeaderView;
	private View mIndicatorView;
	private ViewPager mViewPager;
	private ViewPagerHeaderHelper mViewPagerHeaderHelper;
	private Interpolator mInterpolator = new DecelerateInterpolator();
	private int mTouchSlop;
	/**
	 * Per-page drag checkers keyed by the ViewPager page index.
	 */
	private SparseArrayCompat<ScrollableListener> mScrollableListenerArrays = new SparseArrayCompat<ScrollableListener>();

	public StickyNavLayout(Context context) {
		super(context);
		init();
	}

	public StickyNavLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public StickyNavLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Placeholder until the global layout listener measures the real views.
		mHeaderHeight = DensityUtil.dip2px(getContext(), 160);

		mViewPagerHeaderHelper = new ViewPagerHeaderHelper(getContext());

		mTouchSlop = ViewConfiguration.get(getContext())
				.getScaledTouchSlop();

		getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Runs on every layout pass and needs the views from onFinishInflate(), so
						// all three ids must exist. For example, a 600px header with a 100px
						// indicator gives 500. Fields change only when that value differs.
						int headerHeight = (int) (mHeaderView.getHeight() - mIndicatorView
								.getHeight());
						if (mHeaderHeight != headerHeight) {
							mHeaderHeight = headerHeight;
							mTabHeight = mIndicatorView.getHeight();
							int y = (int) ViewHelper.getTranslationY(mViewPager);
							if (y != mHeaderHeight) {
								ViewHelper.setTranslationY(mViewPager, mHeaderHeight);
							}
						}
					}
				});

		mViewPagerHeaderHelper
				.setListener(new ViewPagerHeaderHelper.OnViewPagerTouchListener() {
					@Override
					public boolean isViewBeingDragged(MotionEvent event) {
						try {
							// No listener for the current page, or an exception, counts as not
							// dragging. The exception is printed and passed to CrashUtil instead
							// of being rethrown.
							if (null != mScrollableListenerArrays && mScrollableListenerArrays.size() > 0) {
								ScrollableListener listener = mScrollableListenerArrays.get(mViewPager.getCurrentItem());
								if (null != listener) {
									return listener.isViewBeingDragged(event);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							CrashUtil.saveCrashInfoToFile(e);
						}
						
						return false;
					}

					@Override
					public void onMoveStarted(float y) {
					}

					@Override
					public void onMove(float y, float dy) {
						// Adds dy to the header's current offset, and snaps to the end state with
						// zero duration when it would pass 0 or -mHeaderHeight. For example, with
						// mHeaderHeight 500, an offset of -200 and dy -50 give -250, so the header
						// goes to -250 and the pager to 250.
						float translationY = ViewCompat
								.getTranslationY(mHeaderView) + dy;
						if (translationY >= 0) {
							headerExpand(0);
						} else if (translationY <= -mHeaderHeight) {
							headerFold(0);
						} else {
							// Zero-duration animations apply the offset at once, so the views
							// follow the finger.
							ViewCompat.animate(mHeaderView)
									.translationY(translationY)
									.setDuration(0L).start();

							ViewCompat.animate(mViewPager)
									.translationY(mHeaderHeight + translationY)
									.setDuration(0L).start();
						}
					}

					@Override
					public void onMoveEnded(boolean isFling,
											float yVelocity) {
						float headerTranslationY = ViewCompat
								.getTranslationY(mHeaderView);
						// Already fully open or fully closed, so there is nothing to settle.
						if (headerTranslationY == 0
								|| headerTranslationY == -mHeaderHeight) {
							return;
						}

						// Total finger travel sets the direction. If initial minus last Y is below
						// -mTouchSlop, the finger moved down and the header expands; if it is
						// above mTouchSlop, the finger moved up and the header folds.
						if (mViewPagerHeaderHelper.getInitialMotionY()
								- mViewPagerHeaderHelper.getLastMotionY() < -mTouchSlop) {
							headerExpand(
									headerMoveDuration(true,
											headerTranslationY, isFling,
											yVelocity));
						} else if (mViewPagerHeaderHelper.getInitialMotionY()
								- mViewPagerHeaderHelper.getLastMotionY() > mTouchSlop) {
							headerFold(
									headerMoveDuration(false,
											headerTranslationY, isFling,
											yVelocity));
						} else {
							// Travel within the slop settles to the nearer end. With 500, an
							// offset of -200 is above -250 and expands, while -300 folds.
							if (headerTranslationY > -mHeaderHeight / 2f) {
								headerExpand(headerMoveDuration(true,
										headerTranslationY, isFling,
										yVelocity));
							} else {
								headerFold(headerMoveDuration(false,
										headerTranslationY, isFling,
										yVelocity));
							}
						}
					}
				});
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// mTabHeight is 0 until the first measured layout, so early events pass the header height
		// alone.
		return mViewPagerHeaderHelper.onLayoutInterceptTouchEvent(ev,
				mTabHeight + mHeaderHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mViewPagerHeaderHelper.onLayoutTouchEvent(event);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		mHeaderView = findViewById(R.id.id_stickynavlayout_headerview);
		mIndicatorView = findViewById(R.id.id_stickynavlayout_indicator);
		mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);

		// Uses the 160dp placeholder at this point; the layout listener corrects it once sizes are
		// known.
		ViewCompat.setTranslationY(mViewPager, mHeaderHeight);
	}

	private void headerFold(long duration) {
		ViewCompat.animate(mHeaderView).translationY(-mHeaderHeight)
				.setDuration(duration).setInterpolator(mInterpolator).start();

		ViewCompat.animate(mViewPager).translationY(0).setDuration(duration)
				.setInterpolator(mInterpolator).start();
		
		
		// The helper learns the new state as soon as the animation starts, not when it finishes.
		mViewPagerHeaderHelper.setHeaderExpand(false);
	}

	private void headerExpand(long duration) {
		ViewCompat.animate(mHeaderView).translationY(0).setDuration(duration)
				.setInterpolator(mInterpolator).start();

		ViewCompat.animate(mViewPager).translationY(mHeaderHeight)
				.setDuration(duration).setInterpolator(mInterpolator).start();

		mViewPagerHeaderHelper.setHeaderExpand(true);
	}

	private long headerMoveDuration(boolean isExpand,
									float currentHeaderTranslationY, boolean isFling,
									float yVelocity) {
		// Settles that are not flings always take 300ms.
		long duration = DEFAULT_DURATION;

		// Duration is the remaining distance divided by |yVelocity|/1000, times 1.5, capped at
		// 300. For example, folding from -200 at 2000 gives 200 / 2 * 1.5 = 150ms. A zero velocity
		// makes the quotient infinite, which the cast turns into Long.MAX_VALUE and the cap
		// reduces to 300.
		if (isFling) {
			float distance = 0;
			if (isExpand) { // 展开
				distance = Math.abs(mHeaderHeight)
						- Math.abs(currentHeaderTranslationY);
			} else {
				distance = Math.abs(currentHeaderTranslationY);
			}
			duration = (long) (distance / (Math
					.abs(yVelocity) / 1000f) * DEFAULT_DAMPING);
			if (duration > DEFAULT_DURATION) {
				duration = DEFAULT_DURATION;
			}
		}

		return duration;
	}

	/**
	 * Returns the live array, so callers can register page listeners by index without calling the
	 * setter.
	 */
	public SparseArrayCompat<ScrollableListener> getScrollableListenerArrays() {
		return mScrollableListenerArrays;
	}

	public void setScrollableListenerArrays(SparseArrayCompat<ScrollableListener> scrollableListenerArrays) {
		this.mScrollableListenerArrays = scrollableListenerArrays;
	}

	/**
	 * Stays 0 until the layout listener first records a changed header height.
	 */
	public int getTabHeight() {
		return mTabHeight;
	}

	public int getHeaderHeight() {
		return mHeaderHeight;
	}
}
