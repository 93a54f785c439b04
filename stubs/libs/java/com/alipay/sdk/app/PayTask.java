// Stand-in for Alipay's com.alipay.sdk.app.PayTask (payment service, not available here). Nothing is paid: payV2 answers
// resultStatus "6001" (the user cancelled). Only a test may set the package-private paidByTest (from a test class in this
// package), when it answers "9000" (success).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    static volatile boolean paidByTest = false;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (paidByTest) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "user cancelled");
            result.put("result", "");
        }
        return result;
    }
}
