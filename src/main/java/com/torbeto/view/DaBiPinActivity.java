/*
 * Hub screen that shows a badge count on the wheel image and routes taps to three game screens or
 * a rules dialog. onCreate binds views, registers a broadcast receiver and starts an Rx call for
 * the rules text. It then wires click handlers and sends a visit POST and an open-state GET, whose
 * results arrive in onSucceed. The isOpen flag set there decides whether the third entry opens a
 * screen or only shows a tip. The badge starts from the launching intent's count, later broadcasts
 * update it, and a sticky other-login event closes the screen.
 */
package com.torbeto.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torbeto.R;
import com.torbeto.base.BaseActivity;
import com.torbeto.base.BaseApplication;
import com.torbeto.config.AppConfig;
import com.torbeto.config.PersonalConfig;
import com.torbeto.entity.GuiZe;
import com.torbeto.entity.IsOpen;
import com.torbeto.entity.UserVisitForRequest;
import com.torbeto.entity.personal.manager.MessageEvents;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.Md5;
import com.torbeto.util.OtherLoginUtils;
import com.torbeto.util.SPU;
import com.torbeto.view.kajuan.WebViewDialogFragment;
import com.torbeto.widget.Tip;
import com.torbeto.xuanfu.FloatActionController;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DaBiPinActivity extends BaseActivity implements View.OnClickListener,OnHiHttpListener {

    @BindView(R.id.go_back)
    RelativeLayout mRlGoBack;

    @BindView(R.id.id_item1)
    LinearLayout mLlItem01;

    @BindView(R.id.id_item2)
    LinearLayout mLlItem02;

    @BindView(R.id.id_item3)
    LinearLayout mLlItem03;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.dazhuan_pan)
    ImageView dazhuanPan;

    /**
     * Passed by requestData as the last argument of request(...) for both requests; nothing in
     * this class reassigns it.
     */
    private boolean mDialog = false;
    private static final int WHAT_USER_VISIT = 1; //用户访问
    private static final int WHAT_IS_OPEN = 2; //是否开启
    private Intent mIntent;
    //当前用户的ID
    private String mUId;
    /**
     * Created in initEvent; addBadgeAt and the receiver both assume it already exists.
     */
    QBadgeView qBadgeView;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens for the whole span
     * between them.
     */
    private ReBroadcastReceiver reBroadcastReceiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_da_bi_pin);

        // Must run before initEvent, which sets listeners on the bound fields; those fields are
        // null until binding.
        ButterKnife.bind(this);
        FloatActionController.getInstance().show();
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_DUM_NORMAL);
        RegisterBroadcastReceiver();
        //请求规则引导页
        requestGuiZe();
        // initEvent creates qBadgeView, so it has to run before addBadgeAt below.
        initEvent();
        initData();
        // The extra is a decimal string: "3" shows a badge of 3, while "0" sets the number and
        // then hides the badge.
        int nums=Integer.parseInt(getIntent().getStringExtra("hongdian_nums"));
        addBadgeAt(nums);
        if(nums==0){
            qBadgeView.hide(true);
        }
    }

    /**
     * Binds the badge to the wheel image at bottom-end with a 120,5 offset; later calls rebind the
     * same view with the new number.
     */
    private void addBadgeAt(int num) {
        qBadgeView.setBadgeNumber(num)
                .setGravityOffset(120, 5, true)
                .bindTarget(dazhuanPan)
                .setBadgeGravity(Gravity.END | Gravity.BOTTOM)
                .setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                    @Override
                    public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                        // 5: the badge was dragged away
                        if (5 == dragState) {
                            Tip.show(DaBiPinActivity.this, "移除小红点");
                        }
                    }
                });
    }

    @Override
    public void onStart() {
        // Registering here delivers any sticky other-login event posted earlier straight to
        // ononMoonStickyEvent.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
    private void initEvent() {
        qBadgeView= new QBadgeView(this);
        rightBtn.setOnClickListener(this);
        mRlGoBack.setOnClickListener(this);
        mLlItem01.setOnClickListener(this);
        mLlItem02.setOnClickListener(this);
        mLlItem03.setOnClickListener(this);
    }

    private void initData() {
        // 获取当前用户的ID;
        mUId = SPU.getInstance().getMelnoDexId(this);
        // Without a stored id neither request is sent, so isOpen stays false and the third entry
        // only shows a tip.
        if (mUId == null || "".equals(mUId)) {
            return;
        }
        // 做用户访问的请求
        requestData(WHAT_USER_VISIT);
        // 获取是否开启的请求
        requestData(WHAT_IS_OPEN);
    }

    /**
     * Same code is matched in onSucceed; it differs from WHAT_USER_VISIT (1) and WHAT_IS_OPEN (2),
     * so the responses are not confused.
     */
    private static final int GET_USER_LOGIN_CODE = 4369;

    /**
     * Asks the server for the stored user's current login code; onSucceed compares the answer with
     * the locally saved code.
     */
    private void getLoginCode(){
        Request request= NoHttp.createStringRequest(PersonalConfig.getUserLoginCode(SPU.getInstance().getUserInfo(DaBiPinActivity.this).getUID()),
                RequestMethod.GET);
        request(GET_USER_LOGIN_CODE,request,this,true,false);
        Logger.i(request.url());
    }

    private void requestData(int what) {
        Request<String> request = null;
        switch (what) {
            case WHAT_USER_VISIT:
                UserVisitForRequest v = new UserVisitForRequest();
                v.setUid(mUId);
                v.setFid("3");
                v.setNoncestr(AppConfig.getRandom());
                // The sign reads fid and nonce back through getters, so both must be set first;
                // for uid "42", fid "3" and nonce N it is the MD5 of "423" + N followed by the
                // salt literal.
                v.setSign(Md5.GetMD5Code(mUId + v.getFid() + v.getNoncestr() + "SIGN_SALT_PLACEHOLDER"));
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("UserVisit"), RequestMethod.POST);
                request.setDefineRequestBodyForJson(new Gson().toJson(v));
                break;
            case WHAT_IS_OPEN:
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("IsOpen"), RequestMethod.GET);
                break;
        }
        // An unknown what leaves request null, so nothing is sent.
        if (request != null) {
            request(what, request, this, true, mDialog);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.id_item1:
                mIntent = new Intent(this,CaiQuanActivity.class);
                startActivity(mIntent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.id_item2:
                mIntent = new Intent(this,DaZhuanPanActivity.class);
                startActivity(mIntent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.id_item3:
                // isOpen stays false until the IsOpen response arrives, so a tap before then shows
                // the tip.
                if (isOpen) {
                    mIntent = new Intent(this, CaiQuan2Activity.class);
                    startActivity(mIntent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    Tip.show(this, R.string.future_develop);
                }
                break;
            case R.id.right_btn:
                WebViewDialogFragment pd = new WebViewDialogFragment();
                pd.setmTitle("大比拼规则");
                // guize stays "" until requestGuiZe's onNext runs; errors are ignored, so the
                // dialog may show empty content.
                pd.setmContent(guize);
                pd.show(getSupportFragmentManager(), "PanelDialogFragment");
                break;
        }
    }

    private String guize="";
    private Subscription guiZeSubscription;
    private void requestGuiZe(){
        guiZeSubscription = BaseApplication.getRetrofitUtil().getRetrofit()
                .getGuiZe("4")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>(){
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        GuiZe g=new Gson().fromJson(jsonObject,GuiZe.class);
                        guize=g.getData();

                    }
                });
    }

    private boolean isOpen = false;
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ononMoonStickyEvent(MessageEvents.otherLogin event) {
        // Removing the sticky event stops it from being redelivered on the next registration; then
        // the screen closes.
        EventBus.getDefault().removeStickyEvent(event);
        finish();
    }
    @Override
    public void onSucceed(int what, String data, String msg) {
        Logger.e(data);
        switch (what) {
            case WHAT_IS_OPEN:
                IsOpen o = IsOpen.objectFromData(data);
                // Only an RPS of exactly "1" enables the third entry; any other value sets false.
                if (o.getRPS().equals("1")) { //开启
                    isOpen = true;
                } else {
                    isOpen = false;
                }
                break;
            case GET_USER_LOGIN_CODE:
                String loginCode = SPU.getInstance().getLogincode(this);
                // The body is parsed as a JSON string value, so its surrounding quotes are removed
                // before comparing.
                String serverCode=new Gson().fromJson(data,String.class);
                // A mismatch means the saved code is out of date, and the user is logged out via
                // ExitLogin(false, true).
                if(!loginCode.equals(serverCode)){
                    new OtherLoginUtils(this).ExitLogin(false,true);
                }
                break;
        }
    }


    @Override
    public void onFailed(int what, String data, String msg) {
        // Failures are only logged; isOpen and the badge keep their current state.
        Logger.e(data);
        switch (what) {

        }
    }

    private void RegisterBroadcastReceiver(){

        reBroadcastReceiver=new ReBroadcastReceiver();
        // The action string must match the one used by the sender of badge updates.
        IntentFilter intentFilter=new IntentFilter("HONGDAINGENGXIN");
        registerReceiver(reBroadcastReceiver,intentFilter);
    }

    class ReBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            String value = extras.getString("hong_nums");
            if (value == null) {
                return;
            }
            int nums;
            try {
                nums = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return;
            }
            if(nums==0){
                qBadgeView.hide(true);
            }else {
                // A nonzero count is reapplied through addBadgeAt, which sets the number again and
                // rebinds the badge.
                qBadgeView.hide(false);
                addBadgeAt(nums);
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(reBroadcastReceiver);
        // Cancels the rules request so that onNext cannot write guize after the activity is
        // destroyed.
        if (guiZeSubscription != null && !guiZeSubscription.isUnsubscribed()) {
            guiZeSubscription.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics resume and pause calls are paired across onResume and onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }



}
