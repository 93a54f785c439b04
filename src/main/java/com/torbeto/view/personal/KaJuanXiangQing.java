/*
 * Lists the products that can be exchanged with one card voucher, filtered by category tabs, and
 * opens the exchange-detail screen for a tapped product. onCreate reads cid and the voucher
 * details from the intent, requests the first product page and the category list, and sets up the
 * paged list. The category reply fills list and mTabEntities with a leading "全部" entry whose id is
 * "0", then attaches the tab listener. Choosing a tab swaps elclass and reloads from page 1, gated
 * by xianhzi so that a new choice is acted on only after the previous product request has
 * answered. Product pages accumulate in list2, which the item click handler indexes by position.
 */
package com.torbeto.view.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.torbeto.R;
import com.torbeto.adapter.CeshiAdaptger;
import com.torbeto.adapter.KaJuanLieBiaoAdapter;
import com.torbeto.ceshi.DuiHuanXiangQingActivity;
import com.torbeto.ceshi.LeibieBean;
import com.torbeto.ceshi.ShangPinBean;
import com.torbeto.ceshinet.CeShiBaseActicity;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.DingDanBean;
import com.torbeto.entity.TabEntity;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.SPU;
import com.torbeto.widget.personal.PRefreshHeader;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

public class KaJuanXiangQing extends CeShiBaseActicity implements View.OnClickListener, OnHiHttpListener, OnRefreshListener, OnLoadMoreListener, KaJuanLieBiaoAdapter.onClickCommentListener {
    @BindView(R.id.go_back)
    RelativeLayout goBack;
    /**
     * Looked up by id in onCreate instead of being bound by ButterKnife.
     */
    CommonTabLayout mTabLayout_6;
    //请求码
    private static final int KAJUANXIANGQING = 0x10;
    private static final int SHANGPIN_SHNAGPIN = 0X20;
    private static final int SHANG_PIN_LEI_BIE = 0X30;
    private boolean isRefresh = false;
    /**
     * 1-based page index for the product request. Load-more increments it, refresh and tab changes
     * reset it to 1, and a failure steps it back by one while it is above 1.
     */
    private int page = 1;
    /**
     * Gate for tab switches: set to false once a product request answers, whether it succeeds or
     * fails, and set to true when a tab switch sends a new one. A second switch is ignored until
     * that reply arrives.
     */
    private boolean xianhzi = true;
    private boolean isFirstLoad = true;
    private boolean isLoadModer = false;
    /**
     * Category entries in the same order as mTabEntities, with "全部" (id "0") at index 0, so a tab
     * position maps straight to list.get(position).
     */
    private List<LeibieBean.DataBean> list = new ArrayList<>();
    /**
     * Products gathered across all loaded pages; the item click handler reads from it by position.
     */
    private List<ShangPinBean.DataBean> list2 = new ArrayList<>();
    LRecyclerView lfyView;
    String cid = "";
    /**
     * "0" matches the id given to the "全部" tab, so the first load asks for every category.
     */
    String elclass = "0";
    private String ref = "1";
    CeshiAdaptger adapter;
    /**
     * The voucher details from the launching intent, passed on unchanged to the detail screen.
     */
    private String juanid = "";
    private String juanname = "";
    private String moneym = "";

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
        setContentView(R.layout.activity_ka_juan_xiang_qing);
        ButterKnife.bind(this);
        mTabLayout_6 = (CommonTabLayout) findViewById(R.id.mTabLayout_6);
        goBack.setOnClickListener(this);
        Intent intent = getIntent();
        cid = intent.getStringExtra("cid");
        juanid = intent.getStringExtra("juanid");
        juanname = intent.getStringExtra("juanname");
        moneym= intent.getStringExtra("moneym");
        request(KAJUANXIANGQING);
        request(SHANG_PIN_LEI_BIE);
        // init assigns lfyView, so it must run before the list setup below uses it.
        init();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        lfyView.setLayoutManager(manager);

        // Replaces the adapter that init created.
        adapter = new CeshiAdaptger(this);
        LRecyclerViewAdapter adapterl = new LRecyclerViewAdapter(adapter);
        lfyView.setRefreshHeader(new PRefreshHeader(this));
        lfyView.setAdapter(adapterl);//设置adapter
        lfyView.setPullRefreshEnabled(true);
        //设置加载更多事件监听
        lfyView.setLoadMoreEnabled(true);
        lfyView.setOnRefreshListener(this);
        lfyView.setPullRefreshEnabled(true);
        lfyView.setOnLoadMoreListener(this);
        lfyView.setFooterViewColor(R.color.text_gray, R.color.text_gray, R.color.white);//设置底部加载颜色
        lfyView.setLoadingMoreProgressStyle(25);
        // Footer hints for the loading, end-of-data and error states.
        lfyView.setFooterViewHint("拼命加载中", "该兑换商品展示完成", "网络不给力啊，点击再试一次吧");

