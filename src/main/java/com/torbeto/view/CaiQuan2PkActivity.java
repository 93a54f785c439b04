/*
 * Runs a best-of-three hand game between the signed-in player, always drawn on the right, and an
 * opponent on the left. The opponent is either a live player reached over a raw socket or a robot
 * fetched over HTTP. A pool thread connects, asks for a match and starts a receiver whose
 * onSucceed callback parses each server packet and forwards it as a message to mHandler, which
 * does all view work on the main thread. Outgoing packets go through requestData, which serialises
 * mType, mZid, mRound and mData, so those fields are shared by the handler, the pool thread and
 * the receiver. Two static CountDownTimers drive the phases (match search, ready, throw). If no
 * match arrives within five seconds, the socket is closed, isRobot is set, each later round is
 * decided locally with Random, and a finished robot match is reported over HTTP.
 */
package com.torbeto.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.torbeto.R;
import com.torbeto.base.BaseActivity;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.CaiQuan2;
import com.torbeto.entity.CaiQuan2Result;
import com.torbeto.entity.RPS;
import com.torbeto.entity.RPSResult;
import com.torbeto.entity.RobotResult;
import com.torbeto.entity.SocketRPSFinish5;
import com.torbeto.entity.StartSocketRPSForRequest;
import com.torbeto.entity.ToRPS;
import com.torbeto.entity.UserInfo;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.socket.ReceiveMsg;
import com.torbeto.socket.SocketListener;
import com.torbeto.socket.SocketUtil;
import com.torbeto.util.ArcMenu;
import com.torbeto.util.Md5;
import com.torbeto.util.SPU;
import com.torbeto.widget.FindingDialogFragment;
import com.torbeto.widget.RoundDialogFragment;
import com.torbeto.widget.ScrollTextView;
import com.torbeto.widget.Tip;
import com.torbeto.widget.sr.DivergeView;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Listens for server packets, clicks on the back and start buttons, the search dialog's cancel,
 * the round dialog's completion and the arc menu's fist choice.
 */
public class CaiQuan2PkActivity extends BaseActivity implements SocketListener, View.OnClickListener, FindingDialogFragment.OnCancelListener, RoundDialogFragment.OnCompleteListener, ArcMenu.OnMenuItemClickListener {

