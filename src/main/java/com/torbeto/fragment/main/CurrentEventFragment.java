/*
 * Shows a paged, pull-to-refresh list of moments and handles like and comment taps on them.
 * initView builds the item adapter, wraps it in an LRecyclerViewAdapter and loads page 1.
 * onRefresh resets the page to 1 and sets isRefresh so that onSucceed clears the old items;
 * onLoadMore moves to the next page so the reply is appended. The isRefresh and isloadMore flags
 * record which gesture a reply belongs to, and onFailed uses them to end the refresh or mark the
 * list as having no more items. Like and comment taps store the tapped moment's ID in mMomentId,
 * which the like request and the detail screen then read.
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

public class CurrentEventFragment extends BaseFragment implements
        OnRefreshListener,
        OnLoadMoreListener,
        OnHiHttpListener,
        XiuXianShiGuangAdapter.OnItemControlClickListener,
        XiuXianShiGuangAdapter.onClickCommentListener {

    private static final int WHAT_GET_LEISURE = 1;
    private static final int WHAT_ADD_LEISURE_THUMBSUP = 2;
    public static final String KEY_MOMENTID = "momentId";
    @BindView(R.id.ptr_rv_xiuxianshiguang)
    LRecyclerView mPtrRvXinXianShiGuang;
    private List<Moment> mMomentList = new ArrayList<>();
    private XiuXianShiGuangAdapter mXiuXianShiGuangAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private boolean mDialog = false;
    /**
     * -1 means no moment has been tapped yet; onSucceed skips the lookup for a like reply while
     * this value holds.
     */
    private int mPosition = -1;
    private String mMomentId;
    private int mPageSize = 10;
    /**
     * Page numbers start at 1; onRefresh sets this back to 1 and each onLoadMore adds one.
     */
    private int mPageIndex = 1;
    private int mType = 2;
    private boolean isloadMore = false;
    private boolean isRefresh = false;
    private Intent mIntent;

    public static CurrentEventFragment getInstance() {
        return new CurrentEventFragment();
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
        return R.layout.fragment_current_event;
    }

    private void initEvent() {
        mXiuXianShiGuangAdapter = new XiuXianShiGuangAdapter(getActivity(),
                R.layout.item_recycle_view_moment_home, mMomentList,"2");
        mXiuXianShiGuangAdapter.setOnClickCommentListener(this);
        mPtrRvXinXianShiGuang.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mXiuXianShiGuangAdapter);
        mPtrRvXinXianShiGuang.setRefreshHeader(new PRefreshHeader(getActivity()));
        mPtrRvXinXianShiGuang.setAdapter(mLRecyclerViewAdapter);
        ((SimpleItemAnimator) mPtrRvXinXianShiGuang.getItemAnimator()).setSupportsChangeAnimations(false); // 解决点赞闪动问题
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
                // The loading dialog is shown for the first load and for load-more, but not during
                // a pull-to-refresh.
                mDialog = !isRefresh;
                // Query with type 1, cid 2 and the current page fields; for example, after two
                // load-more calls it asks for pagesize=10 and pageindex=3.
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("getLeisure2") + "?type=" + 1 + "&cid=" + 2
                        + "&pagesize=" + mPageSize + "&pageindex=" + mPageIndex, RequestMethod.GET);
                break;
            case WHAT_ADD_LEISURE_THUMBSUP:
                mDialog = false;
                AddLeisureThumbsUpForRequest at = new AddLeisureThumbsUpForRequest();
                at.setUid(mMomentId);
                at.setNoncestr(AppConfig.getRandom());
                // The sign is the MD5 of the moment ID, the nonce and a fixed salt joined in that
                // order, so changing the order changes the hash.
                at.setSign(Md5.GetMD5Code(mMomentId + at.getNoncestr() + "YOUR_SIGN_SALT"));
                request = NoHttp.createStringRequest((AppConfig.getRequsetUrl("addLeisureThumbsUp")), RequestMethod.POST);
                // The request object is sent as a JSON body on the POST.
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
                // Only a refresh clears the list, so a load-more reply is appended; the size check
                // skips clearing a list that is already empty.
                if (isRefresh && (mMomentList.size() > 0)) {
                    mMomentList.clear();
                }
                mMomentList.addAll(Moment.arrayMomentFromData(data));
                mXiuXianShiGuangAdapter.notifyDataSetChanged();
                // Ends the header or footer loading state of the LRecyclerView.
                mPtrRvXinXianShiGuang.refreshComplete(mPageSize);
                // The wrapper is notified as well, because its positions include the extra header
                // and footer rows.
                mLRecyclerViewAdapter.notifyDataSetChanged();
                // Both flags are reset so that a later failure is not credited to this gesture.
                isRefresh = false;
                isloadMore = false;
                break;
            case WHAT_ADD_LEISURE_THUMBSUP:
                if (mPosition != -1) {
                    // mPosition was set when the like was tapped; this only reads back that moment
                    // and does not change the list.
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
                    // A failed refresh stops the header spinner, and a failed load-more switches
                    // the footer to its no-more state.
                    mPtrRvXinXianShiGuang.refreshComplete(mPageSize);
                    isRefresh = false;
                }
                if (isloadMore) {
                    mPtrRvXinXianShiGuang.setNoMore(true);
                    isloadMore = false;
                }
                break;
        }
    }

    @Override
    public void OnItemControlClick(View v, int position) {
        switch (v.getId()) {
            //点赞
            case R.id.item_zan:
                // Wrapper position 0 is not a moment, so it is skipped and the rest move down by
                // one; for example, wrapper position 3 maps to list index 2.
                if (position >= 1) {
                    mPosition = position - 1;
                    Moment m = mXiuXianShiGuangAdapter.getDatas().get(mPosition);
                    mMomentId = m.getID();
                    requestData(WHAT_ADD_LEISURE_THUMBSUP);
                }
                break;
        }
    }

    //刷新
    @Override
    public void onRefresh() {
        isRefresh = true;
        mPageIndex = 1;
        loadData();
    }

    //加载更多
    @Override
    public void onLoadMore() {
        isloadMore = true;
        mPageIndex++;
        loadData();
    }

    //评论 跳转界面，传说说主体ID
    @Override
    public void onClickComment(int position) {
        // Uses the same shift by one as for likes but without the check, so position must be at
        // least 1 here.
        mPosition = position - 1;
        Moment m = mXiuXianShiGuangAdapter.getDatas().get(mPosition);
        mMomentId = m.getID();
        mIntent = new Intent(getActivity(), XiuXianShiGuangDetailActivity.class);
        // The detail screen reads the moment ID under KEY_MOMENTID.
        mIntent.putExtra(KEY_MOMENTID, mMomentId);
        startActivity(mIntent);
    }
}
