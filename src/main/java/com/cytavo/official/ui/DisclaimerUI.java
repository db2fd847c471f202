/*
 * On creation it sets the layout with the disclaimer title, then fills the content view from the
 * disclaimer text resource. Nothing else happens.
 */
package com.cytavo.official.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.cytavo.business.R;

/**
 * 免责声明：在与服务条款共用的布局里显示固定的免责声明文字。
 */
public class DisclaimerUI extends BaseCustomTitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_disclaimer, getString(R.string.disclaimer));
		((TextView) findViewById(R.id.layout_dusclaimer_content)).setText(R.string.disclaimer_content);
	}
}
