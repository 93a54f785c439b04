/*
 * Hosts the second-level personal screens. initFragment reads the sub_favorite_fragment extra,
 * sets the title and replaces personal_subpage_fl with the matching fragment, handing a page
 * selector or an outside link to the web view fragment. onCreate hides the floating action
 * controller, binds the views and registers a receiver for the WOSHIFEIDOU action; onDestroy
 * unregisters it. The receiver's handler runs animations on the bound views. Only the title-bar
 * back button reacts to clicks, and resume and pause are reported to the Umeng analytics agent.
 */
package com.torbeto.view.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbeto.R;
import com.torbeto.base.BaseActivity;
import com.torbeto.fragment.personal.PFavouriteFragment;
import com.torbeto.fragment.personal.PFeedBackFragment;
import com.torbeto.fragment.personal.PFriendsFragment;
import com.torbeto.fragment.personal.PHomeFragment;
import com.torbeto.fragment.personal.PMailFragment;
import com.torbeto.fragment.personal.PMessageFragment;
import com.torbeto.fragment.personal.PNewbieTaskFragment;
import com.torbeto.fragment.personal.PSettingFragment;
import com.torbeto.fragment.personal.PWebViewFragment;
import com.torbeto.util.personal.AnimUtils;
import com.torbeto.util.personal.DensityUtils;
import com.torbeto.widget.personal.RiseNumberTextView;
import com.torbeto.xuanfu.FloatActionController;
import com.umeng.analytics.MobclickAgent;

/**
 * 二级子界面
 */
public class PersonalSubpageActivity extends BaseActivity {
    private static final String TAG = PersonalSubpageActivity.class.getSimpleName();

