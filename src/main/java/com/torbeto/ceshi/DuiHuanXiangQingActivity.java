/*
 * Shows one exchangeable product, lets the user pick a coupon and a delivery address, and places
 * the exchange order. On start it sends a detail request for the product ID passed in the intent.
 * The detail reply stores the server product ID and immediately triggers an address request, so
 * the address reply always follows a detail load. Tapping the exchange button passes phone,
 * carrier and monthly-count checks, then confirms, then posts either a plain exchange or a coupon
 * exchange. The coupon exchange is chosen when `text_juan` holds a coupon ID. All replies come
 * back through `onSucceed` or `onFailed`, keyed by the same request code that `requestData` was
 * given.
 */
package com.torbeto.ceshi;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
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
import com.torbeto.entity.JuanBean;
import com.torbeto.entity.ShangPinDataXIangBean;
import com.torbeto.entity.XaingQingDiZhi;
import com.torbeto.entity.kaDuiHuanNewRequest;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.DataUtils;
import com.torbeto.util.Md5;
import com.torbeto.util.SPU;
import com.torbeto.view.DiZhiXuanZeActivity;
import com.torbeto.view.MelnoDexCheckStandActivity;
import com.torbeto.view.OAuthNewActivity;
import com.torbeto.view.kajuan.ShiYongkaJuanActivity;
import com.torbeto.view.personal.OrderActivity;
import com.torbeto.widget.Tip;
import com.torbeto.xuanfu.FloatActionController;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

/**
 * Implements `OnHiHttpListener` so that the base class `request(...)` reports each reply with the
 * request code it was sent with. Implements `View.OnClickListener` for the back and exchange
 * buttons.
 */
