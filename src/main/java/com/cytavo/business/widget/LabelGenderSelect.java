/*
 * A row widget that inflates a gender picker into itself, with two tappable options, male and
 * female, optional dividers and a trailing arrow icon. The selected option is shown by swapping
 * the background drawables and text colours of the two TextViews. setDefaultGender sets that look
 * without any callback, while the click handlers set it and then report MALE or FEMALE to the
 * listener. The divider and icon setters only toggle visibility.
 */
package com.cytavo.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;

/**
 * 性别选择项
 */
public class LabelGenderSelect extends LinearLayout {

	View viewTopDivider;
	View viewBottomDividerHasMargin;
	View viewBottomDividerNoMargin;
	TextView tvMale;
	TextView tvFemale;
	ImageView ivNext;

	/**
	 * Codes passed to OnGenderClickListener.selected and accepted by setDefaultGender.
	 */
	public static final int MALE = 1;
	public static final int FEMALE = 2;

	public LabelGenderSelect(Context context) {
		this(context, null);
	}

	public LabelGenderSelect(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflated with no parent, so layout_ attributes on the layout's root are not applied, and
		// addView then gives the view this LinearLayout's default layout params.
		View view = LayoutInflater.from(context).inflate(R.layout.djb_item_label_gender_select, null);
		viewTopDivider = view.findViewById(R.id.view_top_divider);
		viewBottomDividerHasMargin = view.findViewById(R.id.view_bottom_divider_has_margin);
		viewBottomDividerNoMargin = view.findViewById(R.id.view_bottom_divider_no_margin);
		tvMale = (TextView) view.findViewById(R.id.tv_male);
		tvFemale = (TextView) view.findViewById(R.id.tv_female);
		ivNext = (ImageView) view.findViewById(R.id.iv_next);
		addView(view);
	}

	public void setBottomDividerHasMarginVisibility(int visibility) {
		viewBottomDividerHasMargin.setVisibility(visibility);
	}

	public void setBottomDividerNoMarginVisibility(int visibility) {
		viewBottomDividerNoMargin.setVisibility(visibility);
	}

	/**
	 * Only FEMALE (2) picks the female look; any other value, such as 0 or MALE, falls to the male
	 * branch. The listener is not called here.
	 */
	public void setDefaultGender(int which) {
		if (which == FEMALE) {
			tvFemale.setBackgroundResource(R.drawable.djb_gender_female_bg_pressed);
			tvMale.setBackgroundResource(R.drawable.djb_gender_male_bg);
			tvFemale.setTextColor(getResources().getColor(R.color.white));
			tvMale.setTextColor(getResources().getColor(R.color.c5A5F6D));
		} else {
			tvMale.setBackgroundResource(R.drawable.djb_gender_male_bg_pressed);
			tvFemale.setBackgroundResource(R.drawable.djb_gender_female_bg);
			tvMale.setTextColor(getResources().getColor(R.color.white));
			tvFemale.setTextColor(getResources().getColor(R.color.c5A5F6D));
		}
	}

	public void setNextIconVisibility(int visibility) {
		ivNext.setVisibility(visibility);
	}

	/**
	 * The listener must not be null, since both handlers call it unchecked. Each handler restyles
	 * both options before the callback, so the listener already sees the new selection on screen.
	 * Calling this again replaces both click listeners.
	 */
	public void setOnGenderSelectListener(final OnGenderClickListener listener) {
		tvMale.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tvMale.setBackgroundResource(R.drawable.djb_gender_male_bg_pressed);
				tvFemale.setBackgroundResource(R.drawable.djb_gender_female_bg);
				tvMale.setTextColor(getResources().getColor(R.color.white));
				tvFemale.setTextColor(getResources().getColor(R.color.c5A5F6D));
				listener.selected(MALE);
			}
		});

		tvFemale.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tvFemale.setBackgroundResource(R.drawable.djb_gender_female_bg_pressed);
				tvMale.setBackgroundResource(R.drawable.djb_gender_male_bg);
				tvFemale.setTextColor(getResources().getColor(R.color.white));
				tvMale.setTextColor(getResources().getColor(R.color.c5A5F6D));
				listener.selected(FEMALE);
			}
		});
	}

	public void setTopDividerVisibility(int visibility) {
		viewTopDivider.setVisibility(visibility);
	}

	public interface OnGenderClickListener {

		public void selected(int which);
	}
}
