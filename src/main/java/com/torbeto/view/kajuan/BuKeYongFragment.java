/*
 * Lists the vouchers that can't be used for one card, fetched once when the view is built and
 * never paged or refreshed. getInstance stores the card id in the fragment arguments; initView
 * reads it back after the adapter is created and passes it to requestData. onSucceed fills
 * caJuanData from the response, and tapping any row shows only a fixed tip.
 */
package com.torbeto.view.kajuan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.torbeto.R;
import com.torbeto.adapter.ShiYongAdapter;
import com.torbeto.base.BaseFragment;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.KaJuanXuanZe;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.SPU;
import com.torbeto.widget.Tip;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

public class BuKeYongFragment extends BaseFragment implements  OnHiHttpListener, ShiYongAdapter.onClickCommentListener {

    @BindView(R.id.ptr_rv_weishiyong)
    RecyclerView ptr_rv_keyong;
    private List<KaJuanXuanZe.DataBean> caJuanData = new ArrayList<>();
    private ShiYongAdapter kaKuanAdapter;

    private Intent mIntent;
    private boolean mDialog = false;
    private int mPosition = -1;
    private int mPageSize = 100;
    private int mPageIndex = 1;
    private int mType = 2;
    private boolean isloadMore = false;
    private boolean isRefresh = false;
    public static final String KEY_MOMENTID = "momentId";
    private String mMomentId;

    private static final int WHAT_GET_LEISURE = 1;
    private static final int WHAT_ADD_LEISURE_THUMBSUP = 2;
    private String ref = "1";

    /**
     * The card id given to getInstance, read back from the fragment arguments in initView.
     */
    private String cardId = "";


    /**
     * Passing the id through arguments instead of a field means the framework keeps it when it
     * recreates the fragment.
     */
    public static BuKeYongFragment getInstance(String id) {
        BuKeYongFragment sf = new BuKeYongFragment();
        Bundle args = new Bundle();
        args.putString("cardId", id);
        sf.setArguments(args);
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initEvent();
        // When the fragment is made by getInstance the key is always present; without arguments,
        // cardId keeps its empty default and the request is sent with an empty id.
        if (getArguments() != null) {
            cardId = getArguments().getString("cardId");
        }
        // Sends the single data request. Code 1 is WHAT_GET_LEISURE.
        requestData(1,cardId);
        kaKuanAdapter.setOnClickCommentListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_keyong_juan;
    }

    private void initEvent() {
        kaKuanAdapter = new ShiYongAdapter(getActivity(), R.layout.item_keyong_bukeyong, caJuanData, "2");
        ptr_rv_keyong.setLayoutManager(new LinearLayoutManager(getActivity()));
        ptr_rv_keyong.setAdapter(kaKuanAdapter);

    }

    private void requestData(int what,String id) {
        String uid = SPU.getInstance().getMelnoDexId(getContext());
        Request<String> request = null;
        switch (what) {
            case WHAT_GET_LEISURE:
                // Nothing in this class sets isRefresh to true, so this always makes mDialog true
                // and the request shows its dialog.
                mDialog = isRefresh != true;
                // For card id 7 the query ends in "?uid=<uid>&id=7".
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetExchangeProductCard")+"?uid="+ uid +"&id="+id, RequestMethod.GET);
                break;
        }
        if (request != null) {
            request(what, request, this, true, mDialog);
        }
    }

    @Override
    public void onSucceed(int what, String data, String msg) {//成功返回
        Logger.e(data);
        switch (what) {
            case WHAT_GET_LEISURE:
                // Nothing in this class changes ref from "1", so every response replaces the list.
                if (ref.equals("1")) {
                    if (caJuanData.size() > 0) {
                        caJuanData.clear();
                    }
                    caJuanData.addAll(KaJuanXuanZe.arrayMomentFromData(data));
                    kaKuanAdapter.notifyDataSetChanged();
                }else {
                    caJuanData.addAll(KaJuanXuanZe.arrayMomentFromData(data));
                    kaKuanAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * On failure the list keeps whatever it showed before, and nothing is reported to the user.
     */
    @Override
    public void onFailed(int what, String data, String msg) {
    }

    @Override
    public void onClickComment(int position, String cid, String is, String name, String money) {
        // Shown for every row, whatever its position or values.
        Tip.show(getActivity(),"哆哆券不可以用");
    }
}
