/*
 * Shows the current user's paged list of followed users, with pull-to-refresh, load-more paging, a
 * search header and swipe actions that delete or shield an entry. getFriends requests the page
 * named by pageIndex, and the base fragment's request helper reports back through onSucceed or
 * onFailed, which route on the request code. Three flags (isFirstLoad, isRefresh, isLoadModer)
 * record what kind of load is in flight: each trigger sets its flag before calling getFriends, and
 * the callbacks clear it. A relation change posts a signed request and then reloads from page 1,
 * as does a sticky "refresh_friends" event received while the fragment is started.
 */
package com.torbeto.fragment.personal.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.toolsfinal.coder.MD5Coder;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.view.CommonHeader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torbeto.R;
import com.torbeto.adapter.personal.PFriendsSwipeAdapter;
import com.torbeto.base.BaseFragment;
import com.torbeto.config.AppConfig;
import com.torbeto.config.PersonalConfig;
import com.torbeto.entity.personal.data.FriendsAddBean;
import com.torbeto.entity.personal.data.FriendsListBean;
import com.torbeto.entity.personal.data.ModifyInfoBean;
import com.torbeto.entity.personal.manager.MessageEvents;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for header clicks, network results, paging, refresh and swipe-menu
 * actions, so each of those callbacks below is wired to this instance in initView.
 */
