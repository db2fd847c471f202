/*
 * Shows the authentication-success screen. On create it asks AuthorizeStatus to request
 * PreChooseType again. It then posts three refresh events so subscribers elsewhere update their
 * candidate list, profile and position tips. Each AuthStatusEvent delivered on the main thread is
 * passed, with this context, to the InviteNewPopManager singleton. The return button goes through
 * PositionPublishChecker.showPublishEntry. Back opens MainActivity without calling super.
 */
package com.cytavo.business.authentication.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.business.authentication.bean.AuthorizeStatus;
import com.cytavo.business.authflow.InviteNewPopManager;
import com.cytavo.business.candidate.bean.event.CandidateFragmentRefreshEvent;
import com.cytavo.business.me.bean.event.GetMeEvent;
import com.cytavo.business.position.bean.event.ShowOrHidePositionTipsEvent;
import com.cytavo.business.position.api.PositionPublishChecker;
import com.cytavo.official.ui.BaseCustomTitleActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthorizeSuccessActivity extends BaseCustomTitleActivity {

	private Button returnButton;
	private TextView submittedText;

	private void bindListeners() {
		returnButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PositionPublishChecker.showPublishEntry((Activity) mContext);
			}
		});
	}

	private void initViews() {
		returnButton = (Button) findViewById(R.id.btn_return_to_main);
		submittedText = (TextView) findViewById(R.id.tv_submitted_successfully);
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(mContext, MainActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.djb_layout_submit_auth, "认证成功");
		initEmptyHook();
		initViews();
		bindListeners();

		AuthorizeStatus.requestPreChooseType(mContext);

		// These events go on the default EventBus in this order, right after the status request is
		// issued, not after its result arrives.
		EventBus.getDefault().post(new CandidateFragmentRefreshEvent());
		EventBus.getDefault().post(new GetMeEvent());
		EventBus.getDefault().post(new ShowOrHidePositionTipsEvent());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(AuthorizeStatus.AuthStatusEvent m) {
		InviteNewPopManager.getInstance().onAuthStatusEvent(mContext, m);
	}
	
	private void initEmptyHook() {

	}
}
