/*
 * Builds and drives the app's home screen, which shows a picture carousel, a scrolling headline
 * strip, a short merchant-gift list, one leisure post, navigation tiles and two count badges. Most
 * data goes out as NoHttp requests built in request(int) or requestData(int), each tagged with a
 * what-code, and comes back to onSucceed, which switches on that code. Each result refills a
 * shared list in place and notifies the adapter built over it. The carousel instead loads through
 * Retrofit and RxJava on every resume. A uid stored through SPU counts as logged in; it gates most
 * navigation and the badge requests. Two broadcast receivers, a sticky EventBus city event and a
 * location callback refresh the badges, the shop list and the city label.
 */
package com.torbeto.fragment.main;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.IconHintView;
import com.torbeto.R;
import com.torbeto.adapter.ShangJiaLiAdapter;
import com.torbeto.adapter.SliderAdapter;
import com.torbeto.adapter.XiuXianShiGuangAdapter;
import com.torbeto.base.BaseApplication;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.AddLeisureThumbsUpForRequest;
import com.torbeto.entity.MelnoDexTopLine;
import com.torbeto.entity.HttpResult;
import com.torbeto.entity.Moment;
import com.torbeto.entity.Nav;
import com.torbeto.entity.ShangJiaLi;
import com.torbeto.entity.Slider;
import com.torbeto.entity.personal.data.BadgeGetBean;
import com.torbeto.entity.personal.data.MenuItem;
import com.torbeto.entity.personal.manager.MessageEvents;
import com.torbeto.net2.CeshiBasefragment;
import com.torbeto.net2.OnHiHttpListener;
import com.torbeto.util.LocationUtil;
import com.torbeto.util.Md5;
import com.torbeto.util.SPU;
import com.torbeto.util.personal.DensityUtils;
import com.torbeto.view.BuyFlowActivity;
import com.torbeto.view.CaiQuan2Activity;
import com.torbeto.view.CityActivity;
import com.torbeto.view.DaBiPinActivity;
import com.torbeto.view.DaZhuanPanActivity;
import com.torbeto.view.MelnoDexTopLineActivity;
import com.torbeto.view.KuaiLeZhuanActivity;
import com.torbeto.view.LoginAndRegisterActivity;
import com.torbeto.view.PDailyTaskActivity;
import com.torbeto.view.ShangJiaLiActivity;
import com.torbeto.view.ShangJiaLiDetailActivity;
import com.torbeto.view.XiuXianShiGuangActivity;
import com.torbeto.view.XiuXianShiGuangDetailActivity;
import com.torbeto.view.kajuan.KaJuanActivity;
import com.torbeto.view.personal.PersonalSubpageActivity;
import com.torbeto.view.personal.QrActivity;
import com.torbeto.widget.Tip;
import com.torbeto.widget.personal.PopMenu;
import com.torbeto.wxapi.WXEntryActivity;
import com.torbeto.xuanfu.FloatActionController;
import com.orhanobut.logger.Logger;
import com.sunfusheng.marqueeview.MarqueeView;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页
 *
 */
