/*
 * Runs a screen where a user who arrived with a third-party sign-in (the bind_bean extra) proves
 * an email or phone account with a one-time code and then links the two. Requesting a code goes
 * through the app's HTTP executor, and the reply comes back as an EventBus event that also starts
 * a 60-second resend countdown, driven by a Timer and the handler field. Logging in with the code,
 * fetching the account's existing platform links and the final bind call each go through
 * NetworkManager. Each of their callbacks reports back by posting messages to mHandler, which runs
 * the next step on the main thread. The chain is login, then checkBindPlatform, then a
 * replace-confirmation dialog, AddInfoActivity for missing profile data, or bindAndLogin, which
 * ends by opening MainActivity and clearing the activity stack.
 */
package com.cytavo.official.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.business.login.bean.EidObjectBean;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.ActivityManager;
import com.cytavo.official.bean.AccountBindInfoBean;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.BindBean;
import com.cytavo.official.bean.LoginRequestBean;
import com.cytavo.official.bean.ResponseBean;
import com.cytavo.business.login.bean.SendLoginCaptchaRequestBean;
import com.cytavo.official.bean.SendLoginCaptchaResponseBean;
import com.cytavo.official.bean.User;
import com.cytavo.official.commons.CacheConfig;
import com.cytavo.official.db.DatabaseCenter;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.db.UserTypeHelper;
import com.cytavo.official.eventbus.BaseProfileModifiedEvent;
import com.cytavo.official.eventbus.LoginByCaptchaErrorEvent;
import com.cytavo.official.eventbus.VerifyLoginCodeInvalidEvent;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.BaseRequest;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.util.AsyncLoaderImage;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.LogUtil;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.util.Utility;
import com.cytavo.official.widget.CustomAutoCompleteTextView;
import com.cytavo.official.widget.CustomDialog;
import com.cytavo.official.widget.CustomResDialog;
import com.cytavo.official.widget.LoadingDialog;
import com.cytavo.official.widget.ToastFactory;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * 账号绑定页面
 */
public class AccountBindUI extends BaseCustomTitleActivity implements OnClickListener {

	public static final String TAG = "AccountBindUI";
	private Button mBtnBind;
	private TextView mBtnNoAccount;
	/**
	 * mEdtAccount and et_account are both looked up by R.id.edtAccount in findView, so they are
	 * the same widget seen through two types.
	 */
	private CustomAutoCompleteTextView mEdtAccount;
	private EditText et_code;
	/**
	 * Account text captured when a code was last requested; the code-7 reply to that request
	 * classifies this value, not whatever the field holds by then.
	 */
	private String account;
    private EditText et_account;
    private LinearLayout del_iv;
	private Button btn_get_code;
	private LinearLayout layout_bind_account;
	/**
	 * Sent as the key_login_from extra to registration and AddInfoActivity so those screens know
	 * the flow started here.
	 */
	private String mFromTag = TAG;
	/**
	 * Third-party credentials from the launching intent; it may be null, and the handler cases and
	 * onKeyDown check for that before use.
	 */
	private BindBean mBindBean;
	private Context mContext;
	private Preferences mPreferences;
	private DatabaseCenter mDatabaseCenter;
	/**
	 * Set from login or bind replies through setUser and null until then, which isNeedCompleteInfo
	 * treats as needing completion.
	 */
	private User mUser;
	/**
	 * Eight-character password made once in init; every path in this class that sends a user to
	 * AddInfoActivity puts this same value on it.
	 */
	private String randomPass;
	/**
	 * Request code checked in onActivityResult for a result carrying reg_user.
	 */
	private final int REQ_CODE_REGISTER = 7000;
	/**
	 * The MSG_ID_ constants are message what codes handled only by mHandler; the countdown handler
	 * uses its own codes 0 and 1, so the two sets do not clash.
	 */
	private final int MSG_ID_SHOW_DIALOG = 7001;
	private final int MSG_ID_LOGIN_SUCCESS = 7002;
	private final int MSG_ID_LOGIN_FAILED = 7003;
	private final int MSG_ID_DISMISS_DIALOG = 7004;
	/**
	 * Filled from the CMD_GETBINDINFO reply; MSG_ID_FIND_FLAG_INIT_SUCCESS reads it to see which
	 * platform ids the account already has.
	 */
	private AccountBindInfoBean mAccountBindInfoBean;
	private final int MSG_ID_HAVE_TYPE = 2035;
	private final int MSG_ID_NO_TYPE = 2235;
	private final int MSG_ID_BIN_SUCCESS = 2535;
	private LoadingDialog mLoadingDialog;
	/**
	 * Local avatar file: a fixed default name from init, replaced after a code login by a name
	 * built from the avatar URL's hash code.
	 */
	private String mAvatarImgPath;
	private final int MSG_ID_FIND_FLAG_INIT_SUCCESS = 2012;
	/**
	 * Bind request body built in bindAndLogin; the success callback reads its fields again to save
	 * the credentials.
	 */
	private MyBindBean mRequestBean;
	private final int MSG_ID_BIND_FAILED = 3319;

	private String mAvatarImgName = "";

	public void setUser(User mUser) {
		this.mUser = mUser;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// EventBus refuses to register the same subscriber twice, so the check avoids that error;
		// registration is needed for the captcha response and error events handled below.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// The two-argument setContentView from the base class also sets the title text.
		setContentView(R.layout.layout_account_bind, getString(R.string.bind_title));
		// findView must run before init because init attaches listeners to the views it looks up.
		findView();
		init();
	}

