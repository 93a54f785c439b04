/*
 * Runs the registration screen: it collects a phone number, an SMS code, a password and one more
 * text field, and sends three kinds of HTTP call through requestData. Each call is tagged with a
 * WHAT_* code, and onSucceed or onFailed uses that code to route the reply. When the view is set
 * up, an RxJava call also loads the agreement text into guize; the agreement dialog shows that
 * text after the GetAgreement request succeeds. The SMS request and the register request share the
 * nonce mRandom and are signed with an MD5 of their fields plus that nonce. After a successful
 * registration the returned user is stored and the activity is closed.
 */
package com.torbeto.fragment.authentication;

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

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torbeto.R;
import com.torbeto.base.BaseApplication;
import com.torbeto.base.BaseFragment;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.GuiZe;
import com.torbeto.entity.SmsCodeForRequest;
import com.torbeto.entity.UserInfo;
import com.torbeto.entity.UserInfoForRequest;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.CommonUtils;
import com.torbeto.util.Md5;
import com.torbeto.util.SPU;
import com.torbeto.widget.PanelDialogFragment;
import com.torbeto.widget.Tip;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户注册fragment
 */

public class RegisterFragment extends BaseFragment implements View.OnClickListener, OnHiHttpListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = RegisterFragment.class.getSimpleName();
    /**
     * Request codes 1, 2 and 3 are each built from the one before, so they stay distinct; both
     * listener callbacks rely on them to tell replies apart.
     */
    private static final int WHAT_SENDSMS = 1;
    private static final int WHAT_USER_REGISTER = WHAT_SENDSMS + 1;
    private static final int WHAT_GET_AGREEMENT = WHAT_USER_REGISTER + 1;
    @BindView(R.id.register_phone)
    EditText mEtRegPhone;
    @BindView(R.id.register_sms_code)
    EditText mEtRegSmsCode;
    @BindView(R.id.register_password)
    EditText mEtRegPwd;
    @BindView(R.id.register_duo_duo)
    EditText mEtRegMelnoDex;
    @BindView(R.id.register_xieyi)
    TextView mTvRegisterXieYi;
    @BindView(R.id.register_password_btn)
    CheckBox registerPasswordBtn;
    @BindView(R.id.register_sms_code_btn)
    TextView mTvSendSmsCode;
    @BindView(R.id.register_submit)
    Button mBtnRegSubmit;
    @BindView(R.id.go_back)
    ImageView mIvGoBack;

    /**
     * Both values below are in milliseconds: mTimeCount is 60 * 1000 = 60000 and mInterval is 1 *
     * 1000 = 1000, which gives sixty one-second steps for CommonUtils.countDown.
     */
    private int mTimeConvert = 1000;
    private int mTimeCount = mTimeConvert * 60;// 一分钟倒计时
    private int mInterval = mTimeConvert * 1;// 1 秒执行一次操作
    /**
     * The nonce is drawn once, when the fragment is created. Every SMS and register request from
     * this instance reuses it as noncestr and inside its sign.
     */
    private String mRandom = AppConfig.getRandom();


    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initEvet();
    }

    /**
     * The agreement fetch starts before the listeners are attached, so the text may already be in
     * guize when the user first taps the agreement link.
     */
    private void initEvet() {
        requestGuiZe();
        mIvGoBack.setOnClickListener(this);
        mTvSendSmsCode.setOnClickListener(this);
        mBtnRegSubmit.setOnClickListener(this);
        registerPasswordBtn.setOnCheckedChangeListener(this);
        mTvRegisterXieYi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                getHoldingActivity().finish();
                break;
            // Only an empty phone number blocks this path. Once the request is queued, the
            // countdown starts straight away, whatever the server later answers.
            case R.id.register_sms_code_btn:
                if (TextUtils.isEmpty(mEtRegPhone.getText())) {
                    Tip.show(getHoldingActivity(), "手机号不能为空");
                    return;
                } else {
                    requestData(WHAT_SENDSMS);
                    CommonUtils.countDown(mTvSendSmsCode, mTimeCount, mInterval);
                }
                break;
            // The fields are checked in order: phone, SMS code, then password. The first empty one
            // shows a tip and stops the submit; the extra field is not checked.
            case R.id.register_submit:
                if (TextUtils.isEmpty(mEtRegPhone.getText())) {
                    Tip.show(getHoldingActivity(), "手机号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(mEtRegSmsCode.getText())) {
                    Tip.show(getHoldingActivity(), "验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(mEtRegPwd.getText())) {
                    Tip.show(getHoldingActivity(), "密码不能为空");
                    return;
                }
                requestData(WHAT_USER_REGISTER);
                break;
            // Tapping the link does not show guize directly; it sends a GET, and the dialog opens
            // from onSucceed.
            case R.id.register_xieyi:
                requestData(WHAT_GET_AGREEMENT);
                break;
        }
    }

    /**
     * Builds one NoHttp request for the given code. mDialog is true only for registration. A code
     * with no case leaves request null, so nothing is sent.
     */
    private void requestData(int what) {
        Request<String> request = null;
        boolean mDialog = false;
        switch (what) {
            case WHAT_SENDSMS:
                SmsCodeForRequest smsCode = new SmsCodeForRequest();
                smsCode.setTel(mEtRegPhone.getText().toString());
                smsCode.setNoncestr(mRandom);
                // The sign is MD5(phone + nonce + key), so the server can check it against the tel
                // and noncestr in the same body.
                smsCode.setSign(Md5.GetMD5Code(mEtRegPhone.getText().toString() +
                        mRandom + "SIGN_KEY_PLACEHOLDER"));
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("SmsService"), RequestMethod.POST);
                request.setDefineRequestBodyForJson(new Gson().toJson(smsCode));
                break;

            case WHAT_USER_REGISTER:
                mDialog = true;
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("UserRegister"), RequestMethod.POST);
                // The register sign covers phone + SMS code + nonce + key and leaves out the
                // password and the extra field. The fixed platform string "安卓" is passed with the
                // user's inputs.
                request.setDefineRequestBodyForJson(new Gson().toJson(new UserInfoForRequest(mEtRegPhone.getText().toString(),
                        mEtRegPwd.getText().toString(), mEtRegMelnoDex.getText().toString(), "安卓",
                        mEtRegSmsCode.getText().toString(), mRandom,
                        Md5.GetMD5Code(mEtRegPhone.getText().toString() + mEtRegSmsCode.getText().toString() +
                                mRandom + "SIGN_KEY_PLACEHOLDER"))));
                break;
            case WHAT_GET_AGREEMENT:
                // The agreement type is sent as the query parameter type=1.
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetAgreement") + "?type=1", RequestMethod.GET);
                break;
        }

        if (request != null) {
            // The base class sends the request; its reply comes back to this fragment's onSucceed
            // or onFailed with the same what code.
            request(what, request, this, true, mDialog);
        }
    }

    /**
     * Starts empty and is replaced only when the GuiZe response arrives. If that fetch errors, it
     * stays empty, because onError only logs.
     */
    String guize = "";
    private Subscription mGuiZeSubscription;

    private void requestGuiZe() {
        // The call runs on the IO scheduler, and results are delivered on the main thread, so
        // onNext writes guize on the UI thread.
        mGuiZeSubscription = BaseApplication.getRetrofitUtil().getRetrofit().getGuiZe("1").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, TAG);
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // The whole JSON object is mapped to GuiZe, and only its data string is
                        // kept.
                        GuiZe guiZe = new Gson().fromJson(jsonObject, GuiZe.class);
                        guize = guiZe.getData();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Cancelling the subscription here stops a late response from running onNext after the
        // view has been torn down.
        if (mGuiZeSubscription != null && !mGuiZeSubscription.isUnsubscribed()) {
            mGuiZeSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        Logger.json(data);

        switch (what) {
            case WHAT_SENDSMS:
                Tip.show(getHoldingActivity(), "发送成功");
                break;
            case WHAT_USER_REGISTER:
                // The reply is parsed into UserInfo and saved through SPU before finish(), so the
                // login info is stored by the time the activity closes.
                UserInfo userInfo = UserInfo.objectFromData(data);
                SPU.setLoginInfo(getHoldingActivity(), userInfo);
                Tip.show(getHoldingActivity(), "注册成功");
                getHoldingActivity().finish();
                break;
            case WHAT_GET_AGREEMENT:
                PanelDialogFragment panelDialog = new PanelDialogFragment();
                panelDialog.setmTitle("哆哆用户协议");
                // The dialog content comes from guize, fetched when the view was set up, not from
                // the data of this GetAgreement reply.
                panelDialog.setmContent(guize);
                panelDialog.show(getHoldingActivity().getSupportFragmentManager(), "PanelDialogFragment");

                break;
        }
    }

    @Override
    public void onFailed(int what, String data, String msg) {
        Logger.e(data);
        // Only SMS and register failures show the server message; any other code is just logged
        // above.
        switch (what) {
            case WHAT_SENDSMS:
                Tip.show(getHoldingActivity(), msg);
                break;
            case WHAT_USER_REGISTER:
                Tip.show(getHoldingActivity(), msg);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password as plain text and unchecked masks it. After either switch,
        // setSelection moves the cursor back to the end of the text.
        if (isChecked) {
            // 密码换成普通模式
            //如果选中，显示密码
            mEtRegPwd.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            mEtRegPwd.setSelection(mEtRegPwd.length());
        } else {
            // 密码换成原始模式
            //否则隐藏密码
            mEtRegPwd.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            mEtRegPwd.setSelection(mEtRegPwd.length());
        }
    }
}
