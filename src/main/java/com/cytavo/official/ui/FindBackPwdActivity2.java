/*
 * Second step of password recovery: it checks the code that was sent to the account (an email or
 * phone number) received in the "account_key" extra. A 60-second resend countdown starts as soon
 * as the screen opens, because the previous screen opens it only after a code has been sent. Both
 * network calls post with this activity as poster. Their replies come back through EventBus and
 * are filtered by posterClass, so events from other screens are ignored. A successful verification
 * hands the account and code to ResetPasswordActivity and closes this screen.
 */
package com.cytavo.official.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.http.NewBaseResponseBean;
import com.cytavo.official.http.NoNetworkEvent;
import com.cytavo.official.http.RequestStatusEvent;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.CustomDialog;
import com.cytavo.official.widget.ToastFactory;

import de.greenrobot.event.EventBus;

/**
 * 验证修改密码请求发送的验证码
 * 
 */
public class FindBackPwdActivity2 extends BaseCustomTitleActivity {

	/**
	 * Countdown length. Divided by COUNTDOWNINTERVAL it gives the seconds shown on the resend
	 * label: 60000 / 1000 = 60.
	 */
	private final static long MILLISINFUTURE = 60 * 1000; // 总共60秒

	private final static long COUNTDOWNINTERVAL = 1000; // 每次减少1秒

	private String mAccount;

	private TextView mWarnText;

	private EditText mEditText;

	private Button mNextBtn;

	private TextView mGetCodeText;

	/**
	 * The trimmed code from the last Next click. It is forwarded to the reset screen only after
	 * the server accepts it.
	 */
	private String mCode;

