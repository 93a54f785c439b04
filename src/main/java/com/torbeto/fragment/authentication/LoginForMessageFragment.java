/*
 * Runs the phone-plus-SMS-code login screen and also handles WeChat sign-in. Clicks validate the
 * phone and code fields, then requestData builds a signed JSON body and passes it to the base
 * request method. Results come back through onSucceed and onFailed, matched by the same request
 * id. A WeChat result left in preferences is picked up in onResume, stored and sent as an OAuth
 * login. getUserType then chooses by user type whether to finish, show a blocked-account dialog,
 * or offer first-time registration, whose success uses the user kept in newUserInfo.
 */
package com.torbeto.fragment.authentication;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.finalteam.toolsfinal.coder.MD5Coder;

import com.blankj.utilcode.util.RegexUtils;
import com.google.gson.Gson;
import com.torbeto.R;
import com.torbeto.base.BaseApplication;
import com.torbeto.base.BaseFragment;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.OAuthLoginForRequest;
import com.torbeto.entity.SmsCodeForRequest;
import com.torbeto.entity.UserInfo;
import com.torbeto.entity.UserInfoForLogin;
import com.torbeto.entity.WxUserInfo;
import com.torbeto.entity.personal.data.NewUserBean;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.CommonUtils;
import com.torbeto.util.Md5;
import com.torbeto.util.SPU;
import com.torbeto.util.personal.QrUtils;
import com.torbeto.view.OptOAuthActivity;
import com.torbeto.widget.Tip;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import org.json.JSONObject;

/**
 * 验证码登录
 */

public class LoginForMessageFragment extends BaseFragment implements View.OnClickListener, OnHiHttpListener {
    private static final String TAG = LoginForMessageFragment.class.getSimpleName();
    @BindView(R.id.login_message_code)
    EditText mEtLoginMessage;
    @BindView(R.id.go_back)
    ImageView mIvGoBack;
    @BindView(R.id.login_phone)
    EditText mEtLoginPhone;
    @BindView(R.id.right_btn)
    TextView mTvRightBtn;
    @BindView(R.id.login_to_password)
    TextView mTvToPassword;
    @BindView(R.id.message_code)
    TextView mTvMessageCode;
    @BindView(R.id.login_message_submit)
    Button mBtnLoginSubmit;
    @BindView(R.id.wx_login)
    ImageView mIvWxLogin;
    @BindView(R.id.weibo_login)
    ImageView mIvWeiboLogin;
    @BindView(R.id.qq_login)
    ImageView mIvQQLogin;
    private Intent mIntent;

    /**
     * Extra key under which the WeChat profile is passed to OptOAuthActivity when the OAuth login
     * request fails.
     */
    public static final String KEY_WXUSERINFO = "WxUserInfo";
    /**
     * Serves as the request code when starting OptOAuthActivity and as the result code that
     * onActivityResult checks; a result of 16 finishes the host activity.
     */
    public static final int RESULT_SUCCESS = 16;

    /**
     * Request ids passed as what to the base request call and matched again in onSucceed and
     * onFailed, so they must stay distinct from each other and from POST_NEW_USER.
     */
    private static final int WHAT_USER_LOGIN = 1;
    private static final int WHAT_SENDSMS = 2;
    private static final int WHAT_OAUTH_LOGIN = 3;

    /**
     * Millisecond unit for the SMS countdown, which runs 60 × 1000 = 60000 ms in 1000 ms ticks.
     */
    private int mTimeConvert = 1000;
    private int mTimeCount = mTimeConvert * 60; //60s
    private int mInterval = mTimeConvert * 1; //1s

    /**
     * Type value sent in the OAuth request; set to 1 when a WeChat result is processed, otherwise
     * it keeps its default of 0.
     */
    private int mLoginType;
    /**
     * WeChat unionid, sent as openid in the OAuth request, hashed into its signature, and handed
     * to FirstAuthDialog.
     */
    private String mUnionid;

    /**
     * Raw WeChat profile JSON read from preferences, reused in onFailed to build the WxUserInfo
     * passed to OptOAuthActivity.
     */
    private String mWechatUserInfoResult;

    /**
     * Request id for the first-login registration call; 0x1014 is 4116, well clear of ids 1 to 3.
     */
    private static final int POST_NEW_USER = 0x1014;

