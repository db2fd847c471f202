/*
 * A SwipeRefreshLayout that stops intercepting a touch gesture once it turns mostly horizontal, so
 * a horizontally scrolling child keeps the gesture while vertical pulls still start a refresh.
 */
package com.cytavo.business.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class VpSwipeRefreshLayout extends SwipeRefreshLayout {
	/**
	 * Set for the rest of a gesture once it has been judged horizontal; cleared on down, up and
	 * cancel.
	 */
	private boolean mIsVpDragger;
	private float startX;
	private float startY;
	private final int mTouchSlop;

	public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			startX = ev.getX();
			mIsVpDragger = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mIsVpDragger) {
				return false;
			}

			float endY = ev.getY();
			float endX = ev.getX();
			// Example with a slop of 16: a move of 20 across and 5 down passes both tests and the
			// gesture is handed off, while 10 across stays below the slop and goes to the base
			// class.
			float distanceX = Math.abs(endX - startX);
			float distanceY = Math.abs(endY - startY);
			// a mostly horizontal drag belongs to the child pager, not the refresh gesture
			if (distanceX > mTouchSlop && distanceX > distanceY) {
				mIsVpDragger = true;
				return false;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsVpDragger = false;
			break;
		}

		return super.onInterceptTouchEvent(ev);
	}
}
