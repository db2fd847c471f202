/*
 * Base screen for the app: it sets up swipe-to-go-back, registers itself on the shared
 * ActivityStack, takes the shared NetworkManager and routes network outcomes to one registered
 * request callback. Network code posts numbered messages to mHandler, exposed through getHandler,
 * and handleMessage ends any pull-to-refresh, opens or closes the shared loading dialog and calls
 * the matching callback method. Screens launched from a notification turn off swipe-back, route to
 * the screen named by the pushed message, and on back open the main screen or the login screen
 * depending on whether a user token exists.
 */
package com.cytavo.official.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.business.login.activity.CytavoLogin;
import com.cytavo.lib.network.CallbackHolder;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.lib.network.NetworkManager;
import com.cytavo.lib.network.RequestCallbackBase;
import com.cytavo.official.bean.LastPushMessageResponseBean;
import com.cytavo.official.http.BaseJSONInterpret;
import com.cytavo.official.http.HandlerInterface;
import com.cytavo.official.bean.User;
import com.cytavo.official.util.AppState;
import com.cytavo.official.util.ProfileNavigator;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.LoadingDialog;
import com.cytavo.official.widget.ToastFactory;
import com.cytavo.official.widget.swipeback.SwipeBackActivityBase;
import com.cytavo.official.widget.swipeback.SwipeBackActivityHelper;
import com.cytavo.official.widget.swipeback.SwipeBackLayout;
import com.cytavo.official.widget.swipeback.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import app.stack.ActivityStack;

