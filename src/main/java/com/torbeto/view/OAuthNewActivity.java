/*
 * Screen that attaches a phone number, SMS code and password to a login whose profile was stored
 * earlier as JSON through SPU. onCreate restores that profile into fields that later feed the
 * request body. The SMS button checks the phone, starts a countdown on itself and asks for a code.
 * Submit validates every field, disables itself and sends either a register-and-bind request or an
 * authentication request, chosen by a boolean intent extra. BaseActivity's request helper returns
 * each reply to onSucceed or onFailed with the same request code: success saves login info through
 * SPU and closes the screen, and failure turns submit back on.
 */
package com.torbeto.view;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.RegexUtils;
import com.google.gson.Gson;
import com.torbeto.R;
import com.torbeto.base.BaseActivity;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.OAuthEnticationForRequest;
import com.torbeto.entity.OAuthRegisterForRequest;
import com.torbeto.entity.SmsCodeForRequest;
import com.torbeto.entity.UserInfo;
import com.torbeto.entity.WxUserInfo;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.CommonUtils;
import com.torbeto.util.Md5;
import com.torbeto.util.SPU;
import com.torbeto.widget.Tip;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

/**
 * Acts as its own click, check-change and HTTP listener, so every callback tells its case apart by
 * view id or by request code.
 */
