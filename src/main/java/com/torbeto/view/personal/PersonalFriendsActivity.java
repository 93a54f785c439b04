/*
 * Shows one user's profile page: the avatar, the background image, a short info list, and buttons
 * to follow, unfollow, chat, block or unblock. onCreate reads the "id" extra, and switchIdToInit
 * decides between the signed-in user and someone else. The signed-in user's page is drawn at once
 * from the cached ModifyInfoBean. Another user's page is fetched by getFriends, and the reply
 * reaches onSucceed under SEARCH_FRIENDS, which fills bean and then calls init. For a relationship
 * change, a click handler sets relationType and then calls changeRelation. onSucceed and onFailed
 * read relationType again to update bean and redraw the buttons, or to show the matching error
 * tip.
 */
package com.torbeto.view.personal;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.torbeto.base.BaseActivity;
import com.torbeto.config.AppConfig;
import com.torbeto.config.PersonalConfig;
import com.torbeto.entity.personal.data.FriendsAddBean;
import com.torbeto.entity.personal.data.FriendsHomeBean;
import com.torbeto.entity.personal.data.FriendsSearchBean;
import com.torbeto.entity.personal.data.ModifyInfoBean;
import com.torbeto.entity.personal.manager.MessageEvents;
import com.torbeto.entity.personal.manager.PersonalGetInfo;
import com.torbeto.fragment.personal.friends.PHeaderDialogFragment;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.SPU;
import com.torbeto.widget.Tip;
import com.torbeto.widget.personal.ListViewDecoration;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.lang.reflect.Type;
import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;

public class PersonalFriendsActivity extends BaseActivity implements OnHiHttpListener {
    @BindView(R.id.personal_friend_home_background)
    ImageView personalFriendHomeBackground;
    @BindView(R.id.personal_friend_home_icon_iv)
    ImageView personalFriendHomeIconIv;
    @BindView(R.id.personal_friend_home_lrv)
    LRecyclerView personalFriendHomeLrv;
    @BindView(R.id.personal_friend_home_relation_tv)
    TextView personalFriendHomeRelationTv;
    @BindView(R.id.personal_friend_home_chat_tv)
    TextView personalFriendHomeChatTv;
    @BindView(R.id.personal_friend_home_shield_tv)
    TextView personalFriendHomeShieldTv;
    @BindView(R.id.personal_friend_home_bottom_rpl)
    PercentRelativeLayout personalFriendHomeBottomRpl;
    @BindView(R.id.personal_friend_home_remove_shield_tv)
    TextView personalFriendHomeRemoveShieldTv;
    @BindView(R.id.personal_friend_home_rl)
    RelativeLayout personalFriendHomeRl;
    @BindView(R.id.personal_friend_home_bottom_fl)
    FrameLayout personalFriendHomeBottomFl;
    private Context context;
    private String id;
    private ModifyInfoBean infoBean;
    /**
     * Request code that routes the profile lookup reply to its branch in onSucceed and onFailed.
     */
    public static final int SEARCH_FRIENDS = 0x115;
    /**
     * Request code for the follow, unfollow, block and unblock request.
     */
    private static final int CHANGE_RELATION = 0x118;
    private FriendsSearchBean bean;
    private String imageUrl;
    private String backgroundUrl;
    /**
     * The four relation codes are sent as the request's "type" value and later tell the callbacks
     * which action finished.
     */
    private static final int ADD_FRIEND = 1;
    private static final int DELETE_FRIEND = 2;
    private static final int Shielding_FRIEND = 3;
    private static final int Shielding_REMOVE = 4;
    /**
     * Stays -1 until the user first picks an action; with -1, neither callback's inner switch
     * matches anything.
     */
    private int relationType = -1;
    /**
     * True when the requested id equals the signed-in uid; bean is then never loaded, and infoBean
     * supplies the data.
     */
    private boolean isMySelf = false;
    /**
     * Set when the incoming id had the "uid=" prefix, which selects the by-uid search URL in
     * getFriends.
     */
    private boolean isUidSearch = false;
    /**
     * Original text colors of the relation label, so setRelation can undo the yellow "follow"
     * color.
     */
    private ColorStateList relationDefaultColors;

