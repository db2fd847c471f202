/*
 * Shows the failed-authentication screen. The refusal message and the editable flag are read from
 * the shared, nullable AuthorizeStatus.PreChooseType cache. onCreate renders from the cache as it
 * stands, then asks AuthorizeStatus to request it again. Each AuthStatusEvent delivered on the
 * main thread re-renders the screen. When the result is editable, the action button opens
 * CompleteRecruitInfoActivity to amend the submission. Back opens MainActivity.
 */
package com.cytavo.business.authentication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.business.authentication.bean.AuthorizeStatus;
import com.cytavo.business.authentication.bean.response.PreChooseTypeResponseBean;
import com.cytavo.business.login.activity.CompleteRecruitInfoActivity;
import com.cytavo.official.ui.BaseCustomTitleActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthorizeFailedActivity extends BaseCustomTitleActivity {

	private ImageView iconView;
	private TextView titleView;
	private TextView messageView;
	private TextView actionButton;

	private void refreshViews() {
		// The message is set in both branches. INVISIBLE keeps the button's space in the layout,
		// while the hidden state stops it being tapped.
		if (isEditable()) {
			messageView.setText(getRefuseMsg());
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setText("马上修改");
		} else {
			messageView.setText(getRefuseMsg());
			actionButton.setVisibility(View.INVISIBLE);
		}
	}

	private void bindActionButton() {
		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						CompleteRecruitInfoActivity.class);
				intent.putExtra("CompleteInfoEntry", 4);
				startActivity(intent);
			}
		});
	}

	private void initViews() {
		iconView = (ImageView) findViewById(R.id.iv_empty_image);
		titleView = (TextView) findViewById(R.id.tv_empty_title);
		messageView = (TextView) findViewById(R.id.tv_empty_message);
		actionButton = (TextView) findViewById(R.id.tv_empty_btn_01);

		iconView.setImageResource(R.drawable.icon_empty_cry);
		titleView.setText("很遗憾，您的认证失败");
		messageView.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns null when the cache or its data is missing, and the message view then shows empty
	 * text.
	 */
	String getRefuseMsg() {
		if ((AuthorizeStatus.PreChooseType != null)
				&& (AuthorizeStatus.PreChooseType.data != null)) {
			return AuthorizeStatus.PreChooseType.data.refuseMsg;
		}
		return null;
	}

	/**
	 * A missing cache counts as not editable, which hides the action button.
	 */
	boolean isEditable() {
		if ((AuthorizeStatus.PreChooseType != null)
				&& (AuthorizeStatus.PreChooseType.data != null)) {
			return AuthorizeStatus.PreChooseType.data.editable;
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		// super is not called, so back opens MainActivity instead of closing this screen.
		Intent intent = new Intent(mContext, MainActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.djb_layout_empty_common, "招聘者身份认证失败");
		initViews();
		bindActionButton();
		refreshViews();

		// This runs after the first render, so the screen shows cached values until a later event
		// triggers refreshViews.
		AuthorizeStatus.requestPreChooseType(mContext);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(AuthorizeStatus.AuthStatusEvent m) {
		refreshViews();
	}
}
