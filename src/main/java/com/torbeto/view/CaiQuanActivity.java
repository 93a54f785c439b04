/*
 * Shows the user's avatar, nickname, a count fetched from the server and several play statistics,
 * and below them three pull-to-refresh, paged lists of CaiQuan entries, with one list visible at a
 * time. setTab hides every list, shows the chosen one and calls initListData, which resets the
 * shared page index and goes through requestData. requestData sends each request through the base
 * class helper with this activity as listener, and onSucceed or onFailed dispatch on the same what
 * code to fill the matching list, the statistics or the count. Tapping a row opens the detail
 * screen for a result, and onActivityResult then reselects a tab and refreshes the count. A claim
 * tap from one adapter posts a signed request and then reloads that list and the count.
 */
package com.torbeto.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.torbeto.R;
import com.torbeto.adapter.CaiQuanAdapter;
import com.torbeto.adapter.CaiQuanForGetRPSAdapter;
import com.torbeto.adapter.CaiQuanForGetUserRPSListAdapter;
import com.torbeto.adapter.CaiQuanForGetUserToRPSListAdapter;
import com.torbeto.base.BaseActivity;
import com.torbeto.config.AppConfig;
import com.torbeto.config.PersonalConfig;
import com.torbeto.entity.CaiQuan;
import com.torbeto.entity.ReceiveDouRPS;
import com.torbeto.entity.UserInfo;
import com.torbeto.entity.UserWin;
import com.torbeto.entity.personal.manager.MessageEvents;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.Md5;
import com.torbeto.util.OtherLoginUtils;
import com.torbeto.util.SPU;
import com.torbeto.widget.Tip;
import com.torbeto.widget.personal.PRefreshHeader;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the HTTP listener for all of its own requests, as the click, refresh and load-more
 * listener for all three lists, and as the claim listener of the adapter that shows the user's
 * created entries.
 */
public class CaiQuanActivity extends BaseActivity implements CaiQuanForGetUserRPSListAdapter.OnItemLingQuClickListener, OnRefreshListener, OnLoadMoreListener, View.OnClickListener, OnHiHttpListener, MultiItemTypeAdapter.OnItemClickListener {


    /**
     * 添加擂台请求码
     */
    public static final int REQUEST_USER_RPS_LIST = 546;

    /**
     * Request code for opening the detail screen from the first tab; onActivityResult also
     * compares the result code against this value and the other request codes.
     */
    public static final int REQUEST_RPS = 273;

    public static final int REQUEST_USER_TO_RPS_LIST = 819;

    /**
     * Tab ids only need to be distinct. TAB_01 shows mLrvCaiQuan1 (getRPS), TAB_02 shows
     * mLrvCaiQuan2 (getUserToRPSList) and TAB_03 shows mLrvCaiQuan3 (getUserRPSList), so the
     * number in a view name does not match the number in its adapter field.
     */
    private static final int TAB_01 = 0x00000011;
    private static final int TAB_02 = 0x00000033;
    private static final int TAB_03 = 0x00000022;

    public static final String KEY_CAI_QUAN = "CaiQuan";
    public static final String KEY_MARK = "item";
    public static final String KEY_CAI_QUAN_ID = "CaiQuanId";
    /**
     * What codes tell onSucceed and onFailed which reply they are handling, so each one, including
     * GET_USER_LOGIN_CODE and GET_BEAN, must stay unique.
     */
    private static final int WHAT_GET_RPS = 0x00000001;
    private static final int WHAT_GET_USER_RPS_LIST = 0x00000002;
    private static final int WHAT_GET_USER_TO_RPS_LIST = 0x00000003;
    private static final int WHAT_USER_WIN = 0x00000004;
    private static final int WHAT_RECEIVE_DOU_RPS = 0x00000005;
    private static final int GET_USER_LOGIN_CODE = 0x00001111;//单点登录验证
    private static final int GET_BEAN = 0x000000122;
    @BindView(R.id.duo_duo_dou)
    TextView melnoDexDou;
    private String mHead;
    private List<CaiQuan> mCaiQuanList = new ArrayList<>();
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private CaiQuanAdapter mCaiQuanAdapter;