    /**
     * TIMER_* codes only tell timerCallback which countdown expired; they are never sent to
     * mHandler, so sharing numbers with MSG_STATUS* codes does no harm.
     */
    private static final int TIMER_CHUQUAN = 2;
    private static final int TIMER_PIPEI = 3;
    private static final int TIMER_ZHUNBEI2 = 4;
    /**
     * WHAT_* and MSG_STATUS* are mHandler message codes: WHAT_* start requests or local steps, and
     * MSG_STATUS* carry what onSucceed decoded from a server packet.
     */
    private static final int WHAT_QUAN = 1;
    private static final int WHAT_ZHUNBEI = 34;
    private static final int WHAT_BTN_ENABLED = 32;
    private static final int WHAT_UNZHUNBEI = 35;
    private static final int WHAT_QUXIAO = 33;
    private static final int WHAT_DIALOG_SHOW = 25;
    private static final int WHAT_DAOJISHI = 36;
    private static final int MSG_STATUS01 = 2;
    private static final int MSG_STATUS02 = 3;
    private static final int MSG_STATUS03 = 4;
    private static final int MSG_STATUS04 = 5;
    private static final int MSG_STATUS05 = 6;
    private static final int MSG_STATUS06 = 7;
    private static final int MSG_STATUS07 = 8;
    private static final int MSG_STATUS09 = 16;
    private static final int MSG_STATUS10 = 17;
    private static final int MSG_STATUS11 = 18;
    private static final int MSG_STATUS12 = 19;
    private static final int MSG_STATUS13 = 20;
    private static final int MSG_STATUS14 = 21;
    private static final int MSG_STATUS15 = 22;
    private static final int MSG_STATUS16 = 23;
    private static final int MSG_STATUS17 = 24;
    private static final int WHAT_CREATE = 37;
    private static final int MSG_STATUS08 = 9;
    private static final int TIMER_ZHUNBEI = 1;
    /**
     * Result code returned by finish only after a robot match, with the level under KEY_JU_TYPE.
     */
    public static final int RESULT_CAIQUAN2_PK = 1638;
    public static final String KEY_JU_TYPE = "ju_type";
    private Intent mIntent;
    /**
     * Views bound by ButterKnife in onCreate; suffix 01 is the opponent on the left, suffix 02 the
     * player on the right.
     */
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.tv_dou01)
    TextView mTvDou01;
    @BindView(R.id.iv_win01)
    ImageView mIvWin01;
    @BindView(R.id.iv_head01)
    ImageView mIvHead01;
    @BindView(R.id.tv_name01)
    TextView mTvName01;
    @BindView(R.id.tv_dou02)
    TextView mTvDou02;
    @BindView(R.id.iv_win02)
    ImageView mIvWin02;
    @BindView(R.id.iv_head02)
    ImageView mIvHead02;
    @BindView(R.id.tv_name02)
    TextView mTvName02;
    @BindView(R.id.iv_start)
    ImageView mIvStart;
    @BindView(R.id.tv_timer)
    TextView mTvTimer;
    @BindView(R.id.iv_role01)
    ImageView mIvRole01;
    @BindView(R.id.iv_role02)
    ImageView mIvRole02;
    @BindView(R.id.tv_msg)
    TextView mTvMsg;
    @BindView(R.id.st_notice)
    ScrollTextView mStNotice;
    @BindView(R.id.tv_hint02)
    TextView mTvHint02;
    @BindView(R.id.tv_hint01)
    TextView mTvHint01;
    private ArcMenu mArcMenu;
    /**
     * Three fist bitmaps, index 0 to 2 matching the arc-menu positions; Provider hands them to
     * DivergeView.
     */
    private ArrayList<Bitmap> mList;
    private DivergeView mDivergeView;
    private Socket mSocket;
    public FindingDialogFragment mFindingDialogFragment;
    private ScheduledExecutorService mThreadPool;
    private OutputStream mOutputStream;
    private UserInfo mUserInfo;
    private String mUId;
    /**
     * Room id from the server, echoed in every packet; replaced by the again-zid of a match result
     * so a rematch reuses it.
     */
    private int mZid = 0;
    /**
     * Current round: -1 outside a match, 1 after showStart(..., true), then taken from server
     * packets or incremented locally in robot mode; setResult2 and the round dialog act only on 1
     * to 3.
     */
    private int mRound = -1;
    /**
     * Payload of the next packet: the level when matching, the chosen fist when throwing, empty
     * for ready and cancel; in robot mode quanResult rewrites it as a shrinking number.
     */
    private String mData = "";
    /**
     * Request type of the next packet, as the handler uses it: 1 match, 3 ready, 4 unready, 5
     * throw, 6 cancel, 7 countdown.
     */
    private int mType;
    String mStrMsg = "";
    /**
     * Round wins of the opponent (L) and the player (R), shown through setWin.
     */
    private int mWinL = 0;
    private int mWinR = 0;
    /**
     * Set only by the left reveal animation, so the shared end listener opens the next round
     * dialog once instead of twice.
     */
    private boolean mProcessL = false;
    private boolean mProcessR = false;
    /**
     * Set when a match result arrives; the reveal animation's end reads and clears them so the win
     * or loss dialog appears once.
     */
    private boolean mLastW = false;
    private boolean mLastF = false;
    private String mSex01;
    private String mSex02;
    /**
     * Fists shown by the reveal animation, 1 to 3; left is the opponent's, right the player's.
     */
    private int mQuanL = -1;
    private int mQuanR = -1;
    private RoundDialogFragment mRoundDialogFragment;
    private ToRPS mToRPS;
    /**
     * True once the match search timed out and the robot took over; it switches throws, ready,
     * cancel and finish to their local forms.
     */
    private boolean isRobot = false;
    /**
     * Accumulates the robot match fists per round; draws are never stored, so a slot stays null
     * until that round has a winner.
     */
    private RPSResult rpsr = new RPSResult();
    /**
     * Stake of a robot match: 50, 100 or 200 for levels 1, 2 and 3, otherwise 0.
     */
    private int mDou = 0;
    /**
     * Bean amount from the last match result, quoted in the end dialog.
     */
    private String mLastDou;
    private ImageView mShiTou;
    private ImageView mJianDao;
    private ImageView mBu;
    /**
     * Level string from the intent, kept unchanged for robot stakes, reports and re-matching while
     * mData is overwritten.
     */
    private String mTypeRobot;
    /**
     * Set when the opponent's throw arrives and cleared when a room is created; the throw timer
     * voids the game only while it is false.
     */
    private boolean isChuQuan02 = false;
    /**
     * Set from the StartSocketRPS reply: true on success, false on failure.
     */
    private boolean isFinish = false;

    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_caiquan2_pk);
        // Binding has to come before initView, which attaches listeners to the bound views.
        ButterKnife.bind(this);
        mIntent = getIntent();
        if (mIntent != null) {
            // Passing through Integer normalises the level, e.g. "02" becomes "2", so the later
            // equals("1"), ("2") and ("3") checks match; a missing or non-numeric extra throws
            // NumberFormatException here.
            mData = "" + Integer.valueOf(mIntent.getStringExtra("level"));
            mTypeRobot = "" + Integer.valueOf(mIntent.getStringExtra("level"));
        }
        // initView must run first: it assigns mArcMenu, which setUI inside initData hides, and it
        // starts the socket thread, whose match request is only handled by mHandler after onCreate
        // returns.
        initView();
        initData();
    }

    private void initData() {
        // Order matters: positions 0, 1, 2 of the arc menu pick these bitmaps through Provider.
        mList = new ArrayList<>();
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.ic_quan_01, null)).getBitmap());
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.ic_quan_02, null)).getBitmap());
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.ic_quan_03, null)).getBitmap());
        // mUId is cached for the HTTP calls; socket packets read the user info from SPU again in
        // setParam.
        mUserInfo = SPU.getInstance().getUserInfo(this);
        mUId = mUserInfo.getUID();
        setUI();
        getMelnoDexDou();
        getNotice();
    }

    /**
     * Refreshes the player's bean balance: the reply is a JSON string that is saved into the
     * stored user info, so setRightUI, which rereads SPU, shows it; a failure keeps the old
     * balance.
     */
    private void getMelnoDexDou() {
        Request<String> request = NoHttp.createStringRequest(
                AppConfig.getRequsetUrl("GetUserMelnodexDou") + "?uid=" + mUId,
                RequestMethod.GET);
        if (request != null) {
            request(0, request, new OnHiHttpListener<String>() {
                @Override
                public void onSucceed(int what, String data, String msg) {
                    mUserInfo.setMelnoDexDou(new Gson().fromJson(data, String.class));
                    SPU.setLoginInfo(CaiQuan2PkActivity.this, mUserInfo);
                    setRightUI();
                }

                @Override
                public void onFailed(int what, String data, String msg) {

                }
            }, true, false);
        }
    }

    /**
     * Loads recently finished matches and joins their notes, each followed by a space, into the
     * scrolling notice.
     */
    private void getNotice() {
        Request<String> request = NoHttp.createStringRequest(
                AppConfig.getRequsetUrl("getSocketRPSFinish5"),
                RequestMethod.GET);
        if (request != null) {
            request(0, request, new OnHiHttpListener<String>() {
                @Override
                public void onSucceed(int what, String data, String msg) {
                    List<SocketRPSFinish5> sl = SocketRPSFinish5.arraygetSocketRPSFinish5FromData(data);
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < sl.size(); i++) {
                        sb.append(sl.get(i).getNote() + " ");
                    }
                    mStNotice.setText(sb.toString());
                }

                @Override
                public void onFailed(int what, String data, String msg) {

                }
            }, true, false);
        }
    }

    /**
     * Fetches a robot opponent profile and posts it as MSG_STATUS17, the same message a live
     * opponent's profile produces, so the robot enters the normal ready flow; mToRPS is kept for
     * the result report.
     */
    private void getAutomatonRPS() {
        Request<String> request = NoHttp.createStringRequest(
                AppConfig.getRequsetUrl("GetAutomatonRPS"),
                RequestMethod.GET);
        if (request != null) {
            request(0, request, new OnHiHttpListener<String>() {
                @Override
                public void onSucceed(int what, String data, String msg) {
                    mToRPS = ToRPS.objectFromData(data);
                    Message m = new Message();
                    m.what = MSG_STATUS17;
                    m.obj = mToRPS;
                    mHandler.sendMessage(m);
                }

                @Override
                public void onFailed(int what, String data, String msg) {
                    Tip.show(CaiQuan2PkActivity.this, msg);
                }
            }, true, false);
        }
    }

    /**
     * The round dialog is created once for the whole screen; the fist menu stays hidden until both
     * sides are ready.
     */
    private void setUI() {
        mRoundDialogFragment = new RoundDialogFragment();
        mRoundDialogFragment.setCompleteListener(this);
        mArcMenu.setVisibility(View.GONE);
    }

    private void initView() {
        mDivergeView = (DivergeView) findViewById(R.id.divergeView);
        // Posting waits for layout, when the measured width exists; the particles then fly to the
        // top centre of the view.
        mDivergeView.post(new Runnable() {
            @Override
            public void run() {
                mDivergeView.setEndPoint(new PointF(mDivergeView.getMeasuredWidth() / 2, 0));
                mDivergeView.setDivergeViewProvider(new Provider());
            }
        });
        // setQuan removes this listener after each throw and OnCompleteClick attaches it again.
        mArcMenu = (ArcMenu) findViewById(R.id.arcmenu);
        mArcMenu.setOnMenuItemClickListener(this);
        mIvLeft.setOnClickListener(this);
        mIvStart.setOnClickListener(this);
        // Lets the message log scroll; MsgShow and refreshAlarmView move it to the newest line.
        mTvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        initSocket();
    }

    /**
     * Seats the opponent: an image path without "http" is joined to the image host, and Glide
     * skips the disk cache; the left win count starts again at 0.
     */
    private void setLeftUI(ToRPS t) {
        String url = "";
        if (t.getImgUrl().contains("http")) {
            url = t.getImgUrl();
        } else {
            url = "http://www.images.example/" + t.getImgUrl();
        }
        Glide.with(this)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.personal_head_place_holder)
                .into(mIvHead01);
        mWinL = 0;
        setWin(mWinL, mIvRole01);
        mTvName01.setText(t.getNickName());
        mTvDou01.setText(t.getMelnoDexDou());
        mSex01 = t.getSex();
        setRole(t.getSex(), mIvRole01, 0);
    }

    /**
     * Returns the left side to an empty seat: default head, default name, zero beans, role hidden.
     */
    private void setLeftUIClear() {
        mIvHead01.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.personal_un_login_ic));
        mWinL = 0;
        setWin(mWinL, mIvRole01);
        mTvName01.setText("昵称");
        mTvDou01.setText("0");
        mSex01 = "";
        mIvRole01.setVisibility(View.INVISIBLE);
    }

    /**
     * Resets the player's side to placeholders while still drawing the idle role for the stored
     * sex.
     */
    private void setRightUIClear() {
        mUserInfo = SPU.getInstance().getUserInfo(this);
        mIvHead02.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.personal_un_login_ic));
        mWinR = 0;
        setWin(mWinR, mIvRole02);
        mTvName02.setText("昵称");
        mTvDou02.setText("0");
        mSex02 = "";
        setRole(mUserInfo.getSex(), mIvRole02, 1);
    }

    /**
     * Rereads the stored user so a balance saved by getMelnoDexDou appears; in robot mode the bean
     * text is left alone so the balance computed locally by setDou stays.
     */
    private void setRightUI() {
        mUserInfo = SPU.getInstance().getUserInfo(this);
        String url = "";
        if (mUserInfo.getImgUrl().contains("http")) {
            url = mUserInfo.getImgUrl();
        } else {
            url = "http://www.images.example/" + mUserInfo.getImgUrl();
        }

        Glide.with(this)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.personal_head_place_holder)
                .into(mIvHead02);
        mWinR = 0;
        setWin(mWinR, mIvRole02);
        mTvName02.setText(mUserInfo.getNickName());
        if (!isRobot) {
            mTvDou02.setText(mUserInfo.getMelnoDexDou());
        }
        mSex02 = mUserInfo.getSex();
        setRole(mUserInfo.getSex(), mIvRole02, 1);
    }

    /**
     * Maps 0, 1 or 2 round wins to the matching badge; a match ends at two wins.
     */
    private void setWin(int i, ImageView imageView) {
        int j = 0;
        if (i == 0) {
            j = R.drawable.ic_caiquan2_win0;
        } else if (i == 1) {
            j = R.drawable.ic_caiquan2_win1;
        } else if (i == 2) {
            j = R.drawable.ic_caiquan2_win2;
        }
        imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), j));
    }

    /**
     * Connects on a new three-thread pool. The match request from pipei only posts to mHandler,
     * and the receiver is started right after, while the write itself still waits for the main
     * thread. Any IOException, including a null socket, shows a network tip and closes the screen
     * on the UI thread. The end dialog calls this again to leave robot mode, each time with a new
     * pool and search dialog.
     */
    private void initSocket() {
        mFindingDialogFragment = new FindingDialogFragment();
        mFindingDialogFragment.setCancelListener(this);
        mThreadPool = new ScheduledThreadPoolExecutor(3);
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SocketUtil.init();
                    mSocket = SocketUtil.getSocket();
                    if (mSocket == null) {
                        throw new IOException("no connection to the PK server");
                    }
                    mOutputStream = mSocket.getOutputStream();
                    //匹配
                    pipei();
                    // ReceiveMsg reports each server packet back through onSucceed.
                    new ReceiveMsg(mSocket, CaiQuan2PkActivity.this, true).start();
                } catch (IOException e) {
                    e.printStackTrace();
                    // no match can start without the server: say so and leave
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Tip.show(CaiQuan2PkActivity.this, R.string.error_please_check_network);
                            finish();
                        }
                    });
                }
            }
        });
    }

    private void reconnectSocket() {

    }


    /**
     * Static, so they outlive this instance: timer1 drives the visible 30-second countdowns,
     * timer2 the silent match and robot-ready waits. A replaced CountDownTimer keeps running,
     * which is why most callers cancel the old one before starting another.
     */
    public static CountDownTimer timer1;
    public static CountDownTimer timer2;

    /**
     * Shows whole intervals left on each tick, e.g. 30000 ms in 1000 ms steps counts down from
     * about 30; on finish it writes back the full 30 and hands the code to timerCallback.
     */
    public void caiquan2timer(final int what, final TextView tv, final int timeCount, final int interval) {
        timer1 = new CountDownTimer(timeCount, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                long sec = millisUntilFinished / interval;
                tv.setText("" + sec);
            }

            @Override
            public void onFinish() {
                tv.setText("" + timeCount / interval);
                timerCallback(what);
            }
        };
        timer1.start();
    }

    /**
     * Same timing without touching any view; used for the 5-second match search and the 2-second
     * robot ready wait.
     */
    public void caiquan2timer10(final int what, final int timeCount, final int interval) {
        timer2 = new CountDownTimer(timeCount, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                long sec = millisUntilFinished / interval;
            }

            @Override
            public void onFinish() {
                timerCallback(what);
            }
        };
        timer2.start();
    }

    public void timerCallback(int what) {
        switch (what) {
            // Ready time is up: a live game sends ready for the player, a robot game closes the
            // screen, and finish returns the level.
            case TIMER_ZHUNBEI:
                if (!isRobot) {
                    zhunbei();
                } else {
                    finish();
                }
                break;
            case TIMER_CHUQUAN:
                // Expiry voids the game and closes the screen after the dialog, but only when the
                // opponent has not thrown.
                if (!isChuQuan02) {
                    new AlertDialog.Builder(this).setTitle("提示").setMessage("流局").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
                }
                break;
            case TIMER_PIPEI:
                // No live opponent in time: drop the socket, set the robot stake from the level
                // (e.g. "2" gives 100), switch to robot mode and fetch a robot profile.
                closeSocket();
                if (mTypeRobot.equals("1")) {
                    mDou = 50;
                } else if (mTypeRobot.equals("2")) {
                    mDou = 100;
                } else if (mTypeRobot.equals("3")) {
                    mDou = 200;
                }
                isRobot = true;
                if (timer2 != null) {
                    timer2.cancel();
                }

                getAutomatonRPS();
                break;
            // Two seconds after the player readied against the robot, the match starts as if the
            // server had reported both sides ready.
            case TIMER_ZHUNBEI2:
                if (timer2 != null) {
                    timer2.cancel();
                }
                zhunbei2();
                break;
        }
    }

    private void zhunbei2() {
        mHandler.sendEmptyMessage(MSG_STATUS05);
    }

    /**
     * 0 shows the idle pose, 1 the looping ready animation, 2 the reveal of mQuanL and mQuanR;
     * each mode is applied to both sides.
     */
    private void setRoles(int i) {
        if (i == 0) {
            setRole(mSex01, mIvRole01, 0);
            setRole(mSex02, mIvRole02, 1);
        } else if (i == 1) {
            setReady(mSex01, mIvRole01, 0);
            setReady(mSex02, mIvRole02, 1);
        } else if (i == 2) {
            setProcess(mSex01, mIvRole01, 0, "" + mQuanL);
            setProcess(mSex02, mIvRole02, 1, "" + mQuanR);
        }
    }

    /**
     * Picks the reveal drawable by sex ("1" girl images, anything else boy images), side (0 left)
     * and fist "1" to "3", leaving 0 for any other fist; then steps the drawable's level from 1 to
     * 30 over three seconds.
     */
    private void setProcess(String sex, ImageView imageView, int i, String j) {
        int rid = 0;
        if ("1".equals(sex)) {
            if (i == 0) {
                if ("1".equals(j)) {
                    rid = R.drawable.caiquan2_process_girl01_01_x;
                } else if ("2".equals(j)) {
                    rid = R.drawable.caiquan2_process_girl01_02_x;
                } else if ("3".equals(j)) {
                    rid = R.drawable.caiquan2_process_girl01_03_x;
                }
                // Only the left side sets this, so the round dialog below opens once per reveal
                // even though both sides run this listener code.
                mProcessL = true;
            } else {
                if ("1".equals(j)) {
                    rid = R.drawable.caiquan2_process_girl02_01_x;
                } else if ("2".equals(j)) {
                    rid = R.drawable.caiquan2_process_girl02_02_x;
                } else if ("3".equals(j)) {
                    rid = R.drawable.caiquan2_process_girl02_03_x;
                }
            }
        } else {
            if (i == 0) {
                if ("1".equals(j)) {
                    rid = R.drawable.caiquan2_process_boy01_01_x;
                } else if ("2".equals(j)) {
                    rid = R.drawable.caiquan2_process_boy01_02_x;
                } else if ("3".equals(j)) {
                    rid = R.drawable.caiquan2_process_boy01_03_x;
                }
                mProcessL = true;
            } else {
                if ("1".equals(j)) {
                    rid = R.drawable.caiquan2_process_boy02_01_x;
                } else if ("2".equals(j)) {
                    rid = R.drawable.caiquan2_process_boy02_02_x;
                } else if ("3".equals(j)) {
                    rid = R.drawable.caiquan2_process_boy02_03_x;
                }
            }
        }
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(rid);
        ObjectAnimator mAnimator = ObjectAnimator.ofInt(imageView, "imageLevel", 1, 30);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setDuration(3000L);
        mAnimator.start();
        // Attached right after start on the same thread, well before the three-second animation
        // can end.
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Flags are cleared first so the second side's animation end does not open a
                // second dialog.
                if (mLastW) {
                    mLastW = false;
                    new AlertDialog.Builder(CaiQuan2PkActivity.this).setTitle("提示").setMessage("您战胜了对手 获得" + mLastDou + "豆").setPositiveButton("继续游戏", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Robot game: wipe the robot score, seat and timer, restore the level
                            // in mData and reconnect for a live match; isRobot goes back to false
                            // so later replies are treated as live.
                            if (isRobot) {
                                rpsr = null;
                                rpsr = new RPSResult();
                                mWinL = 0;
                                setWin(mWinL, mIvWin01);
                                mWinR = 0;
                                setWin(mWinR, mIvWin02);
                                setLeftUIClear();
                                setRightUI();
                                if (timer1 != null) {
                                    timer1.cancel();
                                }
                                mTvTimer.setText("30");
                                showStart(0, true);
                                showQuan(1);
                                mTvHint01.setVisibility(View.GONE);
                                mTvHint02.setVisibility(View.GONE);
                                mData = mTypeRobot; // the level: the robot's rounds shrank it
                                initSocket();
                                isRobot = false;
                            } else {
                                // Live game: hide the menu, show the start button and reset the
                                // timer text; the room id from the result is kept for a rematch.
                                overClear();
                            }
                        }
                    }).setNegativeButton("下次再玩", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setCancelable(false).show();
                } else if (mLastF) {
                    // Same choices as the win dialog, with the loss wording.
                    mLastF = false;
                    new AlertDialog.Builder(CaiQuan2PkActivity.this).setTitle("提示").setMessage("您输给了对手 失去" + mLastDou + "豆").setPositiveButton("继续游戏", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (isRobot) {
                                rpsr = null;
                                rpsr = new RPSResult();
                                mWinL = 0;
                                setWin(mWinL, mIvWin01);
                                mWinR = 0;
                                setWin(mWinR, mIvWin02);
                                setLeftUIClear();
                                setRightUI();
                                if (timer1 != null) {
                                    timer1.cancel();
                                }
                                mTvTimer.setText("30");
                                showStart(0, true);
                                showQuan(1);
                                mTvHint01.setVisibility(View.GONE);
                                mTvHint02.setVisibility(View.GONE);
                                mData = mTypeRobot; // the level: the robot's rounds shrank it
                                initSocket();
                                isRobot = false;
                            } else {
                                overClear();
                            }
                        }
                    }).setNegativeButton("下次再玩", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setCancelable(false).show();
                }

                // The round dialog follows only a single-round result, because a match result has
                // already set mRound to -1.
                if (mProcessL) {
                    mProcessL = false;
                    if (mRound == 1 || mRound == 2 || mRound == 3) {
                        mRoundDialogFragment.setmLayoutId(mRound);
                        mRoundDialogFragment.show(getSupportFragmentManager(), "RoundDialogFragment");
                    }
                }
            }
        });
    }

    /**
     * Plays the ready pose; the chosen drawable must be an animation list because it is cast to
     * AnimationDrawable and started.
     */
    private void setReady(String sex, ImageView imageView, int i) {
        int rid;
        if ("1".equals(sex)) {
            if (i == 0) {
                rid = R.drawable.caiquan2_ready_girl01;
            } else {
                rid = R.drawable.caiquan2_ready_girl02;
            }
        } else {
            if (i == 0) {
                rid = R.drawable.caiquan2_ready_boy01;
            } else {
                rid = R.drawable.caiquan2_ready_boy02;
            }
        }
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(rid);
        AnimationDrawable animationdrawable = (AnimationDrawable) imageView.getDrawable();
        animationdrawable.start();
    }

    /**
     * Static idle pose for sex "1" (girl images) or any other value (boy images); side 0 is left,
     * any other side right.
     */
    private void setRole(String sex, ImageView imageView, int i) {
        int rid;
        if ("1".equals(sex)) {
            if (i == 0) {
                rid = R.drawable.ic_role_girl01;
            } else {
                rid = R.drawable.ic_role_girl02;
            }
        } else {
            if (i == 0) {
                rid = R.drawable.ic_role_boy01;
            } else {
                rid = R.drawable.ic_role_boy02;
            }
        }
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(rid);
    }

    /**
     * With f 0 adds 80% of j to balance i, with f 1 subtracts all of j: i 500 and j 100 give 580
     * or 400; other f values leave the text.
     */
    private void setDou(TextView tv, int i, int j, int f) {
        if (f == 0) {
            tv.setText("" + ((int) (j * 0.8) + i));
        } else if (f == 1) {
            tv.setText("" + (i - j));
        }
    }

    /**
     * t resets the round to 1; i 0 shows the start button, 1 hides it.
     */
    private void showStart(int i, boolean t) {
        if (t) {
            mRound = 1;
        }
        if (i == 0) {
            mIvStart.setVisibility(View.VISIBLE);
        } else if (i == 1) {
            mIvStart.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 0 shows the fist menu and 1 hides it; other values leave it.
     */
    private void showQuan(int i) {
        if (i == 0) {
            mArcMenu.setVisibility(View.VISIBLE);
        } else if (i == 1) {
            mArcMenu.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Created on the main thread, so every case runs there; socket and HTTP callbacks only post
     * messages to it.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_DAOJISHI:
                    requestData(7);
                    break;
                case WHAT_QUXIAO:
                    // Cancel: close the search dialog and, in a live game, send type 6 with an
                    // empty payload.
                    if (mFindingDialogFragment != null && mFindingDialogFragment.isVisible()) {
                        mFindingDialogFragment.dismiss();
                    }
                    if (!isRobot) {
                        mData = "";
                        requestData(6);
                    }
                    break;
                case WHAT_ZHUNBEI:
                    // Ready and unready send empty payloads, which is why the level must be put
                    // back into mData before any new match request.
                    mData = "";
                    requestData(3);
                    break;
                case WHAT_UNZHUNBEI:
                    mData = "";
                    requestData(4);
                    break;
                case WHAT_BTN_ENABLED:
                    if (!isRobot) {
                        // Live game: the fist 1 to 3 is the payload of type 5; the server answers
                        // with packet types 9 to 12.
                        mData = "" + msg.arg1;
                        requestData(5);
                    } else {
                        // Robot throw: the random fist t in 1 to 3 is the opponent's; quanResult
                        // grades the pair and draws are left out of rpsr.
                        Random r = new Random();
                        int m = msg.arg1;
                        int t = r.nextInt(3) + 1;
                        int rn = quanResult(m, t);
                        if (m != t) {
                            setResult2(m, t);
                        }
                        RPS rps = new RPS();
                        rps.setMyRPS("" + m);
                        rps.setToRPS("" + t);
                        rps.setResult("" + rn);
                        rps.setThisRound("" + mRound);

                        // Win counts already include this round. While both are below two it is a
                        // single-round result; e.g. a player who wins rounds 1 and 2 reaches 2 at
                        // mRound 2 and the match ends with result 1.
                        if (getWin(rpsr) < 2 && getToWin(rpsr) < 2) {
                            Message mr1 = new Message();
                            mr1.what = MSG_STATUS11;
                            mr1.obj = rps;
                            mHandler.sendMessage(mr1);
                        } else if ((getWin(rpsr) == 2 || getToWin(rpsr) == 2) && (mRound == 3 || mRound == 2)) {

                            if (getWin(rpsr) == 2) {
                                // A winner is credited 80% of the stake, e.g. 100 gives 80; a
                                // loser is charged the whole stake.
                                rpsr.setDou("" + (int) ((Integer.valueOf(mDou)) * 0.8));
                                rpsr.setResult("1");
                            } else {
                                rpsr.setDou("" + mDou);
                                rpsr.setResult("2");
                            }
                            rpsr.setLastRPS(rps);
                            Message mrr = new Message();
                            mrr.what = MSG_STATUS12;
                            mrr.obj = rpsr;
                            mHandler.sendMessage(mrr);

                        }

                    }
                    // Stays hidden until the next round result shows it, so a second throw cannot
                    // be made in the same round.
                    mArcMenu.setVisibility(View.GONE);
                    break;
                case WHAT_CREATE:
                    // Room created and waiting: start the five-second search that hands over to
                    // the robot.
                    mFindingDialogFragment.show(getSupportFragmentManager(), "FindingDialogFragment");
                    isChuQuan02 = false;
                    caiquan2timer10(TIMER_PIPEI, 5 * 1000, 1000);
                    MsgShow("匹配中...");
                    break;
                case WHAT_DIALOG_SHOW:
                    // Match request: type 1 with the level in mData.
                    requestData(1);
                    break;
                case MSG_STATUS01://准备成功
                    // Ready confirmed by the server: stop timer2 and hide the start button.
                    if (timer2 != null) {
                        timer2.cancel();
                    }
                    showStart(1, true);
                    mTvHint02.setVisibility(View.VISIBLE);
                    MsgShow("准备成功");
                    break;
                case MSG_STATUS02://对方已准备
                    mTvHint01.setVisibility(View.VISIBLE);
                    MsgShow("对方已准备");
                    break;
                case MSG_STATUS03://取消准备
                    MsgShow("我已取消准备");
                    break;
                case MSG_STATUS04://对手取消准备
                    MsgShow("对手取消准备");
                    break;
                case MSG_STATUS05://双方准备,开始
                    mTvHint01.setVisibility(View.GONE);
                    mTvHint02.setVisibility(View.GONE);
                    mArcMenu.setVisibility(View.VISIBLE);
                    // Hides the button and resets the round to 1 for the round dialog and the
                    // first throw packet.
                    showStart(1, true);
                    showQuan(0);
                    mWinL = 0;
                    setWin(mWinL, mIvWin01);
                    mWinR = 0;
                    setWin(mWinR, mIvWin02);
                    // The dialog's OnCompleteClick restarts the 30-second throw timer and
                    // re-enables the menu.
                    mRoundDialogFragment.setmLayoutId(mRound);
                    mRoundDialogFragment.show(getSupportFragmentManager(), "RoundDialogFragment");
                    if (timer1 != null) {
                        timer1.cancel();
                    }
                    mTvTimer.setText("30");
                    caiquan2timer(TIMER_CHUQUAN, mTvTimer, 30 * 1000, 1000);
                    MsgShow("双方已准备,开始对局");
                    break;
                case MSG_STATUS06://我出拳成功

                    // The player's throw is confirmed: the right side plays its ready animation
                    // until the reveal.
                    setReady(mSex02, mIvRole02, 1);

                    MsgShow("我出拳成功");
                    break;
                case MSG_STATUS07://对方出拳成功

                    // The opponent has thrown, which keeps the throw timer from voiding the game.
                    isChuQuan02 = true;
                    setReady(mSex01, mIvRole01, 0);
                    MsgShow("对方出拳成功");
                    break;
                case MSG_STATUS11://单局完成, 猜拳结果
                    RPS r1 = (RPS) msg.obj;
                    mArcMenu.setVisibility(View.VISIBLE);
                    if (timer1 != null) {
                        timer1.cancel();
                    }
                    mTvTimer.setText("30");
                    caiquan2timer(TIMER_CHUQUAN, mTvTimer, 30 * 1000, 1000);
                    // Names are from the player's view: ToRPS is the opponent's fist on the left,
                    // MyRPS the player's on the right.
                    mQuanL = Integer.valueOf(r1.getToRPS());
                    mQuanR = Integer.valueOf(r1.getMyRPS());
                    // Robot rounds advance locally after each decided throw and stay put on a
                    // draw; live rounds come from the server.
                    if (isRobot && !r1.getResult().equals("3")) {
                        mRound++;
                    } else {
                        mRound = Integer.valueOf(r1.getThisRound());
                    }

                    // Result "1" means the player won the round, "2" the opponent, "3" a draw;
                    // each starts the reveal, whose end opens the next round dialog.
                    switch (r1.getResult()) {
                        case "1":
                            //我赢了
                            mWinR++;
                            setWin(mWinR, mIvWin02);
                            setRoles(2);
                            MsgShow("赢了");
                            break;
                        case "2":
                            //我输了
                            mWinL++;
                            setWin(mWinL, mIvWin01);
                            setRoles(2);
                            MsgShow("输了");
                            break;
                        case "3":
                            //平局
                            setRoles(2);
                            MsgShow("平局");
                            break;
                    }
                    break;
                case MSG_STATUS12://一轮完成,比分结果
                    RPSResult rr = (RPSResult) msg.obj;

                    if (timer1 != null) {
                        timer1.cancel();
                    }
                    mTvTimer.setText("30");
                    // The reveal shows the deciding fists, kept in slot 2 or 3 according to the
                    // round in which the match ended.
                    if (mRound == 2) {
                        mQuanL = Integer.valueOf(rr.getToRPSsort2());
                        mQuanR = Integer.valueOf(rr.getRPSsort2());
                    } else if (mRound == 3) {
                        mQuanL = Integer.valueOf(rr.getToRPSsort3());
                        mQuanR = Integer.valueOf(rr.getRPSsort3());
                    }
                    // -1 marks the match as over, which also keeps the reveal from opening a round
                    // dialog.
                    mRound = -1;

                    mLastDou = rr.getDou();

                    switch (rr.getResult()) {
                        case "1":
                            //我赢了
                            mLastW = true;
                            mWinR++;
                            setWin(mWinR, mIvWin02);
                            // The credited amount is 80% of the stake, so dividing by 0.8 recovers
                            // the stake: with 80 credited, the opponent loses 100 and the player
                            // gains 80.
                            setDou(mTvDou01, Integer.valueOf("" + mTvDou01.getText()), (int) ((Integer.valueOf(rr.getDou())) / 0.8), 1);
                            setDou(mTvDou02, Integer.valueOf("" + mTvDou02.getText()), (int) ((Integer.valueOf(rr.getDou())) / 0.8), 0);
                            setRoles(2);
                            if (isRobot) {
                                // setLastResult is only called for robot matches.
                                setLastResult(rr);
                            }

                            MsgShow("胜利");
                            break;
                        case "2":
                            //我输了
                            mLastF = true;
                            mWinL++;
                            setWin(mWinL, mIvWin01);
                            // On a loss the amount is the full stake: the opponent gains 80% of it
                            // and the player loses all of it.
                            setDou(mTvDou01, Integer.valueOf("" + mTvDou01.getText()), Integer.valueOf(rr.getDou()), 0);
                            setDou(mTvDou02, Integer.valueOf("" + mTvDou02.getText()), Integer.valueOf(rr.getDou()), 1);
                            setRoles(2);
                            if (isRobot) {
                                setLastResult(rr);
                            }
                            MsgShow("失败");
                            break;
                        case "3":
                            break;
                    }
                    break;
                case MSG_STATUS13://匹配失败,哆哆豆不足
                    MsgShow("匹配失败,哆哆豆不足");
                    break;
                case MSG_STATUS14://对方离开或掉线
                    // Opponent gone: clear the left seat, stop both timers, show the start button,
                    // restore the level in mData and queue a new match request on the same socket.
                    setLeftUIClear();
                    setRightUI();
                    if (timer1 != null) {
                        timer1.cancel();
                    }
                    if (timer2 != null) {
                        timer2.cancel();
                    }

                    mTvTimer.setText("30");
                    showStart(0, true);
                    showQuan(1);
                    mTvHint01.setVisibility(View.GONE);
                    mTvHint02.setVisibility(View.GONE);
                    mData = mTypeRobot; // the level, as onCreate set it: ready and cancel blanked it
                    pipei();
                    MsgShow("对方离开或掉线");
                    break;
                case MSG_STATUS15://流局
                    Tip.show(CaiQuan2PkActivity.this, "流局");
                    MsgShow("流局");
                    break;
                case MSG_STATUS17://ToRPS
                    if (mFindingDialogFragment != null && mFindingDialogFragment.isVisible()) {
                        mFindingDialogFragment.dismiss();
                    }
                    // Opponent profile, live or robot: seat it, stop the search timer and give 30
                    // seconds to ready.
                    setLeftUI((ToRPS) msg.obj);
                    MsgShow("等待玩家准备");
                    if (timer2 != null) {
                        timer2.cancel();
                    }
                    caiquan2timer(TIMER_ZHUNBEI, mTvTimer, 30 * 1000, 1000);
                    break;
            }
        }
    };

    /**
     * Reports a finished robot match with both sides' three fists, the win counts from getWin and
     * getToWin, the result and the level. A random nonce is added, and an MD5 sign is computed
     * over uid, opponent id, result, key, nonce and secret in that order; the reply is only
     * logged.
     */
    private void setLastResult(RPSResult rr) {
        RobotResult r = new RobotResult();
        r.setUid(mUId);
        r.setRps1(rr.getRPSsort1());
        r.setRps2(rr.getRPSsort2());
        r.setRps3(rr.getRPSsort3());
        r.setWin("" + getWin(rr));
        r.setTouid(mToRPS.getUID());
        r.setTorps1(rr.getToRPSsort1());
        r.setTorps2(rr.getToRPSsort2());
        r.setTorps3(rr.getToRPSsort3());
        r.setTowin("" + getToWin(rr));
        r.setResult(rr.getResult());
        r.setType("" + mTypeRobot);
        r.setNoncestr(AppConfig.getRandom());
        r.setSign(Md5.GetMD5Code(r.getUid() + r.getTouid() + r.getResult() + "YOUR_SIGN_KEY" + r.getNoncestr() + "YOUR_API_SECRET"));
        Request<String> request = NoHttp.createStringRequest(
                AppConfig.getRequsetUrl("addSocketRPS"),
                RequestMethod.POST);
        request.setDefineRequestBodyForJson(new Gson().toJson(r));
        if (request != null) {
            request(0, request, new OnHiHttpListener<String>() {
                @Override
                public void onSucceed(int what, String data, String msg) {
                    Logger.e(data);
                }

                @Override
                public void onFailed(int what, String data, String msg) {

                }
            }, true, false);
        }
    }

    /**
     * Counts decided rounds where the player's fist beats the opponent's in the cycle 1 beats 2, 2
     * beats 3, 3 beats 1, skipping rounds where either side is null; e.g. pairs 1/2 and 3/1 give
     * 2.
     */
    private int getWin(RPSResult rr) {
        int i = 0;
        if (rr.getRPSsort1() != null && rr.getToRPSsort1() != null) {
            if (rr.getRPSsort1().equals("1") && rr.getToRPSsort1().equals("2")) {
                i++;
            } else if (rr.getRPSsort1().equals("2") && rr.getToRPSsort1().equals("3")) {
                i++;
            } else if (rr.getRPSsort1().equals("3") && rr.getToRPSsort1().equals("1")) {
                i++;
            }
        }
        if (rr.getRPSsort2() != null && rr.getToRPSsort2() != null) {
            if (rr.getRPSsort2().equals("1") && rr.getToRPSsort2().equals("2")) {
                i++;
            } else if (rr.getRPSsort2().equals("2") && rr.getToRPSsort2().equals("3")) {
                i++;
            } else if (rr.getRPSsort2().equals("3") && rr.getToRPSsort2().equals("1")) {
                i++;
            }
        }
        if (rr.getRPSsort3() != null && rr.getToRPSsort3() != null) {
            if (rr.getRPSsort3().equals("1") && rr.getToRPSsort3().equals("2")) {
                i++;
            } else if (rr.getRPSsort3().equals("2") && rr.getToRPSsort3().equals("3")) {
                i++;
            } else if (rr.getRPSsort3().equals("3") && rr.getToRPSsort3().equals("1")) {
                i++;
            }
        }
        return i;
    }

    /**
     * Mirror of getWin with the sides swapped, so an equal pair adds to neither count.
     */
    private int getToWin(RPSResult rr) {
        int i = 0;
        if (rr.getToRPSsort1() != null && rr.getRPSsort1() != null) {
            if (rr.getToRPSsort1().equals("1") && rr.getRPSsort1().equals("2")) {
                i++;
            } else if (rr.getToRPSsort1().equals("2") && rr.getRPSsort1().equals("3")) {
                i++;
            } else if (rr.getToRPSsort1().equals("3") && rr.getRPSsort1().equals("1")) {
                i++;
            }
        }
        if (rr.getToRPSsort2() != null && rr.getRPSsort2() != null) {
            if (rr.getToRPSsort2().equals("1") && rr.getRPSsort2().equals("2")) {
                i++;
            } else if (rr.getToRPSsort2().equals("2") && rr.getRPSsort2().equals("3")) {
                i++;
            } else if (rr.getToRPSsort2().equals("3") && rr.getRPSsort2().equals("1")) {
                i++;
            }
        }
        if (rr.getToRPSsort3() != null && rr.getRPSsort3() != null) {
            if (rr.getToRPSsort3().equals("1") && rr.getRPSsort3().equals("2")) {
                i++;
            } else if (rr.getToRPSsort3().equals("2") && rr.getRPSsort3().equals("3")) {
                i++;
            } else if (rr.getToRPSsort3().equals("3") && rr.getRPSsort3().equals("1")) {
                i++;
            }
        }
        return i;
    }

    /**
     * Writes the pair into the slot for the current round; outside rounds 1 to 3 nothing is
     * stored.
     */
    private void setResult2(int i, int j) {
        if (mRound == 1) {
            rpsr.setRPSsort1("" + i);
            rpsr.setToRPSsort1("" + j);
        } else if (mRound == 2) {
            rpsr.setRPSsort2("" + i);
            rpsr.setToRPSsort2("" + j);
        } else if (mRound == 3) {
            rpsr.setRPSsort3("" + i);
            rpsr.setToRPSsort3("" + j);
        }
    }

    /**
     * Returns 1 when i beats j, 2 when j beats i, 3 on equal fists and 0 if either is outside 1 to
     * 3. Each player win also scales mData by 0.8 and truncates, e.g. level "3" becomes "2", then
     * "1", then "0"; mData must hold a number here or Integer.valueOf throws.
     */
    private int quanResult(int i, int j) {
        int r = 0;
        Logger.e("i=" + i + "||j=" + j + "||mData=" + mData);
        if (i == 1) {
            if (j == 1) {
                r = 3;
            } else if (j == 2) {
                mData = "" + (int) (Integer.valueOf(mData) * 0.8);
                r = 1;
            } else if (j == 3) {
                r = 2;
            }
        } else if (i == 2) {
            if (j == 1) {
                r = 2;
            } else if (j == 2) {
                r = 3;
            } else if (j == 3) {
                mData = "" + (int) (Integer.valueOf(mData) * 0.8);
                r = 1;
            }
        } else if (i == 3) {
            if (j == 1) {
                mData = "" + (int) (Integer.valueOf(mData) * 0.8);
                r = 1;
            } else if (j == 2) {
                r = 2;
            } else if (j == 3) {
                r = 3;
            }
        }
        return r;
    }

    /**
     * Ends a live match on screen while keeping mRound as the result left it.
     */
    private void overClear() {
        showStart(0, false);
        showQuan(1);
        if (timer1 != null) {
            timer1.cancel();
        }
        mTvTimer.setText("30");
    }

    /**
     * These helpers only post a code, so each requestData call happens on the main thread in
     * handler order.
     */
    private void pipei() {
        mHandler.sendEmptyMessage(WHAT_DIALOG_SHOW);
    }

    private void daojishi() {
        mHandler.sendEmptyMessage(WHAT_DAOJISHI);
    }

    private void quxiao() {
        mHandler.sendEmptyMessage(WHAT_QUXIAO);
    }

    private void zhunbei() {
        mHandler.sendEmptyMessage(WHAT_ZHUNBEI);
    }

    private void unzhunbei() {
        mHandler.sendEmptyMessage(WHAT_UNZHUNBEI);
    }

    /**
     * Detaches the menu listener until OnCompleteClick attaches it again, allowing one throw per
     * round; arg1 carries the fist to the handler.
     */
    private void setQuan(int opt, int did) {
        mArcMenu.setOnMenuItemClickListener(null);
        mArcMenu.setClickable(true);
        Message m = new Message();
        m.what = WHAT_BTN_ENABLED;
        m.arg1 = opt;
        m.arg2 = did;
        mHandler.sendMessage(m);
    }

    /**
     * Records the type and queues the write on the pool; the packet is serialised when the task
     * runs, from the fields as they are then. Nothing is sent unless the socket is connected, and
     * write errors are only printed.
     */
    private void requestData(int type) {
        mType = type;
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (mSocket.isConnected()) {
                    try {
                        mOutputStream.write(setParam().getBytes("UTF-8"));
                        mOutputStream.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Builds the JSON packet from the stored user id and the shared fields; the MD5 sign covers
     * uid, type, zid and round plus a key, but not the payload.
     */
    private String setParam() {
        UserInfo u = SPU.getInstance().getUserInfo(this);
        CaiQuan2 cq2 = new CaiQuan2();
        cq2.setUid(u.getUID());
        cq2.setType("" + mType);
        cq2.setZid("" + mZid);
        cq2.setRound("" + mRound);
        cq2.setData("" + mData);
        cq2.setSign(Md5.GetMD5Code(cq2.getUid() + cq2.getType() + cq2.getZid() + cq2.getRound() + "YOUR_SOCKET_SIGN_KEY"));
        Logger.w("param>>>" + new Gson().toJson(cq2));
        return new Gson().toJson(cq2);
    }

    /**
     * Handles each server packet from ReceiveMsg. Error code "0" dispatches on the packet type,
     * and "1" means a room must be created. Only ids and round numbers are set here; all screen
     * changes go through mHandler.
     */
    @Override
    public void onSucceed(String data) {
        Logger.e(data);
        CaiQuan2Result result = CaiQuan2Result.objectFromData(data);
        switch (result.getErrorCode()) {
            case "0":
                switch (result.getType()) {

                    case "0":
                        isRobot = false;
                        // Type 0: a room was created and its id is the payload.
                        mZid = Integer.valueOf(result.getData().toString());
                        mHandler.sendEmptyMessage(WHAT_CREATE);
                        break;
                    case "1":
                        //对手信息
                        isRobot = false;
                        // The payload comes as an untyped Gson value, so it is written back to
                        // JSON and parsed into the entity.
                        ToRPS to = ToRPS.objectFromData(new Gson().toJson(result.getData()));
                        mZid = Integer.valueOf(to.getZid());
                        Message m = new Message();
                        m.what = MSG_STATUS17;
                        m.obj = to;
                        mHandler.sendMessage(m);
                        break;
                    case "2":
                        //匹配失败,哆哆豆不足
                        mHandler.sendEmptyMessage(MSG_STATUS13);
                        break;
                    case "4":
                        //准备成功
                        mHandler.sendEmptyMessage(MSG_STATUS01);
                        break;
                    case "5":
                        //对方已准备
                        mHandler.sendEmptyMessage(MSG_STATUS02);
                        break;
                    case "8":
                        //双方准备,开始
                        mHandler.sendEmptyMessage(MSG_STATUS05);
                        break;
                    case "9":
                        //我出拳成功

                        mHandler.sendEmptyMessage(MSG_STATUS06);
                        break;
                    case "10":
                        //对方出拳成功

                        mHandler.sendEmptyMessage(MSG_STATUS07);
                        break;
                    case "11":
                        //单局完成,猜拳结果
                        RPS r1 = RPS.objectFromData(new Gson().toJson(result.getData()));
                        mRound = Integer.valueOf(r1.getThisRound());
                        Message mr1 = new Message();
                        mr1.what = MSG_STATUS11;
                        mr1.obj = r1;
                        mHandler.sendMessage(mr1);
                        break;
                    case "12":
                        //一轮完成,比分结果
                        RPSResult rr = RPSResult.objectFromData(new Gson().toJson(result.getData()));
                        // The next room id comes with the match result, ready for a rematch.
                        mZid = Integer.valueOf(rr.getAgainZid());
                        Message mrr = new Message();
                        mrr.what = MSG_STATUS12;
                        mrr.obj = rr;
                        mHandler.sendMessage(mrr);
                        break;
                    case "13":
                        //对方离开或掉线
                        mHandler.sendEmptyMessage(MSG_STATUS14);
                        break;
                    case "15":
                        //流局
                        mHandler.sendEmptyMessage(MSG_STATUS15);
                        break;
                    case "16":
                        mHandler.sendEmptyMessage(MSG_STATUS16);
                        break;
                }
                break;
            case "1":
                //创建房间
                mHandler.sendEmptyMessage(WHAT_CREATE);
                break;
        }
    }

    /**
     * Gives the calling thread a looper so the toast can be shown off the main thread; Looper.loop
     * then blocks that thread.
     */
    private void TipShow(final String tip) {
        Looper.prepare();
        Tip.show(getApplicationContext(), tip);
        Looper.loop();
    }

    /**
     * Appends the line to the whole log, then scrolls to it.
     */
    private void MsgShow(String msg) {
        mStrMsg += msg + "\n";
        mTvMsg.setText(mStrMsg);
        refreshAlarmView(mTvMsg, msg);
    }

    /**
     * Scrolls so the last line sits about 100 px above the bottom: 20 lines of 40 px in a 400 px
     * view give 800, which is more than 460, so it scrolls to 340.
     */
    private void refreshAlarmView(TextView textView, String msg) {
        int offset = textView.getLineCount() * textView.getLineHeight();
        if (offset > textView.getHeight() - textView.getLineHeight() + 100) {
            textView.scrollTo(0, offset - textView.getHeight() + textView.getLineHeight() - 100);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_start:
                // Live: send ready. Robot: confirm locally, start the match two seconds later and
                // register it with StartSocketRPS.
                if (!isRobot) {
                    zhunbei();
                } else {
                    showStart(1, true);
                    mTvHint02.setVisibility(View.VISIBLE);
                    MsgShow("准备成功");
                    if (timer1 != null) {
                        timer1.cancel();
                    }
                    mTvTimer.setText("30");
                    caiquan2timer10(TIMER_ZHUNBEI2, 2 * 1000, 1000);
                    postStartSocketRPS();
                }
                break;
        }
    }

    /**
     * Tells the server that a robot match starts at this level, signed with MD5 over id, type,
     * key, nonce and secret; a failure shows a tip but the match goes on.
     */
    private void postStartSocketRPS() {
        StartSocketRPSForRequest ssf = new StartSocketRPSForRequest();
        ssf.setId(mUId);
        ssf.setType("" + mTypeRobot);
        ssf.setNoncestr(AppConfig.getRandom());
        ssf.setSign(Md5.GetMD5Code(ssf.getId() + ssf.getType() + "YOUR_SIGN_KEY" + ssf.getNoncestr() + "YOUR_API_SECRET"));
        Request<String> request = NoHttp.createStringRequest(
                AppConfig.getRequsetUrl("StartSocketRPS"),
                RequestMethod.POST);
        request.setDefineRequestBodyForJson(new Gson().toJson(ssf));
        if (request != null) {
            request(0, request, new OnHiHttpListener<String>() {
                @Override
                public void onSucceed(int what, String data, String msg) {
                    isFinish = true;
                }

                @Override
                public void onFailed(int what, String data, String msg) {
                    isFinish = false;
                    Tip.show(CaiQuan2PkActivity.this, msg);
                }
            }, true, false);
        }
    }

    /**
     * Robot games hand the level back to the caller under KEY_JU_TYPE with RESULT_CAIQUAN2_PK;
     * live games set no result.
     */
    @Override
    public void finish() {
        if (isRobot) {
            Intent i = new Intent();
            Bundle b = new Bundle();
            b.putString(KEY_JU_TYPE, "" + mTypeRobot);
            i.putExtras(b);
            setResult(RESULT_CAIQUAN2_PK, i);
        }
        super.finish();
    }

    /**
     * The static timers are cancelled here so they do not fire into a finished screen; quxiao only
     * posts the cancel message.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer1 != null) {
            timer1.cancel();
        }
        if (timer2 != null) {
            timer2.cancel();
        }
        quxiao();
        closeSocket();
    }

    /**
     * Closes the input stream, output stream and socket held by SocketUtil, and returns early when
     * there is no input stream. If closing fails, the fist bitmaps are dropped and Provider
     * returns null from then on.
     */
    private void closeSocket() {
        if (SocketUtil.getInputStream() == null) {
            return; // never connected: nothing to close
        }
        try {
            SocketUtil.getInputStream().close();
            SocketUtil.getOutputStream().close();
            SocketUtil.getSocket().close();
        } catch (IOException e) {
            e.printStackTrace();
            if (mList != null) {
                mList.clear();
                mList = null;
            }
        }
    }

    /**
     * Cancelling the search dialog leaves the screen.
     */
    @Override
    public void OnCancelClick() {
        finish();
    }

    /**
     * Round dialog confirmed: show the idle poses, start a fresh 30-second throw timer and put the
     * menu listener back.
     */
    @Override
    public void OnCompleteClick(RoundDialogFragment roundDialogFragment) {
        roundDialogFragment.dismiss();
        setRoles(0);
        if (timer1 != null) {
            timer1.cancel();
        }
        mTvTimer.setText("30");
        caiquan2timer(TIMER_CHUQUAN, mTvTimer, 30 * 1000, 1000);
        mArcMenu.setOnMenuItemClickListener(this);
    }

    /**
     * Menu positions 0 to 2 send fists 1 to 3 and launch the matching bitmap from mList.
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case 0:
                setQuan(1, R.drawable.ic_quan_01);
                mDivergeView.startDiverges(position);
                break;
            case 1:
                setQuan(2, R.drawable.ic_quan_02);
                mDivergeView.startDiverges(position);
                break;
            case 2:
                setQuan(3, R.drawable.ic_quan_03);
                mDivergeView.startDiverges(position);
                break;
        }
    }

    /**
     * Gives DivergeView the bitmap for the position passed to startDiverges, or null once mList
     * has been cleared.
     */
    class Provider implements DivergeView.DivergeViewProvider {

        @Override
        public Bitmap getBitmap(Object value) {
            return mList == null ? null : mList.get((int) value);
        }
    }

    /**
     * Starts session tracking for the analytics agent; onPause ends it.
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
