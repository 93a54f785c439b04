/*
 * Shows a paged, pull-to-refresh list of moments and lets the user like one or open its details.
 * initView builds the adapter chain (XiuXianShiGuangAdapter wrapped in LRecyclerViewAdapter) and
 * requests page 1. onRefresh and onLoadMore set a flag, adjust mPageIndex and reuse the same GET
 * request, and onSucceed and onFailed read those flags to decide whether to replace or append rows
 * and how to end the list's loading state. A like tap stores the chosen row in mPosition and
 * mMomentId before posting, and the reply handler reads them back.
 */
package com.torbeto.fragment.main;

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
import com.google.gson.Gson;
import com.torbeto.R;
import com.torbeto.adapter.XiuXianShiGuangAdapter;
import com.torbeto.base.BaseFragment;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.AddLeisureThumbsUpForRequest;
import com.torbeto.entity.Moment;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.Md5;
import com.torbeto.view.XiuXianShiGuangDetailActivity;
import com.torbeto.widget.personal.PRefreshHeader;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

public class SerializeFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, OnHiHttpListener, XiuXianShiGuangAdapter.OnItemControlClickListener, XiuXianShiGuangAdapter.onClickCommentListener {
    /**
     * Request codes passed to request and echoed back to onSucceed and onFailed, telling the list
     * fetch apart from a like.
     */
    private static final int WHAT_GET_LEISURE = 1;
    private static final int WHAT_ADD_LEISURE_THUMBSUP = 2;
    @BindView(R.id.ptr_rv_xiuxianshiguang)
    LRecyclerView mPtrRvXinXianShiGuang;
    /**
     * The adapter is given this same list, so rows are cleared and added in place rather than by
     * assigning a new list.
     */
    private List<Moment> mMomentList = new ArrayList<>();
    private XiuXianShiGuangAdapter mXiuXianShiGuangAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private boolean mDialog = false;
    /**
     * Set by a like or comment tap and read again when the like reply arrives.
     */
    private String mMomentId;
    /**
     * -1 means no row has been chosen yet, which onSucceed checks before indexing.
     */
    private int mPosition = -1;
    private int mPageSize = 10;
    /**
     * 1-based page number: onRefresh resets it to 1 and onLoadMore adds 1.
     */
    private int mPageIndex = 1;
    private int mType = 2;
    /**
     * True only between starting a load-more or refresh and its reply.
     */
    private boolean isloadMore = false;
    private boolean isRefresh = false;
    private Intent mIntent;
    public static final String KEY_MOMENTID = "momentId";

    public static SerializeFragment getInstance() {
        return new SerializeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initEvent();
        initData();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_serialize;
    }

    private void initEvent() {
        mXiuXianShiGuangAdapter = new XiuXianShiGuangAdapter(getActivity(), R.layout.item_recycle_view_moment_home, mMomentList, "2");
        mXiuXianShiGuangAdapter.setOnClickCommentListener(this);
        mPtrRvXinXianShiGuang.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mXiuXianShiGuangAdapter);
        mPtrRvXinXianShiGuang.setRefreshHeader(new PRefreshHeader(getActivity()));

