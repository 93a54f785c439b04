/*
 * Runs a six-slot lucky-wheel screen. It loads the prize list and spin cost, the user's free and
 * bean-paid spin counts, and the bean balance, then lets the user spend a spin. initData fires the
 * startup requests, and each response is routed by its what code through onSucceed or onFailed.
 * onClick checks the count and balance, confirms paid spins and posts WHAT_ADD_TURNTABLE; the
 * reply's prize ID goes through toIndex to pick where LuckyPanView stops. When the wheel stops,
 * LuckyPanView calls OnItemControlClick, which highlights the won prize, animates bean prizes and
 * reloads the balance, while mType and kDou from the load responses drive the dialogs and the
 * signed spin request.
 */
package com.torbeto.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torbeto.R;
import com.torbeto.adapter.DaZhuanPanAdapter;
import com.torbeto.base.BaseActivity;
import com.torbeto.base.BaseApplication;
import com.torbeto.config.AppConfig;
import com.torbeto.config.PersonalConfig;
import com.torbeto.entity.DaZhuanPan;
import com.torbeto.entity.HttpResult;
import com.torbeto.entity.addTurntableForRequest;
import com.torbeto.entity.personal.data.AnimXY;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.Md5;
import com.torbeto.util.OtherLoginUtils;
import com.torbeto.util.SPU;
import com.torbeto.util.personal.AnimUtils;
import com.torbeto.widget.LuckyPanView;
import com.torbeto.widget.Tip;
import com.torbeto.widget.personal.RiseNumberTextView;
import com.torbeto.widget.personal.TransparentDialog;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>
 * this page is for 大转盘 control
 * </p>
 */
