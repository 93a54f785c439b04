/*
 * Searches for users from a text box in the list header and lets the user add, delete or shield a
 * result. On the search key, the text is either sent as a user id, when no local friend lists were
 * passed, or matched against the passed names by substring or through pinyin; each hit sends one
 * search request for the id at the same index. Each search response replaces the adapter's list
 * with one result. A swipe action sets relationType and fid, then posts a signed relation change;
 * its response posts a sticky refresh event, shows a tip chosen by relationType and searches fid
 * again. Both request kinds share onSucceed and onFailed, told apart by their tag.
 */
package com.torbeto.fragment.personal.friends;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.finalteam.toolsfinal.coder.MD5Coder;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.view.CommonHeader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torbeto.R;
import com.torbeto.adapter.personal.PFriendsSearchAdapter;
import com.torbeto.base.BaseFragment;
import com.torbeto.config.AppConfig;
import com.torbeto.config.PersonalConfig;
import com.torbeto.entity.personal.data.FriendsAddBean;
import com.torbeto.entity.personal.data.FriendsSearchBean;
import com.torbeto.entity.personal.data.ModifyInfoBean;
import com.torbeto.entity.personal.data.PinYinBean;
import com.torbeto.entity.personal.manager.MessageEvents;
import com.torbeto.entity.personal.manager.PersonalGetInfo;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.personal.AnimUtils;
import com.torbeto.util.personal.PinYinUtil;
import com.torbeto.util.personal.StringUtils;
import com.torbeto.view.personal.PersonalFriendsActivity;
import com.torbeto.widget.Tip;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PFriendsSearchFragment extends BaseFragment implements TextWatcher,
		TextView.OnEditorActionListener, OnHiHttpListener, PFriendsSearchAdapter.onSwipeListener {

	/**
	 * Relation codes: sent as the request's type value and used to pick the success or failure
	 * tip.
	 */
	private static final int ADD_FRIEND = 1;
	private static final int DELETE_FRIEND = 2;
	private static final int Shielding_FRIEND = 3;
	/**
	 * Request tags passed to request and switched on as what in onSucceed and onFailed.
	 */
	private static final int SEARCH_FRIENDS = 8215;
	private static final int CHANGE_RELATION = 26214;

	@BindView(R.id.personal_friends_search_lrv)
	LRecyclerView personalFriendsSearchLrv;

	private PFriendsSearchAdapter swipeAdapter;
	private EditText search;
	/**
	 * Names and ids come from the arguments as parallel lists: the name at index i belongs to the
	 * id at index i.
	 */
	private ArrayList<String> nameList;
	private ArrayList<String> ids;
	private ArrayList<FriendsSearchBean> resultList;
	private ModifyInfoBean bean;
	/**
	 * Set by a swipe action before changeRelation and read when its response arrives; -1 matches
	 * no action, so no tip is shown.
	 */
	private int relationType = -1;
	/**
	 * Id of the swiped result, searched again after a successful relation change.
	 */
	private String fid;
	/**
	 * Last query sent; pressing search again with the same text sends nothing.
	 */
	private String preKeyValue = "";

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_personal_friends_search;
	}

	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		bean = PersonalGetInfo.getInstance().getInfoBean();
		// Either list may be absent; both must be present for the local name match, otherwise the
		// input is treated as an id.
		if (getArguments() != null) {
			if (getArguments().getStringArrayList("name_lists") != null) {
				nameList = getArguments().getStringArrayList("name_lists");
			}
			if (getArguments().getStringArrayList("friends_id_lists") != null) {
				ids = getArguments().getStringArrayList("friends_id_lists");
			}
		}
		resultList = new ArrayList<>();
		swipeAdapter = new PFriendsSearchAdapter(getContext());

		// The wrapper adapter adds the header row that holds the search box; paging and pull
		// refresh are off because results come only from explicit searches.
		LRecyclerViewAdapter adapter = new LRecyclerViewAdapter(swipeAdapter);
		swipeAdapter.setOnSwipeListener(this);
		personalFriendsSearchLrv.setAdapter(adapter);
		CommonHeader headerView = new CommonHeader(getActivity(), R.layout.personal_search_header);

		adapter.addHeaderView(headerView);
		personalFriendsSearchLrv.setLoadMoreEnabled(false);
		personalFriendsSearchLrv.setPullRefreshEnabled(false);
		personalFriendsSearchLrv.setLayoutManager(new LinearLayoutManager(getContext()));

		search = (EditText) headerView.findViewById(R.id.personal_search_header_et);
		if (nameList != null) {
			// The last entry of name_lists is a page tag, not a name: it picks the hint and is
			// removed so the rest stays aligned with friends_id_lists, e.g. names [a, b,
			// "page_fans_fragment"] with ids [7, 9] leaves [a, b] against [7, 9].
			String title = nameList.get(nameList.size() - 1);
			switch (title) {
			case "page_fans_fragment":
				search.setHint(getString(R.string.personal_fans_search));
				break;
			case "page_attention_fragment":
				search.setHint(getString(R.string.personal_attentions_search));
				break;
			default:
				search.setHint(getString(R.string.personal_friends_search));
				break;
			}
			nameList.remove(nameList.size() - 1);
		} else {
			search.setHint(R.string.find_user);
		}
		search.setCursorVisible(true);
		search.addTextChangedListener(this);
		search.setOnEditorActionListener(this);
		swipeAdapter.setOnHeaderClickListener(new PFriendsSearchAdapter.onHeaderClickListener() {
			@Override
			public void onHeaderClick(String uid) {
				Intent intent = new Intent(getContext(), PersonalFriendsActivity.class);
				intent.putExtra("id", uid);
				startActivity(intent);
			}
		});
	}

	/**
	 * Registered on the search box but empty: typing triggers nothing, and searches start only
	 * from onEditorAction.
	 */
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
		boolean handled = false;
		// Accepts both the keyboard's search action and a hardware search key; blank input clears
		// the results and shakes the box, while text equal to the previous query is ignored.
		if ((actionId == EditorInfo.IME_ACTION_SEARCH) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH))) {
			handled = true;
			if (search.getText().toString().trim().equals("")) {
				preKeyValue = "";
				resultList.clear();
				swipeAdapter.removeAll(resultList);
				new AnimUtils().mistakeShake(search);
			} else {
				String keyValue = search.getText().toString();
				if (!keyValue.equals(preKeyValue)) {
					searchFriends(keyValue);
				}
			}
		}
		return handled;
	}

	private void searchFriends(String keyValue) {
		// Records the query first so a repeat is skipped, and empties the shown results before new
		// responses arrive.
		preKeyValue = keyValue;
		resultList.clear();
		swipeAdapter.removeAll(resultList);
		// All spaces are removed from the query, and from each name below, so "Li Ming" and
		// "LiMing" compare alike.
		String s = keyValue.replaceAll(" ", "");
		String contactNameTrim;
		// Without local lists the input must pass StringUtils.matchNumber to be sent as an id;
		// anything else only shows an input error.
		if ((nameList == null) || (ids == null)) {
			if (StringUtils.matchNumber(s)) {
				getFriends(s);
			} else {
				Tip.show(getContext(), R.string.input_error);
			}
		} else {
			List<String> nameResultList = null;
			// Pinyin candidates are built only for non-Chinese input: PinYinUtil converts every
			// name and returns those matching s.
			if (!StringUtils.matchChinese(s)) {
				List<PinYinBean> pinyinList = PinYinUtil.hanZiToPinYin(nameList);
				nameResultList = PinYinUtil.getHanZiValueList(pinyinList, s);
			}

			if (!s.equals("")) {
				if ((ids.size() > 0) && (nameList.size() > 0)) {
					int i = 0;
					// i tracks the name's index so a hit requests ids.get(i), and the size check
					// skips names with no id at that index; each hit sends its own request, so
					// several names can match in one search.
					for (String name : nameList) {
						contactNameTrim = name.replaceAll(" ", "");
						// Chinese or numeric input matches by substring of the space-free name;
						// other input matches when a pinyin candidate equals the name, stopping at
						// the first equal candidate.
						if (StringUtils.matchChinese(s) || StringUtils.matchNumber(s)) {
							if (contactNameTrim.contains(s)) {
								if (ids.size() > i) {
									getFriends(ids.get(i));
								}
							}
						} else {
							if (nameResultList != null) {
								for (int j = 0; j < nameResultList.size(); j++) {
									String namePinYin = nameResultList.get(j);
									if (namePinYin.equals(name)) {
										if (ids.size() > i) {
											getFriends(ids.get(i));
										}
										break;
									}
								}
							}
						}
						i++;
					}
				}
			}
		}
	}

	private void getFriends(String id) {
		Logger.i(id);
		// Searches as the current user, whose uid comes from PersonalGetInfo.
		Request request = NoHttp.createStringRequest(PersonalConfig.getUrlSearchFriend(bean.getUid(), id), RequestMethod.GET);
		request(SEARCH_FRIENDS, request, this, true, true);
	}

	private void changeRelation(String id) {
		// The sign is the MD5 of uid, target id and a fresh nonce followed by a fixed suffix, so
		// each request carries its own nonce and signature.
		String random = AppConfig.getRandom();
		FriendsAddBean addBean = new FriendsAddBean();
		addBean.setFid(id);
		addBean.setNoncestr(random);
		// relationType must be set before this call; it is sent as a number string, e.g. "2" for
		// delete.
		addBean.setType(String.valueOf(relationType));
		addBean.setUid(bean.getUid());
		addBean.setSign(MD5Coder.getMD5Code(bean.getUid() + addBean.getFid() + random + "YOUR_SIGN_SALT"));
		Request request = NoHttp.createStringRequest("http://api.example/api/Friends/AddFriends", RequestMethod.POST);
		request.setDefineRequestBodyForJson(new Gson().toJson(addBean));
		Logger.i(new Gson().toJson(addBean));
		request(CHANGE_RELATION, request, this, true, true);
	}

	private void bindFriends(String data) {
		Type type = new TypeToken<FriendsSearchBean>() {
		}.getType();
		// The response is one user object, not a list; it replaces whatever was shown, so with
		// several searches in flight the last response to arrive is the one left.
		FriendsSearchBean listBeen = new Gson().fromJson(data, type);
		resultList.clear();
		resultList.add(listBeen);
		swipeAdapter.removeAll(resultList);
		swipeAdapter.addAll(resultList);
	}

	@Override
	public void onSucceed(int what, String data, String msg) {
		switch (what) {
		case SEARCH_FRIENDS:
			bindFriends(data);
			break;
		case CHANGE_RELATION:
			// Posted sticky, so a subscriber that registers later still receives the refresh.
			EventBus.getDefault()
					.postSticky(new MessageEvents("refresh_friends"));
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
			// Searching fid again replaces the row with the user's updated state through
			// bindFriends.
			getFriends(fid);
			break;
		}
	}

	@Override
	public void onFailed(int what, String data, String msg) {
		switch (what) {
		case SEARCH_FRIENDS:
			Tip.show(getContext(), "查无此人");
			break;
		case CHANGE_RELATION:
			// No tip is shown when relationType is still -1.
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

	@Override
	public void onDelete(int pos) {
		relationType = DELETE_FRIEND;
		// resultList holds at most one entry, since bindFriends and searchFriends clear it before
		// adding; the request targets the UID, while fid keeps MelnoDexID for the follow-up
		// search.
		FriendsSearchBean bean = resultList.get(pos);
		fid = bean.getMelnoDexID();
		changeRelation(bean.getUID());
	}

	@Override
	public void onADD(int pos) {
		relationType = ADD_FRIEND;
		FriendsSearchBean bean = resultList.get(pos);
		fid = bean.getMelnoDexID();
		changeRelation(bean.getUID());
	}

	@Override
	public void onShield(int pos) {
		relationType = Shielding_FRIEND;
		FriendsSearchBean bean = resultList.get(pos);
		fid = bean.getMelnoDexID();
		changeRelation(bean.getUID());
	}
}
