/*
 * Shows the privilege-point and membership prompt dialogs through a single eagerly created
 * instance with no other state. Each show method builds a CustomDialog on the given activity only
 * when that activity is non-null and not finishing, wires its buttons to the caller's DialogAction
 * callbacks, and shows it. Any exception raised while building or showing is printed and passed to
 * CrashHandler.saveCrashLog instead of reaching the caller.
 */
package com.cytavo.business.candidate;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.cytavo.business.widget.CustomDialog;
import com.cytavo.lib.network.CrashHandler;

import java.lang.ref.WeakReference;

public class PrivilegeDialogs {
  /**
   * Created when the class loads, so getInstance never returns null.
   */
  private static PrivilegeDialogs instance = new PrivilegeDialogs();

  private PrivilegeDialogs() {
  }

  public static PrivilegeDialogs getInstance() {
    return instance;
  }

  /**
   * 特权点数为0的提示框
   */
  public void showNoPointsDialog(Activity activity, final DialogAction dialogAction) {
    // The check skips the dialog when the activity is null or finishing, since adding a window to
    // a finishing activity may throw; in that case no callback ever fires.
    try {
      WeakReference<Activity> weakRef = new WeakReference<>(activity);
      Activity activityRef = weakRef.get();
      if (activityRef != null && !activityRef.isFinishing()) {
        final CustomDialog dialog = new CustomDialog(activity);
        dialog.setTitle("您当前特权点数为0");
        dialog.setMessage("请联系超管分配特权点数");
        dialog.setPositiveButton("知道了", new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            // The listener only forwards the dialog and the clicked view; a null dialogAction
            // fails here at click time, outside the try block, so it is not caught.
            dialogAction.onAction(dialog, v);
          }
        });
        dialog.show();
      }
    } catch (Exception e) {
      e.printStackTrace();
      CrashHandler.saveCrashLog(e);
    }
  }

  /**
   * 通用付费会员升级框
   */
  public void showUpgradeDialog(Activity activity, final DialogAction cancelAction,
      final DialogAction upgradeAction) {
    // upgradeAction handles the positive button and cancelAction the negative one; both must be
    // non-null by the time their button is clicked.
    try {
      WeakReference<Activity> weakRef = new WeakReference<>(activity);
      Activity activityRef = weakRef.get();
      if (activityRef != null && !activityRef.isFinishing()) {
        final CustomDialog dialog = new CustomDialog(activity);
        dialog.setTitle("贵公司尚未开通企业付费会员");
        dialog.setMessage("无法查看该人才联系方式");
        dialog.setPositiveButton("立即开通", new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            upgradeAction.onAction(dialog, v);
          }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            cancelAction.onAction(dialog, v);
          }
        });
        dialog.show();
      }
    } catch (Exception e) {
      e.printStackTrace();
      CrashHandler.saveCrashLog(e);
    }
  }

  /**
   * 已开通企业付费会员，但需分配特权点数的情况
   */
  public void showMemberActiveDialog(Activity activity, final DialogAction dialogAction) {
    try {
      WeakReference<Activity> weakRef = new WeakReference<>(activity);
      Activity activityRef = weakRef.get();
      if (activityRef != null && !activityRef.isFinishing()) {
        final CustomDialog dialog = new CustomDialog(activity);
        dialog.setTitle("贵公司已开通了企业付费会员");
        // The embedded newline splits the message across two lines.
        dialog.setMessage("请联系超管或致电：400-555-0100"
            + "\n" + "分配特权点数");
        dialog.setPositiveButton("知道了", new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            dialogAction.onAction(dialog, v);
          }
        });
        dialog.show();
      }
    } catch (Exception e) {
      e.printStackTrace();
      CrashHandler.saveCrashLog(e);
    }
  }

  /**
   * 消耗特权点时显示剩余特权点数的提示框
   */
  public void showRemainingPointsDialog(Activity activity, int point,
      final DialogAction cancelAction, final DialogAction confirmAction) {
    try {
      WeakReference<Activity> weakRef = new WeakReference<>(activity);
      Activity activityRef = weakRef.get();
      if (activityRef != null && !activityRef.isFinishing()) {
        final CustomDialog dialog = new CustomDialog(activity);
        // Colors only the digit: indices 7 to 8, with exclusive bounds, cover the single character
        // "1" in the title.
        SpannableString spannsbleTitle = new SpannableString("本次获取会消耗1个特权点数");
        spannsbleTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#0DB6D7")), 7, 8,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog.setTitle(spannsbleTitle);
        // The span runs from index 6, just after the six-character prefix, to length minus 1,
        // which leaves out the trailing "点"; for point 12 the string has 9 characters and indices
        // 6 to 8 color "12".
        SpannableString spannsbleMessage = new SpannableString("剩余特权点数" + point + "点");
        spannsbleMessage.setSpan(new ForegroundColorSpan(Color.parseColor("#0DB6D7")), 6,
            spannsbleMessage.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog.setMessage(spannsbleMessage);
        // confirmAction handles 确定 and cancelAction the negative button; neither callback receives
        // the point count, which appears only in the message.
        dialog.setPositiveButton("确定", new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            confirmAction.onAction(dialog, v);
          }
        });
        dialog.setNegativeButton("暂不获取 ", new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            cancelAction.onAction(dialog, v);
          }
        });
        dialog.show();
      }
    } catch (Exception e) {
      e.printStackTrace();
      CrashHandler.saveCrashLog(e);
    }
  }

  /**
   * 特权点动作回调接口
   */
  public interface DialogAction {
    /**
     * Receives the dialog whose button was pressed and the clicked view, so the implementation can
     * dismiss the dialog or act on it.
     */
    void onAction(Dialog dialog, View view);
  }
}
