/*
 * Lets the user choose one of two payment types for an order given by intent, then starts payment.
 * onCreate reads orderId and money, shows the amount, wires the click listeners and preselects
 * type "1". Tapping melnodex_money sends a signed BuyExchangeProduct request; onSucceed hands the
 * reply to PayUtils (payV2 for "1", WXPay for "2") and broadcasts ORDERDINGDAN. A receiver
 * registered in onCreate for SHENHEBRODADCAST closes the screen with result 1, and onDestroy
 * broadcasts SHUAXINA and unregisters it.
 */
package com.torbeto.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.torbeto.R;
import com.torbeto.base.BaseActivity;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.AliPayResult;
import com.torbeto.entity.BuyCaiPiaoRequest;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.Md5;
import com.torbeto.util.PayUtils;
import com.torbeto.util.SPU;
import com.torbeto.widget.Tip;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

/**
 * 多多收银台
 *
 */

public class MelnoDexCheckStandActivity extends BaseActivity implements View.OnClickListener, PayUtils.OnPayCallBackListener, OnHiHttpListener {

    @BindView(R.id.melnodex_money)
    TextView melnodexMoney;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.go_back)
    RelativeLayout goBack;
    @BindView(R.id.right_btn)
    ImageView rightBtn;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.iv_jingxigou_radio_weixinpay)
    ImageView ivJingxigouRadioWeixinpay;
    @BindView(R.id.rl_jingxigou_weixinpay)
    RelativeLayout rlJingxigouWeixinpay;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.text_money)
    TextView text_money;
    @BindView(R.id.iv_jingxigou_radio_alipay)
    ImageView ivJingxigouRadioAlipay;
    @BindView(R.id.rl_jingxigou_alipay)
    RelativeLayout rlJingxigouAlipay;
    @BindView(R.id.activity_duo_duo_check_stand)
    LinearLayout activityMelnoDexCheckStand;
    /**
     * What-code for the payment request, echoed back to onSucceed and onFailed.
     */
    private static final int ZHIFU = 1;
    /**
     * Either "1" or "2", written only by selectPay; onCreate preselects "1", so it is set before
     * any request.
     */
    private String mPayType;
    /**
     * Order id and amount from the launching intent; if an extra is missing, the value is null and
     * the amount text shows "null".
     */
    String Id = "";
    String money = "";
    /**
     * Kept so that onDestroy unregisters the same receiver instance that was registered.
     */
    private ReBroadcastReceiver reBroadcastReceiver;


    /**
     * Returns 0 here and in getFragmentContentId; the layout is set directly in onCreate.
     */
    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duo_duo_check_stand);
        RegisterBroadcastReceiver();
        ButterKnife.bind(this);
        Intent ding_Id = getIntent();
        Id = ding_Id.getStringExtra("orderId");
        money = ding_Id.getStringExtra("money");
        // For example, money "12.50" shows as "需支付:￥12.50".
        text_money.setText("需支付:￥" + money);
        melnodexMoney.setOnClickListener(this);
        ivJingxigouRadioWeixinpay.setOnClickListener(this);
        rlJingxigouWeixinpay.setOnClickListener(this);
        ivJingxigouRadioAlipay.setOnClickListener(this);
        rlJingxigouAlipay.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        goBack.setOnClickListener(this);
        // Must run after bind, because selectPay changes the bound radio images.
        selectPay(R.id.iv_jingxigou_radio_alipay);

    }

    @Override
    public void onClick(View view) {
        // The radio image and its row both lead to the same selection, so either can be tapped.
        switch (view.getId()) {
            case R.id.melnodex_money:
                requestData(ZHIFU);
                break;
            case R.id.go_back:
                finish();
                break;
            case R.id.iv_jingxigou_radio_alipay:
            case R.id.rl_jingxigou_alipay:
                selectPay(R.id.iv_jingxigou_radio_alipay);
                break;
            case R.id.iv_jingxigou_radio_weixinpay:
            case R.id.rl_jingxigou_weixinpay:
                selectPay(R.id.iv_jingxigou_radio_weixinpay);
                break;

            case R.id.right_btn:
                Intent ques = new Intent(this, QustionsActivity.class);
                startActivity(ques);
                break;
            default:
                break;

        }

    }


    /**
     * 选择支付类型
     */
    private void selectPay(int viewId) {

        // Tapping the weixinpay radio sets mPayType to "2", checks that image and unchecks the
        // alipay one; the alipay branch does the reverse with "1".
        if (viewId == R.id.iv_jingxigou_radio_weixinpay) { // 微信支付
            mPayType = "2";
            ivJingxigouRadioWeixinpay.setImageResource(R.drawable.ic_radio_button_checked_red_a700_24dp);
            ivJingxigouRadioAlipay.setImageResource(R.drawable.ic_radio_button_unchecked_red_a700_24dp);
        } else if (viewId == R.id.iv_jingxigou_radio_alipay) { // 支付宝支付
            mPayType = "1";
            ivJingxigouRadioWeixinpay.setImageResource(R.drawable.ic_radio_button_unchecked_red_a700_24dp);
            ivJingxigouRadioAlipay.setImageResource(R.drawable.ic_radio_button_checked_red_a700_24dp);
        }

    }

    public void requestData(int what) {
        Request<String> request = null;
        // Always false here, so the payment request passes false as the last argument of
        // request().
        boolean mDialog = false;
        switch (what) {
            case ZHIFU: // 发起支付
                BuyCaiPiaoRequest bd = new BuyCaiPiaoRequest();
                bd.setId(Id);
                bd.setType(mPayType);
                bd.setNoncestr(AppConfig.getRandom());
                // The signature is MD5 of order id + pay type + nonce + a fixed suffix; for id
                // "A1" and type "1", the hashed text begins "A11".
                bd.setSign(Md5.GetMD5Code(bd.getId() + mPayType
                        + bd.getNoncestr() + "YOUR_SIGN_KEY"));
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("BuyExchangeProduct"),
                        RequestMethod.POST);
                // Gson turns the request object into the JSON body.
                request.setDefineRequestBodyForJson(new Gson().toJson(bd));
                break;

        }
        if (request != null) {
            request(what, request, this, true, mDialog);
        }
    }

    @Override
    public void OnPayCallBackReturn(AliPayResult payResult) {
        // Called back by PayUtils after a payV2 payment; it sends the same ORDERDINGDAN broadcast
        // as onSucceed.
        sendBroadcast(new Intent("ORDERDINGDAN"));
    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        SPU.getInstance().getMelnoDexId(this);
        switch (what) {
            case ZHIFU:
                PayUtils pu = new PayUtils(this);
                pu.setOnPayCallBackListener(this);
                // For type "1", Gson unwraps the response as a JSON string literal before payV2
                // gets it, and this screen finishes at once; for type "2", the raw response goes
                // to WXPay and the screen stays open.
                if (mPayType.equals("1")) {
                    pu.payV2(new Gson().fromJson(data, String.class));
                    finish();
                } else if (mPayType.equals("2")) {
                    pu.WXPay(data);
                }
                // Sent as soon as payment is started, whatever its outcome.
                sendBroadcast(new Intent("ORDERDINGDAN"));
                break;
        }
    }

    /**
     * Finishes with result code 1 and an empty intent; the receiver below calls it.
     */
    public void colseActivity() {
        Intent intent = new Intent();
        setResult(1, intent);
        finish();
    }

    /**
     * 动态注册广播
     */
    private void RegisterBroadcastReceiver() {
        reBroadcastReceiver = new ReBroadcastReceiver();
        // Any broadcast with this action closes the screen while it is alive.
        IntentFilter intentFilter = new IntentFilter("SHENHEBRODADCAST");
        registerReceiver(reBroadcastReceiver, intentFilter);
    }

    /**
     * 销毁广播
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The refresh broadcast is sent before the receiver is unregistered, as part of tearing
        // down.
        sendBroadcast(new Intent("SHUAXINA"));
        unregisterReceiver(reBroadcastReceiver);
    }

    /**
     * An inner (non-static) class, so it can call colseActivity on the enclosing activity.
     */
    class ReBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            colseActivity();
        }
    }

    @Override
    public void onFailed(int what, String data, String msg) {
        switch (what) {
            case ZHIFU:
                // On failure the server message is shown and no payment starts.
                Tip.show(this, msg);
                break;
        }
    }

    /**
     * 友盟统计
     */
    @Override
    public void onResume() {
        // The MobclickAgent calls in onResume and onPause are paired, one for each lifecycle step.
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
