// Stand-in for Alipay's com.alipay.sdk.app.PayTask (payment service, not available here). Nothing is paid: payV2 answers
// resultStatus "6001" (the user cancelled), unless test code has switched the stand-in to paid with setPaidForTests(true),
// when it answers "9000" (success).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean sPaidForTests = false;

    public PayTask(Activity activity) {
    }

    /** Only test code may call this: outside a JUnit run it refuses. */
    public static void setPaidForTests(boolean paid) {
        try {
            Class.forName("org.junit.runner.Runner");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("the payment stand-in can be set to paid only by tests");
        }
        sPaidForTests = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (sPaidForTests) {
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
