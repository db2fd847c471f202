/*
 * Handles the reply to a point recharge order: a reply with code 0 and data opens a pay dialog
 * built from the goods name and pay types, stores it on the activity and attaches a result
 * listener. The activity's loading dialog is closed in onFinish.
 */
package com.cytavo.business.point.activity;

import com.cytavo.business.candidate.bean.response.PayResponseBean;
import com.cytavo.business.pay.DjPayWidgetDialog;
import com.cytavo.business.pay.PayData;
import com.cytavo.lib.network.ResponseHandler;

class PayOrderCallback extends ResponseHandler<PayResponseBean> {
    final PointRechargeActivity activity;

    final int point;

    PayOrderCallback(PointRechargeActivity activity, int point) {
        this.activity = activity;
        this.point = point;
    }

    @Override
    public void onSuccess(PayResponseBean bean) {
        // A null reply, a nonzero code or missing data opens no dialog.
        if (bean != null && bean.code == 0) {
            if (bean.data != null) {
                // 支付
                PayData payData = new DjPayWidgetDialog.PayDataBuilder(activity)
                        .setOrderTitle(bean.data.goodsName).setPayTypeList(bean.data.payTypeList).builder();

                activity.payDialog = new DjPayWidgetDialog(activity, payData);
                // The listener gets this callback, and with it the activity and point.
                activity.payDialog.setOnPayListener(new PayResultListener(this));
                activity.payDialog.show();
            }
        }
    }

    @Override
    public void onFailed(String errorMessage) {
    }

    @Override
    public void onFinish() {
        // Closing happens here rather than in onSuccess or onFailed.
        activity.closeLoadingDialog();
    }

}
