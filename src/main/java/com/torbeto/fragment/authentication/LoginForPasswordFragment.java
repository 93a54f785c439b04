/*
 * Drives a login screen where the user signs in either with phone and password or through WeChat
 * authorization, then routes each outcome. Clicks reach onClick, which validates input or starts
 * the WeChat request. requestData builds a signed JSON POST tagged with a request code, and
 * onSucceed and onFailed dispatch on that same code. A WeChat result stored in SPU is picked up in
 * onResume and turned into an OAuth login. getUserType then decides by account type whether to
 * finish, show a warning, or offer first-login setup through FirstAuthDialog and postNewUser.
 */
package com.torbeto.fragment.authentication;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.finalteam.toolsfinal.coder.MD5Coder;

import com.blankj.utilcode.util.RegexUtils;
import com.google.gson.Gson;
import com.torbeto.R;
import com.torbeto.base.BaseApplication;
import com.torbeto.base.BaseFragment;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.OAuthLoginForRequest;
import com.torbeto.entity.UserInfo;
import com.torbeto.entity.UserInfoForLogin;
import com.torbeto.entity.WxUserInfo;
import com.torbeto.entity.personal.data.NewUserBean;
import com.torbeto.net.OnHiHttpListener;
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
 * 密码登录
 */
public class LoginForPasswordFragment extends BaseFragment implements View.OnClickListener, OnHiHttpListener {

    /**
     * WHAT_USER_LOGIN : 平台登录
     */
    private static final int WHAT_USER_LOGIN = 0x1;

    /**
     * WHAT_OAUTH_LOGIN : 第三方登录
     */
    private static final int WHAT_OAUTH_LOGIN = 0x3;

    /**
     * 手机
     */
    @BindView(R.id.login_phone)
    EditText mEtLoginPhone;

    /**
     * 密码
     */
    @BindView(R.id.login_password)
    EditText mEtLoginPassword;

    /**
     * 密码提交
     */
    @BindView(R.id.login_password_submit)
    Button mBtnLoginPasswordSubmit;

    /**
     * 忘记密码
     */
    @BindView(R.id.login_forget_password)
    TextView mTvLoginForgetPassword;

    /**
     * 返回
     */
    @BindView(R.id.go_back)
    ImageView mIvGoBack;

    /**
     * 切换到短信登录
     */
    @BindView(R.id.login_to_message)
    TextView mToMessage;
    /**
     * Third-party login buttons; only the WeChat one starts a real flow, while the other two show
     * a tip.
     */
    @BindView(R.id.wx_login)
    ImageView wxLogin;
    @BindView(R.id.weibo_login)
    ImageView weiboLogin;
    @BindView(R.id.qq_login)
    ImageView qqLogin;

    /**
     * Raw WeChat user JSON read from SPU in onResume; onFailed later parses it into a WxUserInfo
     * for OptOAuthActivity when the OAuth login fails.
     */
    private String mWechatUserInfoResult;
    /**
     * Identity sent as openid in the OAuth request and used as the signature input; taken from the
     * unionid field of the WeChat JSON before WHAT_OAUTH_LOGIN is requested.
     */
    private String mUnionid;

    /**
     * 登录方式
     */
    private int mLoginType;
    private static final String TAG = LoginForPasswordFragment.class.getSimpleName();

    /**
     * Used both as the request code when OptOAuthActivity is started and as the result code that
     * onActivityResult checks; only the result code decides whether the host activity finishes.
     */
    public static final int RESULT_SUCCESS = 0x10;
    /**
     * Bundle key under which the parsed WeChat profile is passed to OptOAuthActivity.
     */
    public static final String KEY_WXUSERINFO = "WxUserInfo";

    public static LoginForPasswordFragment newInstance() {
        return new LoginForPasswordFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_for_password;
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        initEvent();
    }


    @Override
    public void onResume() {
        super.onResume();
        /**
         * 有微信授权结果时进行登录处理
         */
        if (!SPU.getInstance().getWechatUserInfoResult(getHoldingActivity()).equals("")) {
            // Runs on every resume, so a WeChat authorization completed elsewhere is handled when
            // the user returns; the stored result is cleared right after, so the same
            // authorization is not replayed on the next resume.
            mWechatUserInfoResult = SPU.getInstance().getWechatUserInfoResult(getHoldingActivity());
            OnWeChatUserInfoCallBackReturn(mWechatUserInfoResult);
            //清空已处理的微信信息
            SPU.getInstance().setWechatUserInfoResult(getHoldingActivity(), "");
        }

    }

