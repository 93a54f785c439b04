/*
 * Shows system messages as a paged, pull-to-refresh list and handles the actions offered inside
 * them: claiming a bean reward, viewing and claiming a card voucher, and a prompt that leads to a
 * game screen. Every request goes through BaseFragment.request with this fragment as listener, and
 * onSucceed and onFailed dispatch on the request code. Paging works through pageIndex and the
 * isFirstLoad, isRefresh and isLoadModer flags. A voucher claim needs two calls in order: melnodex
 * stores the voucher id and fetches its detail, and that reply opens a dialog whose button sends
 * the claim for the same id.
 */
package com.torbeto.fragment.personal.mail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.toolsfinal.coder.MD5Coder;

import com.blankj.utilcode.util.AppUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torbeto.R;
import com.torbeto.adapter.personal.PMailSystemAdapter;
import com.torbeto.base.BaseFragment;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.LingQuRequest;
import com.torbeto.entity.ZengKaQuanBean;
import com.torbeto.entity.personal.data.MailGetBean;
import com.torbeto.entity.personal.data.MailSystemBean;
import com.torbeto.entity.personal.data.MessageClimeBean;
import com.torbeto.entity.personal.manager.PersonalGetInfo;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.Md5;
import com.torbeto.util.SPU;
import com.torbeto.view.CaiQuan2Activity;
import com.torbeto.view.kajuan.KaJuanActivity;
import com.torbeto.widget.Tip;
import com.torbeto.widget.personal.ListViewDecoration;
import com.torbeto.widget.personal.PRefreshHeader;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The adapter reports clicks through the three callback interfaces registered on it in initView.
 */
