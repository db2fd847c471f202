/*
 * Draws a white stroke of 3 dp (6 px at density 2) that spins as a 270° arc, or after setSuccess
 * shows a full circle with a tick growing over 400 ms; one ValueAnimator at a time moves mProgress
 * from 0 to 1 and each frame redraws.
 */
package com.cytavo.business.pay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The pay button's progress mark: a turning arc while paying (setLoading), then a tick drawn in
 * (setSuccess), after which the AnimListener hears onAnimEnd.
 */
public class DjPayProgress extends View {

	public interface AnimListener {
		void onAnimEnd();
	}

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();
	private ValueAnimator mAnimator;
	private AnimListener mAnimListener;
	private boolean mSuccess;
	private float mProgress;

	public DjPayProgress(Context context) {
		this(context, null);
	}

	public DjPayProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(Color.WHITE);
		mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
	}

	public void setAnimListener(AnimListener listener) {
		mAnimListener = listener;
	}

	public void setLoading() {
		mSuccess = false;
		start(1000, ValueAnimator.INFINITE, null);
	}

	public void setSuccess() {
		mSuccess = true;
		start(400, 0, new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (mAnimListener != null) {
					mAnimListener.onAnimEnd();
				}
			}
		});
	}

	private void start(long duration, int repeat, Animator.AnimatorListener listener) {
		if (mAnimator != null) {
			// Listeners are removed first because cancel also reports onAnimationEnd, which would
			// otherwise call onAnimEnd for a success animation that is being replaced.
			mAnimator.removeAllListeners();
			mAnimator.cancel();
		}
		mAnimator = ValueAnimator.ofFloat(0f, 1f);
		mAnimator.setDuration(duration);
		// setLoading repeats forever at one turn per second; setSuccess passes 0, so it runs once
		// and then ends.
		mAnimator.setRepeatCount(repeat);
		mAnimator.setInterpolator(new LinearInterpolator());
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mProgress = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		if (listener != null) {
			mAnimator.addListener(listener);
		}
		mAnimator.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		if (mAnimator != null) {
			// Cancelling a running success animation still reaches onAnimEnd, since cancel ends
			// the animator with its listener attached.
			mAnimator.cancel();
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float inset = mPaint.getStrokeWidth();
		// The stroke is centred on the oval, so without this inset half of it would be clipped at
		// the view's edges.
		mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
		if (!mSuccess) {
			// The arc starts at 360 × mProgress degrees, so mProgress 0.25 starts it at 90°.
			canvas.drawArc(mOval, 360 * mProgress, 270, false, mPaint);
			return;
		}
		canvas.drawArc(mOval, 0, 360, false, mPaint);
		Path tick = new Path();
		float w = getWidth(), h = getHeight();
		tick.moveTo(w * 0.28f, h * 0.52f);
		// The first half draws the short stroke to (0.44w, 0.68h); the second keeps it and draws
		// the long one toward (0.74w, 0.36h). At mProgress 0.75, t is 0.5 and the end lies at
		// (0.59w, 0.52h).
		if (mProgress < 0.5f) {
			float t = mProgress * 2;
			tick.lineTo(w * (0.28f + 0.16f * t), h * (0.52f + 0.16f * t));
		} else {
			float t = (mProgress - 0.5f) * 2;
			tick.lineTo(w * 0.44f, h * 0.68f);
			tick.lineTo(w * (0.44f + 0.30f * t), h * (0.68f - 0.32f * t));
		}
		canvas.drawPath(tick, mPaint);
	}
}
