/*
 * Wraps a BaseSwipeMenuExpandableListAdapter for an ExpandableListView. Before the inner adapter
 * sees a recycled view, the view is unwrapped; after the inner adapter returns, the result is
 * wrapped only for rows that the inner adapter marks as swipable. wrap uses the same reuse test as
 * SwipeMenuAdapter: the wrapper is kept when it holds the same content view and its menuVersion is
 * current. Group rows store -1 as their child position. All other methods pass through to the
 * inner adapter.
 */
package com.cytavo.official.widget.swipemenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

/**
 * 包装可展开列表的适配器：可左滑的分组行、子行放进带左滑菜单的 SwipeMenuLayout，其余行原样显示。
 */
public class SwipeMenuExpandableAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final BaseSwipeMenuExpandableListAdapter adapter;
    private final SwipeMenuLayout.OnMenuClickListener menuClickListener;
    private SwipeMenuExpandableCreator menuCreator;
    /**
     * Incremented by setMenuCreator, so that rows built with the previous creator are rebuilt.
     */
    private int menuVersion;

    public SwipeMenuExpandableAdapter(Context context, BaseSwipeMenuExpandableListAdapter adapter,
            SwipeMenuLayout.OnMenuClickListener listener) {
        this.context = context;
        this.adapter = adapter;
        this.menuClickListener = listener;
    }

    public void setMenuCreator(SwipeMenuExpandableCreator menuCreator) {
        this.menuCreator = menuCreator;
        menuVersion++;
    }

    public BaseSwipeMenuExpandableListAdapter getWrappedAdapter() {
        return adapter;
    }

    private View wrap(ContentViewWrapper wrapper, View convertView, boolean group, boolean swipable,
            int groupPosition, int childPosition) {
        View content = wrapper.getView();
        // A non-swipable row is returned bare. If its view was reused from a wrapper, the view is
        // first taken out of that SwipeMenuLayout so the list can attach it directly.
        if (!swipable) {
            if (content.getParent() instanceof SwipeMenuLayout) {
                ((SwipeMenuLayout) content.getParent()).removeView(content);
            }
            return content;
        }
        // The original convertView is checked here, not the unwrapped one, because only the
        // wrapper can be reused.
        SwipeMenuLayout layout = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
        // For example, after one setMenuCreator call menuVersion is 1, so a wrapper stamped 0 is
        // replaced even when its content matches.
        if (layout == null || layout.getContentView() != content || layout.menuVersion != menuVersion) {
            SwipeMenu menu = new SwipeMenu(context);
            if (menuCreator != null) {
                // Group rows and child rows get different menus from the two creator methods.
                if (group) {
                    menuCreator.createGroup(menu);
                } else {
                    menuCreator.createChild(menu);
                }
            }
            // The content must have no parent before the new SwipeMenuLayout adds it.
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            layout = new SwipeMenuLayout(content, menu, menuClickListener);
            layout.menuVersion = menuVersion;
        } else {
            // A reused swipable row is closed immediately, with no animation.
            layout.closeMenu();
        }
        // A group row gets -1 as its child position, so a listener can tell group menus from child
        // menus.
        layout.setPosition(groupPosition, childPosition);
        return layout;
    }

    private static View unwrap(View convertView) {
        // Passes the bare content view to the inner adapter, so it only ever recycles views it
        // created itself; a null input stays null.
        return convertView instanceof SwipeMenuLayout ? ((SwipeMenuLayout) convertView).getContentView() : convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ContentViewWrapper wrapper = adapter.getGroupViewAndReUsable(groupPosition, isExpanded,
                unwrap(convertView), parent);
        // The isExpanded value is passed to the inner adapter, but it plays no part in the
        // wrapping decision.
        return wrap(wrapper, convertView, true, adapter.isGroupSwipable(groupPosition), groupPosition, -1);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        ContentViewWrapper wrapper = adapter.getChildViewAndReUsable(groupPosition, childPosition, isLastChild,
                unwrap(convertView), parent);
        return wrap(wrapper, convertView, false, adapter.isChildSwipable(groupPosition, childPosition),
                groupPosition, childPosition);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getGroupCount() {
        return adapter.getGroupCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return adapter.getChildrenCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return adapter.getGroup(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return adapter.getChild(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return adapter.getGroupId(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return adapter.getChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return adapter.isChildSelectable(groupPosition, childPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        adapter.onGroupExpanded(groupPosition);
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        adapter.onGroupCollapsed(groupPosition);
    }
}
