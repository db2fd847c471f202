/*
 * Static entry points that decide what a user sees when creating or saving a position, based on
 * the authorization status and the HR user's job counts. showPublishEntry opens the channel dialog
 * directly for authorized users. Otherwise, checkHrInfo fetches the user info and opens either the
 * channel dialog, when all four job counts sum to zero, or a limit dialog chosen by status.
 * checkAuthStatus instead shows a dialog saying the position was saved as pending, and those
 * dialogs finish the calling activity when they close. Each of the six CustomDialog builders
 * returns early on a null or finishing activity and logs any exception through the crash handler.
 */
package com.cytavo.business.position.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.business.authentication.activity.AuthorizeFailedActivity;
import com.cytavo.business.authentication.activity.AuthorizeWayChooseActivity;
import com.cytavo.business.authentication.bean.AuthorizeStatus;
import com.cytavo.business.me.bean.HrInfoResponseBean;
import com.cytavo.business.request.MeApi;
import com.cytavo.business.widget.CustomDialog;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.widget.ToastFactory;

public class PositionPublishChecker {

    /**
     * The response is async and the activity can finish before it arrives, so onSuccess and
     * onNoNet recheck isFinishing before showing a dialog or the network toast.
     */
    private static void checkHrInfo(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        CommonRequestParams params = new CommonRequestParams();
        MeApi.getHrInfo(activity, params, new ResponseHandler<HrInfoResponseBean>() {
            @Override
            public void onSuccess(HrInfoResponseBean response) {
                // Response, code 0, data, info and user must all be present; any other result
                // shows the system-error toast.
                if (response != null && response.code == 0 && response.data != null && response.data.info != null
                        && response.data.info.user != null) {
                    if (activity.isFinishing()) {
                        return;
                    }
                    HrInfoResponseBean.UserBean user = response.data.info.user;
                    // 不存在职位则直接展示发布dialog
                    if (user.countOfPostJob + user.countOfPostLaterJob + user.countOfRejectJob + user.countOfStoppedJob
                            == 0) {
                        new PositionChannelDialog(activity).show();
                    } else {
                        showLimitByStatus(activity);
                    }
                } else {
                    ToastFactory.showToast(activity, activity.getString(R.string.system_error));
                }
            }

            @Override
            public void onFailed(String error) {
                // Failures are routed into onNoNet, so both paths show the same network-error
                // toast after the same finishing check.
                super.onFailed(error);
                onNoNet();
            }

            @Override
            public void onNoNet() {
                super.onNoNet();
                if (activity.isFinishing()) {
                    return;
                }
                ToastFactory.showToast(activity, activity.getString(R.string.network_error));
            }

            // Left empty because this request shows no loader that would need closing.
            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Authorized users skip the job-count check entirely; others see nothing until the network
     * call returns.
     */
    public static void showPublishEntry(final Activity activity) {
        if (AuthorizeStatus.hasAuthorized()) {// 1 has Authorized
            new PositionChannelDialog(activity).show();
        } else {// 2 hasn't Authorized
            checkHrInfo(activity);
        }
    }

    /**
     * Starts MainActivity with index 1 and the pending-release fragment name as extras; it does
     * not finish the current activity itself, so callers do that.
     */
    private static void openToBeReleasedTab(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("mIndex", 1);
        intent.putExtra("positionTab", "PositionToBeReleasedFragment");
        activity.startActivity(intent);
    }

    /**
     * 检查用户认证状态
     */
    public static void checkAuthStatus(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Any status other than the three handled constants shows nothing and leaves the activity
        // open.
        int status = AuthorizeStatus.getAuthStatus();
        switch (status) {
            case AuthorizeStatus.AUTH_FAILED:// 审核失败
                showAuditFailedDraftDialog(activity);
                break;
            case AuthorizeStatus.AUTH_UNDO:// 用户未认证的
                showDraftNeedAuthDialog(activity);
                break;
            case AuthorizeStatus.AUTH_DOING:// 审核中
                showAuditingDraftDialog(activity);
                break;
            default:
                break;
        }
    }

    /**
     * 用户未认证的
     */
    private static void showUnverifiedLimitDialog(final Activity activity) {
        // Unlike the draft dialogs below, the limit dialogs keep the current activity open
        // whichever button is pressed.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            final CustomDialog dialog = new CustomDialog(activity);
            dialog.setTitle("发布职位数已到上限");
            dialog.setMessage("您尚未认证招聘者身份，仅可发布1个职位。认证通过后可免费发布海量职位。");
            dialog.setNegativeButton("知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton("立即认证", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(activity, AuthorizeWayChooseActivity.class);
                    activity.startActivity(intent);
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashHandler.saveCrashLog(e);
        }
    }

    /**
     * 审核中
     */
    private static void showReviewingLimitDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            final CustomDialog dialog = new CustomDialog(activity);
            dialog.setTitle("发布职位数已到上限");
            dialog.setMessage("您的招聘者身份正在审核中，仅可发布1个职位。您还可以体验人才搜索功能。");
            dialog.setNegativeButton("知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton("去人才搜索", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(activity, MainActivity.class);
                    // Index 2 is passed to MainActivity, the tab the button label ties to talent
                    // search.
                    intent.putExtra("mIndex", 2);
                    activity.startActivity(intent);
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashHandler.saveCrashLog(e);
        }
    }

    /**
     * 审核未通过
     */
    private static void showRejectedLimitDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            final CustomDialog dialog = new CustomDialog(activity);
            dialog.setTitle("发布职位数已到上限");
            dialog.setMessage("您的招聘者信息未审核通过，仅可发布1个职位。请修改认证信息，认证通过后可免费发布海量职位。");
            dialog.setNegativeButton("知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton("马上修改", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(activity, AuthorizeFailedActivity.class);
                    activity.startActivity(intent);
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashHandler.saveCrashLog(e);
        }
    }

    /**
     * 未认证和审核中显示不同限制提示文案
     */
    private static void showLimitByStatus(Activity activity) {
        // Same status switch as checkAuthStatus, but it maps to the limit dialogs; statuses
        // outside the three constants show nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        int status = AuthorizeStatus.getAuthStatus();
        switch (status) {
            case AuthorizeStatus.AUTH_FAILED:// 审核失败
                showRejectedLimitDialog(activity);
                break;
            case AuthorizeStatus.AUTH_UNDO:// 用户未认证的
                showUnverifiedLimitDialog(activity);
                break;
            case AuthorizeStatus.AUTH_DOING:// 审核中
                showReviewingLimitDialog(activity);
                break;
            default:
                break;
        }
    }

    /**
     * 未认证的需先认证再发布
     */
    private static void showDraftNeedAuthDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            final CustomDialog dialog = new CustomDialog(activity);
            dialog.setTitle("尚未认证招聘者身份");
            dialog.setMessage("该职位已保存为待发布。请您完成认证，认证通过后即可将该职位发布至线上。");
            dialog.setNegativeButton("知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The pending tab is opened before finishing, so the user lands where the
                    // saved position is listed.
                    openToBeReleasedTab(activity);
                    activity.finish();
                }
            });
            dialog.setPositiveButton("立即认证", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(activity, AuthorizeWayChooseActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
            });
            // Finishes the activity however the dialog closes, including routes with no button
            // handler; the isFinishing check skips the call when finish was already requested.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashHandler.saveCrashLog(e);
        }
    }

    /**
     * 审核中提示
     */
    private static void showAuditingDraftDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            final CustomDialog dialog = new CustomDialog(activity);
            dialog.setTitle("招聘者身份正在审核");
            dialog.setMessage("该职位已保存为待发布。认证通过后即可将该职位发布至线上。");
            // Single button: acknowledging opens the pending tab and finishes the activity.
            dialog.setPositiveButton("知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    openToBeReleasedTab(activity);
                    activity.finish();
                }
            });
            // Same finishing rule as the other draft dialogs, so closing without the button also
            // leaves the screen.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashHandler.saveCrashLog(e);
        }
    }

    /**
     * 审核失败
     */
    private static void showAuditFailedDraftDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            final CustomDialog dialog = new CustomDialog(activity);
            dialog.setTitle("招聘者身份审核失败");
            dialog.setMessage("该职位已保存为待发布。请修改认证信息，认证通过后即可将该职位发布至线上。");
            dialog.setNegativeButton("知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    openToBeReleasedTab(activity);
                    activity.finish();
                }
            });
            dialog.setPositiveButton("马上修改", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The positive path opens the failed-authorization screen instead of the
                    // pending tab, then finishes.
                    Intent intent = new Intent(activity, AuthorizeFailedActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
            });
            // Ensures the activity finishes even when the dialog is closed without either button.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashHandler.saveCrashLog(e);
        }
    }
}
