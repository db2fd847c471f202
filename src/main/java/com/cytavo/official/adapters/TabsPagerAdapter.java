/*
 * Serves a fixed list of fragments as ViewPager pages in list order. FragmentPagerAdapter keeps
 * created pages in the FragmentManager and calls getItem only for a page not yet added, so
 * changing the list does not replace pages already shown.
 */
package com.cytavo.official.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 一组 Fragment 依次作为 ViewPager 的页
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> fragments;

    public TabsPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
