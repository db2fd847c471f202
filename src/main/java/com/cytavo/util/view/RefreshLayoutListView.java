/*
 * Puts the base layout's footer view under the rows of its ListView when the footer is switched
 * on.
 */
package com.cytavo.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 包着ListView的RefreshLayoutT，加载更多时在列表底部显示footer。
 */
public class RefreshLayoutListView extends RefreshLayoutT<ListView> {

	public RefreshLayoutListView(Context context) {
		super(context);
	}

	public RefreshLayoutListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void addFooter() {
		super.addFooter();
		// The count check keeps repeated calls from adding the footer twice; before setListView
		// there is no list and nothing is added.
		if (mListView != null && mListView.getFooterViewsCount() == 0) {
			mListView.addFooterView(mFooterView);
		}
	}
}
