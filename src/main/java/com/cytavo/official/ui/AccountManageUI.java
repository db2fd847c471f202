/*
 * Shows the signed-in user's bound phone number and four third-party platform switches, and lets
 * the user bind or unbind each platform. On create it asks the server for the current bindings,
 * copies any returned tokens into the "share_name" shared preferences and sets the switches. From
 * then on changeFlag redraws the switches from those preferences, on resume and after most
 * failures, so that preferences file is the state the whole screen shares. Turning a switch on
 * runs OAuth through UMUtil.mController, fetches platform info into mBindBean, asks the server
 * whether the account is already bound, and then binds or offers to replace the old binding.
 * Turning a switch off posts an unbind request, and network callbacks mostly report back through
 * mHandler, which does the view work.
 */
package com.cytavo.official.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.bean.AccountBindInfoBean;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.BindBean;
import com.cytavo.official.bean.CheckBindResponseBean;
import com.cytavo.official.bean.ResponseBean;
import com.cytavo.official.bean.User;
import com.cytavo.official.db.DatabaseCenter;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.http.BaseRequest;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.umeng.UMUtil;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.LogUtil;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.CustomResDialog;
import com.cytavo.official.widget.LoadingDialog;
import com.cytavo.official.widget.SlipButton;
import com.cytavo.official.widget.ToastFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as the click listener for the phone row and as the change listener for the four slip
 * buttons; setListner wires both roles.
 */
