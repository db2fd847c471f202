/*
 * Pages a fixed list of prebuilt views for a ViewPager. instantiateItem adds a page's view to the
 * container and returns that same view as its key, so isViewFromObject can compare by identity and
 * destroyItem removes the view by position.
 */
package com.cytavo.business.login.pager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class LoginPagerAdapter extends PagerAdapter {

    private ArrayList<View> pages;

    /**
     * getPageTitle indexes this array by position, so titles exist only for positions 0 to 2.
     */
    private String[] pageTitles = {"忘记密码", "快捷进入", "密码登录"};

    public LoginPagerAdapter(ArrayList<View> views) {
        pages = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inserts at index 0 of the container; the view itself is returned as the page key.
        container.addView(pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
