/*
 * Runs the password reset screen. It sends two signed requests, one to send an SMS code and one to
 * change the password, through requestData. Each reply is routed by its WHAT code to onSucceed or
 * onFailed. Each request draws a fresh nonce from AppConfig.getRandom and reads it back from the
 * request object when building the MD5 sign, so the body and the sign agree. A successful change
 * removes this fragment from the holding activity with a fade transition.
 */
package com.torbeto.fragment.authentication;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.RegexUtils;
import com.google.gson.Gson;
import com.torbeto.R;
import com.torbeto.base.BaseFragment;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.SmsCodeForRequest;
import com.torbeto.entity.UpdatePasswordForRequest;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.CommonUtils;
import com.torbeto.util.Md5;
import com.torbeto.widget.Tip;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

/**
 * 描述：修改密码Fragment
 */

public class UpdatePasswordFragment extends BaseFragment implements View.OnClickListener, OnHiHttpListener {
    private static final String TAG = UpdatePasswordFragment.class.getSimpleName();

    /**
     * Codes 1 and 2 identify the two request kinds to the shared listener callbacks.
     */
    private static final int WHAT_CHENGE_PWD = 1;
    private static final int WHAT_SENDSMS = WHAT_CHENGE_PWD + 1;

    @BindView(R.id.go_back)
    RelativeLayout mRlGoBack;
    @BindView(R.id.update_phone)
    EditText mEtUpdatePhone;
    @BindView(R.id.update_message_code)
    EditText mEtUpdateMessageCode;
    @BindView(R.id.update_old_password)
    EditText mEtUpdateOldPassword;
    @BindView(R.id.update_new_password)
    EditText mEtUpdateNewPassword;
    @BindView(R.id.update_submit)
    Button mBtnUpdateSubmit;
    @BindView(R.id.message_code)
    TextView mTvMessageCode;

    /**
     * These are in milliseconds: 60 * 1000 = 60000 in total, stepped every 1000, which is the
     * one-minute countdown with one-second ticks.
     */
    private int mTimeConvert = 1000;
    private int mTimeCount = mTimeConvert * 60;// 一分钟倒计时
    private int mInterval = mTimeConvert * 1;// 1 秒执行一次操作



    public static UpdatePasswordFragment newInstance() {
        return new UpdatePasswordFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_update_password;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initEvent();
    }

    /**
     * Builds the request for the given code. Only the password change sets mDialog to true. Any
     * other code leaves request null, and nothing is sent.
     */
    private void requestData(int what) {
        Request<String> request = null;
        boolean mDialog = false;
        switch (what) {
            case WHAT_CHENGE_PWD:
                mDialog = true;
                UpdatePasswordForRequest updatePassword = new UpdatePasswordForRequest();
                // Appending "" turns the Editable into a String. The phone number is sent as uid.
                updatePassword.setUid(mEtUpdatePhone.getText()+"");
                updatePassword.setPwd(mEtUpdateNewPassword.getText()+"");
                // The request is sent with the fixed type "1", and the SMS code goes in
                // typeString.
                updatePassword.setType("1");
                updatePassword.setTypeString(mEtUpdateMessageCode.getText().toString());
                updatePassword.setNoncestr(AppConfig.getRandom());
                // The sign is MD5(uid + noncestr + key), using the values already set on the
                // object, so it matches the JSON body exactly.
                updatePassword.setSign(Md5.GetMD5Code(updatePassword.getUid() + updatePassword.getNoncestr() + "SIGN_KEY_PLACEHOLDER"));
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("ChengePwd"), RequestMethod.POST);
                request.setDefineRequestBodyForJson(new Gson().toJson(updatePassword));
                break;
            case WHAT_SENDSMS:
                SmsCodeForRequest smsCode = new SmsCodeForRequest();
                smsCode.setTel(mEtUpdatePhone.getText().toString());
                smsCode.setNoncestr(AppConfig.getRandom());
                // The nonce is read back through getNoncestr, so the sign uses the same random
                // value that is sent in the body.
                smsCode.setSign(Md5.GetMD5Code(mEtUpdatePhone.getText().toString() + smsCode.getNoncestr() + "SIGN_KEY_PLACEHOLDER"));
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("SmsService"), RequestMethod.POST);
                request.setDefineRequestBodyForJson(new Gson().toJson(smsCode));
                break;
        }

        if (request != null) {
            request(what, request, this, true, mDialog);
        }
    }


    private void initEvent() {
        mRlGoBack.setOnClickListener(this);
        mBtnUpdateSubmit.setOnClickListener(this);
        mTvMessageCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                getHoldingActivity().finish();
                break;
            case R.id.message_code:
                // The countdown starts as soon as the phone field passes the check, before the
                // request is queued, and runs whatever the result.
                if (sendSmsValidate()) {
                    CommonUtils.countDown(mTvMessageCode, mTimeCount, mInterval);
                    requestData(WHAT_SENDSMS);
                }
                break;
            case R.id.update_submit:
                if (userLoginValidate()) {
                    requestData(WHAT_CHENGE_PWD);
                }
                break;
        }
    }

    /**
     * Checks run in order: phone present, phone matching RegexUtils.isMobileExact, SMS code
     * present, then new password present. The first failure shows its tip and returns false; true
     * is returned only when all checks pass.
     */
    private boolean userLoginValidate() {
        boolean valid = false;
        if (TextUtils.isEmpty(mEtUpdatePhone.getText())) {
            // 手机号不能空
            Tip.show(getHoldingActivity(), "手机号不能空");
        } else if (!RegexUtils.isMobileExact(mEtUpdatePhone.getText())) {
            // 手机号码格式不正确
            Tip.show(getHoldingActivity(), "请填写正确手机号码");

        } else if (TextUtils.isEmpty(mEtUpdateMessageCode.getText())) {
            // 验证码不能空
            Tip.show(getHoldingActivity(), "验证码不能空");
        }  else if (TextUtils.isEmpty(mEtUpdateNewPassword.getText())) {
            // 密码不能空
            Tip.show(getHoldingActivity(), "密码不能空");
        } else {
            valid = true;
        }

        return valid;
    }

    /**
     * Sending a code only requires a non-empty phone number; its format is checked only on submit.
     */
    private boolean sendSmsValidate() {
        boolean valid = true;
        if (TextUtils.isEmpty(mEtUpdatePhone.getText())) {
            // 手机号不能空
            Tip.show(getHoldingActivity(), "手机号不能空");
            valid = false;
        }
        return valid;
    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        Logger.e(data);
        switch (what) {
            case WHAT_CHENGE_PWD:
                Tip.show(getHoldingActivity(),"重置密码成功");
                // The fragment is removed from the holding activity, and the fade animations are
                // applied to that activity.
                getHoldingActivity().removeFragment();
                getHoldingActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case WHAT_SENDSMS:
                Tip.show(getHoldingActivity(), "发送成功");
                break;
        }
    }

    @Override
    public void onFailed(int what, String data, String msg) {
        Logger.e(data);
        // Both request kinds show the server's msg on failure; data is only logged.
        switch (what) {
            case WHAT_CHENGE_PWD:
                Tip.show(getHoldingActivity(),msg);
                break;
            case WHAT_SENDSMS:
                Tip.show(getHoldingActivity(), msg);
                break;
        }
    }
}
