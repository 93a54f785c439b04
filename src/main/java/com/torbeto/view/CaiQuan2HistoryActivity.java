/*
 * Shows the user's past records as a paged list from getSocketRPS, with pull-to-refresh and
 * load-more. onLoadMore increases mPageIndex, and onRefresh clears the list and resets the index
 * to 1; both then call requestData. Each non-empty page is appended to the list handed to the
 * adapter. An empty page or a failure ends loading and marks that there are no more pages.
 */
package com.torbeto.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torbeto.R;
import com.torbeto.adapter.CaiQuan2HistoryAdapter;
import com.torbeto.base.BaseActivity;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.CaiQuan2History;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.SPU;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

public class CaiQuan2HistoryActivity extends BaseActivity implements OnHiHttpListener, OnRefreshListener, OnLoadMoreListener {

    private static final int WHAT_GET_SOCKET_RPS = 1;
    private String mUId;
    @BindView(R.id.lrv_history)
    LRecyclerView mLrvHistory;

    /**
     * This same list instance is handed to the adapter in initView, then changed in place here and
     * announced with notifyDataSetChanged on the wrapper.
     */
    List<CaiQuan2History> mCaiQuan2HistoryList = new ArrayList<>();
    /**
     * Page size 10 is sent as pagesize and also passed to refreshComplete.
     */
    private int mPageSize = 10;
    /**
     * Page numbers start at 1, and this page is the one requested next.
     */
    private int mPageIndex = 1;
    /**
     * Passed as the last argument of request() on every history call.
     */
    private boolean mDialog = false;

    CaiQuan2HistoryAdapter mCaiQuan2HistoryAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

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
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_cai_quan2_history);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        requestData(WHAT_GET_SOCKET_RPS);
    }

    private void initView() {
        mCaiQuan2HistoryAdapter = new CaiQuan2HistoryAdapter(this, R.layout.item_caiquan2_history, mCaiQuan2HistoryList);
        // LRecyclerViewAdapter wraps the row adapter, so change notifications go to the wrapper.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mCaiQuan2HistoryAdapter);
        mLrvHistory.setLayoutManager(new LinearLayoutManager(this));
        mLrvHistory.setAdapter(mLRecyclerViewAdapter);
        // The activity handles both pull-to-refresh and load-more.
        mLrvHistory.setOnRefreshListener(this);
        mLrvHistory.setOnLoadMoreListener(this);
    }

    @OnClick(R.id.iv_left)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                this.finish();
                break;
        }
    }

    private void requestData(int what) {
        mUId = SPU.getInstance().getMelnoDexId(this);
        Request<String> request = null;
        switch (what) {
            case WHAT_GET_SOCKET_RPS:
                // For page 2 the query reads ?uid=<id>&pagesize=10&pageindex=2.
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("getSocketRPS") + "?uid=" + mUId + "&pagesize=" + mPageSize + "&pageindex=" + mPageIndex, RequestMethod.GET);
                break;
        }
        if (request != null)
            request(what, request, this, true, mDialog);
    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        Logger.e(data);
        switch (what) {
            case WHAT_GET_SOCKET_RPS:
                List<CaiQuan2History> c = CaiQuan2History.arrayCaiQuan2HistoryFromData(data);
                // Both branches call refreshComplete to end the current refresh or load state;
                // only a non-empty page adds rows.
                if (c.size() > 0) {
                    mCaiQuan2HistoryList.addAll(c);
                    mLrvHistory.refreshComplete(mPageSize);
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                } else {
                    mLrvHistory.refreshComplete(mPageSize);
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    // An empty page is taken as the end of the data.
                    mLrvHistory.setNoMore(true);
                }
                break;
        }
    }

    @Override
    public void onFailed(int what, String data, String msg) {
        Logger.e(data);
        switch (what) {
            case WHAT_GET_SOCKET_RPS:
                // A failed request is handled like an empty page: loading ends and the list is
                // marked as having no more pages.
                mLrvHistory.refreshComplete(mPageSize);
                mLRecyclerViewAdapter.notifyDataSetChanged();
                mLrvHistory.setNoMore(true);
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // The index is raised before the request and stays raised if that request fails.
        mPageIndex++;
        requestData(WHAT_GET_SOCKET_RPS);
    }

    @Override
    public void onRefresh() {
        // Old rows are cleared and the view notified before the index goes back to 1 and the first
        // page is fetched again.
        if (mCaiQuan2HistoryList.size() > 0)
            mCaiQuan2HistoryList.clear();
        mLRecyclerViewAdapter.notifyDataSetChanged();
        mPageIndex = 1;
        requestData(WHAT_GET_SOCKET_RPS);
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
}
