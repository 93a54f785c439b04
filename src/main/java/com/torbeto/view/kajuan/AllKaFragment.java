/*
 * Shows the user's card vouchers in a pull-to-refresh, paged list and opens a detail screen when a
 * row is tapped. initView builds the adapter chain and sends the first page request. onRefresh and
 * onLoadMore reset or advance mPageIndex and set ref before asking for data, and onSucceed reads
 * ref to decide whether the returned page replaces or extends caJuanData. The isRefresh and
 * isloadMore flags are set before a request and cleared by the response, so onFailed knows which
 * loading indicator to stop.
 */
package com.torbeto.view.kajuan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torbeto.R;
import com.torbeto.adapter.KaKuanAdapter;
import com.torbeto.base.BaseFragment;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.CaJuanBean;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.SPU;
import com.torbeto.view.personal.KaJuanXiangQing;
import com.torbeto.widget.personal.PRefreshHeader;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

public class AllKaFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, OnHiHttpListener, KaKuanAdapter.onClickCommentListener {

    @BindView(R.id.ptr_rv_allka)
    LRecyclerView ptr_rv_allka;
    /**
     * Handed to KaKuanAdapter at construction; onSucceed only clears and appends to this same list
     * object and then notifies the adapters, so the adapter never needs a new list.
     */
    private List<CaJuanBean.DataBean> caJuanData = new ArrayList<>();
    private KaKuanAdapter kaKuanAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    private Intent mIntent;
    private boolean mDialog = false;
    private int mPosition = -1;
    /**
     * Sent as the pagesize query value and also passed to refreshComplete after every successful
     * or failed refresh.
     */
    private int mPageSize = 10;
    /**
     * One-based page number: set to 1 by onRefresh and incremented by onLoadMore before each
     * request.
     */
    private int mPageIndex = 1;
    private int mType = 2;
    private boolean isloadMore = false;
    private boolean isRefresh = false;
    public static final String KEY_MOMENTID = "momentId";
    private String mMomentId;

    private static final int WHAT_GET_LEISURE = 1;
    private static final int WHAT_ADD_LEISURE_THUMBSUP = 2;
    /**
     * Response mode read by onSucceed: "1" (the start value and what onRefresh sets) replaces the
     * list, while any other value, "2" from onLoadMore, appends to it.
     */
    private String ref = "1";


    public static AllKaFragment getInstance() {
        return new AllKaFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initEvent();
        initData();
        kaKuanAdapter.setOnClickCommentListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_allka;
    }

    private void initEvent() {
        kaKuanAdapter = new KaKuanAdapter(getActivity(), R.layout.item_kajuan, caJuanData,"2");
        ptr_rv_allka.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(kaKuanAdapter);
        ptr_rv_allka.setRefreshHeader(new PRefreshHeader(getActivity()));
        ptr_rv_allka.setAdapter(mLRecyclerViewAdapter);
        ((SimpleItemAnimator) ptr_rv_allka.getItemAnimator()).setSupportsChangeAnimations(false);
        ptr_rv_allka.setOnRefreshListener(this);
        ptr_rv_allka.setOnLoadMoreListener(this);
        // Sets the colours of the load-more footer, which LRecyclerView shows while onLoadMore is
        // waiting for a page.
        ptr_rv_allka.setFooterViewColor(R.color.gray_9b9b9b, R.color.gray_9b9b9b, R.color.white);

    }


    private void initData() {
        loadData();
    }

    private void loadData() {
        requestData(WHAT_GET_LEISURE);
    }

    /**
     * Builds the request for the given what code and passes it to the base class request helper,
     * which reports back through onSucceed or onFailed.
     */
    private void requestData(int what) {
        String uid = SPU.getInstance().getMelnoDexId(getContext());
        Request<String> request = null;
        switch (what) {
            case WHAT_GET_LEISURE:
                // The blocking dialog is shown for the first load and for load-more, but not
                // during pull-to-refresh, where the refresh header already shows progress.
                mDialog = isRefresh != true;
                // With mPageIndex at 3 the query ends in
                // "?uid=<uid>&type=0&pagesize=10&pageindex=3".
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetMyCardVoucher")+"?uid="+ uid +"&type=0"+"&pagesize="+mPageSize+"&pageindex="+mPageIndex, RequestMethod.GET);
                break;
        }
        // Any what code other than WHAT_GET_LEISURE leaves request null, and then nothing is sent.
        if (request != null) {
            request(what, request, this, true, mDialog);
        }
    }

    @Override
    public void onSucceed(int what, String data, String msg) {//成功返回
        Logger.e(data);
        switch (what) {
            case WHAT_GET_LEISURE:
                // A refresh or the first load drops the old rows before adding the new page;
                // otherwise the page is appended below what is already shown.
                if (ref.equals("1")) {
                    if (caJuanData.size() > 0) {
                        caJuanData.clear();
                    }
                    caJuanData.addAll(CaJuanBean.arrayMomentFromData(data));

                    kaKuanAdapter.notifyDataSetChanged();
                    // Ends the refresh header or load-more footer state, passing the page size.
                    ptr_rv_allka.refreshComplete(mPageSize);
                    // The wrapper is notified as well, because LRecyclerView shows the wrapper
                    // adapter and its header and footer, not kaKuanAdapter directly.
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                }else {
                    caJuanData.addAll(CaJuanBean.arrayMomentFromData(data));
                    kaKuanAdapter.notifyDataSetChanged();
                    ptr_rv_allka.refreshComplete(mPageSize);
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                }

                // Both flags are cleared after any success, so a later failure is not taken for a
                // refresh or load-more that has already finished.
                isRefresh = false;
                isloadMore = false;
                break;
        }
    }

    @Override
    public void onFailed(int what, String data, String msg) {
        switch (what) {
            case WHAT_GET_LEISURE:
                // A failed pull-to-refresh still has to end the header animation, or the header
                // would keep spinning.
                if (isRefresh) {
                    ptr_rv_allka.refreshComplete(mPageSize);
                    isRefresh = false;
                }
                if (isloadMore) {
                    // A failed load-more marks the list as having no more pages, which stops
                    // further load-more calls until the next refresh.
                    ptr_rv_allka.setNoMore(true);
                    isloadMore = false;
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        ref = "1";
        mPageIndex = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        isloadMore = true;
        ref = "2";
        // Incremented before the request: the first load uses page 1, so the first load-more asks
        // for page 2.
        mPageIndex++;
        loadData();
    }

    @Override
    public void onClickComment(int position, String cid) {
        Intent intent = new Intent(getActivity(), KaJuanXiangQing.class);
        intent.putExtra("cid",cid);
        getActivity().startActivity(intent);
    }
}
