/*
 * Shows another user's profile. It reads a user id argument, fetches that user's search record,
 * then fills in the avatar, the background, a four-row info list and the relation buttons. The
 * SEARCH_FRIENDS and CHANGE_RELATION requests both report back through onSucceed and onFailed,
 * which switch on the request code. The shared bean field holds the fetched record and must be set
 * by the search reply before any click handler runs, because they all read it. A relation change
 * sets relationType and posts a signed JSON body. On success it updates bean's flags locally,
 * posts a sticky refresh event and redraws the relation buttons.
 */
package com.torbeto.fragment.personal.friends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.toolsfinal.coder.MD5Coder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torbeto.R;
import com.torbeto.adapter.personal.PFriendsHomeAdapter;
import com.torbeto.base.BaseFragment;
import com.torbeto.config.AppConfig;
import com.torbeto.config.PersonalConfig;
import com.torbeto.entity.personal.data.FriendsAddBean;
import com.torbeto.entity.personal.data.FriendsHomeBean;
import com.torbeto.entity.personal.data.FriendsSearchBean;
import com.torbeto.entity.personal.data.ModifyInfoBean;
import com.torbeto.entity.personal.manager.MessageEvents;
import com.torbeto.entity.personal.manager.PersonalGetInfo;
import com.torbeto.fragment.personal.PHomeFragment;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.view.personal.PersonalSSSPageActivity;
import com.torbeto.view.personal.PersonalSSSSPageActivity;
import com.torbeto.widget.Tip;
import com.torbeto.widget.personal.ListViewDecoration;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.lang.reflect.Type;
import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class PFriendsHomeFragment extends BaseFragment implements OnHiHttpListener {
    /**
     * Holds PHomeFragment's simple name, not this class's name.
     */
    private static final String TAG = PHomeFragment.class.getSimpleName();

    @BindView(R.id.personal_friend_home_rl)
    RelativeLayout personalFriendHomeRl;
    @BindView(R.id.personal_friend_home_lrv)
    LRecyclerView personalFriendHomeLrv;
    @BindView(R.id.personal_friend_home_icon_iv)
    ImageView personalFriendHomeIconIv;
    @BindView(R.id.personal_friend_home_background)
    ImageView personalFriendHomeBackground;
    @BindView(R.id.personal_friend_home_bottom_rpl)
    PercentRelativeLayout personalFriendHomeBottomRpl;
    @BindView(R.id.personal_friend_home_relation_tv)
    TextView personalFriendHomeRelationTv;
    @BindView(R.id.personal_friend_home_chat_tv)
    TextView personalFriendHomeChatTv;
    @BindView(R.id.personal_friend_home_bottom_fl)
    FrameLayout personalFriendHomeBottomFl;
    @BindView(R.id.personal_friend_home_remove_shield_tv)
    TextView personalFriendHomeRemoveShieldTv;
    @BindView(R.id.personal_friend_home_shield_tv)
    TextView personalFriendHomeShieldTv;

    private ArrayList<FriendsHomeBean> arrayList;
    private FriendsSearchBean bean;
    /**
     * Request codes that are handed back as what in the listener callbacks.
     */
    public static final int SEARCH_FRIENDS = 0x115;
    private static final int CHANGE_RELATION = 0x0118;
    /**
     * Sent as the type field of the relation request, and used again to choose the local update
     * and the failure tip.
     */
    private static final int ADD_FRIEND = 1;
    private static final int DELETE_FRIEND = 2;
    private static final int Shielding_FRIEND = 3;
    private static final int Shielding_REMOVE = 4;
    private String id;
    /**
     * Stays -1 until the first button tap. It records which change is in flight and is read again
     * when the reply comes back.
     */
    private int relationType = -1;
    /**
     * Captured once in initView. It is used by Glide and to decide which activity opens the chat.
     */
    private Context context;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_friend_home;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        context = getContext();
        // getArguments() is dereferenced directly, so the fragment must be created with arguments.
        // A null id shows a tip and leaves the page.
        id = getArguments().getString("page_friend_home_fragment");
        if (id != null) {
            getFriends(id);
        } else {
            Tip.show(getContext(), "暂无此用户");
            getActivity().onBackPressed();
        }
    }

    private void getFriends(String id) {
        ModifyInfoBean bean = PersonalGetInfo.getInstance().getInfoBean();
        String URL;
        // An id such as uid=123 is searched by uid as 123. Any other id goes to the general search
        // endpoint unchanged.
        if (id.contains("uid=")) {
            // Reassigns only the parameter. The field keeps the uid= prefix, which is why
            // setRelation strips it again.
            id = id.replace("uid=", "");
            URL = PersonalConfig.getUrlSearchFriendByUid(bean.getUid(), id);
        } else {
            URL = PersonalConfig.getUrlSearchFriend(bean.getUid(), id);
        }
        Logger.i(id);
        Request request = NoHttp.createStringRequest(URL, RequestMethod.GET);
        request(SEARCH_FRIENDS, request, this, true, true);
    }

    private void changeRelation(String id) {
        ModifyInfoBean bean = PersonalGetInfo.getInstance().getInfoBean();
        // The sign is the MD5 of uid, friend id, a fresh nonce and a fixed salt, concatenated in
        // that order. The nonce is also sent as its own field.
        String random = AppConfig.getRandom();
        FriendsAddBean addBean = new FriendsAddBean();
        addBean.setFid(id);
        addBean.setNoncestr(random);
        addBean.setType(String.valueOf(relationType));
        addBean.setUid(bean.getUid());
        addBean.setSign(MD5Coder.getMD5Code(bean.getUid() + addBean.getFid() + random + "YOUR_SIGN_SALT"));
        // Posts the bean as a JSON body and tags the request CHANGE_RELATION.
        Request request = NoHttp.createStringRequest("http://www.app.example/api/MelnodexA/AddFriends", RequestMethod.POST);
        request.setDefineRequestBodyForJson(new Gson().toJson(addBean));
        Logger.i(new Gson().toJson(addBean));
        request(CHANGE_RELATION, request, this, true, true);
    }

    /**
     * Needs bean from the search reply. The layout stays hidden until this method makes it
     * visible.
     */
    private void initInfo() {
        loadImage();
        setRelation();
        personalFriendHomeRl.setVisibility(View.VISIBLE);
        initDynamics();
    }

    private void setRelation() {
        // Viewing one's own profile hides the whole bottom bar. The uid= prefix is stripped so
        // that both id forms compare against the logged-in uid.
        if (id.replace("uid=", "").equals(PersonalGetInfo.getInstance().getInfoBean().getUid())) {
            personalFriendHomeBottomFl.setVisibility(View.GONE);
        } else {
            Logger.i(bean.getBlack());
            // Flags are compared as strings and must be non-null. A black value of "1" replaces
            // the relation buttons with the unblock button.
            if (bean.getBlack().equals("1")) {
                personalFriendHomeBottomRpl.setVisibility(View.GONE);
                personalFriendHomeRemoveShieldTv.setVisibility(View.VISIBLE);
            } else {
                // friend and type both "1" show the mutual-follow label. friend alone shows the
                // followed label. Otherwise the +follow prompt appears in warning yellow.
                if (bean.getFriend().equals("1") && bean.getType().equals("1")) {
                    personalFriendHomeRelationTv.setText("相互关注");
                } else if (bean.getFriend().equals("1")) {
                    personalFriendHomeRelationTv.setText("已关注");
                } else {
                    personalFriendHomeRelationTv.setText("+关注");
                    personalFriendHomeRelationTv.setTextColor(getResources().getColor(R.color.warning_yellow));
                }
                personalFriendHomeBottomRpl.setVisibility(View.VISIBLE);
                personalFriendHomeRemoveShieldTv.setVisibility(View.GONE);
            }
        }
    }

    private void initDynamics() {
        PFriendsHomeAdapter personalAdapter = new PFriendsHomeAdapter(getContext());
        LRecyclerViewAdapter adapter = new LRecyclerViewAdapter(personalAdapter);
        personalFriendHomeLrv.setAdapter(adapter);
        personalFriendHomeLrv.setHasFixedSize(true);
        personalFriendHomeLrv.setLoadMoreEnabled(false);
        personalFriendHomeLrv.setPullRefreshEnabled(false);
        personalFriendHomeLrv.setLayoutManager(new LinearLayoutManager(getContext()));
        personalFriendHomeLrv.addItemDecoration(new ListViewDecoration(getContext()));
        // Rebuilt from bean on each call as four rows: nickname, id, sex and a fixed area value.
        arrayList = new ArrayList<>();
        arrayList.add(new FriendsHomeBean().setName(getString(R.string.nickname)).setValue(bean.getNickName()));
        arrayList.add(new FriendsHomeBean().setName(getString(R.string.duoduoid)).setValue(bean.getMelnoDexID()));
        String sex;
        // "1" maps to the female label. Any other value, including an empty one, shows male.
        if (bean.getSex().equals("1")) {
            sex = getString(R.string.personal_female);
        } else {
            sex = getString(R.string.personal_male);
        }
        arrayList.add(new FriendsHomeBean().setName(getString(R.string.sex)).setValue(sex));
        arrayList.add(new FriendsHomeBean().setName(getString(R.string.area)).setValue("沈阳"));
        personalAdapter.setDataList(arrayList);
    }

    /**
     * Both images prefix a fixed host to relative paths from bean and skip the disk cache. The
     * avatar is also cropped to a circle.
     */
    private void loadImage() {
        Glide.with(context)
                .load("http://www.app.example/" + bean.getImgUrl())
                .error(R.drawable.personal_un_login_ic)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.personal_head_place_holder)
                .bitmapTransform(new CropCircleTransformation(context))
                .into(personalFriendHomeIconIv);
        Glide.with(context)
                .load("http://www.app.example/" + bean.getBImgUrl())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.personal_place_holder)
                .error(R.drawable.personal_un_login_bg)
                .into(personalFriendHomeBackground);
    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        switch (what) {
            case SEARCH_FRIENDS:
                Type type = new TypeToken<FriendsSearchBean>() {
                }.getType();
                // Stores the record that every later step reads. initInfo then builds the page
                // from it.
                bean = new Gson().fromJson(data, type);
                Logger.i(new Gson().toJson(bean));
                initInfo();
                break;
            case CHANGE_RELATION:
                Logger.i(data);
                // A sticky event is kept by EventBus, so a subscriber that registers later still
                // receives the refresh.
                EventBus.getDefault().postSticky(new MessageEvents("refresh_friends"));
                // Applies the change locally from relationType instead of fetching again. For
                // example, ADD_FRIEND sets friend to "1", so setRelation shows followed, or mutual
                // if type is already "1".
                switch (relationType) {
                    case ADD_FRIEND:
                        bean.setFriend("1");
                        break;
                    case DELETE_FRIEND:
                        bean.setFriend("0");
                        break;
                    case Shielding_FRIEND:
                        bean.setBlack("1");
                        break;
                    case Shielding_REMOVE:
                        bean.setBlack("0");
                        break;
                }
                setRelation();
                break;
        }
    }

    @Override
    public void onFailed(int what, String data, String msg) {
        switch (what) {
            case SEARCH_FRIENDS:
                Tip.show(getContext(), "查无此人");
                getActivity().onBackPressed();
            case CHANGE_RELATION:
                // Chooses the failure tip from relationType, the change that was requested.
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
                    case Shielding_REMOVE:
                        Tip.show(getContext(), R.string.shielding_remove_filed);
                        break;
                }
                break;
        }
    }

    @OnClick({R.id.personal_friend_home_relation_tv, R.id.personal_friend_home_chat_tv, R.id.personal_friend_home_remove_shield_tv, R.id.personal_friend_home_shield_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_friend_home_relation_tv:
                // A followed user, mutual or not, is unfollowed. Anyone else is followed.
                if (bean.getFriend().equals("1") && bean.getType().equals("1")) {
                    relationType = DELETE_FRIEND;
                    changeRelation(bean.getUID());
                } else if (bean.getFriend().equals("1")) {
                    relationType = DELETE_FRIEND;
                    changeRelation(bean.getUID());
                } else {
                    relationType = ADD_FRIEND;
                    changeRelation(bean.getUID());
                }
                break;
            case R.id.personal_friend_home_chat_tv:
                Intent intent;
                Logger.i(String.valueOf(context));
                // Opens the chat in whichever of the two page activities is not the current one,
                // then finishes this one. The extras carry the peer's id, avatar path and name,
                // and select the chat fragment.
                if (context instanceof PersonalSSSSPageActivity) {
                    intent = new Intent(context, PersonalSSSPageActivity.class);
                } else {
                    intent = new Intent(context, PersonalSSSSPageActivity.class);
                }
                intent.putExtra("id", bean.getUID());
                intent.putExtra("icon", bean.getImgUrl());
                intent.putExtra("nickname", bean.getNickName());
                intent.putExtra("sub_favorite_fragment", "page_chat_fragment");
                getActivity().startActivity(intent);
                getActivity().finish();
                break;
            case R.id.personal_friend_home_shield_tv:
                // The block request is sent only when black is "0". Any other value makes the tap
                // do nothing.
                if (bean.getBlack().equals("0")) {
                    relationType = Shielding_FRIEND;
                    changeRelation(bean.getUID());
                }
                break;
            case R.id.personal_friend_home_remove_shield_tv:
                // Unblock is sent without checking the flag. setRelation makes this button visible
                // only when the user is blocked.
                relationType = Shielding_REMOVE;
                changeRelation(bean.getUID());
                break;
        }
    }
}