public class OAuthNewActivity extends BaseActivity implements View.OnClickListener, OnHiHttpListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Result code handed back to the caller, and also the only code that onActivityResult passes
     * on up the chain.
     */
    public static final int RESULT_SUCCESS = 16;
    /**
     * Boolean intent extra read in onClick: true selects the register route, while false or
     * missing selects the authentication route.
     */
    public static final String KEY_OAUTH_FRIST = "OAuth_frist";

    private static final String TAG = OAuthNewActivity.class.getSimpleName();

    @BindView(R.id.go_back)
    ImageView mIvGoBack;
    @BindView(R.id.oauth_register_phone)
    EditText mEtOAuthRegPhone;
    @BindView(R.id.oauth_register_sms_code)
    EditText mEtOAuthRegSmsCode;
    @BindView(R.id.oauth_register_password)
    EditText mEtOAuthRegPwd;
    @BindView(R.id.oauth_register_duo_duo)
    EditText mEtOAuthRegMelnoDex;
    @BindView(R.id.look_pwd_iv)
    CheckBox lookPwdIv;
    @BindView(R.id.oauth_register_sms_code_btn)
    TextView mTvOAuthRegSmsCodeBtn;
    @BindView(R.id.oauth_register_submit)
    Button mBtnOAuthRegSubmit;

    private Intent mIntent;
    /**
     * Request codes go to request() and come back unchanged in onSucceed and onFailed, where they
     * choose the handler.
     */
    private static final int WHAT_OAUTH_REGISTER = 1;
    private static final int WHAT_SENDSMS = 2;
    private static final int WHAT_OAUTH_ENTICATION = 3;

    /**
     * Milliseconds per second: mTimeCount is 1000 * 60 = 60000 ms and mInterval is 1 * 1000 = 1000
     * ms, and both go to CommonUtils.countDown for the SMS button.
     */
    private int mTimeConvert = 1000;
    private int mTimeCount = mTimeConvert * 60;
    private int mInterval = 1 * mTimeConvert;

    /**
     * Copied from mWxUserInfo in onCreate and sent with the register request; mSex is the numeric
     * value turned into text, so 1 becomes "1".
     */
    private String mUnionid;
    private String mNickname;
    private String mHeadimgurl;
    private String mSex;
    private WxUserInfo mWxUserInfo;
    /**
     * Set to 1 in onCreate and sent as the text "1" in the register request's type field.
     */
    private int mLoginType;
    private ContentObserver observer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oauth_new);
        // Binding has to come before initEvent, because the @BindView fields are null until
        // ButterKnife fills them.
        ButterKnife.bind(this);

        initEvent();
        mIntent = getIntent();
        if (mIntent != null) {
        }
        // Needs a profile saved by SPU before this screen opens; Gson returns null for a null or
        // empty string, and the getters below would then throw.
        mWxUserInfo = new Gson().fromJson(SPU.getInstance().getWxUserInfo(this), WxUserInfo.class);
        mUnionid = mWxUserInfo.getUnionid();
        mNickname = mWxUserInfo.getNickname();
        mHeadimgurl = mWxUserInfo.getHeadimgurl();
        mSex = "" + mWxUserInfo.getSex();
        mLoginType = 1;
        Logger.e(new Gson().toJson(SPU.getInstance().getUserInfo(this)));

    }

    /**
     * Wires every interactive view to this activity; mEtOAuthRegMelnoDex gets no listener.
     */
    private void initEvent() {

        mIvGoBack.setOnClickListener(this);
        lookPwdIv.setOnCheckedChangeListener(this);
        mTvOAuthRegSmsCodeBtn.setOnClickListener(this);
        mBtnOAuthRegSubmit.setOnClickListener(this);


    }

    /**
     * Checks resultCode, not requestCode: when any screen started from here returns
     * RESULT_SUCCESS, this one reports the same code to its own caller and closes, so a chain of
     * screens closes together.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_SUCCESS:
                setResult(RESULT_SUCCESS);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The layout is set directly in onCreate through setContentView, not through this hook.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                // The back arrow also reports RESULT_SUCCESS, so the caller cannot tell going back
                // from a finished bind.
                setResult(RESULT_SUCCESS);
                finish();
                break;
            case R.id.oauth_register_sms_code_btn:
                if (TextUtils.isEmpty(mEtOAuthRegPhone.getText())) {
                    Tip.show(this, "手机号不能为空");
                } else if (!RegexUtils.isMobileExact(mEtOAuthRegPhone.getText())) {
                    Tip.show(this, "请填写正确手机号码");
                } else {
                    // The countdown starts before the server answers, and onFailed does not reset
                    // it for WHAT_SENDSMS.
                    CommonUtils.countDown(mTvOAuthRegSmsCodeBtn, mTimeCount, mInterval);
                    requestData(WHAT_SENDSMS);
                }
                break;
            case R.id.oauth_register_submit:
                if(SubmitValidate()){
                    // Disabled so a second tap can't send a duplicate request; only onFailed turns
                    // it back on, because success closes the screen.
                    mBtnOAuthRegSubmit.setEnabled(false);
                    // A missing extra counts as false, so the authentication request is the
                    // default.
                    if (mIntent.getBooleanExtra(KEY_OAUTH_FRIST, false)) {// 第一次登陆
                        requestData(WHAT_OAUTH_REGISTER);
                    } else {// 已绑定过
                        requestData(WHAT_OAUTH_ENTICATION);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交前写验证
     */
    private boolean SubmitValidate() {
        boolean valid = false;
        if (TextUtils.isEmpty(mEtOAuthRegPhone.getText())) {
            Tip.show(this, "手机号不能空");
        } else if (!RegexUtils.isMobileExact(mEtOAuthRegPhone.getText())) {
            Tip.show(this, "请填写正确手机号码");
        } else if (TextUtils.isEmpty(mEtOAuthRegSmsCode.getText())) {
            Tip.show(this, "验证码不能空");
        } else if (TextUtils.isEmpty(mEtOAuthRegPwd.getText())) {
            Tip.show(this, "密码不能为空");
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Builds the request entity for the given code, serializes it with Gson as the JSON body and
     * POSTs it to the URL that AppConfig.getRequsetUrl gives for the endpoint name.
     */
    private void requestData(int what) {
        Request<String> request = null;
        // Passed as the last flag to request(): true for both submit requests and false for the
        // SMS send.
        boolean mDialog = false;
        OAuthRegisterForRequest or;
        SmsCodeForRequest sf;
        OAuthEnticationForRequest ae;

        switch (what) {
            case WHAT_OAUTH_REGISTER:// 注册+绑定
                mDialog = true;
                or = new OAuthRegisterForRequest();
                or.setTel(mEtOAuthRegPhone.getText().toString());
                or.setPwd(mEtOAuthRegPwd.getText().toString());
                or.setSmscode(mEtOAuthRegSmsCode.getText().toString());
                or.setType(mLoginType + "");
                // The openid field carries the unionid taken from the stored profile.
                or.setOpenid(mUnionid);
                or.setNickname(mNickname);
                or.setImgurl(mHeadimgurl);
                or.setSex(mSex);
                or.setRegfrom("安卓");
                // A fresh AppConfig.getRandom() value goes into each request, and it is also part
                // of the signed text.
                or.setNoncestr(AppConfig.getRandom());
                // Signature input is phone + unionid + noncestr + a constant suffix, hashed with
                // Md5.GetMD5Code; for phone P, unionid U and nonce N the text is P, then U, then
                // N, then the suffix, and reordering changes the value.
                or.setSign(Md5.GetMD5Code(mEtOAuthRegPhone.getText().toString() + mWxUserInfo.getUnionid() + or.getNoncestr() + "SIGN_KEY_PLACEHOLDER"));
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("OAuthRegister"), RequestMethod.POST);
                request.setDefineRequestBodyForJson(new Gson().toJson(or));
                break;
            case WHAT_SENDSMS:// 发送验证码
                mDialog = false;
                sf = new SmsCodeForRequest();
                sf.setTel(mEtOAuthRegPhone.getText().toString());
                sf.setNoncestr(AppConfig.getRandom());
                // SMS signature covers only phone + noncestr + the constant suffix.
                sf.setSign(Md5.GetMD5Code(mEtOAuthRegPhone.getText().toString() + sf.getNoncestr() + "SIGN_KEY_PLACEHOLDER"));
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("SmsService"), RequestMethod.POST);
                request.setDefineRequestBodyForJson(new Gson().toJson(sf));
                break;
            case WHAT_OAUTH_ENTICATION:// 已绑定
                mDialog = true;
                ae = new OAuthEnticationForRequest();
                // The uid comes from the value SPU.getMelnoDexId has stored, not from the
                // on-screen field.
                ae.setUid(SPU.getInstance().getMelnoDexId(this));
                ae.setTel(mEtOAuthRegPhone.getText().toString());
                ae.setPwd(mEtOAuthRegPwd.getText().toString());
                ae.setSmscode(mEtOAuthRegSmsCode.getText().toString());
                ae.setNoncestr(AppConfig.getRandom());
                // Read back through the entity's getters, so the signed values are exactly the
                // ones serialized: tel + uid + smscode + noncestr + suffix.
                ae.setSign(Md5.GetMD5Code(ae.getTel() + ae.getUid() + ae.getSmscode() + ae.getNoncestr() + "SIGN_KEY_PLACEHOLDER"));
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("OAuthEntication"), RequestMethod.POST);
                request.setDefineRequestBodyForJson(new Gson().toJson(ae));
                break;
            default:
                break;
        }
        // An unknown code leaves request null, and then nothing is sent.
        if (request != null) {
            request(what, request, this, true, mDialog);
        }
    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        Logger.json(data);
        switch (what) {
            case WHAT_OAUTH_REGISTER:// 第一次登录
                // A new registration replaces the stored login with the user parsed from the
                // reply.
                UserInfo u = UserInfo.objectFromData(data);
                SPU.setLoginInfo(this, u);
                Tip.show(this, "认证成功");
                setResult(RESULT_SUCCESS);
                finish();
                break;
            // A successful SMS send only shows a tip; the countdown keeps running.
            case WHAT_SENDSMS:
                Tip.show(this, "发送成功");
                break;
            case WHAT_OAUTH_ENTICATION:
                // Reads the stored user, updates only its phone to the entered number and saves it
                // back. This path finishes without setResult, so the caller does not get
                // RESULT_SUCCESS from it.
                UserInfo userInfo = SPU.getInstance().getUserInfo(this);
                userInfo.setTel(mEtOAuthRegPhone.getText().toString());
                SPU.setLoginInfo(this, userInfo);
                Tip.show(this, "认证成功");
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailed(int what, String data, String msg) {
        Logger.e(data);
        switch (what) {
            // Only the two submit requests turn the button back on and show the server's message;
            // an SMS failure is silent.
            case WHAT_OAUTH_REGISTER:
            case WHAT_OAUTH_ENTICATION:
                mBtnOAuthRegSubmit.setEnabled(true);
                Tip.show(this, msg);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Changing the transformation method moves the caret to the start, so both branches put it
        // back at the end.
        if (isChecked) {
            //选择状态 显示明文--设置为可见的密码
            mEtOAuthRegPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            //光标移动到文字末尾
            mEtOAuthRegPwd.setSelection(mEtOAuthRegPwd.length());
        } else {
            //默认状态 隐藏密码
            mEtOAuthRegPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            //光标移动到文字末尾
            mEtOAuthRegPwd.setSelection(mEtOAuthRegPwd.length());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics sessions are opened in onResume and closed in onPause as a pair.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }
}
