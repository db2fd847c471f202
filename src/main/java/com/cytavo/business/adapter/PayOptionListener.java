/*
 * Receives the pay dialog's callbacks for one candidate and routes them back to the adapter held
 * by the PayResponseCallback that created this listener. Pay codes 3 and 4 go through
 * createPayOrder; any other code marks the candidate interested with that code directly. A
 * successful payment marks the candidate and calls PayGuanggaoManager.showPayAd with the result's
 * sn.
 */
package com.cytavo.business.adapter;

import com.cytavo.business.candidate.bean.entity.CandidateInfoBean;
import com.cytavo.business.pay.DjPayWidgetDialog;
import com.cytavo.business.pay.PayResultBean;
import com.cytavo.business.pay.PayStatus;
import com.cytavo.business.pay.PayType;
import com.cytavo.official.service.PayGuanggaoManager;

// 支付参数选择回调
class PayOptionListener implements DjPayWidgetDialog.OnPayListener {

    final PayResponseCallback callback;

    PayOptionListener(PayResponseCallback callback) {

        this.callback = callback;
    }

    @Override
    public void onPayClick(PayType payType) {
        int payCode = payType.payCode;
        // 支付方式 3、4 需先创建订单
        if (payCode == 3 || payCode == 4) {
            CandidateInfoBean bean = callback.candidate;
            callback.adapter.createPayOrder(bean.auid, bean.kind);
        } else {
            callback.adapter.markInterested(callback.candidate, payType.payCode);
        }
    }

    @Override
    public void onPayResult(PayResultBean resultBean, PayStatus payStatus, PayType payType) {
        // A status still being confirmed opens the adapter's confirmation dialog; any status other
        // than SUCCESS and INCONFIRM is ignored.
        if (payStatus == PayStatus.SUCCESS) {
            callback.adapter.markInterested(callback.candidate, payType.payCode);
            PayGuanggaoManager.getInstance().showPayAd(callback.adapter.context, resultBean.sn);
        }  else if (payStatus == PayStatus.INCONFIRM) {
            callback.adapter.showPayConfirmDialog();
        }
    }

    @Override
    public void onPrepayError(String msg) {
    }
}