        mPtrRvXinXianShiGuang.setAdapter(mLRecyclerViewAdapter);
        ((SimpleItemAnimator) mPtrRvXinXianShiGuang.getItemAnimator()).setSupportsChangeAnimations(false);
        mXiuXianShiGuangAdapter.setOnItemControlClickListener(this);
        mPtrRvXinXianShiGuang.setOnRefreshListener(this);
        mPtrRvXinXianShiGuang.setOnLoadMoreListener(this);
        mPtrRvXinXianShiGuang.setFooterViewColor(R.color.gray_9b9b9b, R.color.gray_9b9b9b, R.color.white);
    }

    private void initData() {
        loadData();
    }

    private void loadData() {
        requestData(WHAT_GET_LEISURE);
    }

    private void requestData(int what) {
        Request<String> request = null;
        switch (what) {
            case WHAT_GET_LEISURE:
                // mDialog is true for the first load and load-more, false during pull-to-refresh,
                // and is passed to request as its last argument.
                mDialog = !isRefresh;
                // Page size and index go in the query string; for the second page this ends in
                // pagesize=10&pageindex=2.
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("getLeisure2") + "?type=1&cid=3&pagesize=" + mPageSize + "&pageindex=" + mPageIndex, RequestMethod.GET);
                break;
            case WHAT_ADD_LEISURE_THUMBSUP:
                // 点赞
                mDialog = false;
                AddLeisureThumbsUpForRequest at = new AddLeisureThumbsUpForRequest();
                at.setUid(mMomentId);
                at.setNoncestr(AppConfig.getRandom());
                // The sign is the MD5 of the moment id, the nonce and a fixed suffix, and the
                // nonce travels in the same JSON body.
                at.setSign(Md5.GetMD5Code(mMomentId + at.getNoncestr() + "SIGN_SECRET_PLACEHOLDER"));
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("addLeisureThumbsUp"), RequestMethod.POST);
                request.setDefineRequestBodyForJson(new Gson().toJson(at));
                break;
            default:
                break;
        }
        // An unknown code leaves request null, so nothing is sent.
        if (null != request) {
            request(what, request, this, false, mDialog);
        }
    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        Logger.e(data);
        switch (what) {
            case WHAT_GET_LEISURE:
                // A refresh replaces the rows, while the first load and load-more append: after
                // refresh, page 1's rows are the whole list, and after load-more, page 2's rows
                // follow them.
                if (isRefresh && mMomentList.size() > 0) {
                    mMomentList.clear();
                }
                mMomentList.addAll(Moment.arrayMomentFromData(data));
                mXiuXianShiGuangAdapter.notifyDataSetChanged();
                if (null != mPtrRvXinXianShiGuang) {
                    // Guards against the bound view having been cleared by unbind before the reply
                    // arrives.
                    mPtrRvXinXianShiGuang.refreshComplete(mPageSize);
                }
                mLRecyclerViewAdapter.notifyDataSetChanged();
                isRefresh = false;
                isloadMore = false;
                break;
            case WHAT_ADD_LEISURE_THUMBSUP:
                // Only logs the row's thumbs-up count; the list and adapter are not changed here.
                if (mPosition != -1) {
                    Moment m = mXiuXianShiGuangAdapter.getDatas().get(mPosition);
                    Logger.i(m.getThumbsUp());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailed(int what, String data, String msg) {
        switch (what) {
            case WHAT_GET_LEISURE:
                // A failed refresh still ends the header animation. A failed load-more marks the
                // list as having no more pages.
                if (isRefresh) {
                    mPtrRvXinXianShiGuang.refreshComplete(mPageSize);
                    isRefresh = false;
                }
                if (isloadMore) {
                    mPtrRvXinXianShiGuang.setNoMore(true);
                    isloadMore = false;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void OnItemControlClick(View v, int position) {
        switch (v.getId()) {
            case R.id.item_zan:
                // Adapter positions count one leading slot before the data, so position 3 maps to
                // index 2 and position 0 is ignored.
                if (position >= 1) {
                    mPosition = position - 1;
                    Moment m = mXiuXianShiGuangAdapter.getDatas().get(mPosition);
                    mMomentId = m.getID();
                    requestData(WHAT_ADD_LEISURE_THUMBSUP);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        mPageIndex = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        isloadMore = true;
        mPageIndex += 1;
        loadData();
    }

    @Override
    public void onClickComment(int position) {
        // Uses the same one-slot offset as the like handler, then opens the detail screen with the
        // moment id under KEY_MOMENTID.
        mPosition = position - 1;
        Moment m = mXiuXianShiGuangAdapter.getDatas().get(mPosition);
        mMomentId = m.getID();
        mIntent = new Intent(getActivity(), XiuXianShiGuangDetailActivity.class);
        mIntent.putExtra(KEY_MOMENTID, mMomentId);
        startActivity(mIntent);
    }
}
