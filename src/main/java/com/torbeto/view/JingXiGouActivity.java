/*
 * Drives a bean-purchase screen: it shows a chosen bean amount and its price, lets the user pick a
 * pack and a payment method, then places an order and hands the server's reply to the Alipay or
 * WeChat payment flow. onCreate binds views, wires clicks and calls initData, which sizes the
 * default amount from an optional "needBeanCount" extra and fires the balance and visit requests.
 * All network calls go through requestData, whose request id comes back in onSucceed to pick the
 * handler. A successful payment, reported through the Alipay callback or a WeChat result read from
 * SPU in onResume, triggers a balance reload.
 */
package com.torbeto.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.torbeto.R;
import com.torbeto.base.BaseActivity;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.AliPayResult;
import com.torbeto.entity.BuyDouForRequest;
import com.torbeto.entity.MelnoDexDou;
import com.torbeto.entity.UserVisitForRequest;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.Md5;
import com.torbeto.util.PayUtils;
import com.torbeto.util.SPU;
import com.torbeto.widget.MelnoDexDouListDialogFragment;
import com.torbeto.widget.PanelDialogFragment;
import com.torbeto.widget.Tip;
import com.torbeto.xuanfu.FloatActionController;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as click handler, pack-dialog listener, HTTP listener and Alipay callback for itself, so
 * every reply lands back on this activity.
 */
public class JingXiGouActivity extends BaseActivity implements View.OnClickListener, MelnoDexDouListDialogFragment.OnCompleteListener, OnHiHttpListener, PayUtils.OnPayCallBackListener {

    private static final String TAG = JingXiGouActivity.class.getSimpleName();

    @BindView(R.id.go_back)
    ImageView mIvGoBack;
    @BindView(R.id.right_btn)
    TextView mTvGuiZe;
    @BindView(R.id.rl_jingxigou_select_dou)
    RelativeLayout mRlJingXiGouSelectDou;
    @BindView(R.id.tv_jingxigou_type_text)
    TextView mTvJingXiGouTypeText;
    @BindView(R.id.tv_jingxigou_num_text)
    TextView mTvJingXiGouNumText;
    @BindView(R.id.tv_jingxigou_number_text)
    TextView mTvJingXiGouNumberText;
    @BindView(R.id.tv_jingxigou_dou_text)
    TextView mTvJingXiGouDouText;
    @BindView(R.id.tv_jingxigou_dou_num)
    TextView mTvJingXiGouDouNum;
    @BindView(R.id.tv_jingxigou_price)
    TextView mTvJingXiGouPrice;
    @BindView(R.id.rl_jingxigou_weixinpay)
    RelativeLayout mRlJingXiGouWeiXinPay;
    @BindView(R.id.rl_jingxigou_alipay)
    RelativeLayout mRlJingXiGouALiPay;
    @BindView(R.id.iv_jingxigou_radio_weixinpay)
    ImageView mIvJingXiGouRadioWeiXin;
    @BindView(R.id.iv_jingxigou_radio_alipay)
    ImageView mIvJingXiGouRadioALi;
    @BindView(R.id.btn_jingxigou_pay_submit)
    Button mBtnJingXiGouPaySubmit;


    /**
     * User id read from SPU in initData; an empty value skips the visit request.
     */
    private String mUId;
    /**
     * Price in yuan as a string, computed as bean count divided by 500; it is also what the
     * purchase request sends as num.
     */
    private String mDouNum;
    /**
     * Payment method code, "2" for WeChat and "1" for Alipay, set only by selectPay.
     */
    private String mPayType;
    private String mWechatResult;


    /**
     * Request ids passed to request() and echoed back as "what" in onSucceed and onFailed.
     */
    private static final int WHAT_ADD_BUY_DOU = 1;
    private static final int WAIT_GET_USER_MELNODEX_DOU = 2;
    private static final int WHAT_USER_VISIT = 3;

    /**
     * Six fixed packs built in getMelnoDexDouList and shared with the pack dialog, which reports
     * the pick through OnComplete.
     */
    private List<MelnoDexDou> mMelnoDexDouList = new ArrayList<>();

    private Intent mIntent = null;

