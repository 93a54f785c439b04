// Stand-in for NoHttp's com.yanzhenjie.nohttp.NoHttp (library not served here): configuration, string requests and request queues.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class NoHttp {
    private static InitializationConfig sConfig;

    public static void initialize(InitializationConfig config) {
        sConfig = config;
    }

    public static InitializationConfig getInitializeConfig() {
        // Without an earlier initialize, a default config is built here. NoHttp throws instead
        // when it was never initialized.
        if (sConfig == null) {
            sConfig = InitializationConfig.newBuilder(null).build();
        }
        return sConfig;
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new StringRequest(url, method);
    }

    public static RequestQueue newRequestQueue(int threadPoolSize) {
        RequestQueue queue = new RequestQueue(threadPoolSize);
        queue.start();
        return queue;
    }
}
