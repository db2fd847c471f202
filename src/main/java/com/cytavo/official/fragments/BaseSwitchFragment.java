/*
 * Hosts a stack of swipeable cards backed by the items list. onCreate inflates the layout and
 * installs a fling listener: when the top card leaves, it drops items[0], notifies the
 * CardAdapter, restacks the background views and then forwards the event to an optional
 * SwipeListener. Subclasses supply the adapter through setAdapter, fill items and call refresh,
 * while the swipe methods drive the top card from code. The empty layout doubles as a slot for an
 * error or custom view, shown in place of the card area. Visibility signals from
 * setUserVisibleHint, onHiddenChanged and onActivityCreated lead to markVisible only once the
 * activity exists.
 */
package com.cytavo.official.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.cytavo.business.R;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.official.adapters.CardAdapter;
import com.example.swipecardlib.SwipeFlingAdapterView;

import java.util.ArrayList;

/**
 * 卡片滑动界面Fragment的基类
 */
public class BaseSwitchFragment<T> extends NewBaseFragment {
	/**
	 * Card container taken from the inflated layout; it is null until onCreate runs, which
	 * getCardCount checks for.
	 */
	public SwipeFlingAdapterView flingView;
	protected View rootView, switchLayout;
	protected ViewGroup emptyLayout;
	private View errorView;
	private CardAdapter adapter;
	private ImageView filterView;
	private View backgroundOne, backgroundTwo;
	private View.OnClickListener primaryClickListener;
	private View.OnClickListener secondaryClickListener;
	/** 当前Fragment是否在前台显示对用户可见？ */
	public boolean visibleToUser = false;
	/**
	 * Set in onActivityCreated; setUserVisibleHint and onHiddenChanged call markVisible only once
	 * it is true, since either can arrive before the activity exists.
	 */
	private boolean activityCreated;

	/**
	 * Created here in the constructor; its 200 ms duration is set in initViews.
	 */
	private AlphaAnimation fadeAnimation;

	/**
	 * Backing list for the cards: index 0 is the top card, removed by the fling listener each time
	 * a card leaves the stack, and handed to the adapter by refresh.
	 */
	public ArrayList<T> items = new ArrayList<T>();

	private boolean filterEnabled = true; // 是否启用过滤，默认启用
	/**
	 * Resource ids for the left button; setLeftBtnSelector replaces ignoreIconRes and
	 * refusalIconRes.
	 */
	private int ignoreIconRes = R.drawable.selector_btn_gouda_ignore;
	private int sendIconRes = R.drawable.selector_btn_gouda_send;
	private int refusalIconRes = R.drawable.icon_refusal_press_switch;
	private int favIconRes = R.drawable.icon_fav_press_switch;

	private SwipeFlingAdapterView.onFlingListener flingListener;
	/**
	 * Optional external listener; every fling callback runs this class's own handling first and
	 * then forwards to it when set.
	 */
	private SwipeListener swipeListener;

	/**
	 * Lets callers observe the same fling events without replacing the internal listener that
	 * keeps items and the background views in sync.
	 */
	public interface SwipeListener extends SwipeFlingAdapterView.onFlingListener {
	}

	public BaseSwitchFragment() {
		fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
	}

