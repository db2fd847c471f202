/*
 * Runs the phone-number registration screen: the user enters a number, asks for a verification
 * code, then enters the code and a password and moves on to the next registration step. Each
 * button press first posts the number to the account-check command. A free number then leads
 * either to a code-send request or to a code-verification request, depending on which button
 * started the check. Every network callback reports back only by posting a message to mHandler,
 * which does all dialog, toast, button and navigation work. A successful verification copies the
 * three inputs into mUser, hands it to RegistBaseInfoUI and closes this screen.
 */
package com.cytavo.official.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.ActivityManager;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.ResponseBean;
import com.cytavo.official.bean.User;
import com.cytavo.official.http.BaseRequest;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.LogUtil;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.LoadingDialog;
import com.cytavo.official.widget.ToastFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PhoneRegistUI extends BaseActivity implements View.OnClickListener {

	private final String TAG = "PhoneRegistUI";

	private LoadingDialog mLoadingDialog;

	private Button mBtnRegetNum;
	private EditText mEdtPhone;
	private EditText mEdtRegNum;
	private EditText mEdtPassword;

	private LinearLayout mBtnNext;
	private RelativeLayout relayout_phone_reg, relayout_code, relayout_pwd;
	private ImageView showPassBtn;
	private LinearLayout btnShowPass_layout;
	private TextView mTextService;

	/**
	 * Registration user handed to the next screen; created in init and filled only when code
	 * verification succeeds.
	 */
	private User mUser;

	private Context mContext;

	/**
	 * Request code that onActivityResult answers by passing the returned user back to this
	 * screen's caller.
	 */
	private final int REQ_CODE_NEXT = 3000;

	/**
	 * Message ids for mHandler; network callbacks send these instead of touching views, and
	 * handleMessage matches each one to a case.
	 */
	private final int MSG_ID_REG_CHECK_ACCOUNT_START = 3001;
	private final int MSG_ID_REG_ACCOUNT_AVAILABLE = 3002;
	private final int MSG_ID_REG_ACCOUNT_UNAVAILABLE = 3003;
	private final int MSG_ID_REG_CHECK_ACCOUNT_FINISH = 3004;
	private final int MSG_ID_SHOW_DIALOG = 3104;
	private final int MSG_CHECK_ACCOUNT = 3144;

	private final int MSG_ID_REG_ACCOUNT_ALLREADY = 3034;

	private String mPhoneNum;
	private String mPassword;
	/**
	 * Password visibility state: 0 means masked, 1 means shown; flipped on each press of
	 * btnShowPass_layout.
	 */
	private int flag = 0;

	private final int MSG_ID_GET_CODE = 3035;

	private final int MSG_ID_GET_NEXT = 3036;

	/**
	 * Read from the launching intent in init and forwarded to RegistBaseInfoUI under the same
	 * extra key.
	 */
	private String mFromTag; // 区别从哪里进入注册

	private String mFromTrigger; // 登录触发源

	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * creates the activity, and every case below runs there.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MSG_ID_REG_CHECK_ACCOUNT_START: // 这里启动loadingDialog
				// A new dialog is made on every start message, replacing whatever mLoadingDialog
				// held before.
				mLoadingDialog = new LoadingDialog(PhoneRegistUI.this);
				mLoadingDialog
						.setMessage(getString(R.string.dlg_msg_submiting));
				mLoadingDialog.show();
				break;

			case MSG_ID_REG_ACCOUNT_AVAILABLE: // 都验证正确了,进入下一步
				// Values are reread from the input boxes rather than taken from msg.obj, so the
				// password, which generateUser leaves out, is included.
				mUser.setCytavoUser(false);
				mUser.setPhoneNumber(mEdtPhone.getText().toString());
				mUser.setPassword(mEdtPassword.getText().toString());
				mUser.setAuthenticode(mEdtRegNum.getText().toString());
				Intent intent = new Intent(mContext, RegistBaseInfoUI.class);
				intent.putExtra("reg_user", mUser);
				intent.putExtra("com.cytavo.official.commons.key_login_from", mFromTag);
				intent.putExtra("login_trigger", mFromTrigger);
				PhoneRegistUI.this.startActivity(intent);
				// Finishing removes this screen, so backing out of the next step does not return
				// here.
				PhoneRegistUI.this.finish();
				break;

			case MSG_ID_REG_ACCOUNT_UNAVAILABLE:
				// Puts the code button back into a clickable retry state after any failure, then
				// shows the text carried in msg.obj.
				mBtnRegetNum.setText(PhoneRegistUI.this.getResources()
						.getString(R.string.re_get_number));
				mBtnRegetNum.setClickable(true);
				ToastFactory.getToast(mContext, (String) msg.obj).show();
				break;

			case MSG_ID_REG_CHECK_ACCOUNT_FINISH:
				// 关闭loadingDialog
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.close();
				}
				break;
			case MSG_ID_SHOW_DIALOG:
				String message = (String) msg.obj;

				// Keeps an existing dialog if there is one and only changes its text.
				if (mLoadingDialog == null) {
					mLoadingDialog = new LoadingDialog(PhoneRegistUI.this);
				}
				mLoadingDialog.setMessage(message);
				mLoadingDialog.show();
				break;
			case MSG_ID_REG_ACCOUNT_ALLREADY:
				// Shows a fixed toast text; the string sent in msg.obj is not read.
				ToastFactory.getToast(mContext,
						getString(R.string.regist_account_allready_toast))
						.show();
				mBtnRegetNum.setText(PhoneRegistUI.this.getResources()
						.getString(R.string.re_get_number));
				mBtnRegetNum.setClickable(true);
				break;
			case MSG_ID_GET_CODE:
				// Reached after checkAccount found the number free with chose 0; requests a code.
				getNumber(generateUser());
				break;
			case MSG_ID_GET_NEXT:
				// Reached after checkAccount found the number free with chose 1; verifies the
				// entered code.
				checkNumberAvailable(generateUser());
				break;
			case MSG_CHECK_ACCOUNT:
				checkNumberAvailable(generateUser());
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_phone_register);
		// Set before findView, which reads resources through mContext.
		mContext = this;
		// 加入activity管理容器中
		ActivityManager.getInstance().addActivity(this);
		findView();
		init();
	}

	/**
	 * Request body for the account check; JsonUtil.toJson serializes its phone field along with
	 * any fields BaseBean declares.
	 */
	class MyRequest extends BaseBean {
		private String phone;

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

	}

	/** 0 发送验证码 其他 进入下一步验证 ***/
	protected void checkAccount(final int chose) {
		// The phone box is read at call time, so the number checked is whatever is typed when the
		// button is pressed.
		MyRequest mRequest = new MyRequest();
		mRequest.setPhone(mEdtPhone.getText().toString());
		NetworkManager.getInstance(this).asyncPostRequest(
				APIProtocol.CMD_CHECK_ACCOUNT, JsonUtil.toJson(mRequest),
				null, new JSONInterpret() {

					@Override
					public void launchProgress() {
						LogUtil.d(TAG, "checkEmailIsAvailable launchProgress!!!");
						// launchProgress and cancelProgress bracket the request, opening and
						// closing the loading dialog through the handler.
						mHandler.sendEmptyMessage(MSG_ID_REG_CHECK_ACCOUNT_START);
					}

					@Override
					public void interpret(String json) {
						LogUtil.d(TAG, "checkEmailIsAvailable interpret!!! json : "
								+ json);
						// Example: a button press with chose 0 and server code 0 posts
						// MSG_ID_GET_CODE, which runs getNumber; with chose 1 the same code posts
						// MSG_ID_GET_NEXT. Each branch parses the JSON again.
						if (JsonUtil.parseUser(json).getCode() == 0) { // 该手机号可以正常注册
							if (chose == 0) {
								mHandler.sendEmptyMessage(MSG_ID_GET_CODE);
							} else {
								mHandler.sendEmptyMessage(MSG_ID_GET_NEXT);
							}
						} else if (JsonUtil.parseUser(json).getCode() == 1) { // 该手机号已经注册过
							mHandler.obtainMessage(
									MSG_ID_REG_ACCOUNT_ALLREADY,
									getString(R.string.reg_mobile_unavailable))
									.sendToTarget();
						} else { // 其他错误
							mHandler.obtainMessage(MSG_ID_REG_ACCOUNT_UNAVAILABLE,
									JsonUtil.parseUser(json).getMsg())
									.sendToTarget();
						}
					}

					@Override
					public void cancelProgress() {
						LogUtil.d(TAG, "checkEmailIsAvailable cancelProgress!!!");
						mHandler.sendEmptyMessage(MSG_ID_REG_CHECK_ACCOUNT_FINISH);
					}

					@Override
					public void networkException(NetworkException e) {
						// Both failure callbacks reuse the unavailable message, so the code button
						// is reset just as for a server error.
						mHandler.obtainMessage(MSG_ID_REG_ACCOUNT_UNAVAILABLE,
								getString(R.string.network_error)).sendToTarget();
					}

					@Override
					public void noNetwork() {
						mHandler.obtainMessage(MSG_ID_REG_ACCOUNT_UNAVAILABLE,
								getString(R.string.network_null)).sendToTarget();
					}
				});
	}

	private void findView() {
		relayout_phone_reg = (RelativeLayout) findViewById(R.id.relayout_phone_reg);
		relayout_code = (RelativeLayout) findViewById(R.id.relayout_code);
		relayout_pwd = (RelativeLayout) findViewById(R.id.relayout_pwd);
		// 30 000 ms in 1 000 ms steps, so the code button counts down from about 30 seconds;
		// created here so getNumber can start it.
		time = new TimeCount(30 * 1000, 1000);
		showPassBtn = (ImageView) findViewById(R.id.btnShowPass);
		mBtnNext = (LinearLayout) findViewById(R.id.btnRegist);
		btnShowPass_layout = (LinearLayout) findViewById(R.id.btnShowPass_layout);
		mBtnRegetNum = (Button) findViewById(R.id.regetBt);
		mEdtPhone = (EditText) findViewById(R.id.edtPhone);
		mEdtRegNum = (EditText) findViewById(R.id.edtReNum);
		mEdtPassword = (EditText) findViewById(R.id.editPassword);
		mTextService = (TextView) findViewById(R.id.textService);
		mTextService.setOnClickListener(this);
		mTextService
				.setText(mContext.getResources().getString(R.string.reg_service2));
		mBtnRegetNum.setOnClickListener(this);
		mBtnNext.setOnClickListener(this);

		// Focus listeners swap pressed and normal background drawables to mark which field is
		// active.
		mEdtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				regist_underimg_right
						.setBackgroundResource(hasFocus ? R.drawable.input_right_press
								: R.drawable.input_right_normal);
				relayout_phone_reg
						.setBackgroundResource(hasFocus ? R.drawable.login_line_press
								: R.drawable.login_line_normal);
			}
		});
		mEdtRegNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				relayout_code
						.setBackgroundResource(hasFocus ? R.drawable.login_line_press
								: R.drawable.login_line_normal);
			}
		});
		mEdtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				relayout_pwd.setBackgroundResource(hasFocus ? R.drawable.login_line_press
						: R.drawable.login_line_normal);
			}
		});
		btnShowPass_layout.setOnClickListener(this);
		// Starts in the masked look to match flag 0 and the password input type set in init.
		showPassBtn.setBackgroundResource(R.drawable.register_invisible);
		regist_underimg_right = (ImageView) findViewById(R.id.regist_underimg_right);
	}

	private TimeCount time;
	private ImageView regist_underimg_right;

	private void init() {
		// Empty until the handler fills it after a successful code check.
		mUser = new User();
		mFromTag = getIntent().getStringExtra("com.cytavo.official.commons.key_login_from");
		mFromTrigger = getIntent().getStringExtra("login_trigger");

		// Masked password input, matching the starting flag value of 0.
		mEdtPassword
				.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}

	/**
	 * Builds a throwaway User with only phone and code for the send and verify requests.
	 */
	private User generateUser() {
		User user = new User();
		user.setPhoneNumber(mEdtPhone.getText().toString());
		user.setAuthenticode(mEdtRegNum.getText().toString());
		return user;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.regetBt: // 检查手机号后发送验证码
			// Only a number that passes the local format check goes to the account check; chose 0
			// then leads to sending a code.
			if (TextUtil
					.verifyMobileTip_t(mContext, mEdtPhone.getText().toString()))
				checkAccount(0);
			break;
		case R.id.btnShowPass_layout:
			// Example: with flag 0 a press switches to visible-password input and sets flag to 1;
			// the next press restores masked input and flag 0.
			if (flag == 1) {
				mEdtPassword
						.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				showPassBtn.setBackgroundResource(R.drawable.register_invisible);
				flag = 0;
			} else {
				mEdtPassword
						.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				showPassBtn.setBackgroundResource(R.drawable.register_visible);
				flag = 1;
			}
			// Puts the cursor after the last character once the input type has changed.
			mEdtPassword.setSelection(mEdtPassword.getText().length());

			break;
		case R.id.btnRegist: // 点击下一步
			// A network type of 0 is handled as no connection and stops here before any field is
			// validated.
			if (BaseRequest.searchNetworkType(mContext) == 0) {
				ToastFactory
						.getToast(mContext, getString(R.string.network_error))
						.show();
				return;
			}
			if (checkInfo()) {
				// chose 1 makes a free number continue to code verification instead of a code
				// resend.
				checkAccount(1);
			}
			break;
		case R.id.textService:
			Intent sIntent = new Intent(mContext, ServiceTermsUI.class);
			this.startActivity(sIntent);
			break;
		}
	}

	/** 校验验证码 **/
	private void checkNumberAvailable(final User user) {

		// Posts the phone-and-code user as JSON; only server code 0 moves on, and every other code
		// and each network failure ends in the unavailable message that resets the code button.
		NetworkManager.getInstance(this).asyncPostRequest(
				APIProtocol.VERIFYAUTHENTICODE, JsonUtil.toJson(user), null,
				new JSONInterpret() {

					@Override
					public void interpret(String json) {

						LogUtil.d(TAG, "checkEmailIsAvailable interpret!!! json : "
								+ json);

						if (JsonUtil.parseUser(json).getCode() == 0) { // 验证正确进入下一页面
							mHandler.obtainMessage(
									MSG_ID_REG_ACCOUNT_AVAILABLE, user)
									.sendToTarget();

						} else if (JsonUtil.parseUser(json).getCode() == 1) { // 验证码有误
							mHandler.obtainMessage(
									MSG_ID_REG_ACCOUNT_UNAVAILABLE,
									getString(R.string.verify_code_format_toast))
									.sendToTarget();
						} else if (JsonUtil.parseUser(json).getCode() == 2) { // 验证超时
							mHandler.obtainMessage(
									MSG_ID_REG_ACCOUNT_UNAVAILABLE,
									getString(R.string.verify_code_timeover_toast))
									.sendToTarget();
						} else {
							mHandler.obtainMessage(
									MSG_ID_REG_ACCOUNT_UNAVAILABLE,
									getString(R.string.verify_code_faile_toast))
									.sendToTarget();
						}
					}

					@Override
					public void cancelProgress() {
						LogUtil.d(TAG, "checkEmailIsAvailable cancelProgress!!!");
						mHandler.sendEmptyMessage(MSG_ID_REG_CHECK_ACCOUNT_FINISH);
					}

					@Override
					public void networkException(NetworkException e) {
						mHandler.obtainMessage(MSG_ID_REG_ACCOUNT_UNAVAILABLE,
								getString(R.string.network_error)).sendToTarget();
					}

					@Override
					public void noNetwork() {
						mHandler.obtainMessage(MSG_ID_REG_ACCOUNT_UNAVAILABLE,
								getString(R.string.network_error)).sendToTarget();
					}

					@Override
					public void launchProgress() {
						// Uses the show-dialog message so the dialog text reads as registering
						// rather than submitting.
						mHandler.obtainMessage(MSG_ID_SHOW_DIALOG,
								getString(R.string.dlg_msg_registing))
								.sendToTarget();
					}
				});
	}

	/** 获取验证码 **/
	private void getNumber(User user) {

		// Posts phone and code as JSON to the send-verification command; unlike the other requests
		// it parses into ResponseBean and treats a null parse result as a network error.
		NetworkManager.getInstance(this).asyncPostRequest(
				APIProtocol.SENDVERIFYMSG, JsonUtil.toJson(user), null,
				new JSONInterpret() {

					@Override
					public void launchProgress() {
						LogUtil.d(TAG, "checkEmailIsAvailable launchProgress!!!");
						mHandler.sendEmptyMessage(MSG_ID_REG_CHECK_ACCOUNT_START);
					}

					@Override
					public void interpret(String json) {

						ResponseBean rs = JsonUtil.fromJson(json, ResponseBean.class);
						if (rs == null) { // 返回结果解析失败
							mHandler.obtainMessage(
									MSG_ID_REG_ACCOUNT_UNAVAILABLE,
									getString(R.string.network_error))
									.sendToTarget();
						} else {
							if (rs.getCode() == 0) { // 验证码发送成功,开始倒计时
								// The countdown's onTick makes the code button unclickable, and
								// onFinish re-enables it.
								time.start();
							} else if (rs.getCode() == 1) { // 间隔时间太短
								mHandler.obtainMessage(
										MSG_ID_REG_ACCOUNT_UNAVAILABLE,
										getString(R.string.reg_tomany_tiem))
										.sendToTarget();
							} else if (rs.getCode() == 2) { // 发送失败
								mHandler.obtainMessage(
										MSG_ID_REG_ACCOUNT_UNAVAILABLE,
										getString(R.string.reg_send_error))
										.sendToTarget();
							} else if (rs.getCode() == 3) { // 手机号错误
								mHandler.obtainMessage(
										MSG_ID_REG_ACCOUNT_UNAVAILABLE,
										getString(R.string.reg_phonenum_error))
										.sendToTarget();
							} else { // 其他错误
								mHandler.obtainMessage(
										MSG_ID_REG_ACCOUNT_UNAVAILABLE,
										getString(R.string.network_error))
										.sendToTarget();
							}
						}
					}

					@Override
					public void cancelProgress() {
						LogUtil.d(TAG, "checkEmailIsAvailable cancelProgress!!!");
						mHandler.sendEmptyMessage(MSG_ID_REG_CHECK_ACCOUNT_FINISH);
					}

					@Override
					public void networkException(NetworkException e) {
						mHandler.obtainMessage(MSG_ID_REG_ACCOUNT_UNAVAILABLE,
								getString(R.string.network_error)).sendToTarget();
					}

					@Override
					public void noNetwork() {
						mHandler.obtainMessage(MSG_ID_REG_ACCOUNT_UNAVAILABLE,
								getString(R.string.network_error)).sendToTarget();
					}

				});
	}

	/** 检查输入信息是否匹配 **/
	private boolean checkInfo() {
		// Checks phone, then code, then password, and stops at the first that fails, so later
		// fields are not checked.
		if (TextUtil.verifyMobileTip_t(mContext, mEdtPhone.getText().toString())
				&& TextUtil.verifyAutoCode(mContext, mEdtRegNum.getText()
						.toString())
				&& TextUtil.verifyPass(mContext, mEdtPassword.getText()
						.toString()))
			return true;
		else
			return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Nothing is done, super included, when no data comes back.
		if (data != null) {
			if (requestCode == REQ_CODE_NEXT && resultCode == Activity.RESULT_OK) // 返回上一级界面将
																					// 用户信息返回
			{
				// Passes the user returned by the next step back to whoever opened this screen,
				// then closes it.
				Intent intent = new Intent();
				User user = (User) data.getSerializableExtra("reg_user");
				intent.putExtra("reg_user", user);
				this.setResult(RESULT_OK, intent);

				this.finish();
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void checkPhoneIsAvailable(final User user) {
		// Form-style check: sends a cmd pair and a param pair whose JSON holds only the mobile
		// number to the SERVER endpoint.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("cmd",
				APIProtocol.CHECKPHONEACCOUNT));
		User tmp = new User();
		tmp.setMobile(user.getMobile());
		params.add(new BasicNameValuePair("param", JsonUtil.toJson(tmp)));
		LogUtil.d(TAG, "json param : " + JsonUtil.toJson(tmp));

		NetworkManager.getInstance(this).asyncPostRequest(APIProtocol.SERVER,
				params, null, new JSONInterpret() {

					@Override
					public void launchProgress() {
						LogUtil.d(TAG, "checkEmailIsAvailable launchProgress!!!");
						mHandler.sendEmptyMessage(MSG_ID_REG_CHECK_ACCOUNT_START);
					}

					@Override
					public void interpret(String json) {
						LogUtil.d(TAG, "checkEmailIsAvailable interpret!!! json : "
								+ json);
						// A code of 0 posts nothing, leaving cancelProgress to close the dialog;
						// 107 gets a fixed taken-number text, and any other code shows the
						// server's message.
						if (JsonUtil.parseUser(json).getCode() != 0) {
							if (JsonUtil.parseUser(json).getCode() == 107) {
								mHandler.obtainMessage(
										MSG_ID_REG_ACCOUNT_UNAVAILABLE,
										getString(R.string.reg_mobile_unavailable))
										.sendToTarget();
							} else {
								mHandler.obtainMessage(
										MSG_ID_REG_ACCOUNT_UNAVAILABLE,
										JsonUtil.parseUser(json).getMessage())
										.sendToTarget();
							}
						}
					}

					@Override
					public void cancelProgress() {
						LogUtil.d(TAG, "checkEmailIsAvailable cancelProgress!!!");
						mHandler.sendEmptyMessage(MSG_ID_REG_CHECK_ACCOUNT_FINISH);
					}

					@Override
					public void networkException(NetworkException e) {
						mHandler.obtainMessage(MSG_ID_REG_ACCOUNT_UNAVAILABLE,
								getString(R.string.network_error)).sendToTarget();
					}

					@Override
					public void noNetwork() {
						mHandler.obtainMessage(MSG_ID_REG_ACCOUNT_UNAVAILABLE,
								getString(R.string.network_null)).sendToTarget();
					}
				});
	}

	/**
	 * Drives the code button's countdown text and clickability for the 30-second wait after a code
	 * is sent.
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			mBtnRegetNum.setText(PhoneRegistUI.this.getResources().getString(
					R.string.re_getsixtylater));
			// Re-enables the button once the countdown runs out.
			mBtnRegetNum.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Set on every tick, so the button stays unclickable for the whole countdown.
			mBtnRegetNum.setClickable(false);
			// Whole seconds left by integer division; for example 12 400 ms shows 12秒.
			mBtnRegetNum.setText((millisUntilFinished / 1000) + "秒");
		}
	}
}
