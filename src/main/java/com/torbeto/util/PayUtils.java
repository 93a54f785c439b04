package com.torbeto.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torbeto.base.BaseApplication;
import com.torbeto.entity.AliPayResult;

import java.util.Map;

/**
 * Pays an order with Alipay (the result comes back through {@link OnPayCallBackListener}) or
 * with WeChat Pay (the result comes to the WeChat pay entry activity).
 */
public class PayUtils {

    public interface OnPayCallBackListener {
        void OnPayCallBackReturn(AliPayResult payResult);
    }

    private Activity mActivity;
    private OnPayCallBackListener mListener;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public PayUtils(Activity activity) {
        mActivity = activity;
    }

    public void setOnPayCallBackListener(OnPayCallBackListener listener) {
        mListener = listener;
    }

    /**
     * Alipay with the signed order string of the server; the SDK's call blocks, so it runs on its
     * own thread and the result is handed on on the main thread.
     */
    public void payV2(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(mActivity).payV2(orderInfo, true);
                final AliPayResult payResult = new AliPayResult();
                payResult.setResultStatus(result.get("resultStatus"));
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.OnPayCallBackReturn(payResult);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * WeChat Pay with the prepay order of the server (JSON with appid, partnerid, prepayid,
     * package, noncestr, timestamp, sign).
     */
    public void WXPay(String json) {
        JsonObject order = new JsonParser().parse(json).getAsJsonObject();
        PayReq req = new PayReq();
        req.appId = order.get("appid").getAsString();
        req.partnerId = order.get("partnerid").getAsString();
        req.prepayId = order.get("prepayid").getAsString();
        req.packageValue = order.get("package").getAsString();
        req.nonceStr = order.get("noncestr").getAsString();
        req.timeStamp = order.get("timestamp").getAsString();
        req.sign = order.get("sign").getAsString();
        IWXAPI api = BaseApplication.getIWXAPI();
        if (api == null) {
            api = WXAPIFactory.createWXAPI(mActivity, req.appId);
        }
        api.registerApp(req.appId);
        api.sendReq(req);
    }
}
