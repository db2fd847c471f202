/*
 * Lets an expandable-list adapter declare, row by row, which group and child rows can swipe. It
 * also returns each row view together with a flag saying whether the view was reused. The two
 * standard view getters delegate to these methods and drop the flag, so the adapter also works on
 * its own without the swipe wrapper.
 */
package com.cytavo.official.widget.swipemenu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

/**
 * 可左滑的可展开列表的适配器：子类说明哪些分组行、子行可以左滑，并给出带复用标记的行视图。
 */
public abstract class BaseSwipeMenuExpandableListAdapter extends BaseExpandableListAdapter {

    public abstract boolean isGroupSwipable(int groupPosition);

    public abstract boolean isChildSwipable(int groupPosition, int childPosition);

    /**
     * When wrapped by SwipeMenuExpandableAdapter, convertView arrives already unwrapped, meaning
     * it is the bare content view taken out of any SwipeMenuLayout.
     */
    public abstract ContentViewWrapper getGroupViewAndReUsable(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent);

    public abstract ContentViewWrapper getChildViewAndReUsable(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent);

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Only the view is returned here; the reUsable flag is discarded.
        return getGroupViewAndReUsable(groupPosition, isExpanded, convertView, parent).getView();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        return getChildViewAndReUsable(groupPosition, childPosition, isLastChild, convertView, parent).getView();
    }
}
