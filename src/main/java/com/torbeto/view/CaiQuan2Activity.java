/*
 * Shows the signed-in user's avatar, nickname, win figure and dou balance, plus the three level
 * labels with their dou amounts, all filled from server responses. requestData builds a GET
 * request for one WHAT_ code, the base class request() sends it, and onSucceed switches on the
 * same code to fill the matching views. Tapping a level label opens CaiQuan2PkActivity with that
 * level. When it returns with RESULT_CAIQUAN2_PK, a signed EscapeSocketRPS POST is sent and win
 * and dou are refetched once it succeeds; any other result refetches them at once. A looping
 * animation runs on the role image from creation until onDestroy.
 */
package com.torbeto.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.torbeto.R;
import com.torbeto.base.BaseActivity;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.DouDouDou;
import com.torbeto.entity.EscapeSocketRPS;
import com.torbeto.entity.UserInfo;
import com.torbeto.entity.UserWin;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.Md5;
import com.torbeto.util.SPU;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

public class CaiQuan2Activity extends BaseActivity implements OnHiHttpListener {

    /**
     * Intent extra key for the level sent to CaiQuan2PkActivity: "1", "2" or "3", one per level
     * label.
     */
    public static final String KEY_LEVEL = "level";
    /**
     * Request codes go through request() and come back in onSucceed/onFailed, so one listener can
     * tell the three responses apart; they must stay distinct.
     */
    private static final int WHAT_USER_WIN = 1;
    private static final int WHAT_GET_USER_MELNODEX_DOU = 2;
    private static final int WHAT_GET_RPS_DOU = 3;
    @BindView(R.id.tv_winning)
    TextView mTvWinning;
    @BindView(R.id.tv_dou)
    TextView mTvDou;
    @BindView(R.id.tv_level01)
    TextView mTvLevel01;
    @BindView(R.id.tv_level02)
    TextView mTvLevel02;
    @BindView(R.id.tv_level03)
    TextView mTvLevel03;
    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout mRlRight;
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.iv_role)
    ImageView mIvRole;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    /**
     * Reused for every navigation, so it only holds the intent started last.
     */
    private Intent mIntent;
    /**
     * Re-read from SPU on every requestData call, so EscapeSocketRPS signs with the id fetched by
     * the latest request.
     */
    private String mUId;
    private UserInfo mUserInfo;
    /**
     * Set from the "ju_type" extra in onActivityResult just before EscapeSocketRPS reads it.
     */
    private String mJuType;
    /**
     * Kept as a field so onDestroy can cancel the infinitely repeating animation.
     */
    private ObjectAnimator mAnimator;

    @Override
    protected int getContentViewId() {
        // The layout is set directly in onCreate with setContentView instead.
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
        // The fullscreen flag is set before the content view is inflated.
        setContentView(R.layout.activity_cai_quan2);
        // Binding must follow setContentView so the @BindView fields and @OnClick ids resolve
        // against the inflated layout; initView then uses them.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        // getImgUrl, getSex and getNickName are called on the stored user, so a saved user with
        // these values is expected here.
        mUserInfo = SPU.getInstance().getUserInfo(CaiQuan2Activity.this);
        String url;
        // Any URL containing "http" is used as is; otherwise it is treated as a relative path, so
        // "img/a.png" gets the fixed host prefix.
        if (mUserInfo.getImgUrl().contains("http"))
            url = mUserInfo.getImgUrl();
        else url = "http://www.app-host.example/" + mUserInfo.getImgUrl();
        // Disk caching is off, so a changed avatar is not served from an old copy on disk.
        Glide.with(this)
                .load(url)
                .placeholder(R.drawable.personal_head_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mIvHead);
        setRole();
        mTvName.setText(mUserInfo.getNickName());
        // Level amounts are fetched once here, while win and dou are fetched in initData, which
        // also runs again after each return from a child screen.
        requestData(WHAT_GET_RPS_DOU);
    }

    private void initData() {
        requestData(WHAT_USER_WIN);
        requestData(WHAT_GET_USER_MELNODEX_DOU);
    }

    private void setRole() {
        // A sex value of "1" picks the girl drawable; any other value picks the boy one.
        if (mUserInfo.getSex().equals("1"))
            mIvRole.setImageResource(R.drawable.caiquan2_eye_girl);
        else mIvRole.setImageResource(R.drawable.caiquan2_eye_boy);
        // Steps the drawable's level from 1 to 50 linearly over 5000 ms and repeats forever, about
        // ten level steps per second.
        mAnimator = ObjectAnimator.ofInt(mIvRole, "imageLevel", 1,
                50);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setDuration(5000);
        mAnimator.start();
    }

    /**
     * Every screen is opened with request code 0, so each return lands in onActivityResult;
     * iv_left just closes this screen.
     */
    @OnClick({R.id.iv_left, R.id.iv_guize, R.id.iv_top, R.id.iv_jilu, R.id.tv_level01, R.id.tv_level02, R.id.tv_level03})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                this.finish();
                break;
            case R.id.iv_guize:
                mIntent = new Intent(this, CaiQuan2GuiZeActivity.class);
                startActivityForResult(mIntent, 0);
                break;
            case R.id.iv_top:
                mIntent = new Intent(this, CaiQuan2TopActivity.class);
                startActivityForResult(mIntent, 0);
                break;
            case R.id.iv_jilu:
                mIntent = new Intent(this, CaiQuan2HistoryActivity.class);
                startActivityForResult(mIntent, 0);
                break;
            case R.id.tv_level01:
                mIntent = new Intent(this, CaiQuan2PkActivity.class);
                mIntent.putExtra(KEY_LEVEL,"1");
                startActivityForResult(mIntent, 0);
                break;
            case R.id.tv_level02:
                mIntent = new Intent(this, CaiQuan2PkActivity.class);
                mIntent.putExtra(KEY_LEVEL,"2");
                startActivityForResult(mIntent, 0);
                break;
            case R.id.tv_level03:
                mIntent = new Intent(this, CaiQuan2PkActivity.class);
                mIntent.putExtra(KEY_LEVEL,"3");
                startActivityForResult(mIntent, 0);
                break;
        }
    }

    private void requestData(int what) {
        mUId = SPU.getInstance().getMelnoDexId(this);
        Request<String> request = null;
        switch (what) {
            case WHAT_USER_WIN:
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("userWin") + "?uid=" + mUId, RequestMethod.GET);
                break;
            case WHAT_GET_USER_MELNODEX_DOU:
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetUserMelnodexDou") + "?uid=" + mUId, RequestMethod.GET);
                break;
            case WHAT_GET_RPS_DOU:
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetRPSDou"), RequestMethod.GET);
                break;
        }
        // Only the three known codes build a request; any other value sends nothing.
        if (request != null)
            request(what, request, this, true, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSucceed(int what, String data, String msg) {
        // Every raw response is logged before it is parsed.
        Logger.e(data);
        switch (what) {
            case WHAT_USER_WIN:
                UserWin w = UserWin.objectFromData(data);
                mTvWinning.setText(w.getWin());
                break;
            case WHAT_GET_USER_MELNODEX_DOU:
                // The dou response is read as a JSON string value, so a body of "\"120\"" shows as
                // 120.
                String s = new Gson().fromJson(data, String.class);
                mTvDou.setText(s);
                break;
            case WHAT_GET_RPS_DOU:
                DouDouDou d = DouDouDou.objectFromData(data);
                // Each label joins a fixed prefix, the amount and a suffix; for example, dou1 of
                // 100 gives "初级场100豆".
                mTvLevel01.setText("初级场"+d.getDou1()+"豆");
                mTvLevel02.setText("中级场"+d.getDou2()+"豆");
                mTvLevel03.setText("高级场"+d.getDou3()+"豆");
                break;
        }
    }

    @Override
    public void onFailed(int what, String data, String msg) {
        Logger.e(data);
    }

    /**
     * Builds the JSON body from mUId, mJuType and a fresh nonce, then signs it. Request code 0 and
     * its own anonymous listener keep this response out of the activity's onSucceed. On success
     * initData refetches win and dou; a failure is ignored.
     */
    private void EscapeSocketRPS() {
        EscapeSocketRPS es = new EscapeSocketRPS();
        es.setId(mUId);
        es.setType(mJuType);
        es.setNoncestr(AppConfig.getRandom());
        // Signature: MD5 over id, type, nonce and the two sign secrets
        es.setSign(Md5.GetMD5Code(es.getId() + es.getType() + "SIGN_SECRET_PLACEHOLDER_1" + es.getNoncestr() + "SIGN_SECRET_PLACEHOLDER_2"));
        Request<String> request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("EscapeSocketRPS"), RequestMethod.POST);
        // The whole EscapeSocketRPS object, sign included, is serialized by Gson as the POST body.
        request.setDefineRequestBodyForJson(new Gson().toJson(es));
        if (request != null)
            request(0, request, new OnHiHttpListener<String>() {
                @Override
                public void onSucceed(int what, String data, String msg) {
                    initData();
                }

                @Override
                public void onFailed(int what, String data, String msg) {
                }
            }, true, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode, because every screen is launched with code 0;
        // the PK result must carry a "ju_type" extra.
        switch (resultCode) {
            case CaiQuan2PkActivity.RESULT_CAIQUAN2_PK:
                mJuType = data.getStringExtra("ju_type");
                EscapeSocketRPS();
                break;
            default:
                // Every other result, including a plain back press, refetches win and dou.
                initData();
                break;
        }
    }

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

    @Override
    public void onDestroy() {
        // The infinite animator is cancelled before super.onDestroy so it stops driving the role
        // image once the activity is gone.
        if (mAnimator != null)
            mAnimator.cancel();
        super.onDestroy();
    }
}
