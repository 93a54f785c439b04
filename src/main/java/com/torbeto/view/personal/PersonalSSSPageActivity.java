/*
 * Shows one of several personal-area screens in a single container, chosen by the string extra
 * sub_favorite_fragment. onCreate copies the optional id, icon and nickname extras and the two
 * friend lists from the launching intent into fields. initFragment then sets the title and commits
 * a replace transaction for the matching fragment, handing some of those fields on as arguments.
 * The title text is saved in onSaveInstanceState and put back on recreation, when no new fragment
 * is committed. The title-bar button calls onBackPressed, and resume and pause are reported to the
 * Umeng analytics agent.
 */
package com.torbeto.view.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbeto.R;
import com.torbeto.base.BaseActivity;
import com.torbeto.fragment.personal.PBindFragment;
import com.torbeto.fragment.personal.PChatFragment;
import com.torbeto.fragment.personal.friends.PFriendsHomeFragment;
import com.torbeto.fragment.personal.friends.PFriendsSearchFragment;
import com.torbeto.fragment.personal.modifyinfo.PIntroduceFragment;
import com.torbeto.fragment.personal.modifyinfo.PNameFragment;
import com.torbeto.fragment.personal.modifyinfo.PPasswordFragment;
import com.torbeto.fragment.personal.modifyinfo.PSexFragment;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 三级子界面
 */
public class PersonalSSSPageActivity extends BaseActivity {
    private static final String TAG = PersonalSubpageActivity.class.getSimpleName();
    /**
     * Filled by ButterKnife.bind in onCreate; every branch of initFragment that knows its key
     * writes the screen title here.
     */
    @BindView(R.id.personal_sss_page_title_tv)
    TextView personalSssPageTitleTv;
    /**
     * Comes from the name_lists extra. Only its last entry picks the search title, and the whole
     * list is forwarded to the search fragment.
     */
    private ArrayList<String> nameList;//朋友父布局名字的集合
    private ArrayList<String> idLists;//朋友父布局id 的集合

