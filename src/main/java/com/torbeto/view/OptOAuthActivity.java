/*
 * Lets a user whose third-party profile arrived as WxUserInfo choose how to continue: register a
 * new phone number, bind an existing phone account, or register straight away with that profile.
 * onCreate reads the profile extra and wires the buttons. onClick either opens a child screen for
 * a result or calls requestData, which builds a signed JSON POST whose reply arrives in onSucceed
 * or onFailed. The child-screen path and the direct-register path both end by setting
 * RESULT_SUCCESS and finishing, so the caller gets one result code whichever route was taken.
 */
package com.torbeto.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.torbeto.R;
import com.torbeto.base.BaseActivity;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.OAuthRegisterNewForRequest;
import com.torbeto.entity.UserInfo;
import com.torbeto.entity.WxUserInfo;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.Md5;
import com.torbeto.util.SPU;
import com.torbeto.widget.Tip;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

/**
 * 三方登录
 */

public class OptOAuthActivity extends BaseActivity implements View.OnClickListener, OnHiHttpListener{

    private static final String TAG = OptOAuthActivity.class.getSimpleName();

    public static final String KEY_UNIONID = "UnionId";
    /**
     * Used both as the request code for child screens and as this activity's own result code
     * (0x0010 = 16).
     */
    public static final int RESULT_SUCCESS = 0x0010;
    public static final String KEY_WXUSERINFO = "WxUserInfo";
    private static final int WHAT_OAUTH_REGISTER_NEW = 1;

    @BindView(R.id.go_back)
    ImageView mIvGoBack;
    @BindView(R.id.btn_to_new_oauth)
    Button mBtnToNewOAuth;
    @BindView(R.id.btn_to_old_bind)
    Button mBtnToOldBind;
    @BindView(R.id.btn_to_new)
    Button mBtnToNew;

    private Intent mIntent;
    private WxUserInfo mWxUserInfo;
    private int mLoginType;


    /**
     * Returns 0; the layout is set directly in onCreate with setContentView instead.
     */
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
        setContentView(R.layout.activity_opt_oauth);
        ButterKnife.bind(this);

        mIntent = getIntent();
        if (mIntent != null) {
            // The old-bind and direct-register branches both read the union id from this object.
            mWxUserInfo = (WxUserInfo) mIntent.getSerializableExtra(KEY_WXUSERINFO);
            // The login type is fixed at 1 and is later sent as the request's type field "1".
            mLoginType = 1;
        }
        initEvent();

    }
    private void initEvent() {
        mIvGoBack.setOnClickListener(this);
        mBtnToNewOAuth.setOnClickListener(this);
        mBtnToOldBind.setOnClickListener(this);
        mBtnToNew.setOnClickListener(this);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is tested. A child that finishes with 16 makes this screen pass 16 on to
        // its own caller and close. A cancel or any other code leaves the user here to pick
        // another option.
        switch (resultCode) {
            case RESULT_SUCCESS:
                setResult(RESULT_SUCCESS);
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.btn_to_new_oauth://未注册新手机号
                mIntent = new Intent(this, OAuthNewActivity.class);
                mIntent.putExtra("OAuth_frist", true);
                startActivityForResult(mIntent, RESULT_SUCCESS);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.btn_to_old_bind://老手机号绑定
                mIntent = new Intent(this, OldBindActivity.class);
                // Passes the union id to the old-account screen under KEY_UNIONID.
                mIntent.putExtra(KEY_UNIONID, mWxUserInfo.getUnionid());
                startActivityForResult(mIntent, RESULT_SUCCESS);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.btn_to_new://直接免费使用
                requestData(WHAT_OAUTH_REGISTER_NEW);
                break;
            default:
                break;
        }
    }

    /**
     * 发起网络请求
     *
     * @param what
     */
    private void requestData(int what) {
        // request stays null for any unhandled what, and then nothing is sent.
        Request<String> request = null;
        // Only the register request asks for a loading dialog.
        boolean mDialog = false;
        switch (what) {
            case WHAT_OAUTH_REGISTER_NEW:
                mDialog = true;
                OAuthRegisterNewForRequest or = new OAuthRegisterNewForRequest();
                // Numeric fields are sent as strings by concatenating them with "". For example, a
                // sex value of 2 becomes "2".
                or.setType(mLoginType + "");
                or.setOpenid(mWxUserInfo.getUnionid());
                or.setNickname(mWxUserInfo.getNickname());
                or.setImgurl(mWxUserInfo.getHeadimgurl());
                or.setSex(mWxUserInfo.getSex() + "");
                or.setRegfrom("安卓");
                // A fresh random nonce for each request feeds the signature below.
                or.setNoncestr(AppConfig.getRandom());
                // The signature is the MD5 of the union id, then the nonce, then a fixed suffix,
                // in that order. With union id "u1" and nonce "abc", it hashes "u1abc" followed by
                // the suffix. The same union id is also sent as openid.
                or.setSign(Md5.GetMD5Code(mWxUserInfo.getUnionid() + or.getNoncestr() + "SIGN_SALT_PLACEHOLDER"));
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("OAuthRegisterNew"), RequestMethod.POST);
                // Gson serializes the whole request object, which is sent as the JSON body.
                request.setDefineRequestBodyForJson(new Gson().toJson(or));
                break;

        }
        if (request != null) {
            // Passes this activity as the listener, so the reply arrives in onSucceed or onFailed
            // with the same what.
            request(what, request, this, true, mDialog);
        }
    }

    /**
     * 根据openid用于第三方登录注册
     *
     * @param what   The flag of what.
     * @param result The result.
     * @param status The status of response.
     */
    @Override
    public void onSucceed(int what, String result, String status) {
        Logger.json(result);
        switch (what) {
            case WHAT_OAUTH_REGISTER_NEW:
                // The reply is parsed into UserInfo and stored as the login record before the
                // success result is set.
                UserInfo u = UserInfo.objectFromData(result);
                SPU.setLoginInfo(this, u);
                Tip.show(this, "登录成功");
                setResult(RESULT_SUCCESS);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailed(int what, String result, String status) {
        // A failure is only logged. The screen stays open, so the user can retry or pick another
        // option.
        Logger.e(result);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-tracking calls are paired between onResume and onPause.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
