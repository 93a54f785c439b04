/*
 * Receives WeChat SDK callbacks: handleIntent hands the launching intent to onReq or onResp. For a
 * pay response the errCode is saved as text in SPU and the SHENHEBRODADCAST broadcast is sent, and
 * the activity then finishes.
 */
package com.torbeto.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torbeto.base.BaseApplication;
import com.torbeto.util.SPU;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付结果：errCode存入SPU的WechatResult（支付页面在onResume中读取），并通知收银台关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the intent carries no WeChat callback, handleIntent returns false and nothing will
        // call back, so the activity closes at once.
        if (!BaseApplication.getIWXAPI().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current for the reused instance.
        setIntent(intent);
        BaseApplication.getIWXAPI().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            SPU.getInstance().setWechatResult(this, String.valueOf(baseResp.errCode));
            sendBroadcast(new Intent("SHENHEBRODADCAST"));
        }
        finish();
    }
}
