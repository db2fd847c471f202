/*
 * Screen with two fragment tabs, "my" and "other", switched by a radio group, with two indicator
 * lines standing in for the hidden tab widget. onCreate resets currentTab to 0, finds the views
 * and builds the tabs, and only then attaches listeners. So the setChecked call in setupTabs
 * reaches no listener, and the indicator lines keep their layout backgrounds until the first
 * change. Checking a radio button goes through selectTab, which records currentTab, switches the
 * tab by tag and repaints the lines. The search area opens SearchJobsActivity with request code
 * 108, and a job it returns is passed back to this activity's caller.
 */
package com.cytavo.official.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cytavo.business.R;
import com.cytavo.official.bean.MySubJobResponseBean;
import com.cytavo.official.fragments.MySubJobFragment;
import com.cytavo.official.fragments.OtherSubJobFragment;
import com.cytavo.official.util.ActivityUtils;
import com.cytavo.official.widget.FragmentTabHostEx;

public class SelectJobActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	
	/**
	 * Tags naming the two tabs; selectTab switches by them and they also serve as the hidden
	 * indicator text.
	 */
	public static final String TAG_MY = "my";
	public static final String TAG_OTHER = "other";
	
	/**
	 * 0 means the "my" tab and 1 the "other" tab; it indexes radioButtons and picks the case in
	 * updateIndicatorLines.
	 */
	private int currentTab;
	
	private FragmentTabHostEx tabHost;
	private RadioGroup radioGroup;
	/**
	 * Index 0 is the position button and 1 the pro button, matching the order of tabs added in
	 * setupTabs.
	 */
	private RadioButton[] radioButtons;
	private ImageView positionLine,proLine;
	private View backButton;
	private View searchLayout;
	
	private void initViews() {
		backButton = this.findViewById(R.id.btnBack);
		searchLayout = this.findViewById(R.id.search_layout);
		tabHost = (FragmentTabHostEx) findViewById(R.id.tabhost);
		radioGroup = (RadioGroup) this.findViewById(R.id.toast_radiogroup);
		radioButtons = new RadioButton[]{(RadioButton) this.findViewById(R.id.radio_postion),
				(RadioButton) this.findViewById(R.id.radio_pro)};
		positionLine = (ImageView) findViewById(R.id.iv_line1);
		proLine = (ImageView) findViewById(R.id.iv_line2);
	}

	private void setupTabs() {
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		// The tab widget stays hidden because the radio group does the switching.
		tabHost.getTabWidget().setVisibility(View.GONE);    
		tabHost.addTab(tabHost.newTabSpec(TAG_MY).setIndicator(TAG_MY),
				MySubJobFragment.class, null);
		tabHost.addTab(tabHost.newTabSpec(TAG_OTHER).setIndicator(TAG_OTHER),
				OtherSubJobFragment.class, null);
		tabHost.setCurrentTab(currentTab);
		radioButtons[currentTab].setChecked(true);
	}
	
	private void addListener() {
		radioGroup.setOnCheckedChangeListener(this);
		backButton.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
	}
	
	/**
	 * Only the two radio ids act; any other id leaves currentTab and the tab unchanged. Checking
	 * radio_pro, for example, sets currentTab 1, shows the "other" tab and gives proLine the
	 * selected background.
	 */
	public void selectTab(int id) {
		switch (id) {
		case R.id.radio_postion:
			currentTab = 0;
			tabHost.setCurrentTabByTag(TAG_MY);
			updateIndicatorLines();
			break;
		case R.id.radio_pro:
			currentTab = 1;
			tabHost.setCurrentTabByTag(TAG_OTHER);
			updateIndicatorLines();
			break;

		default:
			break;
		}
	}
	
	@Override
	public <T> T getFragmentByTag(String tag, Class<T> clazz) {
		return super.getFragmentByTag(tag, clazz);
	}
	
	/**
	 * Reads the index from the tab host rather than currentTab.
	 */
	public int getCurrentTabIndex() {
		return tabHost.getCurrentTab();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 108 matches the request code used in onClick's search branch; a cancelled result or null
		// data leaves this screen open.
		if (resultCode == RESULT_OK && requestCode == 108 
				&& data != null) {//搜索结果返回
			// The extra is cast to Job and returned under the same key; it is null if the search
			// result held no such extra.
			finishWithJob((MySubJobResponseBean.Job) data.getSerializableExtra("job_key"));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ActivityUtils.clearStack(this);
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		selectTab(checkedId);
	}
	
	/**
	 * Any value other than 0 or 1 leaves both lines unchanged.
	 */
	private void updateIndicatorLines(){
		switch (currentTab) {	
			case 0:
				positionLine.setBackgroundResource(R.drawable.selected_line);
				proLine.setBackgroundResource(R.drawable.search_moveline);
				break;
			case 1:
				proLine.setBackgroundResource(R.drawable.selected_line);
				positionLine.setBackgroundResource(R.drawable.search_moveline);
				break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			// Goes through onBackPressed so the stack clearing there also applies to the on-screen
			// back button.
			onBackPressed();
			break;
			
		case R.id.search_layout:
			//搜索职位
			Intent searchData = new Intent();
			searchData.setClass(this,
					SearchJobsActivity.class);
			// This request code must stay equal to the one checked in onActivityResult.
			this.startActivityForResult(searchData,
					108);	
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_job_layout);
		// Must be set before setupTabs, which reads it to pick the first tab and radio button.
		currentTab = 0;
		initViews();
		setupTabs();
		addListener();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * The caller receives RESULT_OK with the job under "job_key", then this activity finishes.
	 */
	private void finishWithJob(MySubJobResponseBean.Job job) {
		Intent data = new Intent();
		data.putExtra("job_key", job);
		setResult(RESULT_OK, data);
		this.finish();
	}

}
