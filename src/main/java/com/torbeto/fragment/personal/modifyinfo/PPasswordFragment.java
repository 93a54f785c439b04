/*
 * Changes the account password using one of two proofs: the current password or an SMS code sent
 * to the stored phone number. verifyType, which starts as originVerify, selects the visible panel
 * and what goes into the request, and the change link toggles it. Commit builds a
 * PasswordModifyBean and postNewPwd signs it and posts it as JSON tagged MODIFY_PWD, while "get
 * code" posts an SMS request tagged SEND_SMS. Both results return through onSucceed and onFailed
 * keyed by those tags. A successful SMS send registers a content observer on the SMS provider that
 * signals a SmsUtils handler built for the code field, and onDestroy unregisters it.
 */
package com.torbeto.fragment.personal.modifyinfo;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.toolsfinal.coder.MD5Coder;

import com.google.gson.Gson;
import com.torbeto.R;
import com.torbeto.base.BaseFragment;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.SmsCodeForRequest;
import com.torbeto.entity.personal.data.PasswordModifyBean;
import com.torbeto.entity.personal.manager.PersonalGetInfo;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.SPU;
import com.torbeto.util.personal.SmsUtils;
import com.torbeto.widget.HiToast;
import com.torbeto.widget.Tip;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

public class PPasswordFragment extends BaseFragment implements OnHiHttpListener<String> {
    @BindView(R.id.personal_modify_pwd_phone_tv)
    TextView personalModifyPwdPhoneTv;
    @BindView(R.id.personal_modify_pwd_code_et)
    EditText personalModifyPwdCodeEt;
    @BindView(R.id.personal_modify_pwd_get_code_tv)
    TextView personalModifyPwdGetCodeTv;

    @BindView(R.id.personal_modify_pwd_origin_pwd_et)
    EditText personalModifyPwdOriginPwdEt;
    @BindView(R.id.personal_modify_pwd_new_pwd_et)
    EditText personalModifyPwdNewPwdEt;
    @BindView(R.id.personal_modify_pwd_verify_pwd_et)
    EditText personalModifyPwdVerifyPwdEt;

    @BindView(R.id.personal_modify_pwd_commit_bt)
    Button personalModifyPwdCommitBt;
    @BindView(R.id.personal_modify_pwd_change_tv)
    TextView personalModifyPwdChangeTv;
    @BindView(R.id.personal_modify_pwd_cod_verify_ll)
    LinearLayout personalModifyPwdCodVerifyLl;
    @BindView(R.id.personal_modify_pwd_origin_verify_rl)
    RelativeLayout personalModifyPwdOriginVerifyRl;

    private static final String TAG = PPasswordFragment.class.getSimpleName();

    /**
     * Sent as the request type, "1" here meaning the SMS-code proof and "2" below the
     * current-password proof.
     */
    private static final int codeVerify = 1;
    private static final int originVerify = 2;

    /**
     * Request tags that let the shared callbacks tell the two calls apart; they only need to be
     * distinct.
     */
    private static final int SEND_SMS = 0x10010;
    private static final int MODIFY_PWD = 0x913;

    private Context context;
    /**
     * Null until the first successful SMS send; startObserver keeps at most one registered.
     */
    private ContentObserver observer;
    /**
     * Read once in initView and used both for display and for the SMS request.
     */
    private String phone;
    /**
     * The toggle chooses the next mode from the origin panel's visibility, not from this field, so
     * the two agree only if the layout starts with that panel visible.
     */
    private int verifyType = originVerify;

    public static PPasswordFragment newInstance() {
        return new PPasswordFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_modify_password;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        context = getContext();
        phone = SPU.getInstance().getPhone(context);
        personalModifyPwdPhoneTv.setText(phone);
    }

    private void postNewPwd(PasswordModifyBean bean) {
        // A fresh nonce for each request goes into both the body and the signature.
        String noncestr = AppConfig.getRandom();
        bean.setNoncestr(noncestr);
        // type carries verifyType as "1" or "2", and the caller has already put the proof, a code
        // or the old password, into typeString.
        bean.setType(String.valueOf(verifyType));
        // The new password is read at send time, so both modes take the field's current value.
        bean.setPwd(personalModifyPwdNewPwdEt.getText().toString());
        // Signature is the MD5 of uid, nonce and a fixed suffix concatenated in that order, so the
        // uid must be set before this method is called.
        bean.setSign(MD5Coder.getMD5Code(bean.getUid() + noncestr + "SIGN_SALT_PLACEHOLDER"));

        Request<String> request = NoHttp.createStringRequest("https://www.app-backend.example/api/MelnodexA/ChengePwd", RequestMethod.POST);
        request.setDefineRequestBodyForJson(new Gson().toJson(bean));
        // The MODIFY_PWD tag routes the response to the matching branches in onSucceed and
        // onFailed.
        request(MODIFY_PWD, request, this, true, true);
    }

