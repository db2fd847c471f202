/*
 * Runs the first step of password recovery. The user types an email or phone number, asks for a
 * verification code, then submits that code. Pressing get-code first calls LoginApi.checkAccount,
 * and only a registered reply (code 1) chains into sendAuthCode. Pressing next validates both
 * fields and calls verifyAuthCode, whose success opens ResetPassActivity with the account and the
 * code. Two text watchers keep the clear icons and the next button in step with the inputs. An
 * unregistered account at any of the three server calls leads to the same register dialog, and
 * each request shows the loading dialog and closes it in onFinish.
 */
package com.cytavo.business.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.login.bean.AuthCodeRequestBean;
import com.cytavo.business.login.bean.VerifyAuthCodeRequestBean;
import com.cytavo.business.i.LoginApi;
import com.cytavo.business.i.LoginHelper;
import com.cytavo.business.widget.CustomDialog;
import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.bean.CheckAccountRequestBean;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.ToastFactory;

/**
 * 找回密码 页面
 *
 */
public class FindPassActivity extends BaseCustomTitleActivity {

	/**
	 * Disabled until updateNextButton sees both fields non-blank; the click handler still runs the
	 * full account and code validation before any request.
	 */
	private Button nextButton;
	private EditText accountInput;
	private EditText authCodeInput;
	/**
	 * Captured untrimmed from the code input on each next click, then sent by verifyAuthCode and
	 * forwarded as the identCode extra, so it must be set before verifyAuthCode runs.
	 */
	private String authCode;
	private TextView getAuthCodeView;
	private ImageView clearAuthCodeButton;
	private ImageView clearAccountButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.djb_activity_find_pass, "找回密码");
		// Views must be bound by initViews before addListener, since every listener dereferences
		// the fields it assigns.
		initViews();
		initData();
		addListener();
	}

	private void addListener() {
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each check below returns early on failure, so verifyAuthCode is reached only
				// when both the trimmed account and the code pass StringUtils validation.
				String account = accountInput.getText().toString().trim();
				authCode = authCodeInput.getText().toString();

				// 账号验证
				if (!StringUtils.validateAccount(mContext, account)) {
					return;
				}

				// 验证码验证
				if (!StringUtils.validateAuthCode(mContext, authCode)) {
					return;
				}

				verifyAuthCode();
			}
		});
		getAuthCodeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a valid account triggers checkAccount, which then decides from the server
				// reply whether a code is sent.
				String account = accountInput.getText().toString();
				if (StringUtils.validateAccount(mContext, account)) {// 账号验证成功
					checkAccount();
				}
			}
		});
		accountInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { }

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			@Override
			public void afterTextChanged(Editable s) {
				// Example: deleting the last character leaves an empty string, which hides the
				// clear icon, and updateNextButton then disables next.
				if (StringUtils.isEmpty(s.toString())) {
					clearAccountButton.setVisibility(View.INVISIBLE);
				} else {
					clearAccountButton.setVisibility(View.VISIBLE);
				}
				updateNextButton();
			}
		});
		authCodeInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { }

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			@Override
			public void afterTextChanged(Editable s) {
				if (StringUtils.isEmpty(s.toString())) {
					clearAuthCodeButton.setVisibility(View.INVISIBLE);
				} else {
					clearAuthCodeButton.setVisibility(View.VISIBLE);
				}
				updateNextButton();
			}
		});
		clearAccountButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires the account watcher, which hides this icon and disables
				// next.
				accountInput.setText("");
			}
		});
		clearAuthCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				authCodeInput.setText("");
			}
		});
	}

	private void initViews() {
		accountInput = (EditText) findViewById(R.id.et_account);
		authCodeInput = (EditText) findViewById(R.id.et_auth_code);
		clearAuthCodeButton = (ImageView) findViewById(R.id.iv_auth_code_clear);
		clearAccountButton = (ImageView) findViewById(R.id.iv_account_clear);
		getAuthCodeView = (TextView) findViewById(R.id.tv_get_auth_code);
		getAuthCodeView.setVisibility(View.VISIBLE);
		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setText("下一步");
		// Starts disabled because no watcher has fired yet for the empty inputs.
		nextButton.setEnabled(false);
	}

	private void initData() {

	}

	/**
	 * 判断账号是否已经注册
	 *
	 */
	private void checkAccount() {
		showLoadingDialog();
		final String account = accountInput.getText().toString();
		CheckAccountRequestBean requestBean = new CheckAccountRequestBean();
		// The same raw text fills either the email or the phone field, chosen by isEmail, so one
		// input serves both kinds of account.
		if (StringUtils.isEmail(account)) {
			requestBean.email = account;
		} else {
			requestBean.phone = account;
		}
		LoginApi.checkAccount(mContext, requestBean,
				new ResponseHandler<BaseResponseBean>() {

					@Override
					public void onSuccess(BaseResponseBean response) {
						// Code 0 means unregistered and code 1 registered; 2 and 3 report a
						// malformed email or phone, and any other code shows the server message,
						// or the generic system error when that message is empty.
						switch (response.code) {
							case 0:// 未注册
								showNotRegisteredDialog(account);
								break;
							case 3:
								ToastFactory.showToast(mContext, "手机号不正确，请重新输入");
								break;
							case 2:
								ToastFactory.showToast(mContext, "邮箱格式不正确，请重新输入");
								break;
							case 1:// 已注册
								// 发送验证码
								sendAuthCode(account);
								break;
							default:
								if (!StringUtils.isEmpty(response.msg)) {
									ToastFactory.showToast(mContext, response.msg);
								} else {
									ToastFactory.showToast(mContext, getString(R.string.system_error));
								}
								break;
						}
					}

					@Override
					public void onFailed(String errorStr) {
						super.onFailed(errorStr);
						// Any transport failure ends in the generic system-error toast; the
						// loading dialog is closed in onFinish below.
						ToastFactory.showToast(mContext, getString(R.string.system_error));
					}

					@Override
					public void onFinish() {
						closeLoadingDialog();
					}
				});
	}

	/**
	 * 根据输入内容更新“下一步”按钮的可用状态
	 *
	 */
	void updateNextButton() {
		// Both fields are trimmed, so whitespace alone keeps next disabled; example: an account of
		// two spaces trims to length 0 and enabled is false.
		String account = accountInput.getText().toString().trim();
		String codeValue = authCodeInput.getText().toString().trim();
		boolean enabled = account.length() > 0 && codeValue.length() > 0;
		nextButton.setEnabled(enabled);
	}

	/**
	 * 发送验证码
	 * 
	 * @param account
	 *            注册使用的账号（邮箱 或手机号码）
	 */
	private void sendAuthCode(final String account) {
		showLoadingDialog();
		AuthCodeRequestBean requestBean = new AuthCodeRequestBean();
		if (StringUtils.isEmail(account)) {
			requestBean.email = account;
		} else {
			// The phone goes into phoneNumber here, not the phone field that checkAccount's
			// request uses.
			requestBean.phoneNumber = account;
		}
		LoginApi.sendRegAuthCode(mContext, requestBean, new ResponseHandler<BaseResponseBean>() {

			@Override
			public void onSuccess(BaseResponseBean response) {
				switch (response.code) {
					case 0:// 成功
						ToastFactory.showToast(mContext, "验证码发送成功");
						// The code input and the get-code view are handed to
						// LoginHelper.startResendCountdown only after the server confirms the
						// send.
						LoginHelper.startResendCountdown(authCodeInput, getAuthCodeView);
						break;
					// Codes here differ from checkAccount: 5 is the unregistered case, and an
					// unknown code with an empty message shows nothing at all.
					case 5:// 账号未注册
						showNotRegisteredDialog(account);
						break;
					case 4:
						ToastFactory.showToast(mContext, "请输入有效的企业邮箱");
						break;
					case 3:
						ToastFactory.showToast(mContext, "请输入有效的手机号码");
						break;
					case 2:
						ToastFactory.showToast(mContext, "发送失败，请稍后重试");
						break;
					case 1:
						ToastFactory.showToast(mContext, "同一手机号一天最多发送3次验证码");
						break;
					default:
						if (!StringUtils.isEmpty(response.msg)) {
							ToastFactory.showToast(mContext, response.msg);
						}
						break;
				}
			}
			@Override
			public void onFailed(String errorStr) {
				ToastFactory.showToast(mContext, getString(R.string.system_error));
			}

			@Override
			public void onFinish() {
				closeLoadingDialog();
			}

		});
	}

	/**
	 * 显示“账号未注册”提示框
	 * 
	 * @param account
	 *            未注册账号
	 */
	private void showNotRegisteredDialog(final String account) {
		// Reached from checkAccount (code 0), sendAuthCode (code 5) and verifyAuthCode (code 6);
		// any exception while building or showing the dialog is printed and swallowed, leaving the
		// page as it was.
		try {
			final CustomDialog dialog = new CustomDialog(this);
			dialog.setTitle("该帐号未注册，请先注册");
			dialog.setPositiveButton("去注册", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// The typed account goes to the register page and this page is then finished,
					// so going back from registration does not return here.
					openRegister(account);
					finish();
				}
			});
			dialog.setNegativeButton("取消 ", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 打开注册页面
	 * @param account
	 */
	void openRegister(String account) {
		Intent intent = new Intent(mContext, CytavoRegister.class);
		// CytavoRegister receives the typed account under "account".
		intent.putExtra("account", account);
		startActivity(intent);
	}

	/**
	 * 验证验证码是否正确
	 */
	private void verifyAuthCode() {
		showLoadingDialog();
		VerifyAuthCodeRequestBean requestBean = new VerifyAuthCodeRequestBean();
		// The account is read from the input again here, while the code comes from the authCode
		// field set by the click handler.
		final String account = accountInput.getText().toString();
		if (StringUtils.isEmail(account)) {
			requestBean.email = account;
		} else {
			requestBean.phoneNumber = account;
		}
		requestBean.authenticode = authCode;
		LoginApi.verifyAuthCode(mContext, requestBean, new ResponseHandler<BaseResponseBean>() {

			@Override
			public void onSuccess(BaseResponseBean response) {
				switch (response.code) {
					case 0:
						// The account and code travel as the account and identCode extras that
						// ResetPassActivity reads in readIntentExtras, and this page finishes so
						// back does not return to it.
						Intent intent = new Intent();
						intent.setClass(mContext, ResetPassActivity.class);
						intent.putExtra("account", accountInput.getText().toString());
						intent.putExtra("identCode", authCode);
						startActivity(intent);
						finish();
						break;
					case 1:
						// Codes 1 to 3 map to string resources for a missing, expired or invalid
						// code.
						ToastFactory.showToast(mContext, getString(R.string.codenotexist));
						break;
					case 2:// 验证码过期
						ToastFactory.showToast(mContext, getString(R.string.verify_code_timeover));
						break;
					case 3:// 无效的验证码
						ToastFactory.showToast(mContext, getString(R.string.verify_code_format));
						break;
					case 6:
						showNotRegisteredDialog(account);
						break;
					default:
						if (!StringUtils.isEmpty(response.msg)) {
							ToastFactory.showToast(mContext, response.msg);
						} else {
							ToastFactory.showToast(mContext, getString(R.string.system_error));
						}
						break;
				}
			}

			@Override
			public void onFailed(String errorStr) {
				ToastFactory.showToast(mContext, getString(R.string.system_error));
			}

			@Override
			public void onFinish() {
				closeLoadingDialog();
			}
		});
	}
}
