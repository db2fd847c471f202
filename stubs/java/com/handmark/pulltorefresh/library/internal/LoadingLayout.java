/*
 * Stand-in for com.handmark.pulltorefresh.library.internal.LoadingLayout of the
 * Android-PullToRefresh library (the fork this app used, with RefreshState), which no
 * registry serves. Written from the app's calls: the header/footer row that shows the pull,
 * release, refreshing and result texts.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingLayout extends LinearLayout {

    /** How a refresh ended, shown by onRefreshComplete(boolean, RefreshState). */
    public enum RefreshState {
        SUCCESS, FAIL
    }

    private static final String NO_DATA_TEXT = "没有更多了";

    private final ProgressBar progress;
    private final TextView label;
    private final String pullText, releaseText, refreshingText;
    private boolean noData;

    public LoadingLayout(Context context, boolean fromStart) {
        super(context);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        label = new TextView(context);
        label.setTextColor(Color.DKGRAY);
        label.setPadding(16, 0, 0, 0);
        addView(progress);
        addView(label);
        pullText = fromStart ? "下拉刷新" : "上拉加载更多";
        releaseText = fromStart ? "松开刷新" : "松开加载";
        refreshingText = fromStart ? "正在刷新..." : "正在加载...";
        reset();
    }

    public void pullToRefresh() {
        progress.setVisibility(View.GONE);
        label.setText(noData ? NO_DATA_TEXT : pullText);
    }

    public void releaseToRefresh() {
        progress.setVisibility(View.GONE);
        label.setText(noData ? NO_DATA_TEXT : releaseText);
    }

    public void refreshing() {
        progress.setVisibility(noData ? View.GONE : View.VISIBLE);
        label.setText(noData ? NO_DATA_TEXT : refreshingText);
    }

    /** With noData the row says there is nothing more to load. */
    public void setNoData(boolean noData) {
        this.noData = noData;
        if (noData) {
            progress.setVisibility(View.GONE);
            label.setText(NO_DATA_TEXT);
        }
    }

    public void showResult(RefreshState state) {
        progress.setVisibility(View.GONE);
        label.setText(state == RefreshState.SUCCESS ? "刷新成功" : "刷新失败");
    }

    public void reset() {
        pullToRefresh();
    }

    public void setTextColor(int color) {
        label.setTextColor(color);
    }
}
