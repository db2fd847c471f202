/*
 * Answers the sticky-nav container's question of whether the user is dragging the list. It hands
 * the inner AbsListView of the pull-to-refresh list to a delegate, and falls back to the parent
 * class when no refresh list is set.
 */
package com.cytavo.official.fragments;

import android.view.MotionEvent;
import android.widget.AbsListView;

import com.cytavo.official.widget.stickynav.delegate.AbsListViewDelegate;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Listview fragment
 */
public abstract class ListViewFragment extends BaseViewPagerFragment {

	private AbsListViewDelegate delegate = new AbsListViewDelegate();

	@Override
	public boolean isViewBeingDragged(MotionEvent event) {
		// refreshListView is inherited. The cast below requires its refreshable view to be an
		// AbsListView.
		PullToRefreshBase refreshView = refreshListView;
		if (refreshView != null) {
			return delegate.isViewBeingDragged(event, (AbsListView) refreshView.getRefreshableView());
		} else {
			return super.isViewBeingDragged(event);
		}
	}

}