    @Override
    protected int getContentViewId() {
        // Returns 0 because onCreate sets the layout itself.
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_friend_home);
        ButterKnife.bind(this);
        // Captured right after binding, before setRelation can recolor the label.
        relationDefaultColors = personalFriendHomeRelationTv.getTextColors();
        context = this;
        id = getIntent().getStringExtra("id");
        switchIdToInit();
    }

    /**
     * Example: an id of "uid=42" sets isUidSearch and becomes "42". If "42" is the signed-in uid,
     * the page renders with no network call; otherwise it is looked up. A missing id shows a tip
     * and leaves the screen.
     */
    private void switchIdToInit() {
        if (id != null) {
            infoBean = PersonalGetInfo.getInstance().getInfoBean();
            if (id.contains("uid=")) {
                isUidSearch = true;
                id = id.replace("uid=", "");
            }
            // Compared after the prefix is stripped, so "uid=" ids can still match the signed-in
            // user.
            if (id.equals(infoBean.getUid())) {
                isMySelf = true;
                init();
            } else {
                getFriends(id);
            }
        } else {
            Tip.show(this, R.string.no_this_user);
            onBackPressed();
        }
    }

    /**
     * Builds the search URL for the uid or the plain id and sends a GET. The reply arrives through
     * onSucceed or onFailed with SEARCH_FRIENDS.
     */
    private void getFriends(String id) {
        String URL;
        if (isUidSearch) {
            URL = PersonalConfig.getUrlSearchFriendByUid(infoBean.getUid(), id);
        } else {
            URL = PersonalConfig.getUrlSearchFriend(infoBean.getUid(), id);
        }
        Logger.i(id);
        Request request = NoHttp.createStringRequest(URL, RequestMethod.GET);
        request(SEARCH_FRIENDS, request, this, true, true);
    }

    /**
     * 改变好友关系
     */
    private void changeRelation(String id) {
        // The nonce is generated once and used both in the body and in the signature. The
        // signature is the MD5 of uid + fid + nonce + a fixed suffix, so the two must agree.
        String random = AppConfig.getRandom();
        FriendsAddBean addBean = new FriendsAddBean();
        addBean.setFid(id);
        addBean.setNoncestr(random);
        // relationType must already be set by the caller; it becomes the request type and is read
        // again when the reply arrives.
        addBean.setType(String.valueOf(relationType));
        addBean.setUid(infoBean.getUid());
        addBean.setSign(MD5Coder.getMD5Code(infoBean.getUid() + addBean.getFid() + random + "SIGN_SALT_PLACEHOLDER"));
        Request request = NoHttp.createStringRequest("http://www.friends-app.example/api/MelnodexA/AddFriends", RequestMethod.POST);
        // The bean is sent as a raw JSON body, not as form fields.
        request.setDefineRequestBodyForJson(new Gson().toJson(addBean));
        Logger.i(new Gson().toJson(addBean));
        request(CHANGE_RELATION, request, this, true, true);
    }

    /**
     * Order matters: loadImage and setRelation read bean when the page is not the user's own, so
     * bean must have been set by the SEARCH_FRIENDS reply first.
     */
    private void init() {
        loadImage();
        personalFriendHomeRl.setVisibility(View.VISIBLE);
        setRelation();
        initInfo();
    }

    /**
     * Own profile: the action bar is hidden. Blocked (black "1"): only the unblock button shows.
     * Otherwise, friend "1" with type "1" shows mutual follow, friend "1" alone shows followed,
     * and anything else shows a yellow follow prompt.
     */
    private void setRelation() {
        if (isMySelf) {
            personalFriendHomeBottomFl.setVisibility(View.GONE);
        } else {
            personalFriendHomeBottomFl.setVisibility(View.VISIBLE);
            Logger.i(bean.getBlack());
            if (bean.getBlack().equals("1")) {
                personalFriendHomeBottomRpl.setVisibility(View.GONE);
                personalFriendHomeRemoveShieldTv.setVisibility(View.VISIBLE);
            } else {
                // The default color is restored first, so after a successful follow the label
                // loses the yellow it had as a prompt.
                personalFriendHomeRelationTv.setTextColor(relationDefaultColors);
                if (bean.getFriend().equals("1") && bean.getType().equals("1")) {
                    personalFriendHomeRelationTv.setText(R.string.attention_each_other);
                } else if (bean.getFriend().equals("1")) {
                    personalFriendHomeRelationTv.setText(R.string.attentioned);
                } else {
                    personalFriendHomeRelationTv.setText(R.string.payAttention);
                    personalFriendHomeRelationTv.setTextColor(getResources().getColor(R.color.warning_yellow));
                }
                personalFriendHomeBottomRpl.setVisibility(View.VISIBLE);
                personalFriendHomeRemoveShieldTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a fresh adapter each call and fills it with four rows: nickname, id, sex and area.
     * Refresh and load-more are turned off, so the list stays static.
     */
    private void initInfo() {
        final PFriendsHomeAdapter personalAdapter = new PFriendsHomeAdapter(this);
        LRecyclerViewAdapter adapter = new LRecyclerViewAdapter(personalAdapter);
        personalFriendHomeLrv.setAdapter(adapter);
        personalFriendHomeLrv.setHasFixedSize(true);
        personalFriendHomeLrv.setLoadMoreEnabled(false);
        personalFriendHomeLrv.setPullRefreshEnabled(false);
        personalFriendHomeLrv.setLayoutManager(new LinearLayoutManager(this));
        personalFriendHomeLrv.addItemDecoration(new ListViewDecoration(this));
        ArrayList<FriendsHomeBean> arrayList = new ArrayList();
        String name, sex, MelnodexId;
        if (isMySelf) {
            name = infoBean.getNickname();
            sex = infoBean.getSex();
            // The signed-in user's id comes from shared preferences rather than from infoBean.
            MelnodexId = SPU.getInstance().getMelnoDex(context);
        } else {
            name = bean.getNickName();
            sex = bean.getSex();
            MelnodexId = bean.getMelnoDexID();
        }
        arrayList.add(new FriendsHomeBean().setName(getString(R.string.nickname)).setValue(name));
        arrayList.add(new FriendsHomeBean().setName(getString(R.string.duoduoid)).setValue(MelnodexId));
        // A sex value of "1" maps to the female label; any other value, including empty, maps to
        // the male label.
        if (sex.equals("1")) {
            sex = getString(R.string.personal_female);
        } else {
            sex = getString(R.string.personal_male);
        }
        arrayList.add(new FriendsHomeBean().setName(getString(R.string.sex)).setValue(sex));
        // The area row always shows the same string resource, whatever the user.
        arrayList.add(new FriendsHomeBean().setName(getString(R.string.area)).setValue(getString(R.string.shenyang)));
        personalAdapter.setDataList(arrayList);
    }

    /**
     * An avatar path that contains "http" is used as-is; otherwise the site base address is put in
     * front. The background path is always prefixed. The avatar URL is kept in imageUrl for the
     * enlarge dialog in onClick.
     */
    private void loadImage() {
        if (isMySelf) {
            if (infoBean.getImgPath().contains("http")) {
                imageUrl = infoBean.getImgPath();
            } else {
                imageUrl = "http://www.friends-app.example/" + infoBean.getImgPath();
            }
            backgroundUrl = "http://www.friends-app.example/" + infoBean.getBimgPath();

        } else {
            if (bean.getImgUrl().contains("http")) {
                imageUrl = bean.getImgUrl();
            } else {
                imageUrl = "http://www.friends-app.example/" + bean.getImgUrl();
            }
            backgroundUrl = "http://www.friends-app.example/" + bean.getBImgUrl();
        }
        // The avatar is cropped to a circle. Disk caching is off for both images, so a changed
        // picture is fetched again instead of served from disk.
        Glide.with(context)
                .load(imageUrl)
                .error(R.drawable.personal_un_login_ic)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.personal_head_place_holder)
                .bitmapTransform(new CropCircleTransformation(context))
                .into(personalFriendHomeIconIv);

        Glide.with(context)
                .load(backgroundUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.color.daily_gray)
                .error(R.drawable.personal_un_login_bg)
                .into(personalFriendHomeBackground);
    }


    /**
     * Dispatches on the request code. A profile reply is parsed into bean and triggers the first
     * render. A relation reply updates bean locally instead of refetching, then redraws the
     * buttons.
     */
    @Override
    public void onSucceed(int what, String data, String msg) {
        switch (what) {
            case SEARCH_FRIENDS:
                Type type = new TypeToken<FriendsSearchBean>() {
                }.getType();
                bean = new Gson().fromJson(data, type);
                Logger.i(new Gson().toJson(bean));
                init();
                break;
            case CHANGE_RELATION:
                Logger.i(data);
                // A sticky event is posted, so a friend-list subscriber registered later still
                // receives the refresh request.
                EventBus.getDefault().postSticky(new MessageEvents("refresh_friends"));
                // Example: after ADD_FRIEND succeeds, friend becomes "1". If the server had
                // reported type "1", setRelation then shows mutual follow. DELETE_FRIEND leaves
                // type unchanged.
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
                Tip.show(this, R.string.no_this_user);
                onBackPressed();
            case CHANGE_RELATION:
                // Shows the failure tip for the action last attempted.
                switch (relationType) {
                    case ADD_FRIEND:
                        Tip.show(this, R.string.add_friends_filed);
                        break;
                    case DELETE_FRIEND:
                        Tip.show(this, R.string.delete_friends_filed);
                        break;
                    case Shielding_FRIEND:
                        Tip.show(this, R.string.shielding_friends_filed);
                        break;
                    case Shielding_REMOVE:
                        Tip.show(this, R.string.shielding_remove_filed);
                        break;
                }
                break;
        }
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * The avatar opens an enlarge dialog with imageUrl. The relation label unfollows after
     * confirmation if friend is "1", and follows at once otherwise. The block button asks for
     * confirmation only when black is "0" and does nothing otherwise. Unblock sends at once.
     */
    @OnClick({R.id.personal_friend_home_icon_iv, R.id.personal_friend_home_relation_tv, R.id.personal_friend_home_chat_tv, R.id.personal_friend_home_shield_tv, R.id.personal_friend_home_remove_shield_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_friend_home_icon_iv:
                PHeaderDialogFragment dialogFragment = new PHeaderDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("icon", imageUrl);
                dialogFragment.setArguments(bundle);
                dialogFragment.show(getFragmentManager(), "icon");
                break;
            case R.id.personal_friend_home_relation_tv:
                if (bean.getFriend().equals("1")) {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.del_friends)
                            .setMessage(String.format(getString(R.string.del_friends_warning), bean.getNickName()))
                            .setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // relationType is assigned before changeRelation, which sends
                                    // it as the request type.
                                    relationType = DELETE_FRIEND;
                                    changeRelation(bean.getUID());
                                }
                            })
                            .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                } else {
                    relationType = ADD_FRIEND;
                    changeRelation(bean.getUID());
                }
                break;
            case R.id.personal_friend_home_chat_tv:
                Logger.i(String.valueOf(context));
                Intent intent;
                // The target activity is chosen by the type of this screen's context. Either
                // target receives the same extras: uid, raw avatar path, nickname, and which
                // sub-fragment to open.
                if (context instanceof PersonalSSSSPageActivity) {
                    intent = new Intent(context, PersonalSSSPageActivity.class);
                } else {
                    intent = new Intent(context, PersonalSSSSPageActivity.class);
                }
                intent.putExtra("id", bean.getUID());
                intent.putExtra("icon", bean.getImgUrl());
                intent.putExtra("nickname", bean.getNickName());
                intent.putExtra("sub_favorite_fragment", "page_chat_fragment");
                startActivity(intent);
                // This screen is finished after starting the chat page, so Back from the chat page
                // does not come back here.
                finish();
                break;
            case R.id.personal_friend_home_shield_tv:
                if (bean.getBlack().equals("0")) {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.add_shield)
                            .setMessage(getString(R.string.add_shield_warning))
                            .setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    relationType = Shielding_FRIEND;
                                    changeRelation(bean.getUID());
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
                break;
            case R.id.personal_friend_home_remove_shield_tv:
                // No confirmation is asked when removing a block.
                relationType = Shielding_REMOVE;
                changeRelation(bean.getUID());
                break;
        }
    }

    /**
     * The title back button goes through onBackPressed, so it behaves like the system Back key.
     */
    @OnClick(R.id.personal_sss_page_title_bt)
    public void onClick() {
        onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session start, paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
