/*
 * Runs the SMS verification-code step of registration. It reads a phone number from the launching
 * Intent, counts down a 60-second resend timer on the main thread, and lets the user request a new
 * code or submit the typed one. Both requests go through NetworkManager, and their JSONInterpret
 * callbacks only post messages to mHandler, so all dialogs, toasts and navigation happen in
 * handleMessage. A code the server accepts moves the user to SetPwdActivity with the phone number
 * and code.
 */
package com.cytavo.official.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.bean.ResponseBean;
import com.cytavo.official.bean.User;
import com.cytavo.official.http.BaseRequest;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.util.CommonUtil;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.CustomDialog;
import com.cytavo.official.widget.ToastFactory;

/**
 * 
 * <p>
 * Title:GetIdentCodeActivity.java
 * </p>
 * 
 * <p>
 * Description:获取验证码
 * </p>
 * 
 */
public class GetIdentCodeActivity extends BaseCustomTitleActivity implements
		View.OnClickListener {
	private TextView tv_timer, tv_item, tv_phone_tip;
	private Button bt_next;
	private EditText et_ident_code;
	/**
	 * Seconds left in the resend countdown. The task runnable decrements it and resets it to 60
	 * when it reaches zero.
	 */
	private int retTime = 60;

	/**
	 * Created in onCreate with the no-argument constructor, so it is bound to the UI thread's
	 * Looper. Network callbacks can therefore post to it from whatever thread they run on.
	 */
	private Handler mHandler;
	private String phoneNum;
	private String identCode;

	private final int MSG_ID_REG_CHECK_ACCOUNT_START = 3001;// 开始请求
	private final int MSG_ID_REG_ACCOUNT_AVAILABLE = 3002;// 验证码校验通过
	private final int MSG_ID_REG_ACCOUNT_UNAVAILABLE = 3003;// 请求失败提示
	private final int MSG_ID_REG_CHECK_ACCOUNT_FINISH = 3004;// 请求结束
	private final int MSG_ID_REG_ACCOUNT_ALLREADY = 3034;// 账号已经存在

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_regist, getString(R.string.get_ident_code));
		phoneNum = getIntent().getStringExtra("phoneNum");
		initHandler();
		initView();
		addListener();
		// The first tick runs one second after creation. initView has already shown 60, so the
		// first tick shows 59.
		mHandler.postDelayed(task, 1000);
	}

	@Override
	protected void onDestroy() {
		// Stops pending ticks so the runnable cannot update views or show a dialog after the
		// activity is gone.
		mHandler.removeCallbacks(task);
		super.onDestroy();
	}

	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Message ids from both requests share these cases. START and FINISH bracket a
				// request with the loading dialog. UNAVAILABLE carries its toast text in msg.obj
				// as a String.
				switch (msg.what) {
				case MSG_ID_REG_CHECK_ACCOUNT_START:
					showLoadingDialog();
					break;
				case MSG_ID_REG_ACCOUNT_AVAILABLE:
					Intent it = new Intent();
					it.setClass(GetIdentCodeActivity.this, SetPwdActivity.class);
					it.putExtra("phoneNum", phoneNum);
					it.putExtra("identCode", identCode);
					startActivity(it);
					break;
				case MSG_ID_REG_ACCOUNT_UNAVAILABLE:
					ToastFactory.getToast(mContext, (String) msg.obj).show();
					break;
				case MSG_ID_REG_CHECK_ACCOUNT_FINISH:
					closeLoadingDialog();
					break;
				case MSG_ID_REG_ACCOUNT_ALLREADY:
					ToastFactory.getToast(mContext,
							getString(R.string.regist_account_allready_toast))
							.show();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
	}

	/**
	 * 描述：初始化view
	 */
	private void initView() {
		tv_phone_tip = (TextView) findViewById(R.id.tv_phone_tip);
		tv_phone_tip.setText("验证码发送至手机 " + phoneNum);
		tv_item = (TextView) findViewById(R.id.tv_item);
		tv_item.setText("验证码");
		et_ident_code = (EditText) findViewById(R.id.et_phone);
		CommonUtil.setHintAndSize(et_ident_code, "请输入收到的短信验证码", 16);
		tv_timer = (TextView) findViewById(R.id.tv_timer);
		tv_timer.setVisibility(View.VISIBLE);
		setTimer(retTime);
		bt_next = (Button) findViewById(R.id.bt_next);
		bt_next.setText("下一步");
		bt_next.setEnabled(false);

	}

	/**
	 * 描述：初始化监听
	 */
	private void addListener() {
		bt_next.setOnClickListener(this);
		tv_timer.setOnClickListener(this);
		
		// Accepts only the ten digit characters. Reporting the phone input type brings up a
		// numeric keypad.
		et_ident_code.setKeyListener(new NumberKeyListener() {

			@Override
			public int getInputType() {
				return android.text.InputType.TYPE_CLASS_PHONE;
			}

			@Override
			protected char[] getAcceptedChars() {
				char[] data = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
						'9' };
				return data;
			}
		});
		
		et_ident_code.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Next stays disabled while the field is empty, so an empty code cannot be
				// submitted.
				if(TextUtil.isEmpty(s.toString())){
					bt_next.setEnabled(false);
				}else{
					bt_next.setEnabled(true);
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

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The label is only enabled after the countdown ends, and retTime has been reset to 60 by
		// then. Clicking restarts the countdown from 60 and requests a fresh code with an empty
		// verification code.
		case R.id.tv_timer:
			setTimer(retTime);
			mHandler.postDelayed(task, 1000);
			getNumber(generateUser(phoneNum, ""));
			break;
		case R.id.bt_next:
			// A network type of 0 is treated as offline. The toast is shown and no request is
			// sent.
			if (BaseRequest.searchNetworkType(mContext) == 0) {
				ToastFactory.getToast(mContext, getString(R.string.network_error))
						.show();
				return;
			}
			identCode = et_ident_code.getText().toString();
			// The verification request is sent only when verifyAutoCode accepts the typed text.
			if (TextUtil.verifyAutoCode(mContext, identCode)) {
				checkNumberAvailable(generateUser(phoneNum, identCode));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * 描述：校验验证码
	 * 
	 * @param user
	 *            手机号码和验证码
	 */
	private void checkNumberAvailable(final User user) {
		NetworkManager.getInstance(this).asyncPostRequest(
				APIProtocol.VERIFYAUTHENTICODE, JsonUtil.toJson(user),
				null, new JSONInterpret() {
					@Override
					public void interpret(String json) {
						// The response is parsed again for each branch. Code 0 navigates on, 1 and
						// 2 select the format and expiry toasts, and any other code gives the
						// generic failure toast.
						if (JsonUtil.parseUser(json).getCode() == 0) {
							mHandler.obtainMessage(
									MSG_ID_REG_ACCOUNT_AVAILABLE, user)
									.sendToTarget();
						} else if( JsonUtil.parseUser(json).getCode() == 1 ){
							mHandler.obtainMessage(
									MSG_ID_REG_ACCOUNT_UNAVAILABLE,
									getString(R.string.verify_code_format_toast))
									.sendToTarget();
						} else if( JsonUtil.parseUser(json).getCode() == 2 ){
							mHandler.obtainMessage(
									MSG_ID_REG_ACCOUNT_UNAVAILABLE,
									getString(R.string.verify_code_timeover_toast))
									.sendToTarget();
						}else{
							mHandler.obtainMessage(
									MSG_ID_REG_ACCOUNT_UNAVAILABLE,
									getString(R.string.verify_code_faile_toast))
									.sendToTarget();
						}
					}

					@Override
					public void cancelProgress() {
						// Sends FINISH so the loading dialog opened by launchProgress is closed.
						mHandler.sendEmptyMessage(MSG_ID_REG_CHECK_ACCOUNT_FINISH);
					}

					@Override
					public void networkException(NetworkException e) {
						mHandler.obtainMessage(
								MSG_ID_REG_ACCOUNT_UNAVAILABLE,
								getString(R.string.network_error))
								.sendToTarget();
					}

					@Override
					public void noNetwork() {
						mHandler.obtainMessage(
								MSG_ID_REG_ACCOUNT_UNAVAILABLE,
								getString(R.string.network_error))
								.sendToTarget();
					}

					@Override
					public void launchProgress() {
						// The handler's START case ignores msg.obj, so this text is never
						// displayed.
						mHandler.obtainMessage(
								MSG_ID_REG_CHECK_ACCOUNT_START,
								getString(R.string.dlg_msg_registing))
								.sendToTarget();
					}
				});
	}

	/**
	 * 
	 * 描述：获取验证码
	 * 
	 * @param user
	 *            手机号码
	 */
	private void getNumber(final User user) {
		NetworkManager.getInstance(this).asyncPostRequest(
				APIProtocol.SENDVERIFYMSG, JsonUtil.toJson(user), null,
				new JSONInterpret() {
					@Override
					public void launchProgress() {
						mHandler.sendEmptyMessage(MSG_ID_REG_CHECK_ACCOUNT_START);
					}

					@Override
					public void interpret(String json) {
						// A response that cannot be parsed into a ResponseBean is reported as a
						// network error.
						ResponseBean rs = JsonUtil.fromJson(json, ResponseBean.class);
						
						if( rs == null ){
							mHandler.obtainMessage(MSG_ID_REG_ACCOUNT_UNAVAILABLE,
									getString(R.string.network_error)).sendToTarget();
						} else {
							// Code 0 means the SMS was sent, so nothing is shown. Codes 1, 2 and 3
							// map to too-many-requests, send-failure and bad-number toasts.
							// Anything else falls back to the network-error text.
							if (rs.getCode() == 0) {	//发送成功，无需提示
							} else if(rs.getCode() == 1 ){	//发送次数太多
								mHandler.obtainMessage(
										MSG_ID_REG_ACCOUNT_UNAVAILABLE,
										getString(R.string.reg_tomany_tiem))
										.sendToTarget();
							} else if(rs.getCode() == 2 ){	//发送失败
								mHandler.obtainMessage(
										MSG_ID_REG_ACCOUNT_UNAVAILABLE,
										getString(R.string.reg_send_error))
										.sendToTarget();
							} else if(rs.getCode() == 3 ){	//号码有误
								mHandler.obtainMessage(
										MSG_ID_REG_ACCOUNT_UNAVAILABLE,
										getString(R.string.reg_phonenum_error))
										.sendToTarget();
							} else {
								mHandler.obtainMessage(
										MSG_ID_REG_ACCOUNT_UNAVAILABLE,
										getString(R.string.network_error))
										.sendToTarget();
							}
						}
					}
					
					@Override
					public void cancelProgress() {
						mHandler.sendEmptyMessage(MSG_ID_REG_CHECK_ACCOUNT_FINISH);
					}

					@Override
					public void networkException(NetworkException e) {
						mHandler.obtainMessage(
								MSG_ID_REG_ACCOUNT_UNAVAILABLE,
								getString(R.string.network_error))
								.sendToTarget();
					}


					@Override
					public void noNetwork() {
						mHandler.obtainMessage(
								MSG_ID_REG_ACCOUNT_UNAVAILABLE,
								getString(R.string.network_error))
								.sendToTarget();
					}
				});
	}

	/**
	 * Reposts itself every second while time remains. For example, retTime goes from 1 to 0, so
	 * the else branch resets it to 60 and calls setTimer(60 - 60 - 1), which is setTimer(-1).
	 */
	private Runnable task = new Runnable() {
		public void run() {
			retTime--;
			if (retTime > 0) {
				setTimer(retTime);
				mHandler.postDelayed(this, 1000);
			} else {
				retTime = 60;
				// The argument -1 is outside 0..60, so setTimer switches the label to its enabled
				// resend state.
				setTimer(retTime - retTime - 1);
				// The "code not received" prompt appears only if nothing has been typed when the
				// countdown ends.
				if (TextUtils.isEmpty(et_ident_code.getText())) {
					showDialog();
				}
			}
		}
	};

	/**
	 * 设置计时器
	 * 
	 * @param retTime
	 *            时间
	 */
	private void setTimer(int retTime) {
		// The parameter shadows the field of the same name. Values from 0 to 60 show a disabled
		// countdown label, and any other value shows the clickable resend label.
		if (retTime >= 0 && retTime <= 60) {
			tv_timer.setText(retTime + "秒后重获");
			tv_timer.setTextColor(getResources()
					.getColor(R.color.timer_color));
			tv_timer.setBackgroundResource(R.drawable.button_time);
			tv_timer.setEnabled(false);
		} else {
			tv_timer.setText("重获验证码");
			tv_timer.setTextColor(getResources().getColor(
					R.color.title_bg));
			tv_timer.setBackgroundResource(R.drawable.button_time_press);
			tv_timer.setEnabled(true);
		}
	}

	/**
	 * Builds the request body. An empty identCode is used when only asking the server to send a
	 * code.
	 */
	private User generateUser(String phoneNum, String identCode) {

		User user = new User();
		user.setPhoneNumber(phoneNum);
		user.setAuthenticode(identCode);
		return user;
	}

	/**
	 * 
	 * 描述：显示提示
	 * 
	 */
	private void showDialog() {
		final CustomDialog alertDialog = new CustomDialog(mContext);
		alertDialog.setMessage(R.string.dialog_code_no_get_msg);
		// The button labelled cancel only closes the dialog.
		alertDialog.setPositiveButton(R.string.cancel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		// The button labelled ok resends the code and restarts the countdown. retTime was reset to
		// 60 when the dialog was triggered, so the countdown starts again from 60.
		alertDialog.setNegativeButton(R.string.ok_btn, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				// Nothing is resent when the Intent supplied no phone number.
				if (!TextUtils.isEmpty(phoneNum)) {
					// getNumber's launchProgress also sends START, so the loading dialog is
					// requested twice here.
					showLoadingDialog();
					getNumber(generateUser(phoneNum, ""));
					setTimer(retTime);
					mHandler.postDelayed(task, 1000);
				}
			}
		});
		alertDialog.show();
	}
}