public class PMailSystemFragment extends BaseFragment implements
        OnHiHttpListener,
        OnLoadMoreListener,
        OnRefreshListener,
        PMailSystemAdapter.onClimeBeanListener, PMailSystemAdapter.OnItemLingQuClickListener,PMailSystemAdapter.onduoduoQuan {

    @BindView(R.id.personal_l_recycler_view)
    LRecyclerView personalLRecyclerView;
    private PMailSystemAdapter personalAdapter;
    private ArrayList<MailSystemBean> arrayList;
    private int pageIndex = 1;
    private static final int pageSize = 5;

    /**
     * Request codes for dispatch in onSucceed and onFailed; all four codes in this class share one
     * switch, so they must stay distinct.
     */
    private static final int SYSTEM_MAIL = 0x411;
    private static final int CLIME_BEAN = 0x423;

    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    private boolean isRefresh = false;
    /**
     * True until the first list reply; it makes bindMessage drop old rows and makes a failure show
     * the empty-data view.
     */
    private boolean isFirstLoad = true;
    private boolean isLoadModer = false;
    private static final String TAG = PMailSystemFragment.class.getSimpleName();

    @BindView(R.id.personal_l_recycler_empty_data_tv)
    TextView personalLRecyclerEmptyDataTv;

    /**
     * Codes for the voucher detail request (GET) and the voucher claim request (POST), both built
     * in requestData.
     */
    private static final int KAQUANLINGQU = 4;
    private static final int LINGQUKAIQUAN = 5;
    /**
     * Voucher id from the last melnodex call; both the detail request and the claim request use
     * it.
     */
    private String quanID;
    /**
     * Views inside the voucher dialog; showKaQuan assigns them, so they are null until a dialog
     * has been inflated.
     */
    TextView quan_name;
    TextView quan_money;
    TextView manjianmopney;
    TextView quan_time;
    /**
     * Card state from the detail reply; the claim button sends a claim only when it is not "0".
     * Starts empty.
     */
    private String kuCun = "";


    public PMailSystemFragment() {
    }

    public static PMailSystemFragment newInstance() {
        return new PMailSystemFragment();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        personalAdapter = new PMailSystemAdapter(getContext());
        LRecyclerViewAdapter adapter = new LRecyclerViewAdapter(personalAdapter);
        personalLRecyclerView.setRefreshHeader(new PRefreshHeader(getContext()));
        personalLRecyclerView.setAdapter(adapter);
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
        personalAdapter.setOnClimeBeanListener(this);
        personalAdapter.setOnItemLingQuClickListener(this);
        personalAdapter.setonduoduoQuan(this);
        // The first list request goes out as soon as the view is set up, without waiting for a
        // lazy-load call.
        getMailSystem();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_recycleview;
    }


    /**
     * 获取系统消息列表
     */
    private void getMailSystem() {
        String random = AppConfig.getRandom();
        MailGetBean bean = new MailGetBean();
        bean.setNoncestr(random);
        bean.setPagesize(String.valueOf(pageSize));
        bean.setPageindex(String.valueOf(pageIndex));
        bean.setUid(PersonalGetInfo.getInstance().getInfoBean().getUid());
        // MD5 of uid, nonce and SIGN_KEY in that order; the page fields are not signed.
        bean.setSign(MD5Coder.getMD5Code(bean.getUid() + random + SIGN_KEY));
        Request<String> stringRequest = NoHttp.createStringRequest("http://www.mailapp.example/api/MelnodexA/GetSystemMessage", RequestMethod.POST);
        stringRequest.setDefineRequestBodyForJson(new Gson().toJson(bean));
        // The last flag follows isFirstLoad, so only the first page request passes true.
        request(SYSTEM_MAIL, stringRequest, this, true, isFirstLoad);
        Logger.i(new Gson().toJson(bean));
    }

    /**
     * 领取哆豆或者提示未领取哆豆
     *
     * @param id
     */
    private void climeBean(String id) {
        // The adapter passes the literal 失败 instead of an id when the reward cannot be claimed;
        // then only a dialog is shown and no request goes out.
        if (id.equals("失败")) {
            new AlertDialog.Builder(getActivity()).setTitle(R.string.clime_failed).setMessage(R.string.outTime).show();
        } else {
            String random = AppConfig.getRandom();
            MessageClimeBean bean = new MessageClimeBean();
            bean.setFid(id);
            // Type is fixed at "2", and content carries the installed app's version code as a
            // string.
            bean.setType("2");
            bean.setContent(AppUtils.getAppVersionCode(getActivity().getPackageName()) + "");
            bean.setNoncestr(random);
            bean.setUid(PersonalGetInfo.getInstance().getInfoBean().getUid());
            // Signed over uid, fid, nonce and key in that order.
            bean.setSign(MD5Coder.getMD5Code(bean.getUid() + bean.getFid() + random + SIGN_KEY));
            Request<String> stringRequest = NoHttp.createStringRequest("http://www.mailapp.example/api/MelnodexA/MessageDouNew", RequestMethod.POST);
            stringRequest.setDefineRequestBodyForJson(new Gson().toJson(bean));
            request(CLIME_BEAN, stringRequest, this, true, isFirstLoad);
            Logger.i(new Gson().toJson(bean));
        }
    }

    private void bindMessage(String data) {
        Type type = new TypeToken<ArrayList<MailSystemBean>>() {
        }.getType();
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }
        // A pull-to-refresh replaces the rows with page 1 and ends the header animation with
        // pageSize.
        if (isRefresh) {
            arrayList.clear();
            isRefresh = false;
            personalLRecyclerView.refreshComplete(pageSize);
        }
        if (isFirstLoad) {
            arrayList.clear();
        }
        // Load-more appends: 5 rows shown plus a page of 5 gives 10.
        if (isLoadModer) {
            personalLRecyclerView.refreshComplete(pageSize);
            isLoadModer = false;
        }
        // Parses the reply as a JSON array and appends each message in order, logging each one.
        ArrayList<MailSystemBean> dataList = new Gson().fromJson(data, type);
        for (MailSystemBean content : dataList) {
            arrayList.add(content);
            Log.i(TAG, new Gson().toJson(content));
        }
        // The same list object is passed each time, so the adapter holds every page loaded so far.
        personalAdapter.setDataList(arrayList);
    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        Logger.i(new Gson().toJson(data));
        switch (what) {

            case SYSTEM_MAIL:
                // The list is made visible before binding, so a retry from the empty-data view
                // brings it back.
                personalLRecyclerView.setVisibility(View.VISIBLE);
                personalLRecyclerEmptyDataTv.setVisibility(View.GONE);
                bindMessage(data);
                isFirstLoad = false;
                break;
            case CLIME_BEAN:
                String message = getString(R.string.clime_bean_successful);
                // The reply data is substituted into the clime_bean_successful format string.
                new AlertDialog.Builder(getContext()).setTitle(R.string.clime_successful).setMessage(String.format(message, data)).show();
                break;
            //卡券详情
            case KAQUANLINGQU:
                ZengKaQuanBean.DataBean zengKaQuanBean = new Gson().fromJson(data, ZengKaQuanBean.DataBean.class);
                // showKaQuan must run before the setText calls below, because it is what assigns
                // the dialog's TextView fields.
                showKaQuan();
                kuCun = zengKaQuanBean.getCardState();
                quan_name.setText(zengKaQuanBean.getName());
                manjianmopney.setText(zengKaQuanBean.getMoney());
                quan_money.setText("满" + zengKaQuanBean.getFullMoney() + "元可用");
                // Keeps only the text before the first space of each date and joins the two with
                // "-", so "A B" and "C D" become "A-C".
                quan_time.setText(zengKaQuanBean.getStartDate().substring(0, zengKaQuanBean.getStartDate().indexOf(" ")) + "-" + zengKaQuanBean.getEndDate().substring(0, zengKaQuanBean.getEndDate().indexOf(" ")));
                break;
            //卡卷领取成功
            case LINGQUKAIQUAN:
                Tip.show(getActivity(), "领取成功");
                // After a successful claim the user is taken to the voucher list screen.
                Intent in = new Intent(getHoldingActivity(), KaJuanActivity.class);
                startActivity(in);
                Log.i("efs", data);
                break;
        }
    }

    @Override
    public void onFailed(int what, String data, String msg) {

        Log.i("afew", msg);
        switch (what) {
            case LINGQUKAIQUAN:
                // For a failed claim, the server's message is shown as it arrives.
                Tip.show(getActivity(), msg);
                break;
            case SYSTEM_MAIL:
                // A failed first load swaps to the empty-data view, which retries through onClick.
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
                    // Any failure during a load-more is treated as the end of data.
                    personalLRecyclerView.setNoMore(true);
                    isLoadModer = false;
                }
                break;
            case CLIME_BEAN:
                // A failed reward claim shows the server's message in a dialog.
                new AlertDialog.Builder(getContext()).setTitle(R.string.clime_failed).setMessage(msg).show();
                break;
        }
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // Advances the page before the request so getMailSystem sends the new index.
        pageIndex++;
        isLoadModer = true;
        getMailSystem();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        isRefresh = true;
        getMailSystem();
    }

    @OnClick(R.id.personal_l_recycler_empty_data_tv)
    public void onClick() {
        // A retry counts as a first load again, so a success clears old rows.
        isFirstLoad = true;
        getMailSystem();
    }

    @Override
    public void onClime(String id) {
        // Forwards the adapter's value, which may be the failure marker that climeBean checks.
        climeBean(id);
    }

    @Override
    public void OnItemLingQuClick() {
        // Offers a cancel button and a button that opens CaiQuan2Activity; the prompt is the same
        // whichever message was tapped.
        new AlertDialog.Builder(getActivity())
                .setMessage("新版猜拳模式，大家来挑战吧！")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("立即前往", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity(), CaiQuan2Activity.class);
                        getActivity().startActivity(intent);
                    }
                })
                .show();
    }

    @Override
    public void melnodex(String id) {
        // The id is stored before the detail request because the later claim request reads it from
        // this field.
        quanID = id;
        requestData(KAQUANLINGQU);
    }

    private void requestData(int what) {
        // Codes other than the two voucher codes leave request null, and nothing is sent.
        Request<String> request = null;
        switch (what) {
            case KAQUANLINGQU:
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetCardVoucherDetail") + "?cid=" + quanID, RequestMethod.GET);
                break;
            case LINGQUKAIQUAN:
                // The claim takes uid from SPU rather than from PersonalGetInfo, and it signs with
                // Md5.GetMD5Code over uid, fid, nonce and key.
                String uid = SPU.getInstance().getMelnoDexId(getActivity());
                LingQuRequest bd = new LingQuRequest();
                bd.setUid(uid);
                bd.setFid(quanID);
                bd.setNoncestr(AppConfig.getRandom());
                bd.setSign(Md5.GetMD5Code(bd.getUid() + bd.getFid() + bd.getNoncestr() + SIGN_KEY));
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("ReceiveCard"), RequestMethod.POST);
                request.setDefineRequestBodyForJson(new Gson().toJson(bd));
                break;
        }
        if (request != null) {
            // Voucher requests always pass false as the last flag.
            request(what, request, this, true, false);
        }
    }

    /**
     * 卡券详情
     */
    public void showKaQuan() {

        // Each call inflates a new dialog view and repoints the fields at it, so the setText calls
        // after it fill the newest dialog.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_caquan_dialog, null);
        TextView quan_lingqu = (TextView) view.findViewById(R.id.quan_lingqu);
        quan_name = (TextView) view.findViewById(R.id.quan_name);
        quan_time = (TextView) view.findViewById(R.id.quan_time);
        quan_money = (TextView) view.findViewById(R.id.quan_money);
        manjianmopney = (TextView) view.findViewById(R.id.manjianmopney);
        Dialog dialog = new Dialog(getActivity());
        Context c = dialog.getContext();
        // Looks up the platform title divider by name; when it exists, its background is made
        // fully transparent.
        int divierId = c.getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = dialog.findViewById(divierId);
        if (divider != null) divider.getBackground().setAlpha(0);
        dialog.setContentView(view);
        // The transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        quan_lingqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A card state of "0" blocks the claim and shows a toast instead; the dialog
                // closes either way.
                if (!kuCun.equals("0")) {
                    requestData(LINGQUKAIQUAN);
                } else {
                    Tip.show(getActivity(), "哆哆券已被抢光");
                }
                dialog.dismiss();
            }
        });
    }

}
