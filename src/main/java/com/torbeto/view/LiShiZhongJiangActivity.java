/*
 * Shows a paged list of records fetched with GET requests, ten at a time, with pull-to-refresh and
 * load-more. onCreate sets up the list and issues the first request. onRefresh resets to page 1
 * and onLoadMore advances the page, and both go through request. Replies arrive in onSucceed,
 * which appends to the shared dataAll list, or in onFailed, which ends the spinner, marks the end
 * of data or rolls the page back. Tapping an item opens TongGaoActivity with that item's ID.
 */
package com.torbeto.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.torbeto.R;
import com.torbeto.adapter.LiShiZhongAdapter;
import com.torbeto.ceshinet.CeShiBaseActicity;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.DingDanBean;
import com.torbeto.entity.LishiJIluBean;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.SPU;
import com.torbeto.widget.personal.ListViewDecoration;
import com.torbeto.widget.personal.PRefreshHeader;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

public class LiShiZhongJiangActivity extends CeShiBaseActicity implements View.OnClickListener, OnHiHttpListener, OnRefreshListener, OnLoadMoreListener {

    private static final int LISHI = 16;
    LRecyclerView lfyView;
    LiShiZhongAdapter adapter;
    @BindView(R.id.go_back)
    RelativeLayout goBack;
    /**
     * 1-based page index sent as pageindex; it is raised before each load-more and lowered again
     * when that load fails for any reason other than no data.
     */
    private int page = 1;
    /**
     * Holds all rows loaded so far, in page order; item clicks index into it, so it must match
     * what the adapter shows.
     */
    List<LishiJIluBean.DataBean> dataAll = new ArrayList<>();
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
        setContentView(R.layout.activity_li_shi_zhong_jiang);
        ButterKnife.bind(this);
        goBack.setOnClickListener(this);
        // The request goes out before init() creates adapter and lfyView, which onSucceed and
        // onFailed use, so this order depends on the reply arriving after onCreate returns.
        request(LISHI);
        init();
        // Wraps the row adapter in the library adapter so the list can add its refresh header and
        // load-more footer.
        LRecyclerViewAdapter ladapter = new LRecyclerViewAdapter(adapter);
        lfyView.setRefreshHeader(new PRefreshHeader(this));
        lfyView.setAdapter(ladapter);
        lfyView.setHasFixedSize(true);
        lfyView.setLoadMoreEnabled(true);
        lfyView.setOnRefreshListener(this);
        lfyView.setPullRefreshEnabled(true);
        lfyView.setOnLoadMoreListener(this);
        lfyView.setFooterViewColor(R.color.text_gray, R.color.text_gray, R.color.white);
        lfyView.setLoadingMoreProgressStyle(25);
        lfyView.setLayoutManager(new LinearLayoutManager(this));
        lfyView.addItemDecoration(new ListViewDecoration(this));

        lfyView.setFooterViewHint(getString(R.string.loading_message),"没有更多订单了", getString(R.string.network_error));
        ladapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(LiShiZhongJiangActivity.this, TongGaoActivity.class);
                // Takes position as an index into dataAll and passes that row's ID under the "id"
                // extra.
                intent.putExtra("id", dataAll.get(position).getID());
                startActivity(intent);
            }
        });
    }

    private void init() {
        lfyView = (LRecyclerView) findViewById(R.id.recy_lis);
        adapter = new LiShiZhongAdapter(this);
    }

    @Override
    public void onLoadMore() {
        page++;
        request(LISHI);
    }

    @Override
    public void onRefresh() {
        // Clearing first keeps onSucceed's append from duplicating rows when page 1 comes back.
        dataAll.clear();
        page = 1;
        request(LISHI);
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
        Request<String> request = null;
        boolean mDialog = false;
        SPU.getInstance().getMelnoDexId(this);
        switch (what) {
            case LISHI:
                // For page 3 this builds the GetLottoResults URL ending in
                // ?pagesize=10&pageindex=3; any other what leaves request null and nothing is
                // sent.
                request = NoHttp.createStringRequest(AppConfig.getCeshiRequsetUrl("GetLottoResults")+"?pagesize=10&pageindex="+page, RequestMethod.GET);
                break;
        }
        if (request != null) {
            request(what, request, this, true, mDialog);
        }
    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        switch (what) {
            case LISHI:
                LishiJIluBean allFramentBean = new Gson().fromJson(data, LishiJIluBean.class);
                        // Appends the new page and hands the whole list to the adapter;
                        // refreshComplete(10) then ends the header or footer spinner.
                        dataAll.addAll(allFramentBean.getData());
                        adapter.setDataList(dataAll);
                        lfyView.refreshComplete(10);
                break;

        }
    }

    @Override
    public void onFailed(int what, String data, String msg) {
        // A failure body is parsed as DingDanBean. The error text "没有数据" gets special handling, and any
        // other message leaves the list as it was.
        DingDanBean json = new Gson().fromJson(data, DingDanBean.class);
        switch (what) {
            case LISHI:
                if (page == 1) {
                    if (json.getErrorMessage().equals("没有数据")) {
                        dataAll.clear();
                        adapter.setDataList(dataAll);
                        lfyView.refreshComplete(10);
                    }
                } else {
                    // On a later page, no data means the end has been reached: setNoMore switches
                    // the footer to the no-more hint set in onCreate.
                    if (json.getErrorMessage().equals("没有数据")) {
                        lfyView.refreshComplete(10);
                        lfyView.setNoMore(true);
                    } else {
                        // Undoes onLoadMore's increment so the next load-more asks for the same
                        // page again; for example, a failed page 3 sets page back to 2, and the
                        // retry requests page 3.
                        page--;
                        lfyView.refreshComplete(10);
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPause to report this screen's visible time to the analytics agent.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