    /**
     * 新用户首次登录请求
     */
    private static final int POST_NEW_USER = 0x1014;
    /**
     * Account returned by the OAuth login with type 4, held until the user confirms first login so
     * postNewUser and the POST_NEW_USER success branch can save it.
     */
    private UserInfo newUserInfo;

    /**
     * Sends the first-login POST for a type-4 account: a fresh noncestr, the uid, and a sign,
     * serialized to JSON; the reply arrives through onSucceed or onFailed under POST_NEW_USER.
     */
    private void postNewUser(UserInfo newUserInfo) {
        String random = AppConfig.getRandom();
        NewUserBean newUserBean = new NewUserBean();
        newUserBean.setNoncestr(random);
        newUserBean.setUid(newUserInfo.getUID());
        // Sign is the MD5 of uid, then nonce, then the salt string, concatenated in that order.
        newUserBean.setSign(MD5Coder.getMD5Code(newUserBean.getUid() + random + "SIGN_SALT_PLACEHOLDER"));
        Request<String> request = NoHttp.createStringRequest("http://www.app.example/api/MelnodexA/UserFirstLoginNew", RequestMethod.POST);

        request.setDefineRequestBodyForJson(new Gson().toJson(newUserBean));
        request(POST_NEW_USER, request, this, true, true);
    }

