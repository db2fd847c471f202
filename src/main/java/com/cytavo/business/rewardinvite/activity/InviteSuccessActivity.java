/*
 * Shows the result screen after a reward invitation is published. onCreate reads the invite id,
 * bonus amount, job id and sn from the intent, shows the bonus and a pay ad for sn, starts
 * fetching share content, and stores a reward-invite count of 1 in AppPreferences. The fetched
 * picture, title, short URL and text are kept in fields for sharing. Leaving through either back
 * path opens RewardHomePageActivity and posts InviteSuccessFinishEvent. That event makes
 * InviteInfoTextActivity finish and makes RewardHomePageActivity reload its first page.
 */
package com.cytavo.business.rewardinvite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.invite.InviteRequests;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.rewardinvite.bean.event.InviteSuccessFinishEvent;
import com.cytavo.business.rewardinvite.bean.request.ShareSuccessRequestBean;
import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.bean.PositionDetailBean;
import com.cytavo.official.service.PayGuanggaoManager;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import com.cytavo.official.util.AppPreferences;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布悬赏成功
 */
public class InviteSuccessActivity extends BaseCustomTitleActivity {

	private TextView welfareView;

	private TextView shareMoneyView;

	private int inviteId;

	private String sn;

	private String picUrl;

	private String title;

	private String shortUrl;

	private String jid;

	private String content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.djb_invite_success_activity,"悬赏邀约成功");
		EventTracker.trackEvent(mContext, mContext.getResources().getString(R.string.UserInvitationSucceed));

		initViews();
		loadShareInfo();
		AppPreferences.getInstance(mContext).setRewardInviteCount(1);
	}

	private void initViews() {
		welfareView = (TextView) findViewById(R.id.welfare);
		// Missing extras fall back to 0 or null; a missing bonusAmount shows as 0元.
		inviteId = getIntent().getIntExtra("inviteid", 0);
		int bonusAmount = getIntent().getIntExtra("bonusAmount", 0);
		jid = getIntent().getStringExtra("jid");
		sn = getIntent().getStringExtra("sn");
		shareMoneyView = (TextView) findViewById(R.id.tv_share_money);
		welfareView.setText(bonusAmount + "元");
		shareMoneyView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				share();
			}
		});
		// The title back button goes through onBackPressed, so it takes the same home-and-notify
		// path as the system back key.
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InviteSuccessActivity.this.onBackPressed();
			}
		});
		
		PayGuanggaoManager.getInstance().showPayAd(mContext, sn);
	}

	/**
	 * 获取分享内容
	 */
	private void loadShareInfo() {
		ShareRequestBean request = new ShareRequestBean();
		request.jid = jid;
		request.jobTags = "";
		request.invitationId = inviteId;
		// type 2 and an empty jobTags are fixed for this request; only jid and the invitation id
		// vary.
		request.type = 2;
		InviteRequests.fetchPositionDetail(mContext, request,
				new ResponseHandler<PositionDetailBean>() {

					@Override
					public void onSuccess(PositionDetailBean response) {
						// Only code 0 stores the share fields; any other response goes to onFailed
						// with a null message, and the fields stay as they were.
						if (response != null && response.code == 0) {
							int bonusAmount = response.bonusAmount;
							// 分享信息
							picUrl = response.picUrl;
							title = response.title;
							shortUrl = response.shortUrl;
							content = response.content;

						} else {
							onFailed(null);
						}
					}

					@Override
					public void onFailed(String errMsg) {

					}

					@Override
					public void onNoNet() {
						super.onNoNet();
					}

					@Override
					public void onFinish() {
					}
				});
	}

	/**
	 * 报告分享成功
	 */
	private void reportShareSuccess() {
		// Identifies the share by invitation id and job id, the same pair read from the intent in
		// initViews.
		ShareSuccessRequestBean request = new ShareSuccessRequestBean();
		request.invitationId = inviteId;
		request.jid = jid;
		InviteRequests.reportShareSuccess(mContext, request,
				new ResponseHandler<BaseResponseBean>() {

					@Override
					public void onSuccess(BaseResponseBean response) {

					}

					@Override
					public void onFailed(String errMsg) {

					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onNoNet() {
					}
				});
	}

	@Override
	public void onBackPressed() {
		// super finishes this activity first; the home page is then started and the event posted
		// so earlier screens in the flow close or refresh.
		super.onBackPressed();
		Intent startIntent = new Intent(mContext,
				RewardHomePageActivity.class);
		mContext.startActivity(startIntent);
		InviteSuccessFinishEvent ev = new InviteSuccessFinishEvent();
		EventBus.getDefault().post(ev);
	}

	public void share() {

	}

}
