/*
 * Process-wide entry point that sends NoHttp requests through one shared queue and wraps each
 * callback in a WHiHttpResponse, so the loading dialog, error tips and status-code routing are
 * handled in one place. getInstance creates the instance on first use, add enqueues a request, and
 * both cancel methods act on that same queue.
 */
package com.torbeto.ceshinet;

import android.content.Context;

import com.torbeto.net.CallServer;
import com.torbeto.net.OnHiHttpListener;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

public class WCallServer {

    private static WCallServer mInstance;

    /**
     * 一个请求队列供访问网络
     */
    private RequestQueue mRequestQueue;

    private WCallServer() {
        // The queue runs three worker threads, so at most three requests from this queue run at
        // once while the rest wait.
        mRequestQueue = NoHttp.newRequestQueue(3); // 开启3个线程提供服务
    }

    public static synchronized WCallServer getInstance() {
        if (mInstance == null) {
            synchronized (CallServer.class) {
                if (mInstance == null) {
                    mInstance = new WCallServer();
                }
            }
        }
        return mInstance;
    }

    /**
     * 请求服务器
     *
     * @param what      用来区分请求的id。
     * @param request   请求对象。
     * @param listener  消息回调。
     * @param canCancel 这个请求是否允许被取消。
     * @param isLoading 在请求的过程中是否显示loading dialog。
     */
    public <T> void add(Context context, int what, Request<T> request, OnHiHttpListener listener, boolean canCancel, boolean isLoading) {

        mRequestQueue.add(what, request, new WHiHttpResponse<T>(context, request, listener, canCancel, isLoading));

    }

    /**
     * 通过Sign取消请求。
     */
    public void cancelBySign(Object sign) {
        mRequestQueue.cancelBySign(sign);
    }

    /**
     * 取消所有请求。
     */
    public void cancelAll() {
        mRequestQueue.cancelAll();
    }
}