    @OnClick({R.id.personal_modify_pwd_change_tv, R.id.personal_modify_pwd_get_code_tv, R.id.personal_modify_pwd_commit_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_modify_pwd_change_tv:
                //password verify way change
                if (personalModifyPwdOriginVerifyRl.getVisibility() == View.VISIBLE) {
                    verifyType = codeVerify;
                    personalModifyPwdChangeTv.setText(getString(R.string.personal_modify_pwd_origin_verify));
                    personalModifyPwdCodVerifyLl.setVisibility(View.VISIBLE);
                    personalModifyPwdOriginVerifyRl.setVisibility(View.GONE);
                } else {
                    verifyType = originVerify;
                    personalModifyPwdChangeTv.setText(getString(R.string.personal_modify_pwd_cod_verify));
                    personalModifyPwdCodVerifyLl.setVisibility(View.GONE);
                    personalModifyPwdOriginVerifyRl.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.personal_modify_pwd_get_code_tv:
                sendSmsCode();
                // The request is sent and the countdown starts at once, without waiting for the
                // server's answer.
                SmsUtils.with(context).countDown(personalModifyPwdGetCodeTv);
                break;
            case R.id.personal_modify_pwd_commit_bt:
                PasswordModifyBean bean = new PasswordModifyBean();
                switch (verifyType) {
                    case codeVerify:
                        bean.setTypeString(personalModifyPwdCodeEt.getText().toString());
                        // In code mode the stored phone number is the uid, whereas the
                        // current-password mode takes the uid from the info bean.
                        bean.setUid(SPU.getInstance().getPhone(getContext()));
                        postNewPwd(bean);
                        break;
                    case originVerify:
                        //原密码判断此处应服务器验证
                        if (personalModifyPwdNewPwdEt.getText().toString().equals(personalModifyPwdVerifyPwdEt.getText().toString())) {
                            bean.setUid(PersonalGetInfo.getInstance().getInfoBean().getUid());
                            bean.setTypeString(personalModifyPwdOriginPwdEt.getText().toString());
                            postNewPwd(bean);
                        } else {
                            // Mismatched new and confirm entries, e.g. "abc" and "abd", only show
                            // a toast and send no request.
                            HiToast.makeText(context, getString(R.string.personal_modify_pwd_verify_failed), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                break;
        }

    }

    private void sendSmsCode() {
        String mRandom = AppConfig.getRandom();
        SmsCodeForRequest sf = new SmsCodeForRequest();
        sf.setTel(phone);
        sf.setNoncestr(mRandom);
        // Signed like postNewPwd, but over phone, nonce and suffix; phone comes from initView.
        sf.setSign(MD5Coder.getMD5Code(phone + mRandom + "SIGN_SALT_PLACEHOLDER"));
        Request<String> request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("SmsService"), RequestMethod.POST);
        request.setDefineRequestBodyForJson(new Gson().toJson(sf));
        request(SEND_SMS, request, this, true, false);
    }

    @Override
    public void onSucceed(int what, String result, String msg) {
        switch (what) {
            case SEND_SMS:
                // The observer starts only after the server confirms the send, so SMS changes
                // before that are not watched.
                startObserver();
                HiToast.makeText(context, getString(R.string.personal_modify_pwd_send_sms_success), Toast.LENGTH_SHORT).show();
                break;
            case MODIFY_PWD:
                HiToast.makeText(context, getString(R.string.personal_modify_pwd_verify_success), Toast.LENGTH_SHORT).show();
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onFailed(int what, String result, String msg) {
        switch (what) {
            case SEND_SMS:
            // Both calls share one failure tip; other tags are ignored.
            case MODIFY_PWD:
                Tip.show(getContext(), R.string.password_modify_failed_please_retry);
                break;
        }
    }

    private void startObserver() {
        Log.i(TAG, "startObserver");
        // Removes the previous observer so repeated sends don't stack registrations.
        if (observer != null)
            context.getContentResolver().unregisterContentObserver(observer);
        SmsUtils.MsgHandler smsHandler = SmsUtils.with(context).smsObserver(personalModifyPwdCodeEt);
        // The Handler passed to ContentObserver is where onChange runs; each change then posts
        // message 0 to the same handler, whose handling lives in SmsUtils.
        observer = new ContentObserver(smsHandler) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                smsHandler.sendEmptyMessage(0);
                Log.i(TAG, "observer change");
            }
        };
        context.getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, observer);
    }

    @Override
    public void onDestroy() {
        // Uses the context captured in initView; unregisters before the fragment is torn down.
        if (observer != null)
            context.getContentResolver().unregisterContentObserver(observer);
        super.onDestroy();
    }


}
