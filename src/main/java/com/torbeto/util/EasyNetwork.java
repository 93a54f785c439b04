/*
 * Submits a NoHttp request through CallServer, tying it to the activity on top of ActivityTask's
 * stack. The activity becomes the request's cancel sign, so cancelling by that activity's sign
 * affects the request. If no activity is tracked, the request is dropped without any callback.
 */
package com.torbeto.util;

import android.app.Activity;

import com.torbeto.net.CallServer;
import com.torbeto.net.OnHiHttpListener;
import com.yanzhenjie.nohttp.rest.Request;

public class EasyNetwork {


    public static <T> void request(int what, Request<T> request, OnHiHttpListener<T> httpListener, boolean canCancle, boolean isLoading) {
        //获取当前的activity
        Activity activity =  ActivityTask.getTopActivity();
        // A null top activity means nothing is sent and httpListener is never called.
        if (activity!=null){
            //设置取消标记
            request.setCancelSign(activity);
            //添加请求
            CallServer.getInstance().add(activity, what, request, httpListener, canCancle, isLoading);
        }



    }



}
