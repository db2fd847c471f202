/*
 * Builds an AlertDialog that lists fixed reasons and shows it inside the constructor, so a
 * listener set right after construction is in place before the user can tap. Tapping any row,
 * including the last, reports to the listener. The negative button only closes the dialog.
 */
package com.cytavo.official.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 选择忽略（婉拒）原因的对话框, 构造即弹出。选中一项后回调 OnIgnoreListener，"暂不处理"（原因 9）只关闭对话框由调用方决定是否提交。
 */
public class IgnoreDialog {

    public interface OnIgnoreListener {
        /**
         * @param type              构造时传入的类型
         * @param ignore_type       选中项的序号
         * @param ignore_id         原因编号的字符串形式
         * @param showName          原因文字
         * @param inviteletter_type 原因编号
         */
        void onIgnore(int type, int ignore_type, String ignore_id, String showName, int inviteletter_type);
    }

    private static final String[] REASONS = {"职位不合适", "薪资不合适", "工作地点不合适", "已有其他选择", "暂不处理"};
    /**
     * Runs parallel to REASONS: which picks both the text and the id. For example, the third row
     * gives which 2, ignore_id "3" and inviteletter_type 3. Both arrays must keep the same length.
     */
    private static final int[] REASON_IDS = {1, 2, 3, 4, 9};

    private final int type;
    private final AlertDialog dialog;
    private OnIgnoreListener listener;

    public IgnoreDialog(Context context, int type) {
        this.type = type;
        dialog = new AlertDialog.Builder(context)
                .setTitle("请选择原因")
                .setItems(REASONS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // With no listener, a tap only closes the dialog, because setItems
                        // dismisses it on selection.
                        if (listener != null) {
                            listener.onIgnore(IgnoreDialog.this.type, which,
                                    String.valueOf(REASON_IDS[which]), REASONS[which], REASON_IDS[which]);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        // 调用方 (ApplayBackFeedUI) 只构造并设置监听, 对话框在构造时弹出
        dialog.show();
    }

    public void setOnIgnoreListener(OnIgnoreListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
