/*
 * Shows one shop's details and its position on a Baidu map. onCreate reads the shop ID from the
 * intent and requests GetShopDetail; onSucceed parses the reply with Gson into a ShangJiaLi, and
 * setUI fills the text views, loads the image and calls initLocation to place a marker and info
 * window. The info-window views built in init are filled in setUI, so init must run before any
 * reply arrives. The MapView is kept in step with the activity through onResume, onPause and
 * onDestroy, and tapping the phone row asks for confirmation before it opens the dialer.
 */
package com.torbeto.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torbeto.R;
import com.torbeto.base.BaseActivity;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.ShangJiaLi;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.xuanfu.FloatActionController;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.lang.reflect.Type;

public class ShangJiaLiDetailActivity extends BaseActivity implements View.OnClickListener,
        OnHiHttpListener<String> {

    /**
     * Request code for the detail request; onSucceed does not check it.
     */
    private static final int GET_SHOP_DETAILS = 0x114;
    @BindView(R.id.go_back)
    RelativeLayout mRlGoBack;
    @BindView(R.id.detail_img)
    ImageView mIvImg;
    @BindView(R.id.detail_title)
    TextView mTvTitle;
    @BindView(R.id.detail_sub_title)
    TextView mTvSubTitle;
    @BindView(R.id.detail_coment_num)
    TextView mTvComentNum;
    @BindView(R.id.detail_location)
    TextView mTvLocation;
    @BindView(R.id.bmapView)
    MapView mMvBaiduView;
    @BindView(R.id.id_address)
    TextView mTvAddress;
    @BindView(R.id.id_tel)
    TextView mTvTel;
    private Intent mIntent;

    /**
     * Filled from the shop's location string. With an empty string they keep their previous
     * values, which are 0.0 before any reply.
     */
    private double mLat;
    private double mLng;
    private View mTipView;
    private BaiduMap mBaiduMap;
    /**
     * Views inside the map info window, set in setUI to the shop's title and address.
     */
    TextView mTvTipTitle, mTvTipAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shang_jia_li_detail);

        FloatActionController.getInstance().hide();
        ButterKnife.bind(this);
        mRlGoBack.setOnClickListener(this);
        init();
        mIntent = getIntent();
        if (mIntent != null) {
            String sid = mIntent.getStringExtra(ShangJiaLiClassActivity.KEY_SHANGJIALI);
            // The detail request goes out only when the extra is present as a String.
            if (sid != null) {
                Logger.i("sid");
                getShopDetails(sid);
            }
        }
    }

    /**
     * Inflates the info-window layout once and keeps it and its two text views for setUI and
     * initLocation.
     */
    private void init() {
        mTipView = getLayoutInflater().inflate(R.layout.map_pop, null);
        mTvTipTitle = (TextView) mTipView.findViewById(R.id.id_name);
        mTvTipAddress = (TextView) mTipView.findViewById(R.id.id_addr);
    }

    private void getShopDetails(String sid) {
        Request<String> request;
        // The shop ID is appended to the path string given to getRequsetUrl, not added as a
        // separate parameter.
        String url = AppConfig.getRequsetUrl("GetShopDetail?sid="+sid);
        request = NoHttp.createStringRequest(url, RequestMethod.GET);
        request(GET_SHOP_DETAILS,request,this,true,true);
    }

    /**
     * Example: "120.5,30.2" sets mLng to 120.5 and mLat to 30.2. Each call adds another marker and
     * shows the same tip view in a new info window, then centres the map on the point at zoom
     * level 15.
     */
    private void initLocation(String location) {
        // 坐标格式为 "经度,纬度"
        if (location.length() > 0) {
            String[] sl =location.split(",");
            mLng = Double.valueOf(sl[0]);
            mLat = Double.valueOf(sl[1]);
        }
        mBaiduMap = mMvBaiduView.getMap();

        LatLng point = new LatLng(mLat, mLng);
        // The third argument is the window's y offset, -100, relative to the point.
        InfoWindow mInfoWindow = new InfoWindow(mTipView, point, -100);
        //显示InfoWindow
        mBaiduMap.showInfoWindow(mInfoWindow);
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_marka);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);

        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15).target(point).build()));
    }



    private void setUI(ShangJiaLi details) {
        // The image path from the reply is appended to a fixed host. With DiskCacheStrategy.NONE
        // Glide does not keep the image on disk, and the placeholder shows until it loads.
        Glide.with(this).load("http://www.shop-images.example/" + details.getSImg())
                .placeholder(R.drawable.personal_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mIvImg);
        mTvTitle.setText(details.getSTitle());
        mTvSubTitle.setText(details.getSPercapita());
        // Example: a browse count of 12 is shown as "浏览：12次".
        mTvComentNum.setText("浏览：" + details.getSNum() + "次");
        mTvLocation.setText(details.getSTradingArea());
        mTvTel.setText(details.getSTel());
        mTvAddress.setText(details.getSAddress());
        mTvTipTitle.setText(details.getSTitle());
        mTvTipAddress.setText(details.getSAddress());
        // Runs last, once the info-window text views hold the title and address.
        initLocation(details.getSLocation());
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
            case R.id.go_back:
                finish();
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        mMvBaiduView.onResume();
    }


    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        mMvBaiduView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMvBaiduView.onDestroy();
    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        Type type = new TypeToken<ShangJiaLi>() {
        }.getType();
        ShangJiaLi details = new Gson().fromJson(data, type);
        setUI(details);
    }

    @Override
    public void onFailed(int what, String data, String msg) {

    }


    @OnClick(R.id.id_telphone)
    public void onViewClicked() {
        String tip = "呼叫电话：";
        String phone = mTvTel.getText().toString();
        SpannableString ss = new SpannableString(tip+phone);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        ss.setSpan(styleSpan, tip.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#007AFF"));
        ss.setSpan(foregroundColorSpan, tip.length(),  ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        new AlertDialog.Builder(this)
                .setTitle("哆哆提示")
                .setMessage(ss)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL opens the dialer with the number filled in; the user still
                        // has to place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mTvTel.getText()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.chance, null)
                .show();
    }
}