public class PAttentionFragment extends BaseFragment implements View.OnClickListener, OnHiHttpListener, OnLoadMoreListener, PFriendsSwipeAdapter.onSwipeListener, OnRefreshListener {
    @BindView(R.id.personal_l_recycler_view)
    LRecyclerView personalLRecyclerView;
    /**
     * Rows shown by the adapter; ids and nameLists are kept parallel to it, one entry per row, and
     * all three are created together on the first bind.
     */
    private ArrayList<FriendsListBean> arrayList;
    /**
     * Profile of the current user, read again on every getFriends call; changeRelation uses its
     * uid, so a fetch must have run first.
     */
    private ModifyInfoBean bean;
    @BindView(R.id.personal_l_recycler_empty_data_tv)
    TextView personalLRecyclerEmptyDataTv;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_recycleview;
    }

    //网络请求  常量
    private ArrayList<String> ids;
    private ArrayList<String> nameLists;
    /**
     * Request codes that come back as the what argument of onSucceed and onFailed to tell a list
     * fetch from a relation change.
     */
    private static final int GET_FRIENDS = 8738;
    private static final int CHANGE_RELATION = 0x6666;
    /**
     * 1-based page number sent to the server; reset to 1 on refresh and after a relation change,
     * and incremented on load-more.
     */
    private int pageIndex = 1;
    private static final int pageSize = 20;
    private PFriendsSwipeAdapter swipeAdapter;
    /**
     * Last relation action chosen in a dialog (ADD, DELETE or Shielding constant); stays -1 until
     * a delete or shield is confirmed, which onFailed uses as a test.
     */
    private int relationType = -1;
    private static final int ADD_FRIEND = 1;
    private static final int DELETE_FRIEND = 2;
    private static final int Shielding_FRIEND = 3;
    /**
     * Load-mode flags read by bindFriends and onFailed; isFirstLoad starts true so the first page
     * replaces any existing rows.
     */
    private boolean isRefresh = false;
    private boolean isFirstLoad = true;
    private boolean isLoadModer = false;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        //得到关注 SwipeMenuAdapter
        swipeAdapter = new PFriendsSwipeAdapter(getContext());
        //LRecyclerViewAdapter构造函数需要传入一个普通的Adapter，即实现了RecyclerView.Adapter的Adapter
        LRecyclerViewAdapter adapter = new LRecyclerViewAdapter(swipeAdapter);
        // The header, adapter and listeners must be set on the list before getFriends at the end
        // of this method returns data.
        personalLRecyclerView.setRefreshHeader(new PRefreshHeader(getContext()));
        personalLRecyclerView.setAdapter(adapter);
        swipeAdapter.setOnSwipeListener(this);
        //加载搜索头部
        CommonHeader headerView = new CommonHeader(getActivity(), R.layout.personal_search_header);
        adapter.addHeaderView(headerView);
        EditText editText = (EditText) headerView.findViewById(R.id.personal_search_header_et);
        editText.setHint(R.string.personal_attentions_search);
        // TYPE_NULL stops the soft keyboard, so the search box acts only as a button that opens
        // the search page through onClick.
        editText.setInputType(InputType.TYPE_NULL);
        editText.setOnClickListener(this);
        personalLRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        personalLRecyclerView.setLoadMoreEnabled(true);
        personalLRecyclerView.setOnRefreshListener(this);
        personalLRecyclerView.setPullRefreshEnabled(true);
        personalLRecyclerView.setOnLoadMoreListener(this);
        personalLRecyclerView.setLoadingMoreProgressStyle(25);
        //添加水平分割线
        personalLRecyclerView.addItemDecoration(new ListViewDecoration(getContext()));
        //设置底部加载颜色
        personalLRecyclerView.setFooterViewColor(R.color.text_gray, R.color.text_gray, R.color.white);
        //设置底部加载文字提示
        personalLRecyclerView.setFooterViewHint(getString(R.string.loading_message),
                getString(R.string.no_more_friends), getString(R.string.network_error));
        //自定义头部view的点击事件
        swipeAdapter.setOnHeaderClickListener(new PFriendsSwipeAdapter.onHeaderClickListener() {
            @Override
            public void onHeaderClick(String uid) {
                // Opens a friend's page, passing the uid supplied by the adapter under the "id"
                // extra.
                Intent intent = new Intent(getContext(), PersonalFriendsActivity.class);
                intent.putExtra("id", uid);
                startActivity(intent);
            }
        });
        // The initial fetch runs with isFirstLoad still true, so its result replaces the list.
        getFriends();
    }

    @Override
    public void onStart() {
        // Registering here means a sticky refresh event posted while the fragment was stopped is
        // delivered as soon as it starts again.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        // Unregistering in onStop pairs with onStart, so events arriving while stopped stay sticky
        // until the next start.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    //填充数据
    private void bindFriends(String date) {
        Logger.i(date);
        Type type = new TypeToken<ArrayList<FriendsListBean>>() {
        }.getType();
        // All three lists are created together, so checking one of them is enough.
        if (arrayList == null) {
            ids = new ArrayList<>();
            nameLists = new ArrayList<>();
            arrayList = new ArrayList<>();
        }
        // A refresh clears the old rows before adding page 1 and ends the pull-to-refresh state;
        // the flag is cleared so later pages append.
        if (isRefresh) {
            clearAll();
            isRefresh = false;
            personalLRecyclerView.refreshComplete(pageSize);
        }
        // A first load, or a reload after a relation change or sticky event, also replaces the
        // rows. isFirstLoad is cleared by onSucceed after this method returns.
        if (isFirstLoad) {
            clearAll();
        }
        // Ends the load-more footer state; the new page is appended below the existing rows.
        if (isLoadModer) {
            personalLRecyclerView.refreshComplete(pageSize);
            isLoadModer = false;
        }
        // The response body is expected to be a JSON array of friend objects; each one adds one
        // row, its id and its nickname at the same position.
        ArrayList<FriendsListBean> listBeen = new Gson().fromJson(date, type);
        for (FriendsListBean bean : listBeen) {
            arrayList.add(bean);
            ids.add(bean.getMelnoDexID());
            nameLists.add(bean.getNickName());
        }
        // The adapter receives the same list instance each time, so its positions match arrayList
        // indexes.
        swipeAdapter.setDataList(arrayList);
    }

    //数据清空
    private void clearAll() {
        ids.clear();
        nameLists.clear();
        arrayList.clear();
    }

    //获取数据
    private void getFriends() {
        Logger.i(String.valueOf(isFirstLoad));
        bean = PersonalGetInfo.getInstance().getInfoBean();
        String uid = bean.getUid();
        // Builds a GET for the current page size and pageIndex; with pageSize 20 and pageIndex 3
        // it asks for the third block of 20.
        Request<String> request = NoHttp.createStringRequest(PersonalConfig.getUrlFriendsList(uid, String.valueOf(pageSize), String.valueOf(pageIndex)), RequestMethod.GET);
        // The last argument passes isFirstLoad, so its value at call time matters and each caller
        // sets it before calling.
        request(GET_FRIENDS, request, this, true, isFirstLoad);
    }

    //更改关系
    private void changeRelation(String fid) {
        Logger.i(String.valueOf(isFirstLoad));
        // A fresh random nonce is used for every relation change and is part of the signed string.
        String noncestr = AppConfig.getRandom();
        FriendsAddBean addBean = new FriendsAddBean();
        addBean.setFid(fid);
        addBean.setNoncestr(noncestr);
        // The server type code comes straight from relationType, set by the dialog before this
        // call.
        addBean.setType(String.valueOf(relationType));
        addBean.setUid(bean.getUid());
        //签名: MD5(uid + fid + 随机串 + 密钥)
        addBean.setSign(MD5Coder.getMD5Code(addBean.getUid() + addBean.getFid() + noncestr + "YOUR_SIGN_SALT"));
        Request<String> request = NoHttp.createStringRequest("http://www.api-host.example/api/ServiceA/AddFriends", RequestMethod.POST);
        request.setDefineRequestBodyForJson(new Gson().toJson(addBean));
        Logger.i(new Gson().toJson(addBean));
        request(CHANGE_RELATION, request, this, true, true);
    }

    //点击事件
    @Override
    public void onClick(View v) {
        goToSearch();
    }

    //去搜索对象
    private void goToSearch() {
        Intent intent = new Intent(getContext(), PersonalSSSPageActivity.class);
        // Copies nameLists so the trailing marker string does not enter the shared list; the null
        // check covers opening search before any page has loaded.
        ArrayList<String> names = nameLists == null ? new ArrayList<String>() : new ArrayList<String>(nameLists);
        names.add("page_attention_fragment");
        intent.putStringArrayListExtra("name_lists", names);
        intent.putStringArrayListExtra("friends_id_lists", ids);
        intent.putExtra("sub_favorite_fragment", "page_friends_search_fragment");
        startActivity(intent);
    }

    //去加好友
    private void goAdd() {
        Intent intent = new Intent(getContext(), PersonalSSSPageActivity.class);
        intent.putExtra("sub_favorite_fragment", "page_friends_search_fragment");
        startActivity(intent);
    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        Logger.i(String.valueOf(isFirstLoad));
        // Both results are reported back by the request helper with the code given in getFriends
        // or changeRelation.
        switch (what) {
            case GET_FRIENDS:
                personalLRecyclerView.setVisibility(View.VISIBLE);
                personalLRecyclerEmptyDataTv.setVisibility(View.GONE);
                bindFriends(data);
                // Cleared only after bindFriends, which relies on it to replace the rows.
                isFirstLoad = false;
                break;
            case CHANGE_RELATION:
                // Picks the success message from the action that was confirmed; any other
                // relationType value shows none.
                switch (relationType) {
                    case ADD_FRIEND:
                        Tip.show(getContext(), R.string.add_friends_success);
                        break;
                    case DELETE_FRIEND:
                        Tip.show(getContext(), R.string.delete_friends_success);
                        break;
                    case Shielding_FRIEND:
                        Tip.show(getContext(), R.string.shield_friends_success);
                        break;
                }
                // After a successful change the list reloads from page 1 as a first load, so
                // bindFriends replaces every row.
                isFirstLoad = true;
                pageIndex = 1;
                getFriends();
                Logger.i(data);
                break;
        }
    }

    @Override
    public void onFailed(int what, String data, String msg) {
        Logger.i(data);
        switch (what) {
            case GET_FRIENDS:
                // With no rows to fall back on, a failed first load hides the list and shows the
                // empty-state text.
                if (isFirstLoad) {
                    // Once a relation change has been made, a failed reload clears the stale rows
                    // as well.
                    if (relationType != -1) {
                        clearAll();
                    }
                    personalLRecyclerEmptyDataTv.setVisibility(View.VISIBLE);
                    personalLRecyclerEmptyDataTv.setText(R.string.no_attention);
                    personalLRecyclerView.setVisibility(View.GONE);
                    isFirstLoad = false;
                }
                // A failed refresh empties the list, shows a tip and ends the refresh animation.
                if (isRefresh) {
                    clearAll();
                    Tip.show(getContext(), R.string.get_friends_filed);
                    personalLRecyclerView.refreshComplete(pageSize);
                    isRefresh = false;
                }
                if (isLoadModer) {
                    // A failed page fetch is treated as the end of the list, so the footer shows
                    // its no-more text.
                    personalLRecyclerView.setNoMore(true);
                    isLoadModer = false;
                }
                break;
            case CHANGE_RELATION:
                switch (relationType) {
                    case ADD_FRIEND:
                        Tip.show(getContext(), R.string.add_friends_filed);
                        break;
                    case DELETE_FRIEND:
                        Tip.show(getContext(), R.string.delete_friends_filed);
                        break;
                    case Shielding_FRIEND:
                        Tip.show(getContext(), R.string.shielding_friends_filed);
                        break;
                }
                break;
        }
    }

    //点击事件   达到添加好友
    @OnClick(R.id.framgment_personal_list_empty_tv)
    public void onClick() {
        goAdd();
    }

    //刷新事件
    @Override
    public void onRefresh() {
        // Restarts paging; bindFriends sees isRefresh and replaces the rows with page 1.
        pageIndex = 1;
        isRefresh = true;
        getFriends();
    }

    //上拉加载 事件
    @Override
    public void onLoadMore() {
        // Advances to the next page before fetching; bindFriends then appends it.
        pageIndex++;
        isLoadModer = true;
        getFriends();
    }

    //SwipeMenuAdapter  点击条目上事件
    @Override
    public void onADD(int pos) {
    }

    //SwipeMenuAdapter  点击删除标签
    @Override
    public void onDelete(final int pos) {
        // pos is used directly as an index into arrayList.
        final FriendsListBean bean = arrayList.get(pos);
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.del_friends)
                .setMessage(String.format(getString(R.string.del_friends_warning), bean.getNickName()))
                .setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        relationType = DELETE_FRIEND;
                        Logger.i(new Gson().toJson(bean));
                        changeRelation(bean.getFriendID());
                    }
                })
                .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    //SwipeMenuAdapter  点击屏蔽标签
    @Override
    public void onShield(final int pos) {
        final FriendsListBean bean = arrayList.get(pos);
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.add_shield)
                .setMessage(getString(R.string.add_shield_warning))
                .setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Marks the request as a shield so the result shows the shield messages.
                        relationType = Shielding_FRIEND;
                        Logger.i(new Gson().toJson(bean));
                        changeRelation(bean.getFriendID());
                    }
                })
                .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    //刷新
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ononMoonStickyEvent(MessageEvents event) {
        // Only "refresh_friends" events trigger a reload here; other event types are left sticky.
        if (event.getEventsType().equals("refresh_friends")) {
            // While isFirstLoad is still true a first load is already pending, so no second
            // request is sent.
            if (!isFirstLoad) {
                isFirstLoad = true;
                pageIndex = 1;
                getFriends();
            }
            // Removed either way, so the event is not delivered again on the next onStart.
            EventBus.getDefault().removeStickyEvent(event);
        }

    }
}
