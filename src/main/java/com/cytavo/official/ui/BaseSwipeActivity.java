/*
 * Shows a list of fragments as swipeable pages inside a pull-to-refresh pager; subclasses add
 * pages with addToBaseSwipe and then call notifyDataSetChanged. onCreate registers with the
 * default EventBus, builds the pager, adapter and listeners, then reads the "classname" extra.
 * Pulling up posts a LoadNextEvent carrying that extra, and loadComplete ends the pull. Each page
 * change posts a SwipeChangeCurrentIndexEvent. finish returns the last selected index to the
 * caller as "clickIndex".
 */
package com.cytavo.official.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.cytavo.business.R;
import com.cytavo.official.BaseFragmentActivity;
import com.cytavo.official.eventbus.LoadNextEvent;
import com.cytavo.official.eventbus.SwipeChangeCurrentIndexEvent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 具备左右滑动的页面
 */
public class BaseSwipeActivity extends BaseFragmentActivity
{
	private PullToRefreshViewPager	pullToRefreshViewPager;
	private ViewPager				viewPager;

	private FragmentPagerAdapter	adapter;

	/**
	 * The adapter reads pages from this list by position, so changes must be followed by
	 * notifyDataSetChanged.
	 */
	private List<Fragment>			viewpagerList				= new ArrayList<Fragment>();

	protected View					contentView;

	/**
	 * Last selected page, 0 until a page change, and the value finish reports back.
	 */
	protected int clickIndex;
	/**
	 * Points to the most recently created instance; cleared when that instance is destroyed.
	 */
	public static BaseSwipeActivity instance;
	
	/**
	 * Picks which closing animation finish plays.
	 */
	private boolean pullUpToClose;
	/**
	 * 上拉关闭
	 * @param pullUpToClose
	 */
	public void setPullUpToClose(boolean pullUpToClose) {
		this.pullUpToClose = pullUpToClose;
	}

	protected String				fromClass;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		instance=this;
		// initViews must run first, because initAdapter and addListener both use the pager it
		// creates.
		initViews();
		initAdapter();
		addListener();
		fromClass = getIntent().getStringExtra("classname");
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	private void initViews()
	{
		contentView = LayoutInflater.from(this).inflate(
				R.layout.layout_job_info, null);
		pullToRefreshViewPager = (PullToRefreshViewPager) contentView
				.findViewById(R.id.viewPager);
		pullToRefreshViewPager.setBackgroundColor(getResources().getColor(
				R.color.cF6F7F8));
		viewPager = pullToRefreshViewPager.getRefreshableView();
		// Keeps up to four pages on each side of the current one alive.
		viewPager.setOffscreenPageLimit(4);
	}

	private void initAdapter()
	{
		adapter = new FragmentPagerAdapter(getSupportFragmentManager())
		{
			@Override
			public Fragment getItem(int position)
			{
				return viewpagerList.get(position);
			}

			@Override
			public int getCount()
			{
				return viewpagerList.size();
			}

			// Returning POSITION_NONE makes every notifyDataSetChanged treat all pages as changed,
			// so the pager asks the list again, including after an insert at an index.
			@Override
			public int getItemPosition(Object object)
			{
				// 知识点: 重写了PagerAdapter类,需要重写getItemPosition(Object)方法
				return POSITION_NONE;
			}
		};
		viewPager.setAdapter(adapter);
	}

	private void addListener()
	{

		pullToRefreshViewPager
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ViewPager>()
				{
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ViewPager> refreshView)
					{
						// Pulling down reloads nothing; it only clears the no-more flag and ends
						// the refresh.
						refreshComplete();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ViewPager> refreshView)
					{
						LoadNextEvent loadNextEvent = new LoadNextEvent();
						// Null when the launching Intent had no "classname" extra.
						loadNextEvent.classname = fromClass;

						EventBus.getDefault().post(loadNextEvent);
					}
				});

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{

			}

			@Override
			public void onPageScrollStateChanged(int arg0)
			{

			}

			@Override
			public void onPageSelected(int index)
			{
				clickIndex = index;
				viewPager.setCurrentItem(index);
				SwipeChangeCurrentIndexEvent swipeChangeCurrentIndexEvent = new SwipeChangeCurrentIndexEvent();
				swipeChangeCurrentIndexEvent.setCurrentIndex(clickIndex);
				EventBus.getDefault()
						.post(swipeChangeCurrentIndexEvent);
			}
		});

	}

	protected void setCurrentItem(int position)
	{
		// Positions at or beyond the page count are ignored, for example 5 when only 3 pages
		// exist.
		if (position < adapter.getCount())
		{
			viewPager.setCurrentItem(position);
		}
	}

	protected void notifyDataSetChanged()
	{
		adapter.notifyDataSetChanged();
	}

	protected void addToBaseSwipe(Fragment fragment)
	{
		viewpagerList.add(fragment);
	}

	protected void addToBaseSwipe(int location, Fragment fragment)
	{
		// location must lie between 0 and the list size, or List.add throws.
		viewpagerList.add(location, fragment);
	}

	@Override
	public void finish()
	{
		Intent intent = new Intent();
		intent.putExtra("clickIndex", clickIndex);
		// The result is set before super.finish so that it is delivered to the caller.
		setResult(Activity.RESULT_OK, intent);
		super.finish();
		if (pullUpToClose) {
			// Passes 0 as the enter animation, so only the closing animation plays.
			overridePendingTransition(0, R.anim.anim_pull_up_to_close);
		}else
		{
			overridePendingTransition(0, R.anim.anim_slide_to_right_to_close);			
		}
	}

	public interface OnLoadNextListener
	{
		void onLoadNext();
	}

	public void refreshComplete()
	{
		// 如果是刷新 则重置没有更多该属性
		pullToRefreshViewPager.onNoData(false);
		// The Handler is tied to the thread that calls this method, and the refresh indicator
		// stays visible for 1000 ms.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				pullToRefreshViewPager.onRefreshComplete();
			}
		}, 1000);
	}

	private boolean	finalPage;

	public void loadComplete(boolean hasMore)
	{
		// With no more data, the pager is marked as having no data and closes after a delay.
		// Otherwise it closes at once.
		if (!hasMore)
		{
			pullToRefreshViewPager.onNoData(true);
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					pullToRefreshViewPager.onRefreshComplete();
				}
			}, 1000);
		}
		else
		{
			pullToRefreshViewPager.onRefreshComplete();
		}

	}

	@Override
	protected void onDestroy()
	{
		EventBus.getDefault().unregister(this);
		// Clears the static reference only if a newer instance has not already replaced it.
		if (instance == this)
		{
			instance = null;
		}
		super.onDestroy();
	}

}
