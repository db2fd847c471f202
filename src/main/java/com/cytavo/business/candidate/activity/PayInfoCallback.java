/*
 * Handles the pay-info response for startPay. It builds PayData from the goods name, pay title and
 * pay type list, shows a DjPayWidgetDialog on the host, and stores the dialog in host.payDialog so
 * the host's callbacks can drive it. A PayWidgetListener holding this callback is attached to the
 * dialog.
 */
package com.cytavo.business.candidate.activity;

import android.app.Activity;

import com.cytavo.business.candidate.bean.entity.CandidateInfoBean;
import com.cytavo.business.candidate.bean.response.PayResponseBean;
import com.cytavo.business.pay.DjPayWidgetDialog;
import com.cytavo.business.pay.PayData;
import com.cytavo.lib.network.ResponseHandler;

class PayInfoCallback extends ResponseHandler<PayResponseBean> {

    final CandidateInfoWebViewActivity host;
    final CandidateInfoBean info;

    PayInfoCallback(CandidateInfoWebViewActivity host, CandidateInfoBean info) {
        this.host = host;
        this.info = info;
    }

    @Override
    public void onSuccess(PayResponseBean response) {
        if (response == null || response.code != 0 || response.data == null) {
            // A null response, a nonzero code or a missing data body reaches onFailed, which does
            // nothing; onFinish still closes the loading dialog.
            this.onFailed(null);
            return;
        }

        Activity activity = host;
        // No dialog is created for a host that is already finishing, because showing it there
        // could fail.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        PayResponseBean.Data originData = response.data;
        DjPayWidgetDialog.PayDataBuilder builder = new DjPayWidgetDialog.PayDataBuilder(host);
        PayData payData = builder.setOrderTitle(originData.goodsName)
                .setPayTitle(originData.payTitle).setPayTypeList(originData.payTypeList).builder();

        // Must be assigned before show, since the host's markInterested and createOrder look for a
        // showing dialog in this field.
        host.payDialog = new DjPayWidgetDialog(activity, payData);
        DjPayWidgetDialog.OnPayListener listener = new PayWidgetListener(this);
        host.payDialog.setOnPayListener(listener);
        host.payDialog.show();
    }

    @Override
    public void onFailed(String error) {

    }

    @Override
    public void onFinish() {
        // Closes the loading dialog that startPay opened.
        host.closeLoadingDialog();
    }
}