    /**
     * Each list below is passed to its adapter by reference, so onSucceed edits the list in place
     * and then notifies the wrapping LRecyclerViewAdapter.
     */
    private LRecyclerViewAdapter mLRecyclerViewAdapter1;
    private CaiQuanForGetRPSAdapter mCaiQuanForGetRPSAdapter;
    private List<CaiQuan> mCaiQuanForGetRPSList = new ArrayList<>();

    private LRecyclerViewAdapter mLRecyclerViewAdapter2;
    private CaiQuanForGetUserRPSListAdapter mCaiQuanForGetUserRPSListAdapter;
    private List<CaiQuan> mCaiQuanForGetUserRPSListList = new ArrayList<>();

    private LRecyclerViewAdapter mLRecyclerViewAdapter3;
    private CaiQuanForGetUserToRPSListAdapter mCaiQuanForGetUserToRPSListAdapter;
    private List<CaiQuan> mCaiQuanForGetUserToRPSListList = new ArrayList<>();

    private Bundle mBundle;
    /**
     * Paging state is shared by all three tabs: initListData resets mPageIndex to 1 and onLoadMore
     * increments it, so switching tabs always starts again from the first page.
     */
    private int mPageSize = 10;
    private int mPageIndex = 1;
    /**
     * Starts at 1, which matches no tab id; initData calls setTab(TAB_01) before any refresh can
     * use it.
     */
    private int mCurrentTab = 1;
    private String mNickName;
    private String mUId;
    private Intent mIntent;
    /**
     * Id of the entry being claimed; OnItemLingQuClick sets it just before
     * requestData(WHAT_RECEIVE_DOU_RPS) reads it.
     */
    private String mPos;

