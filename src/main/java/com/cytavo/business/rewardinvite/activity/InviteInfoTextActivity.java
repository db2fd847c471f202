/*
 * Lets the user edit the invitation text for a reward invite and then passes it on to the
 * package-selection screen. onCreate reads the InviteSaveConditionRequestBean from the
 * "inviteinfo" extra. It fills the editor from workerInfo for role 1 or studentInfo for role 2,
 * and fetches a server template when that field is empty. A TextWatcher turns newlines into
 * spaces, caps the text at maxInputLength, updates the remaining-count label and enables submit
 * only for non-empty text. Submitting writes the text back into the same bean, blanks the other
 * role's fields and the voice fields, and starts SelectPackageActivity; three event-bus handlers
 * close the screen.
 */
package com.cytavo.business.rewardinvite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.invite.InviteRequests;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.rewardinvite.bean.event.FinshwrEvent;
import com.cytavo.business.rewardinvite.bean.event.InviteSuccessFinishEvent;
import com.cytavo.business.rewardinvite.bean.request.InviteChangeMoudleRequestBean;
import com.cytavo.business.rewardinvite.bean.request.InviteSaveConditionRequestBean;
import com.cytavo.business.rewardinvite.bean.response.InviteChangeMoudleResponseBean;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import com.cytavo.official.util.TextLimitHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InviteInfoTextActivity extends BaseCustomTitleActivity {

	private TextView countText;
	private TextView changeTemplateView;
	private LinearLayout submitButton;
	private EditText infoEditText;

	private String spareText;
	public static final String payDataKey = "payData";
	private int maxInputLength = 60; // 允许最大输入字数
	private int remainingCount;
	private int spareCounter;
	private int selectionStart;
	private int selectionEnd;

	/**
	 * Sent with each template request and replaced by the id the server returns, so each press of
	 * the change-template view asks with the id of the template last shown.
	 */
	private int templateId = 1;
	private String fromPage;

	private InviteChangeMoudleRequestBean changeTemplateRequest = new InviteChangeMoudleRequestBean();
	private InviteSaveConditionRequestBean saveCondition = new InviteSaveConditionRequestBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.djb_invite_text, "邀约信息");
		EventTracker.trackEvent(mContext, mContext.getResources().getString(R.string.UserInvitationTxt));
		// The caller must supply this extra, because saveCondition is dereferenced below with no
		// null check.
		saveCondition = (InviteSaveConditionRequestBean) getIntent()
				.getSerializableExtra("inviteinfo");
		fromPage = getIntent().getStringExtra("from");
		// fromPage is null-checked first because getStringExtra returns null for an absent extra;
		// the skip action shows only when the caller passed "PubPositionActivity".
		if (fromPage != null && fromPage.equals("PubPositionActivity")) {
			titleRightText.setVisibility(View.VISIBLE);
			titleRightText.setText("跳过");
		} else {
			titleRightText.setVisibility(View.GONE);
		}

		// Views must be bound before the watcher and listeners attach to them, and the watcher
		// must be attached before setText below so prefilled text enables submit and updates the
		// counter.
		initViews();
		initTextWatcher();
		bindClickListeners();

		// Roles other than 1 and 2 leave the editor empty and load no template.
		if (saveCondition.role == 1) {
			if (!TextUtils.isEmpty(saveCondition.workerInfo)) {
				infoEditText.setText(saveCondition.workerInfo);
				infoEditText.setSelection(saveCondition.workerInfo.length());
			} else {
				loadTemplateInfo();
			}
		} else if (saveCondition.role == 2) {
			if (!TextUtils.isEmpty(saveCondition.studentInfo)) {
				infoEditText.setText(saveCondition.studentInfo);
				infoEditText.setSelection(saveCondition.studentInfo.length());
			} else {
				loadTemplateInfo();
			}
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(InviteSuccessFinishEvent ev) {
		finish();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(FinshwrEvent ev) {

		finish();

	}

	/**
	 * Receiving the save-condition bean itself on the event bus is also treated as a signal to
	 * close this screen.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(InviteSaveConditionRequestBean requestBean) {

		finish();

	}

	private void initTextWatcher() {
		infoEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				remainingCount = maxInputLength - infoEditText.getText().length();

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Captured before any edits below; the truncation step uses these positions to cut
				// at the cursor.
				selectionStart = infoEditText.getSelectionStart();
				selectionEnd = infoEditText.getSelectionEnd();
				// Empty text disables submit and swaps in the disabled background, so the flow
				// cannot go on without invitation text.
				if (s.length() < 1) {
					submitButton.setClickable(false);
					submitButton.setBackgroundResource(R.drawable.invite_sound_btn);
					submitButton.setEnabled(false);
				} else {
					submitButton.setClickable(true);
					submitButton.setEnabled(true);
					submitButton.setBackgroundResource(R.drawable.select_school_textview_bg);
				}
				// Newlines become spaces in place; each replace edits s and re-enters this
				// watcher, where the loop then finds nothing left to change.
				for (int i = 0; i < s.toString().length(); i++) {
					if (s.charAt(i) == '\n') {
						s.replace(i, i + 1, " ");
					}
				}
				// Worked case: with maxInputLength 60 and a 61st character typed at the end, both
				// selection values are 61, so delete(60, 61) removes that character and leaves 60.
				if (s.length() > maxInputLength) {
					s.delete(selectionStart - 1, selectionEnd);
				}
				// Counts every character, spaces included, so "ab  " shows 56 left.
				updateCountText(s.length());
			}
		});
		
		//input limit utils 
		TextLimitHelper.bindInputLimit(mContext,infoEditText,countText,maxInputLength);
	}

	/**
	 * 加载邀约信息模板
	 */
	private void loadTemplateInfo() {

		// Paired with closeLoadingDialog in onFinish below.
		showLoadingDialog();
		changeTemplateRequest.role = saveCondition.role;
		changeTemplateRequest.jname = saveCondition.jname;
		changeTemplateRequest.templateId = templateId;
		InviteRequests.changeInviteModule(mContext, changeTemplateRequest,
				new ResponseHandler<InviteChangeMoudleResponseBean>() {

					@Override
					public void onSuccess(InviteChangeMoudleResponseBean response) {
						// A non-zero code or missing data leaves both the text and templateId
						// unchanged; an empty info string keeps the current text but still adopts
						// the returned templateId.
						if (response != null && response.code == 0
								&& response.data != null) {
							if (!TextUtils.isEmpty(response.data.info)) {
								infoEditText.setText(response.data.info);
								infoEditText.setSelection(
										response.data.info.length());
							}
							templateId = response.data.templateId;
						}

					}

					@Override
					public void onFinish() {
						closeLoadingDialog();
					}

					@Override
					public void onFailed(String errMsg) {

					}

					@Override
					public void onNoNet() {
					}
				});
	}

	private void initViews() {
		submitButton = (LinearLayout) findViewById(R.id.invite_reward_btn);
		changeTemplateView = (TextView) findViewById(R.id.changmould);
		countText = (TextView) findViewById(R.id.count_tv);
		infoEditText = (EditText) findViewById(R.id.invite_info_text);
	}

	private void bindClickListeners() {
		// Skipping posts FinshwrEvent rather than finishing directly, so this screen closes
		// through its own handler along with any other subscriber to that event.
		titleRightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FinshwrEvent ev = new FinshwrEvent();
				EventBus.getDefault().post(ev);
			}
		});
		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goToSelectPackage();
			}
		});
		changeTemplateView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadTemplateInfo();
			}
		});
	}

	/**
	 * 发布套餐落地页
	 */
	private void goToSelectPackage() {
		// Role 1 keeps the typed text as workerInfo and blanks the student-side filters; role 2
		// does the reverse and sets both experience bounds to -1.
		if (saveCondition.role == 1) {
			saveCondition.graduateYears = "";
			saveCondition.majors = "";
			saveCondition.schoolTypes = "";
			saveCondition.studentSex = 0;
			saveCondition.studentCities = "";
			saveCondition.studentDegrees = "";
			saveCondition.workerInfo = infoEditText.getText().toString();
			saveCondition.schools = "";
		} else if (saveCondition.role == 2) {
			saveCondition.functions = "";
			saveCondition.industries = "";
			saveCondition.workerSex = 0;
			saveCondition.experienceStart = -1;
			saveCondition.experienceEnd = -1;
			saveCondition.workerDegrees = "";
			saveCondition.workerCities = "";
			saveCondition.studentInfo = infoEditText.getText().toString();
		}
		// Voice and file fields are cleared for every role, so the bean passed on carries text
		// only.
		saveCondition.fileName = "";
		saveCondition.workVoiceTime = 0;
		saveCondition.studentVoiceTime = 0;
		saveCondition.studentVoiceUrl = "";
		saveCondition.workVoiceUrl = "";
		Intent intent = new Intent(mContext, SelectPackageActivity.class);
		// The same edited bean travels under the "inviteinfo" key that onCreate reads.
		intent.putExtra("inviteinfo", saveCondition);
		startActivity(intent);
	}

	/**
	 * With maxInputLength 60 and 12 characters, the label reads 还可输入48字.
	 */
	private void updateCountText(int textLength) {
		countText.setText("还可输入"
				+ String.valueOf(maxInputLength - textLength) + "字");
	}
}
