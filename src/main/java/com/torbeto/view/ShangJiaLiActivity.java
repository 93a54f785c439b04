/*
 * Shows a scrolling merchant list below a header that holds an ad carousel, a grid of category
 * shortcuts and three tabs, and loads each part from the server. requestData builds one NoHttp
 * request per request code and hands it to the base class. The result comes back to onSucceed or
 * onFailed under the same code, which fills the shared lists and notifies the adapters. Tab
 * clicks, category clicks, pull-to-refresh and load-more all change the shared query state (type,
 * search text, page index) before requesting again. The location recorded by onReceiveLocation
 * feeds the nearby-merchant request. initEvent must run before initData, since setTab and the
 * callbacks use the header views it creates.
 */
package com.torbeto.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.IconHintView;
import com.torbeto.R;
import com.torbeto.adapter.ShangJiaLiAdapter;
import com.torbeto.adapter.ShangJiaLiNavAdaper;
import com.torbeto.adapter.SliderAdapter;
import com.torbeto.base.BaseActivity;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.ShangJiaLi;
import com.torbeto.entity.ShangJiaLiNav;
import com.torbeto.entity.Slider;
import com.torbeto.entity.UserVisitForRequest;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.LocationUtil;
import com.torbeto.util.SPU;
import com.torbeto.util.personal.DensityUtils;
import com.torbeto.widget.NewDialog;
import com.torbeto.widget.personal.PRefreshHeader;
import com.torbeto.xuanfu.FloatActionController;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is itself the listener for refresh, load-more, view clicks, HTTP results, item
 * clicks and location updates, so each callback below is wired to this instance.
 */
public class ShangJiaLiActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener, OnHiHttpListener, MultiItemTypeAdapter.OnItemClickListener, BDLocationListener {

    @BindView(R.id.lrv_shang_jia_li)
    LRecyclerView mLrvShangJiaLi;

    /**
     * Request codes are passed to request and come back as the what argument of onSucceed and
     * onFailed, which is how each response finds the list it fills.
     */
    private static final int WHAT_GET_SHOP = 1;    //商家列表
    private static final int WHAT_GET_CAROUSEL = 2;  //获取广告信息
    private static final int WHAT_GET_SHOP_CLASS = 3; //商家分类信息
    private static final int WHAT_GET_SHOP_GUESS = 4; //猜你喜欢
    private static final int WHAT_USER_VISIT = 5; //用户访问记录

    /**
     * Tab ids are only compared with one another through mTab and setTab; onLoadMore checks TAB_03
     * to decide whether the next page is a nearby page or a plain shop page.
     */
    private static final int TAB_01 = 17;
    private static final int TAB_02 = 51;
    private static final int TAB_03 = 34;

    /**
     * KEY_SHANGJIALI carries a merchant ID to the detail screen; KEY_NAV_LIST carries the full
     * category list to the category screen.
     */
    public static final String KEY_SHANGJIALI = "shangjiali";
    public static final String KEY_NAV_LIST = "navList";