    public static LoginForMessageFragment newInstance() {
        return new LoginForMessageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_for_message;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The WeChat result reaches this screen through preferences, so each resume checks for a
        // non-empty stored value; resetting it to an empty string afterwards stops the same result
        // from triggering another OAuth login on the next resume.
        if (!SPU.getInstance().getWechatUserInfoResult(getHoldingActivity()).equals("")) {
            mWechatUserInfoResult = SPU.getInstance().getWechatUserInfoResult(getHoldingActivity());
            OnWeChatUserInfoCallBackReturn(mWechatUserInfoResult);
            SPU.getInstance().setWechatUserInfoResult(getHoldingActivity(), "");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode rather than requestCode, so any returned activity reporting 16
        // closes the host, while other results leave this screen open.
        switch (resultCode) {
            case RESULT_SUCCESS:
                getHoldingActivity().finish();
                break;
        }
    }

    /**
     * 微信登录结果回调
     */
    private void OnWeChatUserInfoCallBackReturn(String userInfoJson) {
        // Parses the profile, records the login type and unionid, persists both, then starts the
        // OAuth login; a parse error or a missing unionid key throws and is only logged, so no
        // request is sent.
        try {
            JSONObject wxUserInfo = new JSONObject(userInfoJson);
            if (wxUserInfo != null) {
                // 当前使用微信登录
                mLoginType = 1;
                // 用户的unionid
                mUnionid = wxUserInfo.getString("unionid");
                SPU.getInstance().setUnionid(getHoldingActivity(), mUnionid);
                // 保存用户信息
                SPU.getInstance().setWxUserInfo(getHoldingActivity(), userInfoJson);
                // Must run after mLoginType and mUnionid are set, because the OAuth request body
                // and its signature read them.
                requestData(WHAT_OAUTH_LOGIN);
            } else {
                SPU.getInstance().setUnionid(getHoldingActivity(), "");
                SPU.getInstance().setWxUserInfo(getHoldingActivity(), "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the type 4 user from the OAuth reply as a first-time user; the sign hashes uid,
     * then nonce, then key, using the same nonce placed in the body, and the reply is handled
     * under POST_NEW_USER.
     */
    private void postNewUser(UserInfo user) {
        String random = AppConfig.getRandom();
        NewUserBean userBean = new NewUserBean();
        userBean.setNoncestr(random);
        userBean.setUid(user.getUID());
        userBean.setSign(MD5Coder.getMD5Code(userBean.getUid() + random + "YOUR_SIGN_KEY"));

        Request<String> request = NoHttp.createStringRequest("http://www.app.example/api/MelnodexA/UserFirstLoginNew", RequestMethod.POST);
        request.setDefineRequestBodyForJson(new Gson().toJson(userBean));
        Logger.i(new Gson().toJson(userBean));
        request(POST_NEW_USER,request,this,true,true);
    }

    /**
     * Builds one signed request per id; each sign is the MD5 of the identifying value (phone or
     * unionid), then the nonce stored in the body, then the key. An unknown id leaves request null
     * and nothing is sent. Login and OAuth calls pass true as the final flag, the SMS call false.
     */
    private void requestData(int what) {
        Request<String> request = null;
        boolean mDialog = false;
        switch (what) {
            case WHAT_USER_LOGIN:
                mDialog = true;
                // 登录
                UserInfoForLogin loginForRequest = new UserInfoForLogin();
                loginForRequest.setTel(mEtLoginPhone.getText().toString());
                // No password is sent on this path; the SMS code goes in smscode instead, with
                // type fixed to 1.
                loginForRequest.setPwd("");
                loginForRequest.setType("1");
                loginForRequest.setSmscode(mEtLoginMessage.getText().toString());
                loginForRequest.setNoncestr(AppConfig.getRandom());
                // The nonce is read back from the bean so the hashed value uses exactly the nonce
                // serialized into the body.
                loginForRequest.setSign(Md5.GetMD5Code(mEtLoginPhone.getText().toString() + loginForRequest.getNoncestr() + "YOUR_SIGN_KEY"));
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("UserLogin"), RequestMethod.POST);
                request.setDefineRequestBodyForJson(new Gson().toJson(loginForRequest));
                break;
            case WHAT_SENDSMS:
                mDialog = false;
                // 发送验证码
                SmsCodeForRequest smsRequest = new SmsCodeForRequest();
                smsRequest.setTel(mEtLoginPhone.getText().toString());
                smsRequest.setNoncestr(AppConfig.getRandom());
                smsRequest.setSign(Md5.GetMD5Code(mEtLoginPhone.getText().toString() + smsRequest.getNoncestr() + "YOUR_SIGN_KEY"));
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("SmsService"), RequestMethod.POST);
                request.setDefineRequestBodyForJson(new Gson().toJson(smsRequest));
                break;
            case WHAT_OAUTH_LOGIN:
                mDialog = true;
                // 第三方帐号登录
                OAuthLoginForRequest oauthRequest = new OAuthLoginForRequest();
                // Concatenation turns the int into text, for example 1 becomes "1" after a WeChat
                // result.
                oauthRequest.setType(mLoginType + "");
                oauthRequest.setOpenid(mUnionid);
                oauthRequest.setNoncestr(AppConfig.getRandom());
                oauthRequest.setSign(Md5.GetMD5Code(mUnionid + oauthRequest.getNoncestr() + "YOUR_SIGN_KEY"));
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("OAuthLogin"), RequestMethod.POST);
                request.setDefineRequestBodyForJson(new Gson().toJson(oauthRequest));
                break;
        }
        if (request != null) {
            request(what, request, this, true, mDialog);
        }
    }

    /**
     * Routes every bound control to onClick, which dispatches by view id.
     */
    private void initEvent() {
        mIvGoBack.setOnClickListener(this);
        mTvRightBtn.setOnClickListener(this);
        mTvToPassword.setOnClickListener(this);
        mBtnLoginSubmit.setOnClickListener(this);
        mTvMessageCode.setOnClickListener(this);
        mIvWxLogin.setOnClickListener(this);
        mIvWeiboLogin.setOnClickListener(this);
        mIvQQLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_back:
                getActivity().finish();
                break;
            case R.id.right_btn:
                // Clears the typed code before pushing RegisterFragment on top.
                mEtLoginMessage.setText("");
                getHoldingActivity().addFragment(RegisterFragment.newInstance());
                break;
            case R.id.message_code:
                if (sendSmsValidate()) {
                    // The countdown starts before the request is sent, 60000 ms in 1000 ms ticks,
                    // and onFailed does not stop it.
                    CommonUtils.countDown(mTvMessageCode, mTimeCount, mInterval);
                    requestData(WHAT_SENDSMS);
                }
                break;
            case R.id.login_to_password:
                // Pops this fragment to return to the password login and replaces the transition
                // with a fade.
                getHoldingActivity().removeFragment();
                // 修改切换动画
                getHoldingActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.wx_login:
                // 发起微信授权登录
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "torbeto_wechat";
                BaseApplication.getIWXAPI().sendReq(req);
                break;
            case R.id.weibo_login:
                Tip.show(getContext(), R.string.future_develop);
                break;
            case R.id.qq_login:
                Tip.show(getContext(), R.string.future_develop);
                break;
            case R.id.login_message_submit:
                if (userLoginValidate()) {
                    // Disabling submit blocks duplicate login requests while one is pending;
                    // onFailed re-enables it, and success finishes the activity.
                    mBtnLoginSubmit.setEnabled(false);
                    requestData(WHAT_USER_LOGIN);
                }
                break;
        }
    }

    /**
     * Checks only that the phone field is non-empty; the number's format is not checked before
     * requesting a code.
     */
    private boolean sendSmsValidate() {
        if (TextUtils.isEmpty(mEtLoginPhone.getText())) {
            Tip.show(getHoldingActivity(), "手机号不能空");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Checks in order an empty phone, exact mobile format via RegexUtils, then an empty code,
     * showing the first failing message and returning false.
     */
    private boolean userLoginValidate() {
        if (TextUtils.isEmpty(mEtLoginPhone.getText())) {
            Tip.show(getHoldingActivity(), "手机号不能空");
            return false;
        } else if (!RegexUtils.isMobileExact(mEtLoginPhone.getText())) {
            Tip.show(getHoldingActivity(), "请填写正确手机号码");
            return false;
        } else if (TextUtils.isEmpty(mEtLoginMessage.getText())) {
            Tip.show(getHoldingActivity(), "验证码不能空");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Code login and first-login success both store the user, create a QR for a URL carrying the
     * uid, and finish the host; OAuth success is passed on to getUserType.
     */
    @Override
    public void onSucceed(int what, String data, String msg) {
        switch (what) {
            case WHAT_USER_LOGIN:
                UserInfo user = UserInfo.objectFromData(data);
                SPU.setLoginInfo(getHoldingActivity(), user);
                Tip.show(getHoldingActivity(), "登录成功");

                QrUtils qrUtils = new QrUtils(getHoldingActivity());
                qrUtils.createQr("http://www.app.example/OAuth/Index?uid=" + user.getUID());

                getHoldingActivity().finish();
                break;
            case WHAT_SENDSMS:
                Tip.show(getHoldingActivity(), "发送成功");
                break;
            case WHAT_OAUTH_LOGIN:
                getUserType(data);
                break;
            case POST_NEW_USER:
                // Uses newUserInfo set earlier by getUserType; the response data of this call is
                // not parsed.
                SPU.setLoginInfo(getHoldingActivity(), newUserInfo);
                Tip.show(getHoldingActivity(), "登录成功");

                QrUtils qr = new QrUtils(getHoldingActivity());
                qr.createQr("http://www.app.example/OAuth/Index?uid=" + newUserInfo.getUID());

                getHoldingActivity().finish();
                break;
        }
    }

    /**
     * Logs the data, then acts per id. A failed code login re-enables submit and shows the server
     * message. A failed OAuth login opens OptOAuthActivity with the stored WeChat profile, using
     * 16 as request code so onActivityResult can close this screen.
     */
    @Override
    public void onFailed(int what, String data, String msg) {
        Logger.e(data);
        switch (what) {
            case WHAT_USER_LOGIN:
                mBtnLoginSubmit.setEnabled(true);
                Tip.show(getHoldingActivity(), msg);
                break;
            case WHAT_SENDSMS:
                Tip.show(getHoldingActivity(), "服务器繁忙，请骚候再试！");
                break;
            case WHAT_OAUTH_LOGIN:
                mIntent = new Intent(getHoldingActivity(), OptOAuthActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(KEY_WXUSERINFO, WxUserInfo.objectFromData(mWechatUserInfoResult));
                mIntent.putExtras(bundle);
                startActivityForResult(mIntent, RESULT_SUCCESS);
                getHoldingActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case POST_NEW_USER:
                Tip.show(getContext(),msg);
                break;
        }
    }

    /**
     * Keeps the type 4 user between getUserType and the POST_NEW_USER success, since postNewUser
     * and onSucceed run in later callbacks.
     */
    private UserInfo newUserInfo;

    /**
     * Branches on the UType string: 0 or 1 log in directly, 3 or 9 show a blocked-account dialog
     * with a dial option, 4 opens FirstAuthDialog, and any other value does nothing.
     */
    private void getUserType(String data) {
        UserInfo user = UserInfo.objectFromData(data);
        switch (user.getUType()) {
            case "0":
            case "1":
                SPU.setLoginInfo(getHoldingActivity(), user);
                Tip.show(getHoldingActivity(), "登录成功");

                QrUtils qrUtils = new QrUtils(getHoldingActivity());
                qrUtils.createQr("http://www.app.example/OAuth/Index?uid=" + user.getUID());

                getHoldingActivity().finish();
                break;
            case "3":
            case "9":
                new AlertDialog.Builder(getContext())
                        .setTitle("哆哆提示")
                        .setMessage("当前账号异常，无法登录\n请您更换账号或联系客服解决。")
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setNegativeButton("联系客服", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }).show();
                break;
            case "4":
                newUserInfo = user;

                // The dialog gets the unionid under oauth_key; dismissing it finishes the host
                // activity, while choosing new user posts the stored user.
                FirstAuthDialog dialog = new FirstAuthDialog();

                Bundle bundle = new Bundle();
                bundle.putString("oauth_key", mUnionid);
                dialog.setArguments(bundle);

                dialog.show(getHoldingActivity().getFragmentManager(), "oauth_key");
                dialog.setOnDismissListener(new FirstAuthDialog.onDismissListener() {
                    @Override
                    public void onDismiss() {
                        getActivity().finish();
                    }
                });
                dialog.setOnNewUserClickListener(new FirstAuthDialog.onNewUserClickListener() {
                    @Override
                    public void onNewUserClick() {
                        postNewUser(newUserInfo);
                    }
                });
                break;
        }

    }
}
