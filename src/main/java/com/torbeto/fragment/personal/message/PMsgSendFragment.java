/*
 * Shows the signed-in user's sent messages as a paged list with pull-to-refresh and load-more,
 * parsing each page into MsgReceiveBean rows. Its first fetch is deferred: initView only builds
 * the list and sets isViewCreated, and lazyLoadData sends the request once that flag is set. Later
 * fetches come from onRefresh, onLoadMore or a tap on the empty view, and all of them go through
 * getSystemMessage. The flags isFirstLoad, isRefresh and isLoadModer tell onSucceed, bindMessage
 * and onFailed whether to replace or append rows and which list indicator to finish.
 */
package com.torbeto.fragment.personal.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torbeto.R;
import com.torbeto.adapter.personal.PMsgSendAdapter;
import com.torbeto.base.BaseFragment;
import com.torbeto.config.PersonalConfig;
import com.torbeto.entity.personal.data.MsgReceiveBean;
import com.torbeto.entity.personal.manager.PersonalGetInfo;
import com.torbeto.fragment.personal.mail.PMailSystemFragment;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.view.personal.PersonalFriendsActivity;
import com.torbeto.widget.Tip;
import com.torbeto.widget.personal.ListViewDecoration;
import com.torbeto.widget.personal.PRefreshHeader;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PMsgSendFragment extends BaseFragment implements OnHiHttpListener, OnRefreshListener, OnLoadMoreListener {
    private static final String TAG = PMailSystemFragment.class.getSimpleName();
    /**
     * Rows gathered over every page loaded since the last refresh or first load; the adapter
     * always receives this whole list.
     */
    private ArrayList<MsgReceiveBean> arrayList;
    /**
     * One-based page index: 1 after a refresh, and one higher for each load-more.
     */
    private int pageIndex = 1;
    /**
     * isViewCreated gates the single deferred first fetch in lazyLoadData. The others mark which
     * kind of request is pending and are reset when its response arrives.
     */
    private boolean isRefresh = false, isFirstLoad = true, isViewCreated = false, isLoadModer = false;

    @BindView(R.id.personal_l_recycler_empty_data_tv)
    TextView personalLRecyclerEmptyDataTv;
    @BindView(R.id.personal_l_recycler_view)
    LRecyclerView personalLRecyclerView;
    /**
     * Fixed page size, used both in the request URL and as the count given to refreshComplete.
     */
    private static final int pageSize = 5;

    public static PMsgSendFragment newInstance() {
        return new PMsgSendFragment();
    }

    private PMsgSendAdapter personalAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_recycleview;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Set before the list is configured, so that lazyLoadData knows the bound views exist and
        // can fetch.
        isViewCreated = true;
        personalAdapter = new PMsgSendAdapter(getContext());
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(personalAdapter);

        personalLRecyclerView.setRefreshHeader(new PRefreshHeader(getContext()));
        personalLRecyclerView.setAdapter(lRecyclerViewAdapter);
        personalLRecyclerView.setHasFixedSize(true);
        personalLRecyclerView.setLoadMoreEnabled(true);
        personalLRecyclerView.setOnRefreshListener(this);
        personalLRecyclerView.setPullRefreshEnabled(true);
        personalLRecyclerView.setOnLoadMoreListener(this);
        personalLRecyclerView.setFooterViewColor(R.color.text_gray, R.color.text_gray, R.color.white);
        personalLRecyclerView.setLoadingMoreProgressStyle(25);
        personalLRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        personalLRecyclerView.addItemDecoration(new ListViewDecoration(getContext()));
        personalLRecyclerView.setFooterViewHint(getString(R.string.loading_message), getString(R.string.no_more_message), getString(R.string.network_error));
        personalAdapter.setOnHeaderClickListener(new PMsgSendAdapter.onHeaderClickListener() {
            @Override
            public void onHeaderClick(String uid) {
                Intent intent = new Intent(getContext(), PersonalFriendsActivity.class);
                intent.putExtra("id", uid);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void lazyLoadData() {
        // Runs the first fetch only when initView has set the flag. Clearing the flag afterwards
        // stops repeat calls from sending the first page again.
        if (isViewCreated) {
            getSystemMessage();
            isViewCreated = false;
        }
    }

    private void getSystemMessage() {
        // Builds the sent-messages URL from the user's uid, the page size and the page index; a
        // first load sends size "5" and index "1".
        Request<String> request = NoHttp.createStringRequest(PersonalConfig.getUrlGetMessageSend(PersonalGetInfo.getInstance().getInfoBean().getUid(), String.valueOf(pageSize), String.valueOf(pageIndex)), RequestMethod.GET);
        // The listener is this fragment, and MSG_SEND tags the request so its callbacks can be
        // matched.
        request(MSG_SEND, request, this, true, isFirstLoad);
    }

    /**
     * 绑定消息
     */
    private void bindMessage(String data) {
        // The TypeToken captures ArrayList<MsgReceiveBean> so Gson can create typed elements.
        Type type = new TypeToken<ArrayList<MsgReceiveBean>>() {
        }.getType();
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }

        // On refresh the list is emptied and the pull header finished before the fresh page is
        // added.
        if (isRefresh) {
            arrayList.clear();
            isRefresh = false;
            personalLRecyclerView.refreshComplete(pageSize);
        }
        // A first load or empty-view retry also discards earlier rows, so nothing is duplicated.
        if (isFirstLoad) {
            arrayList.clear();
        }

        // A load-more keeps the current rows and only ends the footer's loading state; the new
        // page is appended below.
        if (isLoadModer) {
            personalLRecyclerView.refreshComplete(pageSize);
            isLoadModer = false;
        }
        ArrayList<MsgReceiveBean> dataList = new Gson().fromJson(data, type);
        for (MsgReceiveBean content : dataList) {
            arrayList.add(content);
            Logger.i(new Gson().toJson(content));
        }
        personalAdapter.setDataList(arrayList);
    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        // Logs only the length of the response text.
        Logger.i(String.valueOf(data.length()));
        switch (what) {
            case MSG_SEND:
                // A success always restores the list and hides the empty-data text, undoing what a
                // failed first load shows.
                personalLRecyclerView.setVisibility(View.VISIBLE);
                personalLRecyclerEmptyDataTv.setVisibility(View.GONE);
                bindMessage(data);
                // Cleared after bindMessage has used it to decide on clearing the list.
                isFirstLoad = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailed(int what, String data, String msg) {
        switch (what) {
            case MSG_SEND:
                // Each pending flag picks its own failure display: the empty-data text for a first
                // load, a tip and a finished header for a refresh, and a "no more" footer for a
                // load-more.
                if (isFirstLoad) {
                    personalLRecyclerView.setVisibility(View.GONE);
                    personalLRecyclerEmptyDataTv.setVisibility(View.VISIBLE);
                    isFirstLoad = false;
                }
                if (isRefresh) {
                    Tip.show(getContext(), R.string.none_message);
                    personalLRecyclerView.refreshComplete(pageSize);
                    isRefresh = false;
                }
                if (isLoadModer) {
                    personalLRecyclerView.setNoMore(true);
                    isLoadModer = false;
                }
                break;
            default:
                break;
        }
    }


    @OnClick(R.id.personal_l_recycler_empty_data_tv)
    public void onClick() {
        // Retrying from the empty-data text counts as a first load, so success empties the list
        // and swaps the views back.
        isFirstLoad = true;
        getSystemMessage();
    }


    /**
     * Request id used to match this fragment's responses in onSucceed and onFailed.
     */
    private static final int MSG_SEND = 12425;

    @Override
    public void onLoadMore() {
        // Moves to the next page first, so the request asks for the rows after those already
        // shown.
        pageIndex++;
        isLoadModer = true;
        getSystemMessage();
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and marks a refresh, so the response replaces the whole list.
        pageIndex = 1;
        isRefresh = true;
        getSystemMessage();
    }
}
