/*
 * A row widget for a time range: a label, a start-time field, a joining text and an end-time
 * field, plus optional dividers. Callers set text and hints on each field, read them back as
 * strings, and attach click listeners and text watchers. Each call forwards to exactly one child
 * view.
 */
package com.cytavo.business.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;

public class LabelTimeSelect extends LinearLayout {

	View viewTopDivider;
	View viewBottomDividerHasMargin;
	View viewBottomDividerNoMargin;
	TextView tvLabel;
	TextView tvStartTime;
	TextView tvTo;
	TextView tvEndTime;

	public LabelTimeSelect(Context context) {
		this(context, null);
	}

	public LabelTimeSelect(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = LayoutInflater.from(context).inflate(R.layout.djb_item_label_time_select, null);
		viewTopDivider = view.findViewById(R.id.view_top_divider);
		viewBottomDividerHasMargin = view.findViewById(R.id.view_bottom_divider_has_margin);
		viewBottomDividerNoMargin = view.findViewById(R.id.view_bottom_divider_no_margin);
		tvLabel = (TextView) view.findViewById(R.id.tv_label);
		tvStartTime = (TextView) view.findViewById(R.id.tv_start_time);
		tvTo = (TextView) view.findViewById(R.id.tv_to);
		tvEndTime = (TextView) view.findViewById(R.id.tv_end_time);
		addView(view);
	}

	/**
	 * TextWatchers run on every setText, so setEndTime called from code triggers them too.
	 */
	public void addEndTimeTextChangedListener(TextWatcher watcher) {
		tvEndTime.addTextChangedListener(watcher);
	}

	public void addStartTimeTextChangedListener(TextWatcher watcher) {
		tvStartTime.addTextChangedListener(watcher);
	}

	/**
	 * Returns the shown text only; a hint displayed in an empty field is not part of getText.
	 */
	public String getEndTime() {
		return tvEndTime.getText().toString();
	}

	public String getLabelValue() {
		return tvLabel.getText().toString();
	}

	public String getStartTime() {
		return tvStartTime.getText().toString();
	}

	public void setBottomDividerHasMarginVisibility(int visibility) {
		viewBottomDividerHasMargin.setVisibility(visibility);
	}

	public void setBottomDividerNoMarginVisibility(int visibility) {
		viewBottomDividerNoMargin.setVisibility(visibility);
	}

	public void setEndTime(CharSequence endTime) {
		tvEndTime.setText(endTime);
	}

	public void setEndTime(int endTime) {
		tvEndTime.setText(endTime);
	}

	public void setEndTimeHint(CharSequence endTimeHint) {
		tvEndTime.setHint(endTimeHint);
	}

	public void setEndTimeHint(int endTimeHint) {
		tvEndTime.setHint(endTimeHint);
	}

	public void setLabelValue(CharSequence value) {
		tvLabel.setText(value);
	}

	public void setLabelValue(int value) {
		tvLabel.setText(value);
	}

	/**
	 * Attaching a listener also forces the end field VISIBLE, so a field hidden by the layout or
	 * by a caller reappears once it becomes clickable.
	 */
	public void setOnEndTimeClickListener(OnClickListener listener) {
		tvEndTime.setVisibility(VISIBLE);
		tvEndTime.setOnClickListener(listener);
	}

	/**
	 * Works like the end-time variant: the start field is made VISIBLE before its listener is set.
	 */
	public void setOnStartTimeClickListener(OnClickListener listener) {
		tvStartTime.setVisibility(VISIBLE);
		tvStartTime.setOnClickListener(listener);
	}

	public void setStartTime(CharSequence startTime) {
		tvStartTime.setText(startTime);
	}

	public void setStartTime(int startTime) {
		tvStartTime.setText(startTime);
	}

	public void setStartTimeHint(CharSequence startTimeHint) {
		tvStartTime.setHint(startTimeHint);
	}

	public void setStartTimeHint(int startTimeHint) {
		tvStartTime.setHint(startTimeHint);
	}

	/**
	 * Sets the text shown between the two times; the int overload takes a string resource id.
	 */
	public void setTo(CharSequence to) {
		tvTo.setText(to);
	}

	public void setTo(int to) {
		tvTo.setText(to);
	}

	public void setTopDividerVisibility(int visibility) {
		viewTopDivider.setVisibility(visibility);
	}
}
