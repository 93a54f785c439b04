package com.torbeto.net2;

/**
 * function: 网络请求回调接口
 */
public interface OnHiHttpListener<T> {
    /**
     * 服务器响应成功
     */
    void onSucceed(int what, String data, String msg);

    /**
     * 服务器响应失败
     */
    void onFailed(int what, String data, String msg);
}
