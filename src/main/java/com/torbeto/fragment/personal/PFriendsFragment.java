/*
 * Shows the signed-in user's friends in a paged, pull-to-refresh list and lets them delete or
 * shield a friend through swipe actions. getFriends requests one page using pageIndex and
 * pageSize, and the reply comes back to onSucceed or onFailed, keyed by request code. bindFriends
 * parses the JSON and fills three parallel lists. The flags isFirstLoad, isRefresh and isLoadModer
 * record why a fetch was made, so the callbacks know whether to clear the lists and which list
 * state to finish. A relation change posts a signed request and then reloads from page 1, and a
 * sticky "refresh_friends" EventBus event triggers the same reload.
 */
package com.torbeto.fragment.personal;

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
import com.torbeto.view.personal.PersonalSSPageActivity;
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

public class PFriendsFragment extends BaseFragment implements View.OnClickListener, OnHiHttpListener,
		OnLoadMoreListener, PFriendsSwipeAdapter.onSwipeListener, OnRefreshListener {
	/**
	 * Request codes passed to request() and matched in onSucceed and onFailed, so a list fetch can
	 * be told apart from a relation change.
	 */
	private static final int GET_FRIENDS = 8738;
	private static final int CHANGE_RELATION = 26214;
	/**
	 * Sent to the server as the page size and passed to refreshComplete when a refresh or
	 * load-more finishes.
	 */
	private static final int pageSize = 20;
	/**
	 * Values stored in relationType, sent as the "type" field of a relation change and used to
	 * pick the result message.
	 */
	private static final int ADD_FRIEND = 1;
	private static final int DELETE_FRIEND = 2;
	private static final int Shielding_FRIEND = 3;
	@BindView(R.id.personal_l_recycler_view)
	LRecyclerView personalLRecyclerView;
	@BindView(R.id.personal_l_recycler_empty_data_tv)
	TextView personalLRecyclerEmptyDataTv;
	/**
	 * One-based page number; onRefresh and a finished relation change reset it to 1, while
	 * onLoadMore raises it before fetching.
	 */
	private int pageIndex = 1;
	private PFriendsSwipeAdapter swipeAdapter;
	/**
	 * arrayList, ids and nameLists are parallel, so index i in each describes the same friend.
	 * bindFriends creates all three together, so they stay null until the first successful fetch.
	 */
	private ArrayList<FriendsListBean> arrayList;
	private ArrayList<String> ids;
	private ArrayList<String> nameLists;
	/**
	 * Stays -1 until a delete or shield dialog is confirmed; onFailed clears the lists on a
	 * first-load failure only once it has changed from -1.
	 */
	private int relationType = -1;
	/**
	 * Refreshed from PersonalGetInfo on every fetch; changeRelation reads its uid, and initView
	 * always fetches before any swipe action can run.
	 */
	private ModifyInfoBean bean;
	private boolean isRefresh = false;
	private boolean isFirstLoad = true;
	private boolean isLoadModer=false;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_personal_recycleview;
	}

	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		// Looks the button up in the host activity's layout, so that layout must contain
		// personal_sub_page_right_tv.
		setAddFriendButton();
		swipeAdapter = new PFriendsSwipeAdapter(getContext());
		LRecyclerViewAdapter adapter = new LRecyclerViewAdapter(swipeAdapter);
		PRefreshHeader pRefreshHeader = new PRefreshHeader(getContext());
		personalLRecyclerView.setRefreshHeader(pRefreshHeader);
		personalLRecyclerView.setAdapter(adapter);
		swipeAdapter.setOnSwipeListener(this);
		CommonHeader commonHeader = new CommonHeader(getActivity(), R.layout.personal_search_header);
		adapter.addHeaderView(commonHeader);
		EditText editText = (EditText) commonHeader.findViewById(R.id.personal_search_header_et);
		// TYPE_NULL keeps the keyboard from opening, so tapping the field only runs onClick, which
		// opens the search screen.
		editText.setInputType(InputType.TYPE_NULL);
		editText.setOnClickListener(this);
		personalLRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		personalLRecyclerView.setLoadMoreEnabled(true);
		personalLRecyclerView.setOnRefreshListener(this);
		personalLRecyclerView.setPullRefreshEnabled(true);
		personalLRecyclerView.setOnLoadMoreListener(this);
		personalLRecyclerView.setLoadingMoreProgressStyle(25);
		personalLRecyclerView.addItemDecoration(new ListViewDecoration(getContext()));
		personalLRecyclerView.setFooterViewColor(R.color.text_gray, R.color.text_gray, R.color.white);
		personalLRecyclerView.setFooterViewHint(getString(R.string.loading_message), getString(R.string.no_more_friends), getString(R.string.network_error));
		//设置监听事件监听查看好友个人信息
		swipeAdapter.setOnHeaderClickListener(new PFriendsSwipeAdapter.onHeaderClickListener() {
			@Override
			public void onHeaderClick(String uid) {
				Intent intent = new Intent(getContext(), PersonalFriendsActivity.class);
				intent.putExtra("id", uid);
				startActivity(intent);
			}
		});
		// Runs while isFirstLoad is still true, so bindFriends clears the lists and a failure
		// shows the empty-data text.
		getFriends();
	}

	@Override
	public void onStart() {
		// Subscribed only between onStart and onStop; a sticky event posted while the fragment is
		// stopped is delivered when it registers again.
		EventBus.getDefault().register(this);
		super.onStart();
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	private void setAddFriendButton() {
		TextView addButton = (TextView) getActivity().findViewById(R.id.personal_sub_page_right_tv);
		addButton.setText(R.string.add);
		addButton.setTextColor(getResources().getColor(R.color.button_blue));
		addButton.setVisibility(View.VISIBLE);
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				goAdd();
			}
		});
	}

	/**
	 * Clears the lists before appending on a refresh or first load, so those replace the contents
	 * while a load-more adds to them. For example, after two pages hold 40 friends, a
	 * pull-to-refresh sets pageIndex to 1 and isRefresh, the lists are emptied, and the 20 new
	 * entries become the whole list.
	 */
	private void bindFriends(String data) {
		Logger.i(data);
		Logger.i(String.valueOf(isFirstLoad));
		Type type = new TypeToken<ArrayList<FriendsListBean>>() {
		}.getType();
		if (arrayList == null) {
			ids = new ArrayList<>();
			nameLists = new ArrayList<>();
			arrayList = new ArrayList<>();
		}
		if (isRefresh) {
			clearAll();
			isRefresh=false;
			personalLRecyclerView.refreshComplete(pageSize);
		}
		if (isFirstLoad) {
			clearAll();
		}
		if(isLoadModer){
			personalLRecyclerView.refreshComplete(pageSize);
			isLoadModer=false;
		}
		ArrayList<FriendsListBean> listBeen = new Gson().fromJson(data, type);
		for (FriendsListBean bean : listBeen) {
			arrayList.add(bean);
			ids.add(bean.getMelnoDexID());
			nameLists.add(bean.getNickName());
		}
		// The adapter gets the same list instance on every call.
		swipeAdapter.setDataList(arrayList);
	}

	private void clearAll() {
		ids.clear();
		nameLists.clear();
		arrayList.clear();
	}

	//获取关注的人员列表，用的是api中的获取粉丝列表
	private void getFans() {
		Logger.i(String.valueOf(isFirstLoad));
		bean = PersonalGetInfo.getInstance().getInfoBean();
		String uid = bean.getUid();
		Request<String> stringRequest = NoHttp.createStringRequest(PersonalConfig.getUrlFansList(uid, String.valueOf(pageSize), String.valueOf(pageIndex)), RequestMethod.GET);
		request(GET_FRIENDS, stringRequest, this, true, isFirstLoad);
	}

	//获取好友列表
	private void getFriends() {
		Logger.i(String.valueOf(isFirstLoad));
		bean = PersonalGetInfo.getInstance().getInfoBean();
		String uid = bean.getUid();
		Request<String> stringRequest = NoHttp.createStringRequest(PersonalConfig.getUrlFriendsList(uid, String.valueOf(pageSize), String.valueOf(pageIndex)), RequestMethod.GET);
		request(GET_FRIENDS, stringRequest, this, true, isFirstLoad);
	}

	//使用post方法更改好友关系
	private void changeRelation(String fid) {
		Logger.i(String.valueOf(isFirstLoad));
		String randomstr = AppConfig.getRandom();
		FriendsAddBean addBean = new FriendsAddBean();
		addBean.setFid(fid);
		addBean.setNoncestr(randomstr);
		addBean.setType(String.valueOf(relationType));
		addBean.setUid(bean.getUid());
		// Hashes uid, fid, the nonce and a fixed suffix with MD5. The nonce also goes in noncestr,
		// so the body carries every input of the hash except the suffix.
		String sign = MD5Coder.getMD5Code(addBean.getUid()+addBean.getFid()+randomstr+"SIGN_SALT_PLACEHOLDER");
		addBean.setSign(sign);
		Request<String> stringRequest = NoHttp.createStringRequest("http://www.app-server.example/api/MelnodexA/AddFriends", RequestMethod.POST);
		// The whole bean, with its sign field included, is sent as the JSON body of the POST.
		stringRequest.setDefineRequestBodyForJson(new Gson().toJson(addBean));
		Logger.i(new Gson().toJson(addBean));
		request(CHANGE_RELATION, stringRequest, this, true, true);
	}

	@Override
	public void onClick(View view) {
		goToSearch();
	}

	private void goToSearch() {
		Intent intent = new Intent(getContext(), PersonalSSPageActivity.class);
		//往nameLists的副本里面临时添加了一个‘page_friends_fragment’字段
		ArrayList<String> names = nameLists == null ? new ArrayList<String>() : new ArrayList<>(nameLists);
		names.add("page_friends_fragment");
		intent.putStringArrayListExtra("name_lists", names);
		intent.putStringArrayListExtra("friends_id_lists", ids == null ? new ArrayList<String>() : ids);
		intent.putExtra("sub_favorite_fragment", "page_friends_search_fragment");
		startActivity(intent);
	}

	private void goAdd() {
		Intent intent = new Intent(getContext(), PersonalSSPageActivity.class);
		intent.putExtra("sub_favorite_fragment", "page_friends_search_fragment");
		startActivity(intent);
	}

	@Override
	public void onSucceed(int what, String data, String msg) {
		Logger.i(String.valueOf(isFirstLoad));
		switch (what) {
			case GET_FRIENDS:
				personalLRecyclerView.setVisibility(View.VISIBLE);
				personalLRecyclerEmptyDataTv.setVisibility(View.GONE);
				bindFriends(data);
				// Cleared only after binding, so that bindFriends still clears the lists for this
				// reply and later pages append.
				isFirstLoad=false;
				break;
			case CHANGE_RELATION:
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
				// Reloads page 1 as a first load, so the list is replaced with the server's state
				// after the change.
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
				if (isFirstLoad) {
					// On the very first load the lists are still null, and this guard keeps
					// clearAll from running before a relation change has happened.
					if (relationType != -1) {
						clearAll();
					}
					personalLRecyclerEmptyDataTv.setVisibility(View.VISIBLE);
					personalLRecyclerEmptyDataTv.setText(R.string.no_friends);
					personalLRecyclerView.setVisibility(View.GONE);
					isFirstLoad = false;
				}
				if (isRefresh) {
					if (arrayList != null) {
						clearAll();
					}
					Tip.show(getContext(),R.string.get_friends_filed);
					personalLRecyclerView.refreshComplete(pageSize);
					isRefresh=false;
				}
				if(isLoadModer){
					// A failed load-more is shown as the end of the list. pageIndex stays raised,
					// so the next attempt asks for the following page.
					personalLRecyclerView.setNoMore(true);
					isLoadModer=false;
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

	@OnClick(R.id.personal_emty_data_add_friends_btn)
	public void onClick() {
		goAdd();
	}

	@Override
	public void onRefresh() {
		// The reset must come before getFriends, which reads pageIndex when it builds the URL.
		pageIndex = 1;
		isRefresh = true;
		getFriends();
	}

	@Override
	public void onLoadMore() {
		// For example, after the first page pageIndex goes from 1 to 2, and the reply is appended
		// because isFirstLoad is already false.
		pageIndex++;
		isLoadModer=true;
		getFriends();
	}

	@Override
	public void onADD(int pos) {
	}


	@Override
	public void onDelete(int pos) {
		// pos is used directly as an index into arrayList, which also supplies the friend's
		// nickname and id.
		final FriendsListBean bean = arrayList.get(pos);
		new AlertDialog.Builder(getContext())
				.setTitle(R.string.del_friends)
				.setMessage(String.format(getString(R.string.del_friends_warning), bean.getNickName()))
				.setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						relationType = DELETE_FRIEND;
						Logger.i(new Gson().toJson(bean));
						// relationType is set first because changeRelation sends it and onSucceed
						// uses it to pick the message.
						changeRelation(bean.getFriendID());
					}
				}).setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}

	@Override
	public void onShield(int pos) {
		//屏蔽指定的好友
		final FriendsListBean bean = arrayList.get(pos);
		new AlertDialog.Builder(getContext())
				.setTitle(R.string.add_shield)
				.setMessage(getString(R.string.add_shield_warning))
				.setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						relationType = Shielding_FRIEND;
						Logger.i(new Gson().toJson(bean));
						changeRelation(bean.getFriendID());
					}
				}).setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void ononMoonStickyEvent(MessageEvents events) {
		String eventsType = events.getEventsType();
		if (eventsType.equals("refresh_friends")) {
			if (!isFirstLoad) {
				isFirstLoad = true;
				pageIndex = 1;
				getFriends();
			}
			EventBus.getDefault().removeStickyEvent(events);
		}
	}
}
