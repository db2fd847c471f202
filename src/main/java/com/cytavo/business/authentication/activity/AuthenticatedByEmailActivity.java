/*
 * Lets a recruiter verify their company by email. They type an email, tap the get-code text to
 * have a code sent, type the code, and tap confirm. Confirm checks the code on the server, then
 * checks whether the email belongs to the company's domains, and opens the success or processing
 * screen before finishing. The company name comes from the HR-info request made at start. The
 * email may be prefilled from the cached AuthorizeStatus.PreChooseType. Confirm is enabled only
 * while both fields hold non-blank text.
 */
package com.cytavo.business.authentication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.authentication.bean.AuthorizeStatus;
import com.cytavo.business.authentication.bean.request.CheckCorpNameRequestBean;
import com.cytavo.business.authentication.bean.request.CheckVerifyCodeRequestBean;
import com.cytavo.business.authentication.bean.response.CheckCorpNameResponseBean;
import com.cytavo.business.authentication.bean.response.PreChooseTypeResponseBean;
import com.cytavo.business.authentication.bean.response.SendVerifyCodeResponseBean;
import com.cytavo.business.authflow.CorpAuthApi;
import com.cytavo.business.login.bean.AuthCodeRequestBean;
import com.cytavo.business.me.bean.HrInfoResponseBean;
import com.cytavo.business.request.MeApi;
import com.cytavo.business.i.LoginHelper;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import com.cytavo.official.util.ProfileNavigator;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.CustomAutoCompleteTextView;
import com.cytavo.official.widget.ToastFactory;

/**
 * 通过企业邮箱认证
 */
public class AuthenticatedByEmailActivity extends BaseCustomTitleActivity {

	/** 邮箱 */
	private CustomAutoCompleteTextView accountInput;
	/** 验证码 */
	private EditText authCodeInput;
	/** 删除邮箱 */
	private LinearLayout removeAccountLayout;
	/** 删除验证码 */
	private LinearLayout removePasswordLayout;
	/** 公司 */
	private TextView companyText;
	/** 获取验证码 */
	private TextView getCodeText;
	/** 提示 */
	private TextView hintText;
	/** 警告 */
	private TextView warningText;
	/** 确定 */
	private Button confirmButton;

	/** init views */
	private void initViews() {
		accountInput = (CustomAutoCompleteTextView) findViewById(R.id.et_account);
		authCodeInput = (EditText) findViewById(R.id.et_auth_code);
		removeAccountLayout = (LinearLayout) findViewById(R.id.ll_remove_account);
		removePasswordLayout = (LinearLayout) findViewById(R.id.ll_remove_password);
		companyText = (TextView) findViewById(R.id.tv_company);
		getCodeText = (TextView) findViewById(R.id.tv_get_code);
		hintText = (TextView) findViewById(R.id.tv_hint);
		warningText = (TextView) findViewById(R.id.tv_warning);
		confirmButton = (Button) findViewById(R.id.btn_ok);
		// Confirm starts disabled; only the two text watchers bound later turn it on, once
		// isInputValid passes.
		confirmButton.setEnabled(false);
		/** 企业邮箱 */
		if ((AuthorizeStatus.PreChooseType != null)
				&& (AuthorizeStatus.PreChooseType.data != null)
				&& AuthorizeStatus.PreChooseType.data.hasEnterpriseEmail) {
			// This runs before bindListeners, so the prefill fires no text watcher: confirm stays
			// disabled and the clear icon stays hidden until the field gains focus or is edited.
			accountInput
					.setText(AuthorizeStatus.PreChooseType.data.defaultEmail);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.djb_layout_authenticated_by_email, "通过企业邮箱认证");
		initViews();
		initEmptyHook();
		// Listeners are bound after initViews, so every view field is already assigned when a
		// callback first runs.
		bindListeners();
		// The company name fills companyText only when this request succeeds; checkCorpName later
		// reads the name back from that view, not from the response.
		loadHrInfo();
	}

