/*
 * Shows two tabs of appraisals, received and given, as a TabHost strip over a ViewPager that holds
 * one fragment per tab. Tab ids, tabs and fragments are added in the same order, so position 0 is
 * the received tab in all three. onCreate reads the starting index and notification flag from the
 * intent, builds tabs and pager, and only then attaches listeners that keep tab and page in step
 * both ways. A later intent can switch tabs through onNewIntent.
 */
package com.cytavo.official.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.official.BaseFragmentActivity;
import com.cytavo.official.adapters.TabsPagerAdapter;
import com.cytavo.official.fragments.MyAppraiseFragment;
import com.cytavo.official.fragments.MyReceivedFragment;

import java.util.ArrayList;
import java.util.List;

public class MyAppraiseActivity extends BaseFragmentActivity {
	public static final String TAB_MY_RECEIVED = "my_received";// 我收到的
	public static final String TAB_MY_APPRAISED = "my_appraised";// 我评价的
	View btnBack;
	TabHost th;
	View thContent;
	ViewPager viewPager;
	List<String> tabIds = new ArrayList<String>();
	List<Fragment> mFragments = new ArrayList<Fragment>();
	private int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_applies);
		if (getIntent() != null) {
			// Defaults to 0, the received tab, when the extra is absent.
			index = getIntent().getIntExtra("index", 0);
			fromNotification = getIntent().getBooleanExtra(
					"com.cytavo.official.from.notification", false);
		}
		// initViews must run first because the listeners are attached to views it looks up.
		initViews();
		initListener();

	}

	private void initViews() {
		btnBack = findViewById(R.id.btnBack);
		btnBack.setVisibility(View.VISIBLE);
		viewPager = (ViewPager) findViewById(R.id.pager);
		th = (TabHost) findViewById(R.id.th);
		thContent = (View) findViewById(R.id.th_content);
		setupTabViewStudent();
	}

	private void setupTabViewStudent() {
		th.setup();
		// The tab listener maps a tab id to a pager position with indexOf, so this order must
		// match the tab and fragment order.
		tabIds.clear();
		tabIds.add(TAB_MY_RECEIVED);
		tabIds.add(TAB_MY_APPRAISED);
		th.addTab(th.newTabSpec(TAB_MY_RECEIVED)
				.setIndicator(getIndicator("我收到的")).setContent(R.id.th_content));
		th.addTab(th.newTabSpec(TAB_MY_APPRAISED)
				.setIndicator(getIndicator("我评价的"))
				.setContent(R.id.th_content));
		// The tab-change listener is attached later in initListener, so this call does not move
		// the pager. The pager opens on the same index below.
		th.setCurrentTab(index);
		mFragments.add(new MyReceivedFragment());// 我收到的
		mFragments.add(new MyAppraiseFragment());// 我评价的
		TabsPagerAdapter mAdapter = new TabsPagerAdapter(
				getSupportFragmentManager(), mFragments);
		viewPager.setAdapter(mAdapter);
		viewPager.setCurrentItem(index, true);
		mAdapter.notifyDataSetChanged();
	}

	protected void onNewIntent(Intent intent) {
		if (intent != null) {
			index = intent.getIntExtra("index", 0);
			// An intent without the extra gives 0 and switches to the received tab; an explicit -1
			// leaves the current tab as it is.
			if (index != -1) {
				viewPager.setCurrentItem(index, true);
				th.setCurrentTab(index);
			}
		}
	}

	@SuppressLint("InflateParams")
	private View getIndicator(final String title) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.indicator_title_tab_applies, null);
		TextView tvType = (TextView) view.findViewById(R.id.tvType);
		tvType.setText(title);
		return view;
	}

	private void initListener() {
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		th.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// An unknown id gives -1 and leaves the pager where it is.
				int index = tabIds.indexOf(tabId);
				if (index != -1) {
					viewPager.setCurrentItem(index, true);
				}
			}
		});

		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// This fires the tab listener, which asks the pager for the page it already shows;
				// the two keep each other in step without looping.
				th.setCurrentTab(position);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// When opened from a notification, back starts the main screen before this one finishes.
		if (fromNotification) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}
		finish();
	}
}
