/*
 * Lets the user verify a phone number by SMS code and attach it to the account, in one of two
 * modes chosen by a boolean intent extra. Each action is a chain of asynchronous requests whose
 * callbacks post messages to one Handler, which does the UI work and starts the next request. An
 * availability check leads either to sending a code or to submitting the number with the code. A
 * sixty-second countdown locks the get-code button after a successful send, and every error
 * message re-enables it. A confirmed bind is announced by a broadcast carrying the trimmed number,
 * and then the screen finishes.
 */
package com.cytavo.official.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.lib.network.ApiResponse;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.lib.network.NetworkManager2;
import com.cytavo.lib.network.RequestCallback;
import com.cytavo.business.me.bean.BindPhoneRequestBean;
import com.cytavo.official.bean.User;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.CustomDialog;
import com.cytavo.official.widget.LoadingDialog;
import com.cytavo.official.widget.ToastFactory;

/**
 * Also serves as the click listener for both the get-code button and the title's right button;
 * onClick tells them apart by view id.
 */
public class ChangePhoneActivity extends BaseCustomTitleActivity implements View.OnClickListener {

	private EditText phoneEdit;
	private EditText authCodeEdit;
	private EditText pwdEdit;
	private TextView getAuthCodeButton;
	private TextView subtitleText;
	private TextView hintText;
	/**
	 * Set to this in onCreate before initViews runs; the validators, dialogs and toasts all use
	 * it.
	 */
	private Context context;
	private LoadingDialog loadingDialog;
	private ImageView underImageRight;
	private TextView errorTipText;
	/**
	 * Boxed copy of the change_or_bind_phone extra. True submits without a confirmation dialog and
	 * ends with the success dialog; false asks first and ends with a toast. It must be set before
	 * initViews, which unboxes it.
	 */
	Boolean isChangeMode;
	/**
	 * What codes for the handler; each network callback posts one of these instead of touching
	 * views itself.
	 */
	private final int MSG_LOADING_SHOW = 2004;
	private final int MSG_LOADING_HIDE = 2005;
	private final int MSG_ERROR_TOAST = 2006;
	private final int MSG_BIND_SUCCESS  = 2007;
	/**
	 * Posted when the availability check answers code 1; the handler shows its own fixed text and
	 * ignores the message object.
	 */
	private final int MSG_CHECK_PHONE_UNAVAILABLE = 3034;
	private final int MSG_SEND_CODE = 3035;
	private final int MSG_SUBMIT_CODE = 3036;
	/**
	 * Created in initViews, started only when a send returns code 0, and cancelled in onDestroy.
	 */
	private AuthCodeTimer authTimer;
	
	/**
	 * Runs the phone, auth-code and password checks in that order and returns false at the first
	 * one that fails, since || short-circuits.
	 */
	private boolean validatePhoneAuthAndPwd(){		
		if(!StringUtils.checkPhone(context, phoneEdit.getText().toString())||!StringUtils.checkAuthCode(context, authCodeEdit.getText().toString())||
				!StringUtils.checkPassword(context, pwdEdit.getText().toString())){
			return false;
		}
		return true;
	}
	/**
	 * Used before submitting: checks the number with checkPhoneNumber, a different validator from
	 * the checkPhone used above, then checks the code.
	 */
	private boolean validatePhoneAndAuthCode(){
		if(!StringUtils.checkPhoneNumber(context, phoneEdit.getText().toString())||!StringUtils.checkAuthCode(context, authCodeEdit.getText().toString())){
			return false;
		}
		return true;
	}