public class DaZhuanPanActivity extends BaseActivity implements LuckyPanView.OnItemControlClickListener,
        View.OnClickListener,
        OnHiHttpListener, MultiItemTypeAdapter.OnItemClickListener {
    /**
     * Request codes passed to request() and switched on in onSucceed and onFailed;
     * GET_USER_LOGIN_CODE is kept apart from 1 to 4 so the login check never lands in a data
     * branch.
     */
    private static final int GET_USER_LOGIN_CODE = 0x1111;
    private static final int WHAT_GET_USER_TURNTABLE = 1;
    private static final int WHAT_GET_TURNTABLE = 2;
    private static final int WHAT_ADD_TURNTABLE = 3;
    private static final int WHAT_GET_USER_MELNODEX_DOU = 4;
    @BindView(R.id.dazhuanpan_rl)
    RelativeLayout dazhuanpanRl;
    @BindView(R.id.go_back)
    RelativeLayout mRlGoBack;
    @BindView(R.id.id_luckypan)
    LuckyPanView mLpView;
    @BindView(R.id.id_start)
    TextView mTvStart;
    @BindView(R.id.id_start_btn)
    ImageView mIvStartBtn;
    @BindView(R.id.id_num)
    TextView mTvNum;
    @BindView(R.id.rv_jiang)
    RecyclerView mRvJiang;
    private Animation mOperatingAnim;
    private AnimatorSet mAnimSet;
    private Animator mAnimator;
    /**
     * Passed as the last argument of every requestData call; nothing shown here changes it from
     * false.
     */
    private boolean mDialog = false;
    @BindView(R.id.duo_duo_dou)
    RiseNumberTextView mTvMelnoDexDou;
    @BindView(R.id.dazhuanpan_dou_iv)
    ImageView dazhuanpanDouIv;
    private String mUId;
    /**
     * Bean cost of one paid spin, read from the dou field of the GetTurntable response; it stays 0
     * until that response arrives.
     */
    private int kDou;
    private DaZhuanPanAdapter mDaZhuanPanAdapter;
    /**
     * Backing list shared with mDaZhuanPanAdapter, so appending here and calling
     * notifyDataSetChanged updates the prize list; OnItemControlClick reads it back through
     * getDatas and indexes items 0 to 5.
     */
    private List<DaZhuanPan> mDaZhuanPanList = new ArrayList<>();
    /**
     * Size of the label array built in onSucceed, so the GetTurntable list must not hold more
     * entries than this.
     */
    private int mItemCount = 6;
    private CountDownTimer timer2;
    /**
     * Spin type sent and signed in the spin request: 1 while free spins remain, 2 when only
     * bean-paid spins remain; when both counts are zero it keeps its last value, 0 at start.
     */
    private int mType;

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int getContentViewId() {
        return 0;
    }

    /**
     * Views must be bound before initEvent attaches listeners, and the adapter must exist before
     * responses from initData append to its list.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_da_zhuan_pan);
        ButterKnife.bind(this);
        initEvent();
        initData();
    }

    private void initEvent() {
        mTvStart.setOnClickListener(this);
        mIvStartBtn.setOnClickListener(this);
        mRlGoBack.setOnClickListener(this);
        mDaZhuanPanAdapter = new DaZhuanPanAdapter(this, R.layout.item_recycler_view_da_zhuan_pan, mDaZhuanPanList);
        mDaZhuanPanAdapter.setOnItemClickListener(this);
        mRvJiang.setLayoutManager(new LinearLayoutManager(this));
        mRvJiang.setAdapter(mDaZhuanPanAdapter);
        mLpView.setOnItemControlClickListener(this);
    }

    /**
     * The uid is read first because every request below embeds it; the four requests run
     * concurrently and their responses can arrive in any order.
     */
    private void initData() {
        mUId = SPU.getInstance().getMelnoDexId(this);
        getLoginCode();
        requestData(WHAT_GET_USER_TURNTABLE);
        requestData(WHAT_GET_TURNTABLE);
        duoduodou();
    }

    /**
     * Loads the bean balance through Retrofit on the IO scheduler and writes it on the main
     * thread. The data field is re-serialized with Gson and parsed back as a String, so a JSON
     * string or number becomes the displayed text; errors are only logged and leave the previous
     * text in place.
     */
    private void duoduodou() {
        BaseApplication.getRetrofitUtil().getRetrofit().getMelnodex(mUId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("", "getMelnodex failed", e);
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        HttpResult result = HttpResult.objectFromData(jsonObject.toString());
                        String dou = new Gson().fromJson(new Gson().toJson(result.getData()), String.class);
                        mTvMelnoDexDou.setText(dou);
                    }
                });
    }

    /**
     * function : get User login code
     */
    private void getLoginCode() {
        // Fetches the server's current login code for this uid; onSucceed compares it with the
        // stored one.
        Request<String> request = NoHttp
                .createStringRequest(PersonalConfig.getUserLoginCode(mUId), RequestMethod.GET);
        request(GET_USER_LOGIN_CODE, request, this, true, false);
        Logger.i(request.url());
    }

    /**
     * function : Request data from network
     *
     * @param what : type
     */
    private void requestData(int what) {
        // A what code with no case leaves request null, so nothing is sent.
        Request<String> request = null;
        switch (what) {
            case WHAT_GET_USER_TURNTABLE:
                request = NoHttp.createStringRequest(AppConfig
                        .getRequsetUrl("GetUserTurntable") + "?uid=" + mUId, RequestMethod.GET);
                break;
            case WHAT_GET_TURNTABLE:
                request = NoHttp.createStringRequest(AppConfig
                        .getRequsetUrl("GetTurntable"), RequestMethod.GET);
                break;
            case WHAT_ADD_TURNTABLE:
                // Spin body: uid, stored login code, mType and a fresh nonce, signed with the MD5
                // of uid, type, nonce and a fixed suffix concatenated in that order, so uid 42,
                // type 2 and nonce abc hash "422abc" plus the suffix; it is posted as JSON.
                addTurntableForRequest requestBody = new addTurntableForRequest();
                requestBody.setUid(mUId);
                requestBody.setLogincode(SPU.getInstance().getLogincode(this));
                requestBody.setType("" + mType);
                requestBody.setNoncestr(AppConfig.getRandom());
                requestBody.setSign(Md5.GetMD5Code(mUId + mType + requestBody.getNoncestr() + "SIGN_SALT_PLACEHOLDER"));
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("addTurntable"), RequestMethod.POST);
                request.setDefineRequestBodyForJson(new Gson().toJson(requestBody));
                break;
            case WHAT_GET_USER_MELNODEX_DOU:
                request = NoHttp.createStringRequest(AppConfig
                        .getRequsetUrl("GetUserMelnodexDou") + "?uid=" + mUId, RequestMethod.GET);
                break;
            default:
                break;
        }
        if (request != null)
            request(what, request, this, true, mDialog);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.id_start:
                // A spin is offered only while the wheel is idle and the remaining-count text is
                // not "0"; the balance text must parse as an integer or Integer.valueOf throws
                // NumberFormatException.
                if (!mLpView.isStart())
                    if (!mTvNum.getText().toString().equals("0")) {
                        // With balance 30 and kDou 10, 30 - 10 = 20 >= 0 passes. Paid spins (mType
                        // not 1) ask for confirmation and deduct kDou from the displayed balance
                        // before the server answers, while free spins go straight to the request.
                        if (Integer.valueOf(mTvMelnoDexDou.getText().toString()) - kDou >= 0) {
                            if (mType != 1) {
                                new AlertDialog.Builder(this).setTitle("哆哆提示").setMessage("将消耗" + kDou + "个豆").
                                        setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                mTvMelnoDexDou.setText(Integer.valueOf(mTvMelnoDexDou.getText().toString())
                                                        - kDou + "");
                                                mTvStart.setText("开始");
                                                mTvStart.setBackground(getResources().getDrawable(R.drawable.dazhuanpan_btn_enable));
                                                requestData(WHAT_ADD_TURNTABLE);
                                            }
                                        })
                                        .setNegativeButton("取消", null).show();
                            } else {
                                mTvStart.setText("开始");
                                mTvStart.setBackground(getResources().getDrawable(R.drawable.dazhuanpan_btn_enable));
                                requestData(WHAT_ADD_TURNTABLE);
                            }
                        } else {
                            // When the balance is short of kDou but the count text reads exactly
                            // "4", the same confirm-or-free path runs. Any other count shows the
                            // shortage dialog, whose negative button opens JingXiGouActivity with
                            // a fade transition.
                            if (mTvNum.getText().toString().equals("4")) {
                                if (mType != 1) {
                                    new AlertDialog.Builder(this).setTitle("哆哆提示").setMessage("将消耗" + kDou + "个豆").
                                            setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    mTvMelnoDexDou.setText(Integer.valueOf(mTvMelnoDexDou.getText().toString()) - kDou + "");
                                                    mTvStart.setText("开始");
                                                    mTvStart.setBackground(getResources().getDrawable(R.drawable.dazhuanpan_btn_enable));
                                                    requestData(WHAT_ADD_TURNTABLE);
                                                }
                                            })
                                            .setNegativeButton("取消", null).show();
                                } else {
                                    mTvStart.setText("开始");
                                    mTvStart.setBackground(getResources().getDrawable(R.drawable.dazhuanpan_btn_enable));
                                    requestData(WHAT_ADD_TURNTABLE);
                                }
                            } else {
                                new AlertDialog.Builder(this).setTitle("哆哆提示").setMessage("您的哆哆豆不足").
                                        setPositiveButton("稍后再说", null).
                                        setNegativeButton("立即购买", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                Intent mIntent = new Intent(DaZhuanPanActivity.this, JingXiGouActivity.class);
                                                startActivity(mIntent);
                                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                            }
                                        }).show();
                            }
                        }
                    } else
                        Tip.show(this, "您的机会用完了");
                break;
        }
    }

    /**
     * About request succeed ：
     */
    @Override
    public void onSucceed(int what, String data, String msg) {
        Logger.e(data);
        switch (what) {
            case WHAT_GET_TURNTABLE:
                try {
                    // Reads the paid-spin cost into kDou and appends each prize to the adapter's
                    // list, so running this branch again appends the prizes a second time. Only
                    // JSONException is caught, and a non-numeric dou throws NumberFormatException
                    // from Integer.valueOf.
                    JSONObject jObj = new JSONObject(data);
                    String dou = jObj.getString("dou");
                    kDou = Integer.valueOf(dou);
                    String list = jObj.getString("list");
                    List<DaZhuanPan> daZhuanPanList = DaZhuanPan.arrayDaZhuanPanFromData(list);
                    // Each label is also copied into mStrs, which is why the list may hold at most
                    // mItemCount (6) entries.
                    String[] mStrs = new String[mItemCount];
                    for (int i = 0; i < daZhuanPanList.size(); i++) {
                        mStrs[i] = daZhuanPanList.get(i).getTContent();
                        mDaZhuanPanList.add(daZhuanPanList.get(i));
                    }
                    mDaZhuanPanAdapter.notifyDataSetChanged();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                break;

            case WHAT_GET_USER_TURNTABLE:
                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(data);
                    // The shown count is free plus paid spins, so 1 free and 3 paid display 4;
                    // free spins take priority when mType is set.
                    int TurntableFree = jObj.getInt("TurntableFree");
                    int TurntableDou = jObj.getInt("TurntableDou");
                    int total = TurntableFree + TurntableDou;
                    mTvNum.setText(total + "");
                    if (TurntableFree > 0) {
                        mType = 1;
                    } else if (TurntableDou > 0) {
                        mType = 2;
                    }

                    // Broadcasts the free-spin count as a string extra under the HONGDAINGENGXIN
                    // action for receivers elsewhere in the app.
                    Intent intent = new Intent("HONGDAINGENGXIN");
                    intent.putExtra("hong_nums", TurntableFree + "");
                    sendBroadcast(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after every count refresh, including the one sent right after a spin
                // starts; when isShouldEnd is false the button text is reset and luckyEnd is
                // called on the wheel.
                if (!mLpView.isShouldEnd()) {
                    mTvStart.setText("开始");
                    mLpView.luckyEnd();
                }
                break;

            case WHAT_ADD_TURNTABLE:
                try {
                    JSONObject jObj1 = new JSONObject(data);
                    // The server's prize ID picks the stop slot through toIndex and starts the
                    // wheel, then the counts are fetched again so mTvNum and mType reflect the
                    // spent spin.
                    mLpView.luckyStart(toIndex(Integer.valueOf(jObj1.getString("ID"))));
                    requestData(WHAT_GET_USER_TURNTABLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case WHAT_GET_USER_MELNODEX_DOU:
                // The body is a JSON string holding the balance.
                String dou = new Gson().fromJson(data, String.class);
                mTvMelnoDexDou.setText(dou);
                break;
            case GET_USER_LOGIN_CODE:
                // When the stored login code differs from the server's, OtherLoginUtils logs the
                // user out.
                if (!SPU.getInstance().getLogincode(this).equals(new Gson().fromJson(data, String.class)))
                    new OtherLoginUtils(DaZhuanPanActivity.this).ExitLogin(true, true);
                break;
        }
    }

    /**
     * Maps a server prize ID from 1 to 6 to a wheel slot, and any other ID falls back to slot 4.
     * Combined with OnItemControlClick, the round trip lands on list index ID minus 1: ID 3 gives
     * slot 1, which highlights list item 2.
     */
    private int toIndex(int toIndex) {
        int index = 4;
        switch (toIndex) {
            case 1:
                index = 5;
                break;
            case 2:
                index = 6;
                break;
            case 3:
                index = 1;
                break;
            case 4:
                index = 2;
                break;
            case 5:
                index = 3;
                break;
            case 6:
                index = 4;
                break;
        }
        return index;
    }

    /**
     * About request fail ：
     */
    @Override
    public void onFailed(int what, String data, String msg) {
        // Only spin failures are shown to the user. A message containing the OtherLoginMsg
        // resource text logs the user out and any other message becomes a tip, while failures of
        // other requests are only logged.
        Logger.e(data);
        switch (what) {
            case WHAT_ADD_TURNTABLE:
                if (msg.contains(this.getString(R.string.OtherLoginMsg)))
                    new OtherLoginUtils(DaZhuanPanActivity.this).ExitLogin(true, true);
                else
                    Tip.show(this, msg);
                break;
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning true consumes the long press.
        return true;
    }

    /**
     * Stopped on which
     *
     * @param position which
     */
    @Override
    public void OnItemControlClick(int position) {

        // LuckyPanView calls this with the slot where the wheel stopped. Every highlight is
        // cleared, then the item for that slot is marked: slots 1, 2 and 3 map to items 2, 3 and
        // 4, slot 5 to item 0 and slot 6 to item 1. Slot 4 (item 5) only shows its text as a tip,
        // and the others go through beanAnim.
        List<DaZhuanPan> daZhuanPans = mDaZhuanPanAdapter.getDatas();
        for (int i = 0; i < daZhuanPans.size(); i++)
            daZhuanPans.get(i).setIsCheck(false);
        switch (position) {
            case 1:
                requestData(WHAT_GET_USER_MELNODEX_DOU);
                daZhuanPans.get(2).setIsCheck(true);
                beanAnim(daZhuanPans.get(2).getTContent());
                break;
            case 2:
                requestData(WHAT_GET_USER_MELNODEX_DOU);
                daZhuanPans.get(3).setIsCheck(true);
                beanAnim(daZhuanPans.get(3).getTContent());
                break;
            case 3:
                requestData(WHAT_GET_USER_MELNODEX_DOU);
                daZhuanPans.get(4).setIsCheck(true);
                beanAnim(daZhuanPans.get(4).getTContent());
                break;
            case 4:
                daZhuanPans.get(5).setIsCheck(true);
                Tip.show(this, daZhuanPans.get(5).getTContent());
                break;
            case 5:
                daZhuanPans.get(0).setIsCheck(true);
                beanAnim(daZhuanPans.get(0).getTContent());
                break;
            case 6:
                requestData(WHAT_GET_USER_MELNODEX_DOU);
                daZhuanPans.get(1).setIsCheck(true);
                beanAnim(daZhuanPans.get(1).getTContent());
                break;
        }
        // Restores the idle button background and redraws the list; the balance is requested again
        // here, so slots 1, 2, 3 and 6 send two balance requests.
        mTvStart.setBackground(getResources().getDrawable(R.drawable.dazhuanpan_btn));
        mDaZhuanPanAdapter.notifyDataSetChanged();
        requestData(WHAT_GET_USER_MELNODEX_DOU);
    }

    /**
     * Prize text containing "豆" is parsed as a bean count after removing that character, so "50豆"
     * gives 50, and what remains must be digits or parseInt throws. A transparent dialog animates
     * from the count view to the bean icon, the icon is scaled and the balance text counts up by
     * that amount; any other prize only shows a tip.
     */
    private void beanAnim(String tContent) {
        if (tContent.contains("豆")) {
            int addBeanCount = Integer.parseInt(tContent.replace("豆", ""));
            TransparentDialog transparentDialog = new TransparentDialog();
            Bundle mBundle = new Bundle();
            AnimXY animXY = new AnimXY(DaZhuanPanActivity.this);
            animXY.setStartView(mTvNum);
            animXY.setEndView(dazhuanpanDouIv);
            mBundle.putParcelable("animXY", animXY);
            transparentDialog.setArguments(mBundle);
            transparentDialog.show(getFragmentManager(), "");
            AnimUtils animUtils = new AnimUtils();
            animUtils.LargeOnly(DaZhuanPanActivity.this, dazhuanpanRl, dazhuanpanDouIv);
            animUtils.animText(mTvMelnoDexDou, addBeanCount);
        } else
            Tip.show(this, "恭喜，获取" + tContent);
    }

    /**
     * Runs a CountDownTimer for limitTime milliseconds, ticking every interval milliseconds, and
     * passes which to timerCallback when it finishes.
     */
    public void daZhuanPanTimer(final int which, int limitTime, final int interval) {
        timer2 = new CountDownTimer(limitTime, interval) {
            @Override
            public void onTick(long l) {
                long minute = (l / interval);
            }

            @Override
            public void onFinish() {
                timerCallback(which);
            }
        };
        timer2.start();
    }

    /**
     * For timer callback
     *
     * @param which timer which
     */
    private void timerCallback(int which) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired resume and pause calls let Umeng analytics measure the time spent on this page.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
