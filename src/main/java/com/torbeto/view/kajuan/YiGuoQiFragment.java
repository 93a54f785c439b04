/*
 * Shows a paged, pull-to-refresh list of card vouchers fetched from the GetMyCardVoucher endpoint
 * with type=3, and answers a tap on any item with a short "已过期" tip. initView builds the adapter
 * and list and fires the first request. onRefresh and onLoadMore set the page index and the ref
 * mode before calling loadData. onSucceed then either replaces (ref "1") or appends (ref "2") the
 * parsed items in caJuanData, the list handed to the adapter. onFailed shows the empty image only
 * when page 1 fails with the server's no-vouchers message, and ends whichever refresh or load-more
 * gesture was pending.
 */
package com.torbeto.view.kajuan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;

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
import com.torbeto.widget.Tip;
import com.torbeto.widget.personal.PRefreshHeader;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

//已过期
public class YiGuoQiFragment extends BaseFragment implements OnRefreshListener,
        OnLoadMoreListener, OnHiHttpListener, KaKuanAdapter.onClickCommentListener {


    /**
     * Request code passed to request() and handed back to onSucceed and onFailed to pick their
     * branch; it is the only code that requestData builds a request for.
     */
    private static final int WHAT_GET_LEISURE = 1;
    private static final int WHAT_ADD_LEISURE_THUMBSUP = 2;
    /**
     * Given to KaKuanAdapter at construction; onSucceed only clears and extends this list in place
     * and never reassigns it.
     */
    private List<CaJuanBean.DataBean> caJuanData = new ArrayList<>();
    private KaKuanAdapter kaKuanAdapter;
    /**
     * Whether the next request asks for a loading dialog; requestData sets it to true except
     * during pull-to-refresh.
     */
    private boolean mDialog = false;
    private int mPosition = -1;
    private int mPageSize = 10;
    /**
     * 1-based page index sent as pageindex; onRefresh resets it to 1 and onLoadMore increments it.
     */
    private int mPageIndex = 1;
    private int mType = 2;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    public static final String KEY_MOMENTID = "momentId";
    private Intent mIntent;
    private String mMomentId;

    @BindView(R.id.ptr_rv_guoqi)
    LRecyclerView ptr_rv_guoqi;
    @BindView(R.id.wushuju)
    ImageView wushuju;

    /**
     * These two flags record which gesture started the pending request; onFailed uses them to end
     * that gesture, and onSucceed clears both.
     */
    private boolean isloadMore = false;
    private boolean isRefresh = false;
    /**
     * "1" means the next reply replaces the list and "2" means it is appended; it starts at "1" so
     * the first load replaces.
     */
    private String ref = "1";


    public static YiGuoQiFragment getInstance() {
        return new YiGuoQiFragment();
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
        return R.layout.fragment_guoqikajuan;
    }


    private void initEvent() {
        kaKuanAdapter = new KaKuanAdapter(getActivity(), R.layout.item_kajuan, caJuanData, "3");
        ptr_rv_guoqi.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(kaKuanAdapter);
        ptr_rv_guoqi.setRefreshHeader(new PRefreshHeader(getActivity()));
        ptr_rv_guoqi.setAdapter(mLRecyclerViewAdapter);
        ((SimpleItemAnimator) ptr_rv_guoqi.getItemAnimator()).setSupportsChangeAnimations(false);
        // 设置上拉加载监听
        ptr_rv_guoqi.setOnRefreshListener(this);
        ptr_rv_guoqi.setOnLoadMoreListener(this);
        ptr_rv_guoqi.setFooterViewColor(R.color.gray_9b9b9b, R.color.gray_9b9b9b, R.color.white);// 设置底部加载颜色
    }

    private void initData() {
        loadData();
    }

    private void loadData() {
        requestData(WHAT_GET_LEISURE);
    }


    private void requestData(int what) {
        String uid = SPU.getInstance().getMelnoDexId(getContext());
        Request<String> request = null;
        switch (what) {
            case WHAT_GET_LEISURE:
                // The dialog shows for the first load and for load-more, but not for
                // pull-to-refresh, whose header already shows progress.
                mDialog = !isRefresh;
                // For example, with page size 10 and page 2 the query ends
                // "&type=3&pagesize=10&pageindex=2".
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetMyCardVoucher") + "?uid=" + uid + "&type=3&pagesize=" + mPageSize + "&pageindex=" + mPageIndex, RequestMethod.GET);
                break;
        }
        // Guards against a code the switch builds no request for.
        if (request == null)
            return;

        // Passes this fragment as the listener, so the reply comes back to onSucceed or onFailed
        // with the same what.
        request(what, request, this, false, mDialog);

    }


    @Override
    public void onSucceed(int what, String data, String msg) {
        Logger.e(data);
        switch (what) {
            case WHAT_GET_LEISURE:
                // Any successful page hides the empty image again, undoing an earlier "no
                // vouchers" state.
                wushuju.setVisibility(View.GONE);
                ptr_rv_guoqi.setVisibility(View.VISIBLE);
                // Refresh and the first load replace the rows; load-more appends to them.
                if (ref.equals("1")) {
                    if (caJuanData.size() > 0) {
                        caJuanData.clear();

                    }
                    caJuanData.addAll(CaJuanBean.arrayMomentFromData(data));
                    kaKuanAdapter.notifyDataSetChanged();
                    // refreshComplete is passed the page size (10), not the number of rows
                    // received.
                    ptr_rv_guoqi.refreshComplete(mPageSize);
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                } else {

                    caJuanData.addAll(CaJuanBean.arrayMomentFromData(data));
                    kaKuanAdapter.notifyDataSetChanged();
                    ptr_rv_guoqi.refreshComplete(mPageSize);
                    mLRecyclerViewAdapter.notifyDataSetChanged();

                }
                // Both flags are cleared whichever gesture started the request.
                isRefresh = false;
                isloadMore = false;
                break;

        }
    }


    @Override
    public void onFailed(int what, String data, String msg) {
        switch (what) {
            case WHAT_GET_LEISURE:
                // Only a failure on page 1 chooses between the empty image and the list; a failed
                // later page leaves the existing rows on screen.
                if (mPageIndex == 1) {
                    // An exact match on the server's message; any other failure text keeps the
                    // list visible.
                    if (msg.equals("您没有卡券")) {
                        wushuju.setVisibility(View.VISIBLE);
                        ptr_rv_guoqi.setVisibility(View.GONE);
                    } else {
                        wushuju.setVisibility(View.GONE);
                        ptr_rv_guoqi.setVisibility(View.VISIBLE);
                    }
                }
                if (isRefresh) {
                    ptr_rv_guoqi.refreshComplete(mPageSize);
                    isRefresh = false;
                }
                if (isloadMore) {
                    // A failed load-more is shown as the end of data, with the footer switching to
                    // its no-more state.
                    ptr_rv_guoqi.setNoMore(true);
                    isloadMore = false;
                }
                break;

        }
    }

    @Override
    public void onRefresh() {

        // Refresh always goes back to page 1 in replace mode.
        isRefresh = true;
        ref = "1";
        mPageIndex = 1;
        loadData();


    }

    @Override
    public void onLoadMore() {

        // For example, from page 1 the next load-more requests page 2 and appends its items.
        isloadMore = true;
        ref = "2";
        mPageIndex++;
        loadData();


    }


    @Override
    public void onClickComment(int position, String cid) {
        Tip.show(getActivity(), "已过期");

    }


}
