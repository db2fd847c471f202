/*
 * Hosts a swipeable card stack built from an inflated layout, with left and right buttons that
 * both trigger swipes and mirror drag progress. Subclasses fill mListData, pass an adapter to
 * initSwitchAdapter, then call notifySwitchDataSetChanged. When a card leaves, the fling listener
 * drops the first item of mListData, refreshes the adapter and background layers, and then
 * forwards the event to an optional OnSwitchListener. The empty and network-error states put a
 * view into layoutEmpty and hide the card area. onCreate runs initView before addListener because
 * the listeners attach to views that initView looks up.
 */
package com.cytavo.official.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.cytavo.business.R;
import com.cytavo.official.adapters.BaseSwitchAdapter;
import com.cytavo.official.exception.CrashUtil;
import com.example.swipecardlib.SwipeFlingAdapterView;
import com.example.swipecardlib.SwipeFlingAdapterView.OnItemClickListener;
import com.example.swipecardlib.SwipeFlingAdapterView.onFlingListener;

import java.util.ArrayList;

public abstract class BaseSwitchActivity<T> extends BaseNotificationActivity {

	private SwipeFlingAdapterView mSwipeFlingContainer;
	private Button btn_left, btn_right;
	private ImageView btn_left_bottom, btn_right_bottom;
	private OnSwitchListener mSwitchListener;
	private BaseSwitchAdapter mSwitchAdapter;
	private OnClickListener mLeftBtnClickListener;
	private OnClickListener mRightBtnClickListener;
	private View bgOne;
	private View bgTwo;
	View layoutSwitch;

	private View netWorkErrorView;
	private ViewGroup layoutEmpty;

