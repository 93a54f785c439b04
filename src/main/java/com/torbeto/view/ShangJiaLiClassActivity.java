/*
 * Shows a paged list of shops under a header that holds a category grid and a search box, and
 * reloads the list when a category tap, a search, a pull-to-refresh or a load-more asks for it.
 * Every load goes through requestData, which builds a GET URL from the shared filter fields
 * (mCity, mArea, mSType, mSName, mSearch and the page fields) and passes this activity as
 * listener, so each reply comes back to onSucceed or onFailed tagged with the same WHAT code. Each
 * reset path empties mShangJiaLiList and sets mPageIndex to 1 before it requests, and each
 * successful shop reply appends its page to that list. Taps on the category grid and on shop rows
 * both arrive in onItemClick, told apart by the item's view ID, and a shop tap opens
 * ShangJiaLiDetailActivity with the shop's ID.
 */
package com.torbeto.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torbeto.R;
import com.torbeto.adapter.ShangJiaLiAdapter;
import com.torbeto.adapter.ShangJiaLiClassAdapter;
import com.torbeto.base.BaseActivity;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.City;
import com.torbeto.entity.ShangJiaLi;
import com.torbeto.entity.ShangJiaLiNav;
import com.torbeto.net.OnHiHttpListener;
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

public class ShangJiaLiClassActivity extends BaseActivity implements TextView.OnEditorActionListener ,
        OnRefreshListener, OnLoadMoreListener,
        View.OnClickListener, OnHiHttpListener<String>, MultiItemTypeAdapter.OnItemClickListener {

    /**
     * Intent extra key under which a shop row tap passes the shop ID; ShangJiaLiDetailActivity
     * reads the same key.
     */
    public static final String KEY_SHANGJIALI = "shangjiali";

    EditText mEtSearch;
    private View mHeaderView;
    @BindView(R.id.lrv_shang_jia_li)
    LRecyclerView mLrvShangJiaLi;
    private List<ShangJiaLi> mShangJiaLiList = new ArrayList<>();
    private ShangJiaLiAdapter mShangJiaLiAdapter;

    private RecyclerView mRvClassNav;
    private List<ShangJiaLiNav> mShangJiaLiNavList;
    /**
     * Column count of the category grid built in initEvent.
     */
    private int mNavCount = 4;

    private static final int WHAT_GET_SHOP = 1;
    private static final int WHAT_GET_AREA = 2;
    private static final int WHAT_GET_SHOP_SEARCH = 3;
    private boolean mDialog = false;
    private int mPageSize = 10;//每页数量
    private int mPageIndex = 1;  //页索引

    private Intent mIntent;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private ShangJiaLiClassAdapter mShangJiaLiClassAdapter;
    /**
     * Sent as the type parameter of GetShop only; onCreate sets it to "1" again just before the
     * first load.
     */
    private String mSType = "1";  // 经营类型
    private String mSName = "";  // 经营类型名称
    private String mSearch = "";  // 关键词搜索
    private boolean isRefresh = false;
    private int mCity;  // 城市ID
    private int mArea = 0;  // 地区ID
    private InputMethodManager mImm;
    /**
     * Position of the currently selected category item, or -1 before any category has been tapped.
     */
    private int setlectePos = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shang_jia_li_class);
        ButterKnife.bind(this);

        mIntent = getIntent();
        if (mIntent != null) {
            // The list comes from the caller's extras and is handed to the category adapter in
            // initEvent, so it must be filled before that call.
            mShangJiaLiNavList = mIntent.getParcelableArrayListExtra("navList");
            // A synthetic first entry with ID -1 that stands for all categories; onItemClick tests
            // for -1 to clear the name filter.
            ShangJiaLiNav s = new ShangJiaLiNav();
            s.setID(-1);
            s.setName("全部");
            mShangJiaLiNavList.add(0, s);
        }

        // initEvent has to run before initData, because initData notifies mLRecyclerViewAdapter,
        // which initEvent creates.
        initEvent();
        mSType = "1";
        initData();
    }

    /**
     * Builds the header by hand (category grid plus search box), since those views live outside
     * the activity layout that ButterKnife binds. The shop adapter is wrapped in an
     * LRecyclerViewAdapter so the header and the pull-to-refresh header sit above the shop rows,
     * and that wrapper is the adapter that must be notified after the list changes.
     */
    private void initEvent() {
        mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mHeaderView = getLayoutInflater().inflate(R.layout.header_shang_jia_li_class, null);
        mRvClassNav = ButterKnife.findById(mHeaderView, R.id.rv_nav);
        mEtSearch = ButterKnife.findById(mHeaderView, R.id.id_search);

        mShangJiaLiClassAdapter = new ShangJiaLiClassAdapter(this, R.layout.item_recycler_view_class_nav, mShangJiaLiNavList);
        // Both adapters report taps to this activity, so onItemClick has to tell them apart.
        mShangJiaLiClassAdapter.setOnItemClickListener(this);
        mRvClassNav.setLayoutManager(new GridLayoutManager(this, mNavCount, GridLayoutManager.VERTICAL, false));
        mRvClassNav.setAdapter(mShangJiaLiClassAdapter);

        mShangJiaLiAdapter = new ShangJiaLiAdapter(this, R.layout.item_recycler_view_shang_jia_li, mShangJiaLiList);
        mShangJiaLiAdapter.setOnItemClickListener(this);

        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mShangJiaLiAdapter);
        mLRecyclerViewAdapter.addHeaderView(mHeaderView);

        mLrvShangJiaLi.setLayoutManager(new LinearLayoutManager(this));
        mLrvShangJiaLi.setRefreshHeader(new PRefreshHeader(this));
        mLrvShangJiaLi.setAdapter(mLRecyclerViewAdapter);
        mLrvShangJiaLi.setOnRefreshListener(this);
        mLrvShangJiaLi.setOnLoadMoreListener(this);
        mLrvShangJiaLi.setFooterViewColor(R.color.gray_9b9b9b, R.color.gray_9b9b9b, R.color.white);
        mEtSearch.setOnEditorActionListener(this);
    }

    /**
     * Resets to the first page with no keyword and reloads from GetShop, so the category in mSName
     * stays while any earlier search is dropped. The area request is sent as well, and the two
     * replies may arrive in either order.
     */
    private void initData() {
        mCity = 71;  // 默认城市
        mPageIndex = 1;
        mSearch = "";

        if (mShangJiaLiList.size() > 0) {
            mShangJiaLiList.clear();
        }
        mLRecyclerViewAdapter.notifyDataSetChanged();
        requestData(WHAT_GET_SHOP);
        requestData(WHAT_GET_AREA);

    }

    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * The page is taken from mPageIndex as it stands, so callers set or advance it first. GetShop
     * filters by type and category name, while GetShopSearch adds the area and the keyword, and
     * only the keyword is passed through Uri.encode. An unknown code leaves request null, and then
     * nothing is sent.
     */
    private void requestData(int what) {
        Request<String> request = null;
        switch (what) {
            case WHAT_GET_SHOP:  // 获取商家数据
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetShop") +
                        "?city=" + mCity + "&pagesize=" + mPageSize +
                        "&pageindex=" + mPageIndex + "&type=" + mSType +
                        "&name=" + mSName, RequestMethod.GET);
                break;

            case WHAT_GET_AREA:  // 获取地区
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetArea") +
                        "?id=" + mCity, RequestMethod.GET);
                break;

            case WHAT_GET_SHOP_SEARCH: // 搜索商家数据
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetShopSearch") +
                        "?city=" + mCity + "&area=" + mArea +
                        "&pagesize=" + mPageSize + "&pageindex=" + mPageIndex +
                        "&name=" + mSName + "&title=" + Uri.encode(mSearch), RequestMethod.GET);
                break;
        }
        if (request != null) {
            // The code in what is sent along with the request and comes back to onSucceed or
            // onFailed, which branch on it.
            request(what, request, this, true, mDialog);
        }
    }



    @Override
    public void onItemClick(View v, RecyclerView.ViewHolder viewHolder, int position) {
        switch (v.getId()) {
            case R.id.item_recycler_view_class_nav:
                // The highlight moves before the reload, so the tapped category stays marked while
                // the list is empty.
                setSelected(viewHolder, position);
                mImm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);   // 隐藏软键盘
                mEtSearch.setText("");
                ShangJiaLiNav sn;
                sn = mShangJiaLiClassAdapter.getDatas().get(position);
                // Picking the ID -1 entry clears mSName, and GetShop is then sent with an empty
                // name. Any other entry filters by its name.
                if (sn.getID()!=-1){
                    mSName = sn.getName() + "";
                }else {
                    mSName = "";
                }
                // initData also clears the keyword, matching the search box emptied a few lines
                // up.
                initData();
                break;
            case R.id.item_recycler_view_shang_jia_li:
                // 列表前有刷新头和头部视图，位置需减 2
                if (mShangJiaLiAdapter.getDatas().size() > 0) {
                    // Example: the first shop row arrives at position 2 and reads index 0 of the
                    // shop list. Positions 0 and 1 belong to the two header rows and are ignored.
                    if (position>=2){
                        ShangJiaLi s;
                        s = mShangJiaLiAdapter.getDatas().get(position - 2);
                        mIntent = new Intent(this, ShangJiaLiDetailActivity.class);
                        mIntent.putExtra(KEY_SHANGJIALI, s.getID());
                        startActivity(mIntent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }
                break;
        }
    }

    /**
     * Removes the selected state from the child last recorded, marks the tapped item and records
     * its position for the next tap.
     */
    private void setSelected(RecyclerView.ViewHolder viewHolder, int pos) {
        if (setlectePos != -1) {
            // getChildAt looks up the stored value among the views the grid currently holds.
            mRvClassNav.getChildAt(setlectePos).setSelected(false);
        }
        viewHolder.itemView.setSelected(true);
        setlectePos = pos;
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
        return true;
    }


    @Override
    public void onRefresh() {
        // The flag lets onFailed tell a failed refresh apart from a failed load-more and end the
        // refresh animation.
        isRefresh = true;
        mPageIndex = 1;
        if (mShangJiaLiList.size() > 0) {
            mShangJiaLiList.clear();
        }
        mLRecyclerViewAdapter.notifyDataSetChanged();
        // initData clears the list again and drops the keyword, so a refresh always goes back to
        // GetShop with the current category.
        initData();
    }

    /**
     * The page goes up before the request. Load-more uses GetShopSearch while a keyword is set,
     * otherwise GetShop with the current mSType and mSName.
     */
    @Override
    public void onLoadMore() {
        mPageIndex++;
        requestData(mSearch.length() > 0 ? WHAT_GET_SHOP_SEARCH : WHAT_GET_SHOP);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Each page is appended to mShangJiaLiList. refreshComplete(mPageSize) ends the refresh or
     * load-more state so the list can take the next gesture.
     */
    @Override
    public void onSucceed(int what, String data, String msg) {
        Logger.e(data);
        Request<String> request = null;
        boolean isRequest = false;
        switch (what) {
            case WHAT_GET_SHOP: // 获取商家
                isRefresh = false;
                // The list is appended to, not replaced, so every path that wants a fresh list
                // empties it before it requests.
                mShangJiaLiList.addAll(ShangJiaLi.arrayShangJiaLiFromData(data));
                mLrvShangJiaLi.refreshComplete(mPageSize);
                mLRecyclerViewAdapter.notifyDataSetChanged();
                break;

            case WHAT_GET_AREA: // 获取地区
                List<City> cl = City.arrayCityFromData(data);
                // Reads the first parsed entry of the area reply; nothing else in the shown code
                // uses it.
                City city = cl.get(0);
                break;

            case WHAT_GET_SHOP_SEARCH:  // 搜索商家
                mShangJiaLiList.addAll(ShangJiaLi.arrayShangJiaLiFromData(data));
                mLrvShangJiaLi.refreshComplete(mPageSize);
                mLRecyclerViewAdapter.notifyDataSetChanged();
                break;
        }
        if (isRequest)
            request(what, request, this, true, mDialog);
    }

    @Override
    public void onFailed(int what, String data, String msg) {
        Logger.e(data);
        switch (what) {
            case WHAT_GET_SHOP:
                // A refresh that fails leaves the list empty and ends the refresh state. Outside a
                // refresh the rows already loaded stay.
                if (isRefresh) {
                    if (mShangJiaLiList.size() > 0) {
                        mShangJiaLiList.clear();
                    }
                    mLrvShangJiaLi.refreshComplete(mPageSize);
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    mLrvShangJiaLi.refreshComplete(mPageSize);
                    isRefresh = false;
                }
                // Whether it came from a refresh or a load-more, a failed GetShop stops further
                // load-more.
                mLrvShangJiaLi.setNoMore(true);
                break;

            case WHAT_GET_AREA:

                break;

            case WHAT_GET_SHOP_SEARCH:  // 搜索
                // A failed search only shows the message, so it does not stop load-more.
                Tip.show(this,msg);
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action starts a search; other editor actions return false
        // untouched.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            mImm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            mSearch = v.getText().toString();
            // Example: searching a keyword loads page 1 from GetShopSearch; while the keyword is
            // non-empty, onLoadMore then asks GetShopSearch for page 2. An empty keyword sends
            // GetShopSearch once, and load-more falls back to GetShop.
            mPageIndex = 1;


            if (mShangJiaLiList.size() > 0) {
                mShangJiaLiList.clear();
            }
            mLRecyclerViewAdapter.notifyDataSetChanged();
            requestData(WHAT_GET_SHOP_SEARCH);
            // Returning false lets the editor go on with its default handling of the action.
            return false;
        }
        return false;
    }


    @OnClick(R.id.go_back)
    public void onViewClicked() {
        onBackPressed();
    }
}
