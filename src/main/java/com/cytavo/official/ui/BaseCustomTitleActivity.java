/*
 * Base screen that puts each subclass layout inside a shared frame under a title bar with back,
 * right-hand and save buttons and a network-error line. onCreate registers with the default
 * EventBus, sets the container layout and looks up the bar views. A subclass therefore calls
 * super.onCreate before a two-argument setContentView, which inflates its layout into the content
 * frame and builds a reusable empty-state view once. showEmptyView and showContentView then swap
 * the frame's content between that empty view and the subclass layout, and onDestroy unregisters
 * from the bus.
 */
package com.cytavo.official.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.lib.network.RequestParamsHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseCustomTitleActivity extends BaseActivity {
	public TextView titleCenterText;
	public TextView titleRightText;
	public ImageView titleRightImg;
	public LinearLayout btnBack;
	public LinearLayout llTitleBtnRight;
	protected FrameLayout contentContainer;
	protected View rootView;
	protected TextView emptyView;
	View emptyViewLayout;
	protected View titleLayout;
	public TextView addDefine;
	public ImageView title_btn_save;
	public LinearLayout ll_title_btn_save;
	protected View connectErrorView;

	/**
	 * Looks up the bar and container views from layout_base_container, so it must run after that
	 * layout is set; before that the lookups find nothing and the listener call on btnBack throws.
	 */
	private void init() {
		titleLayout = findViewById(R.id.title_layout);
		btnBack = (LinearLayout) findViewById(R.id.btnBack);
		titleCenterText = (TextView) findViewById(R.id.title_center_text);
		llTitleBtnRight = (LinearLayout) findViewById(R.id.ll_title_btn_right);
		titleRightImg = (ImageView) findViewById(R.id.title_right_img);
		titleRightText = (TextView) findViewById(R.id.title_right_text);
		contentContainer = (FrameLayout) findViewById(R.id.content_container);
		ll_title_btn_save = (LinearLayout) findViewById(R.id.ll_title_btn_save);
		title_btn_save = (ImageView) findViewById(R.id.title_btn_save);
		addDefine = (TextView) findViewById(R.id.addDefine);
		connectErrorView = findViewById(R.id.connect_error_textview);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();

			}
		});
	}

	/**
	 * Returns the first child of the window's android.R.id.content frame, which after onCreate is
	 * the inflated container layout; any exception, such as a failed cast, yields null.
	 */
	public View getContentView() {
		try {
			ViewGroup viewGroup = (ViewGroup) this
					.findViewById(android.R.id.content);
			return viewGroup.getChildAt(0);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RequestParamsHolder event) {

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with unregister in onDestroy; subclasses overriding either must call super so the
		// default bus does not keep holding a finished activity.
		EventBus.getDefault().register(this);
		setContentView(R.layout.layout_base_container);
		init();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}


	public void setBackBtnVisibility(int isVisible) {
		btnBack.setVisibility(isVisible);
	}

	/**
	 * Keeps the inflated layout in rootView for showContentView; the empty view is inflated only
	 * on the first call, but every call appends one more child to the frame.
	 */
	public void setContentView(int layoutResID, String centerTitle) {
		rootView = getLayoutInflater().inflate(layoutResID, null);
		contentContainer.addView(rootView);
		titleCenterText.setText(centerTitle);
		if (emptyViewLayout == null) {
			emptyViewLayout = LayoutInflater.from(this).inflate(
					R.layout.empty_view, null);
			emptyView = (TextView) emptyViewLayout.findViewById(R.id.emptyT);
		}
	}

	/**
	 * INVISIBLE rather than GONE, so the hidden button still takes up its space in the bar.
	 */
	public void setRightBtnVisible(boolean isVisible) {
		llTitleBtnRight.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
	}

	public void setRightImageBtn(int resId) {
		titleRightImg.setImageResource(resId);
	}

	public void setRightTextBtn(int resId) {
		titleRightText.setText(resId);
	}

	public void setRightTextBtn(String text) {

		titleRightText.setText(text);
	}

	/**
	 * Unlike the other setters, this does nothing instead of throwing when init has not yet found
	 * the title view.
	 */
	public void setTitle(String title) {
		if (titleCenterText != null) {
			titleCenterText.setText(title);
		}
	}

	public void setTitleLayoutEnable(boolean isEnable) {
		titleLayout.setVisibility(isEnable ? View.VISIBLE : View.GONE);
	}

	public void setContentView(int layoutResID, int centerTitleId) {
		rootView = getLayoutInflater().inflate(layoutResID, null);
		contentContainer.addView(rootView);
		titleCenterText.setText(centerTitleId);
		if (emptyViewLayout == null) {
			emptyViewLayout = LayoutInflater.from(this).inflate(
					R.layout.empty_view, null);
			emptyView = (TextView) emptyViewLayout.findViewById(R.id.emptyT);
		}
	}

	/**
	 * Puts rootView back after showEmptyView replaced it; returns early when it is already a child
	 * so it is never added twice. Needs a two-argument setContentView to have run first.
	 */
	public void showContentView() {
		if (contentContainer.indexOfChild(rootView) >= 0) {
			return;
		}
		contentContainer.removeAllViews();
		contentContainer.addView(rootView);
	}

	/** The network error line under the title bar. */
	public void showConnectErrorView() {
		setTopErrorTipShown(true);
	}

	public void setTopErrorTipShown(boolean isShown) {
		connectErrorView.setVisibility(isShown ? View.VISIBLE : View.GONE);
	}

	/**
	 * Clears the frame before adding the empty layout; emptyView stays null until a two-argument
	 * setContentView has run, so calling this earlier throws.
	 */
	public void showEmptyView(String text) {
		contentContainer.removeAllViews();
		emptyView.setText(text);
		contentContainer.addView(emptyViewLayout);
	}

}
