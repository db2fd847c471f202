/*
 * Keeps a TabHost and a ViewPager in step over three child pages. The same index in TABS,
 * TAB_NAMES and mFragments names the same page. Picking a tab moves the pager, and swiping the
 * pager selects the tab. Moving to the position tab also calls positionFragment.onTabChanged.
 */
package com.cytavo.official.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.adapters.TabsPagerAdapter;
import com.cytavo.official.commons.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 机会Fragment，里面嵌套职位、校招、公司三个Tab（Constants.TAB_CHANCE_*）.
 * ChancePositionFragment starts its screens from here, so their results are passed on to it.
 */
public class ChanceFragment extends NewBaseFragment {
	/**
	 * The order must match mFragments and TAB_NAMES, because getCurrentTab maps the pager index
	 * through this array.
	 */
	private static final int[] TABS = {Constants.TAB_CHANCE_POSITION, Constants.TAB_CHANCE_XIAOZHAO,
			Constants.TAB_CHANCE_COMPANY};
	private static final String[] TAB_NAMES = {"职位", "校招", "公司"};

	TabHost th;
	ViewPager viewPager;
	/**
	 * Kept in its own field so tab changes and activity results reach this page without a lookup
	 * in mFragments.
	 */
	ChancePositionFragment positionFragment;
	List<Fragment> mFragments = new ArrayList<Fragment>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_chance);
		th = (TabHost) findViewById(R.id.th);
		viewPager = (ViewPager) findViewById(R.id.pager);

		positionFragment = new ChancePositionFragment();
		mFragments.add(positionFragment);
		mFragments.add(new ChanceXiaozhaoFragment());
		mFragments.add(new ChanceCompanyFragment());

		th.setup();
		for (int i = 0; i < TABS.length; i++) {
			View indicator = LayoutInflater.from(mContext).inflate(R.layout.tab_chance_indicator, null);
			((TextView) indicator.findViewById(R.id.tvType)).setText(TAB_NAMES[i]);
			// The tab tag is the constant written as a string. Every tab shares one content id
			// because the pager, not the TabHost, shows the pages.
			th.addTab(th.newTabSpec(String.valueOf(TABS[i])).setIndicator(indicator).setContent(R.id.th_content));
		}
		viewPager.setAdapter(new TabsPagerAdapter(getChildFragmentManager(), mFragments));

		th.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// The tab index and the pager index are the same number, so it is passed across
				// directly.
				viewPager.setCurrentItem(th.getCurrentTab());
				if (getCurrentTab() == Constants.TAB_CHANCE_POSITION) {
					positionFragment.onTabChanged();
				}
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				th.setCurrentTab(position);
			}
		});
	}

	/**
	 * 当前Tab：Constants.TAB_CHANCE_POSITION、TAB_CHANCE_XIAOZHAO 或 TAB_CHANCE_COMPANY
	 */
	public int getCurrentTab() {
		// For example, pager item 2 returns TAB_CHANCE_COMPANY. This needs the viewPager that
		// onCreate sets up.
		return TABS[viewPager.getCurrentItem()];
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		positionFragment.onActivityResult(requestCode, resultCode, data);
	}
}
