/*
 * Shows a two-tab rock-paper-scissors leaderboard together with the current user's own rank, beans
 * and win figure. Selecting a tab, on create and on each tab tap, clears the shared list, sets
 * mType to 1 or 2, and fires three GET requests whose replies come back to onSucceed or onFailed
 * keyed by a request code. Leaderboard requests carry a code of 10 plus the tab type, so a reply
 * for a tab the user has since left is recognised and dropped. The list object is handed to the
 * adapter once, so it is changed in place and never replaced.
 */
package com.torbeto.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbeto.R;
import com.torbeto.adapter.CaiQuan2TopAdapter;
import com.torbeto.base.BaseActivity;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.CaiQuan2Top;
import com.torbeto.entity.RPSRankMy;
import com.torbeto.entity.UserInfo;
import com.torbeto.entity.UserWin;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.SPU;
import com.torbeto.widget.Tip;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

public class CaiQuan2TopActivity extends BaseActivity implements OnHiHttpListener {
    @BindView(R.id.lrv_top)
    RecyclerView mLrvTop;
    @BindView(R.id.tv_number)
    TextView mTvNumber;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_dou)
    TextView mTvDou;
    @BindView(R.id.tv_win)
    TextView mTvWin;
    @BindView(R.id.tv_left_title)
    TextView mTvLeftTitle;
    @BindView(R.id.rl_left_title)
    RelativeLayout mRlLeftTitle;
    @BindView(R.id.tv_right_title)
    TextView mTvRightTitle;
    @BindView(R.id.rl_right_title)
    RelativeLayout mRlRightTitle;

    /**
     * Request codes 1 to 3 stay below WHAT_GET_RPS_RANK_TYPE_BASE, so only leaderboard codes
     * exceed it once the type is added.
     */
    private static final int WHAT_GET_RPS_RANK = 1;
    private static final int WHAT_GET_RPS_RANK_MY = 2;
    private static final int WHAT_USER_WIN = 3;
    /**
     * Offset added to mType for leaderboard requests: type 1 is sent as 11 and type 2 as 12.
     */
    private static final int WHAT_GET_RPS_RANK_TYPE_BASE = 10;

    /**
     * Tab type sent to the server, 1 for the left tab and 2 for the right; setSelect sets it
     * before any request is built.
     */
    private int mType;
    private String mUId;
    private UserInfo mUserInfo;

    CaiQuan2TopAdapter mCaiQuan2TopAdapter;
    /**
     * Backing list for the adapter; it is cleared and refilled in place because the adapter keeps
     * this same reference.
     */
    List<CaiQuan2Top> mCaiQuan2TopList = new ArrayList<>();

    /**
     * The layout is set in onCreate with setContentView, and this hook and getFragmentContentId
     * both return 0.
     */
    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_top);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        // mUserInfo must be loaded before setSelect(0) below, because the rank-my request reads
        // its UID.
        mUserInfo = SPU.getInstance().getUserInfo(this);
        mCaiQuan2TopAdapter = new CaiQuan2TopAdapter(this, R.layout.item_caiquan2_top, mCaiQuan2TopList);
        mLrvTop.setLayoutManager(new LinearLayoutManager(this));
        mLrvTop.setAdapter(mCaiQuan2TopAdapter);
        setSelect(0);
    }

    /**
     * Resets both tab backgrounds and empties the list so the old tab's rows vanish at once, then
     * highlights the chosen tab. Any other index leaves mType unchanged and no tab highlighted,
     * but the three requests still go out. Tapping the current tab again refetches everything.
     */
    private void setSelect(int i) {
        mRlLeftTitle.setBackgroundResource(R.drawable.caiquan2_left_unselect);
        mRlRightTitle.setBackgroundResource(R.drawable.caiquan2_right_unselect);
        if (mCaiQuan2TopList != null && mCaiQuan2TopList.size() > 0) {
            mCaiQuan2TopList.clear();
        }
        mCaiQuan2TopAdapter.notifyDataSetChanged();
        if (i == 0) {
            mType = 1;
            mRlLeftTitle.setBackgroundResource(R.drawable.caiquan2_left_select);
        } else if (i == 1) {
            mType = 2;
            mRlRightTitle.setBackgroundResource(R.drawable.caiquan2_right_select);
        }
        requestData(WHAT_GET_RPS_RANK);
        requestData(WHAT_GET_RPS_RANK_MY);
        requestData(WHAT_USER_WIN);
    }

    private void initData() {

    }

    private void requestData(int what) {
        // The user id is reread on each call, but only the win request uses it; the rank-my
        // request uses mUserInfo's UID instead.
        mUId = SPU.getInstance().getMelnoDexId(this);
        Request<String> request = null;
        switch (what) {
            case WHAT_GET_RPS_RANK:
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("getRPSRank") + "?type=" + mType, RequestMethod.GET);
                break;
            case WHAT_GET_RPS_RANK_MY:
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("getRPSRankMy") + "?uid=" + mUserInfo.getUID() + "&type=" + mType, RequestMethod.GET);
                break;
            case WHAT_USER_WIN:
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("userWin") + "?uid=" + mUId, RequestMethod.GET);
                break;
        }
        // Leaderboard requests are tagged with the type, so mType 2 gives code 12; the other two
        // keep their plain codes.
        if (request != null)
            request(what == WHAT_GET_RPS_RANK ? WHAT_GET_RPS_RANK_TYPE_BASE + mType : what, request, this, true, false);
    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        Logger.e(data);
        // Undoes the tagging. If the left tab's request (code 11) returns after the user switched
        // to the right tab (mType 2), then 11 - 10 = 1 does not match and the stale rows are
        // ignored; otherwise the code folds back to WHAT_GET_RPS_RANK.
        if (what > WHAT_GET_RPS_RANK_TYPE_BASE) {
            if (what - WHAT_GET_RPS_RANK_TYPE_BASE != mType)
                return;
            what = WHAT_GET_RPS_RANK;
        }
        switch (what) {
            case WHAT_GET_RPS_RANK:
                // Cleared again because two taps on the same tab can queue two replies for that
                // type, which would otherwise add the rows twice.
                if (mCaiQuan2TopList.size() > 0)
                    mCaiQuan2TopList.clear();
                mCaiQuan2TopList.addAll(CaiQuan2Top.arrayCaiQuan2TopFromData(data));
                mCaiQuan2TopAdapter.notifyDataSetChanged();
                break;
            case WHAT_GET_RPS_RANK_MY:
                RPSRankMy rankMy = RPSRankMy.objectFromData(data);
                mTvNumber.setText(rankMy.getNum());
                mTvName.setText(mUserInfo.getNickName());
                mTvDou.setText(rankMy.getDou());
                break;
            case WHAT_USER_WIN:
                UserWin userWin = UserWin.objectFromData(data);
                mTvWin.setText(userWin.getWin());
                break;
        }
    }

    @Override
    public void onFailed(int what, String data, String msg) {
        Logger.e(data);
        // Any tagged leaderboard code folds back here, whether or not it is for the current tab.
        // Only leaderboard failures show a tip; the other two requests fail silently.
        if (what > WHAT_GET_RPS_RANK_TYPE_BASE)
            what = WHAT_GET_RPS_RANK;
        switch (what) {
            case WHAT_GET_RPS_RANK:
                Tip.show(this, msg);
                break;
        }
    }


    @OnClick({R.id.iv_left, R.id.rl_left_title, R.id.rl_right_title, R.id.tv_left_title, R.id.tv_right_title})
    public void onClick(View view) {
        // The container and the label of each tab lead to the same selection, so either one works
        // as the tap target.
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.rl_left_title:
                setSelect(0);
                break;
            case R.id.rl_right_title:
                setSelect(1);
                break;
            case R.id.tv_left_title:
                setSelect(0);
                break;
            case R.id.tv_right_title:
                setSelect(1);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired analytics calls mark this page as shown and hidden for the session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
