/*
 * Shows a five-page image guide in a ViewPager and leaves it when the last page or the close image
 * is tapped. The guide_enter_extra boolean decides how it leaves: when true, first use is marked
 * as done in Preferences and the login screen opens; when false, the activity simply finishes. The
 * page views are built once in initGuide and held in pageViews. GuidePageAdapter hands them to the
 * pager, adding and removing those same instances.
 */
package com.cytavo.official.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cytavo.business.login.activity.CytavoLogin;
import com.cytavo.business.R;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.widget.pageindicator.CirclePageIndicator;

import java.util.ArrayList;

/**
 * 引导页面。
 */
public class GuideActivity extends Activity {

	public static final String GUIDE_ENTER_EXTRA = "guide_enter_extra";
	private ArrayList<View> pageViews;

	// 引导页面
	private ViewPager viewPager;
	/**
	 * Defaults to false, so a launch without the extra just closes the guide on exit.
	 */
	private boolean isFromFirstUse = false;
	private int i = 0;

	private CirclePageIndicator mPageIndicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_guide);

		isFromFirstUse = getIntent().getBooleanExtra(GUIDE_ENTER_EXTRA, false);
		initGuide();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		// Drops the references to the inflated pages before the activity is destroyed.
		if (pageViews != null && !pageViews.isEmpty()) {
			pageViews.clear();
		}

		super.onDestroy();
	}

	@Override
	protected void onStart() {

		super.onStart();

	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	private void initGuide() {
		LayoutInflater inflater = getLayoutInflater();
		pageViews = new ArrayList<View>();

		View mChildView1 = inflater.inflate(R.layout.layout_guide_item, null);
		ImageView img1 = (ImageView) mChildView1.findViewById(R.id.center_img);
		img1.setImageResource(R.drawable.guide_pic_01);
		pageViews.add(mChildView1);

		View mChildView2 = inflater.inflate(R.layout.layout_guide_item, null);
		ImageView img2 = (ImageView) mChildView2.findViewById(R.id.center_img);
		img2.setImageResource(R.drawable.guide_pic_02);
		pageViews.add(mChildView2);

		View mChildView3 = inflater.inflate(R.layout.layout_guide_item, null);
		ImageView img3 = (ImageView) mChildView3.findViewById(R.id.center_img);
		img3.setImageResource(R.drawable.guide_pic_03);
		pageViews.add(mChildView3);

		View mChildView4 = inflater.inflate(R.layout.layout_guide_item, null);
		ImageView img4 = (ImageView) mChildView4.findViewById(R.id.center_img);
		img4.setImageResource(R.drawable.guide_pic_04);
		pageViews.add(mChildView4);

		View mChildView5 = inflater.inflate(R.layout.layout_guide_item, null);
		ImageView img5 = (ImageView) mChildView5.findViewById(R.id.center_img);
		img5.setImageResource(R.drawable.guide_pic_05);
		View guide_button = mChildView5.findViewById(R.id.guide_button);
		guide_button.setVisibility(View.VISIBLE);
		// Only the fifth page shows the guide button, and the whole page is clickable to leave the
		// guide.
		mChildView5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				handleExit(isFromFirstUse);

			}
		});
		pageViews.add(mChildView5);

		mPageIndicator = (CirclePageIndicator) this.findViewById(R.id.pager_indicator);
		viewPager = (ViewPager) findViewById(R.id.guidePages);
		viewPager.setAdapter(new GuidePageAdapter());
		mPageIndicator.setViewPager(viewPager);

		// The indicator is bound to the pager but hidden, so no page dots are shown.
		mPageIndicator.setVisibility(View.GONE);

		View closeImg = findViewById(R.id.close_img);
		closeImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				handleExit(isFromFirstUse);

			}
		});
	}

	private void enterLogin() {
		startActivity(new Intent(this, CytavoLogin.class));
		finish();
	}

	private void handleExit(boolean isFromFirstUse) {
		// Both the close image and the last page call this; the finishing check stops a second tap
		// from opening the login screen twice.
		if (isFinishing()) {
			return;
		}
		if (isFromFirstUse) {
			Preferences.getInstance(getApplicationContext()).setFirstUse(false);
			enterLogin();
		} else {
			finish();
		}
		// Applies the slide transition to whichever of the two exits just ran.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	// 引导页面Adapter。
	private class GuidePageAdapter extends PagerAdapter {

		/** 销毁position位置的界面 */
		@Override
		public void destroyItem(ViewGroup v, int position, Object arg2) {
			// Removes the same prebuilt view that instantiateItem added; views are never
			// recreated, only detached and reattached.
			v.removeView(pageViews.get(position));

		}

		@Override
		public void finishUpdate(View arg0) {
		}

		/** 获取当前窗体界面数 */
		@Override
		public int getCount() {
			return pageViews != null ? pageViews.size() : 0;
		}

		/** 初始化position位置的界面 */
		@Override
		public Object instantiateItem(ViewGroup v, int position) {
			// Returns the view itself as the page key, which is why isViewFromObject compares by
			// identity.
			v.addView(pageViews.get(position));

			return pageViews.get(position);
		}

		/** 判断是否由对象生成界面 */
		@Override
		public boolean isViewFromObject(View v, Object arg1) {
			return v == arg1;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// Nothing is saved, and restoreState ignores its input, so the adapter keeps no state
			// of its own when the pager is recreated.
			return null;
		}

	}
}