    @BindView(R.id.go_back)
    RelativeLayout mRlGoBack;
    private List<Slider> mSliderList = new ArrayList<>(); //轮播图实体类
    private SliderAdapter mSliderAdapter;
    private RollPagerView mSlider;
    /**
     * Shared with mShangJiaLiAdapter. Pages are appended here, and every new query clears it
     * first.
     */
    private List<ShangJiaLi> mShangJiaLiList = new ArrayList<>();
    private List<ShangJiaLiNav> mNavList = new ArrayList<>(); //分类导航实体类
    private ShangJiaLiAdapter mShangJiaLiAdapter;
    private ShangJiaLiNavAdaper mShangJiaLiNavAdaper;
    private RecyclerView mRvNav;
    private View mHeaderView;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Passed as the last argument of every request; it stays false in this class.
     */
    private boolean mDialog = false;
    private int mPageSize = 10;
    /**
     * Starts at 1, goes back to 1 for each new query and goes up by one on each load-more.
     */
    private int mPageIndex = 1;
    /**
     * Sent as the name parameter of the shop request; a category click with a positive ID sets it
     * to that category's name.
     */
    private String mSearch = "";
    private int mType = 3;
    private int mSliderTime = 3000; //轮播图时间
    private int mNavCount = 5;//分类导航的数量
    private String mSType = "1"; //商家类型
    private Intent mIntent;
    /**
     * Null until the category response arrives; it is then handed unchanged to the category screen
     * through the more entry.
     */
    private ArrayList<ShangJiaLiNav> mAllNavList; //所有的分类名称
    private TextView mTvTab01;
    private TextView mTvTab02;
    private TextView mTvTab03;
    /**
     * Set by onRefresh and cleared by a shop success or failure, so onFailed knows whether the
     * failed request was a pull-to-refresh.
     */
    private boolean isRefresh = false;
    private int mTab = TAB_01;
    private LocationUtil lu;
    /**
     * location_x holds the latitude and location_y the longitude; both stay empty strings until
     * the first accepted fix.
     */
    private String location_x = "";
    private String location_y = "";
    private int mCity;
    /**
     * Read from shared preferences in initData; the visit record is only sent when it is
     * non-empty.
     */
    private String mUId;

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
        Log.i("sheng", "onResume");
        // The floating controller is shown on every resume as well as in onCreate, so it comes
        // back after returning from another screen.
        FloatActionController.getInstance().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shang_jia_li);
        FloatActionController.getInstance().show();
        // Binding must come before initEvent, because initEvent uses mLrvShangJiaLi and mRlGoBack,
        // which this call sets.
        ButterKnife.bind(this);
        initEvent();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Stops location updates so the listener is not called after the screen is gone; the null
        // check covers a destroy that happens before initData.
        if (lu != null) {
            lu.OnLocationStop();
        }
        super.onDestroy();
    }

    private void initEvent() {
        // The header is inflated without a parent because it goes into LRecyclerViewAdapter as a
        // header row, not into the activity layout.
        mHeaderView = getLayoutInflater().inflate(R.layout.header_shang_jia_li, null);
        mSlider = (RollPagerView) ButterKnife.findById(mHeaderView, R.id.id_slider);
        mRvNav = (RecyclerView) ButterKnife.findById(mHeaderView, R.id.rv_nav);
        mTvTab01 = (TextView) ButterKnife.findById(mHeaderView, R.id.shangjiali_tab_01);
        mTvTab02 = (TextView) ButterKnife.findById(mHeaderView, R.id.shangjiali_tab_02);
        mTvTab03 = (TextView) ButterKnife.findById(mHeaderView, R.id.shangjiali_tab_03);

        mSliderAdapter = new SliderAdapter(this, mSliderList);
        mSlider.setHintView(new IconHintView(this, R.drawable.ic_lens_black_18dp, R.drawable.ic_lens_white_18dp));
        mLrvShangJiaLi.setRefreshHeader(new PRefreshHeader(this));
        mSlider.setAdapter(mSliderAdapter);
        mSlider.setPlayDelay(mSliderTime);
        // Starts autoplay, advancing one slide every mSliderTime milliseconds (3000).
        mSlider.resume();

        mShangJiaLiNavAdaper = new ShangJiaLiNavAdaper(this, R.layout.item_recycler_view_nav, mNavList);
        mShangJiaLiNavAdaper.setOnItemClickListener(this);
        // With mNavCount at 5 columns, the nav list built in onSucceed (2 fixed entries, up to 7
        // server entries and 1 more entry, so at most 10) fills two rows.
        mRvNav.setLayoutManager(new GridLayoutManager(this, mNavCount, GridLayoutManager.VERTICAL, false));
        mRvNav.setAdapter(mShangJiaLiNavAdaper);

        mShangJiaLiAdapter = new ShangJiaLiAdapter(this, R.layout.item_recycler_view_shang_jia_li, mShangJiaLiList);
        // Both adapters report to the same onItemClick, which tells them apart by the clicked
        // view's id.
        mShangJiaLiAdapter.setOnItemClickListener(this);
        // The wrapper inserts the refresh header and mHeaderView ahead of the list rows, which is
        // why onItemClick subtracts 2 from the position.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mShangJiaLiAdapter);
        mLRecyclerViewAdapter.addHeaderView(mHeaderView);
        mLrvShangJiaLi.setLayoutManager(new LinearLayoutManager(this));
        mLrvShangJiaLi.setAdapter(mLRecyclerViewAdapter);
        mLrvShangJiaLi.setOnRefreshListener(this);
        mLrvShangJiaLi.setOnLoadMoreListener(this);
        mLrvShangJiaLi.setFooterViewColor(R.color.gray_9b9b9b, R.color.gray_9b9b9b, R.color.white);
        mTvTab01.setOnClickListener(this);
        mTvTab02.setOnClickListener(this);
        mTvTab03.setOnClickListener(this);
        mRlGoBack.setOnClickListener(this);
    }

    private void initData() {
        mUId = SPU.getInstance().getMelnoDexId(this);
        lu = new LocationUtil(this, this);
        // Location arrives asynchronously in onReceiveLocation, so requests made before the first
        // fix send empty coordinates.
        lu.OnLocationStart();
        requestData(WHAT_GET_CAROUSEL);
        requestData(WHAT_GET_SHOP_CLASS);
        // Highlights the first tab, matching the default mSType of 1.
        setTab(TAB_01);

        mCity = 71;
        // With the defaults the query ends in city=71&pagesize=10&pageindex=1&type=1&name= with an
        // empty name.
        requestData(WHAT_GET_SHOP);
        if(mUId != null && !"".equals(mUId)){
            requestData(WHAT_USER_VISIT);
        }
    }

    /**
     * 网络请求
     * 1:商家类属性和商家列表
     * 2:广告信息接口
     * 3:商家分类信息
     * 4:附近商家
     * 5:用户访问记录
     *
     * @param what
     */
    private void requestData(int what) {
        // For an unknown code the request stays null and nothing is sent.
        Request<String> request = null;
        switch (what) {
            case WHAT_GET_SHOP:
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetShop") + "?city=" +
                        mCity + "&pagesize=" + mPageSize + "&pageindex=" + mPageIndex + "&type=" + mSType + "&name=" + mSearch, RequestMethod.GET);
                break;
            case WHAT_GET_CAROUSEL:
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetCarousel") + "?position=" + mType, RequestMethod.GET);
                break;
            case WHAT_GET_SHOP_CLASS:
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetShopClass"), RequestMethod.GET);
                break;
            case WHAT_GET_SHOP_GUESS:
                // Longitude comes from location_y and latitude from location_x, matching how
                // onReceiveLocation stores them.
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetShopClosest") + "?city=" +
                        mCity + "&pagesize=" + mPageSize + "&pageindex=" + mPageIndex + "&longitude=" + location_y + "&latitude=" + location_x, RequestMethod.GET);
                break;
            case WHAT_USER_VISIT:
                // The visit body holds the user ID, a fixed fid of 2, a random nonce and a sign,
                // serialised to JSON with Gson.
                UserVisitForRequest v = new UserVisitForRequest();
                v.setUid(mUId);
                v.setFid("2");
                v.setNoncestr(AppConfig.getRandom());
                // The sign is a plain concatenation of uid, fid, nonce and a fixed suffix, in that
                // order; changing the order or any part changes the string.
                v.setSign(mUId + v.getFid() + v.getNoncestr() + "SIGN_SECRET_PLACEHOLDER");
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("UserVisit"), RequestMethod.POST);
                request.setDefineRequestBodyForJson(new Gson().toJson(v));
                break;
        }
        // The response comes back to this activity's onSucceed or onFailed with the same what
        // code.
        if (request != null)
            request(what, request, this, true, mDialog);
    }

    @Override
    protected int getContentViewId() {
        // Both layout hooks return 0 because onCreate sets the layout directly with
        // setContentView.
        return 0;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    private void setTab(int i) {
        mTab = i;
        // All three tabs are cleared before one is highlighted; an id that matches no case leaves
        // all three plain.
        mTvTab01.setBackgroundResource(0);
        mTvTab02.setBackgroundResource(0);
        mTvTab03.setBackgroundResource(0);

        // Padding is set again after the background change so each tab keeps 10dp above and below
        // its text.
        mTvTab01.setPadding(0, DensityUtils.dip2px(this, 10f), 0, DensityUtils.dip2px(this, 10f));
        mTvTab02.setPadding(0, DensityUtils.dip2px(this, 10f), 0, DensityUtils.dip2px(this, 10f));
        mTvTab03.setPadding(0, DensityUtils.dip2px(this, 10f), 0, DensityUtils.dip2px(this, 10f));

        switch (i) {
            case TAB_01:
                mTvTab01.setBackgroundResource(R.drawable.border_bottom_ff7700);
                break;
            case TAB_02:
                mTvTab02.setBackgroundResource(R.drawable.border_bottom_ff7700);
                break;
            case TAB_03:
                mTvTab03.setBackgroundResource(R.drawable.border_bottom_ff7700);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab click starts a new query from page 1 and empties the list first, because
        // success handlers append rather than replace.
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.shangjiali_tab_01:
                setTab(TAB_01);
                mSType = "1";
                mPageIndex = 1;
                if (mShangJiaLiList.size() > 0) {
                    mShangJiaLiList.clear();
                }
                requestData(WHAT_GET_SHOP);
                break;
            case R.id.shangjiali_tab_02:
                setTab(TAB_02);
                mSType = "2";
                mPageIndex = 1;
                if (mShangJiaLiList.size() > 0) {
                    mShangJiaLiList.clear();
                }
                requestData(WHAT_GET_SHOP);
                break;
            // The third tab keeps the current mSType and asks for nearby merchants by coordinates
            // instead.
            case R.id.shangjiali_tab_03:
                setTab(TAB_03);
                mPageIndex = 1;
                if (mShangJiaLiList.size() > 0) {
                    mShangJiaLiList.clear();
                }
                requestData(WHAT_GET_SHOP_GUESS);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        Logger.e(data);
        switch (what) {
            case WHAT_GET_SHOP:
                // Shop results are appended, so any caller that wants a fresh list must clear it
                // before requesting.
                isRefresh = false;
                mShangJiaLiList.addAll(ShangJiaLi.arrayShangJiaLiFromData(data));
                // Passes the page size to LRecyclerView to end the refresh or load-more in
                // progress.
                mLrvShangJiaLi.refreshComplete(mPageSize);
                mLRecyclerViewAdapter.notifyDataSetChanged();
                break;
            case WHAT_GET_CAROUSEL:
                // The carousel is replaced as a whole, not appended.
                if (mSliderList.size() > 0) {
                    mSliderList.clear();
                }
                mSliderList.addAll(Slider.arraySilderFromData(data));
                mSliderAdapter.notifyDataSetChanged();
                break;
            case WHAT_GET_SHOP_CLASS:
                // The nav list is rebuilt each time with ID 0 first, then ID -1, then server
                // categories, then the more entry with ID -2; onItemClick acts on these IDs.
                mNavList.clear();
                ShangJiaLiNav s = new ShangJiaLiNav();
                s.setID(0);
                s.setName("哆哆联盟");
                s.setImg("2131165824");
                mNavList.add(s);
                ShangJiaLiNav s1 = new ShangJiaLiNav();
                s1.setID(-1);
                s1.setName("全部信息");
                s1.setImg("2131165825");
                mNavList.add(s1);

                mAllNavList = (ArrayList<ShangJiaLiNav>) ShangJiaLiNav.arrayShangJiaLiNavFromData(data);
                // Takes at most the first seven server categories: with 12 categories i runs 0 to
                // 6, and with 3 it runs 0 to 2. Each index gets its own image string.
                for (int i = 0; i < 7 && i < mAllNavList.size(); i++) {
                    ShangJiaLiNav sn = mAllNavList.get(i);
                    sn.setID(sn.getID());
                    switch (i) {
                        case 0:
                            sn.setImg("2131165826");
                            break;
                        case 1:
                            sn.setImg("2131165827");
                            break;
                        case 2:
                            sn.setImg("2131165828");
                            break;
                        case 3:
                            sn.setImg("2131165829");
                            break;
                        case 4:
                            sn.setImg("2131165830");
                            break;
                        case 5:
                            sn.setImg("2131165831");
                            break;
                        case 6:
                            sn.setImg("2131165832");
                            break;
                        default:
                            break;
                    }
                    mNavList.add(sn);
                }
                ShangJiaLiNav s2 = new ShangJiaLiNav();
                s2.setID(-2);
                s2.setName("更多");
                s2.setImg("2131165833");
                mNavList.add(s2);
                mShangJiaLiNavAdaper.notifyDataSetChanged();
                break;
            case WHAT_GET_SHOP_GUESS:
                // Nearby results are appended like shop results, but isRefresh is left unchanged
                // here.
                mShangJiaLiList.addAll(ShangJiaLi.arrayShangJiaLiFromData(data));
                mLrvShangJiaLi.refreshComplete(mPageSize);
                mLRecyclerViewAdapter.notifyDataSetChanged();
                break;
            case WHAT_USER_VISIT:
                Logger.e("msg>>>"+msg+"||data>>>"+data);
                break;
            default:
                break;
        }

    }

    @Override
    public void onFailed(int what, String data, String msg) {
        Logger.e(data);
        switch (what) {
            case WHAT_GET_SHOP:
                // A failed pull-to-refresh empties the list and stops the spinner; every shop
                // failure also marks the footer as having no more data.
                if (isRefresh) {
                    if (mShangJiaLiList.size() > 0) {
                        mShangJiaLiList.clear();
                    }
                    mLrvShangJiaLi.refreshComplete(mPageSize);
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    isRefresh = false;
                }
                mLrvShangJiaLi.setNoMore(true);
                break;
            default:
                break;
        }

    }

    @Override
    public void onConnectHotSpotMessage(String s, int i) {

    }

    @Override
    public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the clicked item's root view id, which separates the nav grid from the
        // merchant list.
        switch (v.getId()) {
            case R.id.item_recycler_view_nav:
                ShangJiaLiNav sn = mShangJiaLiNavAdaper.getDatas().get(position);
                // Every entry except more starts a new query on the first tab from page 1.
                if (sn.getID() != -2) {
                    mPageIndex = 1;
                    if (mShangJiaLiList.size() > 0) {
                        mShangJiaLiList.clear();
                    }
                    setTab(TAB_01);
                }
                // ID 0 switches to type 3 and ID -1 to type 1, both with no search text. A
                // positive ID keeps the current type and searches by the category name.
                if (sn.getID() == 0) {
                    mSType = "3";
                    mSearch = "";
                } else if (sn.getID() == -1) {
                    mSType = "1";
                    mSearch = "";
                } else if (sn.getID() > 0) {
                    mSearch = sn.getName() + "";
                } else if (sn.getID() == -2) {

                    mIntent = new Intent(this, ShangJiaLiClassActivity.class);
                    Bundle b = new Bundle();
                    b.putParcelableArrayList(KEY_NAV_LIST, mAllNavList);
                    mIntent.putExtras(b);
                    startActivity(mIntent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    // This break leaves the switch early, so opening the category screen sends no
                    // shop request.
                    break;

                }
                requestData(WHAT_GET_SHOP);
                break;
            case R.id.item_recycler_view_shang_jia_li:
                if (mShangJiaLiAdapter.getDatas().size() > 0) {
                    // 前两个位置是刷新头和头部视图
                    if (position >= 2) {
                        // Removes the two header positions from the index: a click at position 5
                        // opens list item 3.
                        ShangJiaLi s = mShangJiaLiAdapter.getDatas().get(position - 2);
                        mIntent = new Intent(this, ShangJiaLiDetailActivity.class);
                        // Only the merchant ID is passed; the detail screen gets nothing else from
                        // here.
                        mIntent.putExtra(KEY_SHANGJIALI, s.getID());
                        startActivity(mIntent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning true consumes the long click without any action.
        return true;
    }

    @Override
    public void onLoadMore() {
        // Fetches the next page with the current type and search, or the next nearby page when the
        // third tab is selected.
        mPageIndex += 1;
        requestData(mTab == TAB_03 ? WHAT_GET_SHOP_GUESS : WHAT_GET_SHOP);
    }

    @Override
    public void onRefresh() {
        // Fetches shop page 1 with the current mSType and mSearch; isRefresh lets onFailed clear
        // the list if this request fails.
        isRefresh = true;
        mPageIndex = 1;
        if (mShangJiaLiList.size() > 0) {
            mShangJiaLiList.clear();
        }
        requestData(WHAT_GET_SHOP);

    }

    @OnClick(R.id.right_btn)
    public void onViewClicked() {
        NewDialog pd = new NewDialog();
        pd.setmTitle("商家礼规则");
        // The rule text is HTML whose headings sit in font tags built from the theme color
        // resource, shown in a NewDialog.
        String s = "<font color=\"" + ContextCompat.getColor(this, R.color.themeColor) + "\">闯关模式：</font><br>" +
                "商家礼是哆哆为您建造的美食宫殿、<br>娱乐城堡！<br>在这里有最新最全的本地资讯<br>哆哆为您倾情推荐！<br>联系电话、所在地址<br>人均消费等商家信息，为您一一锁定！<br>更有哆哆豆免费领取！<br>" +
                "<br><font color=\"" + ContextCompat.getColor(this, R.color.themeColor) + "\">商家礼哆哆豆领取规则：</font><br>哆哆联盟是流量哆哆与部分商家" +
                "<br>进行的联盟合作<br>只有在哆哆联盟内指定的商家消费<br>才能根据消费金额获取相应数量的哆哆豆。<br>还等什么，向着美食，向着娱乐<br>向着哆哆豆，前进吧！。";
        pd.setmContent(s);
        pd.show(getSupportFragmentManager(), "PanelDialogFragment");
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        Logger.e(bdLocation.getCity());
        // Only GPS and network fixes are kept. Other location types leave the coordinates empty
        // and updates keep running, while an accepted fix stops updates.
        if (bdLocation.getLocType() == BDLocation.TypeGpsLocation || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
            location_x = String.valueOf(bdLocation.getLatitude());
            location_y = String.valueOf(bdLocation.getLongitude());
            Logger.i(location_x + " : " + location_y);
            lu.OnLocationStop();
        }
    }

}
