/*
 * Shows the voucher list for one id and reports the chosen voucher by broadcast. getInstance puts
 * the id in the arguments bundle. initView builds the adapter, reads the id back, sends one GET to
 * GetExchangeProductCard with the stored user id, then registers this fragment as the adapter's
 * click listener. onSucceed parses the response into caJuanData, the same list the adapter was
 * given, so notifying the adapter is enough to redraw. A click on a usable item broadcasts
 * FRAGEMNTCHUANZHI with the card id and amounts; any other item shows a toast.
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

/**
 * 可用卡卷
 */

public class KeYongFragment extends BaseFragment implements OnHiHttpListener,ShiYongAdapter.onClickCommentListener{

    public static final String KEY_MOMENTID = "momentId";
    private static final int WHAT_GET_LEISURE = 1;
    private static final int WHAT_ADD_LEISURE_THUMBSUP = 2;
    private Intent mIntent;
    private  String mMomentId;
    /**
     * The adapter keeps this exact list instance, so it must be changed in place with clear and
     * addAll and never reassigned, or the adapter would keep showing the old list.
     */
    private List<KaJuanXuanZe.DataBean> caJuanData = new ArrayList<>();
    private boolean mDialog = false;
    private int mPosition = -1;
    private int mPageSize = 100;
    private int mPageIndex =1;
    private int mType = 2;
    private boolean isloadMore = false;
    private boolean isRefresh = false;
    /**
     * Chooses between replace and append in onSucceed; nothing in this class changes it from "1",
     * so each response replaces the list.
     */
    private String ref="1";
    private ShiYongAdapter  kaKuanAdapter;
    private String fragmentId="";

    /**
     * The id goes into the arguments bundle, which is kept when the system recreates the fragment;
     * initView reads it back under the same "fragmentId" key.
     */
    public static KeYongFragment getInstance(String id) {
        KeYongFragment fragment = new KeYongFragment();
        Bundle args = new Bundle();
        args.putString("fragmentId", id);
        fragment.setArguments(args);
        return fragment;
    }
    @BindView(R.id.ptr_rv_weishiyong)
    RecyclerView ptr_rv_keyong;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // initEvent must run first, because it creates kaKuanAdapter, which the listener call
        // below dereferences.
        initEvent();
        if (getArguments() != null) {
            fragmentId = getArguments().getString("fragmentId");
        }
        // If there are no arguments, fragmentId stays "" and the request goes out with an empty id
        // parameter.
        requestData(1,fragmentId);
        kaKuanAdapter.setOnClickCommentListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_keyong_juan;
    }
    private void initEvent(){
        kaKuanAdapter = new ShiYongAdapter(getActivity(), R.layout.item_keyong_bukeyong, caJuanData,"1");
        ptr_rv_keyong.setLayoutManager(new LinearLayoutManager(getActivity()));
        ptr_rv_keyong.setAdapter(kaKuanAdapter);
    }

    private void requestData(int what,String id) {
        String uid = SPU.getInstance().getMelnoDexId(getContext());
        Request<String> request = null;
        switch (what) {
            case WHAT_GET_LEISURE:
                // The loading dialog is shown unless this is a pull refresh; isRefresh is never
                // set to true in this class, so the dialog is always requested.
                mDialog = !isRefresh;
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetExchangeProductCard") + "?uid=" + uid + "&id="+id, RequestMethod.GET);//要加?
                break;
        }
        if (request != null) {
            request(what, request, this, true, mDialog);
        }
    }


    @Override
    public void onSucceed(int what, String data, String msg) {
        Logger.e(data);
        switch (what) {
            case WHAT_GET_LEISURE:
                if (ref.equals("1")) {
                    if (caJuanData.size() > 0) {
                        caJuanData.clear();
                    }
                    caJuanData.addAll(KaJuanXuanZe.arrayMomentFromData(data));
                    kaKuanAdapter.notifyDataSetChanged();
                } else {
                    caJuanData.addAll(KaJuanXuanZe.arrayMomentFromData(data));
                    kaKuanAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
    @Override
    public void onFailed(int what, String data, String msg) {

    }

    @Override
    public void onClickComment(int position, String cid,String is,String name,String monry) {
        if(is.equals("1")){
            Intent intent = new Intent("FRAGEMNTCHUANZHI");
            intent.putExtra("cid",cid);
            intent.putExtra("name","");
            intent.putExtra("money","满"+caJuanData.get(position).getFullMoney()+"减"+caJuanData.get(position).getMoney());
            intent.putExtra("moneym",caJuanData.get(position).getMoney());
            getActivity().sendBroadcast(intent);
        }else{
            Tip.show(getActivity(),"卡卷不可用");
        }

    }
}
