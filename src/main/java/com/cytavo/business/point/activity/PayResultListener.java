/*
 * Reacts to events from the pay dialog opened by PayOrderCallback, reaching the activity and the
 * selected point through that callback. Choosing pay code 3 or 4 asks the activity to create a
 * recharge order for the point; any other code does nothing here. A final result shows a success
 * dialog with an ad, a pending dialog or a failure toast.
 */
package com.cytavo.business.point.activity;

import android.app.Activity;

import com.cytavo.business.pay.DjPayWidgetDialog;
import com.cytavo.business.pay.PayResultBean;
import com.cytavo.business.pay.PayStatus;
import com.cytavo.business.pay.PayType;
import com.cytavo.official.service.PayGuanggaoManager;
import com.cytavo.official.widget.ToastFactory;

class PayResultListener implements DjPayWidgetDialog.OnPayListener {
    final PayOrderCallback callback;

    PayResultListener(PayOrderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPayClick(PayType payType) {
        switch (payType.payCode) {
            case 3:
            case 4:
                callback.activity.createOrder(callback.point);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPrepayError(String errorMsg) {
    }

    @Override
    public void onPayResult(PayResultBean payResult, PayStatus payStatus, PayType payType) {
        // Success and the still-confirming state both report RESULT_OK to the caller; other
        // statuses do not call setResult.
        if (payStatus == PayStatus.SUCCESS) {
            callback.activity.showPaySuccessDialog();
            PayGuanggaoManager.getInstance().showPayAd(callback.activity, payResult.sn);
            callback.activity.setResult(Activity.RESULT_OK);
        } else if (payStatus == PayStatus.INCONFIRM) {
            callback.activity.showInconfirmDialog();
            callback.activity.setResult(Activity.RESULT_OK);
        } else {
            ToastFactory.showToast(callback.activity, "支付失败");
        }
    }

}
