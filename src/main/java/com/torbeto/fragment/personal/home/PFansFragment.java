/*
 * Shows the signed-in user's fans as a paged, pull-to-refresh list and lets the user add, delete
 * or shield an entry through swipe actions. getFans sends a GET for the current pageIndex. The
 * shared callbacks onSucceed and onFailed branch on the request code, and bindFriends parses the
 * JSON into parallel lists of beans, ids and nicknames. The flags isFirstLoad, isRefresh and
 * isLoadModer record which kind of load is in flight, so the callbacks know whether to replace or
 * append rows and how to end the list's loading state. A successful relation change, or a sticky
 * "refresh_friends" event, reloads the list from page one.
 */
package com.torbeto.fragment.personal.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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

public class PFansFragment extends BaseFragment implements View.OnClickListener, OnHiHttpListener, OnLoadMoreListener, PFriendsSwipeAdapter.onSwipeListener, OnRefreshListener {

    @BindView(R.id.personal_l_recycler_view)
    LRecyclerView personalLRecyclerView;
    @BindView(R.id.personal_l_recycler_empty_data_tv)
    TextView personalLRecyclerEmptyDataTv;

    /**
     * One-based page number sent with each fans request; set back to 1 by refresh, relation
     * changes and the refresh event, and raised by one on load more.
     */
    private int pageIndex = 1;
    private PFriendsSwipeAdapter swipeAdapter;
    /**
     * arrayList, ids and nameLists are filled together, so index i in each refers to the same fan;
     * all three stay null until the first successful response reaches bindFriends.
     */
    private ArrayList<FriendsListBean> arrayList;
    private ArrayList<String> ids;
    private ArrayList<String> nameLists;
    private ModifyInfoBean bean;
    /**
     * Stays -1 until a swipe action confirms, then holds ADD_FRIEND, DELETE_FRIEND or
     * Shielding_FRIEND; it is sent as the request type and read again in the callbacks to choose
     * the message.
     */
    private int relationType = -1;
    /**
     * Used both as the requested page size and as the count passed to refreshComplete.
     */
    private static final int pageSize = 20;
    private static final int ADD_FRIEND = 0x01;
    private static final int DELETE_FRIEND = 0x02;
    private static final int Shielding_FRIEND = 0x03;
    /**
     * Only one of these flags is normally set per request; each is cleared in the callback that
     * consumes it.
     */
    private boolean isRefresh = false;
    private boolean isFirstLoad = true;
    private boolean isLoadModer = false;
    /**
     * Request codes passed to request() and matched in onSucceed/onFailed to tell the two calls
     * apart.
     */
    private static final int CHANGE_RELATION = 0x6666;
    private static final int GET_FRIENDS = 0x2222;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_recycleview;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        //init adapter
        swipeAdapter = new PFriendsSwipeAdapter(getContext());
        //init lRecyclerViewAdapter
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(swipeAdapter);

        //init lRecyclerView
        personalLRecyclerView.setRefreshHeader(new PRefreshHeader(getContext()));
        personalLRecyclerView.setAdapter(lRecyclerViewAdapter);
        // The swipe callbacks onADD, onDelete and onShield receive positions into arrayList.
        swipeAdapter.setOnSwipeListener(PFansFragment.this);

        //add header of adapter
        CommonHeader headerView = new CommonHeader(getActivity(), R.layout.personal_search_header);
        lRecyclerViewAdapter.addHeaderView(headerView);

        EditText editTextSearch = (EditText) headerView.findViewById(R.id.personal_search_header_et);
        editTextSearch.setHint(R.string.personal_fans_search);
        // TYPE_NULL keeps the soft keyboard from opening, so the field acts only as a button whose
        // click reaches onClick(View) and opens the search screen.
        editTextSearch.setInputType(InputType.TYPE_NULL);
        editTextSearch.setOnClickListener(this);

