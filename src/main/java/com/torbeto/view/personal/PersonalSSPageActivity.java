/*
 * Hosts one of several personal-page fragments inside a single frame. onCreate reads the
 * "sub_favorite_fragment" extra and passes it to initFragment, which picks the fragment, sets the
 * title and chooses which title-bar buttons show. On the modify-info page, the left and right
 * buttons cancel or save; both first call judgeModifyImage to load the shared info bean and flag
 * which images are newly picked local files. Save Base64-encodes only those images and posts the
 * bean as JSON, and onSucceed or onFailed then store the returned image URLs or reset the info. A
 * back key press on that page asks for confirmation before discarding edits.
 */
package com.torbeto.view.personal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torbeto.R;
import com.torbeto.base.BaseActivity;
import com.torbeto.entity.personal.data.ModifyImageBean;
import com.torbeto.entity.personal.data.ModifyInfoBean;
import com.torbeto.entity.personal.manager.PersonalGetInfo;
import com.torbeto.entity.personal.manager.PersonalSetInfo;
import com.torbeto.fragment.main.DuiHuanFragment;
import com.torbeto.fragment.main.YaoQingFragment;
import com.torbeto.fragment.personal.PFavouriteFragment;
import com.torbeto.fragment.personal.PFriendsFragment;
import com.torbeto.fragment.personal.PHomeFragment;
import com.torbeto.fragment.personal.PModifyInfoFragment;
import com.torbeto.fragment.personal.friends.PFriendsSearchFragment;
import com.torbeto.fragment.personal.home.PAttentionFragment;
import com.torbeto.fragment.personal.home.PFansFragment;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.FileUtils;
import com.torbeto.xuanfu.FloatActionController;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 *   Display Fragments in personal page
 *
 * @Key the indicator for figure out which fragment to be display
 */
public class PersonalSSPageActivity extends BaseActivity implements OnHiHttpListener<String> {

    public final static String TAG =PersonalSSPageActivity.class.getSimpleName();
    /**
     * Optional page names from the "name_lists" extra; stays null when the extra is absent, and
     * its last entry picks the search page's title.
     */
    private ArrayList<String> nameList;
    /**
     * Optional friend ids from "friends_id_lists"; passed to the search fragment only when
     * nameList is also non-empty.
     */
    private ArrayList<String> idLists;

    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @BindView(R.id.personal_SP_detail_title_tv)
    TextView personalSPDetailTitleTv;
    @BindView(R.id.personal_SP_detail_fl)
    FrameLayout personalSPDetailFl;
    @BindView(R.id.personal_SP_detail_title_bt)
    ImageButton personalSPDetailTitleBt;
    @BindView(R.id.personal_sub_detail_left_tv)
    TextView personalSubDetailLeftTv;
    @BindView(R.id.personal_sub_detail_right_tv)
    TextView personalSubDetailRightTv;

    /**
     * Profile bean reloaded from PersonalGetInfo by judgeModifyImage; it stays null until a title
     * text button is clicked, which is why clearBas64 checks it.
     */
    private ModifyInfoBean bean;
    /**
     * Set by judgeModifyImage when the avatar path contains "storage", meaning preParePost must
     * Base64-encode that file before posting.
     */
    private boolean isModifyHeader = false;
    private boolean isModifyBackGround = false;
    /**
     * Request code sent with the post and matched in onSucceed and onFailed to recognise the
     * reply.
     */
    private static final int MODIFY_INFO = 4116;