public class AccountManageUI extends BaseCustomTitleActivity
		implements View.OnClickListener, SlipButton.OnChangedListener {
	private static final String TAG = AccountManageUI.class.getSimpleName();

	/**
	 * Created lazily by the first MSG_ID_SHOW_DIALOG and reused for every later request; onDestroy
	 * dismisses it.
	 */
	private LoadingDialog mLoadingDialog;
	/**
	 * Set to this in onCreate before any request starts, because every callback and dialog below
	 * uses it for resources, preferences and toasts.
	 */
	private Context mContext;
	private DatabaseCenter mDatabaseCenter;
	private CytavoApp mCytavoApp;
	private Preferences mPreferences;
	private String mUid;
	private User mUser;
	private SlipButton sinnaBT, tencenBT, renrenBT, weixinBT;
	private Button mOutBt;
	private LinearLayout mOutLy;
	/**
	 * These values 0 to 3 are the platform type sent to the server in BindBean and tested in
	 * saveToPreference and requestCheckBind, and also the slip button ids given in setListner.
	 * Changing one value means changing the slip button ids too.
	 */
	static final int SINA = 0;
	static final int RENREN = 1;
	static final int TENCENT = 2;
	static final int WEIXIN = 3;
	/**
	 * Filled by getThreedInfo from the latest authorization and then read by requestCheckBind,
	 * bindAccount and the replace dialog; those paths run only after getThreedInfo has created it.
	 */
	private BindBean mBindBean;
	/**
	 * Platform whose stored tokens MSG_ID_BIND_FAILED clears; it takes mBindBean's type when that
	 * exists and otherwise keeps its last value, which starts at 0 (SINA).
	 */
	private int thirdType;

	/**
	 * Compared with requestCode in onActivityResult to uncheck a switch when authorization returns
	 * without RESULT_OK; the three values are 2000, 2001 and 2002.
	 */
	static final int REQUEST_SINA_WEIBO = 2000;
	static final int REQUEST_RENREN = REQUEST_SINA_WEIBO + 1;
	static final int REQUEST_TENCENT = REQUEST_SINA_WEIBO + 2;

	/**
	 * All handler message ids are offsets from 2004 and handleMessage switches on them, so each
	 * offset must stay distinct; for example FIND_FLAG_FAILED is 2008 and FIND_FLAG_SUCCESS is
	 * 2009.
	 */
	private final int MSG_ID_SHOW_DIALOG = 2004;
	private final int MSG_ID_DISMISS_DIALOG = MSG_ID_SHOW_DIALOG + 3;
	private final int MSG_ID_FIND_FLAG_SUCCESS = MSG_ID_SHOW_DIALOG + 5;

	private final int MSG_ID_FIND_FLAG_FAILED = MSG_ID_SHOW_DIALOG + 4;
	private final int MSG_ID_UPDATE_INFO_SUCCESS = MSG_ID_SHOW_DIALOG + 6;
	private final int MSG_ID_UPDATE_INFO_FAILED = MSG_ID_SHOW_DIALOG + 7;
	private final int MSG_ID_FIND_FLAG_INIT_SUCCESS = MSG_ID_SHOW_DIALOG + 8;

	private final int MSG_ID_LOGIN_FAILED = MSG_ID_SHOW_DIALOG + 308;

	private final int MSG_ID_BIND_SUCCESS = MSG_ID_SHOW_DIALOG + 1308;
	private final int MSG_ID_BIND_FAILED = MSG_ID_SHOW_DIALOG + 1315;
	private final int MSG_TO_BIND_THRED = MSG_ID_SHOW_DIALOG + 1231;
	private final int MSG_TO_UNBIND_THIRD_SUCESS = MSG_ID_SHOW_DIALOG + 1241;
	private final int UPDATA_CHECK_TYPE_INFO = MSG_ID_SHOW_DIALOG + 1841;
	private final int UPDATA_PHONE_TYPE_INFO = MSG_ID_SHOW_DIALOG + 1842;
	/**
	 * Read by setFlag as a string of platform digits; null makes setFlag show an error toast
	 * instead of touching the switches.
	 */
	private String binds = null;
	boolean setUMType = false;

	/**
	 * init later replaces mUser with the user loaded from the database, so a value set before
	 * onCreate does not survive.
	 */
	public void setUser(User user) {
		mUser = user;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: findViews must run before setListner, which attaches listeners to the
		// found views, and init runs last because its request callbacks and receiver update those
		// views.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_account_manage,
				getString(R.string.set_account_manage));

		mCytavoApp = (CytavoApp) getApplication();

		mContext = this;
		findViews();
		initSsoHandler();
		setListner();
		init();
	}

	/**
	 * Blanks the token and uid of one platform in "share_name" so that the next changeFlag shows
	 * its switch as off; WEIXIN also blanks unionid and refresh token. Any other value writes
	 * nothing and only commits.
	 */
	protected void deleteSharePreference(int uMType) {
		SharedPreferences mPreferences = mContext.getSharedPreferences(
				"share_name", android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mPreferences.edit();
		if (uMType == SINA) {
			editor.putString("sina_weibo", "");
			editor.putString("sina_weibo_uid", "");
		} else if (uMType == RENREN) {
			editor.putString("renren", "");
			editor.putString("renren_uid", "");
		} else if (uMType == TENCENT) {
			editor.putString("tencent_weibo", "");
			editor.putString("tencent_weibo_uid", "");
		} else if (uMType == WEIXIN) {
			editor.putString("weixin", "");
			editor.putString("weixin_uid", "");
			editor.putString("weixin_unionid", "");
			editor.putString("weixin_refresh_token", "");
		}
		// commit writes before returning, so a changeFlag called next on the same thread reads the
		// blanked values.
		editor.commit();
	}

	/**
	 * Registers the SSO handlers on the shared controller so that onActivityResult can find them
	 * by request code; it runs in onCreate, before any switch can start an authorization.
	 */
	private void initSsoHandler() {
		// 添加新浪SSO授权
		UMUtil.mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// 添加QZone SSO授权
		UMUtil.mController.getConfig().setSsoHandler(new QZoneSsoHandler(this,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY"));
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(this, "YOUR_WEIXIN_APP_ID",
				"YOUR_WEIXIN_APP_SECRET");
		wxHandler.addToSocialSDK();
	}

	/**
	 * Posts the given bean to CMD_BINDACCOUNT. Code 0 sends a success toast, code 1 sends the
	 * same-account error and any other code sends a system error. Every failure goes through
	 * MSG_ID_BIND_FAILED, which clears the stored tokens for the platform.
	 */
	protected void bindAndLogin(final BindBean bindBean) {

		NetworkManager.getInstance(this).asyncPostRequest(APIProtocol.CMD_BINDACCOUNT,
				JsonUtil.toJson(bindBean), null, new JSONInterpret() {

					@Override
					public void launchProgress() {
						mHandler.obtainMessage(MSG_ID_SHOW_DIALOG,
								getString(R.string.dlg_msg_logining))
								.sendToTarget();
					}

					@Override
					public void interpret(String json) {
						ResponseBean response = JsonUtil.fromJson(json, ResponseBean.class);
						int code = response.getCode();

						if (code == 0) {
							mHandler.obtainMessage(
									MSG_ID_BIND_SUCCESS,
									mContext.getResources().getString(
											R.string.bind_success))
									.sendToTarget();
						} else if (code == 1) {
							mHandler.obtainMessage(
									MSG_ID_BIND_FAILED,
									mContext.getResources().getString(
											R.string.bind_account_same_error))
									.sendToTarget();
						} else {
							mHandler.obtainMessage(
									MSG_ID_BIND_FAILED,
									mContext.getResources().getString(
											R.string.system_error))
									.sendToTarget();

						}
					}

					@Override
					public void cancelProgress() {
						LogUtil.d(TAG, "doLogin cancelProgress!!!");
						// The loading dialog opened in launchProgress is closed here, not in
						// interpret or the error callbacks.
						mHandler.sendEmptyMessage(MSG_ID_DISMISS_DIALOG);
					}

					@Override
					public void networkException(NetworkException e) {
						mHandler.obtainMessage(MSG_ID_BIND_FAILED,
								getString(R.string.network_error)).sendToTarget();
					}

					@Override
					public void noNetwork() {
						mHandler.obtainMessage(MSG_ID_BIND_FAILED,
								getString(R.string.network_error)).sendToTarget();
					}
				});
	}

	private RelativeLayout layout_push_phone;

	/**
	 * The first argument comes back as whichSlipButton in OnChanged and equals the platform
	 * constant for that switch (0 SINA, 1 RENREN, 2 TENCENT, 3 WEIXIN). The phone row and the
	 * phone text both open the same screen.
	 */
	private void setListner() {
		sinnaBT.SetOnChangedListener(0, this);
		renrenBT.SetOnChangedListener(1, this);
		tencenBT.SetOnChangedListener(2, this);
		weixinBT.SetOnChangedListener(3, this);
		phoneTV.setOnClickListener(this);
		layout_push_phone.setOnClickListener(this);

	}

	private TextView phoneTV, phoneTVTitle;

	private void findViews() {
		phoneTVTitle = (TextView) findViewById(R.id.account_phone_title);
		layout_push_phone = (RelativeLayout) this
				.findViewById(R.id.layout_push_phone);
		phoneTV = (TextView) this.findViewById(R.id.account_phone);
		sinnaBT = (SlipButton) this.findViewById(R.id.sina_bt);
		tencenBT = (SlipButton) this.findViewById(R.id.tencen_bt);
		renrenBT = (SlipButton) this.findViewById(R.id.renren_bt);
		weixinBT = (SlipButton) this.findViewById(R.id.weixin_bt);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call made from init.
		mContext.unregisterReceiver(mBroadcastReceiver);
		// The loading dialog is dismissed so its window does not outlive the activity.
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
	}

	// 根据本地保存的授权信息刷新各第三方开关的绑定状态
	private void changeFlag() {
		// Each switch follows its token key ("renren", "tencent_weibo", "sina_weibo", "weixin"). A
		// missing key reads as null, and the switch is turned on only when TextUtil.isEmpty
		// reports a stored token, so it reflects the last save or clear for that platform.
		SharedPreferences mPreferences = this.getSharedPreferences(
				"share_name", android.content.Context.MODE_PRIVATE);
		String renrenkey = mPreferences.getString("renren", null);
		if (!TextUtil.isEmpty(renrenkey)) {
			renrenBT.setChecked(true);
		} else {
			renrenBT.setChecked(false);
		}
		String tencentkey = mPreferences.getString("tencent_weibo", null);
		if (!TextUtil.isEmpty(tencentkey)) {
			tencenBT.setChecked(true);
		} else {
			tencenBT.setChecked(false);
		}
		String sinakey = mPreferences.getString("sina_weibo", null);
		if (!TextUtil.isEmpty(sinakey)) {
			sinnaBT.setChecked(true);
		} else {
			sinnaBT.setChecked(false);
		}
		String weixinkey = mPreferences.getString("weixin", null);
		if (!TextUtil.isEmpty(weixinkey)) {
			weixinBT.setChecked(true);
		} else {
			weixinBT.setChecked(false);
		}
	}

	/**
	 * Loads the user and preferences, then starts the async bind-info request and registers the
	 * receiver; the request result arrives later through mHandler.
	 */
	private void init() {

		mDatabaseCenter = new DatabaseCenter(mContext);
		mUser = mDatabaseCenter.getUserControl().query();
		mPreferences = Preferences.getInstance(mContext);
		mUid = mCytavoApp.getCurrentUserId();
		checkBindPlatform();
		registerReceiver();
	}

	private void registerReceiver() {
		// ThreedLogin itself broadcasts "change_umeny_type_Send", so starting an authorization
		// also triggers a changeFlag through this receiver.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("change_umeny_type_Send");
		intentFilter.addAction("updata_account_bind_phone_type");
		mContext.registerReceiver(mBroadcastReceiver, intentFilter);
	}

	/**
	 * Posts an empty BaseBean to CMD_GETBINDINFO. Only code 0 fills mAccountBindInfoBean and sends
	 * MSG_ID_FIND_FLAG_INIT_SUCCESS. Other codes and network errors send MSG_ID_FIND_FLAG_FAILED,
	 * which the handler ignores, so the switches keep what changeFlag drew from preferences.
	 */
	private void checkBindPlatform() {
		BaseBean mBaseBean = new BaseBean();
		NetworkManager.getInstance(this).asyncPostRequest(
				APIProtocol.CMD_GETBINDINFO, JsonUtil.toJson(mBaseBean),
				null, new JSONInterpret() {

					@Override
					public void launchProgress() {
						mHandler.obtainMessage(MSG_ID_SHOW_DIALOG,
								getString(R.string.dlg_msg_loading))
								.sendToTarget();
					}

					@Override
					public void interpret(String json) {
						ResponseBean response = JsonUtil.fromJson(json, ResponseBean.class);
						// When parsing yields null, no message is sent at all.
						if (response != null) {
							int code = response.getCode();
							String message = response.getMsg();
							if (code == 0) {
								// The bean is assigned before the message is sent, so
								// handleMessage reads the freshly parsed data.
								mAccountBindInfoBean = JsonUtil
										.parseAccountBindInfo(mContext, json);
								mHandler.obtainMessage(
										MSG_ID_FIND_FLAG_INIT_SUCCESS, message)
										.sendToTarget();
							} else {
								mHandler.sendEmptyMessage(MSG_ID_FIND_FLAG_FAILED);
							}
						}
					}

					@Override
					public void cancelProgress() {
						Log.d("demo", "cancelProgress");
						mHandler.sendEmptyMessage(MSG_ID_DISMISS_DIALOG);
					}

					@Override
					public void networkException(NetworkException e) {
						Log.e("demo", "error:" + e.toString());
						mHandler.obtainMessage(MSG_ID_FIND_FLAG_FAILED,
								getString(R.string.network_error))
								.sendToTarget();
					}

					@Override
					public void noNetwork() {
						mHandler.obtainMessage(MSG_ID_FIND_FLAG_FAILED,
								getString(R.string.network_null)).sendToTarget();
					}
				});
	}

	/**
	 * Stays null until the bind-info request succeeds; onClick and the init-success handler check
	 * it before use.
	 */
	private AccountBindInfoBean mAccountBindInfoBean;

	/**
	 * Phone number last shown; set from the bind info or from the receiver's
	 * "change_pwd_byphone_data" extra, and redrawn by UPDATA_PHONE_TYPE_INFO.
	 */
	String phoneStr = "";
	/**
	 * True when no phone is bound (bind mode) and false when one exists (change mode); passed to
	 * ChangePhoneActivity as "change_or_bind_phone".
	 */
	boolean bindOrChangeType;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_push_phone:
		case R.id.account_phone:
			// If the bind info has not loaded, bindOrChangeType keeps its previous value, which is
			// false on the first click, so the next screen opens in change mode.
			if (mAccountBindInfoBean != null) {
				if (TextUtil.isEmpty(mAccountBindInfoBean.getPhoneNumber())) {
					bindOrChangeType = true;
				} else {
					bindOrChangeType = false;
				}
			}
			Intent changePhoneIntent = new Intent();

			changePhoneIntent.setClass(mContext, ChangePhoneActivity.class);
			changePhoneIntent.putExtra("change_or_bind_phone", bindOrChangeType);
			startActivity(changePhoneIntent);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result is handed to the SSO handler registered for this request code so the pending
		// authorization can finish. After that, a result other than RESULT_OK unchecks a switch:
		// 2000 unchecks SINA, 2001 unchecks RENREN, and any other code unchecks TENCENT.
		super.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler ssoHandler = UMUtil.mController.getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		if (resultCode != RESULT_OK) {
			if (requestCode == REQUEST_SINA_WEIBO) {

				sinnaBT.setChecked(false);

			} else if (requestCode == REQUEST_RENREN) {

				renrenBT.setChecked(false);
			} else {
				tencenBT.setChecked(false);
			}
		}

	}

	/**
	 * Posts a BindBean carrying only the platform type to CMD_UNBINDACCOUNT. On code 0 it clears
	 * that platform's token and uid, sets its "_enable" flag to false and shows the success toast.
	 * On any other code or a network failure, changeFlag redraws from the unchanged preferences,
	 * so the switch the user turned off flips back on.
	 */
	private void unbindAccount(final int platform) {
		BindBean unBean = new BindBean();
		unBean.setType(platform);
		NetworkManager.getInstance(this).asyncPostRequest(
				APIProtocol.CMD_UNBINDACCOUNT, JsonUtil.toJson(unBean),
				null, new JSONInterpret() {

					@Override
					public void launchProgress() {
						mHandler.obtainMessage(MSG_ID_SHOW_DIALOG,
								getString(R.string.dlg_msg_loading))
								.sendToTarget();
					}

					@Override
					public void interpret(String json) {
						ResponseBean response = JsonUtil.fromJson(json, ResponseBean.class);
						int code = response.getCode();
						if (code == 0) {
							SharedPreferences mPreferences = getSharedPreferences(
									"share_name",
									android.content.Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = mPreferences
									.edit();
							if (platform == RENREN) {
								editor.putString("renren", "");
								editor.putString("renren_uid", "");
								editor.putBoolean("renren_enable", false);
							} else if (platform == TENCENT) {
								editor.putString("tencent_weibo", "");
								editor.putString("tencent_weibo_uid", "");
								editor.putBoolean("tencent_weibo_enable", false);
							} else if (platform == SINA) {
								editor.putString("sina_weibo", "");
								editor.putString("sina_weibo_uid", "");
								editor.putBoolean("sina_weibo_enable", false);
							} else if (platform == WEIXIN) {
								editor.putString("weixin", "");
								editor.putString("weixin_uid", "");
								editor.putString("weixin_unionid", "");
								editor.putString("weixin_refresh_token", "");
								editor.putBoolean("weixin_enable", false);
							}
							editor.commit();
							mHandler.sendEmptyMessage(MSG_TO_UNBIND_THIRD_SUCESS);
						} else {
							// changeFlag and Toast touch the UI, so they are posted to the
							// handler's thread instead of running inside the network callback.
							mHandler.post(new Runnable() {

								@Override
								public void run() {
									changeFlag();
									Toast.makeText(
											mContext,
											mContext.getResources().getString(
													R.string.unbindfail),
											Toast.LENGTH_SHORT).show();
								}
							});

							// The handler does nothing for this id; the visible feedback is the
							// toast posted just above.
							mHandler.sendEmptyMessage(MSG_ID_FIND_FLAG_FAILED);
						}
					}

					@Override
					public void cancelProgress() {
						mHandler.sendEmptyMessage(MSG_ID_DISMISS_DIALOG);
					}

					@Override
					public void networkException(NetworkException e) {
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								changeFlag();
								Toast.makeText(
										mContext,
										mContext.getResources().getString(
												R.string.network_error),
										Toast.LENGTH_SHORT).show();
							}
						});
					}

					@Override
					public void noNetwork() {
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								changeFlag();
								Toast.makeText(
										mContext,
										mContext.getResources().getString(
												R.string.network_null),
										Toast.LENGTH_SHORT).show();
							}
						});
					}
				});
	}

	/**
	 * The request body is built from mBindBean, so it must already hold the authorization from
	 * getThreedInfo; when its token is empty no request is made and nothing is reported.
	 */
	private void bindAccount(final String userId, final String token,
			int bindType, String weixin_unionid, String weixin_refresh_token) {
		if (!TextUtil.isEmpty(mBindBean.getToken())) {
			NetworkManager.getInstance(this).asyncPostRequest(
					APIProtocol.CMD_BINDACCOUNT,
					JsonUtil.toJson(mBindBean), null, new JSONInterpret() {

						@Override
						public void launchProgress() {
							mHandler.obtainMessage(MSG_ID_SHOW_DIALOG,
									getString(R.string.dlg_msg_logining))
									.sendToTarget();
						}

						@Override
						public void interpret(String json) {
							ResponseBean response = JsonUtil.fromJson(json, ResponseBean.class);
							int code = response.getCode();
							String message = response.getMsg();

							// Success shows a toast and redraws. Any other code passes the server
							// message to MSG_ID_UPDATE_INFO_FAILED, which clears the stored tokens
							// for mBindBean's type, falling back to a fixed toast when the message
							// is empty.
							if (code == 0) {
								mHandler.obtainMessage(
										MSG_ID_BIND_SUCCESS,
										mContext.getResources().getString(
												R.string.bind_success))
										.sendToTarget();
							} else {
								mHandler.obtainMessage(
										MSG_ID_UPDATE_INFO_FAILED, message)
										.sendToTarget();
							}
						}

						@Override
						public void cancelProgress() {
							LogUtil.d(TAG, "doLogin cancelProgress!!!");
							mHandler.sendEmptyMessage(MSG_ID_DISMISS_DIALOG);
						}

						@Override
						public void networkException(NetworkException e) {
							// Network failures only show a toast; the preferences written by
							// getThreedInfo and the switches are left as they are.
							mHandler.obtainMessage(MSG_ID_LOGIN_FAILED,
									getString(R.string.network_error))
									.sendToTarget();
						}

						@Override
						public void noNetwork() {
							mHandler.obtainMessage(MSG_ID_LOGIN_FAILED,
									getString(R.string.network_error))
									.sendToTarget();
						}
					});
		}

	}

	@Override
	public void OnChanged(int whichSlipButton, int checkState) {
		if (checkState == 0) {
			// 0表示要解绑
			int type = SINA;
			if (whichSlipButton == 0) {
				// 已绑定，则删除
				type = SINA;
			} else if (whichSlipButton == 2) {
				// 已绑定，则删除
				type = TENCENT;

			} else if (whichSlipButton == 1) {
				// 已绑定，则删除
				type = RENREN;
			} else if (whichSlipButton == 3) {
				// 已绑定，则删除
				type = WEIXIN;
			}
			unbindAccount(type);
		} else {
			// 否则表示要绑定
			SharedPreferences mPreferences = this.getSharedPreferences(
					"share_name", android.content.Context.MODE_PRIVATE);
			if (whichSlipButton == 0) {
				// 未绑定，则进行绑定操作
				if (BaseRequest.searchNetworkType(mContext) == 0) {
					ToastFactory
							.getToast(mContext, getString(R.string.network_error))
							.show();
				} else {
					ThreedLogin(SHARE_MEDIA.SINA);
				}
			} else if (whichSlipButton == 1) {
				// 未绑定，则进行绑定操作
				if (BaseRequest.searchNetworkType(mContext) == 0) {
					ToastFactory
							.getToast(mContext, getString(R.string.network_error))
							.show();
				} else {
					ThreedLogin(SHARE_MEDIA.RENREN);
				}
			} else if (whichSlipButton == 2) {
				// 未绑定，则进行绑定操作
				if (BaseRequest.searchNetworkType(mContext) == 0) {
					ToastFactory
							.getToast(mContext, getString(R.string.network_error))
							.show();
				} else {
					ThreedLogin(SHARE_MEDIA.QZONE);
				}
			} else if (whichSlipButton == 3) {
				// 未绑定，则进行绑定操作
				if (BaseRequest.searchNetworkType(mContext) == 0) {
					ToastFactory
							.getToast(mContext, getString(R.string.network_error))
							.show();
				} else {
					ThreedLogin(SHARE_MEDIA.WEIXIN);
				}
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		changeFlag();
	};

	private void ThreedLogin(final SHARE_MEDIA type) {
		// setAction replaces the action given to the constructor, so only "change_umeny_type_Send"
		// is broadcast. This activity's receiver turns it into a changeFlag, which redraws the
		// switches from stored tokens while authorization runs.
		Intent intent = new Intent("com.cytavo.official.attention.update");
		intent.setAction("change_umeny_type_Send");
		sendBroadcast(intent);
		// onError shows the authorization error dialog, onComplete continues only when the bundle
		// carries a non-empty "uid", and onCancel does nothing, so the switch keeps whatever state
		// the redraw gave it.
		UMUtil.mController.doOauthVerify(mContext, type,
				new SocializeListeners.UMAuthListener() {

					@Override
					public void onStart(SHARE_MEDIA platform) {
					}

					@Override
					public void onError(SocializeException e,
							SHARE_MEDIA platform) {
						showAuthorizedErrorDialog();
					}

					@Override
					public void onComplete(Bundle value, SHARE_MEDIA platform) {
						if (value != null
								&& !TextUtils.isEmpty(value.getString("uid"))) {
							// 获取相关授权信息
							getThreedInfo(type, value);
						} else {
							Toast.makeText(
									mContext,
									mContext.getResources().getString(
											R.string.loadfail),
									Toast.LENGTH_SHORT).show();
						}

					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {

					}
				});
	}

	/**
	 * Merges the platform info map with the authorization bundle, stores the result in mBindBean
	 * and preferences, then sends MSG_TO_BIND_THRED, whose handler runs requestCheckBind. A null
	 * info map does nothing.
	 */
	private void getThreedInfo(final SHARE_MEDIA type, final Bundle value) {

		UMUtil.mController.getPlatformInfo(mContext, type,
				new SocializeListeners.UMDataListener() {
					@Override
					public void onStart() {

					}

					@Override
					public void onComplete(int status,
							Map<String, Object> info) {
						String uid, access_token, nickname;
						String screen_name = null;
						// unionid is declared inside this block because only the WEIXIN branch
						// requires it.
						if (info != null) {
							String unionid = null;
							try {
								if (info.get("uid") != null)
									uid = String.valueOf(info.get("uid"));
								else
									uid = null;
								if (info.get("screen_name") != null)
									screen_name = String.valueOf(info
											.get("screen_name"));
								else
									screen_name = null;

								if (info.get("access_token") != null)
									access_token = String.valueOf(info
											.get("access_token")); // 权限授予凭证，即token
								else
									access_token = null;
								if (info.get("nickname") != null)
									nickname = String.valueOf(info
											.get("nickname"));
								else
									nickname = null;
								String refresh_token = null;
								if (info.get("refresh_token") != null) {
									refresh_token = String.valueOf(info
											.get("refresh_token"));
								}
								if (info.get("unionid") != null) {
									unionid = String.valueOf(info
											.get("unionid"));
								}

								// Map values win and the bundle only fills gaps; for example, if
								// the map lacks "access_token" but the bundle has it, the bundle's
								// token is used.
								if (value != null) {
									if (uid == null) {
										uid = value.getString("uid");
									}
									if (screen_name == null) {
										screen_name = value
												.getString("screen_name");
									}
									if (access_token == null) {
										access_token = value
												.getString("access_token");
									}
									if (nickname == null) {
										nickname = value.getString("nickname");
									}
									if (refresh_token == null) {
										refresh_token = value
												.getString("refresh_token");
									}
									if (unionid == null) {
										unionid = value.getString("unionid");
									}
								}
								if (mBindBean == null) {
									mBindBean = new BindBean();
								}
								// These are the merged values; the WEIXIN branch below writes them
								// again and uses nickname as the screen name instead of
								// screen_name.
								mBindBean.setToken(access_token);
								mBindBean.setTokenId(uid);
								mBindBean.setScreen_name(screen_name);
								// 微信
								mBindBean.setRefreshToken(refresh_token);
								mBindBean.setUnionId(unionid);

								SharedPreferences mPreferences = mContext
										.getSharedPreferences(
												"share_name",
												android.content.Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = mPreferences
										.edit();
								// Passed as msg.obj with MSG_TO_BIND_THRED; the handler case for
								// that id reads mBindBean and does not read this object.
								BindBean mUserThird = new BindBean();
								if (type == SHARE_MEDIA.SINA) {
									mBindBean.setType(SINA);
									mUserThird.setType(SINA);
									mUserThird.setScreen_name(screen_name);
									mUserThird.setTokenId(uid);
									mUserThird.setToken(access_token);
									editor.putString("third_token",
											access_token);
									editor.putInt("third_type", SINA);
									editor.putString("third_uid", uid);

									// saveToPreference commits its own editor; the "third_" keys
									// in this editor are committed after the branch.
									saveToPreference(access_token, uid, SINA,
											null, null);

								} else if (type == SHARE_MEDIA.RENREN) {
									mBindBean.setType(RENREN);
									mUserThird.setType(RENREN);

									mUserThird.setScreen_name(screen_name);
									mUserThird.setTokenId(uid);
									mUserThird.setToken(access_token);

									editor.putString("third_token",
											access_token);
									editor.putInt("third_type", RENREN);
									editor.putString("third_uid", uid);

									saveToPreference(access_token, uid, RENREN,
											null, null);
								} else if (type == SHARE_MEDIA.QZONE) {
									mBindBean.setType(TENCENT);
									mUserThird.setType(TENCENT);

									mUserThird.setScreen_name(screen_name);
									mUserThird.setTokenId(uid);
									mUserThird.setToken(access_token);

									editor.putString("third_token",
											access_token);
									editor.putInt("third_type", TENCENT);
									editor.putString("third_uid", uid);

									saveToPreference(access_token, uid, TENCENT,
											null, null);
								} else if (type == SHARE_MEDIA.WEIXIN) {
									// Without a non-empty unionid, WEIXIN shows the error dialog
									// and returns before the commit and before the bind check, so
									// nothing is sent to the server.
									if (unionid != null && !"".equals(unionid)) {
										mBindBean.setToken(access_token);
										mBindBean.setTokenId(uid);
										mBindBean.setScreen_name(nickname);
										mBindBean
												.setRefreshToken(refresh_token);
										mBindBean.setUnionId(unionid);
										mBindBean.setType(WEIXIN);

										mUserThird.setType(WEIXIN);
										mUserThird.setScreen_name(nickname);
										mUserThird.setTokenId(uid);
										mUserThird.setUnionId(unionid);
										mUserThird
												.setRefreshToken(refresh_token);
										mUserThird.setToken(access_token);
										editor.putString("third_token",
												access_token);
										editor.putInt("third_type", WEIXIN);
										editor.putString("third_uid", uid);

										saveToPreference(access_token, uid,
												WEIXIN, unionid, refresh_token);

									} else {
										showAuthorizedErrorDialog();
										return;
									}

								}
								// Commits only the "third_token", "third_type" and "third_uid"
								// keys; the per-platform keys were already committed by
								// saveToPreference.
								editor.commit();

								mHandler.obtainMessage(MSG_TO_BIND_THRED,
										mUserThird).sendToTarget();

							} catch (Exception e) {
								// Any exception while building the bean is printed, and the bind
								// check never starts.
								e.printStackTrace();
							}
						}
					}

				});
	}

	/**
	 * Writes the token and uid under the platform's keys. Only WEIXIN uses the unionid and
	 * refresh-token arguments; other values write nothing but still commit.
	 */
	private void saveToPreference(String token, String userId, int platform,
			String weixin_unionid, String weixin_refresh_token) {
		SharedPreferences mPreferences = mContext.getSharedPreferences(
				"share_name", android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mPreferences.edit();
		if (platform == SINA) {
			editor.putString("sina_weibo", token);
			editor.putString("sina_weibo_uid", userId);
		} else if (platform == RENREN) {
			editor.putString("renren", token);
			editor.putString("renren_uid", userId);
		} else if (platform == TENCENT) {
			editor.putString("tencent_weibo", token);
			editor.putString("tencent_weibo_uid", userId);
		} else if (platform == WEIXIN) {
			editor.putString("weixin", token);
			editor.putString("weixin_uid", userId);
			editor.putString("weixin_unionid", weixin_unionid);
			editor.putString("weixin_refresh_token", weixin_refresh_token);
		}
		editor.commit();
	}

	class FlagItem {
		String uid;
	}

	class FlagSetItem {
		String uid;

		public class FlagSetSubClass {
			int tag;
			int flag;
		}

		ArrayList<FlagSetSubClass> setList;
	}

	/**
	 * The handler is created while the activity is built, so it uses the main looper and each case
	 * below may touch views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_ID_FIND_FLAG_INIT_SUCCESS:
				// Each platform with a server token gets that token and id copied into preferences
				// and its switch turned on. A platform without one only has its switch turned off,
				// and its stored keys are left unchanged.
				if (mAccountBindInfoBean != null) {
					if (!TextUtil.isEmpty(mAccountBindInfoBean
							.getPhoneNumber())) {
						phoneStr = mAccountBindInfoBean.getPhoneNumber();
						changePhoneType(true, phoneStr);
					} else {
						changePhoneType(false, "去绑定");
					}

					if (!TextUtil.isEmpty(mAccountBindInfoBean.getRenrenToken())) {
						String renrenkey = mAccountBindInfoBean
								.getRenrenToken();
						String renrenUid = mAccountBindInfoBean.getRenrenId();
						saveToPreference(renrenkey, renrenUid, RENREN, null,
								null);
						renrenBT.setChecked(true);
					} else {
						renrenBT.setChecked(false);
					}
					if (!TextUtil.isEmpty(mAccountBindInfoBean.getWeChatToken())) {
						String weixinkey = mAccountBindInfoBean
								.getWeChatToken();
						String weixinUid = mAccountBindInfoBean.getWeChatId();
						// Only the token and id come from the bind info, so unionid and refresh
						// token are read back from preferences and rewritten unchanged rather than
						// replaced with null.
						SharedPreferences mPreferences = getSharedPreferences(
								"share_name",
								android.content.Context.MODE_PRIVATE);
						String weixin_unionid = mPreferences.getString(
								"weixin_unionid", null);
						String weixin_refresh_token = mPreferences.getString(
								"weixin_refresh_token", null);
						saveToPreference(weixinkey, weixinUid, WEIXIN,
								weixin_unionid, weixin_refresh_token);
						weixinBT.setChecked(true);
					} else {
						weixinBT.setChecked(false);
					}
					if (!TextUtil.isEmpty(mAccountBindInfoBean.getWeiboToken())) {
						String sinakey = mAccountBindInfoBean.getWeiboToken();
						String sinaUid = mAccountBindInfoBean.getWeiboId();
						saveToPreference(sinakey, sinaUid, SINA, null, null);
						sinnaBT.setChecked(true);
					} else {
						sinnaBT.setChecked(false);
					}
					if (!TextUtil.isEmpty(mAccountBindInfoBean.getQqToken())) {
						String tencentkey = mAccountBindInfoBean.getQqToken();
						String tencentUid = mAccountBindInfoBean.getQqId();
						saveToPreference(tencentkey, tencentUid, TENCENT,
								null, null);
						tencenBT.setChecked(true);
					} else {
						tencenBT.setChecked(false);
					}
				}
				break;
			case MSG_ID_SHOW_DIALOG:
				// Skips showing the dialog when the activity is finishing, since its window would
				// be going away.
				if (!isFinishing()) {
					String msgStr = (String) msg.obj;
					if (mLoadingDialog == null) {
						// The cast holds because mContext is this activity.
						mLoadingDialog = new LoadingDialog((Activity) mContext);
					}
					mLoadingDialog.setMessage(msgStr);
					mLoadingDialog.show();
				}
				break;
			case MSG_ID_DISMISS_DIALOG:
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.close();
				}
				break;
			case MSG_ID_FIND_FLAG_SUCCESS:
				setFlag();
				break;
			case MSG_ID_FIND_FLAG_FAILED:
				break;
			case MSG_ID_LOGIN_FAILED:
				ToastFactory.getToast(mContext, (String)msg.obj).show();
				break;
			case MSG_ID_BIND_SUCCESS:
				ToastFactory.getToast(mContext, (String)msg.obj).show();
				changeFlag();
				break;
			case MSG_ID_BIND_FAILED:
				// Clears the stored tokens of the platform being bound (mBindBean's type, or the
				// previous thirdType if no authorization ran), then redraws so that switch turns
				// off.
				ToastFactory.getToast(mContext, (String)msg.obj).show();
				if (mBindBean != null) {
					thirdType = mBindBean.getType();
				}
				deleteSharePreference(thirdType);
				changeFlag();
				break;
			case MSG_ID_UPDATE_INFO_FAILED:
				String str = (String) msg.obj;
				if (TextUtil.isEmpty(str)) {
					ToastFactory.getToast(mContext, "绑定失败").show();
				} else {
					ToastFactory.getToast(mContext, str).show();
				}
				deleteSharePreference(mBindBean.getType());
				changeFlag();
				break;
			case MSG_TO_BIND_THRED:
				// This is the step after getThreedInfo: the server is asked whether the new
				// account is already bound elsewhere.
				requestCheckBind();
				break;
			case UPDATA_CHECK_TYPE_INFO:
				changeFlag();
				break;
			case UPDATA_PHONE_TYPE_INFO:
				changePhoneType(true, phoneStr);
				break;
			case MSG_TO_UNBIND_THIRD_SUCESS:
				Toast.makeText(
						mContext,
						mContext.getResources()
								.getString(R.string.unbindok),
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Each digit in binds turns on the matching switch; for example, "02" turns on SINA and
	 * TENCENT and turns off RENREN and WEIXIN. An empty string changes nothing.
	 */
	private void setFlag() {
		if (binds == null) {
			ToastFactory.getToast(mContext,
					getString(R.string.user_info_update_info_error_toast))
					.show();
		} else if (binds.length() > 0) {
			if (binds.contains("0")) {
				sinnaBT.setChecked(true);
			} else {
				sinnaBT.setChecked(false);
			}

			if (binds.contains("1")) {
				renrenBT.setChecked(true);
			} else {
				renrenBT.setChecked(false);
			}

			if (binds.contains("2")) {
				tencenBT.setChecked(true);
			} else {
				tencenBT.setChecked(false);
			}

			if (binds.contains("3")) {
				weixinBT.setChecked(true);
			} else {
				weixinBT.setChecked(false);
			}
		}
	}

	/**
	 * True shows the change title with the given number. False shows the bind title with fixed
	 * text, and the phoneStr argument is not displayed.
	 */
	private void changePhoneType(boolean changeType, String phoneStr) {
		if (changeType) {
			phoneTVTitle.setText("更改手机号");
			phoneTV.setText(phoneStr);
		} else {
			phoneTVTitle.setText("绑定手机号");
			phoneTV.setText("去绑定");
		}
	}

	/**
	 * Posts mBindBean to CHECK_BIND and handles the reply on the UI thread. Code 0 with status 0
	 * goes straight to bindAccount, and status 1 opens the replace dialog with the platform's
	 * name. Any other reply does nothing, so the tokens from getThreedInfo stay in preferences.
	 */
	private void requestCheckBind() {
		if (TextUtil.isEmpty(mBindBean.getToken())) {
			return;
		}
		NetworkManager.getInstance(this).asyncPostRequest(
				APIProtocol.CHECK_BIND, JsonUtil.toJson(mBindBean), null,
				new JSONInterpret() {

					@Override
					public void launchProgress() {
					}

					@Override
					public void interpret(String json) {
						final CheckBindResponseBean checkBindBean = JsonUtil
								.parseCheckBind(json);
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (checkBindBean.getCode() == 0) {
									if (checkBindBean.data != null) {
										if (checkBindBean.data.status == 0) { // 未绑定
											bindAccount(
													mBindBean.getTokenId(),
													mBindBean.getToken(),
													mBindBean.getType(),
													mBindBean.getUnionId(),
													mBindBean.getRefreshToken());
										} else if (checkBindBean.data.status == 1) { // 已被其他帐号绑定
											if (mBindBean.getType() == SINA) {
												// These four names are also the keys
												// setThirdBindNull matches on, so any change must
												// keep both places identical.
												showThirdBindReplaceDialog("新浪微博");
											} else if (mBindBean.getType() == RENREN) {
												showThirdBindReplaceDialog("人人帐号");
											} else if (mBindBean.getType() == TENCENT) {
												showThirdBindReplaceDialog("QQ号");
											} else if (mBindBean.getType() == WEIXIN) {
												showThirdBindReplaceDialog("微信号");
											}
										}
									}
								}
							}
						});
					}

					@Override
					public void cancelProgress() {
						mHandler.sendEmptyMessage(MSG_ID_DISMISS_DIALOG);
					}

					@Override
					public void networkException(NetworkException e) {
						// A failed check clears the tokens saved by getThreedInfo, so the switch
						// turns back off.
						mHandler.obtainMessage(MSG_ID_BIND_FAILED,
								getString(R.string.network_error))
								.sendToTarget();
					}

					@Override
					public void noNetwork() {
						mHandler.obtainMessage(MSG_ID_BIND_FAILED,
								getString(R.string.network_error))
								.sendToTarget();
					}
				});
	}

	/**
	 * The cancel button redraws the switches and deletes the "umeng_" preference files; the try
	 * block keeps a dialog failure from escaping.
	 */
	private void showAuthorizedErrorDialog() {
		try {
			if (!isFinishing()) {
				final CustomResDialog dialog = new CustomResDialog(mContext,
						R.layout.dlg_third_party_authorized_error);

				TextView tv_cancel = (TextView) dialog
						.findViewById(R.id.tv_cancel);

				tv_cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						changeFlag();
						cleanUMSharedPreference(mContext);
					}
				});
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The left button drops the local tokens saved for this platform and redraws. The right button
	 * binds anyway through bindAccount with the current mBindBean.
	 */
	private void showThirdBindReplaceDialog(final String thirdTypeName) {
		if (!isFinishing()) {
			try {
				final CustomResDialog dialog = new CustomResDialog(mContext,
						R.layout.dlg_bind_replace);

				TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
				TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
				TextView tv_left = (TextView) dialog.findViewById(R.id.tv_left);
				TextView tv_right = (TextView) dialog.findViewById(R.id.tv_right);
				
				tv_title.setText("该" + thirdTypeName + "已与其他帐号绑定");
				tv_content.setText("继续操作会替换之前的绑定关系");
				tv_left.setText("取消");
				tv_right.setText("继续操作");
				
				tv_left.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						setThirdBindNull(thirdTypeName);
						changeFlag();
					}
				});

				tv_right.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						bindAccount(mBindBean.getTokenId(),
								mBindBean.getToken(),
								mBindBean.getType(),
								mBindBean.getUnionId(),
								mBindBean.getRefreshToken());
						
					}
				});
				
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 当绑定第三方的时候，如果第三方已经绑定其他用户，然后选择放弃，则需要把界面显示改过来
	private void setThirdBindNull(String thirdName) {
		// Putting null for a key removes it from SharedPreferences, so changeFlag then reads the
		// default null; the "_enable" flags are not touched.
		SharedPreferences mPreferences = getSharedPreferences("share_name",
				android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mPreferences.edit();
		if ("新浪微博".equals(thirdName)) {
			editor.putString("sina_weibo", null);
			editor.putString("sina_weibo_uid", null);
		} else if ("人人帐号".equals(thirdName)) {
			editor.putString("renren", null);
			editor.putString("renren_uid", null);
		} else if ("QQ号".equals(thirdName)) {
			editor.putString("tencent_weibo", null);
			editor.putString("tencent_weibo_uid", null);
		} else if ("微信号".equals(thirdName)) {
			editor.putString("weixin", null);
			editor.putString("weixin_uid", null);
			editor.putString("weixin_unionid", null);
			editor.putString("weixin_refresh_token", null);
		}
		editor.commit();
	}

	// 清空友盟的SharedPreference
	public void cleanUMSharedPreference(Context act) {
		deleteUMFiles(act);
	}

	/**
	 * 删除本应用 shared_prefs 目录下名称含 "umeng_" 的文件
	 *
	 * @param act
	 *            用于获取包名的上下文
	 */
	private void deleteUMFiles(Context act) {
		try {

			// The path is built from the package name. File names are lowercased with Locale.CHINA
			// so the "umeng_" match ignores case, and any exception, including one from listing
			// the directory, is printed and swallowed.
			String packgeName = act.getPackageName();
			// 将要删除的文件目录
			File dir = new File("/data/data/" + packgeName
					+ "/shared_prefs");
			if (dir != null && dir.exists() && dir.isDirectory()) {
				for (File f : dir.listFiles()) {
					if (f.getName().toLowerCase(Locale.CHINA)
							.contains("umeng_")) {
						f.delete();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Two actions drive the screen. "change_umeny_type_Send" redraws the switches.
	 * "updata_account_bind_phone_type" stores the new phone before sending the message, so the
	 * handler displays the updated number as bound.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();

			if (action.equals("change_umeny_type_Send")) {
				mHandler.sendEmptyMessage(UPDATA_CHECK_TYPE_INFO);
			} else if (action.equals("updata_account_bind_phone_type")) {
				phoneStr = intent.getStringExtra("change_pwd_byphone_data");
				mHandler.sendEmptyMessage(UPDATA_PHONE_TYPE_INFO);
			}
		}
	};

}
