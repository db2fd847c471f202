/*
 * Serves a fixed list of fragments to a ViewPager, tags each with its index in an argument bundle,
 * and takes page titles from an array set separately.
 */
package com.cytavo.business.position.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class PositionPagerAdapter extends FragmentPagerAdapter {

    /**
     * May be null, which gives zero pages.
     */
    List<Fragment>  fragments;
    FragmentManager fragmentManager;
    private String[] pageTitles;

    public PositionPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        fragmentManager = fm;
        this.fragments = fragments;
    }
    
    public void setPageTitles(String[] pageTitles) {
		this.pageTitles = pageTitles;
	}

    @Override
    public int getCount() {
        return null == fragments ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Each call gives the fragment a fresh bundle holding only its index, replacing any
        // arguments set before.
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_FRAGMENT_INDEX", position);
        fragments.get(position).setArguments(bundle);
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // setPageTitles must be called first with at least getCount entries, or this throws.
        return pageTitles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: pages are always recreated on data change
        return -2;
    }

}