	/**
	 * The running countdown, or null when none is running. Null is set both by a cancel and by a
	 * natural finish, which lets startTimeCount always build a fresh timer.
	 */
	private TimeCount mTimeCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The guard avoids registering twice, which EventBus rejects. It must run before any
		// request is sent so that replies can be delivered.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		setContentView(R.layout.layout_findback_pwd2,
				getString(R.string.findback_password_text));
		// Only a non-empty account lets the resend paths send a request. An email and a phone
		// number are told apart later by TextUtil.isEmail.
		mAccount = getIntent().getStringExtra("account_key");
		initView();
		setData();
		addListener();
		startTimeCount();
	}

	private void initView() {
		mWarnText = (TextView) findViewById(R.id.warn_text);
		mEditText = (EditText) findViewById(R.id.edit_code);
		mGetCodeText = (TextView) findViewById(R.id.getcode_btn);
		mNextBtn = (Button) findViewById(R.id.next_btn);
		mEditText.requestFocus();
	}

	private void setData() {
		// 邮箱或手机发送验证码提示
		if (TextUtil.isEmail(mAccount)) {
			mWarnText
					.setText(getString(R.string.code_send_email_warn) + mAccount);
		} else {
			mWarnText
					.setText(getString(R.string.code_send_phone_warn) + mAccount);
		}
		// 重发验证码
		mGetCodeText.setText(String
				.format(getString(R.string.geting_code),
						MILLISINFUTURE / COUNTDOWNINTERVAL));
	}

	private void addListener() {

		mEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Next is enabled for any non-empty text, including spaces only. The click handler
				// trims the text and ignores it if the result is empty.
				if (TextUtils.isEmpty(s)) {
					mNextBtn.setEnabled(false);
				} else {
					mNextBtn.setEnabled(true);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mGetCodeText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!TextUtils.isEmpty(mAccount)) {
					showLoadingDialog();
					getCode(mAccount);
				}
			}
		});

		mNextBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mCode = mEditText.getText().toString().trim();
				if (!TextUtils.isEmpty(mCode)) {
					showLoadingDialog();
					verifyAuthenticode(mAccount, mCode);
				}
			}
		});
	}

	/**
	 * Offered when the countdown ends with nothing typed. The button labelled cancel only
	 * dismisses. The button labelled ok dismisses and requests a new code.
	 */
	private void showDialog() {
		final CustomDialog alertDialog = new CustomDialog(mContext);
		alertDialog.setMessage(R.string.dialog_code_no_get_msg);
		alertDialog.setPositiveButton(R.string.cancel, new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				alertDialog.dismiss();
			}
		});
		alertDialog.setNegativeButton(R.string.ok_btn, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertDialog.dismiss();
				if (!TextUtils.isEmpty(mAccount)) {
					showLoadingDialog();
					getCode(mAccount);
				}
			}
		});
		alertDialog.show();

	}

	/**
	 * finish() removes this screen from the back stack, so Back from the reset screen does not
	 * return to code entry.
	 */
	private void entryActivity() {
		Intent intent = new Intent(this, ResetPasswordActivity.class);
		intent.putExtra("account_key", mAccount);
		intent.putExtra("code_key", mCode);
		startActivity(intent);
		finish();
	}

	/*************************************************** 网络请求 ***************************************************/

	private void getCode(String account) {
		AuthentiCodeRequestBean bean = new AuthentiCodeRequestBean();
		// The same account string fills either the email or the phoneNumber field, never both.
		if (TextUtil.isEmail(account)) {
			bean.email = account;
		} else {
			bean.phoneNumber = account;
		}
		CytavoApp.getInstance().httpExecutor.executePostRequest(APIProtocol.SENDVERIFYMSG, bean,
				NewBaseResponseBean.class, this, null);
	}

	private void verifyAuthenticode(String account, String code) {
		AuthentiCodeRequestBean bean = new AuthentiCodeRequestBean();
		if (TextUtil.isEmail(account)) {
			bean.email = account;
		} else {
			bean.phoneNumber = account;
		}
		bean.authenticode = code;
		CytavoApp.getInstance().httpExecutor.executePostRequest(APIProtocol.VERIFYAUTHENTICODE, bean,
				NewBaseResponseBean.class, this, null);
	}

	public void onEventMainThread(NewBaseResponseBean response) {
		if (response != null) {

			// Both screens in this flow receive the same NewBaseResponseBean events. Comparing the
			// poster class drops replies to requests this activity did not send.
			if (response.requestParams.posterClass != getClass()) {
				return;
			}

			if (response.requestParams.url
					.equals(APIProtocol.VERIFYAUTHENTICODE)) {
				switch (response.code) {
				// On success, mCode still holds the code that was just verified, because it is set
				// right before the request.
				case 0:
					//跳转到下一个界面
					entryActivity();
					break;
				case 1:
					// 验证码格式不正确
					ToastFactory
							.showToast(mContext,
									getString(R.string.verify_code_format_toast));
					break;
				case 2:
					// 验证码已过期
					ToastFactory
							.showToast(mContext, getString(R.string.verify_code_timeover_toast));
					break;
				default:
					// 验证失败
					ToastFactory.showToast(mContext,	getString(R.string.verify_code_faile_toast));
					break;
				}
			} else if (response.requestParams.url
					.equals(APIProtocol.SENDVERIFYMSG)) {
				switch (response.code) {
				// A successful resend restarts the countdown from 60 and disables the label again.
				case 0:
					ToastFactory.showToast(mContext, "发送成功");
					//开始倒计时
					startTimeCount();
					break;
				case 1:
					// 同一号码一天只能发送三次验证码
					ToastFactory
							.showToast(mContext, getString(R.string.reg_tomany_tiem));
					break;
				case 2:
					// 调用服务端发送异常,请稍后重试
					ToastFactory.showToast(mContext, getString(R.string.reg_send_error));
					break;
				case 3:
					// 请输入有效的手机号
					ToastFactory.showToast(mContext, getString(R.string.reg_phonenum_error));
					break;
				case 4:
					// 请输入有效的邮箱
					ToastFactory.showToast(mContext, getString(R.string.reg_email_error));
					break;
				case 5:
					ToastFactory
							.showToast(mContext, getString(R.string.email_no_error));
					break;
				// Any code from 6 upward, or a negative one, shows the server's own message.
				default:
					ToastFactory.showToast(mContext, response.msg);
					break;
				}
			}
		}
	}

	public void onEventMainThread(RequestStatusEvent event) {
		if (event.requestParams.posterClass != getClass()) {
			return;
		}

		// Success and error both close the loading dialog. The network toast appears only when a
		// volleyError is attached.
		switch (event.requestStatus) {
		case RequestStatusEvent.STATUS_REQUEST_END_SUCCESS:
		case RequestStatusEvent.STATUS_REQUEST_END_ERROR:
			closeLoadingDialog();
			if (event.volleyError != null) {
				ToastFactory.showToast(mContext,
						getString(R.string.network_error));
			}
			break;
		default:
			break;
		}
	}

	public void onEventMainThread(NoNetworkEvent event) {
		closeLoadingDialog();
	}

	/*************************************************** 倒计时 ***************************************************/

	// 开始倒计时
	private void startTimeCount() {
		// cancelTimeCount always leaves mTimeCount null, so the check below always passes. Each
		// call therefore restarts a full 60-second timer rather than continuing the old one.
		cancelTimeCount();
		if (mTimeCount == null) {
			mTimeCount = new TimeCount(MILLISINFUTURE, COUNTDOWNINTERVAL);
			mTimeCount.start();
		}
	}

	// 取消倒计时
	private void cancelTimeCount() {
		if (mTimeCount != null) {
			mTimeCount.cancel();
			mTimeCount = null;
		}
	}

	// 验证码倒计时器
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// 计时完毕时触发
			mGetCodeText.setClickable(true);
			mGetCodeText.setText(R.string.reget_authcode);
			mGetCodeText.setTextColor(getResources().getColor(
					R.color.title_bg));
			mGetCodeText
					.setBackgroundResource(R.drawable.button_time_press);
			// Cleared here so a later cancelTimeCount does not act on a finished timer.
			mTimeCount = null;

			// The "code not received?" dialog appears only when the input box is still empty at
			// time-out.
			if(TextUtils.isEmpty(mEditText.getText()))
			{
				showDialog();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// 计时过程显示
			mGetCodeText.setClickable(false);
			mGetCodeText.setTextColor(getResources().getColor(
					R.color.timer_color));
			mGetCodeText.setBackgroundResource(R.drawable.button_time);
			// Integer division truncates. For example, 59400 ms left is shown as 59.
			mGetCodeText.setText(String.format(getString(R.string.geting_code),
					millisUntilFinished / COUNTDOWNINTERVAL));
		}
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled here too, so onFinish cannot touch views or open a dialog after
		// the activity is gone.
		EventBus.getDefault().unregister(this);
		cancelTimeCount();
		super.onDestroy();
	}
}
