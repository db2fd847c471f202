/*
 * Shows a full-screen guide on entering the Me page, and a tap anywhere on the root view closes
 * it. onDestroy stores false through saveFirstIntoMe before the base class tears down.
 */
package com.cytavo.official.ui;

import android.os.Bundle;
import android.view.View;

import com.cytavo.business.R;
import com.cytavo.official.db.Preferences;

/**
 * 进入我的页面时的引导页
 */
public class MeGuideActivity extends BaseActivity{
	private Preferences mPreferences;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_guide_layout);
		mPreferences = Preferences.getInstance(mContext);
		findViewById(R.id.rootview).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MeGuideActivity.this.finish();
			}
		});
	}


	@Override
	protected void onDestroy() {
		mPreferences.saveFirstIntoMe(false);
		super.onDestroy();
	}
	
}