        adapterl.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Intent intent = new Intent(KaJuanXiangQing.this, DuiHuanXiangQingActivity.class);
                // Reads the tapped product at position i of list2 and forwards its fields together
                // with the voucher details.
                intent.putExtra("count", list2.get(i).getCount());
                intent.putExtra("id", list2.get(i).getID());
                intent.putExtra("mode", list2.get(i).getMode());
                intent.putExtra("money", list2.get(i).getMoney());
                intent.putExtra("juanid", juanid);
                intent.putExtra("juanname", juanname);
                intent.putExtra("moneym", moneym);
                startActivity(intent);

            }
        });
    }


    private void tab() {
        //标签监听
        mTabLayout_6.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Clears the no-more footer so the new category can page again.
                lfyView.setNoMore(false);
                page = 1;
                // Acts only after the previous product request has answered; until then the
                // selection is ignored.
                if (xianhzi == false) {
                    list2.clear();
                    adapter.setDataList(list2);
                    // The position indexes list directly because list and the tab entries were
                    // filled in the same order.
                    elclass = list.get(position).getID();
                    request(KAJUANXIANGQING);
                    xianhzi = true;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private void init() {
        lfyView = (LRecyclerView) findViewById(R.id.recy_lis);
        adapter = new CeshiAdaptger(this);
    }

    @Override
    public void onLoadMore() {
        // For example, from page 1 the next request asks for pageindex=2 with the current elclass.
        page++;
        Log.i("af", "awefa");
        isRefresh = true;
        request(KAJUANXIANGQING);
    }

    @Override
    public void onRefresh() {
        // Refresh clears list2 and starts at page 1. It also reloads the categories, which
        // rebuilds the tabs, and it ends the refresh indicator at once instead of waiting for the
        // replies.
        page = 1;
        list2.clear();
        request(SHANG_PIN_LEI_BIE);
        request(KAJUANXIANGQING);
        lfyView.refreshComplete(page);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_back:
                finish();
                break;
        }
    }

    public void request(int what) {
        boolean mDialog = false;
        Request<String> request = null;
        String uid = "";
        if (!(SPU.getInstance().getMelnoDexId(this)).equals("")) {
            uid = SPU.getInstance().getMelnoDexId(this);
        }
        switch (what) {
            case KAJUANXIANGQING:
                // For example, with elclass "0" and page 3 the query ends
                // "&eclass=0&pagesize=10&pageindex=3".
                request = NoHttp.createStringRequest(AppConfig.getCeshiRequsetUrl("GetExchangeProductByCard") + "?cid=" + cid + "&eclass=" + elclass + "&pagesize=10" + "&pageindex=" + page, RequestMethod.GET);
                break;
            case SHANG_PIN_LEI_BIE:
                request = NoHttp.createStringRequest(AppConfig.getCeshiRequsetUrl("GetExchangeProductClass"), RequestMethod.GET);
                break;
        }
        if (request == null)
            return;

        // mDialog is always false here, so neither request asks for a dialog.
        request(what, request, this, true, mDialog);
    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        switch (what) {

            case KAJUANXIANGQING:
                isFirstLoad = false;
                ShangPinBean sahngpin = new Gson().fromJson(data, ShangPinBean.class);
                // An empty page marks the end of the data: the footer switches to no-more and
                // list2 is left unchanged.
                if (sahngpin.getData().size() > 0) {
                    list2.addAll(sahngpin.getData());
                    adapter.setDataList(list2);
                    adapter.notifyDataSetChanged();
                    // refreshComplete is passed the current page number.
                    lfyView.refreshComplete(page);
                    xianhzi = false;
                } else {
                    lfyView.setNoMore(true);
                    xianhzi = false;
                }

                break;
            case SHANG_PIN_LEI_BIE:
                // Both lists are emptied first, so a refresh rebuilds the tabs instead of
                // appending duplicates.
                mTabEntities.clear();
                list.clear();
                LeibieBean leibie = new Gson().fromJson(data, LeibieBean.class);
                // "全部" with id "0" is kept first in both lists so their indexes line up.
                list.add(new LeibieBean.DataBean("0", "全部"));
                for (int i = 0; i < leibie.getData().size(); i++) {
                    list.add(new LeibieBean.DataBean(leibie.getData().get(i).getID(), leibie.getData().get(i).getName()));
                }
                mTabEntities.add(new TabEntity("全部"));
                for (int i = 0; i < leibie.getData().size(); i++) {
                    mTabEntities.add(new TabEntity(leibie.getData().get(i).getName().toString()));
                }
                mTabLayout_6.setTabData(mTabEntities);
                // The listener is attached again after each rebuild of the tab data.
                tab();
                break;
        }


    }


    @Override
    public void onFailed(int what, String data, String msg) {
        if (what == KAJUANXIANGQING) {
            xianhzi = false;
            // Stepping back lets the next load-more ask for the same page again; the index never
            // drops below 1.
            if (page > 1) {
                page--;
            }
            lfyView.refreshComplete(page);
        }
        DingDanBean bean = new Gson().fromJson(data, DingDanBean.class);
    }

    @Override
    public void onClickComment(int position, String count, String id, String mode, String money) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends a broadcast with this action string when the screen closes; any receiver
        // registered for it is notified.
        Intent intent = new Intent("QUNNJUSHUAXINONE");
        sendBroadcast(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the MobclickAgent.onResume call for session timing.
        MobclickAgent.onPause(this);
    }
}
