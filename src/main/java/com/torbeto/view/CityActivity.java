/*
 * Lets the user pick a city from a server list or from the device's located city, then passes the
 * choice on through EventBus. initEvent builds the list with a header that holds the search box
 * and the located-city label. initData starts Baidu location and loads the list. A location fix is
 * shown on the UI thread and stored through SPU. Tapping a row or the located city posts a sticky
 * "refresh_city" MessageEvents carrying the City, then leaves the screen.
 */
package com.torbeto.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.torbeto.R;
import com.torbeto.adapter.CityAdapter;
import com.torbeto.base.BaseActivity;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.City;
import com.torbeto.entity.personal.manager.MessageEvents;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.LocationUtil;
import com.torbeto.util.SPU;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CityActivity extends BaseActivity implements BDLocationListener, View.OnClickListener, OnHiHttpListener, MultiItemTypeAdapter.OnItemClickListener {
    @BindView(R.id.go_back)
    RelativeLayout mGoBack;
    @BindView(R.id.rv_city)
    RecyclerView mRvCity;
    /**
     * Header views not bound by ButterKnife: they live in header_city, which initEvent inflates
     * and searches by id.
     */
    TextView mTvLocationCity;
    EditText mEtSearch;
    /**
     * Backing list shared with CityAdapter; onSucceed replaces its contents in place, so the
     * adapter keeps the same list.
     */
    private List<City> mCityList = new ArrayList<>();
    private static final int WHAT_GET_CITY = 0x001;
    private CityAdapter mCityAdapter;
    private View mHeadView;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private static final String KEY_CITY = "city";
    private static final int RESULT_CITY = 0x111;
    /**
     * Search text sent as the city query; empty on the first request.
     */
    private String mCity = "";
    private Intent mIntent;
    /**
     * Created in initData on the UI thread, so location callbacks can post view updates to it.
     */
    private Handler handler;
    private LocationUtil lu;
    /**
     * Name from the last usable location fix; null until one arrives.
     */
    private String mLocationCity;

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
        setContentView(R.layout.activity_city);
        ButterKnife.bind(this);
        initEvent();
        initData();
    }

    private void initEvent() {
        // Inflated without a parent, because HeaderAndFooterWrapper adds it as the list's first
        // row.
        mHeadView = getLayoutInflater().inflate(R.layout.header_city,null);
        mEtSearch = (EditText) ButterKnife.findById(mHeadView,R.id.id_search);
        mTvLocationCity = (TextView) ButterKnife.findById(mHeadView, R.id.location_city);
        mGoBack.setOnClickListener(this);
        mCityAdapter = new CityAdapter(this,R.layout.item_recycler_view_city,mCityList);
        mCityAdapter.setOnItemClickListener(this);
        // The wrapper puts the header at position 0, which shifts every city row down by one;
        // onItemClick subtracts that one again.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(mCityAdapter);
        mHeaderAndFooterWrapper.addHeaderView(mHeadView);
        mRvCity.setLayoutManager(new LinearLayoutManager(this));
        mRvCity.setAdapter(mHeaderAndFooterWrapper);
        mTvLocationCity.setOnClickListener(this);
        mEtSearch.setOnClickListener(this);
    }

    private void initData() {
        handler = new Handler();
        lu = new LocationUtil(this,this);
        // Location starts before the list request, and the two finish independently; the located
        // name is matched against mCityList only when its label is tapped.
        lu.OnLocationStart();
        requestData(WHAT_GET_CITY);
    }
    private void requestData(int what){
        Request<String> request = null;
        boolean mDialog = false;
        switch (what) {
            case WHAT_GET_CITY:
                mDialog = false;
                // mCity is appended to the query as typed.
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetCity")+"?city="+mCity, RequestMethod.GET);
                break;
        }
        if (request != null) {
            request(what, request, this, true, mDialog);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.id_search:
                // The search runs when the search box itself is clicked, reading its current text;
                // typing alone sends nothing.
                mCity = mEtSearch.getText().toString();
                requestData(WHAT_GET_CITY);
                       break;
            case R.id.location_city://点击定位按钮
                // With no fix yet, or no matching name in the loaded list, the posted City is
                // null.
                City c =findCity(mLocationCity);
                EventBus.getDefault().postSticky(new MessageEvents("refresh_city").setCity(c));
                onBackPressed();
                break;
        }
    }

    /**
     * Linear search by exact name; returns the first match, or null for a null name or no match.
     */
    private City findCity(String s) {
        City city = null;
        for(int i = 0;i<mCityList.size();i++){
           city=  mCityList.get(i);
            if(s != null && s.equals(city.getName())) return city;
        }
        return null;
    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        Logger.e(data);
        switch (what) {
            case WHAT_GET_CITY:
                // Contents are replaced, not appended, so each search shows only its own results.
                if (mCityList.size() > 0) {
                    mCityList.clear();
                }
                mCityList.addAll(City.arrayCityFromData(data));
                mCityAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onFailed(int what, String data, String msg) {
        Logger.e(data);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The position counts the header, so row 1 is mCityList.get(0). Sticky posting keeps the
        // event for subscribers that register after this screen closes.
        EventBus.getDefault().postSticky(new MessageEvents("refresh_city").setCity(mCityList.get(position-1)));
        onBackPressed();
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return true;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Only GPS and network fixes are used; any other type is ignored, and location keeps
        // running until a usable fix arrives.
        if (location.getLocType() == BDLocation.TypeGpsLocation){
            setLocationCity(this,location);
        }else if (location.getLocType() == BDLocation.TypeNetWorkLocation){
            setLocationCity(this,location);
        }
    }
    private void setLocationCity(final Context context, BDLocation location) {
        mLocationCity = location.getCity();
        // The label update goes through the UI-thread handler, and location stops after the first
        // usable fix.
        handler.post(new Runnable() {
            @Override
            public void run() {
                mTvLocationCity.setText(mLocationCity);
                mTvLocationCity.setTextColor(ContextCompat.getColor(context,R.color.lan));
                SPU.getInstance().setLocationCity(context,mLocationCity);
                lu.OnLocationStop();
            }
        });
    }

    @Override
    public void onConnectHotSpotMessage(String s, int i) {

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        // Stops location even when no usable fix ever arrived.
        lu.OnLocationStop();
        super.onDestroy();
    }
}
