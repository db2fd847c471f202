/*
 * Wraps a ListAdapter and places each row's content inside a SwipeMenuLayout. It reuses the
 * wrapper when the inner adapter returns the same content view and the menu has not changed since
 * the wrapper was built. Each wrapped row is stamped with menuVersion; setMenuCreator increments
 * that counter, so every row built earlier gets rebuilt the next time it is shown. All other
 * adapter methods pass straight through to the wrapped adapter, including observers and view
 * types.
 */
package com.cytavo.official.widget.swipemenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * 包装列表的适配器，把每一行放进带左滑菜单的 SwipeMenuLayout。菜单由 SwipeMenuCreator 生成。
 */
public class SwipeMenuAdapter implements WrapperListAdapter {

    /** 可放进左滑列表的数据项的基类。 */
    public static class BaseData {
    }

    private final Context context;
    private final ListAdapter adapter;
    private final SwipeMenuLayout.OnMenuClickListener menuClickListener;
    private SwipeMenuCreator menuCreator;
    /**
     * Starts at 0 and is incremented on each setMenuCreator call. Rows stamped with an older value
     * are rebuilt with a new menu.
     */
    private int menuVersion;

    public SwipeMenuAdapter(Context context, ListAdapter adapter, SwipeMenuLayout.OnMenuClickListener listener) {
        this.context = context;
        this.adapter = adapter;
        this.menuClickListener = listener;
    }

    /** 换菜单后，之后显示的行都按新菜单重建。 */
    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
        menuVersion++;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a convertView that is a SwipeMenuLayout can be reused; any other view is ignored.
        SwipeMenuLayout layout = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
        // The inner adapter gets back the content view it produced before, so it can recycle that
        // view.
        View content = adapter.getView(position, layout == null ? null : layout.getContentView(), parent);
        // Builds a new wrapper if there is none, if the inner adapter returned a different view,
        // or if the creator has changed since the wrapper was built.
        if (layout == null || layout.getContentView() != content || layout.menuVersion != menuVersion) {
            SwipeMenu menu = new SwipeMenu(context);
            // With no creator the menu stays empty, which gives a menuWidth of 0, so
            // isSwipeEnabled is false and the row cannot swipe.
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            // Takes the content out of its old parent, because adding a view that already has a
            // parent throws IllegalStateException.
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            layout = new SwipeMenuLayout(content, menu, menuClickListener);
            layout.menuVersion = menuVersion;
        } else {
            // A reused row is reset to closed immediately, with no animation, so a recycled row
            // never appears with its menu open.
            layout.closeMenu();
        }
        // Stores the position for menu-click listeners and for the touch helper.
        layout.setPosition(position);
        return layout;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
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
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        // View types pass straight through. Recycling therefore follows the inner adapter's types,
        // and the check above handles any content mismatch.
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }
}
