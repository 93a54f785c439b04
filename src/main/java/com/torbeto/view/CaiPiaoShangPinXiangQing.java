/*
 * Shows one redeemable product, lets the user redeem it for 豆, 元 or both, optionally with a chosen
 * card, and opens the user's order for it. onCreate binds the views, registers two broadcast
 * receivers, reads the product id and mode from the launching Intent, then asks for the detail.
 * Every network call is built in requestData and handed to the base class's request method, and
 * results return to onSucceed or onFailed under the same request code. The detail reply fills the
 * screen and sets count, kucun, money, mode, card and id, which onClick reads to decide whether
 * redemption may go ahead. A non-empty text_juan, set by the card receiver, switches both the cost
 * text and the redemption endpoint to the card path.
 */
package com.torbeto.view;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.torbeto.R;
import com.torbeto.ceshinet.CeShiBaseActicity;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.DingDanBean;
import com.torbeto.entity.DuiHuanNewRequest;
import com.torbeto.entity.ShangPinDataXIangBean;
import com.torbeto.entity.kaDuiHuanNewRequest;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.Md5;
import com.torbeto.util.SPU;
import com.torbeto.view.kajuan.ShiYongkaJuanActivity;
import com.torbeto.view.personal.OrderActivity;
import com.torbeto.widget.Tip;
import com.torbeto.xuanfu.FloatActionController;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.ArrayList;

