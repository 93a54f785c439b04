/*
 * Shows the current user's exchange records in a vertical list that is fetched once when the view
 * is built. initView sends a GET request and wraps the shared dataAll list in an adapter. The base
 * class's request helper then calls onSucceed, which parses the JSON with Gson, passes the new
 * list to the adapter and attaches the adapter again. Tapping a row opens a detail screen with
 * that row's ID. ButterKnife binds the RecyclerView in onCreateView and clears it in
 * onDestroyView, so the view field is only usable between those two calls.
 */
package com.torbeto.fragment.duihuan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.torbeto.R;
import com.torbeto.adapter.PeddingFragmentAdapter;
import com.torbeto.ceshinet.CeshiBasefragment;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.AllFramentBean;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.SPU;
import com.torbeto.view.LiShiDingdanXiangQing;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PendingFragment extends CeshiBasefragment implements OnHiHttpListener {

    /**
     * Request code sent with the request and matched again in onSucceed to choose the parsing
     * branch.
     */
    private static final int ALL_DINAGDAN = 16;
    /**
     * The adapter and the click handler both read this list, and onSucceed replaces it with the
     * parsed list, so click positions index into the latest server data.
     */
    List<AllFramentBean.DataBean> dataAll = new ArrayList<>();
    @BindView(R.id.pendingfragment_recy)
    RecyclerView pendingfragmentRecy;
    PeddingFragmentAdapter allFragmentAdapter;
    Unbinder unbinder;
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The request goes out before the adapter below is created, and onSucceed uses
        // allFragmentAdapter without a check, so the reply must arrive after this method returns.
        requestData(ALL_DINAGDAN);
        pendingfragmentRecy.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
        pendingfragmentRecy.setLayoutManager(layoutManager);
        allFragmentAdapter = new PeddingFragmentAdapter(getActivity(), dataAll);
        //设置Adapter
        pendingfragmentRecy.setAdapter(allFragmentAdapter);
        pendingfragmentRecy.setItemAnimator(new DefaultItemAnimator());
        allFragmentAdapter.setOnItemClickListener(new PeddingFragmentAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                Intent intent = new Intent(getActivity(), LiShiDingdanXiangQing.class);
                // pos indexes dataAll, which onSucceed keeps the same as the list handed to the
                // adapter.
                intent.putExtra("cId", dataAll.get(pos).getID());
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pending;
    }

    public static PendingFragment getInstance() {
        return new PendingFragment();
    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        AllFramentBean allFramentBean = null;
        switch (what) {
            case ALL_DINAGDAN:
                allFramentBean = new Gson().fromJson(data, AllFramentBean.class);
                // The field now points to a new list instead of the old one being filled, which is
                // why the adapter has to be given it through ref.
                dataAll = allFramentBean.getData();
                allFragmentAdapter.ref(dataAll);
                // Attaching the same adapter again makes the RecyclerView rebind every visible
                // row.
                pendingfragmentRecy.setAdapter(allFragmentAdapter);
                break;
        }
    }

    @Override
    public void onFailed(int what, String data, String msg) {

    }

    private void requestData(int what) {
        boolean mDialog = false;
        Request<String> request = null;
        // The user id is read from stored preferences through the holding activity.
        String mUId = SPU.getInstance().getMelnoDexId(getHoldingActivity());
        switch (what) {
            case ALL_DINAGDAN:
                // Builds a GET URL for the first page of 10 records of type 0, from a fixed start
                // date up to today; Locale.US keeps the yyyy-MM-dd digits in ASCII on any device
                // locale.
                request = NoHttp.createStringRequest(AppConfig.getCeshiRequsetUrl("GetExchangeUserNew") + "?uid=" +
                                mUId + "&type=0&pagesize=10&pageindex=1&t1=2017-07-01&t2="
                                + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())
                        , RequestMethod.GET);
                break;
        }
        // Any what code not handled above leaves request null, so nothing is sent.
        if (request != null) {
            request(what, request, this, true, mDialog);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The base class tears down first, and then the bound field is cleared.
        super.onDestroyView();
        //在fragment中需要在destroyView中解绑
        unbinder.unbind();
    }
}
