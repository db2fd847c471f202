/*
 * Shows a swipeable series of job detail pages, one JobInfoFragment per job id from the launching
 * intent, each carrying its invitation id, expiry flag and status in its arguments when those
 * arrays are present. initIntent reads the extras and initData turns the current arrays into
 * fragments, adds them to the swipe pager and then selects a page. A LoadNextSuccessEvent for this
 * screen's source class replaces the four arrays with the next batch and calls initData again to
 * append pages, while a LoadNextEmptyEvent only ends the pending load. On the first visit, as
 * recorded in shared settings, an animated swipe hint overlay is shown.
 */
package com.cytavo.official.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytavo.business.R;
import com.cytavo.official.eventbus.LoadNextEmptyEvent;
import com.cytavo.official.eventbus.LoadNextSuccessEvent;
import com.cytavo.official.fragments.JobInfoFragment;
import com.cytavo.official.util.SettingSharedPreferences;
import com.cytavo.official.widget.stickynav.ScrollableFragmentListener;
import com.cytavo.official.widget.stickynav.ScrollableListener;

public class JobInfoActivity extends BaseSwipeActivity implements
		ScrollableFragmentListener {

	/**
	 * These intent extra keys are reused unchanged as the fragment argument keys in initData.
	 */
	public static final String KEY_JOB_ID = "jids";
	public static final String KEY_INVITAION_ID = "invitationIds";
	// 合并职位详情，是否过期：true=已过期，false=未过期
	public static final String KEY_INVITATION_EXPIRED = "invitationExpired";
	public static final String INVITATION_STATUS = "invitationStatus";

	/**
	 * The jids, invitationIds, invitationExpired and invitationStatus arrays are read at the same
	 * index, and each load-next event replaces all four at once.
	 */
	private String[] jids;

	private int[] invitationIds;

	private boolean[] invitationExpired;

	private int[] invitationStatus;

	// 第一个拿到数据，之后直接addToBaseSwipe
	private boolean first = true;
	private Fragment jobInfoFragment;
	
	private SettingSharedPreferences instance;
	
	private LinearLayout layout_swipe_hint;
	
	private ImageView iv_arrow_left;
	private ImageView iv_arrow_right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
		initIntent();
		initData();
		// The flag is set before the hint is shown, so later launches skip the hint.
		instance = SettingSharedPreferences.getInstance(this);
		if (instance.isFirstComingJobSwipe()) {
			instance.setFirstComingJobSwipe();
			showSwipeTip();
		}
	}
	
	private boolean firstToJobInfoFragment = true;

	private void initIntent() {
		jids = getIntent().getStringArrayExtra(KEY_JOB_ID);

		// When the intent has no clickIndex extra, the first page is used.
		clickIndex = getIntent().getIntExtra("clickIndex", 0);
		
		invitationIds = getIntent().getIntArrayExtra(KEY_INVITAION_ID);
		invitationExpired = getIntent().getBooleanArrayExtra(
				KEY_INVITATION_EXPIRED);
		invitationStatus = getIntent().getIntArrayExtra(INVITATION_STATUS);
	}

	private void initData() {
		// With no ids, no pages are added and no page is selected.
		if (jids == null || jids.length == 0)
			return;
		for (int i = 0; i < jids.length; i++) {
			jobInfoFragment = new JobInfoFragment();
			Bundle bundle = new Bundle();

			bundle.putString(KEY_JOB_ID, jids[i]);
			// 存在邀请ID时才传递参数
			if (invitationIds != null && invitationIds.length > 0) {
				// Arrays from the intent apply to the first batch only; LoadNextSuccessEvent
				// brings those of each new batch.
				bundle.putInt(KEY_INVITAION_ID, invitationIds[i]);
			}
			// 存在邀请ID时才传递参数
			if (invitationExpired != null && invitationExpired.length > 0) {
				bundle.putBoolean(KEY_INVITATION_EXPIRED, invitationExpired[i]);
			}
			// 存在邀请ID时才传递参数
			if (invitationStatus != null && invitationStatus.length > 0) {
				bundle.putInt(INVITATION_STATUS, invitationStatus[i]);
			}

			// Only the fragment at clickIndex is told to show its loading state.
			if (i == clickIndex)
				bundle.putBoolean("showLoading", true);
			jobInfoFragment.setArguments(bundle);
			addToBaseSwipe(jobInfoFragment);
		
		}
		// The pager is notified once, after the whole batch has been added.
		notifyDataSetChanged();
		// The first batch selects clickIndex, and every later batch selects clickIndex + 1. For
		// example, with clickIndex 2, page 2 is selected first and page 3 after the next batch.
		if (first) {
			first = false;
			setCurrentItem(clickIndex);
		} else {
			setCurrentItem(clickIndex + 1);
		}

	}
	
	private void showSwipeTip() {
		layout_swipe_hint = (LinearLayout) findViewById(R.id.layout_swipe_hint);
		layout_swipe_hint.setVisibility(View.VISIBLE);
		iv_arrow_left = (ImageView) findViewById(R.id.iv_arrow_left);
		iv_arrow_right = (ImageView) findViewById(R.id.iv_arrow_right);
		Animation animationLeft = AnimationUtils.loadAnimation(this,
				R.anim.anim_translate_left);
		Animation animationRight = AnimationUtils.loadAnimation(this,
				R.anim.anim_translate_right);
		iv_arrow_left.startAnimation(animationLeft);
		iv_arrow_right.startAnimation(animationRight);
		// Tapping anywhere on the overlay hides it.
		layout_swipe_hint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				layout_swipe_hint.setVisibility(View.GONE);
			}
		});

	}

	@Override
	protected void onResume() {
		
		super.onResume();
		
	}
	

	// ============aa===== Life Cycle ============bb==========

	public void onFragmentAttached(ScrollableListener scrollableListener,
			int position) {
	}

	public void onFragmentDetached(ScrollableListener scrollableListener,
			int position) {
	}

	// ============aa===== LoadMore ============bb==========

	public void onEventMainThread(LoadNextSuccessEvent event) {
		// Null events and events whose classname differs from fromClass are ignored.
		if (event == null || !event.classname.equals(fromClass)) {
			return;
		}
		jids = event.jids;
		invitationIds = event.invitationIds;
		invitationExpired = event.invitationExpired;
		invitationStatus = event.invitationStatus;
		// Marks the load as finished with data, then appends pages for the new batch.
		loadComplete(true);
		initData();
	}

	public void onEventMainThread(LoadNextEmptyEvent event) {
		// No pages are added.
		loadComplete(false);
	}

}
