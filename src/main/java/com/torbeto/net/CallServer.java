package com.torbeto.net;

import android.content.Context;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

/**
 * The request queue of the base classes: like ceshinet.WCallServer, but each request gets a
 * {@link HiHttpResponse}, which hands the listener the Data of the reply.
 */
public class CallServer {

    private static CallServer mInstance;

    private RequestQueue mRequestQueue;

    private CallServer() {
        mRequestQueue = NoHttp.newRequestQueue(3);
    }

    public static synchronized CallServer getInstance() {
        if (mInstance == null) {
            mInstance = new CallServer();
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
    public <T> void add(Context context, int what, Request<T> request, OnHiHttpListener<T> listener, boolean canCancel, boolean isLoading) {
        mRequestQueue.add(what, request, new HiHttpResponse<T>(context, request, listener, canCancel, isLoading));
    }

    /**
     * The same with net2's listener (HomeFragment).
     */
    public <T> void add(Context context, int what, Request<T> request, com.torbeto.net2.OnHiHttpListener<T> listener, boolean canCancel, boolean isLoading) {
        mRequestQueue.add(what, request, new com.torbeto.net2.HiHttpResponse<T>(context, request, listener, canCancel, isLoading));
    }
}
