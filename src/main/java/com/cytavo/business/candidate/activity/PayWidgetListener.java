/*
 * Sends the pay dialog's events back to the host activity through the callback's host and
 * candidate info. A pay click either creates a server order or sends the mark directly. A result
 * of success sends the mark and shows an ad; an unconfirmed result shows the confirming dialog.
 */
package com.cytavo.business.candidate.activity;

import com.cytavo.business.pay.DjPayWidgetDialog;
import com.cytavo.business.pay.PayResultBean;
import com.cytavo.business.pay.PayStatus;
import com.cytavo.business.pay.PayType;
import com.cytavo.official.service.PayGuanggaoManager;

class PayWidgetListener implements DjPayWidgetDialog.OnPayListener {

    final PayInfoCallback callback;

    PayWidgetListener(PayInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPrepayError(String errorMessage) {
    }

    @Override
    public void onPayClick(PayType payType) {
        // Codes 3 and 4 first need a server order, which createOrder passes back to the dialog.
        // Every other code sends the mark at once with that code.
        switch (payType.payCode) {
            case 3:
            case 4:
                callback.host.createOrder(callback.info.auid, callback.info.kind);
                break;
            default:
                callback.host.markInterested(callback.info, payType.payCode);
                break;


        }
    }

    @Override
    public void onPayResult(PayResultBean resultBean, PayStatus payStatus, PayType payType) {
        // Success sends the mark, then hands the result's sn to PayGuanggaoManager. INCONFIRM only
        // warns the user not to pay again. Any other status is ignored here.
        if (payStatus == PayStatus.SUCCESS) {
            callback.host.markInterested(callback.info, payType.payCode);
            PayGuanggaoManager manager = PayGuanggaoManager.getInstance();
            manager.showPayAd(callback.host, resultBean.sn);
        } else if (payStatus == PayStatus.INCONFIRM) {
            callback.host.showPayConfirmingDialog();
        }
    }
}
