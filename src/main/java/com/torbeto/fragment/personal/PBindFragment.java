/*
 * Shows which third-party accounts are bound to the current user and lets the user bind or unbind
 * WeChat. On view creation it loads the user's bind list, and setBindStatus turns each returned
 * entry into a status flag and a row icon and label. Tapping the WeChat row either starts WeChat
 * authorization or asks the user to confirm unbinding. The tap also sets isToBind, so onResume
 * picks up the stored WeChat result after the user returns and posts its unionid as a bind
 * request. All three requests pass this fragment as listener, and onSucceed and onFailed dispatch
 * on the request code.
 */
package com.torbeto.fragment.personal;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.toolsfinal.coder.MD5Coder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torbeto.R;
import com.torbeto.base.BaseApplication;
import com.torbeto.base.BaseFragment;
import com.torbeto.config.AppConfig;
import com.torbeto.config.PersonalConfig;
import com.torbeto.entity.personal.data.ModifyInfoBean;
import com.torbeto.entity.personal.data.OAuthBindBean;
import com.torbeto.entity.personal.manager.PersonalGetInfo;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.SPU;
import com.torbeto.widget.Tip;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.ArrayList;

import org.json.JSONObject;

public class PBindFragment extends BaseFragment implements OnHiHttpListener {
    /**
     * Request codes that route each response in onSucceed and onFailed, so they must stay distinct
     * from each other.
     */
    private static final int GET_BIND_STATUS = 0x110;
    private static final int OAUTH_BIND = 0x120;
    private static final int RELIEVE_BIND = 0x122;
    @BindView(R.id.personal_bind_wx_iv)
    ImageView personalBindWxIv;
    @BindView(R.id.personal_bind_qq_iv)
    ImageView personalBindQqIv;
    @BindView(R.id.personal_bind_wb_iv)
    ImageView personalBindWbIv;
    @BindView(R.id.personal_bind_wx_tv)
    TextView personalBindWxTv;
    @BindView(R.id.personal_bind_qq_tv)
    TextView personalBindQqTv;
    @BindView(R.id.personal_bind_wb_tv)
    TextView personalBindWbTv;

    /**
     * Bind type values sent to the server in setPostBean and matched in prePareRelieveBind;
     * setBindStatus compares against the same literal values.
     */
    private final static String typeWX = "1";
    private final static String typeQQ = "2";
    private final static String typeWB = "3";
    /**
     * 0 means unbound and 1 means bound; onClick reads only wx_status.
     */
    private int wx_status = 0;
    private int qq_status = 0;
    private int wb_status = 0;

    /**
     * Set by getBindStatus and read by setPostBean for the uid, so the bind list must be requested
     * before any bind or unbind request is built.
     */
    private ModifyInfoBean bean;
    /**
     * Set by every row click and never cleared here, so each later onResume checks for a stored
     * WeChat result; onBindResult acts only when that result is non-empty.
     */
    private boolean isToBind = false;

    public static PBindFragment newInstance() {

        return new PBindFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_bind;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Also caches the user info in bean, which every later request needs.
        getBindStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the WeChat app resumes this fragment, so this is where a finished
        // authorization gets bound.
        if (isToBind) {
            onBindResult();
        }
    }

    private void getBindStatus() {
        bean = PersonalGetInfo.getInstance().getInfoBean();
        // GET with the uid in the URL; the response goes to setBindStatus through the
        // GET_BIND_STATUS case.
        Request<String> request = NoHttp.createStringRequest(PersonalConfig.getUrlGetBindList(bean.getUid()), RequestMethod.GET);
        request(GET_BIND_STATUS, request, this, true, true);
    }

    private void setBindStatus(String data) {
        ArrayList<OAuthBindBean> list = new Gson().fromJson(data, new TypeToken<ArrayList<OAuthBindBean>>() {
        }.getType());

        for (OAuthBindBean bean : list) {
            // The status is turned into a string so it matches the case labels; "1" marks the
            // WeChat row, "2" the QQ row and "3" the Weibo row, and other values are ignored.
            // Entries only ever set a row to bound, so an absent provider keeps its default of 0.
            switch (bean.getBindStatus() + "") {
                case "1":
                    wx_status = 1;
                    Logger.i(wb_status + "");
                    personalBindWxTv.setText(getString(R.string.already_bind));
                    personalBindWxIv.setImageResource(R.drawable.icon_login_wechat);
                    break;

                case "2":
                    qq_status = 1;
                    personalBindQqTv.setText(getString(R.string.already_bind));
                    personalBindQqIv.setImageResource(R.drawable.icon_login_qq);
                    break;

                case "3":
                    wb_status = 1;
                    personalBindWbTv.setText(getString(R.string.already_bind));
                    personalBindWbIv.setImageResource(R.drawable.icon_login_sina);
                    break;
            }
        }
    }