	/** 发送验证码 */
	private void sendAuthCode(String eemail) {
		// authType 1 selects email as the channel for the code, matching checkVerifyCode.
		AuthCodeRequestBean eAuthCodeRequestBean = new AuthCodeRequestBean();
		eAuthCodeRequestBean.email = eemail;// 邮箱
		eAuthCodeRequestBean.authType = 1;// 认证类型 1-邮箱

		// The dialog is opened here because this handler has no onStart; onFinish closes it
		// whatever the outcome.
		showLoadingDialog();
		CorpAuthApi.sendVerifyCode(mContext, eAuthCodeRequestBean,
				new ResponseHandler<SendVerifyCodeResponseBean>() {

					@Override
					public void onSuccess(SendVerifyCodeResponseBean response) {
						// Code 0 means the code was sent; both the input and the get-code view go
						// to LoginHelper.startResendCountdown.
						if (response.code == 0) {
							ToastFactory.showToast(mContext, "验证码发送成功");
							LoginHelper
									.startResendCountdown(authCodeInput,
											getCodeText);
						} else {
							// On a non-zero code the server's msg is shown if present, otherwise
							// the generic system error; with null data no toast is shown.
							if (response.data != null) {
								if (!TextUtils.isEmpty(response.data.msg)) {
									ToastFactory.showToast(mContext,
											response.data.msg);
								} else {
									ToastFactory.showToast(mContext,
											getString(R.string.system_error));
								}
							}
						}
					}

					@Override
					public void onFailed(String error) {
						ToastFactory.showToast(mContext,
								getString(R.string.system_error));
					}

					@Override
					public void onFinish() {
						closeLoadingDialog();
					}

				});

	}

	/** 验证验证码 */
	private void checkVerifyCode() {
		// The email is re-read from the field at confirm time, so if the user edits it after
		// requesting a code, the edited address is what gets checked.
		CheckVerifyCodeRequestBean eCheckVerifyCodeRequestBean = new CheckVerifyCodeRequestBean();
		eCheckVerifyCodeRequestBean.email = accountInput.getText().toString()
				.trim();// 邮箱
		eCheckVerifyCodeRequestBean.code = authCodeInput.getText().toString()
				.trim();// 验证码
		eCheckVerifyCodeRequestBean.authType = 1;// 认证类型 1-邮箱

		CorpAuthApi.checkVerifyCode(mContext, eCheckVerifyCodeRequestBean,
				new ResponseHandler<SendVerifyCodeResponseBean>() {

					@Override
					public void onSuccess(SendVerifyCodeResponseBean response) {
						// Only code 0 moves on to checkCorpName; any other code stops the flow
						// here with a toast.
						if (response.code == 0) {
							checkCorpName();
						} else {
							if (response.data != null) {
								if (!TextUtils.isEmpty(response.data.msg)) {
									ToastFactory.showToast(mContext,
											response.data.msg);
								} else {
									ToastFactory.showToast(mContext,
											getString(R.string.system_error));
								}
							}
						}
					}

					@Override
					public void onFailed(String error) {
						ToastFactory.showToast(mContext,
								getString(R.string.system_error));
					}

					@Override
					public void onFinish() {
						closeLoadingDialog();
					}

					@Override
					public void onNoNet() {
						ToastFactory.showToast(mContext,
								getString(R.string.network_error));
					}

					@Override
					public void onStart() {
						// Unlike sendAuthCode, this request opens its loading dialog in onStart
						// and closes it in onFinish.
						showLoadingDialog();
					}
				});
	}

	/** 检查邮箱是否属于公司域名 */
	private void checkCorpName() {
		CheckCorpNameRequestBean request = new CheckCorpNameRequestBean();
		// The company name is whatever companyText shows now, so it depends on loadHrInfo having
		// filled it.
		request.corpName = companyText.getText().toString().trim();
		request.email = accountInput.getText().toString().trim();

		CorpAuthApi.checkCorpName(mContext, request,
				new ResponseHandler<CheckCorpNameResponseBean>() {

					@Override
					public void onStart() {
						showLoadingDialog();
					}

					@Override
					public void onSuccess(CheckCorpNameResponseBean data) {
						// A non-zero code or null data does nothing, leaving the user on this
						// screen with no message. Otherwise isEmailInCorpDomains picks the next
						// screen: true opens AuthorizeSuccessActivity, false opens
						// AuthorizeProcessingActivity. Either way this activity finishes.
						if ((data.code == 0) && (data.data != null)) {
							if (data.data.isEmailInCorpDomains) {
								startActivity(new Intent(mContext,
										AuthorizeSuccessActivity.class));
							} else {
								startActivity(new Intent(mContext,
										AuthorizeProcessingActivity.class));

							}
							finish();
						}
					}

					@Override
					public void onFailed(String error) {
						ToastFactory.showToast(mContext,
								getString(R.string.system_error));
					}

					@Override
					public void onNoNet() {
						ToastFactory.showToast(mContext,
								getString(R.string.network_error));
					}

					@Override
					public void onFinish() {
						closeLoadingDialog();
					}
				});

	}