public class DuiHuanXiangQingActivity extends CeShiBaseActicity implements OnHiHttpListener, View.OnClickListener {
    /**
     * Carrier codes in the same form as the product's operator field. `mType` holds one of them
     * after the phone prefix is looked up.
     */
    private static final String CHINA_MOBILE = "1";
    private static final String CHINA_UNICOM = "2";
    private static final String CHINA_TELECOM = "3";
    @BindView(R.id.go_back)
    RelativeLayout goBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.duihuan_img)
    ImageView duihuanImg;
    @BindView(R.id.duihuan_name)
    TextView duihuanName;
    @BindView(R.id.duihuanquandou)
    TextView duihuanquandou;
    @BindView(R.id.danwei)
    TextView danwei;
    @BindView(R.id.yuan_money)
    TextView yuan_money;
    @BindView(R.id.tv_yuanjiamoney)
    TextView tv_yuanjiamoney;
    @BindView(R.id.text_money)
    TextView text_money;
    @BindView(R.id.duihuan_text)
    TextView duihuanText;
    @BindView(R.id.text_kucun)
    TextView text_kucun;
    @BindView(R.id.tv_youxiaoqi)
    TextView tv_youxiaoqi;
    @BindView(R.id.web_view)
    WebView web_view;
    @BindView(R.id.activity_dui_huan_xiang_qing)
    LinearLayout activityDuiHuanXiangQing;
    @BindView(R.id.text_juan)
    TextView text_juan;
    @BindView(R.id.youhui_money)
    TextView youhui_money;
    /**
     * Request code for the saved-address lookup. It is sent only after a detail reply has set
     * `id`.
     */
    private static final int WHAT_ADDRESS = 1;
    @BindView(R.id.youhuiuan_lin)
    LinearLayout youhuiuan_lin;
    @BindView(R.id.xaunze_text)
    TextView xaunze_text;
    @BindView(R.id.is_check)
    ImageView is_check;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.is_check2)
    ImageView is_check2;
    @BindView(R.id.all_rel)
    RelativeLayout all_rel;
    @BindView(R.id.lin_doudou)
    LinearLayout lin_doudou;
    @BindView(R.id.lin_wuqian)
    LinearLayout lin_wuqian;
    @BindView(R.id.jiahao)
    TextView jiahao;
    @BindView(R.id.lin_dizhiguanli)
    LinearLayout lin_dizhiguanli;
    @BindView(R.id.tv_xiangqingdizhi)
    TextView tv_xiangqingdizhi;
    @BindView(R.id.tv_shoujihao)
    TextView tv_shoujihao;
    @BindView(R.id.shoujihao_lin)
    LinearLayout shoujihao_lin;
    @BindView(R.id.iv_jiantou)
    ImageView iv_jiantou;
    @BindView(R.id.shoujkihaoma)
    LinearLayout shoujkihaoma;
    @BindView(R.id.yuan_money2)
    TextView yuan_money2;
    /**
     * Product ID from the intent extra `"id"`, sent as `pid` and as the `id` query parameter of
     * the detail request.
     */
    String pid = "";
    /**
     * Exchange price from the detail reply, forwarded to the checkout screen after a non-bean
     * exchange.
     */
    String money = "";
    /**
     * Comes from the intent extra `"mode"` and is filled from the detail reply only when that
     * extra is null or empty. A value of `"2"` makes a successful exchange finish without the
     * checkout screen.
     */
    String mode = "";
    /**
     * Monthly exchange count from the detail reply. Only `"0"` lets the confirm dialog open.
     */
    String count = "";
    private String zhifu_Type = "";
    /**
     * Price text shown in the confirm dialog. `onClick` rebuilds it from either the price label or
     * the coupon label.
     */
    String ti = "";
    /**
     * The user's carrier code, or empty. `onClick` does nothing on the exchange button unless this
     * is empty, and the detail handler clears it when the product's operator matches or is `"0"`.
     */
    private String mType = "";
    /**
     * Server product ID. It stays empty until a detail reply arrives, and the confirm handler
     * parses it as an integer.
     */
    private String id = "";
    /**
     * Coupon flag from the detail reply. `"0"` hides the coupon row and blocks opening the coupon
     * picker.
     */
    private String card = "";
    /**
     * Total price from the detail reply. A coupon's `moneym` is subtracted from it to show the
     * discounted price.
     */
    private String mmoney = "";
    String eclass = "";
    /**
     * Address parts, set either from the first saved address or from the address picker result.
     * The confirm handler joins them into `shiwuAll`.
     */
    String dizhi = "";
    String xiangxidizhi = "";
    String shoujihao = "";
    String name = "";
    /**
     * Delivery string sent as the `address` of both exchange requests. It is empty unless the
     * product ID is 79 and an address was chosen.
     */
    String shiwuAll = "";

    private static final int DUIHUANSHNAGPIN = 16;

    private static final int XIANGQING = 32;

    private static final int KAJUANDUIHUANSHNAGPIN = 48;

    String coo = "";
    String html = "<h1>this is h1</h1><p>This text is normal</p><img src='http://cs.mall.example/ADImg/201704/060526406473.png'" +
            "height=\"200\" width=\"200\" />";
    /**
     * State of the first saved address. Only `"1"` causes that address to be shown and stored.
     */
    String state = "";

    /**
     * The layout is set directly in `onCreate` with `setContentView`, so this base-class hook
     * returns 0.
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
    protected void onStart() {
        super.onStart();
        MobclickAgent.onEvent(this, "lipingou");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * The order matters. Views are bound before listeners use them, both receivers are registered
     * before any reply, and `init` sets `pid` before the detail request reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dui_huan_xiang_qing_new);
        // Hides the app's floating action control while this screen is open.
        FloatActionController.getInstance().hide();
        ButterKnife.bind(this);
        RegisterBroadcastReceiver();
        fragmentBroadcastReceiver();
        goBack.setOnClickListener(this);
        init();
        requestData(XIANGQING);
        // Starts with the beans option marked and the coupon option unmarked. The coupon receiver
        // and intent extras swap these icons.
        is_check.setBackgroundResource(R.drawable.xaunzhong);
        youhuiuan_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Coupons are refused when the product's `isCard` flag is `"0"`. Otherwise the
                // coupon picker opens for the server product ID; a chosen coupon reaches this
                // screen through the `FRAGEMNTCHUANZHI` broadcast handled below.
                if (card.equals("0")) {
                    Tip.show(DuiHuanXiangQingActivity.this, "不可使用咪咪券");
                } else {
                    Intent intent = new Intent(DuiHuanXiangQingActivity.this, ShiYongkaJuanActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            }
        });
        lin_doudou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing `text_juan` is what drops the coupon. Both `onClick` and `requestData`
                // treat an empty `text_juan` as the plain exchange.
                text_juan.setText("");
                xaunze_text.setText("");
                all_rel.setVisibility(View.GONE);
                is_check.setBackgroundResource(R.drawable.xaunzhong);
                is_check2.setBackgroundResource(R.drawable.weixuanzhong);
            }
        });
        lin_dizhiguanli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 is the only one `onActivityResult` reads. It copies the picked
                // address into the address fields.
                Intent intent = new Intent(DuiHuanXiangQingActivity.this, DiZhiXuanZeActivity.class);
                intent.putExtra("type", "1");
                startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onEvent(this, "lipingou");
        MobclickAgent.onResume(this);
    }

    /**
     * `mode` may be null if the extra is absent. The detail handler replaces null or empty with
     * the server's mode.
     */
    protected void init() {
        Intent intent = getIntent();
        pid = intent.getStringExtra("id");
        mode = intent.getStringExtra("mode");
        duihuanText.setOnClickListener(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onSucceed(int what, String data, String msg) {
        // Each case parses `data` with Gson into the bean for that request code. Unknown codes
        // fall through silently.
        switch (what) {
            case WHAT_ADDRESS:
                XaingQingDiZhi xaingQingDiZhi = new Gson().fromJson(data, XaingQingDiZhi.class);
                // Only the first address entry is read, and its state is turned into a string for
                // the comparison below.
                state = xaingQingDiZhi.getData().get(0).getState() + "";
                // Only product 79 uses a delivery address. For other products the address reply
                // leaves the screen and fields untouched.
                if (id.equals("79")) {
                    if (state.equals("1")) {
                        dizhi = xaingQingDiZhi.getData().get(0).getSPCA();
                        xiangxidizhi = xaingQingDiZhi.getData().get(0).getAddress();
                        shoujihao = xaingQingDiZhi.getData().get(0).getTel();
                        name = xaingQingDiZhi.getData().get(0).getConsignee();
                        shoujihao_lin.setVisibility(View.VISIBLE);
                        // Shows the consignee and phone, separated by two spaces, above the region
                        // and street line.
                        tv_shoujihao.setText(xaingQingDiZhi.getData().get(0).getConsignee() + "  " + xaingQingDiZhi.getData().get(0).getTel());
                        tv_xiangqingdizhi.setText(xaingQingDiZhi.getData().get(0).getSPCA() + " " + xaingQingDiZhi.getData().get(0).getAddress());
                        iv_jiantou.setBackgroundResource(R.drawable.xai_dizhi);
                    } else {
                        shoujihao_lin.setVisibility(View.GONE);
                        tv_xiangqingdizhi.setText("请输入你的收货地址");
                        iv_jiantou.setBackgroundResource(R.drawable.you_jian);
                    }
                }

                Log.i("ef", data);
                break;
            case DUIHUANSHNAGPIN:
                final DingDanBean json = new Gson().fromJson(data, DingDanBean.class);
                // With mode `"2"` no payment step follows. Product 79 simply closes, while others
                // toast, open the order list, broadcast `CIAQPAIOXIUGAI`, and close.
                if (mode.equals("2")) {
                    if (id.equals("79")) {
                        finish();
                    } else {
                        Toast.makeText(this, "兑换成功", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(DuiHuanXiangQingActivity.this, OrderActivity.class);
                        startActivity(intent);
                        sendBroadcast(new Intent("CIAQPAIOXIUGAI"));
                        finish();
                    }
                } else {
                    // For other modes the reply's data is the order ID, which goes to the checkout
                    // screen together with the detail price.
                    Intent intent = new Intent(DuiHuanXiangQingActivity.this, MelnoDexCheckStandActivity.class);
                    intent.putExtra("orderId", json.getData());
                    intent.putExtra("money", money);
                    startActivity(intent);
                }
                // The server's message is toasted after every success branch, including those that
                // have called `finish()`.
                Toast.makeText(this, json.getErrorMessage(), Toast.LENGTH_LONG).show();
                break;
            case XIANGQING:
                ShangPinDataXIangBean sahngpin = new Gson().fromJson(data, ShangPinDataXIangBean.class);
                ShangPinDataXIangBean.DataBean d = sahngpin.getData();
                duihuanName.setText(d.getName());
                tv_yuanjiamoney.setText(d.getTotalMoney());
                tv_youxiaoqi.setText(d.getActivityTime());
                // Setting `id` before the address request matters, because the address handler
                // compares `id` with `"79"`.
                id = d.getID();
                requestData(WHAT_ADDRESS);
                mmoney = d.getTotalMoney();
                count = d.getCount();
                money = d.getMoney();
                // An explicit intent mode wins. The price labels below use the server mode
                // regardless.
                if (mode == null || mode.equals("")) {
                    mode = d.getMode();
                }
                eclass = d.getEClass();
                d.getOperator();
                // Product 79 shows the address selector and contact rows. Every other ID hides
                // them.
                if (Integer.parseInt(d.getID()) == 79) {
                    lin_dizhiguanli.setVisibility(View.VISIBLE);
                    shoujihao_lin.setVisibility(View.VISIBLE);
                } else {
                    lin_dizhiguanli.setVisibility(View.GONE);
                    shoujihao_lin.setVisibility(View.GONE);
                }
                card = d.getIsCard();
                if (card.equals("0")) {
                    youhuiuan_lin.setVisibility(View.GONE);
                } else {
                    youhuiuan_lin.setVisibility(View.VISIBLE);
                }

                // The disk cache is disabled, so the image is fetched again on each load. The
                // placeholder also serves as the error image.
                Glide.with(this)
                        .load("http://www.mall.example/" + d.getESImage())
                        .placeholder(R.drawable.moren_shangpin)
                        .error(R.drawable.moren_shangpin)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(duihuanImg);

                // Price label by server mode. With money `"9.90"` and beans `"500"`, mode `"1"`
                // shows `"9.90元"` and hides the bean views, mode `"2"` shows `"500豆"` and hides
                // the money views, and any other mode shows `"500豆+9.90元"`.
                if (d.getMode().equals("1")) {
                    text_money.setText(d.getMoney() + "元");
                    ti = d.getMoney() + "元";
                    duihuanquandou.setText(d.getDou());
                    yuan_money.setText(d.getMoney());
                    duihuanquandou.setVisibility(View.GONE);
                    danwei.setVisibility(View.GONE);
                } else if (d.getMode().equals("2")) {
                    text_money.setText(d.getDou() + "豆");
                    ti = d.getDou() + "豆";
                    duihuanquandou.setText(d.getDou());
                    yuan_money.setText(d.getMoney());
                    lin_wuqian.setVisibility(View.GONE);
                    jiahao.setVisibility(View.GONE);
                } else {
                    text_money.setText(d.getDou() + "豆+" + d.getMoney() + "元");
                    ti = d.getDou() + "豆+" + d.getMoney() + "元";
                    duihuanquandou.setText(d.getDou());
                    yuan_money.setText(d.getMoney());
                }
                text_kucun.setText("库存:" + d.getInventory());
                // A non-zero count only relabels and greys the button. The tap itself is stopped
                // in `onClick`, which checks `count` again.
                if (!count.equals("0")) {
                    duihuanText.setText("本月已兑换");
                    duihuanText.setBackground(getResources().getDrawable(R.drawable.newan_duihuan));
                }
                // The product note is HTML loaded with JavaScript enabled and a null base URL, so
                // relative links in it have no base to resolve against.
                web_view.getSettings().setJavaScriptEnabled(true);
                web_view.getSettings().setDefaultTextEncodingName("utf-8");
                web_view.getSettings().setLoadsImagesAutomatically(true);
                web_view.loadDataWithBaseURL(null, d.getENote(), "text/html", "UTF-8", null);
                if (SPU.getInstance().getPhone(this).equals("")) {
                    phone.setText("请认证手机号");
                } else {
                    phone.setText(SPU.getInstance().getPhone(this));
                }
                // The first three digits are parsed as an integer and passed to
                // `DataUtils.GetWhatOperations`. For example, a number starting `"138"` looks up
                // 138, and the carrier name returned is mapped to code `"1"`, `"2"` or `"3"`.
                // Other names leave `mType` unchanged.
                String mPhone = SPU.getInstance().getPhone(this);
                if (!mPhone.equals("")) {
                    String mp1 = mPhone.substring(0, 3);
                    mPhone.substring(3, 7);
                    mPhone.substring(7, 11);
                    String y = DataUtils.GetWhatOperations(Integer.valueOf(mp1));
                    if (y.equals("中国移动")) {
                        mType = CHINA_MOBILE;
                    } else if (y.equals("中国联通")) {
                        mType = CHINA_UNICOM;
                    } else if (y.equals("中国电信")) {
                        mType = CHINA_TELECOM;
                    }
                }

                // A match clears `mType` and enables the exchange. A mismatch with operator `"1"`,
                // `"2"` or `"3"` relabels the button, and `mType` stays set so `onClick` ignores
                // taps.
                if (d.getOperator().equals(mType)) {
                    mType = "";
                } else if (d.getOperator().equals("1")) {
                    duihuanText.setText("该商品只支持移动号段");
                    duihuanText.setBackground(getResources().getDrawable(R.drawable.newan_duihuan));
                } else if (d.getOperator().equals("2")) {
                    duihuanText.setText("该商品只支持联通号段");
                    duihuanText.setBackground(getResources().getDrawable(R.drawable.newan_duihuan));
                } else if (d.getOperator().equals("3")) {
                    duihuanText.setText("该商品只支持电信号段");
                    duihuanText.setBackground(getResources().getDrawable(R.drawable.newan_duihuan));
                }

                // Operator `"0"` clears `mType`, so any carrier may exchange.
                if (d.getOperator().equals("0")) {
                    mType = "";
                }
                //优惠券判断
                Intent intentKA = getIntent();
                if (!intentKA.getStringExtra("juanid").equals("")) {
                    is_check2.setBackgroundResource(R.drawable.xaunzhong);
                    is_check.setBackgroundResource(R.drawable.weixuanzhong);
                    xaunze_text.setText(intentKA.getStringExtra("juanname"));
                    youhui_money.setText(intentKA.getStringExtra("moneym"));
                    text_juan.setText(intentKA.getStringExtra("juanid"));
                    all_rel.setVisibility(View.VISIBLE);
                    yuan_money2.setText(Double.parseDouble(mmoney) - Double.parseDouble(intentKA.getStringExtra("moneym")) + "");
                }

                break;
            case KAJUANDUIHUANSHNAGPIN:
                // A successful coupon exchange always goes to checkout, using the order ID and
                // amount from the reply rather than the detail price.
                JuanBean juanBean = new Gson().fromJson(data, JuanBean.class);
                Intent intent = new Intent(DuiHuanXiangQingActivity.this, MelnoDexCheckStandActivity.class);
                intent.putExtra("orderId", juanBean.getData().getID());
                intent.putExtra("money", juanBean.getData().getMoney());
                startActivity(intent);
                Toast.makeText(this, juanBean.getErrorMessage(), Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Reloads the product details, and through them the address, whenever a `SHUAXINA` broadcast
     * arrives while this screen is registered.
     */
    class ReBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestData(XIANGQING);
        }
    }

    /**
     * Error code `"3"` offers to open this same screen for product 79 in mode `"2"`. It passes
     * empty coupon extras so that the detail handler finds `juanid` present and empty.
     */
    @Override
    public void onFailed(int what, String data, String msg) {
        switch (what) {
            case DUIHUANSHNAGPIN:
                DingDanBean json = new Gson().fromJson(data, DingDanBean.class);
                if (json.getErrorCode().equals("3")) {
                    new AlertDialog.Builder(this)
                            .setTitle("咪咪提示")
                            .setMessage(String.format("咪咪提示：\n需要兑换一张邮费券\n（同地址本周仅需一张） "))
                            .setPositiveButton("立即前往", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(DuiHuanXiangQingActivity.this, DuiHuanXiangQingActivity.class);
                                    intent.putExtra("count", "0");
                                    intent.putExtra("id", "79");
                                    intent.putExtra("mode", "2");
                                    intent.putExtra("money", "0.00");
                                    intent.putExtra("juanname", "");
                                    intent.putExtra("juanid", "");
                                    startActivity(intent);
                                }
                            })
                            .show();
                }
                // Some known messages get their own toast. The last line toasts the server message
                // for every failure of this request.
                if (json.getErrorMessage().equals("您的手机号码不是移动号段，不能兑换")) {
                    Toast.makeText(this, "您的手机号码不是移动号段，不能兑换", Toast.LENGTH_LONG).show();
                }
                if (json.getErrorMessage().equals("您的手机号码不是联通号段，不能兑换")) {
                    Toast.makeText(this, "您的手机号码不是联通号段，不能兑换", Toast.LENGTH_LONG).show();
                }
                if (json.getErrorMessage().equals("用户不存在")) {
                    Toast.makeText(this, R.string.unRegister, Toast.LENGTH_LONG).show();
                }
                if (json.getErrorMessage().equals("库存不足")) {
                    Toast.makeText(this, "库存不足", Toast.LENGTH_LONG).show();
                }
                Toast.makeText(this, json.getErrorMessage(), Toast.LENGTH_LONG).show();
                break;
            case KAJUANDUIHUANSHNAGPIN:
                // For a failed coupon exchange only error code `"3"` is acted on, and no other
                // message is shown.
                DingDanBean uu = new Gson().fromJson(data, DingDanBean.class);
                if (uu.getErrorCode().equals("3")) {
                    new AlertDialog.Builder(this)
                            .setTitle("咪咪提示")
                            .setMessage(String.format("咪咪提示：\n需要兑换一张邮费券\n（同地址本周仅需一张） "))
                            .setPositiveButton("立即前往", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(DuiHuanXiangQingActivity.this, DuiHuanXiangQingActivity.class);
                                    intent.putExtra("count", "0");
                                    intent.putExtra("id", "79");
                                    intent.putExtra("mode", "2");
                                    intent.putExtra("money", "0.00");
                                    intent.putExtra("juanname", "");
                                    intent.putExtra("juanid", "");
                                    startActivity(intent);
                                }
                            })
                            .show();
                }
                break;

        }
    }

    @Override
    public void onClick(View view) {
        // The phone is read on every click, so a phone verified in `OAuthNewActivity` is picked up
        // on the next tap.
        String mPhone = SPU.getInstance().getPhone(this);
        switch (view.getId()) {
            case R.id.go_back:
                finish();
                break;

            case R.id.duihuan_text:
                if (mPhone == null || mPhone.equals("")) {
                    AddPhone();
                } else {
                    // The dialog names the coupon label when a coupon is chosen, for example
                    // `"name抵扣money"`, and the price label otherwise.
                    if (text_juan.getText().toString().equals("")) {
                        ti = text_money.getText().toString();
                    } else {
                        ti = xaunze_text.getText().toString();
                    }
                    // A non-empty `mType` means a carrier mismatch, and the tap is silently
                    // ignored.
                    if (mType.equals("")) {
                        // Only a zero monthly count opens the confirm dialog. Otherwise the user
                        // is told to check their orders.
                        if (count.equals("0")) {
                            new AlertDialog.Builder(this)
                                    .setTitle("咪咪提示")
                                    .setMessage(String.format("确定要兑换商品吗？\n需要消耗 " + ti))
                                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The request is chosen by whether a coupon ID is in
                                            // `text_juan`. Both branches apply the same product-79
                                            // address rule.
                                            if (text_juan.getText().toString().equals("")) {
                                                // The joined parts are empty only if all four parts
                                                // are empty. The string is then rebuilt with spaces
                                                // removed from the region and street and a single
                                                // space between parts. For example, `"A B"` and `"C
                                                // D"` give `"AB CD name tel"`.
                                                if (Integer.parseInt(id) == 79) {
                                                    shiwuAll = dizhi + xiangxidizhi + name + shoujihao;
                                                    if (shiwuAll.equals("")) {
                                                        Tip.show(DuiHuanXiangQingActivity.this, "请填写收货地址");
                                                    } else {
                                                        shiwuAll = dizhi.replace(" ", "") + " " + xiangxidizhi.replace(" ", "") + " " + name + " " + shoujihao;
                                                        requestData(DUIHUANSHNAGPIN);
                                                    }
                                                } else {
                                                    requestData(DUIHUANSHNAGPIN);
                                                }
                                            } else {
                                                if (Integer.parseInt(id) == 79) {
                                                    shiwuAll = dizhi + xiangxidizhi + name + shoujihao;
                                                    if (shiwuAll.equals("")) {
                                                        Tip.show(DuiHuanXiangQingActivity.this, "请填写收货地址");
                                                    } else {
                                                        shiwuAll = dizhi.replace(" ", "") + " " + xiangxidizhi.replace(" ", "") + " " + name + " " + shoujihao;
                                                        requestData(KAJUANDUIHUANSHNAGPIN);
                                                    }
                                                } else {
                                                    requestData(KAJUANDUIHUANSHNAGPIN);
                                                }
                                            }
                                        }
                                    })
                                    .show();
                        } else {
                            Toast.makeText(this, "您已兑换，请到我的订单中查看", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;


        }
    }

    /**
     * Builds the request for one code and hands it to the base `request(...)`. Only the two
     * exchange posts pass `true` for `mDialog`.
     */
    public void requestData(int what) {
        String url = "";
        Request<String> request = null;
        boolean mDialog = false;
        final String mUId = SPU.getInstance().getMelnoDexId(this);
        AppConfig.getRandom();
        switch (what) {
            case WHAT_ADDRESS:
                url = AppConfig.getRequsetUrl("GetAddress") + "?uid=" + mUId;
                request = NoHttp.createStringRequest(url, RequestMethod.GET);
                break;
            case DUIHUANSHNAGPIN:
                mDialog = true;
                // The nonce is set before the sign is computed, so `getNoncestr()` returns the
                // same value that goes into the body. The sign is the MD5 of uid, pid, nonce and a
                // fixed salt, joined with no separators.
                DuiHuanNewRequest or = new DuiHuanNewRequest();
                or.setUid(mUId);
                or.setPid(pid);
                or.setAddress(shiwuAll);
                or.setLogincode(SPU.getInstance().getLogincode(this));
                or.setNoncestr(AppConfig.getRandom());
                or.setSign(Md5.GetMD5Code(mUId + pid + or.getNoncestr() + "SIGN_SALT_PLACEHOLDER"));
                url = AppConfig.getCeshiRequsetUrl("UserExchangeProductNew");
                request = NoHttp.createStringRequest(url, RequestMethod.POST);
                request.setDefineRequestBodyForJson(new Gson().toJson(or));
                break;
            case KAJUANDUIHUANSHNAGPIN:
                mDialog = true;
                // Same fields and sign as the plain exchange, plus the coupon ID `cid` taken from
                // `text_juan`.
                kaDuiHuanNewRequest ka = new kaDuiHuanNewRequest();
                ka.setUid(mUId);
                ka.setPid(pid);
                ka.setCid(text_juan.getText().toString());
                ka.setAddress(shiwuAll);
                ka.setLogincode(SPU.getInstance().getLogincode(this));
                ka.setNoncestr(AppConfig.getRandom());
                ka.setSign(Md5.GetMD5Code(mUId + pid + ka.getNoncestr() + "SIGN_SALT_PLACEHOLDER"));
                url = AppConfig.getCeshiRequsetUrl("UserExchangeProductCard");
                request = NoHttp.createStringRequest(url, RequestMethod.POST);
                request.setDefineRequestBodyForJson(new Gson().toJson(ka));
                break;
            case XIANGQING:
                // The detail lookup uses the intent's `pid`, not the server `id`.
                url = AppConfig.getCeshiRequsetUrl("GetExchangeProductDetailNew") + "?uid=" + mUId + "&id=" + pid;
                request = NoHttp.createStringRequest(url, RequestMethod.GET);
                break;
        }
        // `request` stays null for a code not handled above, and nothing is sent.
        if (request != null) {
            request(what, request, this, true, mDialog);
        }
    }

    /**
     * Both receivers are kept as fields so `onDestroy` can unregister the same instances it
     * registered.
     */
    private ReBroadcastReceiver reBroadcastReceiver;
    private FragmentReBroadcastReceiver frBroadcastReceiver;

    private void RegisterBroadcastReceiver() {
        reBroadcastReceiver = new ReBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("SHUAXINA");
        registerReceiver(reBroadcastReceiver, intentFilter);
    }

    /**
     * Unregisters both receivers registered in `onCreate`, so no broadcast reaches a destroyed
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(reBroadcastReceiver);
        unregisterReceiver(frBroadcastReceiver);
    }

    /**
     * A non-cancelable prompt, so it closes only through one of its two buttons. The verification
     * screen's result uses request code 0, which `onActivityResult` sends to its default case.
     */
    private void AddPhone() {
        new AlertDialog.Builder(this)
                .setTitle("咪咪提示")
                .setMessage("您还未认证！")
                .setPositiveButton("立即去认证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent mIntent = new Intent(DuiHuanXiangQingActivity.this, OAuthNewActivity.class);
                        startActivityForResult(mIntent, 0);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                })
                .setNegativeButton("暂不认证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }

    private void fragmentBroadcastReceiver() {
        frBroadcastReceiver = new FragmentReBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("FRAGEMNTCHUANZHI");
        registerReceiver(frBroadcastReceiver, intentFilter);
    }

    /**
     * Applies a chosen coupon from extras `cid`, `name`, `money` and `moneym`. `cid` goes into
     * `text_juan`, which switches the next exchange to the coupon request. The shown price is
     * `mmoney` minus `moneym`.
     */
    class FragmentReBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            all_rel.setVisibility(View.VISIBLE);
            Bundle bundle = intent.getExtras();
            text_juan.setText(bundle.getString("cid"));
            xaunze_text.setText(bundle.getString("name") + "抵扣" + bundle.getString("money"));
            yuan_money2.setText((Double.parseDouble(mmoney) - Double.parseDouble(bundle.getString("moneym"))) + "");
            is_check.setBackgroundResource(R.drawable.weixuanzhong);
            is_check2.setBackgroundResource(R.drawable.xaunzhong);
            youhui_money.setText(bundle.getString("moneym"));
        }
    }

    /**
     * Only request code 100, the address picker, is handled, and only when the result carries a
     * `"dizhi"` extra. The copied fields feed `shiwuAll` at the next exchange.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //根据上面发送过去的请求吗来区别
        switch (requestCode) {
            case 100:
                if (data != null && data.getStringExtra("dizhi") != null) {
                    shoujihao_lin.setVisibility(View.VISIBLE);
                    lin_dizhiguanli.setVisibility(View.VISIBLE);
                    dizhi = data.getStringExtra("dizhi");
                    xiangxidizhi = data.getStringExtra("xiangxidizhi");
                    shoujihao = data.getStringExtra("shoujihao");
                    name = data.getStringExtra("name");
                    tv_shoujihao.setText(name + "  " + shoujihao);
                    tv_xiangqingdizhi.setText(dizhi + " " + xiangxidizhi);
                    iv_jiantou.setBackgroundResource(R.drawable.xai_dizhi);
                }
                break;

            default:
                break;
        }
    }
}
