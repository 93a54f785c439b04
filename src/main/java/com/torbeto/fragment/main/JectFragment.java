/*
 * Shows moments in a pull-to-refresh, load-more list and sends thumbs-up requests. mMomentList is
 * the same list the adapter reads, so changing it and notifying redraws the rows. onRefresh and
 * onLoadMore set a flag and a page index, then loadData sends a paged GET; onSucceed or onFailed
 * clears the flags again. The refresh header shifts adapter positions by one, so click handlers
 * subtract one before reading the data. A like click stores the moment id in mMomentId before the
 * signed POST is built.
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

public class JectFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener,
        OnHiHttpListener, XiuXianShiGuangAdapter.OnItemControlClickListener, XiuXianShiGuangAdapter.onClickCommentListener {

    /**
     * Assigned by JectFragment_ViewBinding before initView runs.
     */
    @BindView(R.id.ptr_rv_xiuxianshiguang)
    LRecyclerView mPtrRvXinXianShiGuang;
    private XiuXianShiGuangAdapter mXiuXianShiGuangAdapter;
    /**
     * Handed to the adapter in initEvent and never reassigned, so the adapter keeps seeing
     * additions and clears.
     */
    private List<Moment> mMomentList = new ArrayList<>();
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private Intent mIntent;
    /**
     * Set by the click handlers just before use; requestData reads it to build the thumbs-up body.
     */
    private String mMomentId;
    /**
     * Request codes are passed to request() and come back in onSucceed/onFailed to tell the two
     * calls apart.
     */
    private static final int WHAT_ADD_LEISURE_THUMBSUP = 2;
    public static final String KEY_MOMENTID = "momentId";

    public static JectFragment getInstance() {
        return new JectFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // initEvent must come first: it creates the adapters and listeners that the response in
        // onSucceed uses.
        initEvent();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ject;
    }

    private void initEvent() {
        mXiuXianShiGuangAdapter = new XiuXianShiGuangAdapter(getActivity(),
                R.layout.item_recycler_view_moment, mMomentList, "2");

        mXiuXianShiGuangAdapter.setOnClickCommentListener(this);
        mPtrRvXinXianShiGuang.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The wrapper adds the refresh header and load-more footer around the moment adapter; the
        // view is given the wrapper, not the inner adapter.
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

    private static final int WHAT_GET_LEISURE = 1;
    /**
     * Passed as the last argument of request(); true for the first load and load-more, false
     * during pull-to-refresh and for thumbs-up.
     */
    private boolean mDialog = false;
    /**
     * Index into the adapter data after the header offset is removed; -1 until an item is clicked.
     */
    private int mPosition = -1;
    private int mPageSize = 10;
    /**
     * One-based page number; refresh resets it to 1 and each load-more adds 1.
     */
    private int mPageIndex = 1;
    private int mType = 1;
    private boolean isloadMore = false;
    private boolean isRefresh = false;

    /**
     * Builds one request per code; any other code leaves request null and nothing is sent.
     */
    private void requestData(int what) {
        Request<String> request = null;
        switch (what) {
            case WHAT_GET_LEISURE:
                mDialog = !isRefresh;
                // type and cid are fixed at 1; on page 3 the query ends in
                // pagesize=10&pageindex=3.
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("getLeisure2") + "?type=" + "1" + "&cid=" + "1" + "&pagesize=" + mPageSize + "&pageindex=" + mPageIndex, RequestMethod.GET);
                break;
            case WHAT_ADD_LEISURE_THUMBSUP:
                mDialog = false;
                AddLeisureThumbsUpForRequest at = new AddLeisureThumbsUpForRequest();
                at.setUid(mMomentId);
                // The nonce must be set before the sign, because the sign reads it back with
                // getNoncestr().
                at.setNoncestr(AppConfig.getRandom());
                // The sign is the MD5 of the moment id, the nonce and a fixed trailing string,
                // joined in that order.
                at.setSign(Md5.GetMD5Code(mMomentId + at.getNoncestr() + "SIGN_SALT_PLACEHOLDER"));
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("addLeisureThumbsUp"), RequestMethod.POST);
                // The POST body is the Gson JSON form of the request object, not form fields.
                request.setDefineRequestBodyForJson(new Gson().toJson(at));
                break;
        }
        if (request != null) {
            request(what, request, this, false, mDialog);
        }
    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        Logger.e(data);
        switch (what) {
            case WHAT_GET_LEISURE:
                // Only a refresh replaces the old rows; a first load or load-more appends the new
                // page to the end.
                if (isRefresh && mMomentList.size() > 0) {
                    mMomentList.clear();
                }
                mMomentList.addAll(Moment.arrayMomentFromData(data));
                mXiuXianShiGuangAdapter.notifyDataSetChanged();
                // Ends the header's refreshing or footer's loading state; the page size is passed
                // along with it.
                mPtrRvXinXianShiGuang.refreshComplete(mPageSize);
                mLRecyclerViewAdapter.notifyDataSetChanged();
                // Both flags are cleared so the next response is not treated as a refresh or
                // load-more.
                isRefresh = false;
                isloadMore = false;
                break;
            case WHAT_ADD_LEISURE_THUMBSUP:
                // On thumbs-up success the row is only looked up and its count logged; the list
                // and adapter are not changed here.
                if (mPosition != -1) {
                    Moment m = mXiuXianShiGuangAdapter.getDatas().get(mPosition);
                    Logger.i(m.getThumbsUp());
                }
                break;
        }
    }

    @Override
    public void onFailed(int what, String data, String msg) {
        switch (what) {
            case WHAT_GET_LEISURE:
                if (isRefresh) {
                    mPtrRvXinXianShiGuang.refreshComplete(mPageSize);
                    isRefresh = false;
                }
                if (isloadMore) {
                    // A failed load-more puts the footer in its no-more state, which stops further
                    // load-more calls from the list.
                    mPtrRvXinXianShiGuang.setNoMore(true);
                    isloadMore = false;
                }
                break;
        }
    }

    @Override
    public void OnItemControlClick(View v, int position) {
        switch (v.getId()) {
            case R.id.item_zan:
                // positions are offset by one for the refresh header
                if (position >= 1) {
                    // A click at position 1 reads data index 0; position 0 is the header and is
                    // ignored.
                    mPosition = position - 1;
                    Moment m = mXiuXianShiGuangAdapter.getDatas().get(mPosition);
                    mMomentId = m.getID();
                    requestData(WHAT_ADD_LEISURE_THUMBSUP);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Page 1 is requested again, and onSucceed clears the list before adding it.
        isRefresh = true;
        mPageIndex = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        isloadMore = true;
        // After page 1 has loaded this requests page 2; the new rows are appended in onSucceed.
        mPageIndex = mPageIndex + 1;
        loadData();
    }

    @Override
    public void onClickComment(int position) {
        // Same header shift as the like click: position 2 opens data index 1.
        mPosition = position - 1;
        Moment m = mXiuXianShiGuangAdapter.getDatas().get(mPosition);
        mMomentId = m.getID();
        mIntent = new Intent(getActivity(), XiuXianShiGuangDetailActivity.class);

        // The detail activity receives the moment id under KEY_MOMENTID.
        mIntent.putExtra(KEY_MOMENTID, mMomentId);
        startActivity(mIntent);
    }
}
