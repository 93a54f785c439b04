/*
 * Hosts the app's four-tab main screen: a non-swipeable view pager of home, exchange, invite and
 * personal-center fragments, driven by a bottom navigation bar whose menu ids map to page indexes.
 * On creation it asks for overlay permission to start or stop a floating-action service, registers
 * a receiver for "TANCHUANG" broadcasts, and sends network requests through requestData. Each
 * result comes back, keyed by its request code, to onSucceed or onFailed. A voucher id from the
 * launch intent or a broadcast triggers a detail request, whose result is posted to a handler that
 * shows a claim dialog; claiming sends a signed POST and opens the voucher list. Other requests
 * check the app version, compare the stored login code with the server's, and sum unread counts
 * into a badge.
 */
package com.torbeto.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.torbeto.R;
import com.torbeto.adapter.MainTabAdapter;
import com.torbeto.base.BaseActivity;
import com.torbeto.base.BaseFragment;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.LingQuRequest;
import com.torbeto.entity.UserInfo;
import com.torbeto.entity.Version;
import com.torbeto.entity.ZengKaQuanBean;
import com.torbeto.entity.personal.data.BadgeGetBean;
import com.torbeto.fragment.main.HomeFragment;
import com.torbeto.fragment.main.NewDuiHuanFragment;
import com.torbeto.fragment.main.PersonalCenterFragment;
import com.torbeto.fragment.main.YaoQingFragment;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.net2.CeshiBasefragment;
import com.torbeto.util.Md5;
import com.torbeto.util.OtherLoginUtils;
import com.torbeto.util.PermissionUtil;
import com.torbeto.util.SPU;
import com.torbeto.util.SystemUtil;
import com.torbeto.util.UpdateManager;
import com.torbeto.util.personal.PermissionListener;
import com.torbeto.view.kajuan.KaJuanActivity;
import com.torbeto.widget.CommonViewPager;
import com.torbeto.widget.Tip;
import com.torbeto.xuanfu.FloatActionController;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Implements OnHiHttpListener so every request started by requestData reports back here; the
 * integer request code chosen in requestData is the only link between a request and its handling
 * branch in onSucceed or onFailed.
 */