    /**
     * Friend id from the id extra, null when absent; forwarded to the friend home and chat
     * fragments.
     */
    private String fid;
    private String imageUrl;
    private String nickname;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_sss_page);
        ButterKnife.bind(this);
        // The key is switched on only when initFragment runs. There it must be non-null, because a
        // switch on a null String throws NullPointerException.
        String subPageKey = getIntent().getStringExtra("sub_favorite_fragment");
        Intent intent = getIntent();
        // Each extra is copied only when present, so a missing one leaves its field null; the
        // branches in initFragment test for null before using these fields.
        if (intent.getStringExtra("id") != null) {
            fid = intent.getStringExtra("id");
        }
        if(intent.getStringExtra("icon") != null)
        {
            imageUrl = intent.getStringExtra("icon");
        }
        if (intent.getStringExtra("nickname") != null) {
            nickname = intent.getStringExtra("nickname");
        }
        if (getIntent().getStringArrayListExtra("name_lists") != null) {
            nameList = getIntent().getStringArrayListExtra("name_lists");
        }
        if (getIntent().getStringArrayListExtra("friends_id_lists") != null) {
            idLists = getIntent().getStringArrayListExtra("friends_id_lists");
        }
        // This must run after ButterKnife.bind, which fills the title view. It must also run after
        // the extras are read, because several branches use fid, nickname and the two lists.
        // On recreation the system has already restored the child fragment, so only the title is set.
        if (savedInstanceState == null) {
            initFragment(subPageKey);
        } else {
            personalSssPageTitleTv.setText(savedInstanceState.getCharSequence("sss_page_title"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the title text for the restore branch in onCreate; the child fragment itself comes
        // back through the fragment manager.
        outState.putCharSequence("sss_page_title", personalSssPageTitleTv.getText());
    }

    /**
     * Sets the title and replaces the contents of personal_sss_page_fl with the fragment for
     * subPageKey, committing at once. An unknown key only logs an error, so the begun transaction
     * is never committed and the container keeps what it had.
     */
    private void initFragment(String subPageKey) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (subPageKey) {
            case "page_modify_nickname":
                personalSssPageTitleTv.setText(getString(R.string.personal_modify_nick_name));
                transaction.replace(R.id.personal_sss_page_fl, PNameFragment.newInstance(), "page_modify_introduce")
                        .commit();
                break;
            case "page_modify_sex":
                personalSssPageTitleTv.setText(getString(R.string.personal_modify_sex));
                transaction.replace(R.id.personal_sss_page_fl, PSexFragment.newInstance(), "page_modify_introduce")
                        .commit();
                break;
            case "page_modify_introduce":
                personalSssPageTitleTv.setText(getString(R.string.personal_modify_introduce));
                transaction.replace(R.id.personal_sss_page_fl, PIntroduceFragment.newInstance(), "page_modify_introduce")
                        .commit();
                break;
            case "page_modify_password":
                personalSssPageTitleTv.setText(getString(R.string.personal_modify_password));
                transaction.replace(R.id.personal_sss_page_fl, PPasswordFragment.newInstance(), "page_modify_introduce")
                        .commit();
                break;
            case "page_modify_bind":
                personalSssPageTitleTv.setText(getString(R.string.personal_modify_info_bind));
                transaction.replace(R.id.personal_sss_page_fl, PBindFragment.newInstance(), "page_modify_bind")
                        .commit();
                break;
            case "page_friend_home_fragment"://朋友家界面
                personalSssPageTitleTv.setText(getString(R.string.personal_home));
                PFriendsHomeFragment homeFragment = new PFriendsHomeFragment();
                if(fid != null)
                {
                    Bundle bundle = new Bundle();
                    // The friend id travels under the key page_friend_home_fragment; without an id
                    // the fragment is created with no arguments.
                    bundle.putString("page_friend_home_fragment", fid);
                    homeFragment.setArguments(bundle);
                }
                transaction.replace(R.id.personal_sss_page_fl, homeFragment).commit();
                break;
            case "page_friends_search_fragment"://朋友搜索界面
                PFriendsSearchFragment fragment = new PFriendsSearchFragment();
                if(nameList != null && nameList.size() > 0 ){
                    // 最后一个父布局名字决定标题
                    String title = nameList.get(nameList.size() -1);
                    int tag ;
                    // Maps the last parent name to a tag: 0 for the fans page, 1 for the attention
                    // page, -1 for anything else. For example, names ["page_friends_fragment",
                    // "page_attention_fragment"] give tag 1 and so the attention search title.
                    switch (title){
                        case "page_fans_fragment" :
                            tag = 0;
                            break;
                        case "page_attention_fragment" :
                            tag = 1;
                            break;
                        default :
                            tag = -1;
                            break;
                    }
                    switch (tag){
                        case 0 :
                            personalSssPageTitleTv.setText(getString(R.string.personal_fans_search));
                            break;
                        case 1 :
                            personalSssPageTitleTv.setText(getString(R.string.personal_attentions_search));
                            break;
                        default:
                            personalSssPageTitleTv.setText(getString(R.string.personal_friends_search));
                            break;
                    }
                    // Arguments are attached only when the id list is also non-empty; then both
                    // lists go over under the same keys the intent used. Otherwise the title is
                    // still chosen but the fragment starts with no arguments.
                    if (idLists != null && idLists.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("friends_id_lists", idLists);
                        bundle.putStringArrayList("name_lists", nameList);
                        fragment.setArguments(bundle);
                    }
                }else {
                    // With no parent names, the screen takes the add-friends title and the search
                    // fragment gets no arguments.
                    personalSssPageTitleTv.setText(R.string.addFriends);

                }
                transaction.replace(R.id.personal_sss_page_fl, fragment).commit();
                break;
            case "page_chat_fragment"://聊天界面
               // A supplied nickname becomes the title; otherwise the generic chat title is used.
               if(nickname != null){
                   personalSssPageTitleTv.setText(nickname);
               }else {
                   personalSssPageTitleTv.setText(getString(R.string.chat));
               }
                PChatFragment chatFragment = new PChatFragment();
                // Both id and icon must be present for either to be passed; with only one, the
                // chat fragment is created with no arguments.
                if(fid != null && imageUrl != null){
                    Bundle bundle = new Bundle();
                    bundle.putString("id",fid);
                    bundle.putString("icon",imageUrl);
                    Logger.i(imageUrl);
                    chatFragment.setArguments(bundle);
                }
                transaction.replace(R.id.personal_sss_page_fl, chatFragment).commit();
                break;
            default:
                Log.e(TAG, "default page ");
                break;
        }

    }

    @Override
    protected int getContentViewId() {
        // Returns 0; this activity sets its layout itself with setContentView in onCreate.
        return 0;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @OnClick(R.id.personal_sss_page_title_bt)
    public void onClick() {
        onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause so the Umeng agent sees each foreground
        // period; the two calls must stay matched.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
