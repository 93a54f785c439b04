/*
 * Shows one exchange order. onCreate sends a single request built from the "cId" intent extra, and
 * onSucceed parses the reply into LiShiXiangQibfBean and fills the order name, order id, cost
 * text, seven ticket numbers, seven winning numbers, an image and an HTML note in a WebView.
 * Ticket and winning numbers show "?" until their data is present, with status labels changing to
 * match. The back view finishes the screen, and my_caipiao opens LiShiZhongJiangActivity.
 */
package com.torbeto.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.torbeto.R;
import com.torbeto.ceshinet.CeShiBaseActicity;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.LiShiXiangQibfBean;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.SPU;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.ArrayList;

public class LiShiDingdanXiangQing extends CeShiBaseActicity implements View.OnClickListener,OnHiHttpListener {


    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @BindView(R.id.go_back)
    RelativeLayout goBack;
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
    @BindView(R.id.my_caipiao)
    TextView myCaipiao;
    @BindView(R.id.activity_dui_huan_xiang_qing)
    LinearLayout activityDuiHuanXiangQing;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.web_view)
    WebView web_view;
    @BindView(R.id.melnodex_money)
    TextView melnodexMoney;
    @BindView(R.id.dingdanhao)
    TextView dingdanhao;
    @BindView(R.id.wait_piao)
    TextView waitPiao;
    @BindView(R.id.go_piao)
    TextView goPiao;
    @BindView(R.id.duihuan_img)
    ImageView duihuanImg;
    /**
     * The only request code; requestData and onSucceed both branch on it.
     */
    private static final int CAIPIAO = 0x10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_li_shi_dingdan_xiang_qing);
        // Views must be bound before the listeners are set and before the reply can fill them.
        ButterKnife.bind(this);
        myCaipiao.setOnClickListener(this);
        goBack.setOnClickListener(this);
        requestData(CAIPIAO);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.my_caipiao:
                Intent intent = new Intent(this, LiShiZhongJiangActivity.class);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        // Only the CAIPIAO reply is handled; any other what code is ignored.
        switch (what) {
            case CAIPIAO: {
                LiShiXiangQibfBean liShiXiangQibfBean = new Gson().fromJson(data, LiShiXiangQibfBean.class);
                LiShiXiangQibfBean.DataBean dataBean = liShiXiangQibfBean.getData();
                name.setText(dataBean.getName());
                dingdanhao.setText(dataBean.getOrderID());
                // Picks the cost wording. Dou "0" shows money only, money "0.00" shows beans only,
                // and otherwise both appear, e.g. dou "200" and money "5.00" give
                // "使用200哆哆豆+支付5.00元".
                if (dataBean.getDou().equals("0")){
                    melnodexMoney.setText("消费"+dataBean.getMoney()+"元");
                }else if (dataBean.getMoney().equals("0.00")){
                    melnodexMoney.setText("使用"+dataBean.getDou()+"哆哆豆");
                }else {
                    melnodexMoney.setText("使用"+dataBean.getDou()+"哆哆豆+支付"+dataBean.getMoney()+"元");
                }
                ArrayList<String> nums = new ArrayList<>();
                // Only in state "4" are the ticket numbers shown, and this branch expects ETel to
                // hold at least seven comma-separated entries, one per TextView. Any other state
                // shows "?" in all seven and labels the ticket as still being issued.
                if (dataBean.getState().equals("4")) {
                    String[] strs = dataBean.getETel().split(",");
                    for (int i = 0, sLen = strs.length; i < sLen; i++) {
                        String num = strs[i].toString();
                        nums.add(num);
                    }
                    me1.setText(nums.get(0));
                    me2.setText(nums.get(1));
                    me3.setText(nums.get(2));
                    me4.setText(nums.get(3));
                    me5.setText(nums.get(4));
                    me6.setText(nums.get(5));
                    me7.setText(nums.get(6));
                    goPiao.setText("已出票");
                } else {
                    me1.setText("?");
                    me2.setText("?");
                    me3.setText("?");
                    me4.setText("?");
                    me5.setText("?");
                    me6.setText("?");
                    me7.setText("?");
                    goPiao.setText("出票中");
                }
                ArrayList<String> nums1 = new ArrayList<>();
                // A non-empty WinNum is split on commas and needs at least seven entries. An empty
                // one shows "?" in all seven and marks the draw as pending.
                if (!dataBean.getWinNum().equals("")) {
                    String[] strs1 = dataBean.getWinNum().split(",");
                    for (int i = 0, sLen = strs1.length; i < sLen; i++) {
                        String num = strs1[i].toString();
                        nums1.add(num);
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

                // Disk caching is turned off, so the image is fetched again each time, and the
                // placeholder drawable also serves as the error image.
                Glide.with(this)
                        .load("http://www.app.example/"+dataBean.getESImage().toString())
                        .placeholder(R.drawable.personal_head_place_holder)
                        .error(R.drawable.personal_head_place_holder)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(duihuanImg);
                // JavaScript is enabled before the HTML note is loaded, so any scripts in ENote
                // run.
                web_view.getSettings().setJavaScriptEnabled(true);
//                    设置默认编码 UTF-8
                web_view.getSettings().setDefaultTextEncodingName("utf-8");
//                    设置自动加载图片
                web_view.getSettings().setLoadsImagesAutomatically(true);
                // A null base URL loads ENote directly as UTF-8 HTML rather than from a URL.
                web_view.loadDataWithBaseURL(null, dataBean.getENote(), "text/html", "UTF-8", null);
            }
        }
    }
    @Override
    public void onFailed(int what, String data, String msg) {

    }
    private void requestData(int what) {
        Request<String> request = null;
        boolean mDialog = false;
        Intent intent = getIntent();
        SPU.getInstance().getMelnoDexId(this);
        switch (what) {
            case CAIPIAO:
                // The order id comes from the "cId" intent extra and is appended unencoded as the
                // id query parameter.
                request = NoHttp.createStringRequest(AppConfig.getCeshiRequsetUrl("GetExchangeUserDetailNew") + "?id=" + intent.getStringExtra("cId"), RequestMethod.GET);
                break;
        }
        if (request != null) {
            // The request is sent without the loading dialog.
            request(what, request, this, true, mDialog);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking is paired with onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
