/*
 * Sets a new password for the account named in the launching intent's extras, authorised by the
 * verification code also passed there. Two watchers keep the finish button enabled only while both
 * fields hold text. A click validates the input, then posts the request through the app-wide HTTP
 * executor to the email or the phone endpoint. Replies come back as EventBus events on the main
 * thread, each checked against this class as poster, so registration in onCreate must stay paired
 * with unregistering in onDestroy.
 */
package com.cytavo.official.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.bean.ChangePasswordRequestBean;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.http.NewBaseResponseBean;
import com.cytavo.official.http.NoNetworkEvent;
import com.cytavo.official.http.RequestStatusEvent;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.ToastFactory;

import de.greenrobot.event.EventBus;

/**
 * <p>
 * Description:忘记密码-设置新密码
 * </p>
 */
public class ResetPasswordActivity extends BaseCustomTitleActivity {
	public static final int ERROR_TYPE_1 = 1;
	public static final int ERROR_TYPE_2 = 2;
	public static final int ERROR_TYPE_3 = 3;
	public static final int ERROR_TYPE_4 = 4;
	public static final int ERROR_TYPE_5 = 5;
	public static final int ERROR_TYPE_6 = 6;
	public static final int ERROR_TYPE_7 = 7;
	public static final int ERROR_TYPE_8 = 8;
	private EditText mNewPwdEdit;
	private EditText mSurePwdEdit;
	private Button mFinishBtn;
	/**
	 * Set true so that the first focus loss of the new-password field shows no toast; each later
	 * focus loss runs the empty and length checks.
	 */
	private boolean isFirstComing = true;
	private String mAccount;
	private String mCode;
	private Preferences mPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The guard keeps the same subscriber from being registered twice on the default bus.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		setContentView(R.layout.layout_rest_pwd2, getString(R.string.set_new_password));
		// The account may be an email or a phone number; if the extra is absent it is null, and
		// changePassword then sends nothing.
		mAccount = getIntent().getStringExtra("account_key");
		mCode = getIntent().getStringExtra("code_key");
		mPreferences = Preferences.getInstance(mContext);
		initViews();
		addListenner();
	}

	private void initViews() {
		mNewPwdEdit = (EditText) findViewById(R.id.edit_new_password);
		mSurePwdEdit = (EditText) findViewById(R.id.edit_sure_password);
		mFinishBtn = (Button) findViewById(R.id.finish_btn);
		mNewPwdEdit.requestFocus();
	}

	private void addListenner() {
		mNewPwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					// Clears the flag and returns before any check, so the warning is skipped
					// exactly once.
					if (isFirstComing) {
						isFirstComing = false;
						return;
					}
					String pwd = mNewPwdEdit.getText().toString().trim();
					if (TextUtils.isEmpty(pwd)) {
						ToastFactory.showToast(mContext,
								getString(R.string.password_empty_error));
					} else if (pwd.length() < 4 || pwd.length() > 20) {
						ToastFactory.showToast(mContext,
								getString(R.string.password_illegal_error));
					}
				}
			}
		});

		mNewPwdEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The button enables only when both fields are non-empty, so an emptied field
				// disables it again. The other field is read trimmed; spaces alone there count as
				// empty.
				if (!TextUtils.isEmpty(s)
						&& !TextUtils.isEmpty(mSurePwdEdit.getText().toString().trim())) {
					mFinishBtn.setEnabled(true);
				} else {
					mFinishBtn.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		mSurePwdEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Mirror of the new-password watcher, so typing in either field re-evaluates the
				// button.
				if (!TextUtils.isEmpty(s)
						&& !TextUtils.isEmpty(mNewPwdEdit.getText().toString().trim())) {
					mFinishBtn.setEnabled(true);
				} else {
					mFinishBtn.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		mFinishBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String newPwd = mNewPwdEdit.getText().toString().trim();
				String surePwd = mSurePwdEdit.getText().toString().trim();
				// The enabled button only proves both fields were non-empty, so the full checks
				// run again before any request is sent.
				if (checkEditPassword(newPwd, surePwd)) {
					changePassword(newPwd);
				}
			}
		});
	}

	/**
	 * 检测用户输入的密码
	 *
	 * @param newPwd
	 *            :新密码
	 * @param surePwd
	 *            :确认密码
	 * @return: true: 输入的密码都合法; false: 输入的密码或确认密码 不合法
	 */
	private boolean checkEditPassword(String newPwd, String surePwd) {
		// Checks run in order and only the first failure is toasted. For example, new "abc" with
		// an empty confirmation shows the confirmation-empty toast, not the length one.
		boolean result = false;
		if (TextUtils.isEmpty(newPwd)) {
			ToastFactory.showToast(mContext, getString(R.string.password_empty_error));
		} else if (TextUtils.isEmpty(surePwd)) {
			ToastFactory.showToast(mContext, getString(R.string.password_sure_empty_error));
		} else if (newPwd.length() < 4 || newPwd.length() > 20) {
			ToastFactory.showToast(mContext, getString(R.string.password_illegal_error));
		} else if (!TextUtil.isSame(mContext, newPwd, surePwd)) {
			ToastFactory.showToast(mContext, getString(R.string.password_notsame_error));
		} else {
			result = true;
		}

		return result;
	}

	/**
	 * 请求修改密码
	 */
	private void changePassword(String newPassword) {
		// An empty or missing account returns silently, without a loading dialog or any request.
		if (!TextUtils.isEmpty(mAccount)) {
			showLoadingDialog();
			ChangePasswordRequestBean requestBean = new ChangePasswordRequestBean();
			requestBean.authenticode = mCode;
			requestBean.newPassword = newPassword;
			// Only one of email or phoneNumber is filled, and the endpoint is chosen to match.
			if (TextUtil.isEmail(mAccount)) {
				requestBean.email = mAccount;
				// Passing this activity lets the response and status events carry this class as
				// poster, which the handlers below filter on.
				CytavoApp.getInstance().httpExecutor.executePostRequest(APIProtocol.CHANGE_PASSWORD_EMAIL, requestBean, NewBaseResponseBean.class,
						ResetPasswordActivity.this,null);
			} else {
				requestBean.phoneNumber = mAccount;
				CytavoApp.getInstance().httpExecutor.executePostRequest(APIProtocol.CHANGE_PASSWORD_PHONE, requestBean, NewBaseResponseBean.class,
						ResetPasswordActivity.this, null);
			}
		}
	}
	
	public void onEventMainThread(NewBaseResponseBean event) {
		// Other screens' responses of the same type also reach this subscriber, so any event whose
		// poster class differs is ignored. Only code 0 closes the screen; codes 1 to 8 toast a
		// message and keep the user here to retry.
		if(event!=null && event.requestParams.posterClass==this.getClass()) {
		switch (event.code) {
		case 0:
		
				ToastFactory.showToast(mContext, "修改密码成功");
				finish();
			
			break;
		case 1:
			ToastFactory.showToast(mContext, "对应的验证码不存在");
			break;
		case 2:
			ToastFactory.showToast(mContext, "验证码过期");
			break;
		case 3:
			ToastFactory.showToast(mContext, "验证码错误");
			break;
		case 4:
			ToastFactory.showToast(mContext, "帐号不能为空");
			break;
		case 5:
			ToastFactory.showToast(mContext, "新密码不能为空");
			break;
		case 6:
			ToastFactory.showToast(mContext, "验证出错");
			break;
		case 7:
			ToastFactory.showToast(mContext, "对应的大街帐号不存在");
			break;
		case 8:
			ToastFactory.showToast(mContext, "更新密码失败");
			break;

		default:
			// Any code outside 0 to 8 shows the generic system error.
			ToastFactory.showToast(mContext, getString(R.string.system_error));
			break;
		}
	}
  }
	
	 public void onEventMainThread(RequestStatusEvent requestStatusEvent) {

		  // The same poster-class filter as the response handler applies here.
		  if(requestStatusEvent.requestParams.posterClass==this.getClass()) {  
		switch (requestStatusEvent.requestStatus) {
		// Success falls through to error, so both close the loading dialog; the network toast
		// appears only when a volley error is present.
		case RequestStatusEvent.STATUS_REQUEST_END_SUCCESS:
			
		case RequestStatusEvent.STATUS_REQUEST_END_ERROR:
			closeLoadingDialog();
			if (requestStatusEvent.volleyError != null) {
				ToastFactory.showToast(mContext, getString(R.string.network_error));
			}
			break;
		default:
			break;
		}
		  }
	}
	
	 public void onEventMainThread(NoNetworkEvent event) {
		    // This handler has no poster check and shows no toast; it only closes the loading
		    // dialog.
		    closeLoadingDialog();
		    
		}

	@Override
	protected void onDestroy() {
		// Unregistering here ensures no further events reach the destroyed activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
