/*
 * Stand-in for com.handmark.pulltorefresh.library.PullToRefreshListView of the
 * Android-PullToRefresh library, which no registry serves. Written from the app's calls: a
 * ListView, reached with getRefreshableView, that can be pulled from its top or bottom. As in the
 * library, the ListView holds a loading frame as its first header view and another as its last
 * footer view (added with the first adapter); neither can be tapped, and the positions that
 * onItemClick gets count them. The loading rows the user sees are this container's own.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new InternalListView(context);
        list.addHeaderView(new FrameLayout(context), null, false);
        return list;
    }

    /** Adds the footer frame at the last moment, after the app's own footers, as the library does. */
    private static class InternalListView extends ListView {

        private final FrameLayout footerFrame;
        private boolean addedFooter;

        InternalListView(Context context) {
            super(context);
            footerFrame = new FrameLayout(context);
        }

        @Override
        public void setAdapter(ListAdapter adapter) {
            if (!addedFooter) {
                addFooterView(footerFrame, null, false);
                addedFooter = true;
            }
            super.setAdapter(adapter);
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        if (list.getCount() == 0 || list.getChildCount() == 0) {
            return true;
        }
        return list.getFirstVisiblePosition() == 0
                && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        if (list.getCount() == 0 || list.getChildCount() == 0) {
            return true;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        return list.getLastVisiblePosition() == list.getCount() - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }

    public void setEmptyView(View emptyView) {
        getRefreshableView().setEmptyView(emptyView);
    }
}
