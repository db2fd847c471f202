package com.cytavo.official.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.ActivityManager;
import com.cytavo.official.BaseFragmentActivity;
import com.cytavo.official.fragments.DashanInterestedInMeListFragment;
import com.cytavo.official.fragments.DashanInterestedListFragment;
import com.cytavo.official.fragments.DashanSuccessListFragment;

/**
 * 对我感兴趣Activity
 */
public class DashanActivityNew extends BaseFragmentActivity {
	
	private LinearLayout btnBack;
	private TextView title;
	private FragmentManager manager;
	/**1-已对我感兴趣    2-我已感兴趣  3-已成功搭讪*/
	private int currentType = 1;
	/**
	 * Intent extra key read by initIntent.
	 */
	public static final String CURRENT_TYPE = "currentType";
	public static final int INTERESTED_IN_ME = 1;
	public static final int INTERESTED = 2;
	public static final int DASHAN_SUCCESS = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager.getInstance().removeActivity(this);
		setContentView(R.layout.activity_dashan_new);
		initIntent();
		initView();
		initListener();
		initFragment();
	}

	private void initIntent() {
		// A missing extra falls back to INTERESTED_IN_ME.
		currentType = getIntent().getIntExtra(CURRENT_TYPE, INTERESTED_IN_ME);
	}

	private void initView() { 
		// The manager is assigned here, so initView must run before initFragment, which uses it.
		manager = getSupportFragmentManager();
		btnBack = (LinearLayout) findViewById(R.id.btnBack);
		title = (TextView) findViewById(R.id.title);
		
		if(INTERESTED_IN_ME == currentType){
			title.setText("已对我感兴趣");
			// Example: with type 1 the key is the simple class name followed by "_likeme". The
			// matching remove in onDestroy uses the same string.
			ActivityManager.getInstance().addActivity(this, this.getClass().getSimpleName() +  "_likeme");
		}else if(INTERESTED == currentType){
			ActivityManager.getInstance().addActivity(this, this.getClass().getSimpleName() +  "_ilike");
			title.setText("我已感兴趣");
		}else if(DASHAN_SUCCESS == currentType){
			// Type 3 gets a title but no ActivityManager registration.
			title.setText("已成功搭讪");
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityManager.getInstance().removeActivity(this, this.getClass().getSimpleName() +  "_likeme");
		ActivityManager.getInstance().removeActivity(this, this.getClass().getSimpleName() +  "_ilike");
	}

	private void initListener() {
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	private void initFragment() {
		FragmentTransaction transaction = manager.beginTransaction();
		// A type outside 1 to 3 adds no fragment, so the empty transaction is committed and the
		// container stays empty.
		if(INTERESTED_IN_ME == currentType){
			DashanInterestedInMeListFragment interestedInMeFragment = new DashanInterestedInMeListFragment();
			transaction.replace(R.id.dashan_layout, interestedInMeFragment);
		}else if(INTERESTED == currentType){
			DashanInterestedListFragment interestedFragment = new DashanInterestedListFragment();
			transaction.replace(R.id.dashan_layout, interestedFragment);
		}else if(DASHAN_SUCCESS == currentType){
			DashanSuccessListFragment dashanSuccessFragment = new DashanSuccessListFragment();
			transaction.replace(R.id.dashan_layout, dashanSuccessFragment);
		}
		transaction.commitAllowingStateLoss();
	}
	
}
