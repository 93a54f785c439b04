/*
 * Screen that binds an already registered phone account, given by phone and password, to a login
 * id passed in the intent. onCreate takes the id and the endpoint from the extras: "oauth_key"
 * selects UserFirstLoginOld, and otherwise "UnionId" selects OAuthRegisterOld. Submit validates,
 * disables itself and POSTs a signed JSON body. Both callbacks turn the button back on; success
 * also stores the returned user and closes the screen.
 */
package com.torbeto.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.RegexUtils;
import com.google.gson.Gson;
import com.torbeto.R;
import com.torbeto.base.BaseActivity;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.OAuthRegisterOldForRequest;
import com.torbeto.entity.UserInfo;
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
 * 已注册
 * */
public class OldBindActivity extends BaseActivity implements View.OnClickListener, OnHiHttpListener {

    private static final String TAG = OldBindActivity.class.getSimpleName();

    /**
     * Same value 16 as OAuthNewActivity.RESULT_SUCCESS, which is the code onActivityResult passes
     * on.
     */
    public static final int RESULT_SUCCESS=16;

    @BindView(R.id.go_back)
    ImageView mIvGoBack;
    @BindView(R.id.bind_phone)
    EditText mEtBindPhone;
    @BindView(R.id.bind_password)
    EditText mEtBindPassword;
    @BindView(R.id.bind_password_submit)
    Button mBtnBindSubmit;

    private Intent mIntent;
    private int apiType;
    /**
     * apiType holds one of these codes, chosen once in onCreate; the chosen code is sent with the
     * request and returned to the callbacks.
     */
    private static final int WHAT_OAUTH_REGISTER_OLD = 1;
    private static final int WHAT_FIRST_OAUTH_OLD = 4116;

    /**
     * Left null if neither extra is set; Java string concatenation then puts the text null into
     * the signature input.
     */
    private String mUnionid;
    private int mLoginType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_bind);
        ButterKnife.bind(this);

        initEvent();
        mIntent =getIntent();
        if(mIntent !=null){
            // "oauth_key" wins whenever it is present, even if "UnionId" is also set.
            if(mIntent.getStringExtra("oauth_key")!=null){
                mUnionid = mIntent.getStringExtra("oauth_key");
                apiType = WHAT_FIRST_OAUTH_OLD;
            } else{
                mUnionid = mIntent.getStringExtra("UnionId");
                apiType = WHAT_OAUTH_REGISTER_OLD;
            }
            // Sent as the text "1" in the request's type field.
            mLoginType = 1;
        }

    }

    /**
     * Passes on only RESULT_SUCCESS, closing this screen too; any other result code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_SUCCESS:
                setResult(RESULT_SUCCESS);
                finish();
                break;
        }
    }

    /**
     * Runs after ButterKnife.bind, because the views are null before binding.
     */
    private void initEvent() {
        mIvGoBack.setOnClickListener(this);
        mBtnBindSubmit.setOnClickListener(this);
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
                // The back arrow reports success as well, the same as in OAuthNewActivity.
                setResult(RESULT_SUCCESS);
                finish();
                break;
            case R.id.bind_password_submit:
                if (submitValidate()) {
                    // Turned back on in both onSucceed and onFailed.
                    mBtnBindSubmit.setEnabled(false);
                    requestData(apiType);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交前写验证
     */
    private boolean submitValidate() {
        // Checks phone empty, phone format and password empty, in that order; unlike
        // OAuthNewActivity, no SMS code is involved.
        boolean valid = false;
        if (TextUtils.isEmpty(mEtBindPhone.getText())) {
            Tip.show(this, "手机号不能空");
        } else if (!RegexUtils.isMobileExact(mEtBindPhone.getText())) {
            Tip.show(this, "请填写正确手机号码");
        } else if (TextUtils.isEmpty(mEtBindPassword.getText())) {
            Tip.show(this, "密码不能为空");

        } else {
            valid = true;
        }
        return valid;
    }

    private void requestData(int what) {
        // Both endpoints get the same body; only the endpoint name passed to getRequsetUrl
        // differs.
        OAuthRegisterOldForRequest or = new OAuthRegisterOldForRequest();
        or.setTel(mEtBindPhone.getText().toString());
        or.setPwd(mEtBindPassword.getText().toString());
        or.setType(mLoginType + "");
        or.setOpenid(mUnionid);
        or.setNoncestr(AppConfig.getRandom());
        // Signature input is phone + mUnionid + noncestr + a constant suffix, hashed with
        // Md5.GetMD5Code.
        or.setSign(Md5.GetMD5Code(mEtBindPhone.getText().toString()+mUnionid+or.getNoncestr() + "SIGN_KEY_PLACEHOLDER"));
        String url = "";
        switch (what) {
            case WHAT_OAUTH_REGISTER_OLD:
                url = "OAuthRegisterOld";
                break;
            case WHAT_FIRST_OAUTH_OLD:// 第一次oauth已注册方式
                url = "UserFirstLoginOld";
                break;
            // An unknown code leaves the endpoint name empty.
            default:
                break;
        }
        Request request = NoHttp.createStringRequest(AppConfig.getRequsetUrl(url), RequestMethod.POST);
        request.setDefineRequestBodyForJson(new Gson().toJson(or));
        request(what, request, this, true, true);
    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        mBtnBindSubmit.setEnabled(true);
        Logger.json(data);
        // The reply is parsed once for both known codes; an unknown code parses it and then
        // ignores it.
        UserInfo u = UserInfo.objectFromData(data);
        switch (what) {
            case WHAT_OAUTH_REGISTER_OLD:
                SPU.setLoginInfo(this, u);
                Tip.show(this, "绑定成功");
                setResult(RESULT_SUCCESS);
                finish();
                break;
            case WHAT_FIRST_OAUTH_OLD:
                SPU.setLoginInfo(this, u);
                Tip.show(this, "绑定成功");
                // The first-login path closes without setResult, so only the OAuthRegisterOld path
                // returns RESULT_SUCCESS.
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void onFailed(int what, String data, String msg) {
        mBtnBindSubmit.setEnabled(true);
        // Every failure shows the server's message, whichever endpoint was called.
        Tip.show(this, msg);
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
}