	@Override
	protected void onDestroy() {
		// Cancels the countdown and drops queued ticks so no countdown message touches the views
		// after the activity is gone.
		stopTimer();
		handler.removeCallbacksAndMessages(null);
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void findView() {
		mBtnBind = (Button) findViewById(R.id.btnBind);
		mBtnNoAccount = (TextView) findViewById(R.id.btnNoAccount);
		mEdtAccount = (CustomAutoCompleteTextView) findViewById(R.id.edtAccount);
		mBtnBind.setOnClickListener(this);
		mBtnNoAccount.setOnClickListener(this);

        et_account = (EditText) findViewById(R.id.edtAccount);
        del_iv = (LinearLayout) findViewById(R.id.del_iv);
		et_code = (EditText) findViewById(R.id.et_code);
		btn_get_code = (Button) findViewById(R.id.btn_get_code);
	}

	private void init() {
		randomPass = getRandomPass();
		mContext = AccountBindUI.this;
		mPreferences = Preferences.getInstance(mContext);
		mDatabaseCenter = new DatabaseCenter(mContext);
		mAvatarImgName = "avatar_portfolio.png";
		mAvatarImgPath = CacheConfig.IMAGE_PATH + "/" + mAvatarImgName;
		// May be null when the intent lacks the extra; later code that reads it either checks
		// first or relies on the binding flow having supplied it.
		mBindBean = (BindBean) getIntent().getSerializableExtra("bind_bean");
		et_code.setInputType(InputType.TYPE_CLASS_NUMBER);

		// The button starts enabled with its idle label, the same state the countdown handler
		// restores when time runs out.
		btn_get_code.setEnabled(true);
		btn_get_code.setText("获取验证码");

		mEdtAccount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Picking a suggested account moves focus straight to the code field.
                et_code.requestFocus();
            }
        });

		//邮箱或手机号有变化时触发的事件
        mEdtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button only while the account field has text; tapping it empties
                // the field, which hides the button again through this watcher.
                if (TextUtils.isEmpty(s)) {
                    del_iv.setVisibility(View.INVISIBLE);
                } else {
                    del_iv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        del_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEdtAccount.setText("");
            }
        });
        //EditText中输入验证码后触发的事件
		et_code.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				// The bind button is usable only while a code is typed; loginByCaptcha still
				// checks both fields itself.
				if (TextUtil.isEmpty(s.toString())) {
					mBtnBind.setEnabled(false);
				} else {
					mBtnBind.setEnabled(true);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		//发送验证码
		btn_get_code.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sendLoginCaptcha();
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBind:
            // A network type of 0 is taken as no connection, so the login request is skipped and a
            // toast is shown instead.
            if (BaseRequest.searchNetworkType(mContext) == 0) {
                ToastFactory.getToast(mContext, getString(R.string.network_null)).show();
            } else {
                //验证码登录
                loginByCaptcha(mEdtAccount.getText().toString(), et_code.getText().toString(), 1);
            }
			break;
		case R.id.btnNoAccount:
			// Opens registration, passing mFromTag so that screen knows where it was launched
			// from.
			Intent regIntent = new Intent(mContext, RegistTabActivity.class);
			regIntent.putExtra("com.cytavo.official.commons.key_login_from", mFromTag);
			startActivity(regIntent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result with no data is ignored entirely, including the base class handling.
		if (data == null)
			return;
		if (requestCode == REQ_CODE_REGISTER) {
			User user = (User) data.getSerializableExtra("reg_user");
			// For the register request, a returned email that fails verification ends handling
			// here; a null email or a valid one falls through to the base class.
			if (user.getEmail() != null && !TextUtil.verifyEmail(mContext, user.getEmail())) {
				return;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	private void bindAndLogin() {
		// Sends the third-party token to CMD_BINDACCOUNT to link it with the logged-in account,
		// and sends nothing when the token is empty. The bean's five fields are copied into a
		// MyBindBean so the request JSON carries them alongside BaseBean's fields.
		if (!TextUtil.isEmpty(mBindBean.getToken())) {
			mRequestBean = new MyBindBean();
			mRequestBean.token = mBindBean.getToken();
			mRequestBean.tokenId = mBindBean.getTokenId();
			mRequestBean.type = mBindBean.getType();
			mRequestBean.unionId = mBindBean.getUnionId();
			mRequestBean.refreshToken = mBindBean.getRefreshToken();

			// The dialog is shown before the request, and launchProgress asks for it again through
			// mHandler.
			showLoadingDialog();
			NetworkManager.getInstance(AccountBindUI.this).asyncPostRequest(APIProtocol.CMD_BINDACCOUNT,
					JsonUtil.toJson(mRequestBean), null, new JSONInterpret() {
						@Override
						public void launchProgress() {
							mHandler.obtainMessage(MSG_ID_SHOW_DIALOG,
									getString(R.string.dlg_msg_logining)).sendToTarget();

						}

						@Override
						public void interpret(String json) {
							User user = JsonUtil.parseUser(json);
							// Code 0 means linked: the user is marked as a Cytavo user, the
							// credentials are saved under the platform's keys, and
							// MSG_ID_BIN_SUCCESS opens MainActivity.
							if (user != null && user.getCode() == 0) {
								user.setCytavoUser(true);
								setUser(user);
								saveToPreference(mRequestBean.token, mRequestBean.tokenId,
										mRequestBean.type, mRequestBean.unionId,
										mRequestBean.refreshToken);
								mHandler.obtainMessage(MSG_ID_BIN_SUCCESS, user).sendToTarget();
								mPreferences.saveLastOpenPlatform(-1);
							} else {
								// Code 1 gets the same-account message; any other code or an
								// unparsable reply gets the system error. Both go through
								// MSG_ID_BIND_FAILED, which also blanks the saved platform
								// credentials.
								if (user != null && user.getCode() == 1) {
									mHandler.obtainMessage(
											MSG_ID_BIND_FAILED,
											mContext.getResources().getString(
													R.string.bind_account_same_error)).sendToTarget();
								}else {
									mHandler.obtainMessage(
											MSG_ID_BIND_FAILED,
											mContext.getResources().getString(
													R.string.system_error)).sendToTarget();
								}
							}
							// The dismiss is queued after the result message, so on success
							// MSG_ID_BIN_SUCCESS runs before the dialog closes.
							mHandler.sendEmptyMessage(MSG_ID_DISMISS_DIALOG);
						}

						@Override
						public void cancelProgress() {
							LogUtil.d(TAG, "doLogin cancelProgress!!!");
							mHandler.sendEmptyMessage(MSG_ID_DISMISS_DIALOG);

						}

						@Override
						public void networkException(NetworkException e) {
							mHandler.obtainMessage(MSG_ID_BIND_FAILED,
									getString(R.string.network_error)).sendToTarget();
							mHandler.sendEmptyMessage(MSG_ID_DISMISS_DIALOG);

						}

						@Override
						public void noNetwork() {
							mHandler.obtainMessage(MSG_ID_BIND_FAILED,
									getString(R.string.network_error)).sendToTarget();
							mHandler.sendEmptyMessage(MSG_ID_DISMISS_DIALOG);
						}

					});
		}
	}

	private void checkBindPlatform() {
		// Asks CMD_GETBINDINFO which third-party ids the now logged-in account already has,
		// sending an empty BaseBean as the body; the answer drives MSG_ID_FIND_FLAG_INIT_SUCCESS.
		BaseBean mBaseBean = new BaseBean();
		showLoadingDialog();
		NetworkManager.getInstance(this).asyncPostRequest(APIProtocol.CMD_GETBINDINFO,
				JsonUtil.toJson(mBaseBean), null, new JSONInterpret() {

					// Left empty because the dialog is already shown before the request is made.
					@Override
					public void launchProgress() {
					}

					@Override
					public void interpret(String json) {
						// The dialog is closed before parsing, so it goes away whatever the reply
						// code turns out to be.
						mHandler.sendEmptyMessage(MSG_ID_DISMISS_DIALOG);

						ResponseBean response = JsonUtil.fromJson(json, ResponseBean.class);
						int code = response.getCode();
						String message = response.getMsg();
						// On code 0 the full reply is parsed into mAccountBindInfoBean before the
						// message is sent, so the handler sees the filled bean. Other codes show
						// the server's msg, or the system error when msg is empty.
						if (code == 0) {
							mAccountBindInfoBean = JsonUtil.parseAccountBindInfo(mContext, json);
							mHandler.obtainMessage(MSG_ID_FIND_FLAG_INIT_SUCCESS, message).sendToTarget();

						} else {
							mHandler.obtainMessage(MSG_ID_LOGIN_FAILED, TextUtil.isEmpty(message)
									? getString(R.string.system_error) : message).sendToTarget();
						}
					}

					@Override
					public void cancelProgress() {
						Log.d("demo", "cancelProgress");
						mHandler.sendEmptyMessage(MSG_ID_DISMISS_DIALOG);
					}

					@Override
					public void networkException(NetworkException e) {
						mHandler.obtainMessage(MSG_ID_LOGIN_FAILED, getString(R.string.network_error)).sendToTarget();
						mHandler.sendEmptyMessage(MSG_ID_DISMISS_DIALOG);
					}

					@Override
					public void noNetwork() {
						mHandler.obtainMessage(MSG_ID_LOGIN_FAILED, getString(R.string.network_null)).sendToTarget();
						mHandler.sendEmptyMessage(MSG_ID_DISMISS_DIALOG);
					}

				});
	}

	private void showBindTipDialog() {
		// Asks the user to confirm binding. On confirm it either sends them to AddInfoActivity
		// with the typed account and random password on mUser, or binds directly. It does nothing
		// once the activity is finishing, and any exception while building the dialog is written
		// out through CrashUtil.
		if (!isFinishing()) {
			try {
				final CustomDialog dialog = new CustomDialog(mContext);
				dialog.setTitle(R.string.bind_dialog_makesure_title);
				dialog.setMessage(R.string.bind_dialog_makesure_msg);
				dialog.setPositiveButton(R.string.exit_dialog_ok_btn, new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (isNeedCompleteInfo()) {// 执行完善信息绑定
							Intent regIntent = new Intent(mContext, AddInfoActivity.class);
							// An @ in the account means an email and anything else is stored as a
							// phone number; the same rule is used in every such branch of this
							// class.
							if (mEdtAccount.getText().toString().contains("@")) {
								mUser.setEmail(mEdtAccount.getText().toString());
							} else {
								mUser.setPhoneNumber(mEdtAccount.getText().toString());
							}
							mUser.setPassword(randomPass);
							regIntent.putExtra("reg_user", mUser);
							regIntent.putExtra("com.cytavo.official.commons.key_login_from", mFromTag);
							regIntent.putExtra("usertype", mUser.getComputType());
							regIntent.putExtra("bindFlag", BIND_FLAG);
							regIntent.putExtra("bind_bean", mBindBean);
							startActivity(regIntent);
						} else { // 直接绑定
							bindAndLogin();
						}
					}
				});
				dialog.setNegativeButton(R.string.exit_dialog_cancel_btn, false, new OnClickListener() {

					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
				dialog.show();
			} catch (Exception e) {
				CrashUtil.saveCrashInfoToFile(e);
				e.printStackTrace();
			}
		}
	}

	/**
	 * 判断是否需要填写信息
	 * */
	private boolean isNeedCompleteInfo() {
		// A missing user counts as needing completion.
		return mUser == null ? true : isNeedCompleteExp(mUser.getEidObject());
	}

	/**
	 * 根据学校和专业或公司和职位字段判断是否需要进行信息完善
	 */
	private boolean isNeedCompleteExp(EidObjectBean eidObj) {
		boolean ret;
		if (eidObj != null) {
			// Completion is needed only when both the school pair and the company pair are
			// incomplete. With school and major filled and company empty this is false && true, so
			// no completion; with major and position both missing it is true.
			ret = ((TextUtil.isEmpty(eidObj.getSchoolName())) || TextUtil.isEmpty(eidObj.getMajorName()))
					&& ((TextUtil.isEmpty(eidObj.getCorpName())) || TextUtil.isEmpty(eidObj.getPosition()));

		} else
			ret = true;
		return ret;
	}

	/**
	 * platform is the platform type (0–3). Any other value commits without changing anything.
	 */
	private void saveToPreference(String token, String userId, int platform, String weixin_unionid,
			String weixin_refresh_token) {
		// Token and id go to share_name under the platform's keys: 0 sina_weibo, 1 renren, 2
		// tencent_weibo, and 3 weixin, which also stores the union id and refresh token. The
		// userId parameter receives the bean's tokenId.
		SharedPreferences sp = mContext.getSharedPreferences("share_name", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		if (platform == 0) {
			editor.putString("sina_weibo", token);
			editor.putString("sina_weibo_uid", userId);
		} else if (platform == 1) {
			editor.putString("renren", token);
			editor.putString("renren_uid", userId);
		} else if (platform == 2) {
			editor.putString("tencent_weibo", token);
			editor.putString("tencent_weibo_uid", userId);
		} else if (platform == 3) {
			editor.putString("weixin", token);
			editor.putString("weixin_uid", userId);
			editor.putString("weixin_unionid", weixin_unionid);
			editor.putString("weixin_refresh_token", weixin_refresh_token);
		}
		// commit writes synchronously, so the values are stored before the success message is even
		// posted.
		editor.commit();
	}

	protected void deleteSharePreference(int mLastType) {

		// Blanks the same keys saveToPreference writes for the given type, writing empty strings
		// rather than removing them; types outside 0 to 3 commit an empty edit. Called on back
		// press and on a failed bind.
		SharedPreferences sp = mContext.getSharedPreferences("share_name", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		if (mLastType == 0) {
			editor.putString("sina_weibo", "");
			editor.putString("sina_weibo_uid", "");
		} else if (mLastType == 1) {
			editor.putString("renren", "");
			editor.putString("renren_uid", "");
		} else if (mLastType == 2) {
			editor.putString("tencent_weibo", "");
			editor.putString("tencent_weibo_uid", "");
		} else if (mLastType == 3) {
			editor.putString("weixin", "");
			editor.putString("weixin_uid", "");
			editor.putString("weixin_unionid", "");
			editor.putString("weixin_refresh_token", "");
		}
		editor.commit();
	}

	/**
	 * Timer and task are recreated on each start because a cancelled Timer or TimerTask cannot be
	 * scheduled again; stopTimer nulls both for that reason.
	 */
	private Timer timer;
	private TimerTask task;
	/**
	 * Seconds left on the resend countdown, set back to PERIOD when it expires.
	 */
	private int countDown = 60;
	private final int PERIOD = 60;
	/***
	 * 定时器
	 */
	final Handler handler = new Handler() {
		// Runs countdown ticks on the main thread. Message 1 shows the current count and then
		// decrements it, so the label reads 60, 59 and so on down to 1. Once the timer task sees
		// zero it sends 0, which restores the button, resets the count to 60, stops the timer and
		// offers to resend.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				btn_get_code.setEnabled(true);
				btn_get_code.setText("获取验证码");
				countDown = PERIOD;
				stopTimer();
				showRegetCodeDialog();
				break;
			case 1:
				btn_get_code.setEnabled(false);
				btn_get_code.setText(countDown + "秒后重获");
				countDown--;
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

    private Handler mHandler = new Handler() {
        // Receives every network result from the callbacks as a message and runs the matching UI
        // or storage step on the main thread, including starting the next request in the chain.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_ID_SHOW_DIALOG: {
                    showLoadingDialog();
                    break;
                }
                case MSG_ID_LOGIN_SUCCESS: {
                    User user = (User) msg.obj;
                    // A successful code login publishes the user to the app-wide fields and
                    // replaces the single stored user by deleting then saving. It then announces
                    // the profile change and checks existing platform links.
                    Utility.userinfor = user;
                    CytavoApp.userToken = user.getT();
                    CytavoApp.userIdentity = user.getComputType();
                    mPreferences.saveUId(String.valueOf(user.getUserId()));
                    setResult(Activity.RESULT_OK);

                    mDatabaseCenter.getUserControl().delete();
                    mDatabaseCenter.getUserControl().save(user);

                    BaseProfileModifiedEvent mdfProfileEv = new BaseProfileModifiedEvent();
                    EventBus.getDefault().post(mdfProfileEv);

                    checkBindPlatform();
                    break;
                }
                case MSG_ID_LOGIN_FAILED: {
                    ToastFactory.getToast(AccountBindUI.this.mContext, (String) msg.obj).show();
                    break;
                }
                case MSG_ID_DISMISS_DIALOG: {
                    closeLoadingDialog();
                    break;
                }
                case MSG_ID_HAVE_TYPE: {
                    // Codes 2 and 3 from the login are handled alike: the token and id are stored
                    // and the stored user is replaced. mUser, already set to this user, gets the
                    // typed account and random password before the bind-info check.
                    User userhave = (User) msg.obj;
                    CytavoApp.userToken = userhave.getT();
                    mPreferences.saveUId(String.valueOf(userhave.getUserId()));

                    mDatabaseCenter.getUserControl().delete();
                    mDatabaseCenter.getUserControl().save(userhave);

                    if (mEdtAccount.getText().toString().contains("@")) {
                        mUser.setEmail(mEdtAccount.getText().toString());
                    } else {
                        mUser.setPhoneNumber(mEdtAccount.getText().toString());
                    }
                    mUser.setPassword(randomPass);

                    checkBindPlatform();
                    break;
                }
                case MSG_ID_NO_TYPE: {
                    User userhave = (User) msg.obj;
                    CytavoApp.userToken = userhave.getT();
                    mPreferences.saveUId(String.valueOf(userhave.getUserId()));

                    mDatabaseCenter.getUserControl().delete();
                    mDatabaseCenter.getUserControl().save(userhave);

                    if (mEdtAccount.getText().toString().contains("@")) {
                        mUser.setEmail(mEdtAccount.getText().toString());
                    } else {
                        mUser.setPhoneNumber(mEdtAccount.getText().toString());
                    }
                    mUser.setPassword(randomPass);

                    checkBindPlatform();
                    break;
                }
                case MSG_ID_BIN_SUCCESS: {
                    // Marks the session logged in and returns the user and bind bean as the
                    // result, then opens MainActivity, finishes, and clears the activity stack.
                    mPreferences.saveLogin(true);
                    User user = (User) msg.obj;
                    Intent intent = new Intent();
                    intent.putExtra("reg_user", user);
                    intent.putExtra("bind_bean", mBindBean);
                    setResult(Activity.RESULT_OK, intent);
                    Intent loginIntent = new Intent();
                    loginIntent.setClass(mContext, MainActivity.class);
                    startActivity(loginIntent);
                    finish();
                    ActivityManager.getInstance().clearAllActivities();
                    break;
                }
                case MSG_ID_FIND_FLAG_INIT_SUCCESS: {
                    // Proceeds only when both the bind info and the incoming bind bean exist;
                    // otherwise the message is dropped without any feedback.
                    if (mAccountBindInfoBean != null) {

                        if (mBindBean != null) {
                            // bindflag stays empty only if the account view is null, which would
                            // leave the dialog text without the account kind.
                            String bindflag = "";
                            if (mEdtAccount != null) {
                                if (mEdtAccount.getText().toString().contains("@")) {
                                    bindflag = "邮箱";
                                } else {
                                    bindflag = "手机";
                                }
                            }
                            // If the account already has an id for the same platform type as the
                            // incoming one, the user is asked whether to replace it. For example,
                            // type 3 with a non-empty WeChat id and a phone account shows the
                            // title 该手机已被其他微信号占用.
                            if (!TextUtil.isEmpty(mAccountBindInfoBean.getWeiboId())
                                    && mBindBean.getType() == 0) {
                                showBindReplaceDialog(bindflag, "新浪帐号");
                            } else if (!TextUtil.isEmpty(mAccountBindInfoBean.getRenrenId())
                                    && mBindBean.getType() == 1) {
                                showBindReplaceDialog(bindflag, "人人帐号");
                            } else if (!TextUtil.isEmpty(mAccountBindInfoBean.getQqId())
                                    && mBindBean.getType() == 2) {
                                showBindReplaceDialog(bindflag, "QQ号");
                            } else if (!TextUtil.isEmpty(mAccountBindInfoBean.getWeChatId())
                                    && mBindBean.getType() == 3) {
                                showBindReplaceDialog(bindflag, "微信号");
                            } else {// 直接绑定
                                if (isNeedCompleteInfo()) {
                                    Intent regIntent = new Intent(mContext, AddInfoActivity.class);
                                    if (mEdtAccount.getText().toString().contains("@")) {
                                        mUser.setEmail(mEdtAccount.getText().toString());
                                    } else {
                                        mUser.setPhoneNumber(mEdtAccount.getText().toString());
                                    }
                                    mUser.setPassword(randomPass);
                                    regIntent.putExtra("usertype", mUser.getComputType());
                                    regIntent.putExtra("reg_user", mUser);
                                    regIntent.putExtra("com.cytavo.official.commons.key_login_from", mFromTag);
                                    regIntent.putExtra("bindFlag", BIND_FLAG);
                                    regIntent.putExtra("bind_bean", mBindBean);
                                    startActivity(regIntent);
                                } else {
                                    bindAndLogin();
                                }
                            }
                        }
                    }
                    break;
                }
                case MSG_ID_BIND_FAILED: {
                    // A failed bind shows the message and blanks the stored credentials for the
                    // incoming platform's keys.
                    ToastFactory.getToast(AccountBindUI.this.mContext, (String) msg.obj).show();
                    if (mBindBean != null) {
                        deleteSharePreference(mBindBean.getType());
                    }
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };

	private void startTimer() {
		// Starts one-second ticks with no initial delay; each run only posts a message, so all
		// view changes happen in handler.
		if (timer == null) {
			timer = new Timer();
		}
		if (task == null) {
			task = new TimerTask() {
				@Override
				public void run() {
					// While countDown is positive a tick message is sent; at zero the expiry
					// message is sent, and handler then stops the timer so no more ticks follow.
					if (countDown > 0) {
						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);
					} else {
						countDown = 0;
						Message message = new Message();
						message.what = 0;
						handler.sendMessage(message);
					}
				}
			};
		}

		if (timer != null && task != null)
			timer.schedule(task, 0, 1000); // 这里1000表示1秒，表示1秒刷新一次!
	}

	private void stopTimer() {
		// Skips whichever part is already null, so it can run both on destroy and on expiry.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (task != null) {
			task.cancel();
			task = null;
		}
	}

	
	 /**
     * 发送登录验证码
     */
    private void sendLoginCaptcha() {
        // The text is kept in account so the code-7 reply can classify it later.
        account = et_account.getText().toString();
        if (TextUtil.isEmpty(account)) {
            ToastFactory.getToast(mContext, mContext.getString(R.string.verify_email_toast)).show();
        } else {
            SendLoginCaptchaRequestBean bean = new SendLoginCaptchaRequestBean();
            // An @ picks email; the request carries only one of the two fields.
            if (mEdtAccount.getText().toString().contains("@")) {//含有@，判定为邮箱
                bean.setEmail(et_account.getText().toString());
            } else {//没有@，判定为手机号
                bean.setPhoneNumber(et_account.getText().toString());
            }

            // One of the fields is filled whenever account is non-empty, so this normally passes,
            // and the response event closes the loading dialog.
            if (!TextUtil.isEmpty(bean.getEmail()) || !TextUtil.isEmpty(bean.getPhoneNumber())) {
                showLoadingDialog();
                // Passing this lets the response event name the activity class that made the
                // request.
                CytavoApp.getInstance().httpExecutor.executePostRequest(APIProtocol.SEND_CODE_NOT_LOGIN, bean,
                        SendLoginCaptchaResponseBean.class, this, null);
            }
        }

    }

    public void onEventMainThread(SendLoginCaptchaResponseBean event) {
        // Events of this type reach every subscriber, so only responses whose request came from
        // this class and from the send-code URL are handled.
        if (event != null && event.requestParams.contextClass == this.getClass()) {
            closeLoadingDialog();
            if (event.requestParams.url.equals(APIProtocol.SEND_CODE_NOT_LOGIN)) {
                switch (event.code) {
                    case 0:

                        // On success, isEmail 1 or 2 chooses the toast and the countdown starts;
                        // codes 1 to 7 each show their own message.
                        if (event.isEmail == 1) {
                            Toast.makeText(mContext, R.string.send_code_email_successfully, Toast.LENGTH_SHORT).show();
                        } else if (event.isEmail == 2) {
                            Toast.makeText(mContext, R.string.send_code_phone_successfully, Toast.LENGTH_SHORT).show();
                        }

                        startTimer();
                        break;
                    case 1:
                        Toast.makeText(mContext, "同一账号一天最多发送3次验证码", Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case 2:// 发送失败
                        Toast.makeText(mContext, R.string.send_error, Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(mContext, "请输入有效的手机号码或者邮箱地址", Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        Toast.makeText(mContext, "请输入有效的手机号码或者邮箱地址", Toast.LENGTH_SHORT).show();
                        break;
                    case 5:
                        Toast.makeText(mContext, R.string.email_account_not_exist, Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case 6:
                        Toast.makeText(mContext, R.string.phone_account_not_exits, Toast.LENGTH_SHORT).show();
                        break;
                    case 7:

                        // Code 7 picks phone or email wording from the account captured at request
                        // time; an account that checkAccount rates -1 shows nothing.
                        if (checkAccount(account) == 1) {
                            Toast.makeText(mContext, "抱歉，此手机已被禁用或注销，请更换手机号", Toast.LENGTH_SHORT).show();
                        } else if (checkAccount(account) == 0) {
                            Toast.makeText(mContext, "抱歉，此邮箱已被禁用或注销，请更换邮箱", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }

        }

    }

    private void showRegetCodeDialog() {
        // Shown when the countdown expires. The button labelled ok_btn requests a code again, and
        // the one labelled cancel just closes.
        final CustomDialog dialog = new CustomDialog(mContext);
        dialog.setMessage(R.string.dialog_code_no_get_msg);
        dialog.setNegativeButton(R.string.ok_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendLoginCaptcha();
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void onEventMainThread(VerifyLoginCodeInvalidEvent event) {
        // Clearing the code also disables the bind button through the code field's watcher.
        et_code.setText("");
    }

    public void onEventMainThread(LoginByCaptchaErrorEvent event) {
        // loginByCaptcha posts this event for every non-zero reply code, so the loading dialog is
        // closed here too.
        closeLoadingDialog();
    }

    /**
     * 根据验证码登陆
     */
    private void loginByCaptcha(final String account, final String verificationCode, int verifyAuth) {
        // Builds the login request from the typed account and code; verifyAuth is always sent as
        // 1.
        LoginRequestBean request = new LoginRequestBean();
        request.account = account;
        request.loginCaptcha = verificationCode;
        request.verifyAuth = 1;
        request._t = "";
        // An empty account or code stops here with a toast, before any dialog or request.
        if (TextUtil.isEmpty(account)) {
            ToastFactory.getToast(mContext, "请填写手机号或邮箱").show();
        } else {
        	if (TextUtil.isEmpty(verificationCode)) {
        		ToastFactory.getToast(mContext, "请输入验证码").show();
        	}else{
        		showLoadingDialog();
        		LogUtil.d(TAG, "loginByCaptcha request");
        		NetworkManager.getInstance(this).asyncPostRequest(APIProtocol.LOGIN_BY_CAPTCHA,
        				JsonUtil.toJson(request), null, new JSONInterpret() {
        					@Override
        					public void launchProgress() {
        						mHandler.obtainMessage(MSG_ID_SHOW_DIALOG, getString(R.string.dlg_msg_logining))
        						.sendToTarget();
        					}

        					@Override
        					public void interpret(String json) {
        						// The dialog is dismissed first, so every reply path, including a
        						// reply that does not parse, closes it.
        						mHandler.sendEmptyMessage(MSG_ID_DISMISS_DIALOG);

        						User user = JsonUtil.parseUser(json);
        						if (user != null) {
        							// isDjUser 1 takes precedence over the reply code and sends
        							// the user to AddInfoActivity with the typed account and
        							// random password attached.
        							if(user.getIsDjUser()==1){//跳转到完善信息页面
        								Intent regIntent = new Intent(mContext, AddInfoActivity.class);
        								if (mEdtAccount.getText().toString().contains("@")) {
        									user.setEmail(mEdtAccount.getText().toString());
        								} else {
        									user.setPhoneNumber(mEdtAccount.getText().toString());
        								}
        								user.setPassword(randomPass);
        								regIntent.putExtra("usertype", user.getComputType());
        								regIntent.putExtra("reg_user", user);
        								regIntent.putExtra("com.cytavo.official.commons.key_login_from", mFromTag);
        								regIntent.putExtra("bindFlag", BIND_FLAG);
        								regIntent.putExtra("bind_bean", mBindBean);
        								startActivity(regIntent);

        							}else {
        								if (user.getCode() == 0) {
        									// Code 0: the user type flags go to shared
        									// preferences, the failed-login counter is reset, and
        									// the user becomes mUser.
        									UserTypeHelper.getInstance().saveUserTypeToSP(user.getComputType());
        									UserTypeHelper.getInstance().saveUserTypeHRToSP(user.getIsHr());
        									UserTypeHelper.getInstance().saveShowOnlineToSP(user.getShowOnline());
        									mPreferences.clearLoginFailTimes();
        									user.setCytavoUser(true);
        									setUser(user);

        									// The avatar is fetched and written to a file named by
        									// the URL's hash code, so a hash of -1234 gives
        									// IMAGE_PATH/-1234, and that location is saved in
        									// preferences.
        									Bitmap b = AsyncLoaderImage.getBitmapFromURLNoSave(user.getAvatar(), mContext);
        									mAvatarImgName = "" + user.getAvatar().hashCode();
        									mAvatarImgPath = CacheConfig.IMAGE_PATH + "/" + mAvatarImgName;

        									AsyncLoaderImage.savePicToSdcard(b, mAvatarImgPath);
        									mPreferences.saveAvatarLocalPath(CacheConfig.IMAGE_PATH,
        											mAvatarImgName);
        									CytavoApp.userToken = user.getT();
        									// MSG_ID_LOGIN_SUCCESS continues with the stored-user
        									// update and checkBindPlatform.
        									mHandler.obtainMessage(MSG_ID_LOGIN_SUCCESS, user).sendToTarget();
        									mPreferences.saveLastOpenPlatform(-1);

        								} else {
        									// Every non-zero code first posts this event so the
        									// loading dialog closes, then picks its message.
        									LoginByCaptchaErrorEvent mLoginlicaptchaErrorEvent = new LoginByCaptchaErrorEvent();
        									EventBus.getDefault().post(mLoginlicaptchaErrorEvent);

        									if (user.getCode() == 1) {
        										String tips;
        										if (account.contains("@"))
        											tips = "请输入有效的邮箱地址";
        										else
        											tips = "请输入有效的手机号码";
        										mHandler.obtainMessage(MSG_ID_LOGIN_FAILED, tips).sendToTarget();
        									} else if (user.getCode() == 2) {
        										user.setCytavoUser(false);
        										setUser(user);
        										// Codes 2 and 3 mark the user as not yet a Cytavo
        										// user and continue toward binding instead of
        										// showing an error.
        										mHandler.obtainMessage(MSG_ID_HAVE_TYPE, user).sendToTarget();

        									} else if (user.getCode() == 3) {
        										user.setCytavoUser(false);
        										setUser(user);
        										mHandler.obtainMessage(MSG_ID_NO_TYPE, user).sendToTarget();
        									} else if (user.getCode() == 4) {
        										mHandler.obtainMessage(MSG_ID_LOGIN_FAILED, "第三方登录错误").sendToTarget();
        									} else if (user.getCode() == 5) {
        										mHandler.obtainMessage(MSG_ID_LOGIN_FAILED, "第三方帐号尚未绑定").sendToTarget();
        									} else if (user.getCode() == 6) {
        										// Code 6 chooses phone or email wording by
        										// checkAccount; an account rated -1 shows nothing.
        										if (checkAccount(account) == 1) {
        											mHandler.obtainMessage(MSG_ID_LOGIN_FAILED, "抱歉，此手机已被禁用或注销，请更换手机号")
        											.sendToTarget();
        										} else if (checkAccount(account) == 0) {
        											mHandler.obtainMessage(MSG_ID_LOGIN_FAILED, "抱歉，此邮箱已被禁用或注销，请更换邮箱")
        											.sendToTarget();
        										}
        									} else if (user.getCode() == 7) {
        										mHandler.obtainMessage(MSG_ID_LOGIN_FAILED, "帐号还未认证").sendToTarget();
        									} else if (user.getCode() == 10) {
        										mHandler.obtainMessage(MSG_ID_LOGIN_FAILED, "当前帐号没有发送过验证码，请重新发送验证码")
        										.sendToTarget();
        									} else if (user.getCode() == 11) {// 验证码过期
        										// Built by hand so the code also rides in arg1; the
        										// handler shows only obj.
        										Message msg = new Message();
        										msg.what = MSG_ID_LOGIN_FAILED;
        										msg.arg1 = user.getCode();
        										msg.obj = "验证码已过期,请重新获取";
        										mHandler.sendMessage(msg);
        									} else if (user.getCode() == 12) {// 验证码有误
        										mHandler.obtainMessage(MSG_ID_LOGIN_FAILED, "验证码有误").sendToTarget();
        									} else if (user.getCode() == 13) {// 错误次数过多
        										mHandler.obtainMessage(MSG_ID_LOGIN_FAILED, "验证码错误次数过多，请重新获取")
        										.sendToTarget();
        									} else {
        										mHandler.obtainMessage(MSG_ID_LOGIN_FAILED,
        												mContext.getResources().getString(R.string.system_error)).sendToTarget();
        									}
        								}
        							}
        						}
        					}

        					@Override
        					public void cancelProgress() {
        						LogUtil.d(TAG, "doLogin cancelProgress!!!");
        						mHandler.sendEmptyMessage(MSG_ID_DISMISS_DIALOG);

        					}

        					@Override
        					public void networkException(NetworkException e) {
        						mHandler.obtainMessage(MSG_ID_LOGIN_FAILED, getString(R.string.network_error))
        						.sendToTarget();
        						mHandler.sendEmptyMessage(MSG_ID_DISMISS_DIALOG);

        					}

        					@Override
        					public void noNetwork() {
        						mHandler.obtainMessage(MSG_ID_LOGIN_FAILED, getString(R.string.network_error))
        						.sendToTarget();
        						mHandler.sendEmptyMessage(MSG_ID_DISMISS_DIALOG);
        					}

        				});
        	}

        }
    }

    /**
     * Request body for CMD_BINDACCOUNT, filled field by field in bindAndLogin; the outer class
     * reads and writes its private fields directly, which Java allows for an inner class.
     */
    class MyBindBean extends BaseBean implements Serializable {
        private static final long serialVersionUID = 1L;
        // 授权口令，由认证第三方返回
        private String token;

        // 用户id，由认证第三方返回
        private String tokenId;

        // 第三方类型，新浪：0，人人：1，QQ：2，微信：3
        private int type;
        /**
         * The union id and refresh token are stored by saveToPreference only for type 3.
         */
        private String unionId;
        private String refreshToken;
    }

    private String getRandomPass() {
        // Returns eight characters: four digits and four letters drawn with SecureRandom, then
        // shuffled so digits and letters mix, so 4821abXy might become b8X4y21a. An exception
        // leaves the result empty.
        String pass = "";
        try {
            String pollNumber = "0123456789";
            String pollAlphabet = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
            int alphabetLen = 8;
            StringBuffer poll = new StringBuffer();
            Random rand = new SecureRandom();
            for (int i = 0; i < alphabetLen / 2; i++) {
                poll.append(pollNumber.charAt(rand.nextInt(pollNumber.length())));
            }
            for (int i = 0; i < alphabetLen / 2; i++) {
                poll.append(pollAlphabet.charAt(rand.nextInt(pollAlphabet.length())));
            }
            pass += shuffleForSortingString(poll.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pass;
    }

    private String shuffleForSortingString(String s) {
        // Puts the characters in a list, shuffles it with Collections.shuffle and joins them back,
        // so length and character counts are unchanged and an empty string stays empty.
        StringBuffer resultStr = new StringBuffer();
        try {
            char[] c = s.toCharArray();
            ArrayList<Character> lst = new ArrayList<Character>();
            for (int i = 0; i < c.length; i++) {
                lst.add(c[i]);
            }
            Collections.shuffle(lst);
            for (int i = 0; i < lst.size(); i++) {
                resultStr.append(lst.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultStr.toString();
    }

    /**
     * Passed as bindFlag to AddInfoActivity to mark that it was opened from binding.
     */
    private static final int BIND_FLAG = 1;// 绑定的标识

    private void showBindReplaceDialog(String bindflag, String type) {
        // Tells the user the account is already linked to another id of the same platform;
        // bindflag 邮箱 with type QQ号 gives the title 该邮箱已被其他QQ号占用. The left choice only closes so
        // they can change the account, and the right one continues exactly like a confirmed bind.
        if (!isFinishing()) {
            try {
                final CustomResDialog dialog = new CustomResDialog(AccountBindUI.this.mContext,
                        R.layout.dlg_bind_replace);
                TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
                TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
                TextView tv_left = (TextView) dialog.findViewById(R.id.tv_left);
                TextView tv_right = (TextView) dialog.findViewById(R.id.tv_right);
                tv_title.setText("该" + bindflag + "已被其他" + type + "占用");
                tv_content.setText("是否更换" + bindflag + "接收消息？");
                tv_left.setText("换个" + bindflag + "号");
                tv_right.setText("就用这个吧");
                tv_left.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                tv_right.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (isNeedCompleteInfo()) {
                            // 跳转到完善信息页面
                            Intent regIntent = new Intent(AccountBindUI.this.mContext, AddInfoActivity.class);
                            if (mEdtAccount.getText().toString().contains("@")) {
                                mUser.setEmail(mEdtAccount.getText().toString());
                            } else {
                                mUser.setPhoneNumber(mEdtAccount.getText().toString());
                            }
                            mUser.setPassword(randomPass);
                            regIntent.putExtra("reg_user", mUser);
                            regIntent.putExtra("com.cytavo.official.commons.key_login_from", mFromTag);
                            regIntent.putExtra("usertype", mUser.getComputType());
                            regIntent.putExtra("bindFlag", BIND_FLAG);
                            regIntent.putExtra("bind_bean", mBindBean);
                            startActivity(regIntent);
                        } else {
                            bindAndLogin();
                        }
                    }
                });
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press blanks the incoming platform's stored credentials before normal back
        // handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mBindBean != null) {
                deleteSharePreference(mBindBean.getType());
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 检查账号类型
     *
     * @return 1:手机号；0：邮箱；-1：无效
     */
    private int checkAccount(String email) {
        // Returns -1 for null, empty or space-containing text. With an @ it is 0 only if
        // TextUtil.isEmail accepts it. Otherwise it is 1 only for digits that phoneNumt accepts;
        // abc fails the [0-9]* pattern and gives -1.
        if (!TextUtil.isEmpty(email) && !email.contains(" ")) {
            if (email.contains("@")) {
                if (TextUtil.isEmail(email)) {
                    return 0;
                } else {
                    return -1;
                }
            } else {

                Pattern pattern = Pattern.compile("[0-9]*");
                if (pattern.matcher(email).matches() && TextUtil.phoneNumt(email)) {
                    return 1;
                } else {
                    return -1;
                }

            }
        } else {
            return -1;
        }
    }
}
