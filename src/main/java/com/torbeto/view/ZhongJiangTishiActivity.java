/*
 * Shows a full-screen result page for one record: onCreate reads the "id" and "msg" extras, shows
 * the nickname and avatar, and starts two requests. The NoHttp request tagged CAIPIAO comes back
 * through onSucceed, which fills seven number views and two status labels. The separate RxJava
 * call writes its text into web_view. A timed sequence then runs on the main thread: after 1 s the
 * BombView starts, after 2 s a worker thread sends message 1 to handler, which releases the
 * BombView and slides in rl_payInfo. onDestroy cancels every pending step.
 */
package com.torbeto.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torbeto.R;
import com.torbeto.base.BaseApplication;
import com.torbeto.ceshinet.CeShiBaseActicity;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.GuiZe;
import com.torbeto.entity.LiShiXiangQibfBean;
import com.torbeto.fragment.main.PersonalCenterFragment;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.SPU;
import com.torbeto.yanhua.BombView;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 中奖提示页面
 */

public class ZhongJiangTishiActivity extends CeShiBaseActicity implements View.OnClickListener, OnHiHttpListener {

    /**
     * Request code passed through requestData and request(...) and matched again in onSucceed; it
     * only has to differ from GUIZHE.
     */
    private static final int CAIPIAO = 16;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.go_back)
    RelativeLayout goBack;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.go_piao)
    TextView goPiao;
    @BindView(R.id.wait_piao)
    TextView waitPiao;
    @BindView(R.id.me_1)
    TextView me1;
    @BindView(R.id.me_2)
    TextView me2;
    @BindView(R.id.me_3)
    TextView me3;
    @BindView(R.id.me_4)
    TextView me4;
    @BindView(R.id.me_5)
    TextView me5;
    @BindView(R.id.me_6)
    TextView me6;
    @BindView(R.id.me_7)
    TextView me7;
    @BindView(R.id.web_view)
    TextView web_view;
    @BindView(R.id.head_iv)
    ImageView headIv;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.jiang)
    TextView jiang;
    @BindView(R.id.haoma)
    TextView haoma;
    private Animation anim;

    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    private BombView mBombView;

    /**
     * Posted with a 1000 ms delay in onCreate and removed in onDestroy, so the effect starts one
     * second after the page opens.
     */
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            mBombView.startBomb();
        }
    };

    /**
     * The worker thread does nothing but send message what=1; handler does the view work on the
     * main thread.
     */
    private void newThread(){

        new Thread(new Runnable() {
            @Override
            public void run() {

                Message msg = new Message();

                msg.what = 1;

                handler.sendMessage(msg);

            }
        }).start();

    }

    /**
     * Called only from handler's case 1, after rl_payInfo has been looked up in onCreate.
     */
    private void startAnimation() {
        // 加载动画
        anim = AnimationUtils.loadAnimation(ZhongJiangTishiActivity.this,
                R.anim.slide_down_in);
        // 动画持续时间
        anim.setDuration(1000);
        // 保持动画运行后的状态
        anim.setFillAfter(true);
        // 开始动画
        rl_payInfo.startAnimation(anim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here directly, so the ids looked up below resolve against
        // activity_zhong_jiang_tishi.
        setContentView(R.layout.activity_zhong_jiang_tishi);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must run before ivDianji, tvName and jiang are used a few lines below, since these
        // fields stay null until binding.
        ButterKnife.bind(this);
        mBombView = (BombView) findViewById(R.id.bombview);
        // The first step of the timeline (bomb at 1 s); the second step, at 2 s, is scheduled at
        // the end of this method.
        getUIHandler().postDelayed(task, 1000);
        // Looked up by hand rather than bound, so the view binding's unbind never clears it.
        rl_payInfo = (RelativeLayout) findViewById(R.id.rl_payInfo);
        Intent intent = getIntent();
        tiId = intent.getStringExtra("id");
        msg_xiao = intent.getStringExtra("msg");
        ivDianji.setOnClickListener(this);
        tvName.setText(SPU.getInstance().getNickName(this));
        // If the "msg" extra is absent, Java string concatenation shows "null" followed by the
        // suffix.
        jiang.setText(msg_xiao+"等奖");
        requestData(CAIPIAO);
        requestGuiZe();
        loadImage();

        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                newThread();
            }
        }, 2000);

    }

    private void loadImage() {
        String img = SPU.getInstance().getHeadImg(this);
        String rurl;
        // Values containing "http" are used as full addresses; any other value, e.g. "a/b.png", is
        // treated as a relative path and appended to the fixed base address.
        if (img.contains("http")) {
            rurl = img;
        } else {
            rurl = "http://app-host.example/" + img;
        }

        // Disk caching is off, so the avatar is fetched again on each load; the same drawable is
        // shown while loading and on error.
        Glide.with(this).load(rurl)
                .error(R.drawable.denglu_img)
                .placeholder(R.drawable.denglu_img)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new PersonalCenterFragment.GlideCircleTransform(this,3,
                        getResources().getColor(R.color.zhongjiang)))
                .into(headIv);
    }

    private RelativeLayout rl_payInfo;

    String tiId;
    String msg_xiao;
    @BindView(R.id.iv_dianji)
    ImageView ivDianji;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_dianji:
                Intent intent1 = new Intent(this, MainActivity.class);
                // The two flags are combined by bitwise OR; finish() then removes this page from
                // the back stack.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(intent1);
                finish();
                break;
        }
    }

    /**
     * Created while the activity's fields are initialised on the main thread, so handleMessage
     * runs there and may touch views even though the message comes from a worker thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Releases the bomb effect before the slide-in starts.
                    mBombView.release();
                    startAnimation();
                    break;
            }
        }
    };

    private Handler delayHandler = new Handler();

    @Override
    public void onSucceed(int what, String data, String msg) {
        switch (what) {
            case CAIPIAO:
                LiShiXiangQibfBean liShiXiangQibfBean = new Gson().fromJson(data, LiShiXiangQibfBean.class);
                LiShiXiangQibfBean.DataBean dataBean = liShiXiangQibfBean.getData();

                List<String> nums = new ArrayList<>();
                // Only state "4" shows real numbers. ETel is split on commas and the first seven
                // pieces go to me1..me7; e.g. "01,02,03,04,05,06,07" puts "01" in me1 and "07" in
                // me7. Fewer than seven pieces throws IndexOutOfBoundsException, and extra pieces
                // are ignored.
                if (dataBean.getState().equals("4")) {
                    String[] strs = dataBean.getETel().split(",");
                    for (String s : strs) {
                        nums.add(s.toString());
                    }
                    me1.setText(nums.get(0));
                    me2.setText(nums.get(1));
                    me3.setText(nums.get(2));
                    me4.setText(nums.get(3));
                    me5.setText(nums.get(4));
                    me6.setText(nums.get(5));
                    me7.setText(nums.get(6));
                    goPiao.setText("已出票");
                } else {
                    me1.setText("?");
                    me2.setText("?");
                    me3.setText("?");
                    me4.setText("?");
                    me5.setText("?");
                    me6.setText("?");
                    me7.setText("?");
                    goPiao.setText("出票中");
                }
                List<String> nums1 = new ArrayList<>();
                // A non-empty WinNum is split and its first seven pieces are rejoined with commas,
                // so "1,2,3,4,5,6,7,8" displays as "1,2,3,4,5,6,7". Again, fewer than seven pieces
                // throws.
                if (!(dataBean.getWinNum().equals(""))){
                    String[] strs = dataBean.getWinNum().split(",");
                    for (String s : strs) {
                        nums1.add(s.toString());
                    }
                    haoma.setText(nums1.get(0)+","+
                            nums1.get(1)+","+
                            nums1.get(2)+","+
                            nums1.get(3)+","+
                            nums1.get(4)+","+
                            nums1.get(5)+","+
                            nums1.get(6));
                    waitPiao.setText("已开奖");
                } else {
                    haoma.setText("无");
                    waitPiao.setText("等待开奖");
                }

                break;
            case GUIZHE:
                GuiZe guiZe2 = new Gson().fromJson(data, GuiZe.class);

                break;
        }
    }

    /**
     * Second request code; requestData maps it to the type=2 query.
     */
    private static final int GUIZHE = 32;
    private String guize = "";
    private Subscription guiZeSubscription;

    /**
     * A failed request changes nothing, so the number views keep their layout defaults.
     */
    @Override
    public void onFailed(int what, String data, String msg) {

    }

    /**
     * Builds a GET request for the given code: CAIPIAO appends the tiId read in onCreate as the id
     * parameter, and GUIZHE asks for type=2. Any other code leaves request null, and nothing is
     * sent. The base class's request(...) later reports back through onSucceed or onFailed with
     * the same code.
     */
    private void requestData(int what) {
        boolean mDialog;

        Request<String> request = null;
        mDialog = false;
        Intent intent = getIntent();
        String melnodexID = SPU.getInstance().getMelnoDexId(this);
        //组装请求参数
        switch (what) {
            case CAIPIAO:

                request = NoHttp.createStringRequest(AppConfig.getCeshiRequsetUrl("GetExchangeUserDetailNew") + "?id=" + tiId, RequestMethod.GET);
                break;
            case GUIZHE:
                request = NoHttp.createStringRequest(AppConfig.getCeshiRequsetUrl("GetAgreement") + "?type=2", RequestMethod.GET);

                break;
        }


        //添加网络请求队列并对请求结果进行处理
        if (request != null) {
            request(what, request, this, true, mDialog);
        }
    }

    private void requestGuiZe() {
        // The subscription is kept so onDestroy can cancel it. Work runs on the io scheduler, and
        // onNext runs on the main thread because of observeOn, which is why it may set web_view's
        // text.
        guiZeSubscription = BaseApplication.getRetrofitUtil().getRetrofit()
                .getGuiZe("2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        GuiZe guiZe = new Gson().fromJson(jsonObject, GuiZe.class);
                        web_view.setText(guiZe.getData());

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics agent can track the session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        getUIHandler().removeCallbacks(task);
        // A null token removes every callback, including the 2 s runnable that would start the
        // worker thread.
        delayHandler.removeCallbacksAndMessages(null);
        // Drops message 1 if it is still queued, so startAnimation never runs on a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        if (guiZeSubscription != null && !guiZeSubscription.isUnsubscribed()) {
            guiZeSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
