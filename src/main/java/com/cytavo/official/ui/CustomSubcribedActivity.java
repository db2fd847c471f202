/*
 * Hosts a single list screen for subscribed or signed-up items, chosen by the "type" string extra.
 * onCreate reads the extra, sets a matching title, puts a CustomSubcribedFragment carrying that
 * same type into the fragment container, and then wires the back button.
 */
package com.cytavo.official.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.BaseFragmentActivity;
import com.cytavo.official.fragments.CustomSubcribedFragment;

/**
 * 订阅、已订阅activity
 */
public class CustomSubcribedActivity extends BaseFragmentActivity {

	private LinearLayout btnBack;
	private TextView title;
	private FragmentManager manager;
	private String type;

	/**
	 * Public so other code, such as the hosted fragment, can read the type this screen was opened
	 * with; it is null when the extra was missing.
	 */
	public String getType() {
		return type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_subscribed_activity);
		initIntent();
		initView();
		initListener();
	}

	private void initIntent() {
		type = getIntent().getStringExtra("type");
	}

	private void initView() {
		btnBack = (LinearLayout) findViewById(R.id.btnBack);
		title = (TextView) findViewById(R.id.title);
		// Only these three type values get a title. Any other value, or null, leaves the title the
		// layout defines.
		if ("xiaozhao".equals(type)) {
			title.setText("已订阅校招项目");
		} else if ("xuanjianghui_subscribed".equals(type)) {
			title.setText("已订阅宣讲会");
		} else if ("xuanjianghui_sign".equals(type)) {
			title.setText("已报名宣讲会");
		}

		manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		CustomSubcribedFragment fragment = new CustomSubcribedFragment();
		Bundle data = new Bundle();
		// The fragment gets the same type through its arguments, so the title and the list
		// contents match.
		data.putString("type", type);
		fragment.setArguments(data);
		transaction.replace(R.id.fragment_layout, fragment);
		// commitAllowingStateLoss lets the replace go through even if the activity state has
		// already been saved.
		transaction.commitAllowingStateLoss();
	}

	private void initListener() {

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CustomSubcribedActivity.this.onBackPressed();
			}
		});

	}

}