    //需购买哆哆豆数量
    private int needBeanCount = 500;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jing_xi_gou);
        FloatActionController.getInstance().show();
        // Binding needs the layout set above, and initEvent needs the bound views, so these calls
        // keep this order.
        ButterKnife.bind(this);
        initEvent();
        // initData fills mMelnoDexDouList, so it must run before a restored pack dialog is handed
        // that list below.
        initData();
        // A pack dialog the system brought back (e.g. after rotation) gets its packs and listener again.
        MelnoDexDouListDialogFragment df = (MelnoDexDouListDialogFragment) getSupportFragmentManager().findFragmentByTag("MelnoDexDouListDialogFragment");
        if (df != null) {
            df.setmMelnoDexDouList(mMelnoDexDouList);
            df.setOnCompleteListener(this);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mUId = SPU.getInstance().getMelnoDexId(this);
        getMelnoDexDouList();

        // Default of 500 beans, used when no usable "needBeanCount" extra arrives.
        MelnoDexDou newDou = new MelnoDexDou();
        newDou.setDou("500");
        newDou.setNum(500);

        if (getIntent() != null) {
            String beanCount = getIntent().getStringExtra("needBeanCount");
            if (beanCount != null && !"".equals(beanCount)) {
                // Rounds the requested count up to whole 500-bean units: "1200" gives 2 with
                // remainder 200, so 3 units, 1500 beans and 3 yuan; after this needBeanCount holds
                // units, not beans. A non-numeric extra makes parseInt throw.
                int i = Integer.parseInt(beanCount) / 500;
                needBeanCount = i + ((Integer.parseInt(beanCount) % 500 == 0) ? 0 : 1);
                newDou.setDou(String.valueOf(needBeanCount * 500));
                newDou.setNum(needBeanCount * 500);
            }
        }

        SpannableString dou = new SpannableString(newDou.getDou() + "豆");
        // Colours only the digits; the trailing "豆" keeps the default colour.
        dou.setSpan(new ForegroundColorSpan(Color.parseColor("#f7b000")), 0, (newDou.getDou().length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvJingXiGouTypeText.setText("哆哆豆");
        mTvJingXiGouNumText.setText(dou);
        mTvJingXiGouNumberText.setText(SPU.getInstance().getMelnoDex(this));

        mTvJingXiGouDouNum.setText("" + newDou.getNum());
        mDouNum = "" + (newDou.getNum() / 500);
        mTvJingXiGouPrice.setText(mDouNum + "元");
        // WeChat is preselected, so mPayType is set before the submit button can be pressed.
        selectPay(R.id.iv_jingxigou_radio_weixinpay);
        // Balance loads on every screen creation; the visit is logged only for a known user.
        requestData(WAIT_GET_USER_MELNODEX_DOU);
        if (mUId != null && !"".equals(mUId)) {
            requestData(WHAT_USER_VISIT);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        mWechatResult = SPU.getInstance().getWechatResult(this);
        if (mWechatResult.length() > 0) {
            OnWeChatPayCallBackReturn(mWechatResult);
        }
        SPU.getInstance().setWechatResult(this, "");
    }


    /**
     * 获取哆哆豆列表
     */
    private void getMelnoDexDouList() {
        // Appends six packs with ids 1 to 6, the 500-bean pack preselected. The labels "1万" and
        // "2万" differ from their numeric counts, so prices always use getNum, not getDou.
        MelnoDexDou d = new MelnoDexDou();
        d.setDId(1);
        d.setDou("500");
        d.setNum(500);
        d.setSelect(true);
        mMelnoDexDouList.add(d);

        MelnoDexDou d1 = new MelnoDexDou();
        d1.setDId(2);
        d1.setDou("1000");
        d1.setNum(1000);
        d1.setSelect(false);
        mMelnoDexDouList.add(d1);

        MelnoDexDou d2 = new MelnoDexDou();
        d2.setDId(3);
        d2.setDou("2500");
        d2.setNum(2500);
        d2.setSelect(false);
        mMelnoDexDouList.add(d2);

        MelnoDexDou d3 = new MelnoDexDou();
        d3.setDId(4);
        d3.setDou("5000");
        d3.setNum(5000);
        d3.setSelect(false);
        mMelnoDexDouList.add(d3);

        MelnoDexDou d4 = new MelnoDexDou();
        d4.setDId(5);
        d4.setDou("1万");
        d4.setNum(10000);
        d4.setSelect(false);
        mMelnoDexDouList.add(d4);

        MelnoDexDou d5 = new MelnoDexDou();
        d5.setDId(6);
        d5.setDou("2万");
        d5.setNum(20000);
        d5.setSelect(false);
        mMelnoDexDouList.add(d5);
    }


    private void initEvent() {
        mIvGoBack.setOnClickListener(this);
        mTvGuiZe.setOnClickListener(this);
        mRlJingXiGouSelectDou.setOnClickListener(this);
        mRlJingXiGouWeiXinPay.setOnClickListener(this);
        mRlJingXiGouALiPay.setOnClickListener(this);
        mBtnJingXiGouPaySubmit.setOnClickListener(this);
    }

    /**
     * 请求网络数据
     */
    private void requestData(int what) {
        // Builds one request per id and sends it through BaseActivity.request with this activity
        // as listener.
        String requestUrl;
        Request<String> request = null;
        String douId = SPU.getInstance().getMelnoDexId(this);
        boolean mDialog = false;
        switch (what) {
            case WHAT_ADD_BUY_DOU:
                // Only the purchase turns on the flag passed as the last argument of request().
                mDialog = true;
                BuyDouForRequest bd = new BuyDouForRequest();
                bd.setUid(douId);
                bd.setNum(mDouNum);
                bd.setType(mPayType);
                bd.setNoncestr(AppConfig.getRandom());
                // The MD5 input joins uid, bean-unit count, payment code, nonce and key in that
                // order; reordering changes the signature.
                bd.setSign(Md5.GetMD5Code(douId + mDouNum + mPayType + bd.getNoncestr() + "YOUR_SIGN_KEY"));
                requestUrl = AppConfig.getRequsetUrl("AddBuyDou");
                request = NoHttp.createStringRequest(requestUrl, RequestMethod.POST);
                request.setDefineRequestBodyForJson(new Gson().toJson(bd));
                break;

            case WAIT_GET_USER_MELNODEX_DOU:
                // The balance query carries the user id as a query parameter, not a JSON body.
                requestUrl = AppConfig.getRequsetUrl("GetUserMelnodexDou") + "?uid=" + douId;
                request = NoHttp.createStringRequest(requestUrl, RequestMethod.GET);
                break;

            case WHAT_USER_VISIT:
                UserVisitForRequest v = new UserVisitForRequest();
                v.setUid(mUId);
                v.setFid("4");
                v.setNoncestr(AppConfig.getRandom());
                v.setSign(mUId + v.getFid() + v.getNoncestr() + "YOUR_SIGN_KEY");
                requestUrl = AppConfig.getRequsetUrl("UserVisit");
                request = NoHttp.createStringRequest(requestUrl, RequestMethod.POST);
                request.setDefineRequestBodyForJson(new Gson().toJson(v));
                break;
        }
        // An unknown id leaves request null, so nothing is sent.
        if (request != null) {
            request(what, request, this, true, mDialog);
        }
    }

    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_jingxigou_pay_submit:
                // Submits with whatever mDouNum and mPayType are current; the payment SDK is only
                // started in onSucceed.
                requestData(WHAT_ADD_BUY_DOU);
                break;
            case R.id.go_back:
                finish();
                break;
            case R.id.right_btn:
                PanelDialogFragment pd = new PanelDialogFragment();
                pd.setmTitle("惊喜购规则");
                pd.setmContent("1.<font color=\"" + ContextCompat.getColor(JingXiGouActivity.this, R.color.yellow_bean) + "\">" +
                        "500" + "</font>哆哆豆 = 1元。" +
                        "<br/>  2.可以自由选择购买份数。" +
                        "<br/>  3.支持微信支付和支付宝支付。" +
                        "<br/><br/>  截至日期：2017年6月1日");
                pd.show(getSupportFragmentManager(), "PanelDialogFragment");
                break;
            case R.id.rl_jingxigou_alipay:
                selectPay(R.id.iv_jingxigou_radio_alipay);
                break;
            case R.id.rl_jingxigou_select_dou:
                // Each tap creates a new dialog under the tag that onCreate looks up to reattach
                // it after recreation.
                MelnoDexDouListDialogFragment df = new MelnoDexDouListDialogFragment();
                df.setmMelnoDexDouList(mMelnoDexDouList);
                df.setOnCompleteListener(this);
                df.show(getSupportFragmentManager(), "MelnoDexDouListDialogFragment");
                break;
            case R.id.rl_jingxigou_weixinpay:
                selectPay(R.id.iv_jingxigou_radio_weixinpay);
                break;
        }
    }

    /**
     * 选择支付方式
     */
    private void selectPay(int r) {
        // Updates the code and both radio icons together; any other id leaves everything
        // unchanged.
        if (r == R.id.iv_jingxigou_radio_weixinpay) {
            mPayType = "2";
            mIvJingXiGouRadioWeiXin.setImageResource(R.drawable.ic_radio_button_checked_red_a700_24dp);
            mIvJingXiGouRadioALi.setImageResource(R.drawable.ic_radio_button_unchecked_red_a700_24dp);
        } else if (r == R.id.iv_jingxigou_radio_alipay) {
            mPayType = "1";
            mIvJingXiGouRadioWeiXin.setImageResource(R.drawable.ic_radio_button_unchecked_red_a700_24dp);
            mIvJingXiGouRadioALi.setImageResource(R.drawable.ic_radio_button_checked_red_a700_24dp);
        }
    }

    @Override
    public void OnComplete(MelnoDexDou d) {
        // Called by the pack dialog with the chosen pack; e.g. the 2500-bean pack gives mDouNum
        // "5" and a price of 5 yuan. Integer division is exact because every pack is a multiple of
        // 500.
        SpannableString dou = new SpannableString(d.getDou() + "豆");
        dou.setSpan(new ForegroundColorSpan(Color.parseColor("#f7b000")), 0, d.getDou().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvJingXiGouNumText.setText(dou);
        mTvJingXiGouDouNum.setText("" + d.getNum());
        mDouNum = "" + (d.getNum() / 500);
        mTvJingXiGouPrice.setText(mDouNum + "元");
    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        Logger.e(data);
        switch (what) {
            case WHAT_ADD_BUY_DOU:
                PayUtils pu = new PayUtils(this);
                pu.setOnPayCallBackListener(this);
                // For Alipay the reply is a JSON string literal that Gson unwraps before payV2.
                // For WeChat the raw reply goes to WXPay, whose result comes back later through
                // SPU and onResume.
                if (mPayType.equals("1")) {
                    String alipayData = new Gson().fromJson(data, String.class);
                    pu.payV2(alipayData);
                } else if (mPayType.equals("2")) {
                    pu.WXPay(data);
                }
                break;
            case WAIT_GET_USER_MELNODEX_DOU:
                // The balance reply is also a JSON string literal; the unwrapped text is shown in
                // the balance field with coloured digits.
                String douCount = new Gson().fromJson(data, String.class);
                SpannableString dou = new SpannableString(douCount + "豆");
                dou.setSpan(new ForegroundColorSpan(Color.parseColor("#f7b000")), 0, douCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvJingXiGouDouText.setText(dou);
                break;
            case WHAT_USER_VISIT:
                Logger.e("msg>>>" + msg + "||" + "data>>>" + data);
                break;
        }
    }

    @Override
    public void onFailed(int what, String data, String msg) {
        // Failures are only logged; no message is shown and no state changes.
        Logger.e(data);
    }

    /**
     * 支付宝支付回调
     */
    @Override
    public void OnPayCallBackReturn(AliPayResult payResult) {
        // Only result status "9000" counts as success, and then the balance is fetched again so
        // the screen shows the new total.
        if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
            // 支付成功
            Tip.show(this, "支付成功");
            requestData(WAIT_GET_USER_MELNODEX_DOU);
        } else {
            Tip.show(this, "支付失败");
        }
    }

    /**
     * Called from onResume with the WeChat result stored in SPU; only "0" is treated as success,
     * which reloads the balance.
     */
    public void OnWeChatPayCallBackReturn(String errCode) {
        if (errCode.equals("0")) {
            Tip.show(this, "支付成功！");
            requestData(WAIT_GET_USER_MELNODEX_DOU);
        } else {
            Tip.show(this, "支付失败！");
        }
    }


}
