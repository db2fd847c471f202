/*
 * Runs the settings screen. onCreate inflates the titled layout and findViews makes this activity
 * the click listener of the rows and buttons. init then loads preferences, the database helper and
 * the version label; it must come after findViews because it writes into a view that findViews
 * looks up. onClick dispatches on the clicked view's id to open sub-screens, the help page, the
 * Umeng feedback screen, an update check or a logout confirmation. Confirming logout clears the
 * local session, opens the login screen and then posts a logout request whose reply is only
 * logged.
 */
package com.cytavo.official.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.login.activity.CytavoLogin;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.bean.LogoutRequestBean;
import com.cytavo.official.bean.User;
import com.cytavo.official.db.DatabaseCenter;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.util.AppUtil;
import com.cytavo.official.util.CommonUtil;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.LogUtil;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.CustomDialog;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.HashMap;
import java.util.Map;

public class SetActivity extends BaseCustomTitleActivity implements
		View.OnClickListener {

	public static final String VERSIONCODE = "versionCode";
	private Context mContext;
	private Preferences mPreferences;
	private RelativeLayout mPushRL, mAccountRL, mPrivateRL, mAboutRL, mChangeRL,
			mHelpRL, mFeedBack, mPinionRL, layout_about_version;
	private Button check_btn;
	private DatabaseCenter mDatabaseCenter;
	private TextView mVersionTextView;
	private Button btn_logout;
	private ImageView mHandleHasNew;// 没有处理的反馈建议的提示图标

	private static final int GONEICON_CACHE_FAILED = 3;
	private static final int VISIBLEIOCN_CACHE_FAILED = 4;

	/**
	 * Exceptions raised while a message is handled are printed and saved through CrashUtil instead
	 * of escaping into the main looper; the message is then passed on to the base Handler.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				CrashUtil.saveCrashInfoToFile(e);
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onClick(View v) {
		// Several ids can share one branch: the version row and the check button both start the
		// same update check.
		final int id = v.getId();
		switch (id) {
		case R.id.layout_set_push:
			Intent pushIntent = new Intent();
			pushIntent.setClass(mContext, PushNotificationUI.class);
			startActivity(pushIntent);
			break;
		case R.id.layout_set_account:
			Intent manageIntent = new Intent();
			manageIntent.setClass(mContext, AccountManageUI.class);
			startActivity(manageIntent);
			break;
		case R.id.layout_set_private:
			Intent privateIntent = new Intent();
			privateIntent.setClass(mContext, PrivateSetUI.class);
			startActivity(privateIntent);
			break;
		case R.id.layout_set_about:
			Intent aboutIntent = new Intent();
			aboutIntent.setClass(mContext, AboutUI.class);
			startActivity(aboutIntent);
			break;
		case R.id.layout_set_help:
			Intent helpIntent = new Intent();
			helpIntent.setClass(mContext, WebViewActivity.class);
			helpIntent.putExtra("url", APIProtocol.H5_URL_HELP);
			helpIntent.putExtra("hasShareBtn", false);
			startActivity(helpIntent);
			break;
		case R.id.layout_set_feedback:
			// A new FeedbackAgent is made on each tap, and the stored user's details are set on it
			// before it syncs and opens its screen.
			FeedbackAgent agent = new FeedbackAgent(mContext);
			initUserFeedInfo(agent);
			agent.sync();
			agent.startFeedbackActivity();
			break;
		case R.id.layout_about_version:
		case R.id.check_version_bt:
			// Automatic popups are switched off so that the listener below chooses the reaction to
			// each status; statuses other than 0 to 3 fall through the switch with no reaction.
			UmengUpdateAgent.setUpdateAutoPopup(false);
			// The listener is registered through a static call and keeps a reference to this
			// activity via mContext, which is why onDestroy resets it to null.
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

				@Override
				public void onUpdateReturned(int updateStatus,
						UpdateResponse updateResponse) {
					switch (updateStatus) {
					case 0: // has update
						UmengUpdateAgent.showUpdateDialog(mContext,
								updateResponse);
						break;
					case 1: // has no update
						Toast.makeText(mContext,
								getString(R.string.more_hint_has_no_new_update),
								Toast.LENGTH_SHORT).show();
						break;
					case 2: // none wifi
						UmengUpdateAgent.showUpdateDialog(mContext,
								updateResponse);
						break;
					case 3: // time out
						Toast.makeText(mContext,
								getString(R.string.more_hint_timeout),
								Toast.LENGTH_SHORT).show();
						break;
					}
				}
			});
			// Starts the check; the result arrives later in onUpdateReturned.
			UmengUpdateAgent.update(this);
			break;
		case R.id.set_out_bt:
			showLogoutDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_set, getString(R.string.tv_set));
		mContext = this;
		// findViews must run before init, because init writes the version into mVersionTextView.
		findViews();
		init();
	}

	private void findViews() {
		check_btn = (Button) findViewById(R.id.check_version_bt);
		check_btn.setOnClickListener(this);
		layout_about_version = (RelativeLayout) findViewById(R.id.layout_about_version);
		layout_about_version.setOnClickListener(this);
		mPushRL = (RelativeLayout) findViewById(R.id.layout_set_push);
		mPushRL.setOnClickListener(this);
		mAccountRL = (RelativeLayout) findViewById(R.id.layout_set_account);
		mAccountRL.setOnClickListener(this);
		mPrivateRL = (RelativeLayout) findViewById(R.id.layout_set_private);
		mPrivateRL.setOnClickListener(this);
		mAboutRL = (RelativeLayout) findViewById(R.id.layout_set_about);
		mAboutRL.setOnClickListener(this);
		mHelpRL = (RelativeLayout) findViewById(R.id.layout_set_help);
		mHelpRL.setOnClickListener(this);
		mFeedBack = (RelativeLayout) findViewById(R.id.layout_set_feedback);
		mFeedBack.setOnClickListener(this);
		mPinionRL = (RelativeLayout) findViewById(R.id.layout_set_opinion);
		mPinionRL.setOnClickListener(this);
		mVersionTextView = (TextView) findViewById(R.id.about_version_text);
		btn_logout = (Button) findViewById(R.id.set_out_bt);
		btn_logout.setOnClickListener(this);

		Button pushTest = (Button) findViewById(R.id.pushTest);
		pushTest.setOnClickListener(this);
	}

	private void init() {
		mPreferences = Preferences.getInstance(mContext);
		mDatabaseCenter = new DatabaseCenter(mContext);

		// A null or empty version string leaves the layout's default text in place.
		String version = CommonUtil.getCurVersion(this);
		if (!TextUtils.isEmpty(version))
			mVersionTextView.setText(version);

	}

	@Override
	public void onResume() {
		super.onResume();
		// mPreferences is already set, because onCreate ran init before onResume. With 0 messages
		// and 2 feedback items the second test is true and message 4 (VISIBLEIOCN_CACHE_FAILED) is
		// sent; message 3 is sent only when both counters are 0 or less.
		if (mPreferences.getIsHaveMessage() > 0
				|| mPreferences.getIsHaveFeed() > 0) {
			handler.sendEmptyMessage(VISIBLEIOCN_CACHE_FAILED);
		} else {
			handler.sendEmptyMessage(GONEICON_CACHE_FAILED);
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the static listener so that a late update result no longer reaches this destroyed
		// activity.
		UmengUpdateAgent.setUpdateListener(null);
		super.onDestroy();
	}

	/**
	 * Builds and shows a two-button confirmation; if building it throws, the exception is printed
	 * and saved through CrashUtil and no dialog appears.
	 */
	private void showLogoutDialog() {
		try {
			final CustomDialog dialog = new CustomDialog(mContext);
			dialog.setTitle(R.string.more_logout_title);
			dialog.setMessage(R.string.exit_login_dialog_message);
			// The negative button carries the confirm label and performs the logout; the positive
			// button carries the cancel label and only closes the dialog.
			dialog.setNegativeButton(R.string.exit_dialog_ok_btn, false,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The dialog is dismissed before logout starts the login screen, and
							// the saved tab index is reset to 0 afterwards.
							dialog.dismiss();
							logout();
							mPreferences.saveCurrentTabIndex(0);
						}
					});
			dialog.setPositiveButton(R.string.exit_dialog_cancel_btn,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			CrashUtil.saveCrashInfoToFile(e);
		}
	}

	private void logout() {
		// Local logout runs first, so the session is cleared on the device whatever the server
		// later answers.
		AppUtil.logout(mContext, true);
		Intent loginIntent = new Intent();
		loginIntent.setClass(mContext, CytavoLogin.class);
		loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(loginIntent);
		LogoutRequestBean request = new LogoutRequestBean();
		// The body is the JSON form of a freshly constructed LogoutRequestBean. The no-network,
		// error and progress callbacks do nothing, so a failed request goes unnoticed here; only a
		// reply body is logged.
		NetworkManager.getInstance(mContext).asyncPostRequest(
				APIProtocol.CMD_LOGOUT, JsonUtil.toJson(request), null, new JSONInterpret() {

					@Override
					public void noNetwork() {
					}

					@Override
					public void networkException(NetworkException e) {
					}

					@Override
					public void launchProgress() {
					}

					@Override
					public void interpret(String content) {
						LogUtil.pushi("logout :" + content);
					}

					@Override
					public void cancelProgress() {
					}

				});
	}

	/**
	 * Copies the locally stored user into the agent's user info; when no user is stored the agent
	 * is left unchanged.
	 */
	private void initUserFeedInfo(FeedbackAgent agent) {
		// Replaces the DatabaseCenter built in init with a new one before querying.
		mDatabaseCenter = new DatabaseCenter(this);
		User user = mDatabaseCenter.getUserControl().query();

		if (user != null) {

			String userId = user.getUserId();
			String userName = user.getUserName();
			String userMobile = user.getMobile();
			String userEmail = user.getEmail();

			UserInfo info = agent.getUserInfo();
			if (info == null)
				info = new UserInfo();
			// Existing remark and contact maps are reused, and only non-empty fields are written
			// into them. For example, a user with id "42" and an empty name puts only the id, and
			// any earlier name entry stays.
			Map<String, String> remark = info.getRemark();
			if (remark == null)
				remark = new HashMap<String, String>();
			if (!TextUtil.isEmpty(userId))
				remark.put("id", userId);
			if (!TextUtil.isEmpty(userName))
				remark.put("name", userName);
			info.setRemark(remark);

			Map<String, String> contact = info.getContact();
			if (contact == null)
				contact = new HashMap<String, String>();
			if (!TextUtil.isEmpty(userMobile))
				contact.put("mobile", userMobile);
			if (!TextUtil.isEmpty(userEmail))
				contact.put("email", userEmail);
			info.setContact(contact);

			// The info is set back on the agent, which also covers the case where getUserInfo
			// returned null and a new UserInfo was built.
			agent.setUserInfo(info);
		}
	}
}