public class CaiPiaoShangPinXiangQing extends CeShiBaseActicity implements OnHiHttpListener, View.OnClickListener {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.go_back)
    RelativeLayout goBack;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.duihuan_img)
    ImageView duihuanImg;
    @BindView(R.id.duihuan_name)
    TextView duihuanName;
    @BindView(R.id.duihuan_text)
    TextView duihuanText;
    @BindView(R.id.activity_dui_huan_xiang_qing)
    LinearLayout activityDuiHuanXiangQing;
    @BindView(R.id.text_money)
    TextView text_money;
    @BindView(R.id.text_kucun)
    TextView text_kucun;
    @BindView(R.id.me_1)
    TextView me1;
    @BindView(R.id.me_2)
    TextView me2;
    @BindView(R.id.me_3)
    TextView me3;
    @BindView(R.id.me_4)
    TextView me4;
    @BindView(R.id.me_5)
    TextView me5;
    @BindView(R.id.me_6)
    TextView me6;
    @BindView(R.id.me_7)
    TextView me7;
    @BindView(R.id.web_view)
    WebView web_view;
    @BindView(R.id.seath_text)
    TextView seathText;
    @BindView(R.id.youhuiuan_lin)
    LinearLayout youhuiuan_lin;
    @BindView(R.id.text_juan)
    TextView text_juan;
    @BindView(R.id.xaunze_text)
    TextView xaunze_text;
    @BindView(R.id.tv_youxiaoqi)
    TextView tv_youxiaoqi;
    @BindView(R.id.duihuanquandou)
    TextView duihuanquandou;
    @BindView(R.id.yuan_money)
    TextView yuan_money;
    @BindView(R.id.tv_yuanjiamoney)
    TextView tv_yuanjiamoney;
    @BindView(R.id.jiahao)
    TextView jiahao;
    @BindView(R.id.baisohi)
    TextView baisohi;

    /**
     * Request codes passed to requestData and echoed back to onSucceed and onFailed; they only
     * need to be distinct from each other.
     */
    private static final int DUIHUANSHNAGPIN = 16, XIANGQING = 32, DINAGDAN = 48, KAJUANDUIHUANSHNAGPIN = 64;
    /**
     * pid comes from the Intent; mode comes from the Intent or, if absent, from the detail reply;
     * count, kucun and money come from the detail reply. Fields start as "", so before the detail
     * arrives count.equals("0") is false and a redeem tap lands in the already-redeemed branch.
     */
    String pid = "", money = "", mode = "", count = "", ti = "", kucun = "";

    private ReBroadcastReceiver reBroadcastReceiver;
    private FragmentReBroadcastReceiver frBroadcastReceiver;
    /**
     * IsCard flag from the detail reply; "0" hides the card row and blocks the card picker.
     */
    private String card = "";
    /**
     * Product ID from the detail reply, handed to ShiYongkaJuanActivity when the card row is
     * tapped.
     */
    private String id = "";

    /**
     * Both base-class hooks return 0; this activity sets its layout itself with setContentView in
     * onCreate.
     */
    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cai_piao_shang_pin_xiang_qing);
        // Hides the floating action control while this page is shown.
        FloatActionController.getInstance().hide();
        // Must run after setContentView so the @BindView ids are looked up in this layout.
        ButterKnife.bind(this);
        // Both receivers are registered here and unregistered in onDestroy, so they live exactly
        // as long as the activity.
        RegisterBroadcastReceiver();
        fragmentBroadcastReceiver();

        // The seven number boxes show "?" until the detail reply supplies MyNum.
        me1.setText("?");
        me2.setText("?");
        me3.setText("?");
        me4.setText("?");
        me5.setText("?");
        me6.setText("?");
        me7.setText("?");
        duihuanText.setOnClickListener(this);
        goBack.setOnClickListener(this);
        seathText.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        // init must run first because the detail URL built in requestData uses pid.
        init();
        requestData(XIANGQING);

        youhuiuan_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a loaded IsCard of "0" blocks the picker; while card is still "" the picker
                // opens with whatever id holds.
                if (card.equals("0")) {
                    Tip.show(CaiPiaoShangPinXiangQing.this, "不可使用卡卷");

                } else {
                    Intent intent = new Intent(CaiPiaoShangPinXiangQing.this, ShiYongkaJuanActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);

                }

            }
        });

    }


    /**
     * Reads the product id and mode extras; a missing mode is filled later from the detail reply.
     */
    protected void init() {
        Intent intent = getIntent();
        pid = intent.getStringExtra("id");
        mode = intent.getStringExtra("mode");


    }


    @Override
    public void onClick(View view) {
        // Read on every click; a null or empty phone means the user has not verified, and AddPhone
        // is shown instead of redeeming.
        String mPhone = SPU.getInstance().getPhone(this);
        switch (view.getId()) {
            case R.id.duihuan_text:
                if (mPhone != null && !mPhone.equals("")) {
                    // A count of "0" allows redemption; any other count gives the already-redeemed
                    // toast. Within that, an inventory of "0" gives the sold-out toast.
                    if (count.equals("0")) {
                        if (!kucun.equals("0")) {
                            // Cost shown in the dialog: with no card chosen it is the price text,
                            // e.g. "300豆"; with a card it is the card label, e.g. "A抵扣5".
                            if (text_juan.getText().toString().equals("")) {
                                ti = text_money.getText().toString();
                            } else {
                                ti = xaunze_text.getText().toString();
                            }
                            new android.app.AlertDialog.Builder(this)
                                    .setTitle("哆哆提示")
                                    .setMessage(String.format("确定要兑换商品吗？\n" + "需要消耗 " + ti))
                                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // text_juan is read again at confirm time, so a card
                                            // chosen while the dialog is open still picks the card
                                            // endpoint.
                                            if (text_juan.getText().toString().equals("")) {
                                                requestData(DUIHUANSHNAGPIN);
                                            } else {
                                                requestData(KAJUANDUIHUANSHNAGPIN);
                                            }
                                        }
                                    }).show();

                        } else {
                            Toast.makeText(this, "本期已售完", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        if (count.equals("0") && kucun.equals("0")) {
                            Toast.makeText(this, "本期已售完", Toast.LENGTH_LONG).show();

                        } else {
                            Toast.makeText(this, "您已兑换，请到我的订单中查看", Toast.LENGTH_LONG).show();
                        }

                    }

                } else {
                    AddPhone();
                }
                break;
            case R.id.go_back:
                finish();

                break;

            case R.id.seath_text:
                // Asks the server for the user's order on this product; onSucceed then opens
                // LishiDuiHuanXiangQing.
                requestData(DINAGDAN);
                break;
            case R.id.right_btn:

                Intent intent = new Intent(this, AllZhongtActivity.class);
                startActivity(intent);
                break;
        }

    }


    /**
     * Builds the request for a code and sends it; an unknown code leaves request null and nothing
     * is sent. The two redemption POSTs carry a JSON body signed with an MD5 of uid + pid + nonce
     * + a fixed suffix, and the two lookups are GETs with uid and id in the query string.
     */
    public void requestData(int what) {
        Request<String> request = null;
        boolean mDialog = false;
        String mUId = SPU.getInstance().getMelnoDexId(this);
        AppConfig.getRandom();
        switch (what) {
            case DUIHUANSHNAGPIN:
                // mDialog is true only for the two redemption POSTs and is passed through as the
                // last argument of request.
                mDialog = true;
                DuiHuanNewRequest requestBean = new DuiHuanNewRequest();
                requestBean.setUid(mUId);
                requestBean.setPid(pid);
                requestBean.setLogincode(SPU.getInstance().getLogincode(this));
                // The nonce is stored on the bean first and read back for the sign, so the signed
                // value matches the one sent.
                requestBean.setNoncestr(AppConfig.getRandom());
                requestBean.setSign(Md5.GetMD5Code(
                        mUId + pid + requestBean.getNoncestr()
                                + "YOUR_SIGN_SALT"));
                request = NoHttp.createStringRequest(AppConfig.getCeshiRequsetUrl("UserExchangeProduct"), RequestMethod.POST);
                request.setDefineRequestBodyForJson(new Gson().toJson(requestBean));
                break;
            case XIANGQING:
                request = NoHttp.createStringRequest(AppConfig.getCeshiRequsetUrl("GetExchangeProductDetailNew") + "?uid=" + mUId + "&id=" + pid, RequestMethod.GET);

                break;
            case DINAGDAN:
                request = NoHttp.createStringRequest(AppConfig.getCeshiRequsetUrl("GetExchangeUserOrder") + "?uid=" + mUId + "&id=" + pid, RequestMethod.GET);
                break;

            case KAJUANDUIHUANSHNAGPIN:
                mDialog = true;
                kaDuiHuanNewRequest bean = new kaDuiHuanNewRequest();
                bean.setUid(mUId);
                bean.setPid(pid);
                // cid is the card id that FragmentReBroadcastReceiver wrote into text_juan. The
                // sign covers uid, pid and nonce only, the same fields as the plain exchange.
                bean.setCid(text_juan.getText().toString());
                bean.setLogincode(SPU.getInstance().getLogincode(this));
                bean.setNoncestr(AppConfig.getRandom());
                bean.setSign(Md5.GetMD5Code(mUId + pid + bean.getNoncestr() + "YOUR_SIGN_SALT"));
                request = NoHttp.createStringRequest(AppConfig.getCeshiRequsetUrl("UserExchangeProductCard"), RequestMethod.POST);
                request.setDefineRequestBodyForJson(new Gson().toJson(bean));
                break;
        }
        if (request == null) {
            return;
        }
        // Passing this as listener routes the reply to onSucceed or onFailed with the same what
        // code.
        request(what, request, this, true, mDialog);
    }


    /**
     * 请求成功。
     *
     * @param what 请求码。
     * @param data 需要的数据。
     */
    @Override
    public void onSucceed(int what, String data, String msg) {

        ShangPinDataXIangBean sahngpin;
        ShangPinDataXIangBean.DataBean d;
        switch (what) {

            case DUIHUANSHNAGPIN:

                DingDanBean json = new Gson().fromJson(data, DingDanBean.class);
                // Mode "2" finishes right away and jumps to the order list. Other modes open
                // MelnoDexCheckStandActivity with the order id from the reply and the detail
                // price, and this page stays open.
                if (mode.equals("2")) {
                    Toast.makeText(this, "兑换成功", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(this, OrderActivity.class);
                    startActivity(intent);
                    finish();

                } else {
                    //条状到确定订单页面
                    Intent intent = new Intent(this, MelnoDexCheckStandActivity.class);
                    intent.putExtra("orderId", json.getData());
                    intent.putExtra("money", money);
                    startActivity(intent);


                }
                break;
            case KAJUANDUIHUANSHNAGPIN:
                // Card redemption always ends here on the order list and closes this page,
                // whatever the mode.
                Tip.show(this, "下单成功");
                Intent kajuani = new Intent(this, OrderActivity.class);
                startActivity(kajuani);
                finish();

                break;
            case XIANGQING:
                sahngpin = new Gson().fromJson(data, ShangPinDataXIangBean.class);
                d = sahngpin.getData();
                duihuanName.setText(d.getName());
                tv_youxiaoqi.setText(d.getActivityTime());
                tv_yuanjiamoney.setText(d.getTotalMoney());
                count = d.getCount();
                kucun = d.getInventory();
                money = d.getMoney();
                // An Intent mode takes priority; the reply's mode fills it only when the Intent
                // gave none. The price branch below still uses the reply's mode.
                if (mode == null || mode.equals("")) {
                    mode = d.getMode();
                }
                // Disk caching is off, so the image is fetched again on each load; the same
                // default drawable serves as placeholder and error image.
                Glide.with(this).load("http://images.example/" + d.getESImage())
                        .placeholder(R.drawable.moren_shangpin)
                        .error(R.drawable.moren_shangpin)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(duihuanImg);
                card = d.getIsCard();
                id = d.getID();
                if (card.equals("0")) {
                    youhuiuan_lin.setVisibility(View.GONE);
                } else {
                    youhuiuan_lin.setVisibility(View.VISIBLE);
                }
                // Price text by reply mode: "1" gives money only, e.g. "12元"; "2" gives 豆 only,
                // e.g. "300豆"; anything else gives both, e.g. Dou 300 and Money 12 give
                // "300豆+12元". ti gets the same string.
                if (d.getMode().equals("1")) {
                    text_money.setText(d.getMoney() + "元");
                    duihuanquandou.setText(d.getDou());
                    yuan_money.setText(d.getMoney());
                    ti = d.getMoney() + "元";
                } else if (d.getMode().equals("2")) {
                    text_money.setText(d.getDou() + "豆");
                    duihuanquandou.setText(d.getDou());
                    yuan_money.setText(d.getMoney());
                    ti = d.getDou() + "豆";
                } else {
                    yuan_money.setText(d.getMoney());
                    duihuanquandou.setText(d.getDou());
                    text_money.setText(d.getDou() + "豆+" + d.getMoney() + "元");
                    ti = d.getDou() + "豆+" + d.getMoney() + "元";
                }
                // Count "0" with inventory "0" marks the button sold out, and a non-zero count
                // marks it already redeemed; both use the same background. Otherwise the button
                // keeps its layout text.
                if (count.equals("0") && kucun.equals("0")) {
                    duihuanText.setText("本期已售完");
                    duihuanText.setBackground(getResources().getDrawable(R.drawable.newan_duihuan));

                } else if (!count.equals("0")) {
                    duihuanText.setText("本期已兑换");
                    duihuanText.setBackground(getResources().getDrawable(R.drawable.newan_duihuan));
                }
                text_kucun.setText("库存:" + d.getInventory());

                ArrayList<String> nums = new ArrayList<String>();
                // MyNum is a comma list read in order into me1..me7, e.g. "3,8,15,21,26,30,33"
                // puts "3" in me1 and "33" in me7; an empty MyNum resets all seven to "?".
                if (d.getMyNum().equals("")) {
                    me1.setText("?");
                    me2.setText("?");
                    me3.setText("?");
                    me4.setText("?");
                    me5.setText("?");
                    me6.setText("?");
                    me7.setText("?");
                } else {
                    String[] strs = d.getMyNum().split(",");
                    int len = strs.length;
                    for (int i = 0; i < len; i++) {
                        nums.add(strs[i].toString());
                    }
                    me1.setText(nums.get(0));
                    me2.setText(nums.get(1));
                    me3.setText(nums.get(2));
                    me4.setText(nums.get(3));
                    me5.setText(nums.get(4));
                    me6.setText(nums.get(5));
                    me7.setText(nums.get(6));
                }
                // Renders the ENote HTML with JavaScript on and no base URL, so relative links in
                // the note do not resolve against a site.
                web_view.getSettings().setJavaScriptEnabled(true);
                web_view.getSettings().setDefaultTextEncodingName("utf-8");
                web_view.getSettings().setLoadsImagesAutomatically(true);
                web_view.loadDataWithBaseURL(null, d.getENote(), "text/html", "UTF-8", null);

                break;
            case DINAGDAN:

                // The order lookup's data field is passed on as cId to the history detail page.
                DingDanBean js = new Gson().fromJson(data, DingDanBean.class);
                //条状到过往中拉详情啊
                Intent intent1 = new Intent(this, LishiDuiHuanXiangQing.class);
                intent1.putExtra("cId", js.getData());
                startActivity(intent1);
                break;


        }
    }

    /**
     * 请求失败。
     *
     * @param what 请求码。
     * @param data 错误消息。
     */
    @Override
    public void onFailed(int what, String data, String msg) {
        // Only plain-exchange failures are handled: the error body is parsed as DingDanBean and
        // its message is toasted. Failures of other codes show nothing here.
        switch (what) {


            case DUIHUANSHNAGPIN:
                DingDanBean json = new Gson().fromJson(data, DingDanBean.class);
                if (json.getErrorMessage().equals("库存不足")) {

                    Toast.makeText(this, "库存不足", Toast.LENGTH_LONG).show();

                }
                Toast.makeText(this, json.getErrorMessage(), Toast.LENGTH_LONG).show();
                break;
        }
    }


    /**
     * Any "SHUAXINA" broadcast reloads the detail, which refreshes price, stock, count and card
     * state.
     */
    private void RegisterBroadcastReceiver() {
        reBroadcastReceiver = new ReBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("SHUAXINA");
        registerReceiver(reBroadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both receivers were registered without conditions in onCreate, so both fields are set
        // here.
        unregisterReceiver(reBroadcastReceiver);
        unregisterReceiver(frBroadcastReceiver);
    }

    class ReBroadcastReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            requestData(XIANGQING);

        }
    }


    /**
     * Dialog that cannot be dismissed by back or an outside tap; the user must either open
     * OAuthNewActivity (request code 0, with a fade transition) or decline.
     */
    private void AddPhone() {
        new android.app.AlertDialog.Builder(this)
                .setTitle("哆哆提示")
                .setMessage("您还未认证！")
                .setPositiveButton("立即去认证", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent mIntent = new Intent(CaiPiaoShangPinXiangQing.this, OAuthNewActivity.class);
                        startActivityForResult(mIntent, 0);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                })
                .setNegativeButton("暂不认证", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                })
                .setCancelable(false)
                .show();

    }


    /**
     * Listens for "FRAGEMNTCHUANZHI" broadcasts that carry the chosen card.
     */
    private void fragmentBroadcastReceiver() {
        frBroadcastReceiver = new FragmentReBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("FRAGEMNTCHUANZHI");
        registerReceiver(frBroadcastReceiver, intentFilter);
    }

    class FragmentReBroadcastReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {

            // Expects extras "cid", "name" and "money"; e.g. name "A" and money "5" set
            // xaunze_text to "A抵扣5". Once text_juan is non-empty, redemption uses the card
            // endpoint and the dialog shows this label as the cost.
            Bundle bundle = intent.getExtras();
            text_juan.setText(bundle.getString("cid"));
            xaunze_text.setText(bundle.getString("name") + "抵扣" + bundle.getString("money"));


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The onResume and onPause calls pair up so the analytics agent can time the time spent on
        // this page.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
