/*
 * Lists the user's type-2 vouchers in a paged, pull-to-refresh list and lets the user recall one.
 * onCreate registers a receiver for the QUNNJUSHUAXINONE broadcast. initView wraps KaKuanAdapter
 * in an LRecyclerViewAdapter and loads page 1 from GetMyCardVoucher. A refresh resets mPageIndex
 * to 1 and a load-more increments it; onSucceed replaces the list on page 1 and appends on later
 * pages. Confirming a recall posts a signed GiveCardRe request, and on success it sends
 * QUNNJUSHUAXINONE, which this fragment's own receiver turns into a cleared list and a forced
 * refresh.
 */
package com.torbeto.view.kajuan;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.google.gson.Gson;
import com.torbeto.R;
import com.torbeto.adapter.KaKuanAdapter;
import com.torbeto.base.BaseFragment;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.CaJuanBean;
import com.torbeto.entity.ZengSongRequest;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.Md5;
import com.torbeto.util.SPU;
import com.torbeto.widget.Tip;
import com.torbeto.widget.personal.PRefreshHeader;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

public class ShiYongFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, OnHiHttpListener ,KaKuanAdapter.onClickCommentListener,KaKuanAdapter.onFenXiangCommentListener{
    public static final String KEY_MOMENTID = "momentId";
    private static final int WHAT_GET_LEISURE = 1;
    private static final int CEHUIKAQUAN = 2;
    private Intent mIntent;
    private  String mMomentId;
    /**
     * KaKuanAdapter holds this exact list instance, so it is only changed in place.
     */
    private List<CaJuanBean.DataBean> caJuanData = new ArrayList<>();
    private boolean mDialog = false;
    private int mPosition = -1;
    /**
     * Used both as the pagesize query value and as the count passed to refreshComplete.
     */
    private int mPageSize = 10;
    /**
     * Page numbers start at 1. When a success arrives while this is 1, the list is replaced
     * instead of extended.
     */
    private int mPageIndex =1;
    private int mType = 2;
    private boolean isloadMore = false;
    /**
     * Set by onRefresh; it decides whether the loading dialog shows, and only onFailed sets it
     * back to false.
     */
    private boolean isRefresh = false;
    private String ref="1";
    private KaKuanAdapter kaKuanAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Holds the card id for the recall request. The dialog's confirm button sets it just before
     * requestData(CEHUIKAQUAN) reads it.
     */
    private String fid="0";

