/*
 * Builds one ListView page per industry, but only the page at currentPosition gets the company
 * list; every other page is built with an empty list. Callers set the industries, companies and
 * position, then call notifyDataSetChanged. Because getItemPosition answers POSITION_NONE, the
 * ViewPager then drops and rebuilds each page, so the new list lands on the chosen page. The
 * follow listener must be set before pages are built for it to reach their row adapters.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cytavo.official.bean.AttentionCompanyBean;
import com.cytavo.official.bean.HangYeBean;

import java.util.ArrayList;

/**
 * 按行业分页的公司列表（关注公司）：每个行业一页，当前页显示最近一次请求到的公司，可在列表里关注/取消关注。
 */
public class AttentionCompanyPagerAdapter extends PagerAdapter {

	private final Context context;
	private ArrayList<HangYeBean> hangyes;
	private ArrayList<AttentionCompanyBean> companies;
	/**
	 * Index of the page that shows companies; it stays 0 until setCurrentPosition is called.
	 */
	private int currentPosition;
	private AttentionCorpListAdapter.FollowListener followListener;

	public AttentionCompanyPagerAdapter(Context context, ArrayList<HangYeBean> hangyes,
			ArrayList<AttentionCompanyBean> companies, boolean inIndexFragment) {
		this.context = context;
		this.hangyes = hangyes;
		this.companies = companies;
	}

	public void setOnAttentionChangedListener(AttentionCorpListAdapter.FollowListener listener) {
		followListener = listener;
	}

	public void setHangye(ArrayList<HangYeBean> hangyes) {
		this.hangyes = hangyes;
	}

	public void setCompany(ArrayList<AttentionCompanyBean> companies) {
		this.companies = companies;
	}

	/** 公司列表属于哪一页 */
	public void setCurrentPosition(int position) {
		currentPosition = position;
	}

	@Override
	public int getCount() {
		// A null industry list yields no pages.
		return hangyes == null ? 0 : hangyes.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return hangyes.get(position).getTagName();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ListView listView = new ListView(context);
		AttentionCorpListAdapter adapter = new AttentionCorpListAdapter(context,
				position == currentPosition ? companies : new ArrayList<AttentionCompanyBean>());
		adapter.setFollowListener(followListener);
		listView.setAdapter(adapter);
		container.addView(listView);
		// The ListView itself is the page key, which isViewFromObject compares by identity.
		return listView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// 数据变化后重建各页，让当前页显示新的公司列表
		return POSITION_NONE;
	}
}
