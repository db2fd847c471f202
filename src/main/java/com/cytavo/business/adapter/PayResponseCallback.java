/*
 * Handles the pay-options response for one candidate. On success it builds PayData from the goods
 * name, pay title and pay types, stores a new DjPayWidgetDialog in the adapter's payDialog, and
 * attaches a PayOptionListener that carries this callback. A bad response goes to onFailed, which
 * does nothing here. onFinish clears the loading indicator that requestPay switched on.
 */
package com.cytavo.business.adapter;

import android.app.Activity;

import com.cytavo.business.candidate.bean.entity.CandidateInfoBean;
import com.cytavo.business.candidate.bean.response.PayResponseBean;
import com.cytavo.business.pay.DjPayWidgetDialog;
import com.cytavo.business.pay.PayData;
import com.cytavo.lib.network.ResponseHandler;

// 支付信息请求结果回调
class PayResponseCallback extends ResponseHandler<PayResponseBean> {
    final CandidateListAdapter adapter;
    final CandidateInfoBean candidate;

    PayResponseCallback(CandidateListAdapter adapter, CandidateInfoBean bean) {
        this.adapter = adapter;
        this.candidate = bean;
    }

    @Override
    public void onSuccess(PayResponseBean responseBean) {
            if (responseBean != null && responseBean.code == 0 && responseBean.data != null) {
                Activity activity = null;
                if (adapter.context instanceof Activity) {
                    activity = (Activity) adapter.context;
                }
                // The dialog needs a live Activity, so a context that is not an Activity, or one
                // that is finishing, skips the dialog without any message.
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                PayResponseBean.Data data = responseBean.data;
                PayData payData = new DjPayWidgetDialog.PayDataBuilder(adapter.context)
                        .setOrderTitle(data.goodsName)
                        .setPayTitle(data.payTitle)
                        .setPayTypeList(data.payTypeList)
                        .builder();
                adapter.payDialog = new DjPayWidgetDialog(activity, payData);
                adapter.payDialog.setOnPayListener(new PayOptionListener(this));
                adapter.payDialog.show();
            } else {
                onFailed(null);
            }
        }

        @Override
        public void onFailed(String msg) {

        }

        @Override
        public void onFinish() {
            if (adapter.loadingListener != null) {
                adapter.loadingListener.onLoadingChanged(false);
            }
        }
    }
