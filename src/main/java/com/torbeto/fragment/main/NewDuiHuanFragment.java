/*
 * Shows the exchange-product page: a banner carousel, a row of category tabs and a paged product
 * list with pull-to-refresh and load-more. initView sets up the list and sends three GET requests,
 * and every response returns through onSucceed or onFailed, keyed by the same request code. Those
 * handlers fill the slider, build the tabs with a leading "全部" entry whose id is "0", and append
 * product pages to list2. Tab selection, load-more, refresh, network changes and the broadcast
 * receiver all change page, cid, list2 or xianhzi before calling requestData. The receiver
 * registered in initView is unregistered in onDestroy.
 */
package com.torbeto.fragment.main;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.torbeto.R;
import com.torbeto.adapter.CeshiAdaptger;
import com.torbeto.adapter.TestNormalAdapter;
import com.torbeto.ceshi.DuiHuanXiangQingActivity;
import com.torbeto.ceshi.LeibieBean;
import com.torbeto.ceshi.ShangPinBean;
import com.torbeto.ceshinet.CeshiBasefragment;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.BannerBean;
import com.torbeto.entity.DingDanBean;
import com.torbeto.entity.TabEntity;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.SPU;
import com.torbeto.view.CaiPiaoShangPinXiangQing;
import com.torbeto.view.LoginAndRegisterActivity;
import com.torbeto.widget.Tip;
import com.torbeto.widget.personal.PRefreshHeader;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换商品首页
 */

