/*
 * Stand-in for com.alipay.sdk.app.PayTask of the Alipay SDK (a payment service, not rebuilt
 * here): every order answers unpaid, with resultStatus 4000 (payment failed), never 9000.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String STATUS_FAILED = "4000";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_FAILED);
        result.put("result", "");
        result.put("memo", "Alipay is not available");
        return result;
    }
}
