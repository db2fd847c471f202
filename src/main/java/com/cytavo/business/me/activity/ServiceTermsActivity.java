/*
 * Displays a static screen by handing a single layout resource and a heading string to the base
 * activity.
 */
package com.cytavo.business.me.activity;

import android.os.Bundle;

import com.cytavo.business.R;
import com.cytavo.official.ui.BaseCustomTitleActivity;

/**
 * 服务条款
 */
public class ServiceTermsActivity extends BaseCustomTitleActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the base class's two-argument overload, which takes the layout resource and a
		// heading string together.
		setContentView(R.layout.djb_activity_service_terms,"服务条款");
	}

}