    @BindView(R.id.personal_sub_page_title_bt)
    ImageButton personalSubPageTitleBt;
    @BindView(R.id.personal_sub_page_title_tv)
    TextView personalSubPageTitleTv;
    /**
     * For outside_page_key only, this view is resized, made visible and given the more icon; it is
     * also handed to the beanIncrease animation.
     */
    @BindView(R.id.personal_sub_page_right_tv)
    TextView personalSubPageRightTv;
    /**
     * Target of animText in the broadcast handler, which animates it with the parsed count.
     */
    @BindView(R.id.right_btn)
    RiseNumberTextView rightBtn;
    @BindView(R.id.duo_duo_dou)
    ImageView melnoDexDou;
    @BindView(R.id.personal_sub_page_et)
    EditText personalSubPageEt;
    @BindView(R.id.rel_dou)
    RelativeLayout rel_dou;
    @BindView(R.id.personal_arrow_home_iv)
    ImageView personalArrowHomeIv;
    /**
     * Passed with melnoDexDou to the LargeOnly and beanIncrease animations in the receiver.
     */
    @BindView(R.id.rong)
    LinearLayout rong;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_subpage);
        FloatActionController.getInstance().hide();
        ButterKnife.bind(this);
        // Registered after ButterKnife.bind, so the views the receiver's handler animates are
        // already bound.
        RegisterBroadcastReceiver();
        // Must be non-null, because initFragment switches on it and a null String switch throws
        // NullPointerException. initFragment runs on every onCreate, so a recreated activity
        // replaces any restored fragment.
        String subPageKey = getIntent().getStringExtra("sub_favorite_fragment");
        initFragment(subPageKey);
    }

    /**
     * Unknown keys only log an error. Those keys and the daily task and support area keys commit
     * nothing, so the begun transaction is dropped and the container keeps what it had.
     */
    private void initFragment(String subPageKey) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (subPageKey) {
            case "page_home_fragment":
                personalSubPageTitleTv.setText(getResources().getString(R.string.personal_home));
                transaction.replace(R.id.personal_subpage_fl, new PHomeFragment()).commit();
                break;
            case "page_favorite_fragment":
                personalSubPageTitleTv.setText(getResources().getString(R.string.personal_favorite));
                transaction.replace(R.id.personal_subpage_fl, new PFavouriteFragment()).commit();
                break;
            case "page_message_fragment":
                personalSubPageTitleTv.setText(getResources().getString(R.string.personal_message_board));
                transaction.replace(R.id.personal_subpage_fl, new PMessageFragment()).commit();
                break;
            case "page_mail_fragment":
                personalSubPageTitleTv.setText(getResources().getString(R.string.personal_inMail));
                transaction.replace(R.id.personal_subpage_fl, new PMailFragment()).commit();
                break;
            case "page_friends_fragment":
                personalSubPageTitleTv.setText(getResources().getString(R.string.personal_friends));
                transaction.replace(R.id.personal_subpage_fl, new PFriendsFragment()).commit();
                break;
            case "page_newbie_task_fragment":
                personalSubPageTitleTv.setText(getResources().getString(R.string.personal_newbie_task));
                transaction.replace(R.id.personal_subpage_fl, new PNewbieTaskFragment()).commit();
                break;
            // Sets no title and commits no fragment.
            case "page_daily_task_fragment":

                break;
            case "page_customer_service_fragment":
                personalSubPageTitleTv.setText(getResources().getString(R.string.personal_customer_service));
                transaction.replace(R.id.personal_subpage_fl, new PFavouriteFragment()).commit();
                break;
            case "page_about_fragment":
                personalSubPageTitleTv.setText(getResources().getString(R.string.personal_about));
                PWebViewFragment fragment = new PWebViewFragment();
                Bundle bundle = new Bundle();
                // PWebViewFragment is configured only through this key; the about, QA and FAQ
                // branches pass "2", "3" and "4" respectively.
                bundle.putString("personal_web_view", "2");
                fragment.setArguments(bundle);
                transaction.replace(R.id.personal_subpage_fl, fragment).commit();
                break;
            case "page_QA_fragment":
                personalSubPageTitleTv.setText(getResources().getString(R.string.personal_QA));
                PWebViewFragment QA = new PWebViewFragment();
                Bundle QABundle = new Bundle();
                QABundle.putString("personal_web_view", "3");
                QA.setArguments(QABundle);
                transaction.replace(R.id.personal_subpage_fl, QA).commit();
                break;
            case "page_FAQ_fragment":
                personalSubPageTitleTv.setText(getResources().getString(R.string.personal_FAQ));
                PWebViewFragment FAQ = new PWebViewFragment();
                Bundle FAQBundle = new Bundle();
                FAQBundle.putString("personal_web_view", "4");
                FAQ.setArguments(FAQBundle);
                transaction.replace(R.id.personal_subpage_fl, FAQ).commit();
                break;
            case "page_feedback_fragment":
                // commit only schedules the transaction, so setting the title on the next line
                // still takes effect before the fragment is shown.
                transaction.replace(R.id.personal_subpage_fl, new PFeedBackFragment()).commit();
                personalSubPageTitleTv.setText(getResources().getString(R.string.personal_feedback));
                break;
            case "page_support_area_fragment":
                // Sets the title only; no fragment is committed.
                personalSubPageTitleTv.setText(getResources().getString(R.string.personal_support_area));
                break;
            case "page_system_setting_fragment":
                personalSubPageTitleTv.setText(getResources().getString(R.string.personal_system_setting));
                transaction.replace(R.id.personal_subpage_fl, new PSettingFragment()).commit();
                break;
            case "outside_page_key":
                // The right view is given a size of dip2px(30.0F) on each side, made visible and
                // given the more icon, and only on this branch.
                ViewGroup.LayoutParams lp = personalSubPageRightTv.getLayoutParams();
                lp.width = DensityUtils.dip2px(this, 30.0F);
                lp.height = DensityUtils.dip2px(this, 30.0F);
                personalSubPageRightTv.setLayoutParams(lp);
                personalSubPageRightTv.setVisibility(View.VISIBLE);
                personalSubPageRightTv.setBackgroundResource(R.drawable.personal_webview_more);
                // 格式: "标题,链接"
                String url = getIntent().getStringExtra("personal_web_view_url");
                // Without the extra, only the right button is changed and no fragment is
                // committed.
                if (url != null) {
                    // Splits at the first comma: "News,abc,d" gives the title News and the link
                    // "abc,d". The value must contain a comma, since indexOf then returns -1 and
                    // substring(0, -1) throws StringIndexOutOfBoundsException.
                    personalSubPageTitleTv.setText(url.substring(0, url.indexOf(",")));
                    url = url.substring(url.indexOf(",") + 1, url.length());
                    PWebViewFragment outLink = new PWebViewFragment();
                    Bundle outLinkBundle = new Bundle();
                    outLinkBundle.putString("personal_web_view_url", url);
                    outLink.setArguments(outLinkBundle);
                    transaction.replace(R.id.personal_subpage_fl, outLink).commit();
                }
                break;
            default:
                Log.e(TAG, "default page ");
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * All three ids are wired to this method, but only the title button acts; clicks on right_btn
     * and duo_duo_dou reach the default branch and do nothing.
     */
    @OnClick({R.id.personal_sub_page_title_bt, R.id.right_btn, R.id.duo_duo_dou})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_sub_page_title_bt:
                onBackPressed();

                break;
            default:
                break;
        }
    }

    private void RegisterBroadcastReceiver() {
        reBroadcastReceiver = new ReBroadcastReceiver();
        // Listens only for this exact action string. The field set here is the one onDestroy later
        // unregisters.
        IntentFilter intentFilter = new IntentFilter("WOSHIFEIDOU");
        registerReceiver(reBroadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate, so the receiver is active only between
        // onCreate and onDestroy.
        unregisterReceiver(reBroadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause; the calls must stay matched.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Set in RegisterBroadcastReceiver and kept so onDestroy can unregister the same instance.
     */
    private ReBroadcastReceiver reBroadcastReceiver;

    /**
     * An inner, non-static class, so onReceive can use the outer activity's bound views and pass
     * it as the Context for the animations.
     */
    class ReBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // When the broadcast carries a "view" extra holding a Button, its text is set. With no
            // extras, or a value that is not a Button, this step is skipped.
            Bundle extras = intent.getExtras();
            Object extraView = extras != null ? extras.get("view") : null;
            if (extraView instanceof Button) {
                Button view = (Button) extraView;
                view.setText("ahuhfkuwh");
            }

            // Any 豆 or 剩 characters are stripped before parseInt, which throws
            // NumberFormatException on anything else non-numeric; with "10" neither strip applies.
            String beanCount = "10";
            if(beanCount.contains("豆") ){
                beanCount = beanCount.replace("豆","");
            }
            if(beanCount.contains("剩") ){
                beanCount = beanCount.replace("剩","");
            }
            int addBeanCount = Integer.parseInt(beanCount);
            // A new AnimUtils is created for each broadcast, so its animations and listener are
            // not shared between broadcasts.
            AnimUtils animUtils = new AnimUtils();
            // rong and melnoDexDou are passed to the first two animations. animText receives the
            // parsed count, which is 10 with the value above.
            animUtils.LargeOnly(PersonalSubpageActivity.this, rong, melnoDexDou);
            animUtils.beanIncrease(PersonalSubpageActivity.this, rong, personalSubPageRightTv, melnoDexDou);
            animUtils.animText(rightBtn, addBeanCount);
            // The end callback is empty; nothing runs after the animations finish.
            animUtils.setOnAnimListener(new AnimUtils.onAnimListener() {
                @Override
                public void onEnd() {

                }
            });
        }
    }
}
