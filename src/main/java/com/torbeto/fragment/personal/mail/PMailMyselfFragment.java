/*
 * Shows the signed-in user's message groups as a paged, pull-to-refresh list and opens a chat page
 * when a group is tapped. getMailList builds the list request from the pageIndex field and sends
 * it through BaseFragment.request. Every response comes back to onSucceed or onFailed, keyed by a
 * request code. The isFirstLoad, isRefresh and isLoadModer flags record why the last list request
 * was made, so bindMessage and onFailed can decide whether to clear rows, finish the refresh
 * header or mark the end of data. Tapping a group also clears its unread badge, both on screen and
 * on the server.
 */
package com.torbeto.fragment.personal.mail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.badgeview.BGABadgeImageView;
import cn.finalteam.toolsfinal.coder.MD5Coder;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torbeto.R;
import com.torbeto.adapter.personal.PMailMyselfAdapter;
import com.torbeto.base.BaseFragment;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.personal.data.MailGetBean;
import com.torbeto.entity.personal.data.MailMyselfBean;
import com.torbeto.entity.personal.manager.BadgeManager;
import com.torbeto.entity.personal.manager.PersonalGetInfo;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.view.personal.PersonalFriendsActivity;
import com.torbeto.view.personal.PersonalSSSPageActivity;
import com.torbeto.widget.Tip;
import com.torbeto.widget.personal.ListViewDecoration;
import com.torbeto.widget.personal.PRefreshHeader;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PMailMyselfFragment extends BaseFragment implements
        OnHiHttpListener,
        OnRefreshListener,
        OnLoadMoreListener,
        PMailMyselfAdapter.onItemLongClickListener {
    @BindView(R.id.personal_l_recycler_view)
    LRecyclerView personalLRecyclerView;
    private PMailMyselfAdapter personalAdapter;
    private ArrayList<MailMyselfBean> arrayList;
    /**
     * One-based page number sent with each list request; onRefresh resets it to 1 and onLoadMore
     * increments it before requesting.
     */
    private int pageIndex = 1;
    /**
     * Rows asked for per page; the same number is passed to refreshComplete after each reply.
     */
    private static final int pageSize = 5;

    /**
     * Request codes that tell onSucceed and onFailed which call a response belongs to.
     */
    private static final int MAIL_LIST = 0x411;
    private static final int DEL_MESSAGE = 0x423;
    /**
     * Neither onSucceed nor onFailed has a case for this code, so the server reply to a badge
     * clear is ignored.
     */
    private static final int CLAEAR_BADGE = 0x1014;

    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    /**
     * Set by onRefresh and cleared once the reply is handled, so rows are emptied for a
     * pull-to-refresh but not for a load-more.
     */
    private boolean isRefresh = false;
    /**
     * True until the first list reply arrives, and set again by a tap on the empty-data view; on
     * success it makes bindMessage drop old rows, and on failure it switches to the empty-data
     * view.
     */
    private boolean isFirstLoad = true;
    @BindView(R.id.personal_l_recycler_empty_data_tv)
    TextView personalLRecyclerEmptyDataTv;
    /**
     * Row removed when a delete succeeds; -1 means no row is pending, and the removal is skipped.
     */
    private int delPosition = -1;

    public PMailMyselfFragment() {
    }

    public static PMailMyselfFragment newInstance() {
        return new PMailMyselfFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_recycleview;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Marks the view as ready, so lazyLoadData sends the first list request only after the
        // adapter and list below are set up.
        isViewCreated = true;
        personalAdapter = new PMailMyselfAdapter(getContext());
        personalAdapter.setOnItemLongClickListener(this);
        // The wrapper adapter lets LRecyclerView place its refresh header and load-more footer
        // around the rows.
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
        personalAdapter.setOnGoChatListener(new PMailMyselfAdapter.onGoChatListener() {
            @Override
            public void onGoChat(int position, BGABadgeImageView header) {
                // position indexes arrayList, which is the same list object handed to the adapter
                // in bindMessage, so it matches the tapped row.
                MailMyselfBean bean = arrayList.get(position);
                // Registers the tapped header with BadgeManager and refreshes its count to 0, so
                // the badge clears at once instead of waiting for the server.
                BadgeManager.create(getContext())
                        .addBadge(bean.getID(), header, 1)
                        .refresh(bean.getID(), 0);
                // Sends the read mark for this group, with its id and type, before the chat page
                // opens.
                clearBadge(bean.getID(), bean.getType());
                Intent intent = new Intent(getContext(), PersonalSSSPageActivity.class);
                intent.putExtra("id", bean.getUID());
                intent.putExtra("icon", bean.getImgUrl());
                intent.putExtra("nickname", bean.getNickName());
                intent.putExtra("sub_favorite_fragment", "page_chat_fragment");
                startActivity(intent);
            }
        });
        personalAdapter.setOnHeaderClickListener(new PMailMyselfAdapter.onHeaderClickListener() {
            @Override
            public void onHeaderClick(String uid) {
                Intent intent = new Intent(getContext(), PersonalFriendsActivity.class);
                intent.putExtra("id", uid);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void lazyLoadData() {
        // Resets the flag after the request, so later calls do not reload the list until initView
        // runs again.
        if (isViewCreated) {
            getMailList();
            isViewCreated = false;
        }
    }

    /**
     * 获取消息列表
     */
    private void getMailList() {
        String random = AppConfig.getRandom();
        MailGetBean bean = new MailGetBean();
        bean.setNoncestr(random);
        bean.setPagesize(String.valueOf(pageSize));
        bean.setPageindex(String.valueOf(pageIndex));
        bean.setUid(PersonalGetInfo.getInstance().getInfoBean().getUid());
        // The signature is the MD5 of uid, nonce and SIGN_KEY concatenated in that order; the page
        // fields are not part of it.
        bean.setSign(MD5Coder.getMD5Code(bean.getUid() + random + SIGN_KEY));
        Request<String> stringRequest = NoHttp.createStringRequest("http://www.mailapp.example/api/MelnodexA/GetUserMessageGroup", RequestMethod.POST);
        stringRequest.setDefineRequestBodyForJson(new Gson().toJson(bean));
        // Only the first load passes true as the last flag; delete and badge-clear requests always
        // pass true.
        request(MAIL_LIST, stringRequest, this, true, isFirstLoad);
        Logger.i(new Gson().toJson(bean));
    }

    /**
     * 删除对应uid的消息列表
     *
     * @param fid
     */
    private void delChat(String fid) {
        MailGetBean bean = new MailGetBean();
        bean.setFid(fid);
        bean.setNoncestr(AppConfig.getRandom());
        bean.setUid(PersonalGetInfo.getInstance().getInfoBean().getUid());
        // This signature also covers the fid, concatenated as uid, fid, nonce, key.
        bean.setSign(MD5Coder.getMD5Code(bean.getUid() + bean.getFid() + bean.getNoncestr() + SIGN_KEY));
        Request<String> stringRequest = NoHttp.createStringRequest("http://www.mailapp.example/api/MelnodexA/DelMessage", RequestMethod.POST);
        stringRequest.setDefineRequestBodyForJson(new Gson().toJson(bean));
        request(DEL_MESSAGE, stringRequest, this, true, true);
    }

    /**
     * 清除消息提示
     */
    private void clearBadge(String id, String type) {
        MailGetBean bean = new MailGetBean();
        bean.setUid(id);
        bean.setType(type);
        bean.setNoncestr(AppConfig.getRandom());
        // Here uid holds the group id passed in, not the signed-in user's uid; the signature
        // covers uid, type and nonce in that order.
        bean.setSign(MD5Coder.getMD5Code(bean.getUid() + bean.getType() + bean.getNoncestr() + SIGN_KEY));
        Request<String> stringRequest = NoHttp.createStringRequest("http://www.mailapp.example/api/MelnodexA/ClearMessageGroup", RequestMethod.POST);
        stringRequest.setDefineRequestBodyForJson(new Gson().toJson(bean));
        request(CLAEAR_BADGE, stringRequest, this, true, true);
    }

    /**
     * Set by onLoadMore, so the next reply is appended and the footer state is finished; cleared
     * after one reply.
     */
    private boolean isLoadModer = false;

    private void bindMessage(String userList) {
        Type type = new TypeToken<ArrayList<MailMyselfBean>>() {
        }.getType();
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }
        // A refresh replaces the rows: with 10 rows shown and page 1 returning 5, the list ends
        // with just those 5.
        if (isRefresh) {
            arrayList.clear();
            isRefresh = false;
            personalLRecyclerView.refreshComplete(pageSize);
        }
        // isFirstLoad is still true here; onSucceed resets it only after this method returns.
        if (isFirstLoad) {
            arrayList.clear();
        }
        // Load-more keeps the existing rows: with 5 shown and page 2 returning 5, the list grows
        // to 10.
        if (isLoadModer) {
            personalLRecyclerView.refreshComplete(pageSize);
            isLoadModer = false;
        }
        // Parses the reply as a JSON array of groups and appends them in the order received.
        ArrayList<MailMyselfBean> users = new Gson().fromJson(userList, type);
        for (MailMyselfBean user : users)
            arrayList.add(user);
        // The same list object is passed each time, so the adapter always sees the whole
        // accumulated list.
        personalAdapter.setDataList(arrayList);
    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        Logger.i(new Gson().toJson(data));
        switch (what) {
            case MAIL_LIST:
                bindMessage(data);
                personalLRecyclerView.setVisibility(View.VISIBLE);
                personalLRecyclerEmptyDataTv.setVisibility(View.GONE);
                isFirstLoad = false;
                break;
            case DEL_MESSAGE:
                if (delPosition != -1)
                    personalAdapter.remove(delPosition);
                break;
        }
    }

    @Override
    public void onFailed(int what, String data, String msg) {
        switch (what) {
            case MAIL_LIST:
                // A failed first load hides the list and shows the empty-data view; tapping that
                // view retries through onClick.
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
                // Any failure during a load-more is treated as the end of data, and the footer
                // switches to its no-more hint.
                if (isLoadModer) {
                    personalLRecyclerView.setNoMore(true);
                    isLoadModer = false;
                }
                break;
            case DEL_MESSAGE:
                Tip.show(getContext(), "删除失败，请重试");
                break;
        }
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // Advances the page before the request so getMailList sends the new index.
        pageIndex++;
        isLoadModer = true;
        getMailList();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        isRefresh = true;
        getMailList();
    }

    @OnClick(R.id.personal_l_recycler_empty_data_tv)
    public void onClick() {
        // A retry from the empty view counts as a first load again, so a success clears old rows
        // and shows the list.
        isFirstLoad = true;
        getMailList();
    }

    @Override
    public void onLongClick(int position) {
    }
}
