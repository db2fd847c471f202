/*
 * Decides whether a recruiter action may continue, based on the authorization status held by
 * AuthorizeStatus. When the status is not approved, handleAuthStatus shows one of three dialogs
 * and returns true so the caller stops. Each show method builds a CustomDialog only while the
 * activity is not finishing, and wires its buttons to caller-supplied DialogAction callbacks that
 * receive the dialog. Any exception is logged through CrashHandler rather than propagated. The
 * callbacks that handleAuthStatus supplies dismiss the dialog, and in the unverified and failed
 * cases the confirm button first opens a follow-up screen.
 */
package com.cytavo.business.authflow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.cytavo.business.authentication.activity.AuthorizeFailedActivity;
import com.cytavo.business.authentication.activity.AuthorizeWayChooseActivity;
import com.cytavo.business.authentication.bean.AuthorizeStatus;
import com.cytavo.business.candidate.PrivilegeDialogs.DialogAction;
import com.cytavo.business.widget.CustomDialog;
import com.cytavo.lib.network.CrashHandler;

import java.lang.ref.WeakReference;

public class AuthDialogHelper {
	/**
	 * Created eagerly when the class loads; it holds no fields, so every caller shares one
	 * stateless instance.
	 */
	private static AuthDialogHelper instance = new AuthDialogHelper();

	private AuthDialogHelper() {
	}

	public static AuthDialogHelper getInstance() {
		return instance;
	}

	/**
	 * 处理认证状态
	 * 
	 * @param activity
	 * @param string
	 * @return true:不能后续操作 false:可以后续操作
	 */

	public boolean handleAuthStatus(final Activity activity, String string) {
		// The status is read fresh on every call, so a change in AuthorizeStatus takes effect on
		// the next check.
		int auth = AuthorizeStatus.getAuthStatus();
		switch (auth) {
		case AuthorizeStatus.AUTH_UNDO: // 未认证
			showUnauthorizedDialog(activity, string, new DialogAction() {
				@Override
				public void onAction(Dialog dialog, View view) {
					dialog.dismiss();
				}
			}, new DialogAction() {
				@Override
				public void onAction(Dialog dialog, View view) {
					Intent intent = new Intent(activity, AuthorizeWayChooseActivity.class);
					// The new screen is started before the dialog is dismissed, so the dialog
					// closes as navigation begins.
					activity.startActivity(intent);
					dialog.dismiss();
				}
			});
			// Returns true even if the dialog was skipped because the activity was finishing, so
			// the caller still stops.
			return true;
		case AuthorizeStatus.AUTH_SUCCESS: // 已认证
			// Only the approved state lets the caller proceed without a dialog.
			return false;
		case AuthorizeStatus.AUTH_DOING: // 审核中
			showReviewingDialog(activity, new DialogAction() {
				@Override
				public void onAction(Dialog dialog, View view) {
					dialog.dismiss();
				}
			});
			return true;
		case AuthorizeStatus.AUTH_FAILED: // 认证失败
			showAuthFailedDialog(activity, new DialogAction() {
				@Override
				public void onAction(Dialog dialog, View view) {
					dialog.dismiss();
				}
			}, new DialogAction() {

				@Override
				public void onAction(Dialog dialog, View view) {
					Intent intent = new Intent(activity, AuthorizeFailedActivity.class);
					activity.startActivity(intent);
					dialog.dismiss();
				}
			});
			return true;
		// An unrecognized status value is treated like the approved state and lets the action
		// proceed.
		default:
			return false;
		}
	}

    /**
     * 显示未认证弹窗
     * @param activity
     * @param authDesc
     * @param actionCancel
     * @param actionSure
     */
	public void showUnauthorizedDialog(final Activity activity, String authDesc, final DialogAction actionCancel,
			final DialogAction actionSure) {
		try {
			WeakReference<Activity> weakReference = new WeakReference<Activity>(activity);
			Activity act = weakReference.get();
			// Nothing is shown for a finishing activity, since a dialog window cannot be attached
			// to an activity that is going away; the method then returns silently.
			if (null != act && !act.isFinishing()) {
				final CustomDialog customDialog = new CustomDialog(activity);
				customDialog.setTitle("您尚未认证招聘者身份");
				customDialog.setMessage(authDesc);
				customDialog.setPositiveButton("立即认证", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The listener only forwards to the action and passes the dialog, so
						// closing it is up to the callback.
						actionSure.onAction(customDialog, v);

					}
				});
				customDialog.setNegativeButton("知道了", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						actionCancel.onAction(customDialog, v);

					}
				});
				customDialog.show();
			}
		} catch (Exception e) {
			// Failures are logged and saved instead of thrown, so callers always get a normal
			// return with possibly no dialog on screen.
			e.printStackTrace();
			CrashHandler.saveCrashLog(e);
		}

	}


	/**
	 * 显示正在认证弹窗
	 * @param activity
	 * @param actionSure
	 */
	public void showReviewingDialog(final Activity activity, final DialogAction actionSure) {
		try {
			WeakReference<Activity> weakReference = new WeakReference<Activity>(activity);
			Activity act = weakReference.get();
			if (null != act && !act.isFinishing()) {
				final CustomDialog customDialog = new CustomDialog(activity);
				customDialog.setTitle("招聘者身份正在审核");
				// This dialog has a single button, and its click goes only to actionSure.
				customDialog.setMessage("请耐心等待，审核通过后第一时间通知您");
				customDialog.setPositiveButton("知道了", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						actionSure.onAction(customDialog, v);
					}
				});
				customDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			CrashHandler.saveCrashLog(e);
		}

	}

	/**
	 * 显示认证失败弹窗
	 * @param activity
	 * @param actionNeutral
	 * @param actionSure
	 */
	public void showAuthFailedDialog(final Activity activity, final DialogAction actionNeutral, final DialogAction actionSure) {
		try {
			WeakReference<Activity> weakReference = new WeakReference<Activity>(activity);
			Activity act = weakReference.get();
			if (null != act && !act.isFinishing()) {
				final CustomDialog customDialog = new CustomDialog(activity);
				customDialog.setTitle("招聘者身份认证失败");
				customDialog.setMessage("审核失败");
				customDialog.setPositiveButton("查看详情", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						actionSure.onAction(customDialog, v);
					}
				});
				customDialog.setNegativeButton("知道了", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The negative button is wired to actionNeutral, and the positive button
						// to actionSure.
						actionNeutral.onAction(customDialog, v);
					}
				});
				customDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			CrashHandler.saveCrashLog(e);
		}
	}
}