    /**
     * Selects the hosted fragment and is checked again in dispatchKeyEvent to decide whether back
     * needs confirmation.
     */
    private String subPageKey;
    @BindView(R.id.personal_SP_detail_title_rl)
    RelativeLayout personalSPDetailTitleRl;
    @BindView(R.id.personal_SP_detail_title_v)
    View personalSPDetailTitleV;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_ss_page);
        FloatActionController.getInstance().hide();
        ButterKnife.bind(this);

        // This extra must be present: initFragment switches on the String, and a switch on null
        // throws.
        subPageKey = getIntent().getStringExtra("sub_favorite_fragment");
        if (getIntent().getStringArrayListExtra("name_lists")!=null){
            nameList = getIntent().getStringArrayListExtra("name_lists");
        }

        if (getIntent().getStringArrayListExtra("friends_id_lists")!= null){
            idLists = getIntent().getStringArrayListExtra("friends_id_lists");
        }
        initFragment(subPageKey);
    }

    @OnClick({R.id.personal_SP_detail_title_bt, R.id.personal_sub_detail_left_tv, R.id.personal_sub_detail_right_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_SP_detail_title_bt:
                onBackPressed();
                break;
            // Cancel: judgeModifyImage runs first so bean is loaded before clearBas64 empties its
            // Base64 fields, then resetInfo reverts the stored info before the page closes.
            case R.id.personal_sub_detail_left_tv:
                judgeModifyImage();
                clearBas64();
                PersonalSetInfo.getInstance().resetInfo(this);
                onBackPressed();
                break;
            // Save: refresh bean and the change flags, then encode and post; the page closes only
            // when onSucceed runs.
            case R.id.personal_sub_detail_right_tv:
                judgeModifyImage();
                Logger.i(new Gson().toJson(bean));
                preParePost();
                break;
        }
    }

    private void preParePost() {
        Logger.e(bean.getImgPath());
        Logger.e(bean.getBimgPath());
        if (bean.getImgPath().contains("http")) {
            String url = bean.getImgPath();
        } else {
            String url = "http://app-server.example/" + bean.getImgPath();
        }
        // Only images at local storage paths are encoded. For example, a new avatar alone sets
        // imgurl and leaves bimgurl untouched. All four branches end in postInfo, so an unchanged
        // profile is still posted.
        if(isModifyHeader && isModifyBackGround){
            bean.setImgurl(encodeBase64(bean.getImgPath()));
            bean.setBimgurl(encodeBase64(bean.getBimgPath()));
            postInfo();
        }else if (isModifyHeader){
            bean.setImgurl(encodeBase64(bean.getImgPath()));
            postInfo();
        }else if (isModifyBackGround){
            bean.setBimgurl(encodeBase64(bean.getBimgPath()));
            postInfo();
        }else {
            postInfo();
        }
    }

    /**
     * Sends the whole bean, including any Base64 image text, as the JSON body; the reply comes
     * back through onSucceed or onFailed under MODIFY_INFO.
     */
    private void postInfo() {
        Logger.i(bean.getImgurl());
        Request<String> request = NoHttp.createStringRequest("http://app-server.example/api/ServiceA/ChengeUser", RequestMethod.POST);
        request.setDefineRequestBodyForJson(new Gson().toJson(bean));
        request(MODIFY_INFO, request, this, true, true);
    }

    /**
     * Decodes the file at path into a Bitmap, turns it into bytes with FileUtils and returns the
     * Base64 text; Base64.DEFAULT inserts line breaks into long output.
     */
    private String encodeBase64(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        byte[] imageBytes = FileUtils.Bitmap2Bytes(bitmap);
        String imaBase64 = new String(Base64.encode(imageBytes, Base64.DEFAULT));

        return imaBase64;
    }

    /**
     * Empties both Base64 fields so encoded image data is not kept in the bean or saved with it;
     * does nothing if bean was never loaded.
     */
    private void clearBas64(){
        if (bean != null) {
            bean.setImgurl("");
            bean.setBimgurl("");
        }
    }

    // Images picked from local storage have paths containing "storage"
    private void judgeModifyImage() {
        // Fetched on every click, so the flags match the shared info as it is at that moment.
        bean = PersonalGetInfo.getInstance().getInfoBean();
        isModifyHeader = bean.getImgPath().contains("storage");
        isModifyBackGround = bean.getBimgPath().contains("storage");
    }

    /**
     * Shows the fragment selected by the page key
     * @param pageKey
     */
    private void initFragment(String pageKey) {
        // Each case replaces the frame's content with one new fragment and commits at once; an
        // unmatched key commits nothing and leaves the frame empty.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (pageKey) {
            case "page_home_fragment":
                personalSPDetailTitleBt.setVisibility(View.VISIBLE);
                personalSubDetailLeftTv.setVisibility(View.GONE);
                personalSubDetailRightTv.setVisibility(View.GONE);
                personalSPDetailTitleTv.setText(getResources().getString(R.string.personal_home));
                Fragment home = new PHomeFragment();
                // The "share" argument is added whenever the intent carries a "page_home_fragment"
                // extra, whatever its value.
                if(getIntent().getStringExtra("page_home_fragment") != null){
                    Bundle bundle = new Bundle();
                    bundle.putString("page_home_fragment","share");
                    home.setArguments(bundle);
                }
                transaction.replace(R.id.personal_SP_detail_fl,home).commit();
                break;
            case "page_interaction_fragment":
                personalSPDetailTitleBt.setVisibility(View.VISIBLE);
                personalSubDetailLeftTv.setVisibility(View.GONE);
                personalSubDetailRightTv.setVisibility(View.GONE);
                personalSPDetailTitleTv.setText(getResources().getString(R.string.personal_home_interaction));
                transaction.replace(R.id.personal_SP_detail_fl, new PFavouriteFragment()).commit();
                break;
            case "page_fans_fragment":
                personalSPDetailTitleBt.setVisibility(View.VISIBLE);
                personalSubDetailLeftTv.setVisibility(View.GONE);
                personalSubDetailRightTv.setVisibility(View.GONE);
                personalSPDetailTitleTv.setText(getResources().getString(R.string.personal_home_fans));
                transaction.replace(R.id.personal_SP_detail_fl,new PFansFragment()).commit();
                break;
            case "page_attention_fragment":
                personalSPDetailTitleBt.setVisibility(View.VISIBLE);
                personalSubDetailLeftTv.setVisibility(View.GONE);
                personalSubDetailRightTv.setVisibility(View.GONE);
                personalSPDetailTitleTv.setText(getResources().getString(R.string.personal_home_attention));
                transaction.replace(R.id.personal_SP_detail_fl,new PAttentionFragment()).commit();
                break;
            case "page_friends_fragment":
                personalSPDetailTitleBt.setVisibility(View.VISIBLE);
                personalSubDetailLeftTv.setVisibility(View.GONE);
                personalSubDetailRightTv.setVisibility(View.GONE);
                personalSPDetailTitleTv.setText(getResources().getString(R.string.personal_friends));
                transaction.replace(R.id.personal_SP_detail_fl,new PFriendsFragment()).commit();
                break;
            case "page_modify_info_fragment":
                // Only this page hides the back button and shows the cancel and save text buttons
                // that onClick handles.
                personalSPDetailTitleBt.setVisibility(View.GONE);
                personalSubDetailLeftTv.setVisibility(View.VISIBLE);
                personalSubDetailRightTv.setVisibility(View.VISIBLE);
                personalSPDetailTitleTv.setText(getString(R.string.personal_modify_info));
                transaction.replace(R.id.personal_SP_detail_fl, new PModifyInfoFragment()).commit();
                break;
            case "page_invite_friends_fragment":
                // The invite and exchange pages hide the whole title bar and tag their fragment
                // with "outside_page_key".
                personalSPDetailTitleV.setVisibility(View.GONE);
                personalSPDetailTitleRl.setVisibility(View.GONE);
                YaoQingFragment inviteFragment = new YaoQingFragment();
                Bundle bundle = new Bundle();
                bundle.putString("page_invite_friends_fragment","outside_page_key");
                inviteFragment.setArguments(bundle);
                transaction.replace(R.id.personal_SP_detail_fl, inviteFragment).commit();
                break;
            case "page_exchange":

                personalSPDetailTitleV.setVisibility(View.GONE);
                personalSPDetailTitleRl.setVisibility(View.GONE);
                personalSPDetailTitleTv.setText(getString(R.string.title_duihuan));
                DuiHuanFragment duiHuan = new DuiHuanFragment();
                Bundle DuiHanbundle = new Bundle();
                DuiHanbundle.putString("page_exchange","outside_page_key");
                duiHuan.setArguments(DuiHanbundle);
                transaction.replace(R.id.personal_SP_detail_fl, duiHuan).commit();
                break;
            case "page_friends_search_fragment":
                personalSPDetailTitleBt.setVisibility(View.VISIBLE);
                personalSubDetailLeftTv.setVisibility(View.GONE);
                personalSubDetailRightTv.setVisibility(View.GONE);

                PFriendsSearchFragment friendsSearchFragment = new PFriendsSearchFragment();
                // The last name picks the title. For example, a list ending in
                // "page_fans_fragment" gives the fans-search title, and any other last value gives
                // the friends-search title. With no names, the add-friends title shows and the
                // fragment gets no arguments.
                if (nameList != null && nameList.size()>0){
                    String title = nameList.get(nameList.size()-1);
                    switch (title){
                        case "page_attention_fragment":
                            personalSPDetailTitleTv.setText(getString(R.string.personal_attentions_search));
                            break;
                        case "page_fans_fragment":
                            personalSPDetailTitleTv.setText(getString(R.string.personal_fans_search));
                            break;
                        default:
                            personalSPDetailTitleTv.setText(getString(R.string.personal_friends_search));
                            break;
                    }
                    // Arguments carry both lists and are attached only when both are non-empty.
                    if (idLists != null && idLists.size() >0){
                        Bundle bundleSearch = new Bundle();
                        bundleSearch.putStringArrayList("friends_id_lists",idLists);
                        bundleSearch.putStringArrayList("name_lists",nameList);
                        friendsSearchFragment.setArguments(bundleSearch);
                    }
                }else {
                    personalSPDetailTitleTv.setText(R.string.addFriends);
                }
                transaction.replace(R.id.personal_SP_detail_fl, friendsSearchFragment).commit();
                break;
        }
    }

    @Override
    public void onSucceed(int what, String result, String url) {
        switch (what) {
            case MODIFY_INFO:
                // Parses the reply into ModifyImageBean, whose image URLs replace the local paths
                // before saveInfo stores the bean and the page closes.
                TypeToken<ModifyImageBean> token = new TypeToken<ModifyImageBean>(){};
                Type type  = token.getType();
                ModifyImageBean imageBean = new Gson().fromJson(result,type);
                // Cleared before saving, so the stored bean keeps URLs and paths rather than
                // Base64 data.
                clearBas64();
                bean.setImgPath(imageBean.getImgUrl());
                bean.setBimgPath(imageBean.getBImgUrl());
                PersonalSetInfo.getInstance().saveInfo(this, bean);
                onBackPressed();
                break;
            default:
                Logger.e(TAG,"unexpected request : "+ what);
                break;
        }
    }

    @Override
    public void onFailed(int what, String result, String url) {
        switch (what) {
            case MODIFY_INFO:
                // On failure the Base64 fields are dropped and the stored info is reset, but the
                // page stays open so the user can retry or leave.
                clearBas64();
                PersonalSetInfo.getInstance().resetInfo(getApplicationContext());
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the down event of the back key is checked; every other event, and back on other
        // pages, goes to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (subPageKey.equals("page_modify_info_fragment")){
                // Consuming the event keeps the page open until the user decides. Confirm discards
                // edits the same way the cancel button does, and cancel only closes the dialog.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.save_tip)
                        .setMessage(R.string.modify_return_warning)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                clearBas64();
                                PersonalSetInfo.getInstance().resetInfo(getApplicationContext());
                                onBackPressed();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void onResume() {
        super.onResume();
        // Reports page resume and pause to the Umeng analytics agent, so each onResume call is
        // paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