public class MainActivity extends BaseActivity implements OnHiHttpListener {
    private static final String TAG = MainActivity.class.getName();
    @BindView(R.id.bottom_navigation_view_ex)
    BottomNavigationViewEx mBottomNavigationViewEx;
    @BindView(R.id.main_view_pager)
    CommonViewPager mMainViewPager;
    @BindView(R.id.activity_main)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.xiaohudian)
    TextView xiaohudian;
    /**
     * Request codes
     */
    private static final int WHAT_GET_EDITION = 1;
    /**
     * Each code is passed as the what argument of request and returns unchanged to onSucceed and
     * onFailed, which switch on it to choose how to parse the response.
     */
    private static final int WHAT_GET_LOGIN_CODE = 2;
    private static final int GET_BADGE = 3;
    private static final int KAQUANLINGQU = 4;
    private static final int LINGQUKAIQUAN = 5;
    /*
    重写退出键取消
     */
    private long exitTime = -1;
    /**
     * Save the fragments which will be used in the ViewPager
     */
    private List<Fragment> mFragments;
    /**
     * Used to set the current Item
     */
    private SparseIntArray mItems;
    private MainTabAdapter mMainTabAdapter;
    /**
     * mItems's index
     */
    private int mCurrentPos = 0;
    /**
     * initData assigns a fresh Bundle before setting each fragment's arguments, so each fragment
     * keeps its own title bundle; afterwards this field refers to the personal-center one.
     */
    private Bundle mBundle;

    /**
     * Loaded from SPU in onCreate; when it is null the startup login-code and badge requests are
     * skipped, and requestData returns early for the login-code case.
     */
    private UserInfo mUserInfo;
    /**
     * Set from the stored user info in onCreate and replaced in onResume by the getMelnoDexId
     * value when that is non-empty; it is appended to the login-code and badge query strings.
     */
    private String mUserId;
    private Context context;
    /**
     * One badge instance created in onCreate; addBadgeAt rebinds it to the xiaohudian view on
     * every badge response.
     */
    private Badge mQBadgeView;
    /**
     * Kept as a field so onDestroy can unregister the same instance that RegisterBroadcastReceiver
     * registered.
     */
    private ReBroadcastReceiver reBroadcastReceiver;

    public CommonViewPager getMainViewPager() {
        return mMainViewPager;
    }

    /**
     * These four views are looked up again from the dialog layout each time showKaQuan builds the
     * dialog.
     */
    TextView quan_name;
    TextView quan_time;
    TextView quan_money;
    TextView manjianmopney;
    /**
     * Card state of the voucher shown in the dialog; the claim button treats the value "0" as out
     * of stock.
     */
    private String kuCun = "";
    public int MMM = 1;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
         mQBadgeView = new QBadgeView(this);
        // On grant the floating-action service starts, on denial it is stopped, and the rationale
        // callback does nothing; a return from the settings screen is handled in onActivityResult.
        PermissionUtil permissionUtil = new PermissionUtil(this);
        permissionUtil.requestPermissions(new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW}, new PermissionListener() {
            @Override
            public void onGranted() {
                //start the service
                FloatActionController.getInstance().startMonkServer(MainActivity.this);
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                //close the service
                FloatActionController.getInstance().stopMonkServer(MainActivity.this);
            }

            @Override
            public void onShouldShowRationale(List<String> deniedPermission) {

            }
        });
        // Registration must happen here because onDestroy unregisters the receiver without any
        // check.
        RegisterBroadcastReceiver();
        // initEvent attaches the navigation and page listeners, and initData builds the fragments
        // and sets the adapter.
        initEvent();
        initData();
        // Disable u-meng's automatic activity duration tracking
        MobclickAgent.openActivityDurationTrack(false);
        mUserInfo = SPU.getInstance().getUserInfo(this);
        // The version check is sent whether or not a user is stored; the login-code and badge
        // requests need mUserId, so they run only inside the null check.
        requestData(WHAT_GET_EDITION);
        if (mUserInfo != null) {
            mUserId = mUserInfo.getUID();
            requestData(WHAT_GET_LOGIN_CODE);
            requestData(GET_BADGE);
        }
        // Stores the installed version code as a string, e.g. code 12 is saved as "12".
        SPU.getInstance().setVersion(this, AppUtils.getAppVersionCode(getPackageName()) + "");

        //接手推送传值
        Intent intentQuan = getIntent();
        // An "id" extra in the launching intent starts the voucher detail request; quanID must be
        // set first because requestData reads it when building the URL.
        if (intentQuan.getStringExtra("id") != null) {
            quanID = intentQuan.getStringExtra("id");
            requestData(KAQUANLINGQU);
        }

    }

    /**
     * Set from the KAQUANLINGQU response before the handler message is posted, and read by
     * showKaQuan, so the dialog can only be built after a detail response.
     */
    ZengKaQuanBean.DataBean zengKaQuanBean;
    /**
     * Filled from the launch intent or a TANCHUANG broadcast and used in both the detail URL and
     * the claim body, so a later broadcast replaces the id a subsequent claim sends.
     */
    private String quanID;

    /*
    接收开启卡券对象消息
     */
    @SuppressLint("HandlerLeak")
    private Handler popupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 is the only handled case; onSucceed posts it with zero delay, so the
            // dialog is built in a later pass of the main looper rather than inside the network
            // callback.
            switch (msg.what) {
                //开卡券
                case 0:
                    showKaQuan();
                    break;

                default:
                    break;
            }
        }
    };

    /*
    开启卡券对话框
     */
    public void showKaQuan() {
        // 加载布局文件
        View view = LayoutInflater.from(this).inflate(R.layout.custom_caquan_dialog,
                null);
        TextView quan_lingqu = (TextView) view.findViewById(R.id.quan_lingqu);
        quan_name = (TextView) view.findViewById(R.id.quan_name);
        quan_time = (TextView) view.findViewById(R.id.quan_time);
        quan_money = (TextView) view.findViewById(R.id.quan_money);
        manjianmopney = (TextView) view.findViewById(R.id.manjianmopney);
        // The stock state and the user id below are read once when the dialog is built; the click
        // handler checks these snapshots, not fresh values.
        kuCun = zengKaQuanBean.getCardState();
        quan_name.setText(zengKaQuanBean.getName());
        manjianmopney.setText(zengKaQuanBean.getMoney());
        quan_money.setText("满" + zengKaQuanBean.getFullMoney() + "元可用");
        // Each date is cut at its first space, so a value "D T" keeps only "D"; the start and end
        // parts are joined with a hyphen.
        quan_time.setText(zengKaQuanBean.getStartDate().substring(0, zengKaQuanBean.getStartDate().indexOf(" "))
                + "-" + zengKaQuanBean.getEndDate().substring(0, zengKaQuanBean.getEndDate().indexOf(" ")));
        final String uid = SPU.getInstance().getMelnoDexId(MainActivity.this);
        final Dialog dialog = new Dialog(MainActivity.this);
        quan_lingqu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stock is checked before login, so with state "0" the sold-out tip shows even for
                // a user who is not logged in.
                if (!kuCun.equals("0")) {
                    if (!uid.equals("")) {
                        // requestData reads quanID and the stored id itself; the dialog closes as
                        // soon as the claim is sent, not when it succeeds.
                        requestData(LINGQUKAIQUAN);
                        dialog.dismiss();

                    } else {
                        Tip.show(MainActivity.this, "你还未登陆");
                    }
                } else {
                    Tip.show(MainActivity.this, "哆哆券已被抢光");
                }

            }
        });

        // 可以去掉放在contentView的
        Context c = dialog.getContext();
        // Looks up the platform title-divider id by name and clears its background only when the
        // dialog actually contains that view.
        int divierId = c.getResources().getIdentifier("android:id/titleDivider",
                null, null);
        View divider = dialog.findViewById(divierId);
        if (divider != null) {
            divider.getBackground().setAlpha(0);
        }

        // 设置内容区域
        dialog.setContentView(view);

        // 设置 Dialog 透明部分，需配合getWindow().setBackgroundDrawableResource使用。
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // On every device except the one model this check names, the dialog window type is
        // switched to TYPE_TOAST before it is shown; that model keeps the default dialog window
        // type.
        if (!SystemUtil.getSystemModel().equals("PRO 6s")) {
            dialog.getWindow()
                    .setType(WindowManager.LayoutParams.TYPE_TOAST);
        }

        dialog.show();

    }

    /**
     * @Decription: 绑定底部导航，使导航切换不同fragment
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initEvent() {
        // Both shifting modes are disabled on the bar.
        mBottomNavigationViewEx.enableShiftingMode(false);
        mBottomNavigationViewEx.enableItemShiftingMode(false);
        mBottomNavigationViewEx
                .setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                    // Remembers the last page index for this listener, starting at -1 so the first
                    // tap always moves the pager; tapping the current tab again does nothing.
                    private int previousPosition = -1;
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // SparseIntArray.get returns 0 for an id not in the map, so an unmapped
                        // menu item would select the home page.
                        int position = mItems.get(item.getItemId());

                        if(previousPosition!=position) {
                            previousPosition = position;
                            mMainViewPager.setCurrentItem(position);
                        }
                        // Returning true lets the bar show the tapped item as selected.
                        return true;
                    }
                });

        // Swiping is off, so pages change only through the bar or calls to setCurrentItem.
        mMainViewPager.setIsScroll(false);
        mMainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the bar in sync with the pager, then, when a user id is stored, broadcasts
                // "LOGHONGDIAN" with stu set to "1" on every page change.
                mCurrentPos = position;
                mBottomNavigationViewEx.setCurrentItem(position);
                String uid = SPU.getInstance().getMelnoDexId(MainActivity.this);
                if (uid != null && !uid.equals("")) {
                    Intent log = new Intent("LOGHONGDIAN");
                    log.putExtra("stu","1");
                    sendBroadcast(log);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With four pages, a limit of 3 keeps every fragment alive once created, whichever page is
        // showing.
        mMainViewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected int getContentViewId() {
        // The layout is set directly in onCreate with setContentView, not through this id.
        return 0;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * @Decription: 初始化四个fragment，并与BottomNavigation绑定，使得每部点击底部导航选项滑动对应fragment
     */
    private void initData() {
        // Fragment order in this list is the page order, and the menu-to-index entries below must
        // match it.
        mFragments = new ArrayList<>(4);
        mItems = new SparseIntArray(4);
        //init Fragment
        CeshiBasefragment home = new HomeFragment();
        mBundle = new Bundle();
        mBundle.putString("title", getString(R.string.title_home));
        home.setArguments(mBundle);
        com.torbeto.ceshinet.CeshiBasefragment duihuan = new NewDuiHuanFragment();
        mBundle = new Bundle();
        mBundle.putString("title", getString(R.string.title_duihuan));
        duihuan.setArguments(mBundle);
        BaseFragment yaoqing = new YaoQingFragment();
        mBundle = new Bundle();
        mBundle.putString("title", getString(R.string.title_yaoqing));
        yaoqing.setArguments(mBundle);
        BaseFragment my = new PersonalCenterFragment();
        mBundle = new Bundle();
        mBundle.putString("title", getString(R.string.title_my));
        my.setArguments(mBundle);
        mFragments.add(home);
        mFragments.add(duihuan);
        mFragments.add(yaoqing);
        mFragments.add(my);

        //set index
        mItems.put(R.id.menu_home, 0);
        // Indexes follow the order fragments were added, e.g. menu_duihuan maps to 1, the exchange
        // fragment.
        mItems.put(R.id.menu_duihuan, 1);
        mItems.put(R.id.menu_yaoqing, 2);
        mItems.put(R.id.menu_my, 3);

        // The pager shows the fragments through this adapter in list order.
        mMainTabAdapter = new MainTabAdapter(getSupportFragmentManager(), mFragments);
        mMainViewPager.setAdapter(mMainTabAdapter);
    }
    /**
     * Binds the shared badge to the xiaohudian text view with the given count and offset, and
     * shows a tip when the user successfully drags the badge away.
     */
    private void addBadgeAt(int position, int number){
        // add badge
        mQBadgeView.setBadgeNumber(number)
                .setGravityOffset(20,1,true)
                .bindTarget(xiaohudian)
                .setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                    @Override
                    public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                        if(STATE_SUCCEED == dragState){
                            Tip.show(MainActivity.this, "移除小红点");
                        }
                    }
                });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of Back is consumed. Since exitTime starts at -1, the first press
        // always shows the toast; a second press 1500 ms later finishes and ends the process,
        // while one 2500 ms later only shows the toast again and restarts the window.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 如果两次按键时间间隔大于2000毫秒，则不退出
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;

        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the return from the overlay settings screen: on API 23 and above, the service
        // starts and the float is shown if the permission is now granted, otherwise a denial toast
        // appears.
        if (requestCode == PermissionUtil.REQUEST_OVERLAY) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (Settings.canDrawOverlays(this)) {
                    // SYSTEM_ALERT_WINDOW permission granted
                    FloatActionController.getInstance().startMonkServer(this);
                    FloatActionController.getInstance().show();

                } else {
                    Toast.makeText(this, "权限已被拒绝", Toast.LENGTH_SHORT).show();
                }
            }
        }


    }
    /**
     * Set to "2" in onResume whenever a user id is stored.
     */
    private String woshishi = "1";
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("sheng", "onDestroy");
        //to close the service

        FloatActionController.getInstance().stopMonkServer(this);
        // Pairs with the registration made in onCreate.
        unregisterReceiver(reBroadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Each resume with a stored id refreshes mUserId and asks for the badge counts again, so
        // the badge updates after returning from other screens.
        String uid = SPU.getInstance().getMelnoDexId(MainActivity.this);
        if (uid != null && !uid.equals("")) {
            woshishi = "2";
            mUserId = uid;
            requestData(GET_BADGE);
        }

        Log.i("sheng", "onResume");
        //        show or hide
        FloatActionController.getInstance().show();

    }

    @Override
    public void onPause() {
        super.onPause();
        // The float is hidden on pause and shown again in onStart and onResume.
        MobclickAgent.onPause(this);
        //show or hide
        FloatActionController.getInstance().hide();
        Log.i("sheng", "onPause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("sheng", "onRestart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("sheng", "onStart");
//        show or hide
        FloatActionController.getInstance().show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("sheng", "onStop");
    }

    /**
     * Send request to get current user's some information
     *
     * @param what
     */
    private void requestData(int what) {
        // Stays null for an unknown code; the final null check then sends nothing.
        Request<String> request = null;
        switch (what) {
            case WHAT_GET_EDITION:
                request = NoHttp.createStringRequest(
                        AppConfig.getRequsetUrl("GetEdition") + "?id=2", RequestMethod.GET);
                break;
            case WHAT_GET_LOGIN_CODE:
                // Both stored user info and a non-empty mUserId are required; otherwise the method
                // returns without sending.
                if (mUserInfo != null && !"".equals(mUserId)) {
                    request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetUserCode") + "?uid=" + mUserId,
                            RequestMethod.GET);
                } else {
                    return;
                }
                break;


            case GET_BADGE:
                // Unlike the other requests, this URL is a fixed string rather than one built by
                // AppConfig.getRequsetUrl.
                request = NoHttp.createStringRequest("http://www.app-host.example/api/MelnodexA/GetUserRed?uid=" + mUserId,
                        RequestMethod.GET);
                break;
            case KAQUANLINGQU:
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetCardVoucherDetail") + "?cid=" + quanID,
                        RequestMethod.GET);
                break;
            case LINGQUKAIQUAN:
                // The body holds the stored uid, the voucher id and a random nonce; the sign is an
                // MD5 of uid, fid and nonce concatenated in that order plus a fixed suffix, so
                // changing the order changes the sign.
                String uid = SPU.getInstance().getMelnoDexId(MainActivity.this);
                LingQuRequest bd = new LingQuRequest();
                bd.setUid(uid);
                bd.setFid(quanID);
                bd.setNoncestr(AppConfig.getRandom());
                bd.setSign(Md5.GetMD5Code(bd.getUid() + bd.getFid() + bd.getNoncestr() + "YOUR_SIGN_SECRET"));
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("ReceiveCard"), RequestMethod.POST);
                // The bean is serialised by Gson and sent as the JSON request body.
                request.setDefineRequestBodyForJson(new Gson().toJson(bd));
                break;
        }
        if (request != null) {
            // The base request method gets this activity as listener, so the result returns to
            // onSucceed or onFailed with the same what value.
            request(what, request, this, true, false);
        }
    }

    /**
     * Receive data from the network
     *
     * @param what
     * @param response
     */
    @Override
    public void onSucceed(int what, String response,String msg) {
        switch (what) {
            case WHAT_GET_EDITION:
                Version v = Version.objectFromData(response);
                // Dots are removed from the server's version name and the rest parsed as an
                // integer, e.g. "1.2.3" becomes 123; the dialog appears only when this exceeds the
                // installed version code.
                int nv = Integer.valueOf(v.getName().replace(".", ""));
                if (nv > AppUtils.getAppVersionCode(getPackageName())) {
                    // The dialog cannot be cancelled; its only button runs
                    // UpdateManager.checkUpdate.
                    new AlertDialog.Builder(this).setTitle("哆哆提示").setMessage("当前版本：" + v.getName() + "\n\n" + v.getEContent()).setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UpdateManager manager = new UpdateManager(MainActivity.this);
                            manager.checkUpdate();
                        }
                    }).setCancelable(false).show();
                }
                break;
            case WHAT_GET_LOGIN_CODE:

                String key = SPU.getInstance().getLogincode(this);
                // The response is decoded as a JSON string and compared with the stored login
                // code; any mismatch logs the user out through OtherLoginUtils.
                String result = new Gson().fromJson(response, String.class);
                if (!key.equals(result)) {
                    new OtherLoginUtils(this).ExitLogin(false, false);
                }
                break;

            case GET_BADGE:
                Type type = new TypeToken<BadgeGetBean>() {
                }.getType();
                BadgeGetBean bean = new Gson().fromJson(response, type);
                // Sums four counts, e.g. 2 comments + 1 message + 0 fans + 3 cards gives 6 on the
                // badge; a sum of 0 or less hides the badge and then rebinds it with 0.
                int n = bean.getCommentCount() + bean.getMessageCount() + bean.getFansCount()+bean.getCardCount();
                if (n > 0) {
                    addBadgeAt(3 , n);
                }else {
                    mQBadgeView.hide(true);
                    addBadgeAt(3 , 0);
                }
                break;
            case KAQUANLINGQU:
                zengKaQuanBean = new Gson().fromJson(response, ZengKaQuanBean.DataBean.class);
                // Zero delay still defers showKaQuan until after this callback returns, with
                // zengKaQuanBean already set.
                popupHandler.sendEmptyMessageDelayed(0, 0);
                break;
            case LINGQUKAIQUAN:
                // After a successful claim a tip is shown and the voucher list screen opens.
                Tip.show(MainActivity.this, "领取成功");
                Intent in = new Intent(MainActivity.this, KaJuanActivity.class);
                startActivity(in);
                Log.i("efs",response);
                break;
        }
    }

    @Override
    public void onFailed(int what, String response,String msg) {
        // Every failure is logged, but only a failed claim shows the server message to the user.
        Logger.e(response);
        switch (what) {
            case LINGQUKAIQUAN:
                Tip.show(MainActivity.this,msg);
                break;
        }

    }


    //    接收弹窗的广播
    class ReBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent i) {
            Bundle bundle = i.getExtras();
            // Takes the "id" extra of a TANCHUANG broadcast as the voucher to fetch, which leads
            // to the claim dialog once the details arrive.
            quanID = bundle.getString("id");
            requestData(KAQUANLINGQU);

        }
    }

    //    广播名称
    private void RegisterBroadcastReceiver() {

        reBroadcastReceiver = new ReBroadcastReceiver();
        // The receiver reacts only to the "TANCHUANG" action.
        IntentFilter intentFilter = new IntentFilter("TANCHUANG");
        registerReceiver(reBroadcastReceiver, intentFilter);
    }


}