	@SuppressLint("NewApi")
	private void initFlingView() {
		flingListener = new SwipeFlingAdapterView.onFlingListener() {
			@Override
			public void removeFirstObjectInAdapter() {
				// Drop the card that just left, then let the adapter and background stack catch up
				// with the shorter list; an empty list is skipped so a stray callback cannot
				// throw.
				if (items != null && items.size() > 0) {
					items.remove(0);
					adapter.notifyDataSetChanged();
					updateBackground();
				}
				if (swipeListener != null) {
					swipeListener.removeFirstObjectInAdapter();
				}
			}

			@TargetApi(11)
			@Override
			public void onLeftCardExit(Object dataObject) {
				if (swipeListener != null) {
					swipeListener.onLeftCardExit(dataObject);
				}
			}

			@TargetApi(11)
			@Override
			public void onRightCardExit(Object dataObject) {
				if (swipeListener != null) {
					swipeListener.onRightCardExit(dataObject);
				}
			}

			@Override
			public void onAdapterAboutToEmpty(int itemsInAdapter) {
				if (swipeListener != null) {
					swipeListener.onAdapterAboutToEmpty(itemsInAdapter);
				}
			}

			@TargetApi(11)
			@Override
			public void onScroll(float progress) {
				// Fades the top card as it is dragged and reveals the send or ignore overlay in
				// proportion to progress. For progress 0.5 the main view gets alpha 1 - 0.5*0.8 =
				// 0.6 and the send icon 0.5; for -1 the main view gets 0.2 and the ignore icon 1;
				// at exactly 0 both icons and the shadow are hidden.
				View v = flingView.getSelectedView();
				if (v != null) {
					View shadow = v.findViewById(R.id.shadow);
					View ignoreView = v.findViewById(R.id.ivIgnore);
					View sendView = v.findViewById(R.id.ivSend);
					View mainView = v.findViewById(R.id.layoutTop);
					shadow.setVisibility(View.VISIBLE);
					// View.setAlpha needs API 11, so older devices only show the shadow.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						mainView.setAlpha(1 - Math.abs(progress) * 0.8f);
						if (progress > 0) {
							sendView.setAlpha(Math.abs(progress));
							ignoreView.setAlpha(0);
						} else if (progress < 0) {
							ignoreView.setAlpha(Math.abs(progress));
							sendView.setAlpha(0);
						} else {
							ignoreView.setAlpha(0);
							sendView.setAlpha(0);
							shadow.setVisibility(View.INVISIBLE);
						}
					}
				}
				if (swipeListener != null) {
					swipeListener.onScroll(progress);
				}
			}
		};
		flingView.setFlingListener(flingListener);

