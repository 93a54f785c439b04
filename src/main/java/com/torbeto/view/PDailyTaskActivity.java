/*
 * Loads the user's daily tasks from the server, shows them in a list with pull-refresh and
 * load-more turned off, and lets the user start each task or claim its bean reward. onCreate binds
 * the views, registers a broadcast receiver and calls wo, which sets up the list, checks the
 * stored login code and requests the tasks and the user's bean total. Every network reply arrives
 * in onSucceed or onFailed, keyed by a request code. Several of these replies reload the list by
 * clearing arrayList and calling getTask. Leaving for a task sets isToComplete, so a later
 * onResume or a sticky share_successful EventBus event reloads the tasks or requests the daily
 * reward.
 */
package com.torbeto.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.toolsfinal.coder.MD5Coder;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torbeto.R;
import com.torbeto.adapter.personal.PDailyTaskAdapter;
import com.torbeto.base.BaseActivity;
import com.torbeto.config.AppConfig;
import com.torbeto.config.PersonalConfig;
import com.torbeto.entity.personal.data.ClimeTaskBean;
import com.torbeto.entity.personal.data.DailyTaskBean;
import com.torbeto.entity.personal.data.GetSignBean;
import com.torbeto.entity.personal.data.GetTaskBean;
import com.torbeto.entity.personal.data.ModifyInfoBean;
import com.torbeto.entity.personal.manager.MessageEvents;
import com.torbeto.entity.personal.manager.PersonalGetInfo;
import com.torbeto.fragment.personal.task.PSignDialogFragment;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.OtherLoginUtils;
import com.torbeto.util.SPU;
import com.torbeto.util.personal.AnimUtils;
import com.torbeto.view.personal.PersonalSSPageActivity;
import com.torbeto.widget.Tip;
import com.torbeto.widget.personal.ListViewDecoration;
import com.torbeto.widget.personal.RiseNumberTextView;
import com.torbeto.wxapi.WXEntryActivity;
import com.torbeto.xuanfu.FloatActionController;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the HTTP listener and as both adapter callbacks, so network replies and row taps all
 * come back to this instance.
 */
public class PDailyTaskActivity extends BaseActivity implements OnHiHttpListener, PDailyTaskAdapter.itemClickListener, PDailyTaskAdapter.claimClickListener {

    @BindView(R.id.personal_l_recycler_view)
    LRecyclerView personalLRecyclerView;
    @BindView(R.id.personal_sub_page_title_bt)
    ImageButton personalSubPageTitleBt;
    private PDailyTaskAdapter personalAdapter;

    @BindView(R.id.personal_sub_page_title_tv)
    TextView personalSubPageTitleTv;
    @BindView(R.id.personal_sub_page_right_tv)
    TextView personalSubPageRightTv;
    @BindView(R.id.personal_arrow_home_iv)
    ImageView personalArrowHomeIv;
    /**
     * Shows the user's bean total; it is set from the GetUserMelnodexDou reply and raised by
     * animText when a reward is claimed or the sign broadcast arrives.
     */
    @BindView(R.id.right_btn)
    RiseNumberTextView rightBtn;
    @BindView(R.id.duo_duo_dou)
    ImageView melnoDexDou;
    @BindView(R.id.rong)
    LinearLayout rong;
    private ReBroadcastReceiver reBroadcastReceiver;
    /**
     * qiandao and geshu are set only when the sign row is tapped; ReBroadcastReceiver does nothing
     * until both are set.
     */
    ImageView qiandao;
    String geshu;
    private ModifyInfoBean infoBean;

    //页面操作类型
    private static final int SIGN = 0;
    /**
     * Row positions used in onItemClick; they match only because bindTask keeps the server's task
     * order, one row per entry.
     */
    private static final int ANSWER = 1;
    private static final int INVITE = 2;
    private static final int SHARE = 3;

    //签到类型
    private static final String TYPE_SIGN = "1";
    /**
     * Daily reward types sent by getDailyBean; TYPE_SIGN is also compared in onSucceed to choose
     * the sign dialog.
     */
    private static final String TYPE_INVITE = "2";
    private static final String TYPE_SHARE = "3";

