/*
 * Shows one three-throw match between the user in the "CaiQuan" extra and the signed-in user, lets
 * the user pick three throws, and submits them. onCreate reads the extra and wires clicks.
 * initData then sends a lock request when the match type is "1", and setUI draws both players and
 * any sorts already known. Each pick tap opens CaiQuanDialogFragment, and its callback stores a
 * digit in mResult1..3. Submit joins them and posts a signed battle request, whose reply fills the
 * V row and shows a dialog that finishes with RESULT_CODE.
 */
package com.torbeto.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.torbeto.R;
import com.torbeto.base.BaseActivity;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.BattleRPSForRequest;
import com.torbeto.entity.CaiQuan;
import com.torbeto.entity.LockRPSForRequest;
import com.torbeto.entity.UserRPS;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.Md5;
import com.torbeto.util.OtherLoginUtils;
import com.torbeto.util.SPU;
import com.torbeto.widget.CaiQuanDialogFragment;
import com.torbeto.widget.Tip;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class CaiQuanDetailActivity extends BaseActivity implements View.OnClickListener, OnHiHttpListener, CaiQuanDialogFragment.OnCaiQuanReturnListener{
    /**
     * The pick image whose dialog is open; setQuan sets it before the dialog shows, and
     * OnCaiQuanReturn reads it to know which slot to fill.
     */
    private ImageView mCurrentImg;
    /**
     * Request codes passed to request() and matched on in onSucceed, where only WHAT_BATTLE_RPS
     * has a branch.
     */
    private static final int WHAT_GET_USER_TO_RPS = 1;
    private static final int WHAT_GET_USER_RPS = 2;
    private static final int WHAT_BATTLE_RPS = 3;
    private static final int WHAT_LOCK_RPS = 4;

    private UserRPS mUserRPS;
    private String mUId;
    /**
     * Picks for the three slots as the digit string returned by the dialog; each stays null until
     * its dialog returns, which is what the submit check relies on.
     */
    private String mResult1;
    private String mResult2;
    private String mResult3;
    @BindView(R.id.go_back)
    RelativeLayout mRlGoBack;
    @BindView(R.id.head1)
    ImageView mIvHead1;
    @BindView(R.id.head2)
    ImageView mIvHead2;
    @BindView(R.id.nick1)
    TextView mTvNick1;
    @BindView(R.id.nick2)
    TextView mTvNick2;
    @BindView(R.id.item_s1)
    ImageView mIvS1;
    @BindView(R.id.item_s2)
    ImageView mIvS2;
    @BindView(R.id.item_s3)
    ImageView mIvS3;
    @BindView(R.id.item_v1)
    ImageView mIvV1;
    @BindView(R.id.item_v2)
    ImageView mIvV2;
    @BindView(R.id.item_v3)
    ImageView mIvV3;
    @BindView(R.id.rps_submit)
    TextView mTvSubmit;

    /**
     * Match read from the "CaiQuan" parcelable extra; setUI and the requests read it directly, so
     * it is expected to be present.
     */
    private CaiQuan mCaiQuan;
    private Intent mIntent;
    /**
     * The three picks joined in slot order, e.g. "2", "1" and "3" give "213"; sent as the battle
     * sort and included in its sign.
     */
    private String mResult;
    /**
     * Set both on back and after a finished battle, so the caller gets the same result code either
     * way.
     */
    public static final int RESULT_CODE = 0x111;

    /**
     * The layout is set in onCreate with setContentView instead of through these ids.
     */
    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cai_quan_detail);
        // ButterKnife.bind must follow setContentView, because the binding looks up views in the
        // window's decor view.
        ButterKnife.bind(this);
        mIntent = getIntent();
        if (mIntent != null) {
            mCaiQuan = mIntent.getParcelableExtra("CaiQuan");
        }
        // initEvent runs before initData so that setUI can remove the pick listeners when a result
        // is already known; the reverse order would attach them again afterwards.
        initEvent();
        initData();

    }

    private void initEvent() {
        mRlGoBack.setOnClickListener(this);
        mIvS1.setOnClickListener(this);
        mIvS2.setOnClickListener(this);
        mIvS3.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
    }

    private void initData() {
        mUId = SPU.getInstance().getMelnoDexId(this);
        if (mCaiQuan != null) {
            if (mCaiQuan.getType() != null && !"".equals(mCaiQuan.getType())) {
                // Only type "1" sends the lock request; its reply is only logged, because
                // onSucceed has no branch for it.
                if(mCaiQuan.getType().equals("1"))
                requestData(WHAT_LOCK_RPS);
            }
        }
        setUI();

    }

    private void setUI() {
        // The avatar path is appended to a fixed host, and the image is cropped to a circle.
        Glide.with(this).load("http://www.app-host.example/"+mCaiQuan.getImgUrl()).placeholder(R.drawable.personal_head_place_holder).bitmapTransform(new CropCircleTransformation(this)).into(mIvHead1);
        mTvNick1.setText(mCaiQuan.getNickName());
        // The user's own avatar skips the disk cache, so a changed picture is loaded fresh.
        Glide.with(this).load("http://www.app-host.example/"+SPU.getInstance().getHeadImg(this)).placeholder(R.drawable.personal_head_place_holder).diskCacheStrategy(DiskCacheStrategy.NONE).bitmapTransform(new CropCircleTransformation(this)).into(mIvHead2);
        mTvNick2.setText(SPU.getInstance().getNickName(this));
        // Nothing is drawn unless RPSsort is non-empty; ToRPSsort then fills the pickable S row
        // when it is also present.
        String s = mCaiQuan.getRPSsort();
        if (s != null && !s.equals("")) {
            String ss = mCaiQuan.getToRPSsort();
            if(ss != null && !ss.equals("")){
                setSelect(Integer.valueOf(""+ss.charAt(0)),mIvS1);
                setSelect(Integer.valueOf(""+ss.charAt(1)),mIvS2);
                setSelect(Integer.valueOf(""+ss.charAt(2)),mIvS3);
            }
            // Any Result other than "0" fills the V row and makes the match read-only by removing
            // the pick listeners and hiding submit. Each sort needs three digits, e.g. "312" draws
            // ic_bu, ic_shitou and ic_jiandao.
            if(!mCaiQuan.getResult().equals("0")){
                setSelect(Integer.valueOf(""+s.charAt(0)),mIvV1);
                setSelect(Integer.valueOf(""+s.charAt(1)),mIvV2);
                setSelect(Integer.valueOf(""+s.charAt(2)),mIvV3);
                mIvS1.setOnClickListener(null);
                mIvS2.setOnClickListener(null);
                mIvS3.setOnClickListener(null);
                mTvSubmit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds one request for the given code and sends it with this activity as listener; an
     * unknown code builds nothing and sends nothing.
     */
    private void requestData(int what) {
        Request<String> request = null;
        switch (what) {
            case WHAT_GET_USER_TO_RPS:
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("getUserToRPS") + "?id=" + mCaiQuan.getID(), RequestMethod.GET);
                break;
            case WHAT_GET_USER_RPS:
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("getUserRPS") + "?id=" + mCaiQuan.getID(), RequestMethod.GET);
                break;
            case WHAT_BATTLE_RPS:
                BattleRPSForRequest b = new BattleRPSForRequest();
                b.setUid(mUId);
                b.setDou(mCaiQuan.getID());
                b.setSort(mResult);
                b.setLogincode(SPU.getInstance().getLogincode(this));
                b.setNoncestr(AppConfig.getRandom());
                // The sign is an MD5 of uid, match id, sort, nonce and a fixed suffix, joined in
                // that order; changing any field or the order changes the digest. A fresh nonce
                // per request makes each sign differ.
                b.setSign(Md5.GetMD5Code(mUId+mCaiQuan.getID()+mResult+b.getNoncestr()+"SIGN_SECRET_PLACEHOLDER"));
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("BattleRPS"), RequestMethod.POST);
                // The entity is serialized with Gson and sent as the JSON body.
                request.setDefineRequestBodyForJson(new Gson().toJson(b));
                break;
            case WHAT_LOCK_RPS:
                LockRPSForRequest l = new LockRPSForRequest();
                l.setUid(mUId);
                l.setFid(mCaiQuan.getID());
                l.setNoncestr(AppConfig.getRandom());
                // Same scheme as the battle sign without the sort: uid, match id and nonce, then
                // the suffix.
                l.setSign(Md5.GetMD5Code(mUId+mCaiQuan.getID()+l.getNoncestr()+"SIGN_SECRET_PLACEHOLDER"));
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("LockRPS"), RequestMethod.POST);
                request.setDefineRequestBodyForJson(new Gson().toJson(l));
                break;
        }
        if (request != null) {
            request(what, request, this, true, false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                onBackPressed();
                break;
            case R.id.item_s1:
                setQuan(v);
                break;
            case R.id.item_s2:
                setQuan(v);
                break;
            case R.id.item_s3:
                setQuan(v);
                break;
            case R.id.rps_submit:
                // All three slots must be chosen first; otherwise a tip is shown and nothing is
                // sent.
                if (mResult1 == null || mResult2 == null || mResult3 == null) {
                    Tip.show(this, "请先选择三次出拳");
                    break;
                }
                mResult = mResult1+mResult2+mResult3;
                requestData(WHAT_BATTLE_RPS);
                break;
        }
    }

    private void setQuan(View v) {
        // Each tap replaces mCurrentImg, so the dialog's return goes to the slot tapped last.
        mCurrentImg = (ImageView) v;
        CaiQuanDialogFragment cf = new CaiQuanDialogFragment();
        cf.setOnCaiQuanReturnListener((ImageView) v, this);
        cf.show(getSupportFragmentManager(), "CaiQuanDialogFragment");
    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        // Only the battle reply is handled. Its Sort fills the V row, and its Message is shown in
        // a dialog whose button sets RESULT_CODE and finishes. A reply missing either key lands in
        // the catch, so no dialog appears.
        Logger.e(data);
        switch (what) {
            case WHAT_BATTLE_RPS:
                try {
                    JSONObject jo = new JSONObject(data);
                    setUI(jo.getString("Sort"));
                    new AlertDialog.Builder(this).setTitle("哆哆提示").setMessage(jo.getString("Message")).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setResult(RESULT_CODE);
                            finish();
                        }
                    }).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
    }
    /**
     * Draws a three-digit sort into the V row, one character per image, each parsed as a number
     * for setSelect.
     */
    private void setUI(String s) {
        setSelect(Integer.valueOf(""+s.charAt(0)),mIvV1);
        setSelect(Integer.valueOf(""+s.charAt(1)),mIvV2);
        setSelect(Integer.valueOf(""+s.charAt(2)),mIvV3);
    }

    /**
     * Maps 1, 2 and 3 to the ic_shitou, ic_jiandao and ic_bu drawables; any other value leaves the
     * image unchanged.
     */
    private void setSelect(int i, ImageView iv) {
        switch (i) {
            case 1:
                iv.setImageResource(R.drawable.ic_shitou);
                break;
            case 2:
                iv.setImageResource(R.drawable.ic_jiandao);
                break;
            case 3:
                iv.setImageResource(R.drawable.ic_bu);
                break;
        }
    }

    @Override
    public void onFailed(int what, String data, String msg) {
        // A message containing the OtherLoginMsg string calls OtherLoginUtils.ExitLogin; any other
        // failure is shown as a tip.
        if(msg.contains(getString(R.string.OtherLoginMsg))){
            new OtherLoginUtils(this).ExitLogin(true,true);
        }else {
            Tip.show(this, msg);
        }
    }

    @Override
    public void OnCaiQuanReturn(int r) {
        switch (mCurrentImg.getId()) {
            case R.id.item_s1:
                mResult1 = "" + r;
                break;
            case R.id.item_s2:
                mResult2 = "" + r;
                break;
            case R.id.item_s3:
                mResult3 = "" + r;
                break;
        }
        setSelect(r, mCurrentImg);
    }

    @Override
    public void onBackPressed() {
        // Set before super, so the result is in place when the activity finishes.
        setResult(RESULT_CODE);
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking needs each onResume matched by an onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
