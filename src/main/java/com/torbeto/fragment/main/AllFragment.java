/*
 * Shows the current user's exchange records in a vertical list. initView attaches an adapter
 * around the shared dataAll list and only then sends the GET request. The base class's request
 * helper calls back onSucceed, which parses the JSON with Gson, passes the list to the adapter and
 * attaches it again. The RecyclerView field is set by ButterKnife in onCreateView and set back to
 * null in onDestroyView, and onSucceed checks for that null so that a late reply does not touch a
 * destroyed view.
 */
package com.torbeto.fragment.main;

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
import com.torbeto.adapter.AllFragmentAdapter;
import com.torbeto.ceshinet.CeshiBasefragment;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.AllFramentBean;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.SPU;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AllFragment extends CeshiBasefragment implements OnHiHttpListener {
    private static final int ALL_DINAGDAN = 16;

    List<AllFramentBean.DataBean> dataAll = new ArrayList<>();
    @BindView(R.id.allfragment_recy)
    RecyclerView allfragmentRecy;
    AllFragmentAdapter allFragmentAdapter;
    Unbinder unbinder;



    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The item count does not change the RecyclerView's own size, so setHasFixedSize lets it
        // skip extra layout passes.
        allfragmentRecy.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
        allfragmentRecy.setLayoutManager(layoutManager);
        allFragmentAdapter = new AllFragmentAdapter(getActivity(), dataAll);
        //设置Adapter
        allfragmentRecy.setAdapter(allFragmentAdapter);
        allfragmentRecy.setItemAnimator(new DefaultItemAnimator());
        // The request is sent only after the adapter exists, because onSucceed calls ref on it.
        requestData(ALL_DINAGDAN);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all;
    }

    public static AllFragment getInstance() {
        return new AllFragment();
    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        AllFramentBean allFramentBean = null;
        switch (what) {
            case ALL_DINAGDAN:
                allFramentBean = new Gson().fromJson(data, AllFramentBean.class);
                // The field is replaced with a new list instead of the old one being filled, so
                // the adapter is updated through ref.
                dataAll = allFramentBean.getData();
                allFragmentAdapter.ref(dataAll);
                // allfragmentRecy becomes null once unbind runs in onDestroyView, so this skips
                // attaching when the reply arrives after the view is gone.
                if (allfragmentRecy != null) {
                    if (allFragmentAdapter == null) {
                        // Builds a new adapter around the parsed list when none exists yet.
                        allFragmentAdapter = new AllFragmentAdapter(getActivity(), dataAll);
                        allfragmentRecy.setAdapter(allFragmentAdapter);
                    } else {
                        // Attaching the same adapter again makes the RecyclerView rebind every
                        // visible row.
                        allfragmentRecy.setAdapter(allFragmentAdapter);
                    }
                }
                break;
        }
    }

    @Override
    public void onFailed(int what, String data, String msg) {

    }

    private void requestData(int what) {
        boolean mDialog = false;
        Request<String> request = null;
        String mUId = SPU.getInstance().getMelnoDexId(getHoldingActivity());
        switch (what) {
            case ALL_DINAGDAN:
                // GET URL for the first page of 10 records of type 0, from a fixed start date to
                // today; Locale.US keeps the date digits in ASCII.
                request = NoHttp.createStringRequest(AppConfig.getCeshiRequsetUrl("GetExchangeUserNew") + "?uid=" +
                                mUId + "&type=0&pagesize=10&pageindex=1&t1=2017-07-01&t2="
                                + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())
                        , RequestMethod.GET);
                break;
        }
        // An unhandled what code leaves request null, so nothing is sent.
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
        super.onDestroyView();
        //在fragment中需要在destroyView中解绑
        unbinder.unbind();
    }

}
