/*
 * Fetches a payment ad for a banner id and, if the server returns a usable URL, shows it in a
 * dialog. One lazily created instance is shared, and an empty banner id skips the request.
 */
package com.cytavo.official.service;

import android.app.Activity;
import android.content.Context;

import com.cytavo.business.endpoints.BusinessApi;
import com.cytavo.business.pay.PayGuanggaoResponseBean;
import com.cytavo.business.widget.PayGuangGaoDialog;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.util.StringUtils;

/**
 * 支付组件广告管理
 */
public class PayGuanggaoManager {

    private static PayGuanggaoManager instance;

    private PayGuanggaoManager() {

    }

    private void showDialog(Context context, String url) {
        PayGuangGaoDialog dialog = new PayGuangGaoDialog(context, url);
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static PayGuanggaoManager getInstance() {
        if (null == instance) {
            instance = new PayGuanggaoManager();
        }
        return instance;
    }

    public void showPayAd(final Context context, String bannerId) {
        if (StringUtils.isEmpty(bannerId)) {
            return;
        }
        BusinessApi.fetchPayAd(context, bannerId, new ResponseHandler<PayGuanggaoResponseBean>() {
            @Override
            public void onSuccess(PayGuanggaoResponseBean response) {
                // Shows the dialog only for code 0 with a non-empty URL, and not when the context
                // is an Activity that is finishing.
                if (response != null && response.code == 0 && response.data != null
                        && !StringUtils.isEmpty(response.data.url)
                        && !(context instanceof Activity && ((Activity) context).isFinishing())) {
                    showDialog(context, response.data.url);
                }
            }
        });
    }
}
