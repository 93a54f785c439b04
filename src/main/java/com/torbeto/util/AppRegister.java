/*
 * Broadcast receiver that registers the app with the WeChat open SDK whenever it receives a
 * broadcast. It creates the API object from the receiving context on each call.
 */
package com.torbeto.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * function: 注册到微信工具类
 */
public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null app id is passed here; the id is supplied afterwards through registerApp.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);

        // 将该app注册到微信

        msgApi.registerApp("YOUR_WX_APP_ID");

    }
}
