/*
 * Hosts the three voucher tabs, each a fragment in a ViewPager kept in step with a
 * CommonTabLayout. onCreate broadcasts an intent, hides the floating controller, wires the back
 * and rules buttons, builds the pager and tabs, then sends a user-visit POST and starts an Rx
 * fetch of the rules text. The rules text lands in guize and is shown in a dialog when the right
 * button is tapped. The Rx subscription is held so onDestroy can cancel it.
 */
package com.torbeto.view.kajuan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torbeto.R;
import com.torbeto.base.BaseActivity;
import com.torbeto.base.BaseApplication;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.GuiZe;
import com.torbeto.entity.TabEntity;
import com.torbeto.entity.UserVisitForRequest;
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
import java.util.HashMap;
import java.util.Random;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KaJuanActivity extends BaseActivity implements OnHiHttpListener, View.OnClickListener {
    private Context mContext = this;
    private ViewPager mViewPager;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private CommonTabLayout mTabLayout_2;
    /**
     * Tab titles, by index; the order must match the fragments added in onCreate, because
     * MyPagerAdapter and the tab bar both map a position to a title through this array.
     */
    private String[] mTitles = {
            "未使用"
            , "使用记录"
            , "已过期"
    };
    private View mDecorView;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private RelativeLayout relativeLayout;
    private TextView right;
    private static final int WHAT_USER_VISIT = 1;
    private static final int GUIZE = 2;
    private String mUId;

    @Override
    public void onResume() {
        super.onResume();
        // The analytics event is recorded in onStart as well as here.
        MobclickAgent.onEvent(this, "duoduoquan");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        // Cancelling stops onNext from writing guize after the activity has been destroyed.
        if (mGuiZeSubscription != null) {
            mGuiZeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sends a broadcast with this action string as soon as the screen is created.
        sendBroadcast(new Intent("DUODUOKAQUAN"));
        setContentView(R.layout.activity_ka_juan);
        FloatActionController.getInstance().hide();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", "book");
        map.put("quantity", "3");
        relativeLayout = (RelativeLayout) findViewById(R.id.go_back);
        right = (TextView) findViewById(R.id.right_btn);
        relativeLayout.setOnClickListener(this);
        right.setOnClickListener(this);
        // Added in the same order as mTitles, so position 0 is the first title.
        mFragments.add(WeiShiYongFragment.getInstance());
        mFragments.add(ShiYongFragment.getInstance());
        mFragments.add(YiGuoQiFragment.getInstance());
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }

        mDecorView = getWindow().getDecorView();
        mViewPager = ViewFindUtils.find(mDecorView, R.id.vp_2);
        // MyPagerAdapter reads mFragments, which is why the fragments are added before the adapter
        // is set.
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));

        mTabLayout_2 = ViewFindUtils.find(mDecorView, R.id.tl_2);


        mViewPager.setCurrentItem(0);

        // tl_2 uses mTabLayout_2, so it has to run after that view is found above.
        tl_2();
        requestData(WHAT_USER_VISIT);
        requestGuiZe();
    }

    @Override
    protected void onStart() {
        super.onStart();
        MobclickAgent.onEvent(this, "duoduoquan");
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
     * Serves the fragments already in mFragments by position, not new ones; getPageTitle indexes
     * mTitles, so that array needs at least as many entries as mFragments.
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

    public static final String KEY_MOMENTID = "momentId";

    /**
     * Links tabs and pager both ways: choosing a tab moves the pager, and a swipe that selects a
     * page moves the tab marker.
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
     * Builds one request by what code and sends it without a dialog, because mDialog is false.
     */
    private void requestData(int what) {
        mUId = SPU.getInstance().getMelnoDexId(this);
        boolean mDialog = false;
        Request<String> request = null;
        // uId holds the same stored id as mUId.
        String uId = SPU.getInstance().getMelnoDexId(KaJuanActivity.this);
        switch (what) {
            case WHAT_USER_VISIT:
                UserVisitForRequest v = new UserVisitForRequest();
                v.setUid(mUId);
                v.setFid("5");
                v.setNoncestr(AppConfig.getRandom());
                // The sign is a plain string: uid, then fid, then the random noncestr, then a
                // fixed suffix. For uid "u1" and noncestr "n" it starts "u15n".
                v.setSign(mUId + v.getFid() + v.getNoncestr() + "SIGN_SALT_PLACEHOLDER");
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("UserVisit"), RequestMethod.POST);
                // The whole UserVisitForRequest, with its sign, is sent as the JSON body of the
                // POST.
                request.setDefineRequestBodyForJson(new Gson().toJson(v));
                break;
            case GUIZE:
                request = NoHttp.createStringRequest(AppConfig.getCeshiRequsetUrl("GetAgreement")+"?type=3", RequestMethod.GET);
                break;
        }
        if (request != null) {
            request(what, request, this, true, mDialog);
        }
    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        Logger.e(data);
        switch (what) {
            // The visit result is only logged, and a failure is ignored, so neither changes the
            // screen.
            case WHAT_USER_VISIT:
                Logger.e("msg>>>" + msg + "||data>>>" + data);
                break;
        }
    }


    @Override
    public void onFailed(int what, String data, String msg) {
        switch (what) {
            case WHAT_USER_VISIT:
                break;
        }
    }

    Random mRandom = new Random();

    /**
     * Stays empty until the rules fetch succeeds, so tapping the rules button earlier opens the
     * dialog with empty content.
     */
    private String guize = "";
    private Subscription mGuiZeSubscription;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.right_btn:
                WebViewDialogFragment pd = new WebViewDialogFragment();
                pd.setmTitle("哆哆券规则");
                // guize is read at tap time, so the dialog shows whatever rules text has arrived
                // by then.
                pd.setmContent(guize);
                pd.show(getSupportFragmentManager(), "PanelDialogFragment");
                break;
        }
    }
    private void requestGuiZe(){
        // Fetches the rules with type "3" on the io scheduler and delivers the result on the main
        // thread, so onNext can set guize without extra locking.
        mGuiZeSubscription = BaseApplication.getRetrofitUtil()
                .getRetrofit()
                .getGuiZe("3")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are dropped, and guize keeps its previous value.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // Maps the JSON to GuiZe and keeps only its data string as the rules text.
                        GuiZe guiZe = new Gson().fromJson(jsonObject, GuiZe.class);
                        guize = guiZe.getData();
                    }
                });

    }
}
