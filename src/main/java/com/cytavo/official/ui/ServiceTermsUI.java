/*
 * Shows the service-terms string in the disclaimer layout, passing the base activity that layout
 * with the about-service string.
 */
package com.cytavo.official.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.cytavo.business.R;

public class ServiceTermsUI extends BaseCustomTitleActivity{

	@SuppressWarnings("unused")
	private static final String TAG = ServiceTermsUI.class.getSimpleName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_disclaimer, getString(R.string.about_service));
		// Must run after setContentView, because findViewById only finds the text view once the
		// layout is inflated.
		findViews();
	}
	
	private void findViews(){
		((TextView)findViewById(R.id.layout_dusclaimer_content)).setText(R.string.service_terms);
	}
	
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
	}
	
}