        //Set layout manager
        personalLRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        personalLRecyclerView.setLoadMoreEnabled(true);
        personalLRecyclerView.setOnRefreshListener(this);
        personalLRecyclerView.setPullRefreshEnabled(true);
        personalLRecyclerView.setOnLoadMoreListener(this);
        personalLRecyclerView.setLoadingMoreProgressStyle(25);
        personalLRecyclerView.addItemDecoration(new ListViewDecoration(getContext()));
        personalLRecyclerView.setFooterViewColor(R.color.text_gray, R.color.text_gray, R.color.white);
        personalLRecyclerView.setFooterViewHint(getString(R.string.loading_message), getString(R.string.no_more_friends), getString(R.string.network_error));
        //set header on click listener
        swipeAdapter.setOnHeaderClickListener(new PFriendsSwipeAdapter.onHeaderClickListener() {
            @Override
            public void onHeaderClick(String uid) {
                Intent intent = new Intent(getContext(), PersonalFriendsActivity.class);
                intent.putExtra("id", uid);
                startActivity(intent);
            }
        });
        //init data
        getFans();
    }

    @Override
    public void onStart() {
        // Registering in onStart and unregistering in onStop limits event delivery to while the
        // fragment is started; a sticky event posted meanwhile is delivered at the next
        // registration.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Replaces the rows when the response answers a refresh or a first load, otherwise appends;
     * e.g. page 1 with 20 fans then load more returning 20 gives 40 rows, while a refresh
     * returning 20 leaves 20.
     */
    private void bindFriends(String response) {
        Logger.i(response);
        Type listType = new TypeToken<ArrayList<FriendsListBean>>() {
        }.getType();
        // All three lists are created together here, which clearAll relies on.
        if (arrayList == null) {
            ids = new ArrayList<>();
            nameLists = new ArrayList<>();
            arrayList = new ArrayList<>();
        }

        if (isRefresh) {
            clearAll();
            isRefresh = false;
            personalLRecyclerView.refreshComplete(pageSize);
        }

        if (isFirstLoad) {
            clearAll();
        }

        if (isLoadModer) {
            personalLRecyclerView.refreshComplete(pageSize);
            isLoadModer = false;
        }

        // The TypeToken carries the generic element type, so Gson builds FriendsListBean objects
        // instead of maps.
        ArrayList<FriendsListBean> listBeen = new Gson().fromJson(response, listType);

        for (FriendsListBean bean : listBeen) {
            arrayList.add(bean);
            ids.add(bean.getMelnoDexID());
            nameLists.add(bean.getNickName());
        }

        // The whole accumulated list is handed to the adapter each time, not just the new page.
        swipeAdapter.setDataList(arrayList);
    }

    /**
     * Clears the three parallel lists together so their indexes stay aligned.
     */
    private void clearAll() {
        ids.clear();
        nameLists.clear();
        arrayList.clear();
    }

    private void getFans() {
        Logger.i(String.valueOf(isFirstLoad));
        //初始化一些静态数据并获取 Request对象
        bean = PersonalGetInfo.getInstance().getInfoBean();
        String uid = bean.getUid();
        Request<String> request = NoHttp.createStringRequest(PersonalConfig.getUrlFansList(uid, String.valueOf(pageSize), String.valueOf(pageIndex)), RequestMethod.GET);
        request(GET_FRIENDS, request, this, true, isFirstLoad);
    }

    /**
     * Posts a JSON body with the target id as fid, a random nonce, the relation type and the own
     * uid, signed with an MD5 of uid, fid and nonce followed by a fixed suffix. The result arrives
     * under CHANGE_RELATION.
     */
    private void changeRelation(String id) {
        Logger.i(String.valueOf(isFirstLoad));
        String random = AppConfig.getRandom();
        FriendsAddBean addBean = new FriendsAddBean();
        addBean.setFid(id);
        addBean.setNoncestr(random);
        addBean.setType(String.valueOf(relationType));
        addBean.setUid(bean.getUid());
        addBean.setSign(MD5Coder.getMD5Code(addBean.getUid() + addBean.getFid() + random + "SIGN_SALT_PLACEHOLDER"));
        Request<String> request = NoHttp.createStringRequest("http://www.app-server.example/api/MelnodexA/AddFriends", RequestMethod.POST);
        request.setDefineRequestBodyForJson(new Gson().toJson(addBean));
        Logger.i(new Gson().toJson(addBean));
        request(CHANGE_RELATION, request, this, true, true);
    }

    /**
     * Only the search field registers this listener, so every click here opens search.
     */
    @Override
    public void onClick(View v) {
        goToSearch();
    }

    private void goToSearch() {
        Intent intent = new Intent(getContext(), PersonalSSSPageActivity.class);
        // Copies the nicknames and appends a marker as the last element, so with 3 fans the
        // activity receives 4 names but 3 ids.
        ArrayList<String> names = nameLists == null ? new ArrayList<String>() : new ArrayList<>(nameLists);
        names.add("page_fans_fragment");
        intent.putStringArrayListExtra("name_lists", names);
        intent.putStringArrayListExtra("friends_id_lists", ids == null ? new ArrayList<String>() : ids);
        intent.putExtra("sub_favorite_fragment", "page_friends_search_fragment");
        startActivity(intent);
    }

    /**
     * Opens the same search activity without the name or id lists.
     */
    private void goAdd() {
        Intent intent = new Intent(getContext(), PersonalSSSPageActivity.class);
        intent.putExtra("sub_favorite_fragment", "page_friends_search_fragment");
        startActivity(intent);
    }

    /**
     * Success callback for both requests, chosen by the request code in what.
     */
    @Override
    public void onSucceed(int what, String msg, String code) {
        Logger.i(String.valueOf(isFirstLoad));
        switch (what) {
            case GET_FRIENDS: {
                personalLRecyclerView.setVisibility(View.VISIBLE);
                personalLRecyclerEmptyDataTv.setVisibility(View.GONE);
                bindFriends(msg);
                // Cleared only after bindFriends, which must still see it true to replace the
                // rows.
                isFirstLoad = false;
            }
            break;
            case CHANGE_RELATION: {
                // No message is shown if relationType is still -1.
                switch (relationType) {
                    case ADD_FRIEND: {
                        Tip.show(getContext(), R.string.add_friends_success);
                    }
                    break;
                    case DELETE_FRIEND: {
                        Tip.show(getContext(), R.string.delete_friends_success);
                    }
                    break;
                    case Shielding_FRIEND: {
                        Tip.show(getContext(), R.string.shield_friends_success);
                    }
                    break;
                }
                // Reloads page 1 as a first load so the list is rebuilt from the server after the
                // change.
                isFirstLoad = true;
                pageIndex = 1;
                getFans();
                Logger.i(msg);
            }
            break;
        }
    }

    /**
     * Failure callback; each flag is handled in turn, so a first-load failure and a refresh
     * failure both run if both flags are set.
     */
    @Override
    public void onFailed(int what, String msg, String code) {
        Logger.i(msg);
        switch (what) {
            case GET_FRIENDS: {
                // A first-page failure hides the list and shows the no-fans text; rows are cleared
                // only if a relation change has happened before.
                if (isFirstLoad) {
                    if (relationType != -1) {
                        clearAll();
                    }
                    personalLRecyclerEmptyDataTv.setVisibility(View.VISIBLE);
                    personalLRecyclerEmptyDataTv.setText(R.string.no_fans);
                    personalLRecyclerView.setVisibility(View.GONE);
                    isFirstLoad = false;
                }
                if (isRefresh) {
                    clearAll();
                    Tip.show(getContext(), R.string.get_friends_filed);
                    personalLRecyclerView.refreshComplete(pageSize);
                    isRefresh = false;
                }
                if (isLoadModer) {
                    // A failed load-more page is shown as the end of the list.
                    personalLRecyclerView.setNoMore(true);
                    isLoadModer = false;
                }
            }
            break;
            case CHANGE_RELATION: {
                // Relation failures only show a message; the list is left as it was.
                switch (relationType) {
                    case ADD_FRIEND: {
                        Tip.show(getContext(), R.string.add_friends_filed);
                    }
                    break;
                    case DELETE_FRIEND: {
                        Tip.show(getContext(), R.string.delete_friends_filed);
                    }
                    break;
                    case Shielding_FRIEND: {
                        Tip.show(getContext(), R.string.shielding_friends_filed);
                    }
                    break;
                }
            }
            break;
        }
    }

    /**
     * Button bound through ButterKnife; opens search without passing the current list.
     */
    @OnClick(R.id.h_add_friends_btn)
    public void onClick() {
        goAdd();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        isRefresh = true;
        getFans();
    }

    /**
     * The page number is raised before the request is sent.
     */
    @Override
    public void onLoadMore() {
        pageIndex += 1;
        isLoadModer = true;
        getFans();
    }

    @Override
    public void onADD(int pos) {
        relationType = ADD_FRIEND;
        FriendsListBean bean = arrayList.get(pos);
        changeRelation(bean.getUID());
    }

    /**
     * Asks for confirmation with the fan's nickname in the message; relationType is set only on
     * confirm, so cancelling leaves it unchanged. The confirm label sits on the negative button
     * and cancel on the positive.
     */
    @Override
    public void onDelete(int pos) {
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
                }).show();
    }

    /**
     * Same confirmation flow as onDelete, but with a fixed warning text and the shield type.
     */
    @Override
    public void onShield(int pos) {
        final FriendsListBean bean = arrayList.get(pos);
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.add_shield)
                .setMessage(getString(R.string.add_shield_warning))
                .setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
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
                }).show();
    }

    /**
     * Sticky, so an event posted while the fragment was stopped is still handled at the next
     * onStart, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ononMoonStickyEvent(MessageEvents events) {
        if (events.getEventsType().equals("refresh_friends")) {
            // If isFirstLoad is already true a first load is pending, so no second request is
            // sent.
            if (!isFirstLoad) {
                isFirstLoad = true;
                pageIndex = 1;
                getFans();
            }
            // The event is removed whenever its type matches, so it is not delivered again at the
            // next registration.
            EventBus.getDefault().removeStickyEvent(events);
        }
    }
}