    private void oAuthBInd(String openId, String type) {
        String url = "http://www.api.example/api/MelnodexA/OAuthBind";
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        // The JSON body is the bean from setPostBean; success and failure come back under
        // OAUTH_BIND.
        request.setDefineRequestBodyForJson(new Gson().toJson(setPostBean(openId, type)));

        // Builds a second bean just for logging, so the logged body carries its own noncestr and
        // sign rather than the ones sent.
        Logger.i(new Gson().toJson(setPostBean(openId, type)));
        request(OAUTH_BIND, request, this, true, true);
    }

    /**
     * Only reached from the confirmation dialog's relieve button.
     */
    private void relieveBind(String openId, String type) {
        String url = "http://www.api.example/api/MelnodexA/RelieveOAuthBind";
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.setDefineRequestBodyForJson(new Gson().toJson(setPostBean(openId, type)));
        request(RELIEVE_BIND, request, this, true, true);
    }

    private void prePareRelieveBind(final String openId, final String type) {
        // Default message, kept when type matches none of the three constants.
        String context = getString(R.string.relieve_bind_verify);
        switch (type) {
            case typeQQ:
                context = getString(R.string.relieve_bind_qq_verify);
                break;
            case typeWB:
                context = getString(R.string.relieve_bind_wb_verify);
                break;
            case typeWX:
                context = getString(R.string.relieve_bind_wx_verify);
                break;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The positive button only dismisses the dialog; the negative button is the one that sends
        // the unbind request.
        builder.setMessage(context)
                .setPositiveButton(R.string.chance, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).setNegativeButton(R.string.relieve_bind, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                relieveBind(openId, type);
            }
        }).show();
    }

    //Set OAuthBind Bean
    private OAuthBindBean setPostBean(String openId, String type) {
        // The sign is the MD5 of uid, openId, noncestr and the key joined with no separator, and
        // type is not part of it. For example, the unbind from onClick passes an empty openId, so
        // only uid, noncestr and the key are hashed.
        OAuthBindBean bindBean = new OAuthBindBean();
        bindBean.setType(type);
        bindBean.setOpenid(openId);
        bindBean.setUid(bean.getUid());
        bindBean.setNoncestr(AppConfig.getRandom());
        bindBean.setSign(MD5Coder.getMD5Code(bindBean.getUid() + openId + bindBean.getNoncestr() + "YOUR_SIGN_KEY"));
        return bindBean;
    }

    private void onBindResult() {
        // An empty stored string means no pending authorization. The result is cleared right after
        // it is read, so the same unionid is not bound again on the next resume.
        if (!SPU.getInstance().getWechatUserInfoResult(getHoldingActivity()).equals("")) {
            String result = SPU.getInstance().getWechatUserInfoResult(getContext());
            SPU.getInstance().setWechatUserInfoResult(getHoldingActivity(), "");
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A missing unionid throws, which is caught and printed, so no request is sent.
                oAuthBInd(jsonObject.getString("unionid"), typeWX);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.personal_bind_wx_rl, R.id.personal_bind_qq_rl, R.id.personal_bind_wb_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_bind_wx_rl:
                Logger.i(wx_status + "");
                // When unbound, sends a WeChat authorization request with user-info scope; its
                // result is read later from SPU in onBindResult.
                if (wx_status == 0) {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "torbeto_wechat";
                    BaseApplication.getIWXAPI().sendReq(req);
                } else {
                    // Unbinding passes an empty openId.
                    prePareRelieveBind("", typeWX);
                }
                break;

            // The QQ and Weibo rows only set isToBind below.
            case R.id.personal_bind_qq_rl:
                break;

            case R.id.personal_bind_wb_rl:
                break;
        }

        // Set after every branch, including the unbind path.
        isToBind = true;
    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        Logger.i(data);
        switch (what) {
            case GET_BIND_STATUS:
                setBindStatus(data);
                break;

            // oAuthBInd is only called with typeWX here, so success updates just the WeChat row
            // and its flag.
            case OAUTH_BIND:
                wx_status = 1;
                personalBindWxTv.setText(getString(R.string.already_bind));
                personalBindWxIv.setImageResource(R.drawable.icon_login_wechat);
                Tip.show(getContext(), R.string.oauth_bind_successful);
                break;

            // Likewise returns only the WeChat row to its unbound state.
            case RELIEVE_BIND:
                wx_status = 0;
                personalBindWxTv.setText(getString(R.string.un_bind));
                personalBindWxIv.setImageResource(R.drawable.personal_unbind_wx);
                Tip.show(getContext(), R.string.relieve_bind_success);
                break;
        }
    }

    @Override
    public void onFailed(int what, String data, String msg) {
        // A failed GET_BIND_STATUS shows nothing, and the rows keep their layout defaults.
        switch (what) {
            case OAUTH_BIND:
                Tip.show(getContext(), msg);
                break;

            case RELIEVE_BIND:
                Tip.show(getContext(), msg);
                break;
        }
    }
}