    /**
     * Remembers the type of the last getDailyBean call, because the GET_DAILY_BEAN reply does not
     * say which type it answers.
     */
    private String ShareType = "";


    /**
     * Request codes passed to request and matched again in onSucceed and onFailed.
     */
    private static final int GET_TASK = 272;
    private static final int GET_DAILY_BEAN = 276;
    private static final int GET_TASK_BEAN = 288;
    private static final int GET_USER_LOGIN_CODE = 4369;
    private static final int INVITE_SUCCESS = 290;
    private static final int SHARE_SUCCESS = 291;
    private static final int WHAT_GET_USER_MELNODEX_DOU = 3;
    /**
     * Replaced with a new list on every GET_TASK reply; the old one is cleared before each reload.
     */
    private ArrayList<DailyTaskBean> arrayList;
    /**
     * Set when the user leaves to answer, invite or share. It makes onResume reload the tasks,
     * changes the last flag passed in getTask, and gates the share_successful reward; only that
     * event handler resets it.
     */
    private boolean isToComplete = false;
    /**
     * Chooses between TYPE_INVITE and TYPE_SHARE when share_successful is handled.
     */
    private boolean isInvite = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdaily_task);
        FloatActionController.getInstance().hide();
        ButterKnife.bind(PDailyTaskActivity.this);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        RegisterBroadcastReceiver();
        wo();
    }

    /**
     * Sets up the list and its callbacks, then fires the login-code, task and bean-total requests.
     * infoBean must be read first, because getLoginCode and getTask build their URLs from its uid.
     */
    protected void wo() {
        Logger.i("dailyTask");
        infoBean = PersonalGetInfo.getInstance().getInfoBean();
        personalAdapter = new PDailyTaskAdapter(PDailyTaskActivity.this);
        LRecyclerViewAdapter adapter = new LRecyclerViewAdapter(personalAdapter);
        personalLRecyclerView.setAdapter(adapter);
        personalLRecyclerView.setLayoutManager(new LinearLayoutManager(PDailyTaskActivity.this));
        personalLRecyclerView.setHasFixedSize(true);
        personalLRecyclerView.addItemDecoration(new ListViewDecoration(PDailyTaskActivity.this));
        //禁用来哟滑动效果
        personalLRecyclerView.setPullRefreshEnabled(false);
        //禁用加载功能
        personalLRecyclerView.setLoadMoreEnabled(false);
        personalAdapter.setOnItemClickListener(this);
        personalAdapter.setOnClaimClickListener(this);
        getLoginCode();
        getTask();
        personalSubPageTitleBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // mUId must be set before requestData, because the bean-total URL appends it as the uid
        // query parameter.
        mUId = SPU.getInstance().getMelnoDexId(this);
        requestData(WHAT_GET_USER_MELNODEX_DOU);
    }

    @Override
    public void onStart() {
        // Registering here delivers any sticky event posted while this screen was stopped, such as
        // refresh_task or share_successful.
        EventBus.getDefault().register(this);
        Log.i("woshishui", "onStart");
        super.onStart();
    }


    @Override
    public void onStop() {
        Log.i("woshishui", "onStop");
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Stays empty until wo reads it from SPU.
     */
    String mUId = "";

    /**
     * Refetches the bean total on every resume; the task list is reloaded only after the user has
     * gone off to do a task.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(PDailyTaskActivity.this);
        Log.i("woshishui", "onResume");
        requestData(WHAT_GET_USER_MELNODEX_DOU);
        if (isToComplete) {
            arrayList.clear();
            getTask();
        }
    }

    /**
     * Builds a request only for WHAT_GET_USER_MELNODEX_DOU; any other code leaves request null and
     * sends nothing.
     */
    private void requestData(int what) {
        Request<String> request = null;
        switch (what) {
            case WHAT_GET_USER_MELNODEX_DOU:
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetUserMelnodexDou") + "?uid=" + mUId,
                        RequestMethod.GET);
                break;
            default:
                break;
        }
        if (request != null) {
            request(what, request, this, true, false);
        }
    }


    /**
     * Maps each server entry to a display row by its name. For example, QuestionToday with
     * complete "0" becomes the answer row with task type 0, which makes onItemClick start that
     * task. Integer.parseInt throws if complete is not a number. An unknown name still adds an
     * empty bean, so row indexes stay equal to server indexes.
     */
    private void bindTask(ArrayList<GetTaskBean> list) {
        arrayList = new ArrayList<>();
        for (GetTaskBean bean : list) {
            DailyTaskBean taskBean = new DailyTaskBean();
            switch (bean.getName()) {
                case "SignTotay":
                    taskBean.setTaskImage(BitmapFactory.decodeResource(PDailyTaskActivity.this.getResources(), R.drawable.persoanl_dialy_sign));
                    taskBean.setTaskTitle(getString(R.string.Sign));
                    taskBean.setTaskContent(getString(R.string.SignTip));
                    taskBean.setBeanCount(bean.getDou());
                    taskBean.setTaskType(Integer.parseInt(bean.getComplete()));
                    break;
                case "QuestionToday":
                    taskBean.setTaskImage(BitmapFactory.decodeResource(PDailyTaskActivity.this.getResources(), R.drawable.personal_daily_question));
                    taskBean.setTaskTitle(getString(R.string.DailyAnswer));
                    taskBean.setTaskContent(getString(R.string.DailyAnswerTip));
                    taskBean.setBeanCount(bean.getDou());
                    taskBean.setTaskType(Integer.parseInt(bean.getComplete()));
                    break;
                case "RefereesToday":
                    taskBean.setTaskImage(BitmapFactory.decodeResource(PDailyTaskActivity.this.getResources(), R.drawable.personal_daily_invite_friend));
                    taskBean.setTaskTitle(getString(R.string.InvitFriends));
                    taskBean.setTaskContent(getString(R.string.InviteTip));
                    taskBean.setBeanCount(bean.getDou());
                    taskBean.setTaskType(Integer.parseInt(bean.getComplete()));
                    break;
                case "ShareToday":
                    taskBean.setTaskImage(BitmapFactory.decodeResource(PDailyTaskActivity.this.getResources(), R.drawable.personal_daily_shop_share));
                    taskBean.setTaskTitle(getString(R.string.ShopShare));
                    taskBean.setTaskContent(getString(R.string.ShopTip));
                    taskBean.setBeanCount(bean.getDou());
                    taskBean.setTaskType(Integer.parseInt(bean.getComplete()));
                    break;
                default:
                    break;

            }
            arrayList.add(taskBean);
        }
        personalAdapter.setDataList(arrayList);
    }

    private void getTask() {
        // The URL takes the uid and a fixed "2"; the last request flag is off once the user has
        // gone off to complete a task.
        Request request = NoHttp.createStringRequest(PersonalConfig.getUrlGetTask(infoBean.getUid(), "2"), RequestMethod.GET);
        request(GET_TASK, request, this, true, !isToComplete);
        Logger.i(request.url());
    }

    private void getLoginCode() {
        // The reply is compared with the stored login code in onSucceed.
        Request request = NoHttp.createStringRequest(PersonalConfig.getUserLoginCode(infoBean.getUid()), RequestMethod.GET);
        request(GET_USER_LOGIN_CODE, request, this, true, false);
        Logger.i(request.url());
    }


    //领取哆哆豆
    private void climeBean(int type) {
        String random = AppConfig.getRandom();
        ClimeTaskBean bean = new ClimeTaskBean();
        bean.setNoncestr(random);
        bean.setUid(infoBean.getUid());
        bean.setType(String.valueOf(type));
        bean.setLogincode(SPU.getInstance().getLogincode(this));
        bean.setSign(MD5Coder.getMD5Code(bean.getUid() + type + random + "YOUR_SIGN_SECRET"));
        Request request = NoHttp.createStringRequest("http://www.server.example/api/MelnodexA/TaskDou", RequestMethod.POST);
        request.setDefineRequestBodyForJson(new Gson().toJson(bean));
        request(GET_TASK_BEAN, request, this, true, true);
    }

    //每日任务完成，领取哆哆豆
    private void getDailyBean(String ShareType) {
        // Stored before sending so that onSucceed can tell a sign reply from an invite or share
        // reply.
        this.ShareType = ShareType;
        GetSignBean bean = new GetSignBean();
        String random = AppConfig.getRandom();
        bean.setType(ShareType);
        bean.setNoncestr(random);
        bean.setUid(infoBean.getUid());
        bean.setLogincode(SPU.getInstance().getLogincode(this));
        // Signed the same way as climeBean, but with the reward type string in place of the
        // numeric type.
        bean.setSign(MD5Coder.getMD5Code(bean.getUid() + ShareType + random + "YOUR_SIGN_SECRET"));
        Request request = NoHttp.createStringRequest("http://www.server.example/api/MelnodexA/TodayTask", RequestMethod.POST);
        request.setDefineRequestBodyForJson(new Gson().toJson(bean));
        request(GET_DAILY_BEAN, request, this, true, true);
    }


    /**
     * Each reply's data is JSON and is parsed according to the request code.
     */
    @Override
    public void onSucceed(int what, String data, String msg) {
        Logger.i(data);
        switch (what) {
            case GET_TASK:
                // A TypeToken is needed because Gson cannot infer the element type of a generic
                // ArrayList from a class literal.
                Type taskType = new TypeToken<ArrayList<GetTaskBean>>() {
                }.getType();
                ArrayList<GetTaskBean> list = new Gson().fromJson(data, taskType);
                bindTask(list);
                break;
            case GET_DAILY_BEAN:
                // For the sign reward, the reply's day count is shown in PSignDialogFragment.
                // Invite and share rewards refresh the list instead.
                if (ShareType.equals(TYPE_SIGN)) {
                    Type signType = new TypeToken<GetSignBean>() {
                    }.getType();
                    GetSignBean bean = new Gson().fromJson(data, signType);
                    PSignDialogFragment dialog = new PSignDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("personal_sign", String.valueOf(bean.getDay()));
                    dialog.setArguments(bundle);
                    dialog.show(getSupportFragmentManager(), "personal_sign");
                } else {
                    arrayList.clear();
                    getTask();
                }
                break;
            case GET_TASK_BEAN:
                arrayList.clear();
                getTask();
                // Posted as sticky so a subscriber that registers later still receives the bean
                // change.
                EventBus.getDefault().postSticky(new MessageEvents("bean_changed"));
                break;
            case INVITE_SUCCESS:
                arrayList.clear();
                getTask();
                break;
            case GET_USER_LOGIN_CODE:
                // The server returns the login code as a JSON string. If it differs from the
                // stored one, ExitLogin(false, true) is called.
                if (!SPU.getInstance().getLogincode(this).equals(new Gson().fromJson(data, String.class)))
                    new OtherLoginUtils(PDailyTaskActivity.this).ExitLogin(false, true);
                break;
            case WHAT_GET_USER_MELNODEX_DOU:
                // The bean total also arrives as a JSON string and is shown as is.
                rightBtn.setText(new Gson().fromJson(data, String.class));
                break;
        }

    }

    /**
     * Failures with any other request code are only logged.
     */
    @Override
    public void onFailed(int what, String data, String msg) {
        Logger.i(data);
        switch (what) {

            case GET_DAILY_BEAN:
                // A message containing the OtherLoginMsg text leads to ExitLogin, and the return
                // skips the tip.
                if (msg.contains(getString(R.string.OtherLoginMsg))) {
                    new OtherLoginUtils(PDailyTaskActivity.this).ExitLogin(false, true);
                    return;
                }
                Tip.show(this, msg);
                break;
            case GET_TASK_BEAN:
                if (msg.contains(getString(R.string.OtherLoginMsg))) {
                    new OtherLoginUtils(PDailyTaskActivity.this).ExitLogin(false, true);
                    return;
                }
                // Claim failures show a fixed tip rather than the server message.
                Tip.show(this, R.string.ClimFailed);
                break;
        }
    }

    /**
     * Type 1 and 2 only show a tip. Any other type starts the task picked by the row position, and
     * only the sign row keeps num and textView for the later animation.
     */
    @Override
    public void onItemClick(int position, int type, ImageView textView, String num) {
        switch (type) {
            case 1:
                Tip.show(PDailyTaskActivity.this, R.string.to_clime);
                break;
            case 2:
                Tip.show(PDailyTaskActivity.this, R.string.TodayFinished);
                break;
            default:
                switch (position) {
                    case SIGN:
                        geshu = num;
                        qiandao = textView;
                        getDailyBean(TYPE_SIGN);
                        break;
                    case ANSWER:
                        // The answer task is opened in KuaiLeZhuanActivity; when the user returns,
                        // onResume reloads the tasks.
                        isToComplete = true;
                        startActivity(new Intent(PDailyTaskActivity.this, KuaiLeZhuanActivity.class));
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        break;
                    case INVITE:
                        // isInvite makes a later share_successful request the invite reward.
                        isInvite = true;
                        isToComplete = true;
                        Intent intent = new Intent(this, PersonalSSPageActivity.class);
                        intent.putExtra("sub_favorite_fragment", "page_invite_friends_fragment");
                        startActivity(intent);
                        break;
                    case SHARE:
                        isInvite = false;
                        isToComplete = true;
                        // Opens WXEntryActivity with fixed title and content extras, and empty
                        // image and Url extras.
                        Intent localIntent4 = new Intent(PDailyTaskActivity.this, WXEntryActivity.class);
                        localIntent4.putExtra("way", 1);
                        localIntent4.putExtra("type", 3);
                        localIntent4.putExtra("img", "");
                        localIntent4.putExtra("title", "流量哆哆");
                        localIntent4.putExtra("content", "哆哆在手，流量无忧！");
                        localIntent4.putExtra("Url", "");
                        startActivity(localIntent4);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        break;
                }
                break;
        }
    }

    /**
     * The animation starts before the claim request and runs whatever its result. Integer.parseInt
     * throws if nums is not a whole number.
     */
    @Override
    public void onClaimClick(int position, ImageView textView, String nums) {
        int addBeanCount = Integer.parseInt(nums);
        final AnimUtils animUtils = new AnimUtils();
        animUtils.LargeOnly(this, rong, melnoDexDou);
        animUtils.beanIncrease(this, rong, textView, melnoDexDou);
        animUtils.animText(rightBtn, addBeanCount);
        animUtils.setOnAnimListener(new AnimUtils.onAnimListener() {
            @Override
            public void onEnd() {
            }
        });
        // The claim type is the row position plus 5, so the sign row (0) sends 5 and the share row
        // (3) sends 8.
        climeBean(position + 5);
    }


    /**
     * Returns 0; the layout is set directly in onCreate with setContentView.
     */
    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * Sticky events are delivered on the main thread, both while registered and at registration in
     * onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ononMoonStickyEvent(MessageEvents events) {
        Logger.i(events.getEventsType());
        switch (events.getEventsType()) {
            case "refresh_task":
                arrayList.clear();
                getTask();
                // Removing the sticky event stops it from being handled again at the next onStart.
                EventBus.getDefault().removeStickyEvent(events);
                break;
            case "share_successful":
                // When isToComplete is false the event is neither handled nor removed, so it stays
                // sticky.
                if (isToComplete) {
                    isToComplete = false;
                    if (isInvite)
                        getDailyBean(TYPE_INVITE);
                    else
                        getDailyBean(TYPE_SHARE);
                    EventBus.getDefault().removeStickyEvent(events);
                }
                break;
        }
    }

    private void RegisterBroadcastReceiver() {
        reBroadcastReceiver = new ReBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("FEIDOUQIANDAO");
        registerReceiver(reBroadcastReceiver, intentFilter);
    }

    /**
     * Handles the FEIDOUQIANDAO broadcast by running the same animation as a claim, from the sign
     * row's image and bean count.
     */
    class ReBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Returns early until the sign row has been tapped, since both values are set only
            // there.
            if (qiandao == null || geshu == null) return;
            int addBeanCount = Integer.parseInt(geshu);
            final AnimUtils animUtils = new AnimUtils();
            animUtils.LargeOnly(PDailyTaskActivity.this, rong, melnoDexDou);
            animUtils.beanIncrease(PDailyTaskActivity.this, rong, qiandao, melnoDexDou);
            animUtils.animText(rightBtn, addBeanCount);
            animUtils.setOnAnimListener(new AnimUtils.onAnimListener() {
                @Override
                public void onEnd() {

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in RegisterBroadcastReceiver.
        unregisterReceiver(reBroadcastReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume in onResume.
        MobclickAgent.onPause(this);
    }



}
