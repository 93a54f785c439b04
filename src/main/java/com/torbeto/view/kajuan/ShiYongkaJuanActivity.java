/*
 * Hosts a two-page voucher screen whose first tab holds the usable list (KeYongFragment) and
 * second the unusable list (BuKeYongFragment), both built from the launching intent's "id" extra.
 * The tab strip and the ViewPager drive each other, so tapping a tab or swiping a page keeps the
 * two in step. On creation it registers a receiver for the "FRAGEMNTCHUANZHI" action, which closes
 * the screen. It also posts one UserVisit request, whose success is only logged. The receiver is
 * registered in onCreate and released in onDestroy, so the two calls must stay paired.
 */
package com.torbeto.view.kajuan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.torbeto.R;
import com.torbeto.base.BaseActivity;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.TabEntity;
import com.torbeto.entity.UserVisitForRequest;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.SPU;
import com.torbeto.util.ViewFindUtils;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.Random;

public class ShiYongkaJuanActivity extends BaseActivity implements OnHiHttpListener, View.OnClickListener {
    public static final String KEY_MOMENTID = "momentId";

    private String mUId;
    private Context mContext = this;
    private View mDecorView;

    /**
     * Parallel to mTitles: index 0 is the usable page and index 1 the unusable page, so both lists
     * must keep the same order and length.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles = {
            "可用"
            , "不可用"
    };
    private CommonTabLayout mTabLayout_2;
    private ViewPager mViewPager;


    /**
     * Filled from mTitles in onCreate before tl_2 hands it to the tab layout, so tabs appear in
     * the same order as the pages.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    Random mRandom = new Random();

    private RelativeLayout relativeLayout;


    private static final int WHAT_USER_VISIT = 1;

    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }


    /**
     * The receiver is registered before any view work, so a close broadcast that arrives while the
     * pages are being set up still finishes this screen.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shi_yongka_juan);


        RegisterBroadcastReceiver();

        relativeLayout = (RelativeLayout) findViewById(R.id.go_back);
        relativeLayout.setOnClickListener(this);

        Intent intent = getIntent();
        // Both pages receive the same "id" extra, which is null when the launching intent lacks
        // it.
        mFragments.add(KeYongFragment.getInstance(intent.getStringExtra("id")));
        mFragments.add(BuKeYongFragment.getInstance(intent.getStringExtra("id")));
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        mDecorView = getWindow().getDecorView();
        mViewPager = ViewFindUtils.find(mDecorView, R.id.vp_2);
        // The adapter must be set after both fragments are added, because getCount reads
        // mFragments.size() and would report 0 pages otherwise.
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));

        mTabLayout_2 = ViewFindUtils.find(mDecorView, R.id.tl_2);

        mViewPager.setCurrentItem(0);


        tl_2();
        requestData(WHAT_USER_VISIT);//获取用户访问接口


    }

    /**
     * Links the tab strip and the pager both ways: a tab selection moves the pager, and a page
     * swipe updates the tab, so neither can show a different index from the other.
     */
    private void tl_2() {


        mTabLayout_2.setTabData(mTabEntities);
        mTabLayout_2.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });


        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout_2.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Builds a request for the given code and hands it to the base class with this activity as the
     * listener, so the result comes back to onSucceed or onFailed with the same what value. Codes
     * other than WHAT_USER_VISIT leave request null, and nothing is sent.
     */
    private void requestData(int what) {

        mUId = SPU.getInstance().getMelnoDexId(ShiYongkaJuanActivity.this);
        Request<String> request = null;
        boolean mDialog = false;
        String UId = SPU.getInstance().getMelnoDexId(this);
        switch (what) {

            case WHAT_USER_VISIT:
                UserVisitForRequest v = new UserVisitForRequest();
                v.setUid(mUId);
                v.setFid("5");
                v.setNoncestr(AppConfig.getRandom());
                // The sign is the plain concatenation of uid, fid "5", the random nonce and a
                // fixed suffix, and it is not hashed here.
                v.setSign(mUId + v.getFid() + v.getNoncestr() + "SIGN_SECRET_PLACEHOLDER");
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("UserVisit"), RequestMethod.POST);
                request.setDefineRequestBodyForJson(new Gson().toJson(v));
                break;

        }
        if (request != null) {
            request(what, request, this, true, mDialog);
        }
    }

    /**
     * The visit request is fire-and-forget: success only writes the payload and message to the
     * log, and failure does nothing.
     */
    @Override
    public void onSucceed(int what, String data, String msg) {

        Logger.e(data);
        switch (what) {
            case WHAT_USER_VISIT:
                Logger.e("msg>>>" + msg + "||data>>>" + data);
                break;

        }

    }

    @Override
    public void onFailed(int what, String data, String msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
        }
    }

    /**
     * Serves pages straight from mFragments, so the fragments are created once in onCreate and
     * never rebuilt by the adapter.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes mTitles by page position, which stays in range only while mTitles has at
            // least as many entries as mFragments (two each here).
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }


    /**
     * Created and registered in RegisterBroadcastReceiver and unregistered in onDestroy.
     */
    private ReBroadcastReceiver reBroadcastReceiver;


    //注册广播
    private void RegisterBroadcastReceiver() {
        reBroadcastReceiver = new ShiYongkaJuanActivity.ReBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("FRAGEMNTCHUANZHI");
        registerReceiver(reBroadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate; skipping this would leave the destroyed
        // activity registered.
        unregisterReceiver(reBroadcastReceiver);
    }


    /**
     * 监听广播
     */
    class ReBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast matching the filter closes this screen, whatever extras it carries.
            ShiYongkaJuanActivity.this.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause so the analytics library can time how long the screen
        // is visible.
        MobclickAgent.onResume(this);//统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