    public static ShiYongFragment getInstance() {
        return new ShiYongFragment();
    }
    @BindView(R.id.ptr_rv_shiyong)
    LRecyclerView ptr_rv_shiyong;
    @BindView(R.id.wushuju)
    ImageView wushuju;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered here and unregistered in onDestroy, so it lives as long as
        // the fragment rather than its view; both calls need an attached activity.
        RegisterBroadcastReceiver();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // initEvent has to create kaKuanAdapter before the listener calls below, and before any
        // response from initData can notify it.
        initEvent();
        initData();
        kaKuanAdapter.setOnClickCommentListener(this);
        kaKuanAdapter.setOnFENClickCommentListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shiyong;
    }
    private void initEvent(){
        kaKuanAdapter = new KaKuanAdapter(getActivity(), R.layout.item_kajuan, caJuanData,"2");
        ptr_rv_shiyong.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(kaKuanAdapter);
        ptr_rv_shiyong.setRefreshHeader(new PRefreshHeader(getActivity()));
        ptr_rv_shiyong.setAdapter(mLRecyclerViewAdapter);
        ((SimpleItemAnimator) ptr_rv_shiyong.getItemAnimator()).setSupportsChangeAnimations(false);
        ptr_rv_shiyong.setOnRefreshListener(this);
        ptr_rv_shiyong.setOnLoadMoreListener(this);
        ptr_rv_shiyong.setFooterViewColor(R.color.gray_9b9b9b, R.color.gray_9b9b9b, R.color.white);
    }
    private void initData(){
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
                mDialog = !isRefresh;
                // For example, with mPageSize 10 and mPageIndex 3 the query ends with
                // &type=2&pagesize=10&pageindex=3.
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetMyCardVoucher") + "?uid=" + uid+"&type="+2+"&pagesize=" + mPageSize + "&pageindex=" + mPageIndex, RequestMethod.GET);//要加?
                break;
            case CEHUIKAQUAN:
                mDialog = false;
                ZengSongRequest zengSongRequest=new ZengSongRequest();
                zengSongRequest.setUid(uid);
                zengSongRequest.setFid(fid);
                zengSongRequest.setNoncestr(AppConfig.getRandom());
                // The sign is the MD5 of uid, fid, the random noncestr and a fixed trailing
                // string, joined in that order. Changing the order or any part changes the sign,
                // and the random noncestr makes the sign differ on each call.
                zengSongRequest.setSign(Md5.GetMD5Code(uid+zengSongRequest.getFid()+zengSongRequest.getNoncestr()+"SIGN_SALT_PLACEHOLDER"));
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GiveCardRe"), RequestMethod.POST);
                request.setDefineRequestBodyForJson(new Gson().toJson(zengSongRequest));
                break;
        }
        if (request != null) {
            // For a recall, mDialog is false, so no loading dialog is shown.
            request(what, request, this, false, mDialog);
        }
    }
    @Override
    public void onSucceed(int what, String data, String msg) {
        Logger.e(data);
        switch (what) {
            case WHAT_GET_LEISURE:
                // A successful list load always hides the empty-state image, which an earlier
                // page-1 failure may have shown.
                wushuju.setVisibility(View.GONE);
                ptr_rv_shiyong.setVisibility(View.VISIBLE);
                if (mPageIndex == 1) {
                    if (caJuanData.size() > 0) {
                        caJuanData.clear();
                    }
                    caJuanData.addAll(CaJuanBean.arrayMomentFromData(data));
                    kaKuanAdapter.notifyDataSetChanged();
                    // refreshComplete is called in both branches to end the list's active refresh
                    // or load-more state. Both adapters are notified because the
                    // LRecyclerViewAdapter wraps kaKuanAdapter.
                    ptr_rv_shiyong.refreshComplete(mPageSize);
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                } else {
                    caJuanData.addAll(CaJuanBean.arrayMomentFromData(data));
                    kaKuanAdapter.notifyDataSetChanged();
                    ptr_rv_shiyong.refreshComplete(mPageSize);
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                }
                // Cleared here so that a later failure is not taken as the end of the list.
                isloadMore = false;
                break;
            case CEHUIKAQUAN:
                Tip.show(getActivity(),"撤回成功");
                // This fires ReBroadcastReceiver in this fragment, and any other receiver
                // registered for the same action.
                getActivity().sendBroadcast(new Intent("QUNNJUSHUAXINONE"));
                break;
        }
    }
    @Override
    public void onFailed(int what, String data, String msg) {
        switch (what) {
            case WHAT_GET_LEISURE:
                // Only a page-1 failure changes visibility. The exact message "您没有卡券" shows the
                // empty image; any other message keeps the list visible. Failures on later pages
                // leave visibility unchanged.
                if(mPageIndex == 1){
                    if(msg.equals("您没有卡券")){
                        wushuju.setVisibility(View.VISIBLE);
                        ptr_rv_shiyong.setVisibility(View.GONE);
                    }
                    else    {
                        wushuju.setVisibility(View.GONE);
                        ptr_rv_shiyong.setVisibility(View.VISIBLE);
                    }
                }

                if (isRefresh) {
                    ptr_rv_shiyong.refreshComplete(mPageSize);
                    isRefresh = false;
                }
                if (isloadMore) {
                    // A failed load-more is treated as the end of the data: setNoMore(true) stops
                    // further load-more requests.
                    ptr_rv_shiyong.setNoMore(true);
                    isloadMore = false;
                }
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
        // After page 1, for example, a load-more asks for page 2; onSucceed then appends the
        // results because the index is no longer 1.
        mPageIndex = mPageIndex + 1;
        loadData();
    }

    @Override
    public void onClickComment(int position, String cid) {
        // Tapping a voucher here only shows a toast; nothing is selected or sent.
        Tip.show(getActivity(),"已使用");
    }
     /**
      * Clears the rows first so stale entries disappear, then asks the list to start a refresh,
      * which reloads from page 1 through onRefresh.
      */
     class  ReBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            caJuanData.clear();
            kaKuanAdapter.notifyDataSetChanged();
            ptr_rv_shiyong.forceToRefresh();
        }
    }
    private ReBroadcastReceiver reBroadcastReceiver;
    private void RegisterBroadcastReceiver(){
        reBroadcastReceiver = new ReBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("QUNNJUSHUAXINONE");
        getActivity().registerReceiver(reBroadcastReceiver,intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(reBroadcastReceiver);
    }

    @Override
    public void OnFenControlClick(final String cid) {
        //提示框
        new AlertDialog.Builder(getActivity())
                .setTitle("哆哆提示")
                .setMessage(String.format("撤回此哆哆券好友将无法获得\n确定要将此哆哆券撤回吗?"))
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // fid must be assigned before requestData runs, because requestData reads
                        // the field rather than taking the id as a parameter.
                        fid=cid;
                        requestData(CEHUIKAQUAN);
                    }
                }).show();
    }
}