	/**
	 * Shared data source for the stack. The adapter receives it in notifySwitchDataSetChanged, and
	 * removeFirstObjectInAdapter removes index 0 as the top card leaves, so index 0 must match the
	 * top card.
	 */
	ArrayList<T> mListData = new ArrayList<T>();
	private AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);

	View mSwitchContainer;
	private View mLayoutSwitchButtons;
	private ImageView ivFilter;

	private onFlingListener flingListener;
	private boolean isShowFilterIcon = true;

	/**
	 * These defaults are replaced by setLeftBtnSelector and setRightBtnSelector. Selector ids give
	 * a button its resting look; on-move ids are shown while a card is dragged toward that side.
	 */
	private int leftBtnSelectorId = R.drawable.selector_btn_gouda_ignore;
	private int rightBtnSelectorId = R.drawable.selector_btn_gouda_send;
	private int leftBtnOnMoveImgId = R.drawable.icon_refusal_press_switch;
	private int rightBtnOnMoveImgId = R.drawable.icon_fav_press_switch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		addListener();
	}

	private void initView() {
		mSwitchContainer = LayoutInflater.from(mContext).inflate(
				R.layout.layout_switch_main, null);
		mSwipeFlingContainer = (SwipeFlingAdapterView) mSwitchContainer
				.findViewById(R.id.frame);
		btn_left = (Button) mSwitchContainer.findViewById(R.id.left);
		btn_right = (Button) mSwitchContainer.findViewById(R.id.right);
		btn_left_bottom = (ImageView) mSwitchContainer
				.findViewById(R.id.left_bottom);
		btn_right_bottom = (ImageView) mSwitchContainer
				.findViewById(R.id.right_bottom);
		bgOne = mSwitchContainer.findViewById(R.id.bgOne);
		bgTwo = mSwitchContainer.findViewById(R.id.bgTwo);

		layoutSwitch = mSwitchContainer.findViewById(R.id.layoutSwitch);

		layoutEmpty = (ViewGroup) mSwitchContainer
				.findViewById(R.id.layoutEmpty);

		alphaAnim.setDuration(200);

		mLayoutSwitchButtons = mSwitchContainer
				.findViewById(R.id.layoutSwitchButtons);
		ivFilter = (ImageView) mSwitchContainer.findViewById(R.id.ivFilter);

		netWorkErrorView = LayoutInflater.from(mContext).inflate(
				R.layout.layout_network_error, null);
	}

	public void initSwitchAdapter(BaseSwitchAdapter adapter) {
		mSwitchAdapter = adapter;
		mSwipeFlingContainer.setAdapter(mSwitchAdapter);
	}

	@SuppressLint("NewApi")
	private void addListener() {
		flingListener = new onFlingListener() {

			@Override
			public void removeFirstObjectInAdapter() {
				// An empty list is skipped, but the listener is still notified. For example, 3
				// items become 2, and checkSwitchLayer then shows bgOne and hides bgTwo.
				if (mListData != null && mListData.size() > 0) {
					mListData.remove(0);
					mSwitchAdapter.notifyDataSetChanged();
					checkSwitchLayer();
				}
				if (mSwitchListener != null) {
					mSwitchListener.removeFirstObjectInAdapter();
				}
			}

			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onLeftCardExit(Object dataObject) {
				// Once a card has left, the button returns to its resting selector at full
				// opacity. setAlpha is only called on Honeycomb and later.
				btn_left.setBackgroundResource(leftBtnSelectorId);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					btn_left.setAlpha(1);
				}
				if (mSwitchListener != null) {
					mSwitchListener.onLeftCardExit(dataObject);
				}
			}

			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onRightCardExit(Object dataObject) {
				btn_right.setBackgroundResource(rightBtnSelectorId);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					btn_right.setAlpha(1);
				}
				if (mSwitchListener != null) {
					mSwitchListener.onRightCardExit(dataObject);
				}
			}

			@Override
			public void onAdapterAboutToEmpty(int itemsInAdapter) {
				if (mSwitchListener != null) {
					mSwitchListener.onAdapterAboutToEmpty(itemsInAdapter);
				}
			}

			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onScroll(float scrollProgressPercent) {
				// A positive progress means a drag toward the right (send) side, and a negative
				// one toward the left (ignore) side. At -0.5, layoutTop gets alpha 1 - 0.5*0.8 =
				// 0.6, ivIgnore gets 0.5, and the left button shows its on-move image at alpha 0.5
				// while the right button is reset. At exactly 0 everything is reset and the shadow
				// is hidden. The card layout must contain all four ids.
				View view = mSwipeFlingContainer.getSelectedView();
				if (view != null) {
					View ivShadow = view.findViewById(R.id.shadow);
					View ivIgnore = view.findViewById(R.id.ivIgnore);
					View ivSend = view.findViewById(R.id.ivSend);
					View layoutTop = view.findViewById(R.id.layoutTop);
					ivShadow.setVisibility(View.VISIBLE);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						layoutTop.setAlpha(1 - Math
								.abs(scrollProgressPercent) * 0.8f);
						if (scrollProgressPercent > 0) {
							ivSend.setAlpha(Math.abs(scrollProgressPercent));
							ivIgnore.setAlpha(0);
							btn_right.setBackgroundResource(rightBtnOnMoveImgId);
							btn_right.setAlpha(Math
									.abs(scrollProgressPercent));
							btn_left.setBackgroundResource(leftBtnSelectorId);
							btn_left.setAlpha(1);
						} else if (scrollProgressPercent < 0) {
							ivIgnore.setAlpha(Math.abs(scrollProgressPercent));
							ivSend.setAlpha(0);
							btn_left.setBackgroundResource(leftBtnOnMoveImgId);
							btn_left.setAlpha(Math
									.abs(scrollProgressPercent));
							btn_right.setBackgroundResource(rightBtnSelectorId);
							btn_right.setAlpha(1);
						} else {
							btn_right.setBackgroundResource(rightBtnSelectorId);
							btn_right.setAlpha(1);
							btn_left.setBackgroundResource(leftBtnSelectorId);
							btn_left.setAlpha(1);
							ivIgnore.setAlpha(0);
							ivSend.setAlpha(0);
							ivShadow.setVisibility(View.INVISIBLE);
						}
					}
				}
				if (mSwitchListener != null) {
					mSwitchListener.onScroll(scrollProgressPercent);
				}
			}
		};

		mSwipeFlingContainer.setFlingListener(flingListener);
		mSwipeFlingContainer.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClicked(int itemPosition, Object dataObject) {
			}
		});

		// The swipe is only triggered when the adapter has cards. The extra click listener runs in
		// either case, so it also fires on an empty stack.
		btn_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int count = getAdapterCount();
				if(count > 0){
					mSwipeFlingContainer.getTopCardListener().selectLeft();
				}
				if (mLeftBtnClickListener != null) {
					mLeftBtnClickListener.onClick(v);
				}
			}
		});

		btn_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int count = getAdapterCount();
				if(count > 0){
					mSwipeFlingContainer.getTopCardListener().selectRight();
				}
				if (mRightBtnClickListener != null) {
					mRightBtnClickListener.onClick(v);
				}
			}
		});
	}

	public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
		this.mSwitchListener = onSwitchListener;
	}

	public void setSwitchLeftBtnOnClickListener(OnClickListener listener) {
		mLeftBtnClickListener = listener;
	}

	public void setSwitchRightBtnOnClickListener(OnClickListener listener) {
		mRightBtnClickListener = listener;
	}

	/**
	 * Adds no methods of its own. It receives every fling callback after this activity's own
	 * handling has run.
	 */
	public interface OnSwitchListener extends onFlingListener {

	}

	/**
	 * Call this after changing mListData outside of swipes. The active view is reset before the
	 * adapter receives the list, and checkSwitchLayer then matches the layers and buttons to the
	 * new size.
	 */
	public void notifySwitchDataSetChanged() {
		mSwipeFlingContainer.initActiveView();
		mSwitchAdapter.setListDataAndNotifyChanged(mListData);
		checkSwitchLayer();
	}

	/**
	 * The background layers hint at how deep the stack is: with 0 or 1 items neither shows, with 2
	 * bgOne shows, and with 3 or more bgTwo shows. If isShowFilterIcon is false, the filter icon
	 * stays hidden whatever the size. A null list leaves every view as it was.
	 */
	private void checkSwitchLayer() {
		if (mListData != null) {
			int size = mListData.size();
			if (size == 1 || size == 0) {
				bgTwo.setVisibility(View.INVISIBLE);
				bgOne.setVisibility(View.INVISIBLE);
			} else if (size == 2) {
				bgTwo.setVisibility(View.INVISIBLE);
				bgOne.setVisibility(View.VISIBLE);
			} else {
				bgTwo.setVisibility(View.VISIBLE);
				bgOne.setVisibility(View.INVISIBLE);
			}

			if (size == 0) {
				mLayoutSwitchButtons.setVisibility(View.GONE);
				ivFilter.setVisibility(View.INVISIBLE);
			} else {
				mLayoutSwitchButtons.setVisibility(View.VISIBLE);
				ivFilter.setVisibility(View.VISIBLE);
			}

			if (!isShowFilterIcon) {
				ivFilter.setVisibility(View.INVISIBLE);
			}
		}
	}

	public void setOnSwitchItemClickListener(OnItemClickListener listener) {
		mSwipeFlingContainer.setOnItemClickListener(listener);
	}

	/**
	 * Reads the count from the adapter given to initSwitchAdapter, so it must not be called before
	 * that.
	 */
	public int getAdapterCount() {
		return mSwipeFlingContainer.getAdapter().getCount();
	}

	/**
	 * The public select methods share the same empty-stack guard. The NoMove variants call the top
	 * card listener's Nomove methods instead.
	 */
	public void selectLeft() {
		if (getAdapterCount() > 0) {
			mSwipeFlingContainer.getTopCardListener().selectLeft();
		}
	}

	public void selectRight() {
		if (getAdapterCount() > 0) {
			mSwipeFlingContainer.getTopCardListener().selectRight();
		}
	}

	public void selectLeftNoMove() {
		if (getAdapterCount() > 0) {
			mSwipeFlingContainer.getTopCardListener().selectLeftNomove();
		}
	}

	public void selectRightNoMove() {
		if (getAdapterCount() > 0) {
			mSwipeFlingContainer.getTopCardListener().selectRightNomove();
		}
	}

	/**
	 * Passing false hides the icon at once. Passing true does not show it until the next
	 * checkSwitchLayer.
	 */
	public void setIsShowFilterIcon(boolean b) {
		isShowFilterIcon = b;
		if (!isShowFilterIcon) {
			ivFilter.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Clearing first keeps at most one view in the container and detaches the previous one. A null
	 * view leaves the container empty.
	 */
	private void setEmptyView(View emptyView) {
		layoutEmpty.removeAllViews();
		if (emptyView != null) {
			layoutEmpty.addView(emptyView);
		}
	}

	/**
	 * Exceptions are printed and saved through CrashUtil instead of being thrown to the caller.
	 */
	void showEmptyView(View view) {
		try {
			setEmptyView(view);
			layoutEmpty.setVisibility(View.VISIBLE);
			layoutSwitch.setVisibility(View.INVISIBLE);
		} catch(Exception e) {
			e.printStackTrace();
			CrashUtil.saveCrashInfoToFile(e);
		}
	}

	/**
	 * Only visibility changes here; the view stays in layoutEmpty until setEmptyView replaces it.
	 */
	void hideEmptyView() {
		layoutEmpty.setVisibility(View.INVISIBLE);
		layoutSwitch.setVisibility(View.VISIBLE);
	}

	void showNetworkErrorView() {
		try {
			// netWorkErrorView is inflated once and reused. setEmptyView removes it from
			// layoutEmpty before adding it again, so repeated calls reattach the same instance.
			setEmptyView(netWorkErrorView);
			layoutEmpty.setVisibility(View.VISIBLE);
			layoutSwitch.setVisibility(View.INVISIBLE);
		} catch(Exception e) {
			e.printStackTrace();
			CrashUtil.saveCrashInfoToFile(e);
		}
	}

	void hideNetworkErrorView() {
		try{
			layoutEmpty.setVisibility(View.INVISIBLE);
			layoutSwitch.setVisibility(View.VISIBLE);
		} catch(Exception e) {
			e.printStackTrace();
			CrashUtil.saveCrashInfoToFile(e);
		}
	}

	/**
	 * @param selectorId
	 *            btn 背景的selectorId
	 * @param onMoveBtnImgId
	 *            滑动时按钮上面图标Id
	 * @param bottomImgId
	 *            滑动按钮下面的文字Id
	 */
	public void setLeftBtnSelector(int selectorId, int onMoveBtnImgId,
			int bottomImgId) {
		// The ids are stored so that later scroll and exit callbacks use them, and the selector is
		// applied to the button at once. bottomImgId is only applied here and is not stored.
		leftBtnSelectorId = selectorId;
		leftBtnOnMoveImgId = onMoveBtnImgId;
		btn_left.setBackgroundResource(leftBtnSelectorId);
		btn_left_bottom.setBackgroundResource(bottomImgId);
	}

	/**
	 * @param selectorId
	 *            btn 背景的selectorId
	 * @param onMoveBtnImgId
	 *            滑动时按钮上面图标Id
	 * @param bottomImgId
	 *            滑动按钮下面的文字Id
	 */
	public void setRightBtnSelector(int selectorId, int onMoveBtnImgId,
			int bottomImgId) {
		rightBtnSelectorId = selectorId;
		rightBtnOnMoveImgId = onMoveBtnImgId;
		btn_right.setBackgroundResource(rightBtnSelectorId);
		btn_right_bottom.setBackgroundResource(bottomImgId);
	}

}
