/*
 * Shows one paged list of the user's vouchers with pull-to-refresh and load-more. It also lets the
 * user gift a voucher, which is then shared. Each page request is a GET for GetMyCardVoucher
 * (type=1, 10 items). The ref flag picks whether the result replaces the list (refresh) or is
 * appended (load more). Gifting asks for confirmation, then POSTs GiveCard with the chosen id. On
 * success it opens WXEntryActivity with the returned title, text and URL, and broadcasts
 * "QUNNJUSHUAXINONE". This fragment listens for that action, clears its list and forces a reload,
 * so the gifted voucher drops out.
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
import android.util.Log;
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
import com.torbeto.entity.ZengSongBean;
import com.torbeto.entity.ZengSongRequest;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.Md5;
import com.torbeto.util.SPU;
import com.torbeto.view.personal.KaJuanXiangQing;
import com.torbeto.widget.personal.PRefreshHeader;
import com.torbeto.wxapi.WXEntryActivity;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

public class WeiShiYongFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, OnHiHttpListener, KaKuanAdapter.onClickCommentListener,KaKuanAdapter.onFenXiangCommentListener {

    @BindView(R.id.ptr_rv_weishiyong)
    LRecyclerView ptr_rv_weishiyong;


    private KaKuanAdapter kaKuanAdapter;

    /**
     * Backing list shared with kaKuanAdapter; it is mutated in place and then the adapters are
     * notified, so it must not be reassigned.
     */
    private List<CaJuanBean.DataBean> caJuanData = new ArrayList<>();
    private boolean mDialog = false;
    private int mPosition = -1;
    public static final String KEY_MOMENTID = "momentId";
    private String mMomentId;
    private Intent mIntent;

    private LRecyclerViewAdapter mLRecyclerViewAdapter;


    private int mPageSize = 10;
    /**
     * Page number sent as pageindex: refresh resets it to 1, and each load-more adds 1.
     */
    private int mPageIndex = 1;
    private int mType = 2;
    private boolean isloadMore = false;
    private boolean isRefresh = false;
    /**
     * "1" means the next page result replaces caJuanData and "2" means it is appended. It starts
     * as "1", so the first load replaces the empty list.
     */
    private String ref="1";

    private static final int WHAT_GET_old_moment = 1;

    private static final int ZENGSONGHNET = 2;
    /**
     * Set from the confirm dialog just before the ZENGSONGHNET request, which reads it into the
     * gift request.
     */
    private String fid="";
    private String title1="";
    private String title2="";
    private String url="";

    @BindView(R.id.wushuju)
    ImageView wushuju;


    /**
     * Returns a fresh instance with no arguments; the list is keyed only by the stored user id.
     */
    public static WeiShiYongFragment getInstance() {

        WeiShiYongFragment sf = new WeiShiYongFragment();

        return sf;
    }


    /**
     * The broadcast receiver is registered on the host activity here and unregistered in
     * onDestroy.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RegisterBroadcastReceiver();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // initEvent must run first because it creates kaKuanAdapter, and the listener calls below
        // would hit a null adapter without it. initData then posts the first page request.
        initEvent();
        initData();

        kaKuanAdapter.setOnClickCommentListener(this);  //卡卷
        kaKuanAdapter.setOnFENClickCommentListener(this);  //分享


    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_weishiyong;
    }


    private void initEvent() {

        // The adapter reads caJuanData by reference, so later changes to that list show after a
        // notify.
        kaKuanAdapter = new KaKuanAdapter(getActivity(), R.layout.item_kajuan, caJuanData,"1");
        ptr_rv_weishiyong.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(kaKuanAdapter);


        ptr_rv_weishiyong.setRefreshHeader(new PRefreshHeader(getActivity()));
        ptr_rv_weishiyong.setAdapter(mLRecyclerViewAdapter);
        ((SimpleItemAnimator) ptr_rv_weishiyong.getItemAnimator()).setSupportsChangeAnimations(false);
        ptr_rv_weishiyong.setOnRefreshListener(this);
        ptr_rv_weishiyong.setOnLoadMoreListener(this);
        ptr_rv_weishiyong.setFooterViewColor(R.color.gray_9b9b9b, R.color.gray_9b9b9b, R.color.white);//这句要在LRecyclerView .setAdapter(mLRecyclerViewAdapter)执行才生效
    }


    private void initData() {

        loadData();
    }


    private void loadData(){
        requestData(WHAT_GET_old_moment);
    }


    /**
     * Both cases read the stored user id. Unknown codes leave request null, and nothing is sent.
     */
    private void requestData(int what) {

        Request<String> request = null;
        String uid = SPU.getInstance().getMelnoDexId(getContext());
        switch (what) {

            case WHAT_GET_old_moment:
                // A blocking dialog is shown for the first load and for load-more, but not for
                // pull-to-refresh, which has its own header animation.
                mDialog = !isRefresh;
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetMyCardVoucher") + "?uid=" + uid + "&type=1&pagesize=" + mPageSize + "&pageindex=" + mPageIndex, RequestMethod.GET);
                break;
            case ZENGSONGHNET:
                mDialog = false;
                ZengSongRequest at = new ZengSongRequest();
                at.setUid(uid);
                at.setFid(fid);
                at.setNoncestr(AppConfig.getRandom());
                // The sign is the MD5 of uid, fid, the nonce and a fixed suffix, concatenated in
                // that order.
                at.setSign(Md5.GetMD5Code(uid + at.getFid() +at.getNoncestr()+  "SIGN_SECRET_PLACEHOLDER"));
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GiveCard"), RequestMethod.POST);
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
            case WHAT_GET_old_moment:

                // Any successful page makes the list visible again, undoing the empty-state image
                // that onFailed may have shown.
                wushuju.setVisibility(View.GONE);
                ptr_rv_weishiyong.setVisibility(View.VISIBLE);

                // Example: onRefresh sets ref "1" and pageindex 1, so the list becomes that page's
                // 10 items. Load-more then sets ref "2" and pageindex 2, and the next 10 are
                // appended, giving 20.
                if (ref.equals("1")) {
                    if (caJuanData.size() > 0) {
                        caJuanData.clear();
                    }
                    caJuanData.addAll(CaJuanBean.arrayMomentFromData(data));

                    kaKuanAdapter.notifyDataSetChanged();
                    ptr_rv_weishiyong.refreshComplete(mPageSize);
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                }else{
                    caJuanData.addAll(CaJuanBean.arrayMomentFromData(data));
                    kaKuanAdapter.notifyDataSetChanged();
                    ptr_rv_weishiyong.refreshComplete(mPageSize);
                    mLRecyclerViewAdapter.notifyDataSetChanged();


                }

                // Both flags are cleared so that a later onFailed does not act on a finished
                // refresh or load-more.
                isRefresh = false;
                isloadMore = false;
                break;
            //送卡卷
            case ZENGSONGHNET:
                // The gift response maps to the share title, description and page URL that become
                // the extras of the share screen.
                ZengSongBean.DataBean dataBean = new Gson().fromJson(data, ZengSongBean.DataBean.class);
                title1=dataBean.getTitle1();
                title2=dataBean.getTitle2();
                url=dataBean.getUrl();
                Log.i("egfsg",data);
                Intent localIntent4 = new Intent(getActivity(), WXEntryActivity.class);
                localIntent4.putExtra("way", 0);
                localIntent4.putExtra("type", 1);
                localIntent4.putExtra("img", "");       //此项为分享图片
                localIntent4.putExtra("title", title1);        //此项title 1
                localIntent4.putExtra("content", title2);    //此项title 2
                localIntent4.putExtra("Url", url); //此项网页地址
                startActivity(localIntent4);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Sent after the share screen starts; this fragment's own receiver then clears the
                // list and reloads it.
                getActivity().sendBroadcast(new Intent("QUNNJUSHUAXINONE"));
                break;
        }
    }

    @Override
    public void onFailed(int what, String data, String msg) {

        switch (what) {
            case WHAT_GET_old_moment:
                // The empty-state image is used only when the first page fails with the server's
                // no-vouchers message. Any other first-page failure keeps the list visible, and
                // failures on later pages leave visibility alone.
                if (mPageIndex == 1) {
                    if (msg.equals("您没有卡券")) {
                        wushuju.setVisibility(View.VISIBLE);
                        ptr_rv_weishiyong.setVisibility(View.GONE);
                    } else {

                        wushuju.setVisibility(View.GONE);
                        ptr_rv_weishiyong.setVisibility(View.VISIBLE);
                    }
                }

                if (isRefresh) {
                    ptr_rv_weishiyong.refreshComplete(mPageSize);
                    isRefresh = false;
                }
                // A failed load-more is treated as the end of the data and turns the footer into
                // the no-more state.
                if (isloadMore) {
                    ptr_rv_weishiyong.setNoMore(true);
                    isloadMore = false;
                }

                break;

            case ZENGSONGHNET:

                Log.d("fes", data);

                break;
        }


    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        ref ="1";
        mPageIndex = 1;
        loadData();
    }


    @Override
    public void onLoadMore() {
        isloadMore = true;
        ref ="2";
        mPageIndex++;
        loadData();
    }


    //卡卷
    @Override
    public void onClickComment(int position, String cid) {

        Intent intent = new Intent(getActivity(), KaJuanXiangQing.class);
        intent.putExtra("cid",cid);
        intent.putExtra("juanid",caJuanData.get(position-1).getID());
        intent.putExtra("juanname","满"+caJuanData.get(position-1).getFullMoney()+"减"+caJuanData.get(position-1).getMoney());
        intent.putExtra("moneym",caJuanData.get(position-1).getMoney());
        getActivity().startActivity(intent);

    }

    private WeiShiYongFragment.ReBroadcastReceiver reBroadcastReceiver;


    //注册广播
    private void RegisterBroadcastReceiver() {
        reBroadcastReceiver = new WeiShiYongFragment.ReBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("QUNNJUSHUAXINONE");
        getActivity().registerReceiver(reBroadcastReceiver, intentFilter);
    }

    /**
     * Unregisters on the same host activity used in onCreate; this relies on getActivity() still
     * being non-null here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(reBroadcastReceiver);
    }


    /**
     * 监听广播
     */
    class ReBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            caJuanData.clear();
            kaKuanAdapter.notifyDataSetChanged();
            ptr_rv_weishiyong.forceToRefresh();

        }
    }


    //分享
    @Override
    public void OnFenControlClick(final String fId) {

        new AlertDialog.Builder(getActivity())
                    .setTitle("哆哆提示")
                    .setMessage(String.format("赠送哆哆券给微信好友\n确定要赠送此哆哆券吗?\n "))
                    .setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            })
                    .setPositiveButton(R.string.confirm,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    fid=fId;
                                    requestData(ZENGSONGHNET);
                                }
                            }).show();
        }
}
