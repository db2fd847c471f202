/*
 * Builds a horizontal row of equal-width text tabs and delegates fragment switching to
 * FragmentChangeManager. setTabData must run first: it creates the manager for the activity's
 * fragment manager and container, replaces any old tabs, and selects tab 0. After that, each tap
 * or call to setCurrentTab marks the matching child selected and passes the index to the manager.
 */
package com.cytavo.business.widget.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.widget.tablayout.utils.FragmentChangeManager;

import java.util.ArrayList;

/**
 * Segmented tabs that switch fragments in a container: the tab tapped or set shows its fragment
 * and hides the others.
 */
public class SegmentTabLayout extends LinearLayout {

    private FragmentChangeManager mFragmentChangeManager;
    private int mCurrentTab;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(String[] titles, FragmentActivity fa, int containerViewId, ArrayList<Fragment> fragments) {
        // Tab i is paired only by index with whatever FragmentChangeManager holds at position i of
        // fragments.
        mFragmentChangeManager = new FragmentChangeManager(fa.getSupportFragmentManager(), containerViewId, fragments);
        // Clears earlier tabs so that calling setTabData again does not append a second row.
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            addTab(this, titles[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(position);
                }
            });
        }
        setCurrentTab(0);
    }

    /**
     * Adds a tab of equal width to the row: its title centred, in the theme colour while selected.
     */
    static TextView addTab(LinearLayout row, String title) {
        TextView tab = new TextView(row.getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The selected state is listed before the empty state set. The first matching set wins, so
        // the empty set acts as the fallback colour.
        tab.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[0]},
                new int[]{row.getResources().getColor(R.color.main_theme_color), row.getResources().getColor(R.color.text_content)}));
        // Zero width with weight 1 splits the row evenly; three tabs in 300 px get 100 px each.
        row.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return tab;
    }

    public void setCurrentTab(int currentTab) {
        // The index is stored without a range check; an index with no matching child leaves every
        // tab unselected.
        mCurrentTab = currentTab;
        for (int i = 0; i < getChildCount(); i++) {
            // Selection goes by child index, so this relies on the row holding only the tabs added
            // by setTabData.
            getChildAt(i).setSelected(i == currentTab);
        }
        // The manager is null until setTabData runs, and before that only the selection state
        // changes.
        if (mFragmentChangeManager != null) {
            mFragmentChangeManager.setFragments(currentTab);
        }
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }
}