	/**
	 * 判断输入是否有效
	 */
	private boolean isInputValid() {
		boolean result = true;
		String mail = accountInput.getText().toString().trim();
		String authCode = authCodeInput.getText().toString().trim();
		if (StringUtils.isEmpty(mail) || StringUtils.isEmpty(authCode)) {
			result = false;
		}

		return result;
	}

	/** load hr info */
	private void loadHrInfo() {
		// No fields are set on the params before the call.
		CommonRequestParams params = new CommonRequestParams();

		MeApi.getHrInfo(mContext, params, new ResponseHandler<HrInfoResponseBean>() {

			@Override
			public void onSuccess(HrInfoResponseBean response) {
				// Each link of the response chain is null-checked; if any is missing, companyText
				// keeps its layout text.
				if ((null != response) && (0 == response.code)
						&& (response.data != null) && (null != response.data.info)
						&& (response.data.info.corp != null)) {
					companyText.setText(response.data.info.corp.name);
				}
			}

			@Override
			public void onFinish() {
				closeLoadingDialog();
			}

			@Override
			public void onFailed(String error) {
				ToastFactory.showToast(mContext,
						getString(R.string.system_error));
			}

			@Override
			public void onNoNet() {
				ToastFactory.showToast(mContext,
						getString(R.string.network_error));
			}
		});
	}

	/** 设置监听 */
	private void bindListeners() {
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the code passes through isValidAuthCode here; the email's format is checked
				// solely on the get-code path.
				if (StringUtils.isValidAuthCode(
						mContext,
						authCodeInput.getText().toString().trim())) {
					checkVerifyCode();
				}
			}
		});

		accountInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
									  int arg3) {
				// The clear icon follows the raw, untrimmed text, while the button state follows
				// the trimmed check in isInputValid.
				if (StringUtils.isEmpty(s.toString())) {
					removeAccountLayout.setVisibility(View.GONE);
				} else {
					removeAccountLayout.setVisibility(View.VISIBLE);
				}

				if (isInputValid()) {
					confirmButton.setEnabled(true);
				} else {
					confirmButton.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int arg1, int arg2,
										  int arg3) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The clear icon shows only while the field is focused and non-empty; losing focus
				// always hides it.
				if (hasFocus) {
					if (StringUtils.isEmpty(accountInput.getText().toString())) {
						removeAccountLayout.setVisibility(View.GONE);
					} else {
						removeAccountLayout.setVisibility(View.VISIBLE);
					}
				} else {
					removeAccountLayout.setVisibility(View.GONE);
				}
			}
		});

		removeAccountLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing through setText fires the text watcher above, which hides the icon and
				// disables confirm.
				accountInput.setText("");
			}
		});

		authCodeInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
									  int arg3) {
				if (StringUtils.isEmpty(s.toString())) {
					removePasswordLayout.setVisibility(View.GONE);
				} else {
					removePasswordLayout.setVisibility(View.VISIBLE);
				}

				if (isInputValid()) {
					confirmButton.setEnabled(true);
				} else {
					confirmButton.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int arg1, int arg2,
										  int arg3) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		authCodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (StringUtils.isEmpty(authCodeInput.getText().toString())) {
						removePasswordLayout.setVisibility(View.GONE);
					} else {
						removePasswordLayout.setVisibility(View.VISIBLE);
					}
				} else {
					removePasswordLayout.setVisibility(View.GONE);
				}
			}
		});

		removePasswordLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				authCodeInput.setText("");
			}
		});

		getCodeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The checks run in a fixed order: network first, then empty email, then email
				// format. Each failure shows its own toast and sends nothing.
				if (ProfileNavigator.isNetworkAvailable(mContext)) {
					/** 验证 */
					if (StringUtils.isEmpty(accountInput.getText().toString()
							.trim())) {
						ToastFactory.showToast(mContext, "请输入邮箱");
						return;
					}
					if (!StringUtils.isEmail(accountInput.getText().toString()
							.trim())) {
						ToastFactory.showToast(mContext, "邮箱格式不对");
						return;
					}
					/** 拉取验证码 */
					sendAuthCode(accountInput.getText().toString().trim());

				} else {
					ToastFactory.showToast(mContext,
							mContext.getString(R.string.network_null));
				}

			}
		});
	}

	private void initEmptyHook() {

	}
}
