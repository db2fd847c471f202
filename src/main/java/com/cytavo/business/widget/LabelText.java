/*
 * A row widget that inflates a label and value layout: a label TextView, a value TextView with a
 * hint, an arrow icon and optional dividers inside a RelativeLayout. Getters and setters pass
 * straight through to those child views. The overridden setBackgroundColor and setOnClickListener
 * act on inner views rather than on this LinearLayout itself.
 */
package com.cytavo.business.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavo.business.R;

public class LabelText extends LinearLayout {

	RelativeLayout rlItem;
	View viewTopDivider;
	View viewBottomDividerHasMargin;
	View viewBottomDividerNoMargin;
	TextView tvLabel;
	TextView tvText;
	ImageView ivNext;

	public LabelText(Context context) {
		this(context, null);
	}

	public LabelText(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = LayoutInflater.from(context).inflate(R.layout.djb_item_label_text, null);
		rlItem = (RelativeLayout) view.findViewById(R.id.rl_item);
		viewTopDivider = view.findViewById(R.id.view_top_divider);
		viewBottomDividerHasMargin = view.findViewById(R.id.view_bottom_divider_has_margin);
		viewBottomDividerNoMargin = view.findViewById(R.id.view_bottom_divider_no_margin);
		tvLabel = (TextView) view.findViewById(R.id.tv_label);
		tvText = (TextView) view.findViewById(R.id.tv_text);
		ivNext = (ImageView) view.findViewById(R.id.iv_next);
		addView(view);
	}

	/**
	 * The watcher also fires for setTextValue calls, not only for user-driven changes, because
	 * TextView notifies on every setText.
	 */
	public void addTextChangedListener(TextWatcher watcher) {
		tvText.addTextChangedListener(watcher);
	}

	public String getLabelValue() {
		return tvLabel.getText().toString();
	}

	/**
	 * Requires a hint to be set. TextView.getHint returns null when there is none, and calling
	 * toString on it then throws NullPointerException.
	 */
	public String getTextHintValue() {
		return tvText.getHint().toString();
	}

	public String getTextValue() {
		return tvText.getText().toString();
	}

	/**
	 * Colours the inner RelativeLayout, not this container, so the colour covers only the inflated
	 * item area.
	 */
	@Override
	public void setBackgroundColor(int color) {
		rlItem.setBackgroundColor(color);
	}

	public void setBottomDividerHasMarginVisibility(int visibility) {
		viewBottomDividerHasMargin.setVisibility(visibility);
	}

	public void setBottomDividerNoMarginVisibility(int visibility) {
		viewBottomDividerNoMargin.setVisibility(visibility);
	}

	public void setLabelValue(CharSequence value) {
		tvLabel.setText(value);
	}

	public void setLabelValue(int value) {
		tvLabel.setText(value);
	}

	public void setNextIconVisibility(int visibility) {
		ivNext.setVisibility(visibility);
	}

	/**
	 * Only the value TextView becomes clickable. Taps on the label or elsewhere in the row do not
	 * reach this listener.
	 */
	@Override
	public void setOnClickListener(OnClickListener listener) {
		tvText.setOnClickListener(listener);
	}

	public void setTextHintValue(CharSequence value) {
		tvText.setHint(value);
	}

	public void setTextHintValue(int value) {
		tvText.setHint(value);
	}

	public void setTextValue(CharSequence value) {
		tvText.setText(value);
	}

	public void setTextValue(int value) {
		tvText.setText(value);
	}

	public void setTopDividerVisibility(int visibility) {
		viewTopDivider.setVisibility(visibility);
	}
}
