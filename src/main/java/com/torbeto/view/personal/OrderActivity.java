/*
 * Shows the signed-in user's exchange orders in a paged, pull-to-refresh list split into four
 * status tabs, and lets the user pay for or cancel an order. Tab changes, pull-to-refresh and
 * load-more all adjust the shared page, type and dataAll state, then call requestData, which
 * builds a GET request. Replies come back through onSucceed or onFailed, routed by the what code.
 * Successful pages are appended to dataAll and the whole list is pushed to the adapter. Cancelling
 * goes through a confirm dialog and a signed POST. A successful cancel, an ORDERDINGDAN broadcast
 * or a return from the checkout screen each force a refresh.
 */
package com.torbeto.view.personal;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.torbeto.R;
import com.torbeto.adapter.OrderAdapter;
import com.torbeto.ceshinet.CeShiBaseActicity;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.AllFramentBean;
import com.torbeto.entity.DingDanBean;
import com.torbeto.entity.TabEntity;
import com.torbeto.entity.UnBean;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.Md5;
import com.torbeto.util.SPU;
import com.torbeto.util.ViewFindUtils;
import com.torbeto.view.MelnoDexCheckStandActivity;
import com.torbeto.widget.personal.ListViewDecoration;
import com.torbeto.widget.personal.PRefreshHeader;
import com.torbeto.xuanfu.FloatActionController;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends CeShiBaseActicity implements View.OnClickListener, OnHiHttpListener, OnRefreshListener, OnLoadMoreListener, OrderAdapter.OnItemControlClickListener, OrderAdapter.onClickCommentListener {
    private Context mContext = this;

    /**
     * Request codes passed as what to the base request method and echoed back to onSucceed and
     * onFailed; their values only need to differ.
     */
    private static final int ALL_DINAGDAN = 0X00000010;
    private static final int UNQUEXIAO = 0X00000020;

    private RelativeLayout relativeLayout;
    @BindView(R.id.order_recy)
    LRecyclerView orderRecy;
    OrderAdapter allFragmentAdapter;
    List<AllFramentBean.DataBean> dataAll = new ArrayList<>();
    private View mDecorView;
    private CommonTabLayout mTabLayout_2;
    /**
     * Indexed in parallel with both icon arrays in onCreate, so all three arrays must keep the
     * same length.
     */
    private String[] mTitles = {"全部", "待兑换", "兑换中", "已完成"};
    private int[] mIconSelectIds = {
            R.mipmap.lian, R.mipmap.shishi,
            R.mipmap.xiaohua, R.mipmap.xiaohua};
    private int[] mIconUnselectIds = {
            R.mipmap.lianhui, R.mipmap.shishihui,
            R.mipmap.xiaohuahui, R.mipmap.xiaohua};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Sent as pagesize and also passed to refreshComplete after every reply, so the list is always
     * told a full page of 5 arrived.
     */
    private int pageSize = 5;
    private int page = 1;
    /**
     * Order status filter sent as the type query parameter; set from the selected tab, with 0 for
     * the first tab.
     */
    private int type = 0;

    @Override
    public void onResume() {
        // Umeng session tracking needs onResume and onPause paired in the same activity.
        super.onResume();
        MobclickAgent.onEvent(this, "dingdan");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected int getContentViewId() {
        // Both base hooks return 0, because the layout is set directly in onCreate with
        // setContentView.
        return 0;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        FloatActionController.getInstance().hide();

        // 注册广播接受者
        RegisterBroadcastReceiver();

        ButterKnife.bind(this);
        relativeLayout = (RelativeLayout) findViewById(R.id.go_back);
        relativeLayout.setOnClickListener(this);

        // Builds one tab entry per title, taking the selected and unselected icons at the same
        // index.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mDecorView = getWindow().getDecorView();
        mTabLayout_2 = ViewFindUtils.find(mDecorView, R.id.tl_2);

        allFragmentAdapter = new OrderAdapter(this);
        allFragmentAdapter.setOnClickCommentListener(this);
        allFragmentAdapter.setOnItemControlClickListener(this);
        LRecyclerViewAdapter adapter = new LRecyclerViewAdapter(allFragmentAdapter);
        orderRecy.setRefreshHeader(new PRefreshHeader(this));
        orderRecy.setAdapter(adapter);
        orderRecy.setHasFixedSize(true);
        orderRecy.setLoadMoreEnabled(true);
        orderRecy.setOnRefreshListener(this);
        orderRecy.setPullRefreshEnabled(true);
        orderRecy.setOnLoadMoreListener(this);
        orderRecy.setFooterViewColor(R.color.text_gray, R.color.text_gray, R.color.hui);
        orderRecy.setLoadingMoreProgressStyle(25);
        orderRecy.setLayoutManager(new LinearLayoutManager(this));
        orderRecy.addItemDecoration(new ListViewDecoration(this));

        orderRecy.setFooterViewHint(getString(R.string.loading_message), "没有更多订单了", getString(R.string.network_error));
        initTabLayout();
        // The first load uses the initial state: page 1, type 0, the all-orders tab.
        requestData(ALL_DINAGDAN);
    }

    @Override
    protected void onStart() {
        super.onStart();
        MobclickAgent.onEvent(this, "dingdan");
    }

    private void initTabLayout() {
        mTabLayout_2.setTabData(mTabEntities);
        mTabLayout_2.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Resets paging before switching filters so rows from the old tab don't mix with
                // the new one, and clears the no-more footer state.
                orderRecy.scrollToPosition(0);
                orderRecy.setNoMore(false);
                page = 1;
                dataAll.clear();
                // Tab positions map to server types with a gap: tabs 0, 1, 2 and 3 send types 0,
                // 1, 3 and 4. For example, the third tab sends type=3.
                switch (position) {
                    case 0:
                        type = 0;
                        break;
                    case 1:
                        type = 1;
                        break;
                    case 2:
                        type = 3;
                        break;
                    case 3:
                        type = 4;
                        break;
                }
                // Triggers the list's refresh, which calls onRefresh and loads page 1 with the new
                // type.
                orderRecy.forceToRefresh();

            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onLoadMore() {
        // Advances the page before requesting it. onFailed steps it back if the request fails for
        // any reason other than no data.
        page++;
        requestData(ALL_DINAGDAN);
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1 with an empty list, so the next reply replaces
        // rather than extends the rows.
        page = 1;
        dataAll.clear();
        requestData(ALL_DINAGDAN);
    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        switch (what) {
            case ALL_DINAGDAN:
                AllFramentBean allFramentBean = new Gson().fromJson(data, AllFramentBean.class);
                // Appends the page to the accumulated list and hands the whole list to the
                // adapter, so page 3 shows rows from pages 1 to 3.
                dataAll.addAll(allFramentBean.getData());
                allFragmentAdapter.setDataList(dataAll);
                orderRecy.refreshComplete(pageSize);
                break;
            case UNQUEXIAO:
                // After a cancel, the list is refreshed from page 1 so the cancelled order's new
                // status is shown.
                orderRecy.forceToRefresh();
                Toast.makeText(this, "取消订单成功", Toast.LENGTH_LONG).show();
                break;
        }
    }

    private void requestData(int what) {
        boolean mDialog = false;
        Request<String> request = null;
        String mUId = SPU.getInstance().getMelnoDexId(this);
        switch (what) {
            case ALL_DINAGDAN:
                // Both time bounds t1 and t2 are sent empty. Only uid, type, page size and page
                // index vary between calls.
                request = NoHttp.createStringRequest(AppConfig.getCeshiRequsetUrl("GetExchangeUserNew") + "?uid=" + mUId + "&type=" + type + "&pagesize=" + pageSize + "&pageindex=" + page + "&t1=&t2=", RequestMethod.GET);
                break;
        }
        if (request != null) {
            request(what, request, this, true, mDialog);
        }
    }

    /**
     * Builds the cancel request for the order at posi in dataAll, so posi must be a valid index
     * into the currently loaded rows.
     */
    private void requestData(int what, int posi) {
        boolean mDialog = false;
        Request<String> request = null;
        String mUId = SPU.getInstance().getMelnoDexId(this);
        switch (what) {
            case UNQUEXIAO:
                UnBean bd = new UnBean();
                bd.setUid(mUId);
                bd.setFid(dataAll.get(posi).getID());
                // A fresh nonce goes into both the body and the signature input, so each request
                // gets a different sign.
                bd.setNoncestr(AppConfig.getRandom());
                // The sign is the MD5 of uid, order id and nonce concatenated in that order,
                // followed by a fixed suffix. Changing the order changes the hash.
                bd.setSign(Md5.GetMD5Code(mUId + bd.getFid() + bd.getNoncestr() + "YOUR_SIGN_SALT"));

                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("ReExchangeProduct"), RequestMethod.POST);
                // The bean is sent as a JSON body, not as form fields.
                request.setDefineRequestBodyForJson(new Gson().toJson(bd));
                break;
        }
        if (request != null) {
            request(what, request, this, true, mDialog);
        }
    }

    @Override
    public void onFailed(int what, String data, String msg) {
        // The failure body is parsed as DingDanBean for both request codes only to read its error
        // message.
        DingDanBean json = new Gson().fromJson(data, DingDanBean.class);
        switch (what) {
            case ALL_DINAGDAN:
                // On page 1, the no-data message means the user has no orders in this tab, so the
                // list is emptied. Any other error just stops the refresh spinner.
                if (page == 1) {
                    if (json.getErrorMessage().equals("没有数据")) {
                        dataAll.clear();
                        allFragmentAdapter.setDataList(dataAll);
                        orderRecy.refreshComplete(pageSize);
                    } else {
                        orderRecy.refreshComplete(pageSize);
                    }
                } else {
                    // On later pages, no data means the end of the list, so the no-more footer is
                    // shown and the page stays advanced.
                    if (json.getErrorMessage().equals("没有数据")) {
                        orderRecy.refreshComplete(pageSize);
                        orderRecy.setNoMore(true);
                    } else {
                        // Rolls back the failed page. For example, if page 3 fails with a network
                        // error, page goes back to 2 and the next load-more asks for page 3 again.
                        page--;
                        orderRecy.refreshComplete(pageSize);
                    }
                }
                break;
            case UNQUEXIAO:
                // Only the not-refundable message is shown to the user; other cancel failures give
                // no feedback.
                if (json.getErrorMessage().equals("订单不可退豆")) {
                    Toast.makeText(this, "订单不可退豆", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void OnItemControlClick(View view, final int pos) {
        switch (view.getId()) {
            case R.id.go_fu_kuan:
                Intent intent = new Intent(this, MelnoDexCheckStandActivity.class);
                // Passes the tapped order's id and amount to the checkout screen. The result comes
                // back through onActivityResult.
                intent.putExtra("orderId", dataAll.get(pos).getID());
                intent.putExtra("money", dataAll.get(pos).getMoney());
                startActivityForResult(intent, 1);
                break;
            case R.id.text_un:
                new AlertDialog.Builder(this)
                        .setTitle("哆哆提示")
                        .setMessage(String.format("是否取消该订单？ "))
                        .setNegativeButton("再想想", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // pos is final so the dialog's listener can use the row index
                                // captured when the button was tapped.
                                requestData(UNQUEXIAO, pos);
                            }
                        }).show();

                break;
        }
    }

    @Override
    public void onClickComment(int position) {

    }

    private ReBroadcastReceiver reBroadcastReceiver;

    private void RegisterBroadcastReceiver() {
        reBroadcastReceiver = new ReBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("ORDERDINGDAN");
        this.registerReceiver(reBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(reBroadcastReceiver);
    }

    /**
     * Lets other screens ask this list to reload by sending the ORDERDINGDAN action.
     */
    class ReBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            orderRecy.forceToRefresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any return from a started activity, whatever the request and result codes.
        orderRecy.forceToRefresh();
    }

    public static final String KEY_MOMENTID = "momentId";
}
