/*
 * Shows the PK rules: load sets the title and sends a GET for GetAgreement with type=5, and the
 * HTML in the reply fills the web view inherited from CommonWebActivity.
 */
package com.torbeto.view;

import com.google.gson.Gson;
import com.torbeto.config.AppConfig;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.widget.Tip;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

/**
 * 猜拳PK规则（GetAgreement type=5）
 */
public class CaiQuan2GuiZeActivity extends CommonWebActivity implements OnHiHttpListener<String> {
    /**
     * Request id passed to request and echoed to the callbacks; with one request, neither callback
     * checks it.
     */
    private static final int WHAT_GET_GUIZE = 1;

    @Override
    protected void load() {
        mTitle.setText("PK规则");
        Request<String> request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetAgreement") + "?type=5", RequestMethod.GET);
        request(WHAT_GET_GUIZE, request, this, true, true);
    }

    /**
     * data is read as a JSON string, so its escapes are undone before display; with a null base
     * URL, relative links in the HTML have no server to resolve against.
     */
    @Override
    public void onSucceed(int what, String data, String message) {
        // Data是规则的HTML文本
        mWebView.loadDataWithBaseURL(null, new Gson().fromJson(data, String.class), "text/html", "UTF-8", null);
    }

    @Override
    public void onFailed(int what, String data, String message) {
        Tip.show(this, message);
    }
}