		// Installs a no-op click handler, which setItemClickListener replaces.
		flingView.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
			@Override
			public void onItemClicked(int itemPosition, Object dataObject) {
			}
		});
	}

	/**
	 * Background views mimic cards stacked beneath the top one. With 3 or more items only bgTwo
	 * shows, with exactly 2 only bgOne shows, and with 0 or 1 neither shows; the filter icon shows
	 * only when there are items and filtering is enabled.
	 */
	private void updateBackground() {
		if (items == null) {
			return;
		}
		int count = items.size();
		if (count == 1 || count == 0) {
			backgroundTwo.setVisibility(View.INVISIBLE);
			backgroundOne.setVisibility(View.INVISIBLE);
		} else if (count == 2) {
			backgroundTwo.setVisibility(View.INVISIBLE);
			backgroundOne.setVisibility(View.VISIBLE);
		} else {
			backgroundTwo.setVisibility(View.VISIBLE);
			backgroundOne.setVisibility(View.INVISIBLE);
		}
		if (count == 0) {
			filterView.setVisibility(View.INVISIBLE);
		} else {
			filterView.setVisibility(View.VISIBLE);
		}
		if (!filterEnabled) {
			filterView.setVisibility(View.INVISIBLE);
		}
	}

	private void initViews() {
		// Views are built from onCreate rather than onCreateView, so these fields are usable as
		// soon as the fragment is created.
		rootView = LayoutInflater.from(context).inflate(
				R.layout.layout_switch_main, null);
		flingView = (SwipeFlingAdapterView) rootView.findViewById(R.id.frame);
		backgroundOne = rootView.findViewById(R.id.bgOne);
		backgroundTwo = rootView.findViewById(R.id.bgTwo);
		switchLayout = rootView.findViewById(R.id.layoutSwitch);
		emptyLayout = (ViewGroup) rootView.findViewById(R.id.layoutEmpty);
		fadeAnimation.setDuration(200);
		filterView = (ImageView) rootView.findViewById(R.id.ivFilter);
		// The error layout is inflated once and reused each time showError swaps it into the empty
		// slot.
		errorView = LayoutInflater.from(context).inflate(
				R.layout.layout_network_error, null);
	}

	/**
	 * Counts what the adapter holds, not items; it returns 0 before onCreate or before setAdapter,
	 * which makes the swipe methods no-ops then.
	 */
	public int getCardCount() {
		if (null == flingView || flingView.getAdapter() == null) {
			return 0;
		}
		return flingView.getAdapter().getCount();
	}

	protected void showContent() {
		emptyLayout.setVisibility(View.INVISIBLE);
		switchLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Same as showContent but logs and swallows any exception, such as a null layout when called
	 * before onCreate.
	 */
	protected void showContentSafely() {
		try {
			emptyLayout.setVisibility(View.INVISIBLE);
			switchLayout.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			CrashHandler.saveCrashLog(e);
			e.printStackTrace();
		}
	}

	/**
	 * Requires setAdapter first, because adapter is used directly. Resets the fling view's active
	 * card, hands the current items to the adapter, then restacks the background views for the new
	 * count.
	 */
	public void refresh() {
		flingView.initActiveView();
		adapter.setData(items);
		updateBackground();
	}

	/** 标识当前Fragment对用户可见 */
	protected void markVisible() {
		visibleToUser = true;
	}

	/**
	 * Moves the top card off to the left, which ends in the same fling callbacks as a user swipe;
	 * the NoMove variants call the library's no-move selection instead.
	 */
	public void swipeLeft() {
		if (getCardCount() > 0) {
			flingView.getTopCardListener().selectLeft();
		}
	}

	public void swipeLeftNoMove() {
		if (getCardCount() > 0) {
			flingView.getTopCardListener().selectLeftNomove();
		}
	}

	public void swipeRight() {
		if (getCardCount() > 0) {
			flingView.getTopCardListener().selectRight();
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activityCreated = true;
		// Replays a visibility signal that arrived before the activity existed.
		if (visibleToUser) {
			markVisible();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initFlingView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// A hidden fragment counts as not visible; showing it again calls markVisible only once
		// the activity exists.
		visibleToUser = !hidden;
		if (activityCreated && visibleToUser) {
			markVisible();
		}
	}

	public void swipeRightNoMove() {
		if (getCardCount() > 0) {
			flingView.getTopCardListener().selectRightNomove();
		}
	}

	/**
	 * Same as showCustomView but with the network error layout; failures are logged through
	 * CrashHandler and not rethrown.
	 */
	protected void showError() {
		try {
			replaceEmptyContent(errorView);
			emptyLayout.setVisibility(View.VISIBLE);
			switchLayout.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
			CrashHandler.saveCrashLog(e);
			e.printStackTrace();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.visibleToUser = isVisibleToUser;
		if (activityCreated && this.visibleToUser) {
			markVisible();
		}
	}

	/**
	 * Keeps at most one child in the empty slot; a null view just clears it.
	 */
	private void replaceEmptyContent(View view) {
		emptyLayout.removeAllViews();
		if (view != null) {
			emptyLayout.addView(view);
		}
	}

	public void setAdapter(CardAdapter adapter) {
		this.adapter = adapter;
		// Must run after onCreate, since flingView is created there.
		flingView.setAdapter(this.adapter);

	}

	public void setPrimaryClickListener(View.OnClickListener listener) {
		this.primaryClickListener = listener;
	}

	public void setSecondaryClickListener(View.OnClickListener listener) {
		this.secondaryClickListener = listener;
	}

	protected void showCustomView(View view) {
		try {
			replaceEmptyContent(view);
			emptyLayout.setVisibility(View.VISIBLE);
			switchLayout.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
			CrashHandler.saveCrashLog(e);
			e.printStackTrace();
		}
	}

	/**
	 * @param selectorId 左边按钮背景的selectorId
	 * @param onMoveBtnImgId 滑动时按钮上面图标Id
	 * @param bottomImgId 按钮下面的图标Id
	 */
	public void setLeftBtnSelector(int selectorId, int onMoveBtnImgId, int bottomImgId) {
		// refusalIconRes takes the swipe-time icon, while the selector and bottom icon go straight
		// onto the left button views, so rootView must already exist.
		ignoreIconRes = selectorId;
		refusalIconRes = onMoveBtnImgId;
		rootView.findViewById(R.id.left).setBackgroundResource(ignoreIconRes);
		rootView.findViewById(R.id.left_bottom).setBackgroundResource(bottomImgId);
	}

	public void setSwipeListener(SwipeListener listener) {
		this.swipeListener = listener;
	}

	public void setItemClickListener(SwipeFlingAdapterView.OnItemClickListener onItemClicked) {
		flingView.setOnItemClickListener(onItemClicked);
	}

	public void setFilterEnabled(boolean enabled) {
		// Disabling hides the filter icon at once; enabling does not show it until the next
		// updateBackground call.
		this.filterEnabled = enabled;
		if (!filterEnabled) {
			filterView.setVisibility(View.INVISIBLE);
		}
	}

}
