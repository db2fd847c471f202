package com.cytavo.official.fragments;

import android.view.MotionEvent;
import android.widget.ScrollView;

import com.cytavo.lib.network.RequestErrorEvent;
import com.cytavo.official.widget.stickynav.delegate.ScrollViewDelegate;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 内嵌ScrollView的Fragment，加载检测相关代码
 */
public abstract class ScrollViewFragment extends BaseViewPagerFragment {
	protected PullToRefreshScrollView mPullToRefreshScrollView;
	protected ScrollView mScrollView;
	
	private ScrollViewDelegate scrollDelegate = new ScrollViewDelegate();
	
	@Override
	public boolean isViewBeingDragged(MotionEvent event) {
		// Subclasses must assign scrollView for the delegate to be used. Until then the base check
		// applies.
		if(mScrollView != null){
			return scrollDelegate.isViewBeingDragged(event, mScrollView); 
		} else {
			return super.isViewBeingDragged(event);
		}
	}
	
	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RequestErrorEvent event) {
		// getClass() matches the concrete subclass, so each subclass handles only its own request
		// errors.
		if(event.requestInfo.contextClass != getClass())
			return ;
		switch (event.type) {
		case 0:
			break;
		case 1:
		case 2:
			if(mPullToRefreshScrollView != null)
			{
				mPullToRefreshScrollView.onRefreshComplete();
			}
			hideLoading();
			break;
		}
	}
}
