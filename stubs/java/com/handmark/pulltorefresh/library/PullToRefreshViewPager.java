/*
 * Stand-in for com.handmark.pulltorefresh.library.PullToRefreshViewPager of the
 * Android-PullToRefresh library, which no registry serves. Written from the app's calls: a
 * ViewPager that can be pulled sideways past its first or last page.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PullToRefreshViewPager extends PullToRefreshBase<ViewPager> {

    public PullToRefreshViewPager(Context context) {
        super(context);
    }

    public PullToRefreshViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ViewPager createRefreshableView(Context context, AttributeSet attrs) {
        ViewPager viewPager = new ViewPager(context);
        viewPager.setId(generateViewId());
        return viewPager;
    }

    @Override
    protected boolean isHorizontal() {
        return true;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getCurrentItem() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        PagerAdapter adapter = getRefreshableView().getAdapter();
        return adapter == null || getRefreshableView().getCurrentItem() == adapter.getCount() - 1;
    }
}