    /**
     * 发起登录请求
     */
    private void requestData(int what) {
        /**
         * 网络请求
         */
        Request<String> request = null;
        /**
         * 对话框
         */
        boolean mDialog = false;
        // Only the two login codes build a request; any other code leaves request null, and the
        // guard below then sends nothing.
        switch (what) {
            /**
             * 密码登录
             */
            case WHAT_USER_LOGIN:
                mDialog = true;
                UserInfoForLogin userInfoForLogin = new UserInfoForLogin();
                //手机
                userInfoForLogin.setTel(mEtLoginPhone.getText().toString());
                //密码
                userInfoForLogin.setPwd(mEtLoginPassword.getText().toString());
                //类型
                userInfoForLogin.setType("2");
                //短信验证码
                userInfoForLogin.setSmscode("");
                // A new nonce per request, placed both in the body and in the signed string.
                userInfoForLogin.setNoncestr(AppConfig.getRandom());
                // Signs the phone number, not the password: MD5 of tel + nonce + salt.
                userInfoForLogin.setSign(Md5.GetMD5Code(mEtLoginPhone.getText().toString()
                        + userInfoForLogin.getNoncestr() + "SIGN_SALT_PLACEHOLDER"));
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("UserLogin"), RequestMethod.POST);
                request.setDefineRequestBodyForJson(new Gson().toJson(userInfoForLogin));
                break;
            /**
             * 第三方登录
             */
            case WHAT_OAUTH_LOGIN:
                mDialog = true;
                OAuthLoginForRequest userInfo = new OAuthLoginForRequest();
                //类型
                userInfo.setType(mLoginType + "");
                //不同类型得到的唯一身份表示
                userInfo.setOpenid(mUnionid);
                userInfo.setNoncestr(AppConfig.getRandom());
                // Same signing scheme as the password login, with the unionid in place of the
                // phone.
                userInfo.setSign(Md5.GetMD5Code(mUnionid + userInfo.getNoncestr() + "SIGN_SALT_PLACEHOLDER"));
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("OAuthLogin"), RequestMethod.POST);
                request.setDefineRequestBodyForJson(new Gson().toJson(userInfo));
                break;
        }

        if (null != request) {
            // The reply returns to this fragment through onSucceed or onFailed under the same what
            // code; the dialog flag is true on both paths.
            request(what, request, this, true, mDialog);
        }
    }

    private void initEvent() {
        // Every clickable view except right_btn goes to onClick; right_btn is bound separately
        // through @OnClick to onViewClicked.
        mIvGoBack.setOnClickListener(this);
        mToMessage.setOnClickListener(this);
        mBtnLoginPasswordSubmit.setOnClickListener(this);
        mTvLoginForgetPassword.setOnClickListener(this);
        wxLogin.setOnClickListener(this);
        weiboLogin.setOnClickListener(this);
        qqLogin.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode, so any child activity returning RESULT_SUCCESS
        // (0x10) closes the host; other codes leave it open.
        switch (resultCode) {
            //  结束该Activty
            case RESULT_SUCCESS:
                getHoldingActivity().finish();
                break;
        }
    }

    /**
     * 得到用户的微信信息
     */
    private void OnWeChatUserInfoCallBackReturn(String UserInfoResult) {
        try {
            // Parse failures, including a missing unionid key, end in the catch, and then no OAuth
            // request is sent.
            JSONObject woJs = new JSONObject(UserInfoResult);
            if (woJs != null) {
                // The value 1 is sent as the OAuth type field, as the string "1".
                mLoginType = 1;
                mUnionid = woJs.getString("unionid");
                // Persists the unionid and the raw JSON before the request is made.
                SPU.getInstance().setUnionid(getHoldingActivity(), mUnionid);
                SPU.getInstance().setWxUserInfo(getHoldingActivity(), UserInfoResult);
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
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //后退
            case R.id.go_back:
                getActivity().finish();
                break;
            //忘记密码
            case R.id.login_forget_password:
                getHoldingActivity().addFragment(UpdatePasswordFragment.newInstance());
                break;
            //密码登录
            case R.id.login_password_submit:
                //  校验输入
                if (userLoginValidate()){
                    // Disabled to block duplicate submits; onFailed re-enables it, while success
                    // finishes the activity.
                    mBtnLoginPasswordSubmit.setEnabled(false);
                    requestData(WHAT_USER_LOGIN);
                }
                break;
            //  短信登录
            case R.id.login_to_message:
                // Clears the password before switching to SMS login.
                mEtLoginPassword.setText("");
                getHoldingActivity().addFragment(LoginForMessageFragment.newInstance());
                break;
            //微信登录
            case R.id.wx_login:
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "torbeto_wechat";
                // Only sends the authorization request; its result arrives later through SPU and
                // is processed in onResume.
                BaseApplication.getIWXAPI().sendReq(req);
                break;
            //微博登录
            case R.id.weibo_login:
                Tip.show(getContext(),R.string.future_develop);
                break;
            //qq登录
            case R.id.qq_login:
                Tip.show(getContext(),R.string.future_develop);
                break;
        }
    }

    /**
     * 对用户名和用户密码做的简单判断
     *
     * @return
     */
    private boolean userLoginValidate() {
        // Checks run in order: empty phone, phone format via RegexUtils.isMobileExact, then empty
        // password. Only the first failing check shows a tip, and true is returned only when all
        // three pass.
        boolean flag = false;
        if (TextUtils.isEmpty(mEtLoginPhone.getText())) {
            Tip.show(getHoldingActivity(),"手机号不能空");
        }else if (!RegexUtils.isMobileExact(mEtLoginPhone.getText())){
            Tip.show(getHoldingActivity(),"请填写正确手机号码");
        }else if(TextUtils.isEmpty(mEtLoginPassword.getText())){
            Tip.show(getHoldingActivity(),"密码不能空");

        }else {
            flag = true;
        }
        return flag;
    }

    /**
     * 网络请求成功
     *
     * @param what 标记
     * @param data 结果
     * @param msg  消息
     */
    @Override
    public void onSucceed(int what, String data, String msg) {
        Logger.e(data);
        switch (what) {
            case WHAT_USER_LOGIN:
                // Stores the login, creates a QR code for a URL carrying the uid, broadcasts
                // LOGHONGDIAN with stu set to "1", then finishes the activity.
                UserInfo u = UserInfo.objectFromData(data);
                SPU.getInstance().setLoginInfo(getHoldingActivity(),u);
                Tip.show(getHoldingActivity(),"登录成功");
                QrUtils qrUtils = new QrUtils(getHoldingActivity());
                qrUtils.createQr("http://www.app.example/OAuth/Index?uid=" + u.getUID());
                Intent log = new Intent("LOGHONGDIAN");
                log.putExtra("stu", "1");
                getActivity().sendBroadcast(log);
                getHoldingActivity().finish();
                break;
            case WHAT_OAUTH_LOGIN:
                // OAuth success is not final: the account type in the response decides what
                // follows.
                getUserType(data);

                break;
            case POST_NEW_USER:
                // newUserInfo was set in case "4" of getUserType before the dialog could trigger
                // postNewUser.
                SPU.setLoginInfo(getHoldingActivity(), newUserInfo);
                Tip.show(getHoldingActivity(), "登录成功");
                QrUtils qrUtils2 = new QrUtils(getHoldingActivity());
                qrUtils2.createQr("http://www.app.example/OAuth/Index?uid=" + newUserInfo.getUID());
                getHoldingActivity().finish();
                break;
        }
    }

    /**
     * 网络请求失败
     *
     * @param what 标记
     * @param data 结果
     * @param msg  消息
     */
    @Override
    public void onFailed(int what, String data, String msg) {
        Logger.e(data);
        switch (what) {
            case WHAT_USER_LOGIN:
                // Re-enables the submit button that onClick disabled, so the user can retry.
                mBtnLoginPasswordSubmit.setEnabled(true);
                Tip.show(getHoldingActivity(), msg);
                break;
            case WHAT_OAUTH_LOGIN:
                // A failed OAuth login hands the stored WeChat profile to OptOAuthActivity; if
                // that activity returns RESULT_SUCCESS, onActivityResult closes the host.
                Intent mIntent = new Intent(getHoldingActivity(), OptOAuthActivity.class);
                Bundle bundle = new Bundle();
                // mWechatUserInfoResult is set in onResume, the only path that leads to a
                // WHAT_OAUTH_LOGIN request.
                bundle.putSerializable(KEY_WXUSERINFO, WxUserInfo.objectFromData(mWechatUserInfoResult));
                mIntent.putExtras(bundle);
                startActivityForResult(mIntent, RESULT_SUCCESS);

                getHoldingActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case POST_NEW_USER:
                Tip.show(getContext(), msg);
                break;
        }
    }

    /**
     * 得到用户的类型(账号状态)
     */
    private void getUserType(String result) {
        // uType "0" and "1" complete the login, "3" and "9" show a blocked-account dialog, and "4"
        // starts first-login setup; any other value does nothing and leaves the screen open.
        UserInfo u = UserInfo.objectFromData(result);
        switch (u.getUType()) {
            case "0":
            case "1":
                SPU.setLoginInfo(getHoldingActivity(),u);
                Tip.show(getHoldingActivity(),"登录成功");
                QrUtils qrUtils2 = new QrUtils(getHoldingActivity());
                qrUtils2.createQr("http://www.app.example/OAuth/Index?uid=" + u.getUID());
                Intent log = new Intent("LOGHONGDIAN");
                log.putExtra("stu", "1");
                getActivity().sendBroadcast(log);
                getHoldingActivity().finish();
                break;
            case "9":
            // The negative button opens the phone dialer with the support number; the positive
            // button only dismisses the dialog.
            case "3":
                //  账号异常，无法登录
                new AlertDialog.Builder(getContext())
                        .setTitle("哆哆提示")
                        .setMessage("当前账号异常，无法登录，请您更换账号或联系客服解决。")
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("联系客服", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String phone = "4000000000";
                                Intent intent = new Intent(Intent.ACTION_DIAL,
                                        Uri.parse("tel:" + phone));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        })
                        .show();
                break;
            case "4":
                // Kept in the field because the dialog callback runs later and postNewUser needs
                // this account.
                newUserInfo = u;
                FirstAuthDialog dialog4 = new FirstAuthDialog();
                Bundle bundle = new Bundle();
                // The unionid is passed to the dialog under the key oauth_key.
                bundle.putString("oauth_key", mUnionid);
                dialog4.setArguments(bundle);
                dialog4.show(getHoldingActivity().getFragmentManager(), "oauth_key");
                // Dismissing the dialog closes the host activity.
                dialog4.setOnDismissListener(new FirstAuthDialog.onDismissListener() {
                    @Override
                    public void onDismiss() {
                        getActivity().finish();
                    }
                });
                // Confirming as a new user sends the first-login POST for the stored account.
                dialog4.setOnNewUserClickListener(new FirstAuthDialog.onNewUserClickListener() {
                    @Override
                    public void onNewUserClick() {
                        postNewUser(newUserInfo);
                    }
                });
                break;
        }
    }

    /**
     * Holds the ButterKnife binding created in onCreateView so that onDestroyView can release the
     * view references.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after the base class has built the root view; fields marked @BindView stay null
        // until this runs.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; a second unbind throws IllegalStateException.
        unbinder.unbind();

    }

    /**
     * Opens registration when right_btn is tapped.
     */
    @OnClick(R.id.right_btn)
    public void onViewClicked() {
        getHoldingActivity().addFragment(RegisterFragment.newInstance());
    }
}
