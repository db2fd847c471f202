/*
 * Gives a TextView a rounded background with an optional fill. The constructor passes the
 * text-view default style to super and to the RoundView lookup. It then reads a corner radius and
 * a fill color, and init wraps them in one GradientDrawable set as the background. setColor and
 * setCornerRadius change that same drawable and set it again. mGradientDrawable exists only after
 * the constructor's init call.
 */
package com.cytavo.official.widget.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cytavo.business.R;

/**
 * 圆角TextView<br/>
 * <br/>
 * 加入{@code xmlns:app="http://schemas.android.com/apk/res-auto"}<br/>
 * 或{@code xmlns:app="http://schemas.android.com/apk/res/this.package.name"}<br/>
 * <br/>
 * {@code app:cornerRadius="4dp"}<br/>
 * {@code android:color="#FF0000"}
 * 
 */
public class RoundTextView extends TextView {

	private GradientDrawable mGradientDrawable;
	private int mSolidColor;
	private float mCornerRadius;

	public RoundTextView(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.textViewStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.RoundView, android.R.attr.textViewStyle, 0);
		// 1: 圆角值, 0: 背景颜色
		mCornerRadius = a.getDimension(1, 0);
		mSolidColor = a.getColor(0,
				0);
		// Recycling frees the TypedArray, so every value is read first.
		a.recycle();
		init();
	}

	private void init() {
		mGradientDrawable = new GradientDrawable();
		mGradientDrawable.setCornerRadius(mCornerRadius);
		// Zero skips setColor, so a transparent color from XML is indistinguishable from none.
		if (mSolidColor != 0) {
			mGradientDrawable.setColor(mSolidColor);
		}
		setBackgroundDrawable(mGradientDrawable);
	}

	/**
	 * 设置背景颜色
	 * 
	 * @param solidColor
	 */
	public void setColor(int solidColor) {
		mSolidColor = solidColor;
		// Any int is applied here, 0 included, unlike the guarded path in init.
		mGradientDrawable.setColor(mSolidColor);
		setBackgroundDrawable(mGradientDrawable);
	}

	/**
	 * 设置圆角值
	 * 
	 * @param cornerRadius
	 */
	public void setCornerRadius(float cornerRadius) {
		mCornerRadius = cornerRadius;
		mGradientDrawable.setCornerRadius(mCornerRadius);
		setBackgroundDrawable(mGradientDrawable);
	}	

	public float getCornerRadius() {
		return mCornerRadius;
	}
}
