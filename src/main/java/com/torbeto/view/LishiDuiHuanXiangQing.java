/*
 * Shows the details of one exchange order, fetched by the id passed in the launching intent under
 * "cId", and lets the user pay for it, cancel it or open the lottery list. onCreate sends the
 * detail request. onSucceed parses the JSON into dataBean and calls setUI, which shows or hides
 * views based on the order's EClass, State and Mode. Cancelling goes through a confirm dialog and
 * then a signed POST; on success the screen toasts, sends the "ORDERDINGDAN" broadcast and
 * finishes. dataBean stays null until the detail response arrives, and setUI, the cancel request
 * and the submit click all read it.
 */
package com.torbeto.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.torbeto.R;
import com.torbeto.ceshinet.CeShiBaseActicity;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.LiShiXiangQibfBean;
import com.torbeto.entity.UnBean;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.Md5;
import com.torbeto.util.SPU;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.ArrayList;

public class LishiDuiHuanXiangQing extends CeShiBaseActicity implements OnHiHttpListener {

    @BindView(R.id.go_back)
    RelativeLayout goBack;
    @BindView(R.id.melnodex_money)
    TextView melnodexMoney;
    @BindView(R.id.dingdanhao)
    TextView dingdanhao;
    @BindView(R.id.xaidanshijian)
    TextView xaidanshijian;
    @BindView(R.id.melnodex_money2)
    TextView melnodexMoney2;
    @BindView(R.id.duihuan_img)
    ImageView duihuanImg;
    @BindView(R.id.go_piao)
    TextView goPiao;
    @BindView(R.id.wait_piao)
    TextView waitPiao;
    @BindView(R.id.activity_dui_huan_xiang_qing)
    RelativeLayout activityDuiHuanXiangQing;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.my_caipiao)
    TextView myCaipiao;
    @BindView(R.id.text_1)
    TextView text1;
    @BindView(R.id.text_2)
    TextView text2;
    @BindView(R.id.text_3)
    TextView text3;
    @BindView(R.id.text_4)
    TextView text4;
    @BindView(R.id.text_5)
    TextView text5;
    @BindView(R.id.text_6)
    TextView text6;
    @BindView(R.id.text_7)
    TextView text7;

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
    @BindView(R.id.lin_mycaipiao)
    LinearLayout lin_mycaipiao;
    @BindView(R.id.web_view)
    WebView web_view;
    @BindView(R.id.tv_card_money)
    TextView mTvCardMoney;
    @BindView(R.id.tv_dou)
    TextView mTvDou;
    @BindView(R.id.ll_dou)
    LinearLayout mLlDou;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.money_shifuy)
    TextView mMoneyShifuy;
    @BindView(R.id.tv_addr_name)
    TextView mTvAddrName;
    @BindView(R.id.tv_addr_phone)
    TextView mTvAddrPhone;
    @BindView(R.id.tv_addr_detail)
    TextView mTvAddrDetail;
    @BindView(R.id.ll_addr)
    LinearLayout mLlAddr;
    @BindView(R.id.rl_state)
    RelativeLayout mRlState;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.rl_btn_bar)
    RelativeLayout mRlBtnBar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.ll_phone)
    LinearLayout mLlPhone;


    /**
     * Request codes passed as `what` to request and handed back to onSucceed and onFailed, so the
     * callbacks can tell the detail response from the cancel response.
     */
    private static final int XIANGQING = 0x0010;//详情
    private static final int UNQUEXIAO = 0x0020;//申请取消订单
    /**
     * Assigned only in onSucceed for XIANGQING; every later use assumes the detail response has
     * already been parsed.
     */
    private LiShiXiangQibfBean.DataBean dataBean;


    /**
     * Returns 0 because the layout is set directly in onCreate with setContentView instead.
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
        // Must run before ButterKnife.bind, because binding looks the annotated ids up in the
        // inflated layout.
        setContentView(R.layout.activity_lishi_dui_huan_xiang_qing);
        ButterKnife.bind(this);
        // Turns on debug mode for the analytics SDK.
        MobclickAgent.setDebugMode(true);
        // Only the detail request is sent here; the views are filled later, in onSucceed, once the
        // response arrives.
        requestData(XIANGQING);
    }

    /**
     * Needs a non-null dataBean. It hides the address and phone blocks first, then shows at most
     * one of them based on EClass.
     */
    private void setUI() {
        mLlAddr.setVisibility(View.GONE);
        mLlPhone.setVisibility(View.GONE);
        // The address is split on single spaces. Class "51" uses the tokens by position: for "A B
        // C D" the name is C, the phone is D and the detail is "AB", with the first two tokens
        // joined without a separator.
        String[] ss = dataBean.getEAddress().split(" ");
        String c = dataBean.getEClass();
        // Class "1" shows neither block. Classes "6" and "7" both show ETel in the phone row, and
        // class "51" shows the address block.
        if (!c.equals("1")) {
            if (c.equals("6")) {
                mLlPhone.setVisibility(View.VISIBLE);
                phone.setText(dataBean.getETel());
            } else if (c.equals("7")) {
                mLlPhone.setVisibility(View.VISIBLE);
                phone.setText(dataBean.getETel());
            } else if (c.equals("51")) {
                mLlAddr.setVisibility(View.VISIBLE);
                mTvAddrName.setText(ss[2]);
                mTvAddrPhone.setText(ss[3]);
                mTvAddrDetail.setText(ss[0] + ss[1]);
            }
        }

        String state = dataBean.getState();
        // The pay and cancel bar is hidden by default and shown only for state "1", so those
        // actions are offered only on pending orders.
        mRlBtnBar.setVisibility(View.GONE);
        if (state.equals("1")) {
            mRlBtnBar.setVisibility(View.VISIBLE);
            mTvState.setText("待兑换");
            mRlState.setBackgroundResource(R.drawable.bg_orders01);
        } else if (state.equals("2")) {
            mTvState.setText("已兑换");
            mRlState.setBackgroundResource(R.drawable.bg_orders02);
        } else if (state.equals("3")) {
            // Inside this branch the state is "3", so the label reads 出票中 for class "1" and 兑换中
            // for every other class.
            if (dataBean.getEClass().equals("1")) {
                if (dataBean.getState().equals("3")) {
                    mTvState.setText("出票中");
                } else if (dataBean.getState().equals("4")) {
                    mTvState.setText("已出票");
                }
            } else {
                if (dataBean.getState().equals("3")) {
                    mTvState.setText("兑换中");
                } else if (dataBean.getState().equals("4")) {
                    mTvState.setText("已兑换");
                }
            }
            mRlState.setBackgroundResource(R.drawable.bg_orders03);
        } else if (state.equals("4")) {
            mTvState.setText("已完成");
            mRlState.setBackgroundResource(R.drawable.bg_orders04);
        } else if (state.equals("5")) {
            mTvState.setText("已取消");
            mRlState.setBackgroundResource(R.drawable.bg_orders05);
        } else if (state.equals("6")) {
            mTvState.setText("已退款");
            mRlState.setBackgroundResource(R.drawable.bg_orders06);
        }

        name.setText(dataBean.getName());
        dingdanhao.setText(dataBean.getOrderID());

        melnodexMoney.setText("¥" + dataBean.getTotalMoney());
        melnodexMoney2.setText("¥" + dataBean.getTotalMoney());
        // The card amount is prefixed with a minus sign to show it as a deduction from the total.
        mTvCardMoney.setText("-¥" + dataBean.getCardMoney());

        xaidanshijian.setText(dataBean.getAddTime());


        // All payment views are hidden, then shown per Mode: "1" shows cash only, "2" shows dou
        // only, "3" shows dou plus cash with the plus sign, and any other value falls back to cash
        // like "1".
        mLlDou.setVisibility(View.GONE);
        mTvAdd.setVisibility(View.GONE);
        mMoneyShifuy.setVisibility(View.GONE);

        if (dataBean.getMode().equals("1")) {
            mMoneyShifuy.setVisibility(View.VISIBLE);
            mMoneyShifuy.setText("¥" + dataBean.getMoney());
        } else if (dataBean.getMode().equals("2")) {
            mLlDou.setVisibility(View.VISIBLE);
            mTvDou.setText(dataBean.getDou());
        } else if (dataBean.getMode().equals("3")) {
            mLlDou.setVisibility(View.VISIBLE);
            mTvAdd.setVisibility(View.VISIBLE);
            mMoneyShifuy.setVisibility(View.VISIBLE);
            mTvDou.setText(dataBean.getDou());
            mMoneyShifuy.setText("¥" + dataBean.getMoney());
        } else {
            mMoneyShifuy.setVisibility(View.VISIBLE);
            mMoneyShifuy.setText("¥" + dataBean.getMoney());
        }

        // Class "1" orders show two rows of seven numbers each: the ticket numbers and the draw
        // numbers.
        if (dataBean.getEClass().equals("1")) {
            lin_mycaipiao.setVisibility(View.VISIBLE);
            ArrayList<String> nums = new ArrayList<>();
            // For state "4", ETel holds the ticket numbers separated by commas, and the first
            // seven go to me1 through me7. This needs at least seven values, otherwise nums.get
            // raises IndexOutOfBoundsException.
            if (dataBean.getState().equals("4")) {
                String[] strs = dataBean.getETel().split(",");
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
                // This overwrites the state label set earlier, because class "1" orders pass
                // through both blocks.
                mTvState.setText("已出票");
                goPiao.setText("已出票");
            } else {
                me1.setText("?");
                me2.setText("?");
                me3.setText("?");
                me4.setText("?");
                me5.setText("?");
                me6.setText("?");
                me7.setText("?");
                mTvState.setText("出票中");
                goPiao.setText("出票中");
            }

            ArrayList<String> nums1 = new ArrayList<>();
            // An empty WinNum means no draw yet, so "?" placeholders and 等待开奖 are shown. Otherwise
            // the first seven comma-separated values fill text1 through text7.
            if (!dataBean.getWinNum().equals("")) {
                String[] strs = dataBean.getWinNum().split(",");
                int len = strs.length;
                for (int i = 0; i < len; i++) {
                    nums1.add(strs[i].toString());
                }
                text1.setText(nums1.get(0));
                text2.setText(nums1.get(1));
                text3.setText(nums1.get(2));
                text4.setText(nums1.get(3));
                text5.setText(nums1.get(4));
                text6.setText(nums1.get(5));
                text7.setText(nums1.get(6));
                waitPiao.setText("已开奖");
            } else {
                text1.setText("?");
                text2.setText("?");
                text3.setText("?");
                text4.setText("?");
                text5.setText("?");
                text6.setText("?");
                text7.setText("?");
                waitPiao.setText("等待开奖");
            }
        } else {
            lin_mycaipiao.setVisibility(View.GONE);
        }

        // The disk cache is off, so the image is fetched again on every visit. The same default
        // drawable is shown while loading and on error.
        Glide.with(this)
                .load("http://images.example/" + dataBean.getESImage().toString())
                .placeholder(R.drawable.moren_shangpin)
                .error(R.drawable.moren_shangpin)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(duihuanImg);

        // JavaScript is enabled, and ENote is rendered as HTML with a null base URL, so any
        // relative links in it have no base to resolve against.
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setDefaultTextEncodingName("utf-8");
        web_view.getSettings().setLoadsImagesAutomatically(true);
        web_view.loadDataWithBaseURL(null, dataBean.getENote(), "text/html", "UTF-8", null);
    }


    /**
     * Builds the request for the given code. Any other code leaves request null, and nothing is
     * sent.
     */
    private void requestData(int what) {
        Request<String> request = null;
        boolean mDialog = false;
        Intent intent = getIntent();
        // The user id comes from SPU and is only used by the cancel request.
        String mUId = SPU.getInstance().getMelnoDexId(this);
        switch (what) {
            case XIANGQING:
                // The detail request is a GET with the "cId" extra appended to the query as-is,
                // without URL encoding.
                request = NoHttp.createStringRequest(AppConfig.getCeshiRequsetUrl("GetExchangeUserDetailNew") + "?id=" + intent.getStringExtra("cId"), RequestMethod.GET);
                break;
            case UNQUEXIAO:
                UnBean bd = new UnBean();
                bd.setUid(mUId);
                bd.setFid(dataBean.getID());
                bd.setNoncestr(AppConfig.getRandom());
                // The sign is Md5.GetMD5Code over uid, fid, noncestr and a fixed suffix, joined in
                // that order; changing the order or any part changes the digest.
                bd.setSign(Md5.GetMD5Code(mUId + bd.getFid() + bd.getNoncestr() + "SIGN_SALT_PLACEHOLDER"));
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("ReExchangeProduct"), RequestMethod.POST);
                // The body is the UnBean serialised as JSON by Gson.
                request.setDefineRequestBodyForJson(new Gson().toJson(bd));
                break;
            default:
                break;
        }
        if (request != null) {
            // mDialog is always false at this point.
            request(what, request, this, true, mDialog);
        }
    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        switch (what) {
            case XIANGQING:
                LiShiXiangQibfBean liShiXiangQibfBean = new Gson().fromJson(data, LiShiXiangQibfBean.class);
                dataBean = liShiXiangQibfBean.getData();

                // IsPay "2" greys out the submit button and labels it 已过期. The submit click checks
                // the same flag and does not open checkout in that case.
                if (dataBean.getIsPay().equals("2")) {
                    mTvSubmit.setTextColor(Color.rgb(125, 125, 125));
                    mTvSubmit.setBackground(getResources().getDrawable(R.drawable.guoqi_hui));
                    mTvSubmit.setText("已过期");
                }

                // Runs after the button styling, so setUI sees the expired state already applied.
                setUI();
                break;
            case UNQUEXIAO:
                Toast.makeText(this, "取消订单成功", Toast.LENGTH_LONG).show();
                // The broadcast is sent before finish, so listeners are told about the cancelled
                // order even though this screen closes.
                sendBroadcast(new Intent("ORDERDINGDAN"));
                finish();
                break;
        }
    }

    @Override
    public void onFailed(int what, String data, String msg) {
        // Failures are only logged under the tag "wge". The screen keeps its layout defaults and
        // the user gets no message.
        Log.i("wge", msg);
    }

    /**
     * Handles the back, pay, cancel and lottery-list buttons. The pay and cancel branches read
     * dataBean.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_submit, R.id.go_back, R.id.my_caipiao})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.tv_submit:
                if (!dataBean.getIsPay().equals("2")) {
                    Intent intent = new Intent(LishiDuiHuanXiangQing.this, MelnoDexCheckStandActivity.class);
                    intent.putExtra("orderId", dataBean.getID());
                    intent.putExtra("money", dataBean.getMoney());
                    // Request code 1. onActivityResult does not check it and finishes on any
                    // return from checkout.
                    startActivityForResult(intent,1);
                }
                break;
            case R.id.tv_cancel:
                // Only the positive button sends the cancel request; the negative one just closes
                // the dialog.
                new AlertDialog.Builder(this)
                        .setTitle("哆哆提示")
                        .setMessage(String.format("是否取消该订单？ "))
                        .setNegativeButton("再想想", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestData(UNQUEXIAO);
                            }
                        })
                        .show();
                break;
            case R.id.my_caipiao:
                // Opens the lottery list with no extras, so it does not depend on this order's
                // data.
                Intent cai = new Intent(LishiDuiHuanXiangQing.this, LiShiZhongJiangActivity.class);
                startActivity(cai);
                break;
        }
    }


    /**
     * Finishes whatever the request code, result code or data, so the user returns to the previous
     * screen after checkout, whether or not payment went through.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    //友盟
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below, so the analytics SDK can time how long this
        // screen is visible.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