public class HomeFragment extends CeshiBasefragment implements BDLocationListener, MultiItemTypeAdapter.OnItemClickListener,
        View.OnClickListener, OnHiHttpListener, XiuXianShiGuangAdapter.onClickCommentListener,
        XiuXianShiGuangAdapter.OnItemControlClickListener, EasyPermissions.PermissionCallbacks {

    private static final String TAG = HomeFragment.class.getSimpleName();
    private static final int REQUEST_LOCATION_PERMISSIONS = 257;
    private static final int REQUEST_CODE_QR_PERMISSIONS = 4132;

    /**
     * Shares the what-code space with the WHAT_ constants, because request(int) and onSucceed
     * switch on one int. Its value must differ from 1–4, 18 and 19 or two responses would land in
     * the same case.
     */
    private static final int DUODUOKAQUAN = 256;

    /**
     * What-codes sent with each NoHttp request and handed back unchanged to onSucceed or onFailed.
     * They pick both the URL to build and the parser to run.
     */
    private static final int WHAT_GET_CAROUSEL = 1;
    private static final int WHAT_GET_NEWS = 2;
    private static final int WHAT_GET_SHOP = 3;
    private static final int WHAT_GET_LEISURE = 4;
    private static final int WHAT_ADD_LEISURE_THUMBSUP = 18;
    private static final int WHAT_GET_USER_TURNTABLE = 19;

    /**
     * Extra key that onClickComment uses to pass a moment's ID to the leisure detail screen.
     */
    public static final String KEY_MOMENTID = "momentId";

    /**
     * Extra key under which onItemClick passes the clicked merchant-gift ID to the detail screen.
     */
    private static final String KEY_SHANGJIALI = "shangjiali";

    @BindView(R.id.city_select)
    LinearLayout mLlCitySelect;        // 定位
    @BindView(R.id.city_text)
    TextView mTvCityText;              // 城市文字
    @BindView(R.id.dabipin_iv)
    ImageView dabipinIv;
    @BindView(R.id.id_slider)
    RollPagerView mSlider;             // 轮播图
    @BindView(R.id.home01)
    LinearLayout mHome01;              // 大导航图标(1)
    @BindView(R.id.home02)
    LinearLayout mHome02;              // 大导航图标(2)
    @BindView(R.id.home03)
    LinearLayout mHome03;              // 大导航图标(3)

    @BindView(R.id.marqueeView)
    MarqueeView mMarqueeView;          // 多多头条
    @BindView(R.id.id_top_line)
    RelativeLayout mRlTopLine;

    // 抢单模块
    @BindView(R.id.kuailezhuan_more)
    TextView mMore01;                  // 抢单--更多
    @BindView(R.id.kuailezhuan_nav01)
    ImageView mKuaiLeZhuanNav01;       // 抢单--馆(1)
    @BindView(R.id.kuailezhuan_nav02)
    ImageView mKuaiLeZhuanNav02;       // 抢单--印(2)
    @BindView(R.id.kuailezhuan_nav03)
    ImageView mKuaiLeZhuanNav03;       // 抢单--圈(3)

    @BindView(R.id.main_shangjiali)
    RecyclerView mRvShangJiaLi;        // 商家礼
    @BindView(R.id.shangjiali_more)
    TextView mMore02;                  // 商家礼--更多


    @BindView(R.id.dabipin_more)
    TextView mMore03;                  // 大比拼--更多
    @BindView(R.id.dabipin_nav01)
    ImageView mDaBiPinNav01;           // 大比拼--运气比拼
    @BindView(R.id.dabipin_nav02)
    ImageView mDaBiPinNav02;           // 大比拼--经验比拼

    @BindView(R.id.xiuxianshiguang_more)
    TextView mMore04;                  // 休闲时光--更多
    @BindView(R.id.main_xiuxianshiguang)
    RecyclerView mRvXiuXianShiGuang;   // 休闲时光


    @BindView(R.id.lin_rv1)
    LinearLayout linRv1;
    @BindView(R.id.lin_rv2)
    LinearLayout linRv2;
    @BindView(R.id.lin_rv3)
    LinearLayout linRv3;
    @BindView(R.id.lin_rv4)
    LinearLayout linRv4;
    @BindView(R.id.lin_rv5)
    LinearLayout linRv5;

    @BindView(R.id.right_btn)
    RelativeLayout mRlRightBtn;  //三个点

    /**
     * Adapter position of the moment whose like is in flight. -1 means none. OnItemControlClick
     * sets it and the like-success branch of onSucceed reads it.
     */
    private int mPosition = -1;
    private Handler handler;

    private LocationUtil lu;

    /**
     * The list objects are handed to adapters in initEvent. Each refill clears and adds to the
     * same instance, then calls notifyDataSetChanged, rather than assigning a new list.
     */
    private List<Slider> mSliderList = new ArrayList<>();
    private List<Nav> mHomeNavList = new ArrayList<>();
    private List<String> mMarqueeList = new ArrayList<>();
    private List<ShangJiaLi> mShangJiaLiList = new ArrayList<>();
    private List<Moment> mMomentList = new ArrayList<>();

    private ShangJiaLiAdapter mShangJiaLiAdapter;
    private XiuXianShiGuangAdapter mXiuXianShiGuangAdapter;

    private SliderAdapter mSliderAdapter;
    private Intent mIntent;
    /**
     * Delay in milliseconds between carousel page turns, passed to setPlayDelay.
     */
    private int mSliderTime = 2000;
    private int mNavCount = 5;
    /**
     * Goes into the query strings of the news and carousel requests. The turntable result in
     * onSucceed overwrites it with 1 or 2.
     */
    private int mType = 1;
    /**
     * Numeric city ID put in the GetShop query. initData sets it before the first shop request,
     * and onCityEvent replaces it with the chosen city.
     */
    private int mCity;
    /**
     * ID of the moment being liked. The like branch of requestData reads it, so OnItemControlClick
     * must set it first.
     */
    private String mMomentId = "";
    /**
     * City name from the latest location fix. It is kept in a field so the Runnable posted in
     * onReceiveLocation can read it.
     */
    private String mLocationCity;
    Unbinder unbinder;
    ImageView weixin;
    ImageView weixinp;
    TextView quxaio;
    private View inflate;
    /**
     * Bottom share sheet. showfenxaing builds a new one on each call, and the cancel button
     * dismisses whichever one is current.
     */
    private Dialog dialog;
    private LogBroadcastReceiver loBroadcastReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * The order of steps matters. initEvent must run before initData because the requests fired
     * there finish in onSucceed, which calls notifyDataSetChanged on adapters that initEvent
     * creates. The badge views used by addBadgeAt and addBadyou are also created in initEvent. The
     * receivers are registered here and unregistered in onDestroyView.
     */
    @Override
    protected void initView(final View view, Bundle savedInstanceState) {
        FloatActionController.getInstance().show();
        ButterKnife.bind(this, view);
        RegisterBroadcastReceiver();
        LogisterBroadcastReceiver();
        requestLocationPermissions();
        initEvent();
        initData();

        //当程序启动，判断是否登录，如果登录需要请求接口，获取数据
        //免费 抢单 的数量
        if (isLogin()) {
            // Both badge requests put the stored uid in the URL, so they are only sent when
            // isLogin holds.
            request(WHAT_GET_USER_TURNTABLE);   //获取大比拼信息次数

            //红包
            request(DUODUOKAQUAN);
        }
    }

    @Override
    protected void lazyLoadData() {
        if (!isViewCreated) {
            return;
        }
    }

    /**
     * Treats a stored uid as the login state. Both null and an empty string count as logged out.
     */
    private boolean isLogin() {
        String uid = SPU.getInstance().getMelnoDexId(getContext());
        return uid != null && !"".equals(uid);
    }

    /**
     * The handler is created here on the main thread, so runnables posted from the location
     * callback run on the UI thread. An earlier LocationUtil, possibly started by
     * requestLocationPermissions, is stopped before a new one is created, leaving one active
     * instance.
     */
    private void initData() {
        handler = new Handler();
        if (lu != null) {
            lu.OnLocationStop();
        }
        lu = new LocationUtil(getHoldingActivity(), this);//百度定位
        lu.OnLocationStart();//开始定位

        //get news
        requestData(WHAT_GET_NEWS);
        // mCity is read when the shop URL is built, so it has to be assigned before
        // requestData(WHAT_GET_SHOP) runs.
        mCity = 71;
        //get shangjiali
        requestData(WHAT_GET_SHOP);
        //get xiuxianshiguang
        requestData(WHAT_GET_LEISURE);

    }

    /**
     * Fetches carousel slides with argument "1". The network call runs on an IO thread and the
     * result is delivered on the main thread, so the adapter can be notified directly. onError
     * does nothing, so a failed load leaves the previous slides in place.
     */
    private void requestLunbo() {
        BaseApplication.getRetrofitUtil().getRetrofit().getLunBo("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //网络请求到新起的线程，但是结果一定是在 当前线程  也就是主线程。
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // The response's data part is turned back into JSON by Gson and then
                        // parsed as a Slider array, so Slider only needs a JSON-to-list factory.
                        HttpResult h = HttpResult.objectFromData(jsonObject.toString());
                        // Clearing before addAll keeps only the latest slides. Without it, every
                        // resume would append another copy.
                        if (mSliderList.size() > 0) {
                            mSliderList.clear();
                        }
                        mSliderList.addAll(Slider.arraySilderFromData(new Gson().toJson(h.getData())));
                        mSliderAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void initEvent() {
        // These two badge views are created once and reused. addBadgeAt and the receivers call
        // them and expect them to be non-null.
        qBadgeView = new QBadgeView(getActivity());
        qBadgeViewYOu = new QBadgeView(getActivity());
        //轮播图
        mSliderAdapter = new SliderAdapter(getHoldingActivity(), mSliderList);
        // The two drawables serve as the page indicators. resume() then starts auto-play at the
        // mSliderTime interval.
        mSlider.setHintView(new IconHintView(getHoldingActivity(), R.drawable.ic_lens_black_18dp, R.drawable.ic_lens_white_18dp));
        mSlider.setAdapter(mSliderAdapter);
        mSlider.setPlayDelay(mSliderTime);
        mSlider.resume();

        //多多头条
        mMarqueeView.startWithList(mMarqueeList);
        // Every headline item opens the same headline list screen, whichever position is tapped.
        mMarqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                mIntent = new Intent(getHoldingActivity(), MelnoDexTopLineActivity.class);
                startActivity(mIntent);
                getHoldingActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        //商家里
        mShangJiaLiAdapter = new ShangJiaLiAdapter(getHoldingActivity(),
                R.layout.item_recycler_view_shang_jia_li,
                mShangJiaLiList);
        // Only the merchant adapter registers this fragment as its item-click listener, so
        // onItemClick only sees merchant rows.
        mShangJiaLiAdapter.setOnItemClickListener(this);
        mRvShangJiaLi.setLayoutManager(new LinearLayoutManager(getHoldingActivity()) {
            @Override // 解决ScrollView和RecyclerView冲突问题(列表全部显示)
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvShangJiaLi.setAdapter(mShangJiaLiAdapter);

        //休闲时光
        mXiuXianShiGuangAdapter = new XiuXianShiGuangAdapter(getHoldingActivity(),
                R.layout.item_recycle_view_moment_home, mMomentList, "1");
        // The leisure adapter reports comment taps to onClickComment and like taps to
        // OnItemControlClick.
        mXiuXianShiGuangAdapter.setOnClickCommentListener(this);
        mXiuXianShiGuangAdapter.setOnItemControlClickListener(this);
        mRvXiuXianShiGuang.setLayoutManager(new LinearLayoutManager(getHoldingActivity()) {
            @Override // 解决ScrollView和RecyclerView冲突问题(列表全部显示)
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvXiuXianShiGuang.setAdapter(mXiuXianShiGuangAdapter);

        // Every tile, "more" link, the city selector and the menu button share one listener.
        // onClick tells them apart by view ID, so any new clickable view needs a case there.
        mHome01.setOnClickListener(this);
        mHome02.setOnClickListener(this);
        mHome03.setOnClickListener(this);
        mKuaiLeZhuanNav01.setOnClickListener(this);
        mKuaiLeZhuanNav02.setOnClickListener(this);
        mKuaiLeZhuanNav03.setOnClickListener(this);
        mDaBiPinNav01.setOnClickListener(this);
        mDaBiPinNav02.setOnClickListener(this);
        mMore01.setOnClickListener(this);
        mMore02.setOnClickListener(this);
        mMore03.setOnClickListener(this);
        mMore04.setOnClickListener(this);
        linRv1.setOnClickListener(this);
        linRv2.setOnClickListener(this);

        linRv3.setOnClickListener(this);
        linRv4.setOnClickListener(this);
        linRv5.setOnClickListener(this);
        mRlTopLine.setOnClickListener(this);
        mLlCitySelect.setOnClickListener(this);
        mRlRightBtn.setOnClickListener(this);
    }


    /**
     * 免费抢单次数
     */
    private void request(int hong) {
        // Builds a uid-keyed GET for the turntable counts or the card-coupon count. Any other code
        // leaves the request null, and nothing is sent.
        Request<String> chouRequest = null;
        switch (hong) {
            case WHAT_GET_USER_TURNTABLE:
                chouRequest = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetUserTurntable") +
                        "?uid=" + SPU.getInstance().getMelnoDexId(getContext()), RequestMethod.GET);
                break;
            case DUODUOKAQUAN://多多卡券初始化
                chouRequest = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetUserRed") +
                        "?uid=" + SPU.getInstance().getMelnoDexId(getContext()), RequestMethod.GET);
                break;
        }

        if (chouRequest != null) {
            request(hong, chouRequest, this, true, false);
        }
    }


    private void requestData(int what) {
        // Builds the request for a what-code. The GETs carry fixed paging in the query; for
        // example, the shop request asks for page 1 with 4 items for city mCity. An unknown code
        // sends nothing.
        Request<String> request = null;
        switch (what) {
            case WHAT_GET_CAROUSEL: // 获取轮播图
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetCarousel") +
                        "?position=" + mType, RequestMethod.GET);

                break;
            case WHAT_GET_NEWS:     // 多多头条
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetNews") +
                        "?type=" + mType + "&pagesize=10&pageindex=1&title=", RequestMethod.GET);

                break;
            case WHAT_GET_SHOP:     // 商家礼
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetShop") +
                        "?city=" + mCity + "&pagesize=4&pageindex=1&type=2&name=", RequestMethod.GET);

                break;
            case WHAT_GET_LEISURE:  // 休闲时光
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("getLeisure2") +
                        "?type=1&cid=2&pagesize=1&pageindex=1", RequestMethod.GET);

                break;

            case WHAT_ADD_LEISURE_THUMBSUP: // 添加休闲时光点赞
                // The like request is a JSON POST. Its uid field carries mMomentId, a random nonce
                // from AppConfig is added, and the sign field is the MD5 of the ID, the nonce and
                // a constant suffix joined in that order.
                AddLeisureThumbsUpForRequest at = new AddLeisureThumbsUpForRequest();
                at.setUid(mMomentId);
                at.setNoncestr(AppConfig.getRandom());
                at.setSign(Md5.GetMD5Code(mMomentId + at.getNoncestr() + "YOUR_SIGN_SALT"));
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("addLeisureThumbsUp"), RequestMethod.POST);
                request.setDefineRequestBodyForJson(new Gson().toJson(at));
                break;
        }

        if (request != null) {
            request(what, request, this, true, false);
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The switch on the item root's ID picks the merchant row. The position indexes into the
        // adapter's own data list.
        switch (view.getId()) {
            case R.id.item_recycler_view_shang_jia_li:
                ShangJiaLi s = mShangJiaLiAdapter.getDatas().get(position);
                mIntent = new Intent(getHoldingActivity(), ShangJiaLiDetailActivity.class);
                mIntent.putExtra(KEY_SHANGJIALI, s.getID());
                startActivity(mIntent);
                getHoldingActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.city_select:                  // 城市列表
                mIntent = new Intent(getHoldingActivity(), CityActivity.class);
                startActivity(mIntent);
                getHoldingActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.home01:                       // 首页更多1 -- 多多卡券（BuyFlowActivity）
                if (isLogin()) {
                    mIntent = new Intent(getHoldingActivity(), BuyFlowActivity.class);
                    startActivity(mIntent);
                    getHoldingActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    goLogin();
                }
                break;
            case R.id.home02:
                if (isLogin()) {                       // 首页更多2 -- 任务日常（PDailyTaskActivity）
                    mIntent = new Intent(getHoldingActivity(), PDailyTaskActivity.class);
                    startActivity(mIntent);
                    getHoldingActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    goLogin();
                }
                break;
            case R.id.home03:
                // This tile skips the login check and opens the personal subpage with an extra
                // naming the page to show.
                Intent intent = new Intent(getActivity(), PersonalSubpageActivity.class);
                intent.putExtra("sub_favorite_fragment", "page_QA_fragment");
                startActivity(intent);
                break;
            case R.id.id_top_line:                  // 多多头条（MelnoDexTopLineActivity）
                mIntent = new Intent(getHoldingActivity(), MelnoDexTopLineActivity.class);
                startActivity(mIntent);
                getHoldingActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.kuailezhuan_more:             // 抢单更多（KuaiLeZhuanActivity）
                if (isLogin()) {
                    mIntent = new Intent(getHoldingActivity(), KuaiLeZhuanActivity.class);
                    startActivity(mIntent);
                    getHoldingActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    goLogin();
                }
                break;
            case R.id.kuailezhuan_nav01:             // 抢单--馆
                Tip.show(getContext(), R.string.future_develop);
                break;
            case R.id.kuailezhuan_nav02:             // 抢单--印（KuaiLeZhuanActivity）
                if (isLogin()) {
                    mIntent = new Intent(getHoldingActivity(), KuaiLeZhuanActivity.class);
                    startActivity(mIntent);
                    getHoldingActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    goLogin();
                }
                break;
            case R.id.kuailezhuan_nav03:             // 抢单--圈
                Tip.show(getContext(), R.string.future_develop);
                break;
            case R.id.shangjiali_more:             // 商家礼更多（ShangJiaLiActivity）
                mIntent = new Intent(getHoldingActivity(), ShangJiaLiActivity.class);
                startActivity(mIntent);
                getHoldingActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.dabipin_more:                 // 大比拼更多（DaBiPinActivity）
                if (isLogin()) {
                    mIntent = new Intent(getHoldingActivity(), DaBiPinActivity.class);
                    // Passes the last free-turn count as a string; for example, 2 becomes "2". It
                    // is 0 if no turntable response has arrived yet.
                    mIntent.putExtra("hongdian_nums", turntableFree + "");
                    startActivity(mIntent);
                    getHoldingActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    goLogin();
                }
                break;
            case R.id.dabipin_nav01:                // 大比拼（CaiQuan2Activity）cai2
                if (isLogin()) {
                    mIntent = new Intent(getHoldingActivity(), CaiQuan2Activity.class);
                    startActivity(mIntent);
                    getHoldingActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    goLogin();
                }
                break;
            case R.id.dabipin_nav02:                // 大比拼--经验比拼（DaZhuanPanActivity）dazhuanpan
                if (isLogin()) {
                    mIntent = new Intent(getHoldingActivity(), DaZhuanPanActivity.class);
                    startActivity(mIntent);
                    getHoldingActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    goLogin();
                }
                break;
            case R.id.xiuxianshiguang_more:         // 休闲时光更多（XiuXianShiGuangActivity）
                mIntent = new Intent(getHoldingActivity(), XiuXianShiGuangActivity.class);
                startActivity(mIntent);
                getHoldingActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            // The lin_rv tiles repeat the destinations of the other entries: rv1 and rv3 need
            // login, as do rv4 and the other coupon tile, while rv2 and rv5 do not.
            case R.id.lin_rv1://抢单
                if (isLogin()) {
                    mIntent = new Intent(getActivity(), KuaiLeZhuanActivity.class);
                    startActivity(mIntent);
                    getHoldingActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    goLogin();
                }
                break;
            case R.id.lin_rv2:
                mIntent = new Intent(getActivity(), ShangJiaLiActivity.class);
                startActivity(mIntent);
                getHoldingActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;

            case R.id.lin_rv3:
                //大比拼
                if (isLogin()) {
                    mIntent = new Intent(getActivity(), DaBiPinActivity.class);
                    mIntent.putExtra("hongdian_nums", turntableFree + "");
                    startActivity(mIntent);
                } else {
                    goLogin();
                }
                break;
            //多多卡券
            case R.id.lin_rv4:
                if (isLogin()) {
                    mIntent = new Intent(getActivity(), KaJuanActivity.class);
                    startActivity(mIntent);
                    getHoldingActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    goLogin();
                }
                break;
            case R.id.lin_rv5:
                mIntent = new Intent(getActivity(), XiuXianShiGuangActivity.class);
                startActivity(mIntent);
                getHoldingActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            //右上角三个点
            case R.id.right_btn:
                showPopMenu();
                break;
        }
    }

    /**
     * 跳登录的
     */
    private void goLogin() {
        // Asks the user to log in. Cancel only closes the dialog; confirm opens the login screen
        // in password mode.
        new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.login_or_register))
                .setMessage(R.string.unlogin_exchange_tip)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity(), LoginAndRegisterActivity.class);
                        intent.putExtra("page", LoginAndRegisterActivity.LOGIN_FOR_Password);
                        startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * 右上角点击 显示的popupWindow
     */
    private void showPopMenu() {
        // Builds a new two-item menu on each tap. It is 80×100 dp and drops from the button with a
        // −40/−10 dp offset, so it sits left of and overlaps the button. Position 0 is share and
        // position 1 is scan, matching the order of addMenuItem.
        final PopMenu rightMenu = new PopMenu(getActivity());
        MenuItem share = new MenuItem(getString(R.string.share));
        MenuItem scan = new MenuItem(getString(R.string.scanner));

        rightMenu.showIcon(false);
        rightMenu.addMenuItem(share);
        rightMenu.addMenuItem(scan);
        rightMenu.dimBackground(false);
        rightMenu.needAnimationStyle(true);
        rightMenu.setHeight(DensityUtils.dip2px(getContext(), 100));
        rightMenu.setWidth(DensityUtils.dip2px(getContext(), 80));
        rightMenu.showAsDropDown(mRlRightBtn, DensityUtils.dip2px(getContext(), -40), DensityUtils.dip2px(getContext(), -10));
        rightMenu.setOnMenuItemClickListener(new PopMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position) {

                switch (position) {
                    case 0://邀请赚
                        // Sharing puts the uid in a link, so a missing uid goes to the login
                        // prompt and the menu stays open.
                        String uid = SPU.getInstance().getMelnoDexId(getContext());
                        if (uid == null || uid.equals("")) {
                            goLogin();
                        } else {
                            rightMenu.dismiss();
                            showfenxaing();
                        }
                        break;

                    case 1://扫码
                        // Either opens the scanner at once or starts a permission request. If the
                        // camera is granted later, @AfterPermissionGranted calls this method
                        // again.
                        requestCodeQRCodePermissions();
                        rightMenu.dismiss();
                        break;
                }
            }
        });

    }


    // 将返回数据提取出来，返回成int型就可以了
    int turntableFree = 0;

    @Override
    public void onSucceed(int what, String data, String msg) {
        // Every response is logged before dispatch. Each list case clears and refills its list, so
        // an empty response empties that section.
        Logger.e(data);
        switch (what) {
            case WHAT_GET_NEWS:
                if (mMarqueeList.size() > 0) {
                    mMarqueeList.clear();
                }
                // Only the titles are kept. startWithList is called again below because the strip
                // started with an empty list in initEvent.
                List<MelnoDexTopLine> dl = MelnoDexTopLine.arrayDouDouTopLineFromData(data);
                for (int i = 0; i < dl.size(); i++) {
                    mMarqueeList.add(dl.get(i).getTitle());
                }
                mMarqueeView.startWithList(mMarqueeList);

                break;
            case WHAT_GET_SHOP:
                if (mShangJiaLiList.size() > 0) {
                    mShangJiaLiList.clear();
                }
                mShangJiaLiList.addAll(ShangJiaLi.arrayShangJiaLiFromData(data));
                mShangJiaLiAdapter.notifyDataSetChanged();

                break;
            case WHAT_GET_LEISURE:
                if (mMomentList.size() > 0) {
                    mMomentList.clear();
                }
                mMomentList.addAll(Moment.arrayMomentFromData(data));
                mXiuXianShiGuangAdapter.notifyDataSetChanged();
                break;
            case WHAT_GET_USER_TURNTABLE://获取大比拼信息次数
                try {
                    JSONObject jo = new JSONObject(data);
                    // Example: TurntableFree=2 sets mType to 1 and shows a badge of 2. Free=0 with
                    // Dou=3 sets mType to 2 and shows 0. With both at 0, mType keeps its value. A
                    // missing key throws JSONException, which is caught, and the badge is left as
                    // it was.
                    turntableFree = jo.getInt("TurntableFree");
                    int turntableDou = jo.getInt("TurntableDou");
                    int i = turntableFree + turntableDou;
                    if (turntableFree > 0) {//显示免费的
                        mType = 1;
                    } else if (turntableDou > 0) {//显示多多豆的
                        mType = 2;
                    }
                    //显示小红点
                    addBadgeAt(turntableFree);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            //获取红包信息
            case DUODUOKAQUAN:
                // The card count from the parsed bean drives the badge on the coupon tile, linRv4.
                Type type = new TypeToken<BadgeGetBean>() {
                }.getType();

                BadgeGetBean bean = new Gson().fromJson(data, type);

                addBadyou(bean.getCardCount());

                Log.i("wqefgef", "" + bean.getCardCount());

                break;
            case WHAT_ADD_LEISURE_THUMBSUP: // 点赞成功
                // On a successful like, only the liked moment's thumbs-up field is logged. The
                // list is not refetched.
                if (mPosition != -1) {
                    Moment m = mXiuXianShiGuangAdapter.getDatas().get(mPosition);
                    Logger.i(m.getThumbsUp());
                }
                break;
        }
    }

    @Override
    public void onFailed(int what, String data, String msg) {
        // Failures are only logged. Lists and badges keep their previous values.
        Logger.e(data);
    }


    @Override
    public void onClickComment(final int position) {
        // 跳入详情页，查看评论
        Moment m = mXiuXianShiGuangAdapter.getDatas().get(position);
        mIntent = new Intent(getHoldingActivity(), XiuXianShiGuangDetailActivity.class);
        mIntent.putExtra(KEY_MOMENTID, m.getID());
        startActivity(mIntent);
        getHoldingActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void OnItemControlClick(View view, int pos) {
        // 点赞
        mPosition = pos;
        Moment m = mXiuXianShiGuangAdapter.getDatas().get(mPosition);
        mMomentId = m.getID();
        requestData(WHAT_ADD_LEISURE_THUMBSUP);
    }


    @Override
    public void onReceiveLocation(BDLocation location) {
        // Only a GPS or network fix is accepted. The name is then posted to the UI thread, saved
        // through SPU and location is stopped. Any other result type sets the fixed default city
        // text and keeps locating.
        if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {

            mLocationCity = location.getCity();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mTvCityText.setText(mLocationCity);
                    SPU.getInstance().setLocationCity(getHoldingActivity(), mLocationCity);
                    //停止定位
                    lu.OnLocationStop();
                }
            });
        } else {
            mTvCityText.setText("沈阳市");
        }
    }

    /**
     * The city chosen in CityActivity (sticky, delivered at the register in onStart).
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCityEvent(MessageEvents events) {
        // Only city-refresh events are handled. The ID string is parsed to int and the shop list
        // reloads for that city; a non-numeric ID would throw NumberFormatException.
        if (MessageEvents.EVENTS_REFRESH_CITY.equals(events.getEventsType())) {
            mTvCityText.setText(events.getCity().getName());
            mCity = Integer.parseInt(events.getCity().getID());
            requestData(WHAT_GET_SHOP);
        }
    }

    @Override
    public void onConnectHotSpotMessage(String wifiName, int state) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwarding to EasyPermissions lets it call onPermissionsGranted or onPermissionsDenied
        // and rerun the matching @AfterPermissionGranted method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        String content = "";
        switch (requestCode) {
            case REQUEST_LOCATION_PERMISSIONS:
                content = "在设置-应用-流量哆哆-权限中开启定位权限，已保证正常使用赚取，商家礼等功能";
                break;
            case REQUEST_CODE_QR_PERMISSIONS:
                content = "在设置-应用-流量哆哆-权限中开启相机权限，已保证正常使用扫码功能";
                break;
        }
        new AlertDialog.Builder(getContext())
                .setTitle("权限申请")
                .setMessage(content)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri packageURI = Uri.parse("package:" + "com.torbeto");
                        Intent intent =
                                new Intent(
                                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        packageURI);
                        startActivity(intent);
                    }
                })
                .show();
    }


    @AfterPermissionGranted(REQUEST_CODE_QR_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        // The camera permission alone gates the scanner screen.
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(getHoldingActivity(), perms)) {
            Intent qrIntent = new Intent(getContext(), QrActivity.class);
            startActivity(qrIntent);
            getHoldingActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            EasyPermissions.requestPermissions(this, "扫描二维码需要打开相机和闪光灯", REQUEST_CODE_QR_PERMISSIONS, perms);
        }
    }

    @AfterPermissionGranted(REQUEST_LOCATION_PERMISSIONS)
    private void requestLocationPermissions() {
        // All three permissions must be granted before location starts; otherwise the user is
        // asked with the given rationale.
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};
        if (EasyPermissions.hasPermissions(getHoldingActivity(), perms)) {
            lu = new LocationUtil(getHoldingActivity(), this);//百度定位
            lu.OnLocationStart();// 开始定位
        } else {
            EasyPermissions.requestPermissions(this, "赚取，商家礼等功能需要定位权限", REQUEST_LOCATION_PERMISSIONS, perms);
        }
    }


    /**
     * One badge sits on the duel tile (linRv3) and the other on the coupon tile (linRv4).
     */
    QBadgeView qBadgeView;
    QBadgeView qBadgeViewYOu;

    @Override
    public void onResume() {
        // When logged in, sends LOGHONGDIAN with stu="1". The receiver registered in initView
        // answers by requesting both counts, and DUODUOKAQUAN is also requested directly. The
        // carousel reloads on every resume. onPageStart("home") pairs with onPageEnd in onPause.
        super.onResume();
        String uid = SPU.getInstance().getMelnoDexId(getContext());
        if (uid != null && !uid.equals("")) {
            Intent log = new Intent("LOGHONGDIAN");
            log.putExtra("stu", "1");
            getActivity().sendBroadcast(log);
            request(DUODUOKAQUAN);
        }
        requestLunbo();

        Log.e("info", "Fragment--onResume()");
        // 页面统计
        MobclickAgent.onPageStart("home");

    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("home");
        Log.e("info", "Fragment--onPause()");
    }

    /**
     * Sets the count on the duel-tile badge and anchors it to the tile's top end. When a drag
     * reports state 5, a removal tip is shown.
     */
    private void addBadgeAt(int num) {
        qBadgeView.setBadgeNumber(num).setGravityOffset(0, 0, true).bindTarget(linRv3)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                    @Override
                    public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                        // 拖拽移除成功
                        if (5 == dragState) {
                            Tip.show(getActivity(), "移除小红点");
                        }
                    }
                });
    }

    /**
     * Same as addBadgeAt, but uses the second badge view and the coupon tile.
     */
    private void addBadyou(int num) {

        qBadgeViewYOu.setBadgeNumber(num).setGravityOffset(0, 0, true).bindTarget(linRv4)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                    @Override
                    public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                        // 拖拽移除成功
                        if (5 == dragState) {
                            Tip.show(getActivity(), "移除小红点");
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("info", "Fragment--onDestroyView()");
        // Both receivers registered in initView are unregistered here. Leaving them registered
        // would leak this fragment through the activity.
        getActivity().unregisterReceiver(reBroadcastReceiver);
        getActivity().unregisterReceiver(loBroadcastReceiver);
        if (lu != null) {
            lu.OnLocationStop();
        }
        unbinder.unbind();
    }

    private ReBroadcastReceiver reBroadcastReceiver;

    /**
     * Listens for HONGDAINGENGXIN broadcasts on the host activity. They carry a new badge count.
     */
    private void RegisterBroadcastReceiver() {
        // 实例化
        reBroadcastReceiver = new ReBroadcastReceiver();
        // 实例化意图过滤器，也就是你发出的广播上带的String
        IntentFilter intentFilter = new IntentFilter("HONGDAINGENGXIN");
        // 注册广播
        getActivity().registerReceiver(reBroadcastReceiver, intentFilter);//记住要注销
    }

    /**
     * Listens for LOGHONGDIAN broadcasts, which onResume also sends. They report login state in
     * the "stu" extra.
     */
    private void LogisterBroadcastReceiver() {
        // 实例化
        loBroadcastReceiver = new LogBroadcastReceiver();
        // 实例化意图过滤器，也就是你发出的广播上带的String
        IntentFilter intentFilter = new IntentFilter("LOGHONGDIAN");
        // 注册广播
        getActivity().registerReceiver(loBroadcastReceiver, intentFilter);//记住要注销
    }

    // 本程序的广播Receiver
    class ReBroadcastReceiver extends BroadcastReceiver {
        /**
         * Requests fresh turntable counts first, then applies the "hong_nums" extra. A missing or
         * non-numeric extra makes parseInt throw and the method returns. Example: "0" hides the
         * badge; "3" shows it with 3.
         */
        @Override
        public void onReceive(Context context, Intent intent) {//调用onReceive方法

            request(WHAT_GET_USER_TURNTABLE);

            int nums;
            try {
                nums = Integer.parseInt(intent.getStringExtra("hong_nums"));//获得数据
            } catch (NumberFormatException e) {
                return;
            }
            if (nums == 0) {
                qBadgeView.hide(true);
            } else {
                qBadgeView.hide(false);
                addBadgeAt(nums);
            }
        }
    }

    /**
     * The "1".equals check also handles a missing extra. "1" fetches both counts; anything else
     * resets both badges to 0.
     */
    class LogBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {//调用onReceive方法
            if ("1".equals(intent.getStringExtra("stu"))) {
                request(WHAT_GET_USER_TURNTABLE);
                //红包
                request(DUODUOKAQUAN);
            } else {
                qBadgeView.hide(false);
                qBadgeViewYOu.hide(false);
                addBadgeAt(0);
                addBadyou(0);
            }

        }
    }


    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        Log.e("info", "Fragment--onStart()");
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        Log.e("info", "Fragment--onStop()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("info", "Fragment--onDestroy()");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e("info", "Fragment--onDetach()");
    }

    //首页的分享方法
    public void showfenxaing() {

        // Builds the bottom share sheet. Both share buttons open the share activity with the
        // current uid in the link but with swapped way/type values (0/1 and 1/0). The third
        // control only dismisses the sheet.
        dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_layout, null);
        //初始化控件
        weixin = (ImageView) inflate.findViewById(R.id.weixin);
        weixinp = (ImageView) inflate.findViewById(R.id.weixinp);
        quxaio = (TextView) inflate.findViewById(R.id.quxaio);
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = SPU.getInstance().getMelnoDexId(getContext());
                Intent localIntent4 = new Intent(getContext(), WXEntryActivity.class);
                localIntent4.putExtra("way", 0);
                localIntent4.putExtra("type", 1);
                localIntent4.putExtra("img", "");
                localIntent4.putExtra("title", "流量哆哆");
                localIntent4.putExtra("content", "哆哆在手，流量无忧！");
                localIntent4.putExtra("Url", "http://share.example/OAuth/Index?uid=" + uid);
                startActivity(localIntent4);
                getHoldingActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        weixinp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = SPU.getInstance().getMelnoDexId(getContext());
                Intent localIntent4 = new Intent(getContext(), WXEntryActivity.class);
                localIntent4.putExtra("way", 1);
                localIntent4.putExtra("type", 0);
                localIntent4.putExtra("img", "");
                localIntent4.putExtra("title", "流量哆哆");
                localIntent4.putExtra("content", "哆哆在手，流量无忧！");
                localIntent4.putExtra("Url", "http://share.example/OAuth/Index?uid=" + uid);
                startActivity(localIntent4);
                getHoldingActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });


        quxaio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //将布局设置给Dialog
        dialog.setContentView(inflate);
        //获取当前Activity所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With bottom gravity, y is an offset from the bottom edge, so the sheet sits 20 px above
        // it.
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }


}