    @BindView(R.id.go_back)
    RelativeLayout mRlGoBack;
    @BindView(R.id.lrv_cai_quan1)
    LRecyclerView mLrvCaiQuan1;
    @BindView(R.id.lrv_cai_quan2)
    LRecyclerView mLrvCaiQuan2;
    @BindView(R.id.lrv_cai_quan3)
    LRecyclerView mLrvCaiQuan3;
    @BindView(R.id.shangjiali_tab_03)
    TextView mTvTab03;
    @BindView(R.id.shangjiali_tab_02)
    TextView mTvTab02;
    @BindView(R.id.shangjiali_tab_01)
    TextView mTvTab01;
    @BindView(R.id.cai_quan_head)
    ImageView mIvHead;
    @BindView(R.id.cai_quan_nick_name)
    TextView mTvNickName;
    @BindView(R.id.cai_quan_win)
    TextView mTvWin;
    @BindView(R.id.cai_quan_zhan)
    TextView mTvZhan;
    @BindView(R.id.cai_quan_ju)
    TextView mTvJu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cai_quan);
        ButterKnife.bind(this);

        // initEvent must run first, because the setTab call inside initData starts requests whose
        // replies write to the adapters that initEvent creates.
        initEvent();
        initData();

    }

    private void initEvent() {

        mCaiQuanForGetRPSAdapter = new CaiQuanForGetRPSAdapter(this, R.layout.item_recycler_view_cai_quan_for_get_rps, mCaiQuanForGetRPSList);
        mCaiQuanForGetRPSAdapter.setOnItemClickListener(this);
        mLRecyclerViewAdapter1 = new LRecyclerViewAdapter(mCaiQuanForGetRPSAdapter);
        mLrvCaiQuan1.setLayoutManager(new LinearLayoutManager(this));
        mLrvCaiQuan1.setRefreshHeader(new PRefreshHeader(this));
        mLrvCaiQuan1.setAdapter(mLRecyclerViewAdapter1);
        mLrvCaiQuan1.setOnRefreshListener(this);
        mLrvCaiQuan1.setOnLoadMoreListener(this);
        mLrvCaiQuan1.setFooterViewColor(R.color.gray_9b9b9b, R.color.gray_9b9b9b, R.color.white);

        // This adapter is attached to mLrvCaiQuan3 and also reports claim taps to
        // OnItemLingQuClick.
        mCaiQuanForGetUserRPSListAdapter = new CaiQuanForGetUserRPSListAdapter(this, R.layout.item_recycler_view_cai_quan_for_get_user_rps_list, mCaiQuanForGetUserRPSListList);
        mCaiQuanForGetUserRPSListAdapter.setOnItemClickListener(this);
        mCaiQuanForGetUserRPSListAdapter.setOnItemLingQuClickListener(this);
        mLRecyclerViewAdapter2 = new LRecyclerViewAdapter(mCaiQuanForGetUserRPSListAdapter);
        mLrvCaiQuan3.setLayoutManager(new LinearLayoutManager(this));
        mLrvCaiQuan3.setRefreshHeader(new PRefreshHeader(this));
        mLrvCaiQuan3.setAdapter(mLRecyclerViewAdapter2);
        mLrvCaiQuan3.setOnRefreshListener(this);
        mLrvCaiQuan3.setOnLoadMoreListener(this);
        mLrvCaiQuan3.setFooterViewColor(R.color.gray_9b9b9b, R.color.gray_9b9b9b, R.color.white);

        mCaiQuanForGetUserToRPSListAdapter = new CaiQuanForGetUserToRPSListAdapter(this, R.layout.item_recycler_view_cai_quan_for_get_user_to_rps_list, mCaiQuanForGetUserToRPSListList);
        mCaiQuanForGetUserToRPSListAdapter.setOnItemClickListener(this);
        mLRecyclerViewAdapter3 = new LRecyclerViewAdapter(mCaiQuanForGetUserToRPSListAdapter);
        mLrvCaiQuan2.setLayoutManager(new LinearLayoutManager(this));
        mLrvCaiQuan2.setRefreshHeader(new PRefreshHeader(this));
        mLrvCaiQuan2.setAdapter(mLRecyclerViewAdapter3);
        mLrvCaiQuan2.setOnRefreshListener(this);
        mLrvCaiQuan2.setOnLoadMoreListener(this);
        mLrvCaiQuan2.setFooterViewColor(R.color.gray_9b9b9b, R.color.gray_9b9b9b, R.color.white);

        mTvTab01.setOnClickListener(this);
        mTvTab02.setOnClickListener(this);
        mTvTab03.setOnClickListener(this);
        mRlGoBack.setOnClickListener(this);

    }

    private void initData() {
        // Id, avatar path and nickname come from stored preferences; the avatar path is appended
        // to the server base and loaded without disk caching, cropped to a circle.
        mUId = SPU.getInstance().getMelnoDexId(this);
        mHead = SPU.getInstance().getHeadImg(this);
        Glide.with(this)
                .load("http://www.app-host.example/" + mHead)
                .placeholder(R.drawable.personal_head_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .bitmapTransform(new CropCircleTransformation(this))
                .into(mIvHead);
        mNickName = SPU.getInstance().getNickName(this);
        mTvNickName.setText(mNickName);
        // Sends three independent requests: the count, the statistics and, through setTab, the
        // first page of the first tab.
        getBeanCount();
        requestData(WHAT_USER_WIN);
        setTab(TAB_01);
    }



    /**
     * The reply is handled under GET_BEAN in onSucceed, which shows the count and saves it into
     * the stored user info.
     */
    private void getBeanCount() {
        Request request = NoHttp.createStringRequest(AppConfig.getUrlGetbean(mUId), RequestMethod.GET);
        request(GET_BEAN, request, this, true, false);
    }

    /**
     * Starts a list over: with the page index back at 1, onSucceed clears the old rows before
     * adding the reply.
     */
    private void initListData(int type) {
        mPageIndex = 1;
        switch (type) {
            case TAB_01:
                requestData(WHAT_GET_RPS);
                break;
            case TAB_03:
                requestData(WHAT_GET_USER_RPS_LIST);
                break;
            case TAB_02:
                requestData(WHAT_GET_USER_TO_RPS_LIST);
                break;
        }
    }

    /**
     * Same dispatch as initListData but keeps mPageIndex, which onLoadMore has already advanced,
     * so onSucceed appends the reply instead of replacing rows.
     */
    private void loadListData(int type) {
        switch (type) {
            case TAB_01:
                requestData(WHAT_GET_RPS);
                break;
            case TAB_03:
                requestData(WHAT_GET_USER_RPS_LIST);
                break;
            case TAB_02:
                requestData(WHAT_GET_USER_TO_RPS_LIST);
                break;
        }
    }

    /**
     * The layout is set directly in onCreate, so both base class hooks return 0.
     */
    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * Asks the server for this user's current login code; onSucceed compares it with the stored
     * code and logs the user out on any difference.
     */
    private void getLoginCode() {
        Request request = NoHttp.createStringRequest(PersonalConfig.getUserLoginCode(mUId), RequestMethod.GET);
        request(GET_USER_LOGIN_CODE, request, this, true, false);
        Logger.i(request.url());
    }

    private void requestData(int what) {
        Request<String> request = null;
        // The id is read again from preferences on every call, so each request uses the user
        // currently stored.
        mUId = SPU.getInstance().getMelnoDexId(this);
        switch (what) {
            case WHAT_GET_RPS:
                // For example, page 2 at the default size adds the query
                // uid=<id>&pagesize=10&pageindex=2.
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("getRPS") + "?uid=" + mUId + "&pagesize=" + mPageSize + "&pageindex=" + mPageIndex, RequestMethod.GET);
                break;
            case WHAT_GET_USER_RPS_LIST:
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("getUserRPSList") + "?uid=" + mUId + "&pagesize=" + mPageSize + "&pageindex=" + mPageIndex, RequestMethod.GET);
                break;
            case WHAT_GET_USER_TO_RPS_LIST:
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("getUserToRPSList") + "?uid=" + mUId + "&pagesize=" + mPageSize + "&pageindex=" + mPageIndex, RequestMethod.GET);
                break;
            case WHAT_USER_WIN:
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("userWin") + "?uid=" + mUId, RequestMethod.GET);
                break;
            case WHAT_RECEIVE_DOU_RPS:
                // The claim goes as a JSON POST body holding uid, the entry id from mPos, a random
                // nonce and an MD5 signature over uid, entry id, nonce and a fixed key joined in
                // that order, so the signed values must be exactly the ones set on the body.
                ReceiveDouRPS r = new ReceiveDouRPS();
                r.setUid(mUId);
                r.setFid(mPos);
                r.setNoncestr(AppConfig.getRandom());
                r.setSign(Md5.GetMD5Code(mUId + mPos + r.getNoncestr() + "YOUR_SIGN_KEY"));
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("ReceiveDouRPS"), RequestMethod.POST);
                request.setDefineRequestBodyForJson(new Gson().toJson(r));
                break;
        }
        // A what code with no case leaves request null, and nothing is sent.
        if (request != null) {
            request(what, request, this, true, false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.shangjiali_tab_01:
                setTab(TAB_01);
                break;
            case R.id.shangjiali_tab_02:
                setTab(TAB_02);
                break;
            case R.id.shangjiali_tab_03:
                setTab(TAB_03);
                break;
        }
    }

    /**
     * Puts all three tab labels and lists back to the unselected state first, then highlights and
     * shows only the chosen one and reloads it from page 1; a type with no case leaves everything
     * hidden and sends nothing.
     */
    private void setTab(int type) {
        mCurrentTab = type;
        mTvTab01.setBackgroundResource(0);
        mTvTab02.setBackgroundResource(0);
        mTvTab03.setBackgroundResource(0);
        mTvTab01.setTextColor(ContextCompat.getColor(this, R.color.gray_9b9b9b));
        mTvTab02.setTextColor(ContextCompat.getColor(this, R.color.gray_9b9b9b));
        mTvTab03.setTextColor(ContextCompat.getColor(this, R.color.gray_9b9b9b));
        mLrvCaiQuan1.setVisibility(View.GONE);
        mLrvCaiQuan2.setVisibility(View.GONE);
        mLrvCaiQuan3.setVisibility(View.GONE);
        switch (type) {
            case TAB_01:
                initListData(TAB_01);
                mTvTab01.setTextColor(ContextCompat.getColor(this, R.color.purple_2b2c46));
                mTvTab01.setBackgroundResource(R.drawable.border_bottom_2b2c46);
                mLrvCaiQuan1.setVisibility(View.VISIBLE);
                break;
            case TAB_03:
                initListData(TAB_03);
                mTvTab03.setTextColor(ContextCompat.getColor(this, R.color.purple_2b2c46));
                mTvTab03.setBackgroundResource(R.drawable.border_bottom_2b2c46);
                mLrvCaiQuan3.setVisibility(View.VISIBLE);
                break;
            case TAB_02:
                initListData(TAB_02);
                mTvTab02.setTextColor(ContextCompat.getColor(this, R.color.purple_2b2c46));
                mTvTab02.setBackgroundResource(R.drawable.border_bottom_2b2c46);
                mLrvCaiQuan2.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        Logger.e(data);
        switch (what) {
            case WHAT_GET_RPS:
                // Clearing only on page 1 makes a refresh replace the rows and a load-more append
                // to them.
                if (mCaiQuanForGetRPSList.size() > 0 && mPageIndex == 1) mCaiQuanForGetRPSList.clear();
                mCaiQuanForGetRPSList.addAll(CaiQuan.arrayCaiQuanFromData(data));
                mLrvCaiQuan1.refreshComplete(mPageSize);
                mLRecyclerViewAdapter1.notifyDataSetChanged();
                break;
            case WHAT_GET_USER_RPS_LIST:
                if (mCaiQuanForGetUserRPSListList.size() > 0 && mPageIndex == 1)
                    mCaiQuanForGetUserRPSListList.clear();
                mCaiQuanForGetUserRPSListList.addAll(CaiQuan.arrayCaiQuanFromData(data));
                mLrvCaiQuan3.refreshComplete(mPageSize);
                mLRecyclerViewAdapter2.notifyDataSetChanged();
                break;
            case WHAT_GET_USER_TO_RPS_LIST:
                if (mCaiQuanForGetUserToRPSListList.size() > 0 && mPageIndex == 1)
                    mCaiQuanForGetUserToRPSListList.clear();
                mCaiQuanForGetUserToRPSListList.addAll(CaiQuan.arrayCaiQuanFromData(data));
                mLrvCaiQuan2.refreshComplete(mPageSize);
                mLRecyclerViewAdapter3.notifyDataSetChanged();
                break;
            case WHAT_USER_WIN:
                // Played counts leave out today's numbers: for example, getAddRPS 12 and
                // getAddRPSToday 2 shows 10.
                UserWin w = UserWin.objectFromData(data);
                mTvWin.setText(w.getWin());
                mTvJu.setText(w.getAddRPS() - w.getAddRPSToday() + "");
                mTvZhan.setText((w.getRoundRPS() - w.getRoundRPSToday()) + "");
                break;
            case WHAT_RECEIVE_DOU_RPS:
                Tip.show(this, "恭喜！领取成功");
                // After a successful claim, the created-entries list is requested again with the
                // current mPageIndex, and the count is refreshed.
                requestData(WHAT_GET_USER_RPS_LIST);
                getBeanCount();
                break;
            case GET_BEAN:
                // The count arrives as a JSON string, so its quote marks are stripped: a reply
                // holding 120 in quotes shows 120. The stored user info is rewritten only when the
                // value has changed.
                String beanCount = data.replaceAll("\"", "");
                melnoDexDou.setText(beanCount);
                UserInfo userInfo = SPU.getInstance().getUserInfo(this);
                if (!beanCount.equals(userInfo.getMelnoDexDou())){
                    userInfo.setMelnoDexDou(beanCount);
                    SPU.getInstance().setUserInfo(this,userInfo);
                }
                break;
            case GET_USER_LOGIN_CODE:
                // The reply is parsed as a JSON string before it is compared with the stored login
                // code.
                if (!SPU.getInstance().getLogincode(this).equals(new Gson().fromJson(data, String.class))) {
                    new OtherLoginUtils(this).ExitLogin(true, true);
                }
                break;
        }
    }

    @Override
    public void onFailed(int what, String data, String msg) {
        Logger.e(data);
        // Any failure whose message contains the other-login text logs the user out before the
        // per-request handling below runs.
        if (msg.contains(getString(R.string.OtherLoginMsg))) {
            new OtherLoginUtils(this).ExitLogin(true, true);
        }
        switch (what) {
            case WHAT_GET_RPS:
                // A failed list request marks the footer as having no more pages and sets
                // mPageIndex to 0; onLoadMore adds 1 before its next request.
                if (mCaiQuanForGetRPSList.size() > 0 && mPageIndex == 1) mCaiQuanForGetRPSList.clear();
                mLrvCaiQuan1.setNoMore(true);
                mPageIndex = 0;
                mLrvCaiQuan1.refreshComplete(mPageSize);
                mLRecyclerViewAdapter1.notifyDataSetChanged();
                break;
            case WHAT_GET_USER_RPS_LIST:
                if (mCaiQuanForGetUserRPSListList.size() > 0 && mPageIndex == 1)
                    mCaiQuanForGetUserRPSListList.clear();
                mLrvCaiQuan3.setNoMore(true);
                mPageIndex = 0;
                mLrvCaiQuan3.refreshComplete(mPageSize);
                mLRecyclerViewAdapter2.notifyDataSetChanged();
                break;
            case WHAT_GET_USER_TO_RPS_LIST:
                if (mCaiQuanForGetUserToRPSListList.size() > 0 && mPageIndex == 1)
                    mCaiQuanForGetUserToRPSListList.clear();
                mLrvCaiQuan2.setNoMore(true);
                mPageIndex = 0;
                mLrvCaiQuan2.refreshComplete(mPageSize);
                mLRecyclerViewAdapter3.notifyDataSetChanged();
                break;
            case WHAT_USER_WIN:
                break;
            case WHAT_RECEIVE_DOU_RPS:
                // A failed claim only shows a tip saying the reward was already claimed.
                Tip.show(this, "您已领取");
                break;
        }
    }

    @Override
    public void onItemClick(View v, RecyclerView.ViewHolder viewHolder, int position) {
        // One intent to the detail screen is built up front and filled per list; rows are read at
        // position - 1, so adapter position 1 maps to list element 0.
        mIntent = new Intent(this, CaiQuanDetailActivity.class);
        CaiQuan caiQuan;
        switch (v.getId()) {
            case R.id.item_recycler_view_cai_quan_for_get_rps:
                caiQuan = mCaiQuanForGetRPSAdapter.getDatas().get(position - 1);
                // Type "1" asks the user to confirm that opening locks the entry and uses up one
                // play chance, "2" only shows a tip that another user has locked it, and "3" opens
                // it directly; any other type does nothing.
                switch (caiQuan.getType()) {
                    case "1"://可领取擂台
                        final CaiQuan cq1 = caiQuan;
                        new AlertDialog.Builder(this)
                                .setTitle("哆哆提示")
                                .setMessage("点击确定您将锁定本局，消耗一次对局机会")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mBundle = new Bundle();
                                        mBundle.putParcelable(KEY_CAI_QUAN, cq1);
                                        mIntent.putExtras(mBundle);
                                        startActivityForResult(mIntent, REQUEST_RPS);
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .show();
                        break;
                    case "2":
                        Tip.show(this, "该局已被其他用户锁定");
                        break;
                    case "3":
                        mBundle = new Bundle();
                        mBundle.putParcelable(KEY_CAI_QUAN, caiQuan);
                        mIntent.putExtras(mBundle);
                        startActivityForResult(mIntent, REQUEST_RPS);
                        break;
                }
                break;
            case R.id.item_recycler_view_cai_quan_for_get_user_rps_list:
                caiQuan = mCaiQuanForGetUserRPSListAdapter.getDatas().get(position - 1);
                // The two sort fields are swapped before the entry is put into the bundle, so the
                // detail screen receives them exchanged; the lines after the result checks swap
                // them back.
                String temp = caiQuan.getRPSsort();
                caiQuan.setRPSsort(caiQuan.getToRPSsort());
                caiQuan.setToRPSsort(temp);
                // Results "1" to "3" open the detail screen, while "4" and "5" only show status
                // tips; any other value does nothing apart from the swap.
                if (caiQuan.getResult().equals("1") || caiQuan.getResult().equals("2") || caiQuan.getResult().equals("3")) {
                    mBundle = new Bundle();
                    mBundle.putParcelable(KEY_CAI_QUAN, caiQuan);
                    mIntent.putExtras(mBundle);
                    startActivityForResult(mIntent, REQUEST_USER_RPS_LIST);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                if (caiQuan.getResult().equals("4")) {
                    Tip.show(this, "该局无人挑战");
                }
                if (caiQuan.getResult().equals("5")) {
                    Tip.show(this, "等待挑战者进行挑战");
                }
                // Undoes the swap: RPSsort now holds the old ToRPSsort, which goes back to
                // ToRPSsort, and temp restores RPSsort, so the row in the list keeps its own
                // values.
                caiQuan.setToRPSsort(caiQuan.getRPSsort());
                caiQuan.setRPSsort(temp);
                break;
            case R.id.item_recycler_view_cai_quan_for_get_user_to_rps_list:
                caiQuan = mCaiQuanForGetUserToRPSListAdapter.getDatas().get(position - 1);
                mBundle = new Bundle();
                mBundle.putParcelable(KEY_CAI_QUAN, caiQuan);
                mIntent.putExtras(mBundle);
                startActivityForResult(mIntent, REQUEST_USER_TO_RPS_LIST);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
        }
    }

    /**
     * Returning true consumes long presses, so they do nothing.
     */
    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        return true;
    }

    @Override
    public void onRefresh() {
        initListData(mCurrentTab);
    }

    /**
     * Advances the shared page before the request, so the reply goes to the current tab's list and
     * is appended.
     */
    @Override
    public void onLoadMore() {
        mPageIndex += 1;
        loadListData(mCurrentTab);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code first and the request code second. A result equal to
        // REQUEST_RPS reloads the tab that matches the request code, plus the statistics for the
        // first tab; a result equal to REQUEST_USER_RPS_LIST always reloads TAB_03. Every path
        // refreshes the count.
        switch (resultCode) {
            case REQUEST_RPS:
                switch (requestCode) {
                    case REQUEST_RPS:
                        setTab(TAB_01);
                        requestData(WHAT_USER_WIN);
                        getBeanCount();
                        break;
                    case REQUEST_USER_RPS_LIST:
                        setTab(TAB_03);
                        getBeanCount();
                        break;
                    case REQUEST_USER_TO_RPS_LIST:
                        setTab(TAB_02);
                        getBeanCount();
                        break;
                    default:
                        getBeanCount();
                }
                break;
            case REQUEST_USER_RPS_LIST:
                setTab(TAB_03);
                getBeanCount();
                break;

            default:
                getBeanCount();
                break;
        }

    }


    /**
     * Claim tap from the created-entries adapter; the id is kept in mPos for requestData to sign
     * and send.
     */
    @Override
    public void OnItemLingQuClick(View view, String id) {
        mPos = id;
        requestData(WHAT_RECEIVE_DOU_RPS);
    }

    /**
     * Opens the add screen under REQUEST_USER_RPS_LIST; onActivityResult reloads TAB_03 when that
     * screen returns a result equal to REQUEST_RPS or to REQUEST_USER_RPS_LIST.
     */
    @OnClick(R.id.plus)
    public void onViewClicked() {
        mIntent = new Intent(this, CaiQuanAddActivity.class);
        startActivityForResult(mIntent, REQUEST_USER_RPS_LIST);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * The activity is subscribed only while started; registering also delivers any sticky
     * other-login event that was already posted.
     */
    @Override
    public void onStart() {
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Closes this screen on the main thread when an other-login event arrives.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ononMoonStickyEvent(MessageEvents.otherLogin otherLogin) {
        Logger.e(otherLogin + "");
        finish();
    }

    /**
     * Analytics session tracking comes in pairs: it resumes here and pauses in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
