/*
 * Gives a RelativeLayout a rounded background with an optional fill. The constructor reads a
 * corner radius and a fill color from the RoundView styleable. init then builds one
 * GradientDrawable from them and installs it as the background. Each setter updates its field and
 * the same drawable, then sets it as the background again. The setters rely on init having created
 * mGradientDrawable, which only the constructor does.
 */
package com.cytavo.official.widget.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cytavo.business.R;

/**
 * 圆角RelativeLayout<br/>
 * <br/>
 * 加入{@code xmlns:app="http://schemas.android.com/apk/res-auto"}<br/>
 * 或{@code xmlns:app="http://schemas.android.com/apk/res/this.package.name"}<br/>
 * <br/>
 * {@code app:cornerRadius="4dp"}<br/>
 * {@code android:color="#FF0000"}
 * 
 */
public class RoundRelativeLayout extends RelativeLayout {

	private GradientDrawable mGradientDrawable;
	private int mSolidColor;
	private float mCornerRadius;

	public RoundRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.RoundView, android.R.attr.textViewStyle, 0);
		// 1: 圆角值, 0: 背景颜色
		mCornerRadius = a.getDimension(1, 0);
		mSolidColor = a.getColor(0,
				0);
		// The TypedArray goes back to the framework here, so it is read fully before this call.
		a.recycle();
		init();
	}

	private void init() {
		mGradientDrawable = new GradientDrawable();
		mGradientDrawable.setCornerRadius(mCornerRadius);
		// A color of 0 counts as unset, so an explicit transparent color in XML also leaves the
		// fill untouched.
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
		// Unlike init, this applies any value, including 0.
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
