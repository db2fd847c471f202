/*
 * Shows the under-review screen after an email check whose address did not match the company's
 * domains. On create it asks AuthorizeStatus to request PreChooseType again. The return button
 * passes this activity to PositionPublishChecker.showPublishEntry. Back opens MainActivity without
 * calling super, so this screen is not closed by back.
 */
package com.cytavo.business.authentication.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.business.authentication.bean.AuthorizeStatus;
import com.cytavo.business.position.api.PositionPublishChecker;
import com.cytavo.official.ui.BaseCustomTitleActivity;

public class AuthorizeProcessingActivity extends BaseCustomTitleActivity {

	private Button returnButton;

	private void bindListeners() {
		returnButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PositionPublishChecker.showPublishEntry((Activity) mContext);
			}
		});
	}

	private void initViews() {
		returnButton = (Button)findViewById(R.id.btn_return_to_main);
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(mContext, MainActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.djb_layout_authorize_processing, "正在审核");
		initViews();
		bindListeners();

		AuthorizeStatus.requestPreChooseType(mContext);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
