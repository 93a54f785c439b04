/*
 * Shows a paged list of news items from the "GetNews" endpoint, with a search box in the list
 * header, pull-to-refresh and load-more. onCreate binds the views, initEvent wires the recycler
 * view and header, and initData asks for page 1. Every request here goes through requestData,
 * which builds the GET URL from mType, mPageSize, mPageIndex and mSearch. The isRefresh and
 * isLoadMore flags, set before each request, decide whether onSucceed appends to or replaces the
 * list and whether onFailed steps the page index back. Tapping an item opens the detail screen
 * with that item's id.
 */
package com.torbeto.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.view.CommonHeader;
import com.torbeto.R;
import com.torbeto.adapter.MelnoDexTopLineAdapter;
import com.torbeto.base.BaseActivity;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.MelnoDexTopLine;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.personal.AnimUtils;
import com.torbeto.widget.personal.ListViewDecoration;
import com.torbeto.widget.personal.PRefreshHeader;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * News list screen with a search header, pull-to-refresh and paged loading. Tapping an item opens
 * MelnoDexTopLineDetailActivity with that item's id.
 */
public class MelnoDexTopLineActivity extends BaseActivity implements View.OnClickListener,
        OnHiHttpListener, OnRefreshListener, OnLoadMoreListener, MelnoDexTopLineAdapter.onItemClickListener, TextWatcher, TextView.OnEditorActionListener {

    /**
     * MelnoDexTopLineDetailActivity reads the id with this same key, so both sides must use this
     * constant.
     */
    public static final String KEY_ID = "id";

    @BindView(R.id.go_back)
    RelativeLayout mGoBack;

    @BindView(R.id.rv_duduo_top_line)
    LRecyclerView mRvMelnoDexTopLine;


    /**
     * Request code that requestData switches on and that onSucceed matches against the what it
     * receives.
     */
    private static final int WHAT_GET_NEWS = 1;

    /**
     * Holds every loaded item across pages: load-more appends to it, while the first load, refresh
     * and search replace its contents.
     */
    List<MelnoDexTopLine> mMelnoDexTopLineList = new ArrayList<>();
    private MelnoDexTopLineAdapter mMelnoDexTopLineAdapter;
    /**
     * Sent as the type query parameter; initData sets it to 1 and nothing here changes it.
     */
    private int mType;
    private Intent mIntent;
    /**
     * Items asked for per page, also passed to refreshComplete.
     */
    private int mPageSize = 10;
    /**
     * One-based page number: refresh and search reset it to 1, each load-more adds one, and a
     * failed load-more takes one back off.
     */
    private int mPageIndex = 1;

    private EditText editText;    //  搜索编辑框
    /**
     * Title keyword, URL-encoded into each request; when empty the URL still ends with "&title="
     * and no keyword.
     */
    private String mSearch = "";
    /**
     * Tell onSucceed and onFailed what kind of request is under way; both start false, so the
     * first load replaces the list.
     */
    private boolean isRefresh = false, isLoadMore = false;

    @Override
    protected int getContentViewId() {
        // onCreate sets the layout itself with setContentView.
        return 0;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind looks up the bound views, and
        // initEvent uses those views, so it runs after binding.
        setContentView(R.layout.activity_duo_duo_top_line);
        ButterKnife.bind(this);
        initEvent();
        initData();
    }

    private void initEvent() {
        mMelnoDexTopLineAdapter = new MelnoDexTopLineAdapter(this);

        // Wraps the item adapter so the list can carry the search header and the loading footer.
        LRecyclerViewAdapter adapter = new LRecyclerViewAdapter(mMelnoDexTopLineAdapter);

        mRvMelnoDexTopLine.setRefreshHeader(new PRefreshHeader(this));
        mRvMelnoDexTopLine.setAdapter(adapter);

        //  头部
        CommonHeader headerView = new CommonHeader(this, R.layout.personal_search_header);
        adapter.addHeaderView(headerView);
        // The search box lives in the header layout, so it is found through the header view rather
        // than the activity.
        editText = (EditText) headerView.findViewById(R.id.personal_search_header_et);
        editText.setHint("请输入标题关键字");
        editText.setCursorVisible(true);
        // The TextWatcher methods below are empty; a search only starts from onEditorAction.
        editText.addTextChangedListener(this);
        editText.setOnEditorActionListener(this);



        mRvMelnoDexTopLine.setHasFixedSize(true);
        mRvMelnoDexTopLine.setLoadMoreEnabled(true);
        mRvMelnoDexTopLine.setOnRefreshListener(this);
        mRvMelnoDexTopLine.setPullRefreshEnabled(true);
        mRvMelnoDexTopLine.setOnLoadMoreListener(this);
        mRvMelnoDexTopLine.setFooterViewColor(R.color.text_gray, R.color.text_gray, R.color.white);
        mRvMelnoDexTopLine.setLayoutManager(new LinearLayoutManager(this));
        mRvMelnoDexTopLine.addItemDecoration(new ListViewDecoration(this));
        // Footer texts for the loading, no-more and network-error states.
        mRvMelnoDexTopLine.setFooterViewHint(getString(R.string.loading_message),
                getString(R.string.no_more_message),
                getString(R.string.network_error));

        mMelnoDexTopLineAdapter.setOnItemClickListener(this);
        mRvMelnoDexTopLine.setLayoutManager(new LinearLayoutManager(this));

        mGoBack.setOnClickListener(this);
    }

    private void initData() {
        mType = 1;
        // First load: page 1, empty search, neither refresh nor load-more.
        requestData(WHAT_GET_NEWS);
    }

    /**
     * 通过不同请求码传递参数
     *
     * @param what
     */
    private void requestData(int what) {
        Request request = null;
        switch (what) {
            case WHAT_GET_NEWS:
                // Example: with type 1, page size 10, page 1 and search "a b", the query is
                // ?type=1&pagesize=10&pageindex=1&title=a%20b.
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetNews") + "?" +
                        "type=" + mType + "&pagesize=" + mPageSize + "&pageindex=" + mPageIndex +
                "&title=" + Uri.encode(mSearch), RequestMethod.GET);
                break;
            default:
                break;

        }
        if (request != null) {
            // The last argument is true only when neither a refresh nor a load-more is under way.
            request(what, request, this, true,
                    isRefresh || isLoadMore ? false : true);
        }
    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        Logger.e(data);
        Logger.json(data);
        switch (what) {
            case WHAT_GET_NEWS:
                // Load-more appends the parsed page to the existing items and re-hands the whole
                // list; refreshComplete ends the footer's loading state.
                if (isLoadMore) {
                    for (MelnoDexTopLine dd : MelnoDexTopLine.arrayDouDouTopLineFromData(data)) {
                        mMelnoDexTopLineList.add(dd);
                    }
                    mMelnoDexTopLineAdapter.setDataList(mMelnoDexTopLineList);
                    mRvMelnoDexTopLine.refreshComplete(mPageSize);
                } else {
                    // A refresh must end the header's refreshing state whether or not new items
                    // arrive.
                    if (isRefresh) {
                        mRvMelnoDexTopLine.refreshComplete(mPageSize);
                    }

                    // The list is cleared before the new page is added, so the first load, refresh
                    // and search all show only the page-1 result.
                    if (mMelnoDexTopLineList.size() > 0) {
                        mMelnoDexTopLineList.clear();
                    }
                    mMelnoDexTopLineList.addAll(MelnoDexTopLine.arrayDouDouTopLineFromData(data));
                    mMelnoDexTopLineAdapter.setDataList(mMelnoDexTopLineList);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailed(int what, String data, String msg) {
        Logger.e(data);
        // Undoes the increment from onLoadMore so the next load-more asks for the same page again;
        // for example, if page 3 fails the index drops back to 2, and the next attempt requests 3
        // again.
        if (isLoadMore) {
            mPageIndex--;
        }
        // An empty page during load-more is reported through this failure message, and it switches
        // the footer to its no-more state.
        if (isLoadMore && msg.equals(getString(R.string.EmptyData))) {
            mRvMelnoDexTopLine.setNoMore(true);
        }
        if (isRefresh) {
            mRvMelnoDexTopLine.refreshComplete(mPageSize);
        }
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes mMelnoDexTopLineList directly, which matches the adapter because
        // setDataList is always given this list.
        MelnoDexTopLine dd = mMelnoDexTopLineList.get(position);
        mIntent = new Intent(this, MelnoDexTopLineDetailActivity.class);
        // The detail screen reads the id back under the same key.
        mIntent.putExtra(KEY_ID, dd.getNID());
        startActivity(mIntent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onRefresh() {
        // Refresh always starts again from page 1, so onSucceed replaces the list.
        mPageIndex = 1;
        isRefresh = true;
        isLoadMore = false;
        requestData(WHAT_GET_NEWS);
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
    public void onLoadMore() {
        isLoadMore = true;
        // The index is raised before the request is built, so the URL asks for the next page.
        mPageIndex++;
        requestData(WHAT_GET_NEWS);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Fires for the keyboard's search action or a hardware search key; the KeyEvent is null
        // for keyboard actions, hence the null check.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
            mSearch = editText.getText().toString().trim();
            // A non-empty keyword resets to page 1 with isLoadMore false, so the result replaces
            // the list.
            if (!mSearch.equals("")) {
                mPageIndex = 1;
                isLoadMore = false;
                requestData(WHAT_GET_NEWS);
                // The keyword is cleared only after the URL has been built, so later refresh and
                // load-more requests send an empty title.
                mSearch = "";
                // Returning true marks the search action as handled.
                return true;
            } else {

                // 搜索框抖动
                new AnimUtils().mistakeShake(editText);
                return false;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause for page analytics.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