	private void initViews() {
		// Sixty seconds in one-second ticks, so the button counts down from 59 (the first tick's
		// roughly 59999 ms divided by 1000) before it shows the re-get text.
		authTimer = new AuthCodeTimer(1000*60, 1000);
		// title
		setRightImageBtn(R.drawable.topbar_save_selector);
		titleRightImg.setVisibility(View.VISIBLE);
		// The right title button is the submit action handled in onClick.
		llTitleBtnRight.setOnClickListener(this);
		
		phoneEdit = (EditText)findViewById(R.id.change_phone);
		authCodeEdit = (EditText)findViewById(R.id.change_auth_code);
		pwdEdit = (EditText)findViewById(R.id.change_pwd);
		getAuthCodeButton = (TextView)findViewById(R.id.change_getauth_code);
		errorTipText = (TextView)findViewById(R.id.pass_regist_error_tip);
		underImageRight = (ImageView)findViewById(R.id.regist_underimg_right);
		// Swaps the right underline image between the pressed and normal drawables as the phone
		// field gains or loses focus.
		phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener(){

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					underImageRight.setBackgroundResource(R.drawable.input_right_press);
				}else{
					underImageRight.setBackgroundResource(R.drawable.input_right_normal);
				}
				
			}
			
		});
		getAuthCodeButton.setOnClickListener(this);
		// Both branches hide the password field; the mode only picks the title text.
		if (isChangeMode) {
			pwdEdit.setVisibility(View.GONE);
			titleCenterText.setText("手机绑定");
			isChangeMode = true;
		} else {
			pwdEdit.setVisibility(View.GONE);
			titleCenterText.setText("手机更改");
			isChangeMode = false;
		}
	}
	/**
	 * Reached only when isChangeMode is false; confirming starts the same availability check with
	 * isBindPhone true, so submission still waits for the server to accept the number.
	 */
	protected void showBindConfirmDialog() {
		try {
			final CustomDialog dialog = new CustomDialog(context);
			dialog.setTitle(R.string.bind_phone_title);
			dialog.setMessage(R.string.bind_phone_msg_one);
			dialog.setPositiveButton(R.string.exit_dialog_ok_btn,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// 检查效性
							checkPhoneAvailable(true);
						}
					});
			dialog.setNegativeButton(R.string.exit_dialog_cancel_btn, false,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			CrashHandler.saveCrashLog(e);
		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A code is requested only after the number passes checkPhoneNumber and then the server's
		// availability check; checkPhoneAvailable(false) leads on to MSG_SEND_CODE.
		case R.id.change_getauth_code:
			// 手机号码验证信息
			if(StringUtils.checkPhoneNumber(context, phoneEdit.getText().toString())){
				// 检查效性
				checkPhoneAvailable(false);
			}
			break;
		case R.id.ll_title_btn_right:
			// Both modes re-check availability before submitting; only the mode where isChangeMode
			// is false asks for confirmation first.
			if (validatePhoneAndAuthCode()) {
				if (isChangeMode) {
					// 检查效性
					checkPhoneAvailable(true);
				} else {
					showBindConfirmDialog();
				}
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_change_phone, "绑定手机");
		context = this;
		// getExtras() returns null for an intent with no extras, so the launching code has to
		// supply this flag; a bundle without the key gives false.
		isChangeMode = getIntent().getExtras().getBoolean("change_or_bind_phone");
		// initViews reads isChangeMode, so the extra has to be read first.
		initViews();
		initData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops further ticks from writing to the button after the activity is gone.
		if (authTimer != null) {
			authTimer.cancel();
		}
		// Closing a dialog that is still showing keeps its window from outliving the activity.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.close();
		}
	}

	
	/**
	 * Built with no Looper argument, so it binds to the looper of the thread that constructs the
	 * activity and runs every case there; the network callbacks only post messages to it.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_LOADING_SHOW:
				showLoading((String) msg.obj);
				break;
			case MSG_LOADING_HIDE:
				dismissLoading();
				break;
			// Every failure path lands here: the button goes back to the re-get text and becomes
			// clickable again, and the message object is shown as the toast text.
			case MSG_ERROR_TOAST:
				//如果有错误，则重新设置发送验证码按钮
				getAuthCodeButton.setText(getResources().getString(
						R.string.re_get_number));
				getAuthCodeButton.setClickable(true);
				ToastFactory.showToast(context, (String) msg.obj);
				break;
			case MSG_CHECK_PHONE_UNAVAILABLE:
				ToastFactory.getToast(
						context,
						getString(R.string.reg_mobile_unavailable_try_again))
						.show();
				getAuthCodeButton.setText(getResources().getString(
						R.string.re_get_number));
				getAuthCodeButton.setClickable(true);
				break;
			// Reads the number from the field again when the message is handled, trimmed, while
			// the availability check sent it untrimmed.
			case MSG_SEND_CODE:
				sendAuthCode(phoneEdit.getText().toString().trim());
				break;
			case MSG_SUBMIT_CODE:
				submitPhoneAndAuthCode(phoneEdit.getText().toString().trim(), authCodeEdit.getText().toString().trim());
				break;
			// When isChangeMode is true, a dialog appears and the broadcast happens only when its
			// OK is pressed; otherwise the screen toasts, broadcasts the trimmed number and
			// finishes at once.
			case MSG_BIND_SUCCESS:
				if (isChangeMode) {
					showBindSuccessDialog();
				} else {
					ToastFactory.getToast(context, "换绑成功").show();
					Intent intent = new Intent();
					intent.setAction("updata_account_bind_phone_type");
					intent.putExtra(BROADCAST_EXTRA_DATA_KEY, phoneEdit.getText().toString().trim());
					sendBroadcast(intent);
					finish();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
	 /**
	  * Keeps one LoadingDialog for the activity's life and only updates its message; a
	  * MSG_LOADING_SHOW sent as an empty message passes a null message.
	  */
	 private void showLoading(String message) {
			if (!isFinishing() && loadingDialog == null) {
				loadingDialog = new LoadingDialog(this);
			}
			// no dialog is created once the activity is finishing
			if (loadingDialog == null) {
				return;
			}
			loadingDialog.setMessage(message);
			loadingDialog.show();
		}

		private void dismissLoading() {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.close();
			}
		}
	
		/***
		 * 发送验证码
		 * @param phoneNum
		 */
	private void sendAuthCode(String phoneNum) {
		// Only the phone number is set on the User before it is serialized as the raw request
		// body.
		User user = new User();
	//获取验证码
		user.setPhoneNumber(phoneNum);
		NetworkManager2.getInstance(this).postRaw(
						ApiPaths.SEND_PHONE_AUTH_CODE,
						JsonUtil.toJson(user), null,
						new RequestCallback() {

							@Override
							public void onError(NetworkException e) {
								handler.obtainMessage(
										MSG_ERROR_TOAST,
										getString(R.string.network_error))
										.sendToTarget();
							}

							@Override
							public void onFinish() {
								handler.sendEmptyMessage(MSG_LOADING_SHOW);
							}

							@Override
							public void onNoNet() {
								handler.obtainMessage(
										MSG_ERROR_TOAST,
										getString(R.string.network_error))
										.sendToTarget();
							}

							@Override
							public void onStart() {
								handler.sendEmptyMessage(MSG_LOADING_HIDE);
							}

							@Override
							public void onSuccess(String result) {
								// A null parse result, or any code outside 0 to 3, posts nothing,
								// so the screen stays as it was.
								ApiResponse response = JsonUtil
										.parseNetworkResponse(result);
								if (response != null) {

									// Code 0 starts the countdown, whose ticks disable the button;
									// codes 1 to 3 post error toasts that re-enable it.
									if (response.getCode() == 0) {
										// 开始倒计时
										authTimer.start();
									} else if (response.getCode() == 1) {// 手机已经注册过了
										handler.obtainMessage(
												MSG_ERROR_TOAST,
												getString(R.string.phoneexist))
												.sendToTarget();
									} else if (response.getCode() == 2) {// 发送次数过多
										handler.obtainMessage(
												MSG_ERROR_TOAST,
												getString(R.string.reg_tomany_tiem))
												.sendToTarget();
									} else if (response.getCode() == 3) {// 发送验证码失败
										handler.obtainMessage(
												MSG_ERROR_TOAST,
												getString(R.string.re_send_code_faile))
												.sendToTarget();
									}
								}
								return;
							}
						});
	}
	
	/**
	 * 提交手机和验证码
	 * @param phoneNum
	 * @param authCode
	 */
	private void submitPhoneAndAuthCode(String phoneNum,String authCode) {
		// The bind is made for the logged-in account, so it goes with the common parameters (the ticket).
		BindPhoneRequestBean user = new BindPhoneRequestBean();
		user.phoneNumber = phoneNum;
		user.authenticode = authCode;
		NetworkManager2.getInstance(this).postRaw(
						ApiPaths.BIND_PHONE,
						JsonUtil.toJson(user), null,
						new RequestCallback() {

							@Override
							public void onError(NetworkException e) {
								handler.obtainMessage(
										MSG_ERROR_TOAST,
										getString(R.string.network_error))
										.sendToTarget();
							}

							@Override
							public void onFinish() {
								handler.obtainMessage(
										MSG_LOADING_SHOW,
										getString(R.string.dlg_msg_logining))
										.sendToTarget();
							}

							@Override
							public void onNoNet() {
								handler.obtainMessage(
										MSG_ERROR_TOAST,
										getString(R.string.network_error))
										.sendToTarget();
							}

							@Override
							public void onStart() {
								handler.sendEmptyMessage(MSG_LOADING_HIDE);
							}

							@Override
							public void onSuccess(String result) {
								// Codes other than 0, 1 and 2 post no message.
								ApiResponse response = JsonUtil
										.parseUser(result);
								// Code 0 hands off to MSG_BIND_SUCCESS so that the ending for the
								// current mode runs on the handler.
								if (response.getCode() == 0) {
									//绑定成功
									handler.obtainMessage(MSG_BIND_SUCCESS)
									.sendToTarget();
								}else if (response.getCode() == 1) {//验证码格式
									handler.obtainMessage(
											MSG_ERROR_TOAST,
											context.getResources().getString(
													R.string.verify_code_format_toast))
											.sendToTarget();
								}else if (response.getCode() == 2) {//重设手机号码失败
									handler.obtainMessage(
											MSG_ERROR_TOAST,
											context.getResources().getString(
													R.string.re_set_phone_faile))
											.sendToTarget();
								}
							}

						});
	}
	

	private void initData() {
	}

	/**
	 * 手机号 效性验证
	 * @param isBindPhone
	 */
	private void checkPhoneAvailable(final boolean isBindPhone) {
		// The request carries the number as typed, untrimmed, along with whatever
		// CommonRequestParams adds.
		final MyRequest data = new MyRequest();
		data.setPhone(phoneEdit.getText().toString());
		
		NetworkManager2.getInstance(this).postRaw(
				ApiPaths.CHECK_PHONE_AVAILABLE, 
				JsonUtil.toJson(data),
				null, new RequestCallback() {  
					
					@Override
					public void onError(NetworkException e) {
						handler.obtainMessage(MSG_ERROR_TOAST, getString(R.string.network_error)).sendToTarget();
					}
					
					@Override
					public void onFinish() {
						handler.sendEmptyMessage(MSG_LOADING_SHOW);
					}
					
					@Override
					public void onNoNet() {
						// Unlike the other requests, a missing network here shows the network_null
						// text rather than network_error.
						handler.obtainMessage(MSG_ERROR_TOAST, getString(R.string.network_null)).sendToTarget();
					}
					
					@Override
					public void onStart() {
						handler.sendEmptyMessage(MSG_LOADING_HIDE);
					}
					
					@Override
					public void onSuccess(String result) {
						// Code 0 continues the flow chosen by isBindPhone, code 1 reports the
						// number as unavailable, and any other code shows the server's own
						// message; the result string is parsed again for each comparison.
						if(JsonUtil.parseUser(result).getCode() == 0){
							if(isBindPhone){
								handler.sendEmptyMessage(MSG_SUBMIT_CODE);
							}else{
								handler.sendEmptyMessage(MSG_SEND_CODE);
							}
						}else if(JsonUtil.parseUser(result).getCode() == 1){
							handler.obtainMessage(MSG_CHECK_PHONE_UNAVAILABLE, getString(R.string.reg_mobile_unavailable_try_again)).sendToTarget();
						}else{
							handler.obtainMessage(MSG_ERROR_TOAST, JsonUtil.parseUser(result).getMsg()).sendToTarget();
						}
						
					}
					
				});
	}

	/**
	 * Inner class so its callbacks can reach getAuthCodeButton: onTick keeps the button
	 * unclickable and shows the whole seconds left, and onFinish restores the re-get text and
	 * makes the button clickable.
	 */
	class AuthCodeTimer extends CountDownTimer {

		public AuthCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getAuthCodeButton.setText(getResources().getString(
					R.string.reget_auth_code));
			getAuthCodeButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getAuthCodeButton.setClickable(false);
			// Integer division truncates, so for example 30500 ms shows as 30秒.
			getAuthCodeButton.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	/**
	 * Shown after a successful submit when isChangeMode is true; only OK broadcasts and finishes,
	 * while cancel just closes the dialog and leaves the screen open.
	 */
	protected void showBindSuccessDialog() {
		try {
			final CustomDialog dialog = new CustomDialog(context);
			dialog.setTitle(R.string.bind_phone_title);
			dialog.setMessage(R.string.bind_phone_msg_two);
			dialog.setPositiveButton(R.string.exit_dialog_ok_btn,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							Intent intent = new Intent();
							intent.setAction("updata_account_bind_phone_type");
							intent.putExtra(BROADCAST_EXTRA_DATA_KEY, phoneEdit.getText().toString().trim());
							sendBroadcast(intent);
							finish();
						}
					});
			dialog.setNegativeButton(R.string.exit_dialog_cancel_btn, false,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			CrashHandler.saveCrashLog(e);
		}

	}


	/** ================================= 变量定义 ================================ */
	public static final String BROADCAST_EXTRA_DATA_KEY = "change_pwd_byphone_data";

	/** ================================= 内部类 ================================ */

	class MyRequest extends CommonRequestParams {

		// 手机号码
		private String phone;

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}
	}

}