@SuppressWarnings("unused")
public abstract class BaseActivity extends AppCompatActivity implements
		CallbackHolder, HandlerInterface, SwipeBackActivityBase {
	private SwipeBackActivityHelper mHelper;
	protected Context mContext;
	protected boolean fromNotification;// 是否从通知栏进入
	/**
	 * Message codes: 0 request failed, 1 no network, 2 empty data (each toasts a fixed string), 4
	 * failure with a message in obj, 7 retry with an optional message, 5 progress, 6 success with
	 * the response string in obj. The dialog is closed (or shown, for 5) only when the callback's
	 * isRetryOnFailure is true. Only case 6 checks the callback for null, so a callback must be
	 * set before any other code arrives.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// A list set in mPullToRefreshListView has its refresh indicator stopped on every
				// outcome except progress.
				if (mPullToRefreshListView != null) {
					mPullToRefreshListView.onRefreshComplete();
				}
				if (mBaseJSONInterpret.isRetryOnFailure()) {
					closeLoadingDialog();
				}
				mBaseJSONInterpret.onCancelled();
				ToastFactory.getToast(BaseActivity.this.getApplicationContext(),
						getString(R.string.network_error)).show();
				break;
			case 1:
				if (mPullToRefreshListView != null) {
					mPullToRefreshListView.onRefreshComplete();
				}
				if (mBaseJSONInterpret.isRetryOnFailure()) {
					closeLoadingDialog();
				}
				mBaseJSONInterpret.onNoNetwork();
				ToastFactory.getToast(BaseActivity.this.getApplicationContext(),
						getString(R.string.network_null)).show();
				break;
			case 2:
				if (mPullToRefreshListView != null) {
					mPullToRefreshListView.onRefreshComplete();
				}
				if (mBaseJSONInterpret.isRetryOnFailure()) {
					closeLoadingDialog();
				}
				mBaseJSONInterpret.onAfterRequest();
				ToastFactory.getToast(BaseActivity.this.getApplicationContext(),
						getString(R.string.data_null)).show();
				break;
			case 6:
				// Only success marks the refresh with the SUCCESS state.
				if (mPullToRefreshListView != null) {
					mPullToRefreshListView
							.onRefreshComplete(true, LoadingLayout.RefreshState.SUCCESS);
				}
				String buffer = (String) msg.obj;
				if (mBaseJSONInterpret != null) {
					mBaseJSONInterpret.onSuccess2(buffer);
					if (mBaseJSONInterpret.isRetryOnFailure()) {
						closeLoadingDialog();
					}
				}
				break;
			case 4:
				if (mPullToRefreshListView != null) {
					mPullToRefreshListView.onRefreshComplete();
				}
				if (mBaseJSONInterpret.isRetryOnFailure()) {
					closeLoadingDialog();
				}
				// The failure message is toasted only when non-empty.
				String failed_msg = (String) msg.obj;
				if (!StringUtils.isEmpty(failed_msg)) {
					ToastFactory.getToast(getApplicationContext(), failed_msg)
							.show();
				}

				break;
			case 7:
				if (mPullToRefreshListView != null) {
					mPullToRefreshListView.onRefreshComplete();
				}
				if (mBaseJSONInterpret.isRetryOnFailure()) {
					closeLoadingDialog();
				}
				String retry_msg = (String) msg.obj;
				if (retry_msg != null && retry_msg.length() > 0) {
					ToastFactory.getToast(getApplicationContext(), retry_msg)
							.show();
				}
				mBaseJSONInterpret.onRetry();
				break;
			case 5:
				if (mBaseJSONInterpret.isRetryOnFailure()) {
					showLoadingDialog();
				}
				mBaseJSONInterpret.onProgress();
				break;
			default:
				break;
			}
		}
	};
	protected PullToRefreshListView mPullToRefreshListView;
	private LoadingDialog mProgressDialog;
	/**
	 * Single slot: each setCallBack replaces the previous callback, so messages go to whichever
	 * callback was set last.
	 */
	private RequestCallbackBase mBaseJSONInterpret;
	public NetworkManager mHttpExecutor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helper is created before init because init may call setSwipeBackEnable, which reads
		// the helper's layout.
		mHelper = new SwipeBackActivityHelper(this);
		mHelper.onActivityCreate();
		init();
	}

	private void init() {
		// The login screen is kept off the activity stack; every other screen is pushed here and
		// removed again in onDestroy.
		if (!(this instanceof CytavoLogin)) {
			ActivityStack.getInstance().push(this);
		}
		mContext = this;
		mHttpExecutor = CytavoApp.getInstance().requestManager;
		if (getIntent() != null) {
			fromNotification = getIntent().getBooleanExtra(
					"com.cytavo.official.from.notification", false);
			// For a notification launch, the pushed message bean, if present, picks the screen to
			// open through ProfileNavigator.
			if (fromNotification) {
				setSwipeBackEnable(false);
				LastPushMessageResponseBean response =  (LastPushMessageResponseBean) getIntent()
						.getSerializableExtra("LastPushMessageResponseBean");
				if(response!=null){
					ProfileNavigator.navigate(BaseActivity.this, response.getType(),
							response.getTag(), 0, this);
				}
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public Handler getHandler() {
		return mHandler;
	}

	@Override
	public void setCallBack(RequestCallbackBase json) {
		mBaseJSONInterpret = json;
	}

	/**
	 * A BaseJSONInterpret built on this screen sends its messages to mHandler too: message 6
	 * hands the result to its handleSuccess.
	 */
	@Override
	public void setCallBack(final BaseJSONInterpret callBack) {
		setCallBack(new RequestCallbackBase() {
			@Override
			public void onSuccess2(String result) {
				callBack.handleSuccess(result);
			}
		});
	}

	/**
	 * Finishes after 200 ms, posted through mHandler on the main thread.
	 */
	public void finishDelayed() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 200);
	}

	/**
	 * One dialog is created lazily and reused; nothing is shown once the activity is finishing,
	 * and any failure is written to the crash log instead of thrown.
	 */
	public void showLoadingDialog() {
		try {
			if (!isFinishing()) {
				if (mProgressDialog == null) {
					mProgressDialog = new LoadingDialog(this);
					mProgressDialog.setCanceledOnTouchOutside(false);
				}
				mProgressDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			CrashHandler.saveCrashLog(e);
		}
	}

	public void closeLoadingDialog() {
		try {
			if (mProgressDialog != null) {
				mProgressDialog.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			CrashHandler.saveCrashLog(e);
		}
	}

	@Override
	public void onBackPressed() {
		if (fromNotification) {
			User user = AppState.currentUser;
			// A user with a non-empty token value goes to the main screen, otherwise to login; the
			// normal back handling still runs afterwards.
			if (user != null && !StringUtils.isEmpty(user.getT())) {
				startActivity(new Intent(this, MainActivity.class));
			} else {
				startActivity(new Intent(mContext, CytavoLogin.class));
			}
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Closes the dialog so it is not left attached to a destroyed window.
		closeLoadingDialog();
		ActivityStack.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@SuppressWarnings("unchecked")
	public <T> T getFragmentByTag(String tag, Class<T> clazz) {
		// clazz only fixes T; the cast is unchecked, so a tag naming another fragment type fails
		// at the caller with ClassCastException.
		FragmentManager fragMng = getSupportFragmentManager();
		return (T) fragMng.findFragmentByTag(tag);
	}

	public BaseActivity getBaseActivity() {
		return BaseActivity.this;
	}

	@Override
	public SwipeBackLayout getSwipeBackLayout() {
		return mHelper.getSwipeBackLayout();
	}

	@Override
	public void setSwipeBackEnable(boolean enable) {
		getSwipeBackLayout().setEnableGesture(enable);
	}

	@Override
	public void scrollToFinishActivity() {
		// The window is made translucent before the swipe layout scrolls it away.
		Utils.convertActivityToTranslucent(this);
		getSwipeBackLayout().scrollToFinishActivity();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The helper finishes its setup here, after the content view exists.
		mHelper.onPostCreate();
	}

}
