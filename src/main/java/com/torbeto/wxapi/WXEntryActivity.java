/*
 * Acts both as the app's share launcher and as the activity that receives WeChat SDK callbacks.
 * onCreate first offers the intent to handleIntent. If the SDK does not handle it, an intent with
 * a "way" extra becomes a SendMessageToWX request and the activity finishes. In onResp, a share
 * result posts a sticky success event and sends the close broadcast. A successful login exchanges
 * the code for a token and then fetches user info through two chained NoHttp requests, saving the
 * result in SPU. onDestroy cancels any requests still pending.
 */
package com.torbeto.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.torbeto.base.BaseApplication;
import com.torbeto.entity.personal.manager.MessageEvents;
import com.torbeto.util.SPU;
import com.torbeto.widget.Tip;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信入口。
 * 1，应用启动：按extra way（0好友，1朋友圈）、type、img、title、content、Url发起分享
 * 2，微信回调：授权登录（code换access_token，再取用户信息存入SPU的WechatUserInfoResult）、分享结果
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler, OnResponseListener<String> {
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String WX_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    private static final String URL_ACCESS_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token";
    private static final String URL_USER_INFO = "https://api.weixin.qq.com/sns/userinfo";

    /**
     * Request codes handed to the queue; onSucceed switches on them to tell the two login steps
     * apart.
     */
    private static final int WHAT_ACCESS_TOKEN = 1;
    private static final int WHAT_USER_INFO = 2;
    // 分享图片
    private static final int TYPE_IMAGE = 2;

    private IWXAPI mWxApi;
    private RequestQueue mQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWxApi = BaseApplication.getIWXAPI();
        // When the SDK does not handle the intent, the activity ends right away. Otherwise it
        // stays open until onReq or onResp.
        if (!mWxApi.handleIntent(getIntent(), this)) {
            if (getIntent().hasExtra("way")) {
                // Only intents with a "way" extra are shares; any other intent just finishes.
                share(getIntent());
            }
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A callback delivered to an instance that is already running still reaches onResp through
        // here.
        mWxApi.handleIntent(intent, this);
    }

    private void share(Intent intent) {
        WXMediaMessage msg;
        String url = intent.getStringExtra("Url");
        // Type 2 sends the image at the "img" path. Otherwise, a non-empty "Url" makes a web page
        // message, and an empty or missing one sends the "content" text. For example, type 0 with
        // a Url set gives a web page.
        if (intent.getIntExtra("type", 0) == TYPE_IMAGE) {
            WXImageObject imageObject = new WXImageObject();
            imageObject.setImagePath(intent.getStringExtra("img"));
            msg = new WXMediaMessage(imageObject);
        } else if (TextUtils.isEmpty(url)) {
            msg = new WXMediaMessage(new WXTextObject(intent.getStringExtra("content")));
        } else {
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = url;
            msg = new WXMediaMessage(webpageObject);
        }
        msg.title = intent.getStringExtra("title");
        msg.description = intent.getStringExtra("content");
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in ms serves as the transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // A "way" of 1 posts to the timeline; any other value, including the default 0, sends to a
        // chat.
        req.scene = intent.getIntExtra("way", 0) == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (!mWxApi.sendReq(req)) {
            Tip.show(this, "分享失败，请确认已安装微信");
            // 没有分享结果会回来，通知等待分享的页面关闭
            sendBroadcast(new Intent("YEMIANTUIVHU"));
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests that come from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.getType()) {
            // 授权登录
            case ConstantsAPI.COMMAND_SENDAUTH:
                if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                    // Returns without finishing, so the activity stays alive for the network
                    // steps; onSucceed or onFailed ends it.
                    getAccessToken(((SendAuth.Resp) baseResp).code);
                    return;
                }
                // Cancelled or denied logins fall through to finish with nothing stored.
                break;
            // 分享
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                    // Sticky, so a subscriber that registers later still receives the event.
                    EventBus.getDefault().postSticky(new MessageEvents(MessageEvents.SHARE_SUCCESSFUL));
                }
                // Sent for every share outcome, success or not.
                sendBroadcast(new Intent("YEMIANTUIVHU"));
                break;
        }
        finish();
    }

    private void getAccessToken(String code) {
        if (mQueue == null) {
            // The queue is created lazily with one thread, and both login steps run on it in turn.
            mQueue = NoHttp.newRequestQueue(1);
        }
        // The code from the auth response is placed unchanged in the GET query next to the app
        // credentials.
        Request<String> request = NoHttp.createStringRequest(URL_ACCESS_TOKEN + "?appid=" + WX_APP_ID
                + "&secret=" + WX_APP_SECRET + "&code=" + code + "&grant_type=authorization_code", RequestMethod.GET);
        mQueue.add(WHAT_ACCESS_TOKEN, request, this);
    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            JSONObject json = new JSONObject(response.get());
            switch (what) {
                case WHAT_ACCESS_TOKEN:
                    // A reply without access_token ends here and finishes without asking for user
                    // info.
                    if (json.has("access_token")) {
                        Request<String> request = NoHttp.createStringRequest(URL_USER_INFO + "?access_token="
                                + json.getString("access_token") + "&openid=" + json.getString("openid"), RequestMethod.GET);
                        // Returns without finishing, so the user-info reply can still arrive.
                        mQueue.add(WHAT_USER_INFO, request, this);
                        return;
                    }
                    break;
                case WHAT_USER_INFO:
                    // 登录、绑定页面在onResume中读取
                    if (json.has("unionid")) {
                        // The raw response body is saved only when it contains unionid; otherwise
                        // nothing is written.
                        SPU.getInstance().setWechatUserInfoResult(this, response.get());
                    }
                    break;
            }
        } catch (JSONException e) {
            // A body that is not valid JSON is logged, and the activity finishes just as it does
            // for an error reply.
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public void onFailed(int what, Response<String> response) {
        // A failure at either login step shows the same message and finishes.
        Tip.show(this, "微信授权失败");
        finish();
    }

    @Override
    public void onFinish(int what) {
    }

    @Override
    protected void onDestroy() {
        if (mQueue != null) {
            // Cancels pending requests and stops the queue, so no response reaches the activity
            // after it is destroyed.
            mQueue.cancelAll();
            mQueue.stop();
            mQueue = null;
        }
        super.onDestroy();
    }
}