public class NewDuiHuanFragment extends CeshiBasefragment implements View.OnClickListener,
        OnHiHttpListener, MultiItemTypeAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    private static final String TAG = NewDuiHuanFragment.class.getSimpleName();


    /**
     * Request codes are passed as `what` to request(...) and switched on in requestData and
     * onSucceed, so each value must stay distinct.
     */
    private static final int BANNER_DATA = 48;
    private static final int SHANG_PIN_LEI_BIE = 16;
    private static final int SHANGPIN_SHNAGPIN = 32;


    private static final int WHAT_GET_CAROUSEL = 1;

    private static final int CHINA_MOBILE = 1;    // 中国移动
    private static final int CHINA_UNICOM = 2;    // 中国联通
    private static final int CHINA_TELECOM = 3;    // 中国电信


    /**
     * Static, so the value is shared by every instance. onNetChange sets it false when netMobile
     * is -1 and true otherwise.
     */
    static boolean net = true;


    CeshiAdaptger duiHuanAdapter;
    private TestNormalAdapter testNormalAdapter;

    Unbinder unbinder;

    /**
     * isRefresh is set true by onLoadMore, and isFirstLoad is cleared by the first product
     * response.
     */
    private boolean isRefresh = false; //是不是刷新
    private boolean isFirstLoad = true;
    private boolean isLoadModer = false;
    /**
     * 1-based index sent as pageindex. It is reset to 1 by tab change, refresh and broadcast, and
     * incremented by load-more.
     */
    private int page = 1;
    List<BannerBean.DataBean> userBeanList = new ArrayList<>();
    /**
     * Categories, kept in the same order as mTabEntities with "全部" (id "0") at index 0, so a tab
     * position is also an index here.
     */
    private List<LeibieBean.DataBean> list = new ArrayList<>();
    /**
     * Products accumulated across pages; list item click positions index into this list.
     */
    private List<ShangPinBean.DataBean> list2 = new ArrayList<>();
    /**
     * Category id sent with product requests; "0" matches the "全部" entry, so the first load covers
     * every category.
     */
    String cid = "0";
    ArrayList<String> dit = new ArrayList<>();
    private String ref = "";

    public static NewDuiHuanFragment newInstance() {
        return new NewDuiHuanFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_duihuan_fragment;
    }


    @BindView(R.id.shangpin_recy)
    LRecyclerView shangpinRecy;
    private ReBroadcastReceiver reBroadcastReceiver;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registered here so a matching broadcast reloads the product list; onDestroy unregisters
        // it.
        RegisterBroadcastReceiver();
        // Looked up by hand because the generated binding only sets shangpinRecy.
        mTabLayout_6 = ButterKnife.findById(view, R.id.tl_6);
        idSlider = ButterKnife.findById(view, R.id.id_slider);
        // The slider is configured before its data is requested, so it is ready when the banner
        // response arrives.
        banner();
        // The product request goes out alongside the category request, using cid "0" and page 1,
        // so it does not wait for the tabs.
        requestData(BANNER_DATA);
        requestData(SHANG_PIN_LEI_BIE);
        requestData(SHANGPIN_SHNAGPIN);


        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        shangpinRecy.setLayoutManager(manager);
        duiHuanAdapter = new CeshiAdaptger(getActivity());
        // Wraps CeshiAdaptger so the list can show the refresh header and the load-more footer.
        LRecyclerViewAdapter adapter = new LRecyclerViewAdapter(duiHuanAdapter);

        shangpinRecy.setRefreshHeader(new PRefreshHeader(getContext()));

        shangpinRecy.setAdapter(adapter);
        shangpinRecy.setPullRefreshEnabled(true);
        shangpinRecy.setLoadMoreEnabled(true);
        //设置下拉刷新监听
        shangpinRecy.setOnRefreshListener(this);
        shangpinRecy.setPullRefreshEnabled(true);
        //设置上拉加载更多监听
        shangpinRecy.setOnLoadMoreListener(this);

        shangpinRecy.setFooterViewColor(R.color.text_gray, R.color.text_gray, R.color.white);
        shangpinRecy.setLoadingMoreProgressStyle(25);
        // Footer hints in order: loading, all items shown, network error with tap to retry.
        shangpinRecy.setFooterViewHint("拼命加载中", "该兑换商品展示完成", "网络不给力啊，点击再试一次吧");
        GridLayoutManager manager1 = new GridLayoutManager(getActivity(), 3);


        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // An empty MelnoDex id means no user is logged in, so the login prompt replaces
                // navigation.
                if (SPU.getInstance().getMelnoDexId(getActivity()).equals("")) {
                    goLogin();
                } else {
                    /*
                    分类为1 跳转到彩票商品详情，否则跳转到兑换详情
                     */
                    if (list2.size() > 0) {
                        if (list2.get(position).getEClass().equals("1")) {
                            Intent intent = new Intent(getActivity(), CaiPiaoShangPinXiangQing.class);
                            // Both detail screens receive count and mode, and get id and money
                            // converted to strings.
                            intent.putExtra("count", list2.get(position).getCount());
                            intent.putExtra("id", list2.get(position).getID().toString());
                            intent.putExtra("mode", list2.get(position).getMode());
                            intent.putExtra("money", list2.get(position).getMoney().toString());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), DuiHuanXiangQingActivity.class);
                            intent.putExtra("count", list2.get(position).getCount());
                            intent.putExtra("id", list2.get(position).getID().toString());
                            intent.putExtra("mode", list2.get(position).getMode());
                            intent.putExtra("money", list2.get(position).getMoney().toString());

                            // Only the exchange screen gets juanname and juanid, here both empty
                            // strings.
                            intent.putExtra("juanname","");
                            intent.putExtra("juanid","");

                            startActivity(intent);

                        }
                    }
                }
            }
        });


    }


    RollPagerView idSlider;
    CommonTabLayout mTabLayout_6;

    @Override
    public void onNetChange(int netMobile) {
        super.onNetChange(netMobile);
        // -1 is taken as no connection. Any other value restarts the list refresh and reloads the
        // banner and categories.
        if (netMobile == -1) {
            net = false;
            Tip.show(getActivity(), "请检查网络");
        } else {
            shangpinRecy.forceToRefresh();
            net = true;

            Tip.show(getActivity(), "网络连接成功");
            requestData(BANNER_DATA);
            requestData(SHANG_PIN_LEI_BIE);

        }
    }

    private void banner() {
        // Slides advance every 2000 ms with a 500 ms transition; the point hint uses yellow for
        // the current slide and white for the others.
        idSlider.setPlayDelay(2000);
        idSlider.setAnimationDurtion(500);
        idSlider.setHintView(new ColorPointHintView(getActivity(), Color.YELLOW, Color.WHITE));
    }


    /**
     * Tab titles, built in the same order as list.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Tab taps are ignored while xianhzi is true. It starts true and is set again when a product
     * request goes out. A product response in onSucceed or onFailed clears it, so taps made before
     * the first products arrive are dropped.
     */
    private void tab() {
        mTabLayout_6.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Load-more is re-enabled and paging restarts at 1 even when the tap itself is
                // dropped.
                shangpinRecy.setNoMore(false);
                page = 1;
                if (!xianhzi) {
                    list2.clear();
                    duiHuanAdapter.setDataList(list2);
                    // The tab position indexes list directly; this works because both lists are
                    // built in the same order with "全部" first.
                    cid = list.get(position).getID();
                    requestData(SHANGPIN_SHNAGPIN);
                    xianhzi=true;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    //网络请求
    private void requestData(int what) {
        String mUId;
        // When no user id is stored, uid "0" is sent instead.
        if (SPU.getInstance().getMelnoDexId(getHoldingActivity()).equals("")) {
            mUId = "0";
        } else {
            mUId = SPU.getInstance().getMelnoDexId(getHoldingActivity());
        }
        Request<String> request = null;
        // No loading dialog is requested for any of these calls.
        boolean mDialog = false;
        switch (what) {
            case BANNER_DATA:
                request = NoHttp.createStringRequest
                        (AppConfig.getCeshiRequsetUrl("GetCarousel") + "?position=4",
                                RequestMethod.GET);
                break;
            case SHANG_PIN_LEI_BIE://兑换商品的分类
                request = NoHttp.createStringRequest(AppConfig.getCeshiRequsetUrl("GetExchangeProductClass"), RequestMethod.GET);
                break;
            case SHANGPIN_SHNAGPIN://兑换商品内容
                // Example: a logged-out user on first load sends
                // uid=0&cid=0&pagesize=12&pageindex=1.
                request = NoHttp.createStringRequest(AppConfig.getCeshiRequsetUrl("GetExchangeProductNew") + "?uid=" + mUId + "&cid=" + cid + "&pagesize=12&pageindex=" + page, RequestMethod.GET);

                break;
        }
        // request stays null only when what matches none of the cases.
        if (request != null)
            request(what, request, (OnHiHttpListener) this, true, mDialog);
    }

    @Override
    public void onSucceed(int what, String json, String msg) {
        Logger.e(json);
        switch (what) {
            case SHANG_PIN_LEI_BIE:
                // Both lists are cleared first so repeated responses, from refresh or a network
                // change, do not duplicate tabs.
                mTabEntities.clear();
                list.clear();
                LeibieBean leibie = new Gson().fromJson(json, LeibieBean.class);
                list.add(new LeibieBean.DataBean("0",
                        "全部"));
                for (int i = 0; i < leibie.getData().size(); i++) {
                    list.add(new LeibieBean.DataBean(leibie.getData().get(i).getID(),
                            leibie.getData().get(i).getName()));
                }

                mTabEntities.add(new TabEntity("全部"));
                for (int main = 0; main < leibie.getData().size(); main++) {
                    mTabEntities.add(new TabEntity(leibie.getData().get(main).getName().toString()
                    ));
                }
                mTabLayout_6.setTabData(mTabEntities);
                // The listener is attached only after tab data exists, because onTabSelect reads
                // list by position.
                tab();
                break;
            case SHANGPIN_SHNAGPIN:
                isFirstLoad = false;
                ShangPinBean sahngpin = new Gson().fromJson(json, ShangPinBean.class);
                // A non-empty page is appended and the list's refresh or load state is ended; an
                // empty page marks the list finished so load-more stops.
                if (sahngpin.getData().size() > 0) {
                    list2.addAll(sahngpin.getData());
                    duiHuanAdapter.setDataList(list2);
                    duiHuanAdapter.notifyDataSetChanged();
                    shangpinRecy.refreshComplete(page);
                    // xianhzi is cleared in both branches so tab taps are accepted again once any
                    // product response arrives.
                    xianhzi = false;
                } else {
                    shangpinRecy.setNoMore(true);
                    xianhzi = false;
                }


                break;
            case BANNER_DATA:
                // Each banner response replaces userBeanList and installs a fresh adapter on the
                // slider.
                BannerBean sliderBean = new Gson().fromJson(json, BannerBean.class);

                userBeanList.clear();
                if (json != null) {
                    userBeanList = sliderBean.getData();
                    testNormalAdapter = new TestNormalAdapter(getActivity(), userBeanList);
                    idSlider.setAdapter(testNormalAdapter);
                    testNormalAdapter.notifyDataSetChanged();

                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // Returning true consumes the long press.
        return true;
    }


    @Override
    public void onFailed(int what, String json, String msg) {
        // Clearing xianhzi on a failed product request keeps the tabs from staying locked.
        if (what == SHANGPIN_SHNAGPIN) {
            xianhzi = false;
        }
        DingDanBean json1 = new Gson().fromJson(json, DingDanBean.class);
        // The server's "没有数据" (no data) message stops further load-more attempts.
        if (json1.getErrorMessage().equals("没有数据")) {
            shangpinRecy.setNoMore(true);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The base class inflates the view and ButterKnife then binds shangpinRecy; onDestroyView
        // releases that binding.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onLoadMore() {
        // Keeps the current cid and asks for the next page, which onSucceed appends to list2.
        page++;

        Log.i("af", "awefa");
        isRefresh = true;
        requestData(SHANGPIN_SHNAGPIN);

    }

    private boolean xianhzi = true;

    @Override
    public void onRefresh() {
        // Resets paging, clears products and reloads all three sources. The pull-refresh indicator
        // is ended here at once, and the product response calls refreshComplete again.
        page = 1;
        list2.clear();
        requestData(BANNER_DATA);
        requestData(SHANG_PIN_LEI_BIE);
        requestData(SHANGPIN_SHNAGPIN);
        shangpinRecy.refreshComplete(page);
    }


    private void RegisterBroadcastReceiver() {
        reBroadcastReceiver = new ReBroadcastReceiver();
        // Listens on the hosting activity for this action string.
        IntentFilter filter = new IntentFilter("CIAQPAIOXIUGAI");
        getActivity().registerReceiver(reBroadcastReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same activity the receiver was registered on in initView.
        getActivity().unregisterReceiver(reBroadcastReceiver);
    }

    /**
     * 收到广播后重新加载商品列表
     */
    class ReBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Reloads the current category from the first page.
            page = 1;
            // Re-enables load-more in case an earlier empty page had switched it off.
            shangpinRecy.setNoMore(false);
            list2.clear();
            requestData(SHANGPIN_SHNAGPIN);
        }
    }

    /**
     * 前往登录
     */
    private void goLogin() {
        new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.login_or_register))
                .setMessage(R.string.unlogin_exchange_tip)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity(), LoginAndRegisterActivity.class);
                        // The login screen opens on its password-login page.
                        intent.putExtra("page", LoginAndRegisterActivity.LOGIN_FOR_Password);
                        startActivity(intent);
                    }
                })
                .show();
    }

}
