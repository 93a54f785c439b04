/*
 * Builds a three-tab screen: a ViewPager of three fragments, a CommonTabLayout kept in step with
 * it, and a back button that finishes the activity. onCreate fills the fragment list and the tab
 * entries from parallel arrays and attaches the pager adapter. It then wires the tab and pager
 * listeners in tl_2 and posts a user-visit record to the server. The reply comes back through the
 * OnHiHttpListener callbacks, where success is only logged. Page sessions are reported to Umeng
 * analytics in onResume and onPause.
 */
package com.torbeto.view;

import android.content.Context;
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
import com.torbeto.fragment.main.CurrentEventFragment;
import com.torbeto.fragment.main.JectFragment;
import com.torbeto.fragment.main.SerializeFragment;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.SPU;
import com.torbeto.util.ViewFindUtils;
import com.torbeto.xuanfu.FloatActionController;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.Random;

public class XiuXianShiGuangActivity extends BaseActivity implements OnHiHttpListener, View.OnClickListener {

    private Context mContext = this;
    private CommonTabLayout mTabLayout_2;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab titles. Index i here must match index i of both icon arrays and of mFragments, because
     * onCreate and MyPagerAdapter read them all by the same position.
     */
    private String[] mTitles = {"连载", "时事", "笑话"};
    private View mDecorView;
    private ViewPager mViewPager;
    private RelativeLayout relativeLayout;
    private int[] mIconSelectIds = {
            R.mipmap.lian, R.mipmap.shishi,
            R.mipmap.xiaohua};
    private int[] mIconUnselectIds = {
            R.mipmap.lianhui, R.mipmap.shishihui,
            R.mipmap.xiaohuahui};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    Random mRandom = new Random();
    private String mUId;
    /**
     * Request code passed through request() and handed back in onSucceed and onFailed to tell
     * which call answered.
     */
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
     * Intent extra key for the moment id, which XiuXianShiGuangDetailActivity reads with
     * getStringExtra in its onCreate.
     */
    public static final String KEY_MOMENTID = "momentId";


    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiu_xian_shi_guang);
        FloatActionController.getInstance().show();
        relativeLayout = (RelativeLayout) findViewById(R.id.go_back);
        relativeLayout.setOnClickListener(this);

        // Insertion order sets page order, so page 0, which the pager opens on, is the
        // SerializeFragment.
        mFragments.add(SerializeFragment.getInstance());
        mFragments.add(CurrentEventFragment.getInstance());
        mFragments.add(JectFragment.getInstance());
        // The loop runs over mTitles.length (3), so each icon array needs at least three entries
        // or the lookup throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mDecorView = getWindow().getDecorView();
        mViewPager = ViewFindUtils.find(mDecorView, R.id.vp_2);
        mViewPager.setAdapter(new XiuXianShiGuangActivity.MyPagerAdapter(getSupportFragmentManager()));
        mTabLayout_2 = ViewFindUtils.find(mDecorView, R.id.tl_2);
        mViewPager.setCurrentItem(0);
        tl_2();
        requestData(WHAT_USER_VISIT);
    }

    /**
     * Links the tab bar and the pager both ways: choosing a tab moves the pager, and swiping the
     * pager moves the tab highlight. Reselecting a tab and scroll progress do nothing.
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
     * Builds the request for the given code and sends it through request() with this activity as
     * listener. Only WHAT_USER_VISIT builds one, so any other code leaves request null and nothing
     * is sent.
     */
    private void requestData(int what) {
        mUId = SPU.getInstance().getMelnoDexId(this);
        Request<String> request = null;
        boolean mDialog = false;
        SPU.getInstance().getMelnoDexId(this);
        switch (what) {
            case WHAT_USER_VISIT:

                UserVisitForRequest v = new UserVisitForRequest();
                v.setUid(mUId);
                v.setFid("5");
                v.setNoncestr(AppConfig.getRandom());
                // The sign is the plain concatenation of uid, fid ("5"), the nonce and a constant
                // suffix, in that order. Changing the order or any part changes the sign the
                // server receives.
                v.setSign(mUId + v.getFid() + v.getNoncestr() + "SIGN_SECRET_PLACEHOLDER");
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("UserVisit"), RequestMethod.POST);
                request.setDefineRequestBodyForJson(new Gson().toJson(v));
                break;
            default:
                break;
        }
        if (request != null) {
            request(what, request, this, true, mDialog);
        }
    }

    /**
     * Success is only logged; for a user visit the message and body are logged together.
     */
    @Override
    public void onSucceed(int what, String data, String msg) {
        Logger.e(data);
        switch (what) {
            case WHAT_USER_VISIT:
                Logger.e("msg>>>" + msg + "||data>>>" + data);
                break;
            default:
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
            default:
                break;
        }
    }

    /**
     * Serves the prebuilt fragments. getCount is mFragments.size() (3), and getPageTitle indexes
     * mTitles with the same position, so both lists must keep the same length.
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
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    /**
     * Umeng's onResume and onPause calls are made in pairs so the analytics SDK can time this
     * page.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
