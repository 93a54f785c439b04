package com.torbeto.net;

/**
 * <p>描述：请求结果回调</p>
 * 1，请求成功
 * 2，请求失败
 */
public interface OnHiHttpListener<T> {

    /**
     * 成功回调
     */
    void onSucceed(int what,String dataString, String message);

    /**
     * 失败回调
     */
    void onFailed( int what,String dataString, String message);
}
