/*
 * Shows the reward-invite page used before any invite exists, built from the djb_reward_uninvite
 * layout. The invite button opens WriteInviteInfoActivity, the back icon runs onBackPressed, and
 * the page closes itself when an InviteSuccessFinishEvent arrives. onCreate must call
 * setContentView, then findViews, then bindListeners, in that order.
 */
package com.cytavo.business.rewardinvite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.rewardinvite.bean.event.InviteSuccessFinishEvent;
import com.cytavo.official.ui.BaseCustomTitleActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnRewardHomePageActivity extends BaseCustomTitleActivity  {
	private TextView inviteButton;
	private ImageView backButton;
	private String title;
	
	private void findViews(){
		backButton = (ImageView) findViewById(R.id.left_iv);
		inviteButton = (TextView) findViewById(R.id.tv_invite);
	}
	
	
	private void bindListeners(){
		inviteButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext, WriteInviteInfoActivity.class);
				startActivity(intent);
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViews, or findViewById returns null and bindListeners
		// fails on the first setOnClickListener.
		setContentView(R.layout.djb_reward_uninvite);
		findViews();
		bindListeners();
	}
	
	/**
	 * The MAIN thread mode makes finish() run on the UI thread, so this page leaves the invite
	 * flow with the other screens.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(InviteSuccessFinishEvent e){
		finish();
	}
	
}
